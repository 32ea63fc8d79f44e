/*
 * Turns the system screen-on, screen-off and user-present broadcasts into calls on registered
 * ScreenListener objects. The receiver is registered on the application context as soon as the
 * monitor is built, but it ignores every broadcast until start sets the started flag. Listeners
 * can be added before or after start.
 */
package com.belvizo.keepalive.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArraySet

class ScreenStateMonitor(context: Context) {

    /**
     * A copy-on-write set ignores a listener added twice and iterates over a snapshot, so adding a
     * listener during a callback does not throw.
     */
    private val listeners by lazy { CopyOnWriteArraySet<ScreenListener>() }

    private var started = false
    interface ScreenListener {
        fun onScreenOn()
        fun onScreenOff()

        fun onUserPresent()
    }

    init {
        val appContext = context.applicationContext
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts that arrive between construction and start are dropped, not queued.
                if (!started) {
                    return
                }
                when (intent?.action) {
                    Intent.ACTION_SCREEN_ON -> {
                        listeners.forEach {
                            it.onScreenOn()
                        }
                    }

                    Intent.ACTION_SCREEN_OFF -> {
                        listeners.forEach {
                            it.onScreenOff()
                        }
                    }

                    Intent.ACTION_USER_PRESENT -> {
                        listeners.forEach {
                            it.onUserPresent()
                        }
                    }
                }
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Registering on the application context ties the receiver to the application rather than
        // to whichever context built the monitor.
        appContext.registerReceiver(receiver, intentFilter)
    }

    // 开始监听
    fun start() {

        if (!started) {
            started = true
        }
    }

    /**
     * 添加锁屏状态回调
     */
    fun addListener(listener: ScreenListener) {
        listeners.add(listener)
    }
}
