/*
 * Process-wide entry point for shortcuts that forwards every call to an implementation created on
 * first use with the context from ContextProvider. Publishing is skipped silently below API 25,
 * where ShortcutManager does not exist. Intent building and interceptors work on any version.
 */
package com.belvizo.shortcut

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.belvizo.contextprovider.ContextProvider
import com.belvizo.shortcut.interceptor.ShortcutInterceptor

class Shortcuts private constructor() : ShortcutApi {

    private val implLazy = lazy { ShortcutApiImpl(ContextProvider.get().context) }

    companion object {
        fun getInstance() = SingletonHolder.instance
    }

    private fun getImpl() = implLazy.value

    private fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    override fun updateShortcuts(shortcuts: List<ShortcutInfo2>) {
        if (isSupported()) {
            getImpl().updateShortcuts(shortcuts)
        }
    }

    override fun buildIntent(shortcutTarget: String, args: Bundle): Intent {
        return getImpl().buildIntent(shortcutTarget, args)
    }

    override fun addInterceptor(interceptor: ShortcutInterceptor) {
        getImpl().addInterceptor(interceptor)
    }

    override fun getInterceptors(): List<ShortcutInterceptor> {
        return getImpl().getInterceptors()
    }

    /**
     * The holder defers creating the instance until getInstance first reads it, and JVM class
     * initialization creates it once.
     */
    private object SingletonHolder {
        val instance = Shortcuts()
    }
}
