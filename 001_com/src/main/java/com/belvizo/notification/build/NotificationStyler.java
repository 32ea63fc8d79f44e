package com.belvizo.notification.build;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.belvizo.notification.content.Content;

/**
 * 通知样式
 */
public interface NotificationStyler {

    /**
     * 为通知设置样式
     */
    Notification apply(NotificationCompat.Builder builder, Content content);

}
