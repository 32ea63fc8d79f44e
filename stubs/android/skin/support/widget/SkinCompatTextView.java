// Stand-in for skin-support's SkinCompatTextView: a TextView whose applySkin() applies its android:textColor
// resource again from the current skin (the app's own resources here).
package skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private static final int[] ATTRS = {android.R.attr.textColor};

    private int textColorResId;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        textColorResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    @Override
    public void applySkin() {
        // Only android:textColor is applied again here; skin-support's SkinCompatTextView also
        // reskins its background and compound drawables.
        textColorResId = SkinCompatHelper.checkResourceId(textColorResId);
        if (textColorResId == 0) return;
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), textColorResId);
        if (colors != null) setTextColor(colors);
    }
}
