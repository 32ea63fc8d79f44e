/*
 * Content rendered by DefaultStyle with only a title, text and small icon.
 */
package com.belvizo.notification.content;

import com.belvizo.notification.BoxHolder;

/**
 * 通知栏简单内容，包括标题、文本、小图标
 */
public class SimpleContent extends Content {

    public SimpleContent(String title, String text, BoxHolder icon) {
        super(title, text, icon);
    }

}
