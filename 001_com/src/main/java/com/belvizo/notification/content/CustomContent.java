/*
 * Content exposing custom notification views; its protected constructor leaves title, text and
 * icon null.
 */
package com.belvizo.notification.content;

import com.belvizo.notification.NotificationViews;

public class CustomContent extends Content {
    public NotificationViews getCustomView() {
        return customView;
    }

    private NotificationViews customView;


    protected CustomContent() {
        super(null, null, null);
    }
}
