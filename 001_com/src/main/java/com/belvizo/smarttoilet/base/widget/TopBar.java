/*
 * Builds a title bar in code: a row of buttons pinned to the start edge, a row pinned to the end
 * edge, and a single-line white title centred over the whole bar. Each add method creates a
 * button, appends it to one row in call order and returns it so the caller can attach a click
 * listener. The rows lay their buttons out horizontally, centred vertically. The title is placed
 * with CENTER_IN_PARENT and is not positioned relative to either row.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.belvizo.smarttoilet.base.R;
import com.belvizo.smarttoilet.base.widget.dot.DotContainer;

/**
 * 标题栏: buttons added on the left and on the right, the title in the centre.
 */
public class TopBar extends RelativeLayout {

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Start and end rules are used instead of left and right, so the two rows swap sides in a
        // right-to-left layout.
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftLayout, leftParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightLayout, rightParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The title is added last, so it draws on top of the rows wherever they share space.
        addView(titleView, titleParams);
    }

    public void setTopBarBackgroundColor(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public View addLeftBackImageButton() {
        // The back button is a text button showing base_back, with the fixed id
        // base_topbar_left_back that can be looked up to handle its tap.
        TextView back = newTextButton(R.string.base_back, R.id.base_topbar_left_back);
        leftLayout.addView(back);
        return back;
    }

    public View addLeftImageButton(@DrawableRes int drawableRes, @IdRes int viewId) {
        View button = newImageButton(drawableRes, viewId);
        leftLayout.addView(button);
        return button;
    }

    public View addRightImageButton(@DrawableRes int drawableRes, @IdRes int viewId) {
        View button = newImageButton(drawableRes, viewId);
        rightLayout.addView(button);
        return button;
    }

    public View addRightTextButton(@StringRes int textRes, @IdRes int viewId) {
        TextView button = newTextButton(textRes, viewId);
        rightLayout.addView(button);
        return button;
    }

    public TextView setTitle(@StringRes int resId) {
        // Resolves the string and delegates to the String overload, so both overloads return the
        // same title view.
        return setTitle(getContext().getString(resId));
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    private TextView newTextButton(@StringRes int textRes, @IdRes int viewId) {
        TextView button = new TextView(getContext());
        // The caller's id lets the button be found with findViewById, or told apart in a shared
        // click listener.
        button.setId(viewId);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        // 12 dp of side padding, converted through DotContainer.dpToPx, widens the button beyond
        // its text.
        int padding = DotContainer.dpToPx(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        // The button gets LinearLayout params because it goes into one of the rows. MATCH_PARENT
        // height lets its text centre over the full bar height.
        button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    private View newImageButton(@DrawableRes int drawableRes, @IdRes int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableRes);
        // A transparent background replaces ImageButton's default button background, leaving only
        // the icon visible.
        button.setBackgroundColor(Color.TRANSPARENT);
        // Every image button is a fixed 48 dp-wide slot that fills the bar's height, with the icon
        // drawn inside it.
        int size = DotContainer.dpToPx(getContext(), 48);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT));
        return button;
    }
}
