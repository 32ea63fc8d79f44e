// Stand-in for skin-support's SkinCompatBackgroundHelper: loadFromAttributes(AttributeSet, int) remembers the
// view's android:background resource, applySkin() applies it again from the current skin.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class SkinCompatBackgroundHelper {

    private static final int[] ATTRS = {android.R.attr.background};

    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        android.content.res.TypedArray typedArray =
                view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        backgroundResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    public void applySkin() {
        backgroundResId = SkinCompatHelper.checkResourceId(backgroundResId);
        if (backgroundResId == 0) return;
        int paddingLeft = view.getPaddingLeft(), paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight(), paddingBottom = view.getPaddingBottom();
        // The drawable comes from the app's own resources through ContextCompat, whereas
        // skin-support's helper resolves it through the current skin.
        ViewCompat.setBackground(view,
                androidx.core.content.ContextCompat.getDrawable(view.getContext(), backgroundResId));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
