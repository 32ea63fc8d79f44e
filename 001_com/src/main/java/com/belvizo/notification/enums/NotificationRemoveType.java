package com.belvizo.notification.enums;

/**
 * 通知栏被移除时触发的行为
 */
public enum NotificationRemoveType {
    //点击关闭图标时触发
    CLICK_CLOSE_ICON,
    //app内部移除触发
    APP_SELF_REMOVE
}
