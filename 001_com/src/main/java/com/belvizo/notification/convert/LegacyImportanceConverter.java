/*
 * Maps NotificationImportance to the older Notification PRIORITY_* values, which a builder's
 * priority uses instead of channel importance.
 */
package com.belvizo.notification.convert;

import android.app.Notification;

import com.belvizo.notification.enums.NotificationImportance;

/**
 * 使用Notification的优先级
 */
public class LegacyImportanceConverter extends Converter<NotificationImportance, Integer> {
    @Override
    public Integer convert(NotificationImportance importance) {
        int result = Notification.PRIORITY_DEFAULT;
        // DEFAULT has no case and keeps PRIORITY_DEFAULT; a null importance throws
        // NullPointerException at the switch.
        switch (importance) {
            case HIGH:
                result = Notification.PRIORITY_HIGH;
                break;
            case LOW:
                result = Notification.PRIORITY_LOW;
                break;
            case MIN:
                result = Notification.PRIORITY_MIN;
                break;
        }
        return result;
    }
}
