/*
 * Dispatches a started shortcut request. It reads the target extra, wraps it in a request and
 * offers it to the registered interceptors in registration order, stopping at the first one that
 * accepts it.
 */
package com.belvizo.shortcut

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class ShortcutService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val shortcutTarget = intent.getStringExtra("shortcut_target")
            // A missing or blank target is ignored and no interceptor is consulted.
            if (!shortcutTarget.isNullOrBlank()) {
                val request = ShortcutRequest(shortcutTarget)
                // Only the first interceptor that can handle the request handles it
                Shortcuts.getInstance().getInterceptors().forEach {
                    if (it.canHandle(request)) {
                        it.handle(request)
                        return@let
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
