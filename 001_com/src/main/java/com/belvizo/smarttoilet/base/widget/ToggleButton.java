/*
 * A pill-shaped on/off switch drawn entirely in onDraw: a rounded track colored by state, with a
 * white knob at the left or right end. Taps reach toggle through the click listener installed in
 * the constructor, where an optional InterceptCallback can block the tap before the state flips
 * and the listener is told. The on color comes from the onColor styleable attribute, falls back to
 * the field's initial value, and can be changed later with setOnColor.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.widget.dot.DotContainer;

/**
 * 开关按钮: a tap flips it unless the intercept callback holds it, then the listener hears the
 * new state. setToggleOn/setToggleOff set the state without telling the listener.
 */
public class ToggleButton extends View {

    public interface InterceptCallback {
        /** true = the tap is held and the state stays */
        boolean shouldIntercept();
    }

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private int onColor = Color.parseColor("#4CD964");
    private final int offColor = Color.parseColor("#DDDDDD");
    private InterceptCallback interceptCallback;
    private OnToggleChangedListener toggleChangedListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton, defStyleAttr, 0);
        // The field's initial value is the default when neither the XML nor the style sets
        // onColor.
        onColor = typedArray.getColor(R.styleable.ToggleButton_onColor, onColor);
        typedArray.recycle();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        // The callback is asked on every tap; when it returns true, state, drawing and listener
        // are all left untouched.
        if (interceptCallback != null && interceptCallback.shouldIntercept()) {
            return;
        }
        // The state flips before the listener runs, so isToggleOn inside the callback already
        // reports the new value.
        toggleOn = !toggleOn;
        invalidate();
        if (toggleChangedListener != null) {
            toggleChangedListener.onToggleChanged(toggleOn);
        }
    }

    /**
     * Also bypasses the intercept callback, so a programmatic change cannot be blocked.
     */
    public void setToggleOn(boolean animate) {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnColor(@ColorInt int onColor) {
        this.onColor = onColor;
        invalidate();
    }

    public void setOnToggleInterceptCallback(InterceptCallback callback) {
        this.interceptCallback = callback;
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.toggleChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize treats 50×30 dp as the wanted size. wrap_content gets that size, capped by
        // any AT_MOST limit, and an exact spec overrides it.
        int width = resolveSize(DotContainer.dpToPx(getContext(), 50), widthMeasureSpec);
        int height = resolveSize(DotContainer.dpToPx(getContext(), 30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Half the height makes the track ends semicircles and also sets the knob centre's
        // distance from either end. For example, a 30px-high view gives a radius of 15.
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // On a 50px-wide, 30px-high view, the knob centre sits at x=15 when off and at x=35 when
        // on.
        float knobX = toggleOn ? getWidth() - radius : radius;
        // The knob's radius is 2 dp smaller than the track's, so a band of track color shows
        // around the white circle.
        canvas.drawCircle(knobX, radius, radius - DotContainer.dpToPx(getContext(), 2), paint);
    }
}
