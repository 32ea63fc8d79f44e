/*
 * Checks that, after KeepAliveManager.startKeepAlive, screen broadcasts start
 * ForegroundNotificationService, whose starts LibsHost runs by hand. Screen off brings a start
 * whose intent carries a notification id; the notification under that id is checked for its big
 * text and its channel's name. Screen on brings a second start, run on the same controller, with
 * the same id, after which the notification is gone.
 */
package com.belvizo.smarttoilet.libs

import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.belvizo.keepalive.KeepAliveManager
import com.belvizo.notification.service.ForegroundNotificationService
import com.belvizo.smarttoilet.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class KeepAliveTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    @Test
    fun screenOffShowsTheKeepAliveNotificationAndScreenOnRemovesIt() {
        KeepAliveManager.startKeepAlive()

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // runStarted idles the main looper, takes the next started-service intent, checks that it
        // targets this class and delivers it to onStartCommand.
        val (service, start) = LibsHost.runStarted(ForegroundNotificationService::class.java)
        // A missing extra would give 0, and the lookup below would then find no notification under
        // that id.
        val id = start.getIntExtra("extra_notification_id", 0)
        val shown = shadowOf(manager).getNotification(id)
        assertEquals("正在后台运行，保证消息及时送达", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals("智慧厕所后台运行", manager.getNotificationChannel(shown.channelId).name)

        // With its foreground service running, the app's process is listed at that importance.
        LibsHost.appProcess(IMPORTANCE_FOREGROUND_SERVICE)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        // Passing the running controller delivers the stop to the same service instance instead of
        // building a second one.
        val (_, stop) = LibsHost.runStarted(ForegroundNotificationService::class.java, service)
        assertEquals(id, stop.getIntExtra("extra_notification_id", 0))
        // The stop start carries the same id and leaves no notification under it.
        assertNull(shadowOf(manager).getNotification(id))
    }
}
