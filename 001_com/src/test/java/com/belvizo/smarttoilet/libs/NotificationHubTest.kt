/*
 * Exercises NotificationHub end to end: showing a request, the click PendingIntent reaching
 * registered listeners, the cancel broadcast, and the keep-live path through
 * ForegroundNotificationService. request builds every notification with the same channel,
 * importance and big-text style, and only the id and click intent vary. cancelAction sends the
 * broadcast a notification's close button sends, then idles so the receiver has run. For keep-live
 * notifications, LibsHost runs the service starts, and the process importance given to
 * LibsHost.appProcess decides whether a cancel reaches the service at all.
 */
package com.belvizo.smarttoilet.libs

import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.belvizo.notification.BoxHolder
import com.belvizo.notification.JumpIntent
import com.belvizo.notification.NotificationActionListener
import com.belvizo.notification.NotificationHub
import com.belvizo.notification.NotificationRequest
import com.belvizo.notification.content.BigTextContent
import com.belvizo.notification.enums.NotificationImportance
import com.belvizo.notification.enums.NotificationOperation
import com.belvizo.notification.service.ForegroundNotificationService
import com.belvizo.smarttoilet.AppTestRunner
import com.belvizo.smarttoilet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NotificationHubTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val hub = NotificationHub.getInstance()

    /**
     * With no click given, setClickIntent receives null.
     */
    private fun request(id: Int, click: JumpIntent? = null) = NotificationRequest.builder()
        .setNotificationId(id)
        .setChannelId("test_channel")
        .setChannelName("测试通知")
        .setImportance(NotificationImportance.HIGH)
        .setStyle(BigTextContent("新工单", "有一条新工单待处理", BoxHolder(R.drawable.ic_notification_icon)))
        .setClickIntent(click)
        .build()

    /** The broadcast a notification's close button sends. */
    private fun cancelAction(id: Int) {
        // setPackage limits the broadcast to the app's own receivers; the extras name the
        // operation and the notification it applies to.
        app.sendBroadcast(Intent("action_notification_operation").setPackage(app.packageName)
            .putExtra("extra_operation_type", NotificationOperation.CANCEL)
            .putExtra("extra_notification_id", id))
        // Idling runs the receiver before the caller asserts on the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shownNotificationsClickReachesTheListenersAndCancelRemovesIt() {
        val clicks = ArrayList<Intent>()
        // The listener accepts only JUMP, so the cancel later must not add to clicks; the size
        // check after the cancel confirms this.
        hub.addListener(object : NotificationActionListener {
            override fun accepts(operation: NotificationOperation?) = operation == NotificationOperation.JUMP
            override fun handle(intent: Intent) { clicks.add(intent) }
        })
        // key_action travels in the bundle and comes back as an extra on the intent the listener
        // receives.
        val click = JumpIntent.create(app, Bundle().apply { putString("key_action", "110") })
        hub.showNotification(request(7, click))

        // Looked up by the package name as tag and id 7.
        val shown = manager.getNotification(app.packageName, 7)
        assertEquals("有一条新工单待处理", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals("test_channel", shown.channelId)

        // Sending the content intent acts as a tap, and the idle that follows delivers it to the
        // hub's listeners.
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("110"), clicks.map { it.getStringExtra("key_action") })

        cancelAction(7)
        assertNull(manager.getNotification(app.packageName, 7))
        assertEquals(1, clicks.size)
        // An id of 0 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { hub.showNotification(request(0)) }
    }

    @Test
    fun keepLiveRunsTheForegroundServiceUntilRemoved() {
        // The app is listed as foreground before keep-live starts.
        LibsHost.appProcess(IMPORTANCE_FOREGROUND)
        hub.startKeepLive(request(12))
        val (service, start) = LibsHost.runStarted(ForegroundNotificationService::class.java)
        // The start arrives with the start action, and the service has gone foreground with
        // notification id 12.
        assertEquals("action_start_keep_live", start.action)
        assertEquals(12, shadowOf(service.get()).lastForegroundNotificationId)
        assertNotNull(manager.getNotification(12))

        // Removing a keep-live notification sends the stop action to the same service, so
        // runStarted reuses its controller.
        hub.removeNotification(12)
        val (_, stop) = LibsHost.runStarted(ForegroundNotificationService::class.java, service)
        assertEquals("action_stop_keep_live", stop.action)
        assertTrue(shadowOf(service.get()).isForegroundStopped)
        assertNull(manager.getNotification(12))
        // Removal also drops id 12 from the hub's store.
        assertFalse(hub.store.contains(12))
    }

    @Test
    fun cancelOfAKeepLiveStopsItThroughTheServiceOnlyWhileTheAppIsInFront() {
        hub.startKeepLive(request(21))
        val (service, _) = LibsHost.runStarted(ForegroundNotificationService::class.java)

        // On Android 8+ a background app does not remove it.
        LibsHost.appProcess(IMPORTANCE_CACHED)
        // While the app is cached, the cancel starts no service and the notification stays.
        cancelAction(21)
        assertTrue(LibsHost.noServiceStarted())
        assertNotNull(manager.getNotification(21))

        // Once the app is listed as foreground, the same cancel goes through the service, which
        // removes both the notification and the store entry.
        LibsHost.appProcess(IMPORTANCE_FOREGROUND)
        cancelAction(21)
        LibsHost.runStarted(ForegroundNotificationService::class.java, service)
        assertNull(manager.getNotification(21))
        assertFalse(hub.store.contains(21))
    }
}
