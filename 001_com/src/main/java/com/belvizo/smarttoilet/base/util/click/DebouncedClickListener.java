/*
 * Wraps a click listener and drops any click that follows the last handled one too closely.
 */
package com.belvizo.smarttoilet.base.util.click;

import android.view.View;

/**
 * 描述：防抖点击事件监听器
 */

public class DebouncedClickListener implements View.OnClickListener {

    private int intervalMillis;
    private long lastClickTime;
    private View.OnClickListener delegate;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this(300, delegate);
    }

    public DebouncedClickListener(int intervalMillis, View.OnClickListener delegate) {
        this.delegate = delegate;
        // A negative interval leaves the field at 0, so every click passes.
        if (intervalMillis < 0) return;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // With 300 ms and a handled click stamped at 1000, a click at 1200 is dropped and one at
        // 1350 passes. The stamp is taken after the delegate returns.
        if (currentClickTime - lastClickTime < intervalMillis) {
            return;
        }
        if (delegate != null) delegate.onClick(v);
        lastClickTime = System.currentTimeMillis();
    }
}
