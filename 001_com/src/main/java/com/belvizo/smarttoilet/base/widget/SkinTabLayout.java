package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.design.widget.SkinMaterialTabLayout;

public class SkinTabLayout extends SkinMaterialTabLayout {

    private skin.support.widget.a skinHelper;

    public SkinTabLayout(Context context) {
        this(context, null);
    }

    public SkinTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new skin.support.widget.a(this);
        // The helper reads the attributes before its first a() call, so they are applied once at
        // construction.
        skinHelper.a(attrs, defStyleAttr);
        skinHelper.a();
    }

    @Override
    public void a() {
        super.a();
        // skinHelper is assigned only after the superclass constructor returns. Any a() call
        // before then finds it null.
        if (skinHelper != null) {
            skinHelper.a();
        }
    }

}
