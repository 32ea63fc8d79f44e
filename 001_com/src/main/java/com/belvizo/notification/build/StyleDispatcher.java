/*
 * Turns a Content into a built Notification by choosing a styler from the content's concrete
 * class. apply first checks a cache keyed by that exact class. On a miss it picks BigTextStyle,
 * DefaultStyle or CustomViewStyle by instanceof, stores the choice and delegates to it. Every
 * styler applies the shared BaseStyle settings to the caller's builder and then builds, so the
 * builder passed in is changed by the call.
 */
package com.belvizo.notification.build;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.belvizo.notification.BoxHolder;
import com.belvizo.notification.content.BigTextContent;
import com.belvizo.notification.content.Content;
import com.belvizo.notification.content.CustomContent;
import com.belvizo.notification.content.SimpleContent;
import com.belvizo.notification.exception.IllegalityStyleException;

import java.util.HashMap;
import java.util.Map;

/**
 * 样式选择器
 */
public class StyleDispatcher implements NotificationStyler {

    /**
     * Keyed by the exact runtime class, so a SimpleContent subclass gets its own entry holding a
     * DefaultStyle.
     */
    private Map<Class<?>, NotificationStyler> styleCache;
    private Context context;

    public StyleDispatcher(Context context) {
        this.context = context;
        styleCache = new HashMap<>();
    }

    @Override
    public Notification apply(NotificationCompat.Builder builder, Content content) {
        Class<?> contentClass = content.getClass();
        NotificationStyler styler = styleCache.get(contentClass);
        if (styler != null) {
            return styler.apply(builder, content);
        }
        // BigTextContent must be tested before SimpleContent because it extends SimpleContent; in
        // the reverse order it would go to DefaultStyle and lose the big text.
        if (content instanceof BigTextContent) {
            styler = new BigTextStyle();
        } else if (content instanceof SimpleContent) {
            styler = new DefaultStyle();
        } else if (content instanceof CustomContent) {
            styler = new CustomViewStyle();
        }
        // Reached for plain Content or any type outside the three branches. Nothing is cached in
        // that case, so every such call throws again.
        if (styler == null) {
            throw new IllegalityStyleException();
        }
        styleCache.put(contentClass, styler);
        return styler.apply(builder, content);
    }

    private abstract class BaseStyle implements NotificationStyler {

        /**
         * Rejects any small icon whose boxed value is not an Integer resource id. For example, a
         * box holding a Bitmap throws IllegalArgumentException before any builder field changes.
         * The timestamp is the time of this call.
         */
        NotificationCompat.Builder applyCommonSettings(NotificationCompat.Builder builder, Content content) {
            BoxHolder.Box<?> smallIcon = content.getIcon().getBox();
            if (!(smallIcon.getValue() instanceof Integer)) {
                throw new IllegalArgumentException("SmallIcon类型只能是资源Id");
            }
            builder.setSmallIcon((int) smallIcon.getValue());
            builder.setContentTitle(content.getTitle());
            builder.setContentText(content.getText());
            builder.setWhen(System.currentTimeMillis());
            return builder;
        }
    }

    /**
     * 自定义view的通知栏样式
     */
    private class CustomViewStyle extends BaseStyle {
        @Override
        public Notification apply(NotificationCompat.Builder builder, Content content) {
            CustomContent customContent = (CustomContent) content;
            // Both views come from the same NotificationViews; the shared title, text and icon are
            // applied after them.
            builder.setCustomContentView(customContent.getCustomView().getContentView());
            builder.setCustomBigContentView(customContent.getCustomView().getBigContentView());
            return applyCommonSettings(builder, content)
                    .build();
        }
    }

    /**
     * 默认通知栏样式
     */
    private class DefaultStyle extends BaseStyle {

        @Override
        public Notification apply(NotificationCompat.Builder builder, Content content) {
            SimpleContent simpleContent = (SimpleContent) content;
            return applyCommonSettings(builder, simpleContent)
                    .build();
        }
    }

    /**
     * 通知栏支持更大的文本时，需要展示更多文本
     */
    private class BigTextStyle extends BaseStyle {
        @Override
        public Notification apply(NotificationCompat.Builder builder, Content content) {
            BigTextContent bigTextContent = (BigTextContent) content;
            // The style attaches itself to the builder after the common settings. Its expanded
            // text is the same string as the collapsed text, and build returns the builder's
            // notification.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(applyCommonSettings(builder, bigTextContent))
                    .bigText(bigTextContent.getText());
            return bigTextStyle.build();
        }
    }
}
