/*
 * Concurrent map from notification id to the request of each keep-alive notification. The
 * controller writes entries in startKeepLive, and the cancel handler reads them to decide how a
 * close tap is handled.
 */
package com.belvizo.notification;

import java.util.concurrent.ConcurrentHashMap;

public class NotificationStore {
    private ConcurrentHashMap<Integer, NotificationRequest> notifications;

    public NotificationStore() {
        notifications = new ConcurrentHashMap<>(16);
    }

    public boolean contains(int notificationId) {
        return notifications.containsKey(notificationId);
    }

    public void put(int notificationId, NotificationRequest request) {
        notifications.put(notificationId, request);
    }

    public NotificationRequest get(int notificationId) {
        return notifications.get(notificationId);
    }

    public void remove(int notificationId) {
        notifications.remove(notificationId);
    }

    public void clear() {
        notifications.clear();
    }
}
