/*
 * A clickable FrameLayout that holds a checked flag and reports each change to one optional
 * listener; LingJiRadioGroup installs the click handling that decides which button gets checked.
 * setChecked copies the flag into the view's selected state, so child drawables and colors can
 * react through selector states.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 底部 Tab 按钮: a checkable container; LingJiRadioGroup checks one at a time.
 */
public class LingJiRadioButton extends FrameLayout implements Checkable {

    public interface CheckedStatusChangeListener {
        void onCheckedStatusChanged(LingJiRadioButton button, boolean status);
    }

    private boolean checked;
    private CheckedStatusChangeListener checkedStatusChangeListener;

    public LingJiRadioButton(Context context) {
        this(context, null);
    }

    public LingJiRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LingJiRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnCheckedStatusChangeListener(CheckedStatusChangeListener listener) {
        this.checkedStatusChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the value already held returns early, so the listener fires only on real
        // changes and toggle always produces exactly one callback.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The selected state is set before the listener runs, so a listener that reads isSelected
        // sees the new state.
        setSelected(checked);
        if (checkedStatusChangeListener != null) {
            checkedStatusChangeListener.onCheckedStatusChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
