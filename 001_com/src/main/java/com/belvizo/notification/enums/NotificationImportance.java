package com.belvizo.notification.enums;

/**
 * 通知重要性
 */
public enum NotificationImportance {
    //高等级
    HIGH,
    //默认等级
    DEFAULT,
    //低等级
    LOW,
    //最小等级
    MIN
}
