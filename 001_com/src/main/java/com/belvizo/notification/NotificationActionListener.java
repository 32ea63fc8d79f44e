package com.belvizo.notification;

import android.content.Intent;

import com.belvizo.notification.enums.NotificationOperation;

/**
 * 通知事件处理监听器
 */
public interface NotificationActionListener {

    /**
     * 是否接受该动作
     */
    boolean accepts(NotificationOperation operation);

    /**
     * 执行动作
     */
    void handle(Intent intent);
}
