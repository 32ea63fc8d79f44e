/*
 * Keeps the resource id rather than the color, so each lookup through SkinCompatResources can
 * return the current skin's value for it.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belvizo.smarttoilet.base.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * ToggleButton whose on color comes from the onColor attribute and is reapplied each time applySkin() is
 * called.
 */
public class SkinCompatToggleButton extends ToggleButton implements SkinCompatSupportable {

    private int onColorRes;

    public SkinCompatToggleButton(Context context, AttributeSet attr) {
        super(context, attr);
        readAttributes(context, attr, 0);
    }

    public SkinCompatToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton, defStyleAttr, defStyleAttr);
        // Stores the resource id, not the color. A literal color or a missing attribute gives 0,
        // which applyOnColor skips.
        onColorRes = typedArray.getResourceId(R.styleable.ToggleButton_onColor, 0);
        typedArray.recycle();
        applyOnColor();
    }

    private void applyOnColor() {
        onColorRes = SkinCompatHelper.checkResourceId(onColorRes);
        // With no color resource, the on color is left unchanged.
        if (onColorRes == 0) return;
        setOnColor(SkinCompatResources.getColor(getContext(), onColorRes));
    }

    @Override
    public void applySkin() {
        applyOnColor();
    }
}
