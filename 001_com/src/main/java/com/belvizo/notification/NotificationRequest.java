/*
 * Immutable description of one notification, assembled with the nested Builder and read by the
 * controller when it builds, shows or keeps a notification alive. Builder fields start at Java
 * defaults: id 0, null strings, null importance and style, and false flags. build copies them into
 * a new request, so later builder changes do not affect it.
 */
package com.belvizo.notification;

import com.belvizo.notification.content.Content;
import com.belvizo.notification.enums.NotificationImportance;

/**
 * 通知请求类
 */
public class NotificationRequest {
    /**
     * Must be non-zero for showNotification. It is also the key in NotificationStore and the id
     * sent to the foreground service.
     */
    private int notificationId;
    /**
     * Used as the channel id and the compat builder's channel on API 26+, and ignored below that.
     */
    private String channelId;
    private String channelName;
    /**
     * Converted to a channel importance on API 26+ or to a builder priority below that.
     */
    private NotificationImportance importance;
    private Content style;
    /**
     * When true and soundRes is 0, the default-sound bit is added instead of a custom URI.
     */
    private boolean sound;
    /**
     * Resource id of a custom sound, where 0 means none. On API 26+ it sets the channel sound
     * regardless of the sound flag; below that it is used only when sound is true.
     */
    private int soundRes;
    private boolean vibrate;
    private boolean lights;
    /**
     * Optional. When null, no content intent is set.
     */
    private JumpIntent clickIntent;
    // 控制静默
    private boolean silent;

    private NotificationRequest(Builder builder) {
        notificationId = builder.notificationId;
        channelId = builder.channelId;
        channelName = builder.channelName;
        importance = builder.importance;
        style = builder.style;
        soundRes = builder.soundRes;
        sound = builder.sound;
        vibrate = builder.vibrate;
        lights = builder.lights;
        clickIntent = builder.clickIntent;
        silent = builder.silent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public NotificationImportance getImportance() {
        return importance;
    }

    public Content getStyle() {
        return style;
    }

    public boolean isSound() {
        return sound;
    }

    public int getSoundRes() {
        return soundRes;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isLights() {
        return lights;
    }

    public JumpIntent getClickIntent() {
        return clickIntent;
    }

    public boolean isSilent() {
        return silent;
    }

    public static final class Builder {
        private int notificationId;
        private String channelId;
        private String channelName;
        private NotificationImportance importance;
        private Content style;
        private boolean sound;
        private int soundRes;
        private boolean vibrate;
        private boolean lights;
        private JumpIntent clickIntent;
        // 控制静默
        private boolean silent;

        /**
         * Keep ids non-zero, because showNotification throws on 0 and the cancel handler ignores 0
         * unless the store holds it.
         */
        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder setChannelId(String val) {
            channelId = val;
            return this;
        }

        public Builder setChannelName(String val) {
            channelName = val;
            return this;
        }

        public Builder setImportance(NotificationImportance val) {
            importance = val;
            return this;
        }

        public Builder setStyle(Content style) {
            this.style = style;
            return this;
        }

        public Builder setSound(boolean sound) {
            this.sound = sound;
            return this;
        }

        /**
         * A non-zero value is turned into an android.resource URI by the controller.
         */
        public Builder setSoundRes(int soundRes) {
            this.soundRes = soundRes;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public Builder setLights(boolean lights) {
            this.lights = lights;
            return this;
        }

        public Builder setClickIntent(JumpIntent clickIntent) {
            this.clickIntent = clickIntent;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        /**
         * build does no validation, so bad values only show up when the controller uses them.
         */
        public NotificationRequest build() {
            return new NotificationRequest(this);
        }
    }
}
