/*
 * A TopBar whose background color is taken from the topbar_bg_color resource. The color is
 * resolved again from the current skin at construction and in each applySkin call.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belvizo.smarttoilet.base.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatTopBar extends TopBar implements SkinCompatSupportable {

    private int topBarColorRes;

    public SkinCompatTopBar(Context context, AttributeSet attr) {
        super(context, attr);
        // Uses no default style, so the color comes only from the layout attributes. A literal
        // color or a missing attribute stores 0, and nothing is applied.
        final TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.TopBar, 0, 0);
        topBarColorRes = typedArray.getResourceId(R.styleable.TopBar_topbar_bg_color, 0);
        typedArray.recycle();
        applyTopBarColor();
    }

    private void applyTopBarColor() {
        topBarColorRes = SkinCompatHelper.checkResourceId(topBarColorRes);
        if (topBarColorRes == 0) return;
        setTopBarBackgroundColor(SkinCompatResources.getColor(getContext(), topBarColorRes));
    }

    @Override
    public void applySkin() {
        applyTopBarColor();
    }
}
