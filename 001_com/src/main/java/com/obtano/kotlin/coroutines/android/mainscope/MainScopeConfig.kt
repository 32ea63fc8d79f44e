/*
 * Debug logging for MainScope is fixed off: isEnabled always returns false.
 */
package com.obtano.kotlin.coroutines.android.mainscope

/**
 * MainScope 配置
 */
object MainScopeConfig {

    /** 调试日志开关，默认关闭 */
    object DebugFlag {
        fun isEnabled(): Boolean = false
    }
}
