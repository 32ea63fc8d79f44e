/*
 * Abstract holder for a collapsed and an expanded RemoteViews layout of a notification, exposed
 * through getters.
 */
package com.belvizo.notification;

import android.widget.RemoteViews;

public abstract class NotificationViews {
    private RemoteViews contentView;
    private RemoteViews bigContentView;

    public RemoteViews getContentView() {
        return contentView;
    }

    public RemoteViews getBigContentView() {
        return bigContentView;
    }
}
