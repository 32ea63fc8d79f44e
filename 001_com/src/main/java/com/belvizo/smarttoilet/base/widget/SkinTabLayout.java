package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.design.widget.SkinMaterialTabLayout;
import skin.support.widget.SkinCompatBackgroundHelper;

public class SkinTabLayout extends SkinMaterialTabLayout {

    private SkinCompatBackgroundHelper skinHelper;

    public SkinTabLayout(Context context) {
        this(context, null);
    }

    public SkinTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        // The helper reads the attributes before its first applySkin() call, so they are applied once at
        // construction.
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        skinHelper.applySkin();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // skinHelper is assigned only after the superclass constructor returns. Any applySkin() call
        // before then finds it null.
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

}
