/*
 * Declares the notification operations that both the NotificationHub facade and the Android
 * implementation provide: permission check, settings, building, showing, keep-alive, removal,
 * cancelling and action listeners.
 */
package com.belvizo.notification;

import android.app.Notification;

import com.belvizo.notification.enums.NotificationRemoveType;

public interface NotificationController {
    boolean isEnabled();

    void openSettings();

    void showNotification(NotificationRequest request);

    void removeNotification(int notificationId);

    Notification buildNotification(NotificationRequest request);

    void startKeepLive(NotificationRequest request);

    void removeNotification(int notificationId, NotificationRemoveType type);

    void addListener(NotificationActionListener listener);

    void cancelNotification(int notificationId);
}
