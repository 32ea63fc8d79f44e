// Stand-in for SuperTextView (com.coorchice.library): a TextView with a filled, rounded background; setSolid(int)
// sets the fill colour.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {

    private static final float CORNER_DP = 4f;

    private final GradientDrawable solid = new GradientDrawable();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, which reads stv_ XML attributes such as corner and solid, this stub
     * ignores attrs and fixes a 4dp corner.
     */
    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        solid.setCornerRadius(CORNER_DP * context.getResources().getDisplayMetrics().density);
    }

    public SuperTextView setSolid(int color) {
        solid.setColor(color);
        setBackground(solid);
        return this;
    }
}
