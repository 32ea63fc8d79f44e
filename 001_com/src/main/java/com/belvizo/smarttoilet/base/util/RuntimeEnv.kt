/*
 * Holds one process-wide Configurator that decides whether the environment settings from the
 * configuration file apply. Until setConfigurator is called, queries fall back to a default that
 * answers false, and a later setConfigurator call replaces whatever configurator is in place.
 */
package com.belvizo.smarttoilet.base.util

/**
 * 简介: 运行参数设置, debug/release参数等.
 */
object RuntimeEnv {
    interface Configurator {
        /**
         * 配置项, 是否允许使用配置文件中的环境设置.
         * @return
         *      true: 开启sp中配置的运行环境
         *      false: 关闭sp中配置的运行环境
         */
        fun isEnabled(): Boolean
    }

    private val mDefaultConfigurator by lazy {
        object : Configurator {
            override fun isEnabled(): Boolean = false
        }
    }

    private lateinit var mConfigurator: Configurator

    private fun ensureInitConfigurator() {
        // This check runs on every query because reading an unassigned lateinit property would
        // throw.
        if (!this::mConfigurator.isInitialized) {
            mConfigurator = mDefaultConfigurator
        }
    }

    fun isConfigEnabled(): Boolean {
        ensureInitConfigurator()
        return mConfigurator.isEnabled()
    }

    fun isEnabled(): Boolean = isConfigEnabled()

    fun setConfigurator(configurator: Configurator) {
        mConfigurator = configurator
    }
}
