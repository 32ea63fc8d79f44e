/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false, both touch hooks
 * return false, so the pager neither intercepts touches from its children nor consumes swipes, and
 * those events stay with the children.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ControllerViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager swipes normally until it is told otherwise.
     */
    private boolean scrollEnabled = true;

    public ControllerViewPager(@NonNull Context context) {
        super(context);
    }

    public ControllerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrollable(boolean scrollable) {
        this.scrollEnabled = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }
}
