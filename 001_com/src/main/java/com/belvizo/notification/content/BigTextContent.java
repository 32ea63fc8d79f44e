/*
 * SimpleContent subtype that StyleDispatcher renders with a big-text style showing the full text.
 */
package com.belvizo.notification.content;

import com.belvizo.notification.BoxHolder;

public class BigTextContent extends SimpleContent {

    public BigTextContent(String title, String text, BoxHolder icon) {
        super(title, text, icon);
    }

}
