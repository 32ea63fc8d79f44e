/*
 * Foreground service driven by three intent actions that start or stop keep-alive notifications.
 * onStartCommand passes every intent to ActionDispatcher, which runs each registered action whose
 * matches accepts it. Starting looks up a NotificationRequest by id in NotificationHub's store,
 * builds it and moves the service to the foreground. Stopping removes the foreground notification
 * and drops one or all store entries, so the store and the shown notification change together.
 */
package com.belvizo.notification.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.belvizo.notification.NotificationHub;
import com.belvizo.notification.NotificationRequest;

import java.util.ArrayList;

/**
 * 前台通知服务
 */
public class ForegroundNotificationService extends Service {

    private final ActionDispatcher dispatcher = new ActionDispatcher();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatcher.dispatch(intent);
        // START_STICKY lets the system restart the service with a null intent, which dispatch
        // ignores.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a plain Binder with no methods of its own, so binding clients get no interface
        // to call.
        return new Binder();
    }


    private interface KeepLiveAction {
        boolean matches(Intent intent);

        void handle(Intent intent);
    }


    private class ActionDispatcher {
        private ArrayList<KeepLiveAction> actions = new ArrayList();

        ActionDispatcher() {
            actions.add(new StartKeepLiveAction());
            actions.add(new StopKeepLiveAction());
            actions.add(new StopAllKeepLiveAction());
        }

        /**
         * Each action matches a different action string, so at most one runs per intent.
         */
        public void dispatch(Intent intent) {
            if (intent == null) return;
            for (KeepLiveAction action : actions) {
                if (action.matches(intent)) {
                    action.handle(intent);
                }
            }
        }
    }

    private class StartKeepLiveAction implements KeepLiveAction {
        @Override
        public boolean matches(Intent intent) {
            return "action_start_keep_live".equals(intent.getAction());
        }

        @Override
        public void handle(Intent intent) {
            // An id of 0 also means the extra is missing. Without it the service stops itself
            // instead of going to the foreground.
            int keepLiveNotificationId = intent.getIntExtra("extra_notification_id", 0);
            if (keepLiveNotificationId != 0) {
                // If no request is stored under the id, nothing happens and the service keeps its
                // current state.
                NotificationRequest request = NotificationHub.getInstance().getStore().get(keepLiveNotificationId);
                if (request != null) {
                    Notification notification = NotificationHub.getInstance().buildNotification(request);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The notification id passed here is the request's own id, not the extra
                        // value.
                        startForeground(request.getNotificationId(), notification);
                    } else {
                        startForeground(request.getNotificationId(), notification);
                    }

                }
            } else {
                stopSelf();
            }
        }
    }

    private class StopKeepLiveAction implements KeepLiveAction {
        @Override
        public boolean matches(Intent intent) {
            return "action_stop_keep_live".equals(intent.getAction());
        }

        @Override
        public void handle(Intent intent) {
            int keepLiveNotificationId = intent.getIntExtra("extra_notification_id", 0);
            if (keepLiveNotificationId != 0) {
                // Passing true also removes the notification. An id of 0 skips both the removal
                // and the store update.
                stopForeground(true);
                NotificationHub.getInstance().getStore().remove(keepLiveNotificationId);
            }
        }
    }

    private class StopAllKeepLiveAction implements KeepLiveAction {
        @Override
        public boolean matches(Intent intent) {
            return "action_stop_all_keep_live".equals(intent.getAction());
        }

        @Override
        public void handle(Intent intent) {
            // Ends the foreground state and empties the whole store, whatever id extra the intent
            // carries.
            stopForeground(true);
            NotificationHub.getInstance().getStore().clear();
        }
    }
}
