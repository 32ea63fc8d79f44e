/*
 * Process-wide facade that forwards every NotificationController call to an
 * AndroidNotificationController. The holder class creates the instance lazily on the first
 * getInstance, reading the context from ContextProvider at that moment. The instance owns the
 * NotificationStore it shares with the delegate, and each method runs ensureInitialized before
 * delegating.
 */
package com.belvizo.notification;

import android.app.Notification;

import com.belvizo.contextprovider.ContextProvider;
import com.belvizo.notification.enums.NotificationRemoveType;

/**
 * 通知入口类
 */
public class NotificationHub implements NotificationController {

    private static final class Holder {
        /**
         * The JVM initializes Holder on first access, so the instance is created lazily and once,
         * without locking.
         */
        private static final NotificationHub INSTANCE = new NotificationHub();
    }

    public static NotificationHub getInstance() {
        return Holder.INSTANCE;
    }

    private NotificationController delegate;
    private NotificationStore store;


    private NotificationHub() {
        ensureInitialized();
    }

    private void ensureInitialized() {
        // The store must exist before the delegate, because the delegate is given this same
        // instance.
        if (null == store) {
            store = new NotificationStore();
        }
        if (null == delegate) {
            delegate = new AndroidNotificationController(ContextProvider.getInstance().getContext(), store);
        }
    }

    @Override
    public boolean isEnabled() {
        ensureInitialized();
        return delegate.isEnabled();
    }

    @Override
    public void openSettings() {
        ensureInitialized();
        delegate.openSettings();
    }

    @Override
    public void showNotification(NotificationRequest request) {
        ensureInitialized();
        delegate.showNotification(request);
    }

    @Override
    public Notification buildNotification(NotificationRequest request) {
        ensureInitialized();
        return delegate.buildNotification(request);
    }

    @Override
    public void startKeepLive(NotificationRequest request) {
        ensureInitialized();
        delegate.startKeepLive(request);
    }

    @Override
    public void removeNotification(int notificationId) {
        ensureInitialized();
        delegate.removeNotification(notificationId);
    }

    @Override
    public void removeNotification(int notificationId, NotificationRemoveType type) {
        ensureInitialized();
        delegate.removeNotification(notificationId, type);
    }

    @Override
    public void addListener(NotificationActionListener listener) {
        ensureInitialized();
        delegate.addListener(listener);
    }

    @Override
    public void cancelNotification(int notificationId) {
        ensureInitialized();
        delegate.cancelNotification(notificationId);
    }

    /**
     * Returns the shared store without checking initialization again; the constructor has already
     * set it.
     */
    public NotificationStore getStore() {
        return store;
    }

}
