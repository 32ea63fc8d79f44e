/*
 * Value object for shortcut data, filled only through its Builder. The Builder takes the context
 * and id up front and gathers the labels, icon and intent through chained setters. build then
 * copies them into a new ShortcutInfo2.
 */
package com.belvizo.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

public class ShortcutInfo2 {

    /**
     * Kept from the builder but exposed by no getter.
     */
    private Context context;
    private String id;
    private String shortLabel;
    private String longLabel;
    private Icon icon;
    private Intent intent;


    /**
     * Copies the builder's fields at build time, so later setter calls on the builder do not
     * affect this instance.
     */
    private ShortcutInfo2(Builder builder) {
        this.context = builder.context;
        this.id = builder.id;
        this.shortLabel = builder.shortLabel;
        this.longLabel = builder.longLabel;
        this.icon = builder.icon;
        this.intent = builder.intent;

    }

    public String getId() {
        return id;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public String getLongLabel() {
        return longLabel;
    }

    public Icon getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }


    public static class Builder {

        private String shortLabel;
        private String longLabel;
        private Icon icon;
        private Intent intent;
        private Context context;
        private String id;

        /**
         * Context and id are the only values set here; the labels, icon and intent stay null
         * unless their setters are called.
         */
        public Builder(Context context, String id) {
            this.context = context;
            this.id = id;
        }

        public Builder setShortLabel(String shortLabel) {
            this.shortLabel = shortLabel;
            return this;
        }

        public Builder setLongLabel(String longLabel) {
            this.longLabel = longLabel;
            return this;
        }

        public Builder setIcon(Icon icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several shortcuts that
         * differ only in the fields changed between calls.
         */
        public ShortcutInfo2 build() {
            return new ShortcutInfo2(this);
        }
    }
}
