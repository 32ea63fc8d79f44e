/*
 * Draws a horizontal bar whose width follows a progress value from 0 to 100, for page-load
 * progress. setWebProgress clamps the value and redraws, and onDraw fills the bar from the left
 * edge. show and hide only change visibility, but hide also zeroes the stored progress, so the bar
 * starts empty the next time it is shown.
 */
package com.belvizo.smarttoilet.base.util.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * WebView 顶部加载进度条: a bar filling the view's width in proportion to the progress (0-100).
 */
public class WebProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * A color string such as "#FF5722".
     */
    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        progress = 0;
    }

    public void setWebProgress(int newProgress) {
        // The value is clamped so the bar never draws past either edge. For example, 130 becomes
        // 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, newProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The division is done in float. At progress 40 on a 500px-wide view, the bar ends at
        // 200px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
