/*
 * Listens for the app's notification-operation broadcasts and passes each one to listeners chosen
 * by operation type. start creates the dispatcher, registers the built-in cancel handler first and
 * then registers the broadcast receiver. addListener depends on start having run first. For each
 * broadcast the operation extra is read, and every listener whose accepts returns true gets the
 * intent, in registration order.
 */
package com.belvizo.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belvizo.notification.enums.NotificationOperation;
import com.belvizo.notification.enums.NotificationRemoveType;

import java.util.ArrayList;

public class NotificationActionReceiver {
    private Context context;
    private ListenerDispatcher dispatcher;

    NotificationActionReceiver(Context context) {
        this.context = context;
    }

    public void start() {
        dispatcher = new ListenerDispatcher();
        dispatcher.addListener(new CancelActionListener());
        registerActionReceiver();
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_notification_operation");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // A missing extra gives null. The cancel handler rejects null, and other listeners
                // receive it in accepts.
                NotificationOperation operationType = (NotificationOperation) intent.getSerializableExtra("extra_operation_type");
                dispatcher.dispatch(operationType, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33+ requires an export flag for receivers registered at runtime. NOT_EXPORTED
            // limits delivery to broadcasts from this app, matching the package-scoped intents
            // that JumpIntent builds.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }


    public void addListener(NotificationActionListener listener) {
        dispatcher.addListener(listener);
    }

    private class ListenerDispatcher {

        private ArrayList<NotificationActionListener> listeners;

        public ListenerDispatcher() {
            listeners = new ArrayList<>();
        }

        public void dispatch(NotificationOperation operationType, Intent intent) {
            // Several listeners may accept the same operation, and each one handles the intent.
            for (NotificationActionListener listener : listeners) {
                if (listener.accepts(operationType)) {
                    listener.handle(intent);
                }
            }
        }

        private void addListener(NotificationActionListener listener) {
            listeners.add(listener);
        }

    }

    /**
     * 取消按钮事件监听
     */
    private class CancelActionListener implements NotificationActionListener {


        @Override
        public boolean accepts(NotificationOperation type) {
            return NotificationOperation.CANCEL == type;
        }

        @Override
        public void handle(Intent intent) {
            // The id defaults to 0 when the extra is absent. Ids found in the store came from
            // startKeepLive, so they go through removeNotification to stop the service. Other
            // non-zero ids are cancelled directly, and 0 is ignored.
            int notificationId = intent.getIntExtra("extra_notification_id", 0);
            // 如果是App内部创建的常驻通知进行删除
            if (NotificationHub.getInstance().getStore().contains(notificationId)) {
                NotificationHub.getInstance().removeNotification(notificationId, NotificationRemoveType.CLICK_CLOSE_ICON);
            } else if (notificationId != 0) {
                // 其他通知直接调用系统删除
                NotificationHub.getInstance().cancelNotification(notificationId);
            }
        }
    }

}
