/*
 * Implements the shortcut operations on the platform ShortcutManager. Shortcut descriptions become
 * platform ShortcutInfo objects that replace the dynamic set. Intents are aimed at the proxy
 * activity with the target stored as an extra. Interceptors are kept in a lazily created
 * copy-on-write list that skips duplicates.
 */
package com.belvizo.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.belvizo.shortcut.interceptor.ShortcutInterceptor
import java.util.concurrent.CopyOnWriteArrayList

internal class ShortcutApiImpl(private val context: Context) : ShortcutApi {
    /**
     * The list is created on first access; copy-on-write lets callers iterate a snapshot while
     * others add.
     */
    private val lazyInterceptors = lazy { CopyOnWriteArrayList<ShortcutInterceptor>() }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    override fun updateShortcuts(shortcuts: List<ShortcutInfo2>) {
        with(getShortcutManager(context)) {
            // setDynamicShortcuts replaces the whole dynamic set, so shortcuts absent from this
            // list are removed.
            setDynamicShortcuts(shortcuts.map { shortcut ->
                buildShortcutInfo(context, shortcut)
            })
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun getShortcutManager(context: Context): ShortcutManager {
        return context.getSystemService(ShortcutManager::class.java)
    }

    /**
     * The args extras go in after the target, so an args entry keyed shortcut_target overrides it.
     */
    override fun buildIntent(shortcutTarget: String, args: Bundle): Intent {
        return Intent(context, ShortcutProxyActivity::class.java)
            .setAction("start_shortcut")
            .putExtra("shortcut_target", shortcutTarget)
            .putExtras(args)
    }

    override fun addInterceptor(interceptor: ShortcutInterceptor) {
        with(getInterceptorList()) {
            // contains compares with equals, so an equal interceptor registered twice stays once,
            // keeping its first position.
            if (!contains(interceptor)) {
                add(interceptor)
            }
        }
    }

    /**
     * Returns the live list, so callers see interceptors added later.
     */
    override fun getInterceptors(): List<ShortcutInterceptor> {
        return getInterceptorList()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildShortcutInfo(context: Context, shortcut: ShortcutInfo2): ShortcutInfo {
        // The platform builder refuses a null label, icon or intent, so only the fields that are set
        // go in.
        return ShortcutInfo.Builder(context, shortcut.id)
            .apply { shortcut.shortLabel?.let { setShortLabel(it) } }
            .apply { shortcut.longLabel?.let { setLongLabel(it) } }
            .apply { shortcut.icon?.let { setIcon(it) } }
            .apply { shortcut.intent?.let { setIntent(it) } }
            .build()
    }

    private fun getInterceptorList() = lazyInterceptors.value
}
