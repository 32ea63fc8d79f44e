/*
 * Base notification content holding a title, text and a BoxHolder icon; StyleDispatcher picks a
 * style from the subclass and reads these through the getters.
 */
package com.belvizo.notification.content;

import com.belvizo.notification.BoxHolder;

/**
 * 这个类规定了展示通知的内容
 */
public class Content {
    protected String title;
    protected String text;
    protected BoxHolder icon;


    public Content(String title, String text, BoxHolder icon) {
        this.title = title;
        this.text = text;
        this.icon = icon;
    }

    public BoxHolder getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
