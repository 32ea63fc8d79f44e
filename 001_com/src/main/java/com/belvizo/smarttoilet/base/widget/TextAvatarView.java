/*
 * A text view that shows only the first character of its text, on a 40 dp oval filled with a
 * skinnable color. The color resource id from tav_background_color is kept and resolved again at
 * construction and on every applySkin. Each time, the background is replaced with a new oval
 * drawable.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvizo.smarttoilet.base.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatTextView;
import skin.support.widget.SkinCompatHelper;

public class TextAvatarView extends SkinCompatTextView {

    private int backgroundColorRes;

    public TextAvatarView(Context context) {
        this(context, null);
    }

    public TextAvatarView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public TextAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextAvatarView, defStyleAttr, defStyleAttr);
        backgroundColorRes = typedArray.getResourceId(R.styleable.TextAvatarView_tav_background_color, 0);
        typedArray.recycle();
        applyBackgroundColor();
    }

    private void applyBackgroundColor() {
        backgroundColorRes = SkinCompatHelper.checkResourceId(backgroundColorRes);
        if (backgroundColorRes == 0) return;
        setupBackgroundColor(SkinCompatResources.getColor(getContext(), backgroundColorRes));
    }

    private void setupBackgroundColor(int color) {
        Context context = getContext();
        GradientDrawable gradientDrawable = new GradientDrawable();
        int sizeInPx = dpToPx(context, 40);
        gradientDrawable.setSize(sizeInPx, sizeInPx);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        setBackground(gradientDrawable);
    }

    // Shows only the first character of the text
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null and empty text pass through unchanged. Anything longer is cut to its first char, so
        // getText returns that single character, not the full string.
        if (TextUtils.isEmpty(text) || text.length() <= 0)
            super.setText(text, type);
        else
            super.setText(text.subSequence(0, 1), type);
    }


    @Override
    public void applySkin() {
        // The oval is applied after the superclass's own skinning, so it is the last background
        // set.
        super.applySkin();
        applyBackgroundColor();
    }

    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values. For example, 40 dp
        // at density 2.75 is 110.5, cast to 110, and 1.3 dp at density 2 is 3.1, cast to 3.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
