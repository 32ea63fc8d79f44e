/*
 * Draws a spinner of twelve round-capped spokes around the view's center and rotates it by
 * stepping the start angle on a main-thread Handler. Spoke colors are the start color with falling
 * alpha. They are computed in initPaint at construction and again whenever setStartColor is
 * called, and onDraw only reads them. The animation runs while the view is attached: attaching
 * posts the tick and detaching removes it.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvizo.smarttoilet.base.R;

public class ActivityIndicatorView extends View {

    private final int dotCount = 12;
    private final int startOffset = 0;
    /**
     * There are 30 degrees between spokes, and each tick moves the whole spinner by exactly one
     * spoke.
     */
    private final int angleStep = 360 / dotCount;
    private int startColor = Color.WHITE;
    private float strokeWidth = 0;
    private int startAngle = 0;
    private Paint paint;
    private int[] dotColors = new int[dotCount];
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 50 ms, so the spinner turns one step per tick, about 20 steps a second,
     * until its callbacks are removed.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            startAngle += angleStep;
            invalidate();
            handler.postDelayed(tickRunnable, 50);
        }
    };


    public ActivityIndicatorView(Context context) {
        this(context, null);
    }

    public ActivityIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ActivityIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ActivityIndicatorView, defStyleAttr, defStyleRes);
        startColor = ta.getColor(R.styleable.ActivityIndicatorView_aiv_startColor, startColor);
        startAngle = ta.getInt(R.styleable.ActivityIndicatorView_aiv_startAngle, startAngle);
        strokeWidth = ta.getDimension(R.styleable.ActivityIndicatorView_aiv_strokeWidth, strokeWidth);
        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int startA = Color.alpha(startColor), startR = Color.red(startColor), startG = Color.green(startColor), startB = Color.blue(startColor);
        // Alpha falls linearly from spoke 0. For an opaque start color, 255 / 12 = 21, so the
        // spokes get alpha 255, 234 and so on down to 24 for spoke 11.
        int alphaStep = Math.abs(startOffset + startA) / dotCount;
        for (int i = 0; i < dotColors.length; ++i) {
            int alpha = startA - alphaStep * i;
            dotColors[i] = Color.argb(alpha, startR, startG, startB);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        float minSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float maxLength = minSize * 0.5f;
        // A width of 0 means none was set, so it is derived from the size on the first draw and
        // then kept. For a 100 px square with no padding, maxLength is 50 and the width is 25 *
        // cos(15°) / 2, about 12 px.
        if (strokeWidth == 0) strokeWidth = polarX(angleStep / 2, maxLength / 2) / 2;
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < dotColors.length; ++i) {
            paint.setColor(dotColors[i]);
            // Spoke i sits i steps behind startAngle, so the opaque spoke 0 leads and the fading
            // spokes trail it. Each line runs from half the radius to the radius less half the
            // stroke, which keeps the round cap inside the view.
            float startY = centerY + polarY(startAngle - angleStep * i, maxLength / 2);
            float startX = centerX + polarX(startAngle - angleStep * i, maxLength / 2);
            float stopX = centerX + polarX(startAngle - angleStep * i, maxLength - (strokeWidth / 2));
            float stopY = centerY + polarY(startAngle - angleStep * i, maxLength - (strokeWidth / 2));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * The angle is in degrees.
     */
    private float polarX(int angle, float length) {
        return (float) (length * Math.cos(angle * Math.PI / 180));
    }

    private float polarY(int angle, float length) {
        return (float) (length * Math.sin(angle * Math.PI / 180));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) stopAnimation();
    }

    public void startAnimation() {
        handler.post(tickRunnable);
    }

    public void stopAnimation() {
        handler.removeCallbacks(tickRunnable);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        initPaint();
    }

    public void setStrokeWidth(float strokeWidth) {
        // Takes effect on the next draw. A value of 0 makes onDraw derive the width again.
        this.strokeWidth = strokeWidth;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }
}
