/*
 * Posts and removes a low-importance keep-alive notification through NotificationHub, built from
 * the app name, string resources and a drawable looked up by name. startForeground and
 * stopForeground share one lazily chosen id, so a removal targets only the notification that this
 * instance posted.
 */
package com.belvizo.keepalive.foreground

import android.content.Context
import com.belvizo.app.util.getApplicationName
import com.belvizo.keepalive.R
import com.belvizo.notification.BoxHolder
import com.belvizo.notification.NotificationHub
import com.belvizo.notification.NotificationRequest
import com.belvizo.notification.content.BigTextContent
import com.belvizo.notification.enums.NotificationImportance
import com.belvizo.notification.util.RandomUtil

class ForegroundServiceManager(private val appContext: Context) {

    /**
     * Picked once per instance so stopForeground removes the same id that startForeground posted.
     * Never 0: the service does not go foreground for id 0.
     */
    private val notificationId by lazy { RandomUtil.nextRandomInt(99) + 1 }


    fun startForeground() {

        val appName = appContext.getApplicationName()
        // The icon is resolved by name at runtime in the app's own package, so the host app
        // supplies it; getIdentifier gives 0 when no such drawable exists.
        val drawableId = appContext.resources.getIdentifier(
            "ic_notification_icon",
            "drawable",
            appContext.packageName
        )
        // The hub call used here is startKeepLive rather than showNotification. The channel name
        // is a format string filled in with the app name.
        NotificationHub.getInstance().startKeepLive(
            NotificationRequest.builder()
                .setNotificationId(notificationId)
                .setChannelId(
                    appContext.resources.getString(
                        R.string.keepalive_foreground_notification_chanel_id
                    )
                )
                .setChannelName(
                    appContext.getString(
                        R.string.keepalive_foreground_notification_chanel_name,
                        appName
                    )
                )
                .setImportance(NotificationImportance.LOW)
                .setStyle(
                    BigTextContent(
                        appContext.getApplicationName(),
                        appContext.resources.getString(
                            R.string.keepalive_foreground_notification_chanel_content
                        ),
                        BoxHolder(drawableId)
                    )
                )
                .build()
        )
    }


    fun stopForeground() {
        // Calling this before any startForeground still initializes the lazy id and asks the hub
        // to remove a notification that was never posted.
        NotificationHub.getInstance().removeNotification(notificationId)
    }


}
