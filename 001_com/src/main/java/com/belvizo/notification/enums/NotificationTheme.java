package com.belvizo.notification.enums;

/**
 * 通知栏主题
 */
public enum NotificationTheme {
    /**
     * 亮色
     */
    LIGHT,
    /**
     * 暗色
     */
    DARK
}
