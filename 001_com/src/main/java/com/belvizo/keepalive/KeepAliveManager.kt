/*
 * Keeps a notification posted through NotificationHub while the screen is off and removes it when
 * the screen turns back on. The first access to the object builds the screen monitor and attaches
 * its listener. startKeepAlive then opens the monitor's gate so that broadcasts reach the
 * listener.
 */
package com.belvizo.keepalive

import com.belvizo.contextprovider.ContextProvider
import com.belvizo.keepalive.foreground.ForegroundServiceManager
import com.belvizo.keepalive.screen.ScreenStateMonitor
import com.belvizo.log.log

object KeepAliveManager {

    private val screenLockPlan by lazy {
        ScreenStateMonitor(ContextProvider.get().context)
    }

    private val foregroundServicePlan by lazy {
        ForegroundServiceManager(ContextProvider.get().context)
    }

    init {
        screenLockPlan.addListener(object : ScreenStateMonitor.ScreenListener {
            override fun onScreenOn() {
                log("屏幕开关状态 => 开")
                foregroundServicePlan.stopForeground()
            }

            override fun onScreenOff() {
                log("屏幕开关状态 => 关")
                foregroundServicePlan.startForeground()
            }

            override fun onUserPresent() {
                log("屏幕开关状态 => 用户解锁")
            }
        })
    }

    fun startKeepAlive() {

        // Only sets the monitor's started flag; the receiver was already registered when the init
        // block first touched screenLockPlan.
        screenLockPlan.start()
    }


}
