// Stand-in for skin-support's SkinMaterialTabLayout (skin.support.design.widget): a material TabLayout whose
// a() applies its tab indicator and tab text colour resources again from the current skin (the app's own
// resources here).
package skin.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;

import skin.support.widget.c;
import skin.support.widget.g;

public class SkinMaterialTabLayout extends TabLayout implements g {

    private int indicatorColorResId;
    private int textColorResId;
    private int selectedTextColorResId;

    public SkinMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr, 0);
        indicatorColorResId = typedArray.getResourceId(R.styleable.TabLayout_tabIndicatorColor, 0);
        textColorResId = typedArray.getResourceId(R.styleable.TabLayout_tabTextColor, 0);
        selectedTextColorResId = typedArray.getResourceId(R.styleable.TabLayout_tabSelectedTextColor, 0);
        typedArray.recycle();
        a();
    }

    @Override
    public void a() {
        indicatorColorResId = c.b(indicatorColorResId);
        if (indicatorColorResId != 0) {
            setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), indicatorColorResId));
        }
        textColorResId = c.b(textColorResId);
        if (textColorResId != 0) {
            ColorStateList textColors = ContextCompat.getColorStateList(getContext(), textColorResId);
            int normal = textColors != null ? textColors.getDefaultColor() : 0;
            selectedTextColorResId = c.b(selectedTextColorResId);
            if (selectedTextColorResId != 0) {
                setTabTextColors(normal, ContextCompat.getColor(getContext(), selectedTextColorResId));
            } else if (textColors != null) {
                setTabTextColors(textColors);
            }
        }
    }
}
