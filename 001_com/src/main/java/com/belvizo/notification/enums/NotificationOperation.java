package com.belvizo.notification.enums;

/**
 * 通知栏点击事件
 */
public enum NotificationOperation {
    //仅关闭通知
    CANCEL,
    //打开应用
    JUMP
}
