/*
 * Declares the shortcut operations: publishing dynamic shortcuts, building intents that name a
 * shortcut target, and registering interceptors that handle those targets.
 */
package com.belvizo.shortcut

import android.content.Intent
import android.os.Bundle
import com.belvizo.shortcut.interceptor.ShortcutInterceptor

interface ShortcutApi {

    fun updateShortcuts(shortcuts: List<ShortcutInfo2>)

    fun buildIntent(shortcutTarget: String, args: Bundle = Bundle()): Intent

    fun addInterceptor(interceptor: ShortcutInterceptor)

    fun getInterceptors(): List<ShortcutInterceptor>
}
