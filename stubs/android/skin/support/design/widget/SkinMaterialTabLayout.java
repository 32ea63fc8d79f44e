// Stand-in for skin-support's SkinMaterialTabLayout (skin.support.design.widget): a material TabLayout whose
// applySkin() applies its tab indicator and tab text colour resources again from the current skin (the app's own
// resources here).
package skin.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;

import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinMaterialTabLayout extends TabLayout implements SkinCompatSupportable {

    private int indicatorColorResId;
    private int textColorResId;
    private int selectedTextColorResId;

    /**
     * Only this three-argument constructor is given; skin-support's SkinMaterialTabLayout also has
     * one- and two-argument constructors.
     */
    public SkinMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr, 0);
        indicatorColorResId = typedArray.getResourceId(R.styleable.TabLayout_tabIndicatorColor, 0);
        textColorResId = typedArray.getResourceId(R.styleable.TabLayout_tabTextColor, 0);
        selectedTextColorResId = typedArray.getResourceId(R.styleable.TabLayout_tabSelectedTextColor, 0);
        typedArray.recycle();
        applySkin();
    }

    @Override
    public void applySkin() {
        indicatorColorResId = SkinCompatHelper.checkResourceId(indicatorColorResId);
        if (indicatorColorResId != 0) {
            // Colours are read from the app's own resources through ContextCompat, whereas
            // skin-support reads them through the loaded skin.
            setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), indicatorColorResId));
        }
        textColorResId = SkinCompatHelper.checkResourceId(textColorResId);
        if (textColorResId != 0) {
            ColorStateList textColors = ContextCompat.getColorStateList(getContext(), textColorResId);
            int normal = textColors != null ? textColors.getDefaultColor() : 0;
            selectedTextColorResId = SkinCompatHelper.checkResourceId(selectedTextColorResId);
            if (selectedTextColorResId != 0) {
                setTabTextColors(normal, ContextCompat.getColor(getContext(), selectedTextColorResId));
            } else if (textColors != null) {
                setTabTextColors(textColors);
            }
        }
    }
}
