/*
 * Keeps a single checked LingJiRadioButton among the buttons nested anywhere beneath this layout.
 * After inflation, bindButtons walks the view tree and gives each button a click handler that
 * routes to onButtonClick. A tap on a different button goes through check, which unchecks the old
 * button, records the new one in checkedButton and notifies the change listener. checkedButton is
 * the only record of the selection, so calling setChecked on a button directly does not update it.
 */
package com.belvizo.smarttoilet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * 底部 Tab 组: checks one LingJiRadioButton (anywhere inside it) at a time; a tap on the button
 * already checked is a double check.
 */
public class LingJiRadioGroup extends LinearLayout {

    public interface CheckedChangeListener {
        void onCheckedChanged(LingJiRadioGroup group, LingJiRadioButton button, LingJiRadioButton oldButton);
    }

    public interface DoubleCheckListener {
        /** The checked button was tapped again; true = handled. */
        boolean onDoubleCheck(LingJiRadioGroup group, LingJiRadioButton button);

        void onDoubleCheckChanged(LingJiRadioGroup group, LingJiRadioButton button, boolean isDoubleCheck);
    }

    private LingJiRadioButton checkedButton;
    private CheckedChangeListener checkedChangeListener;
    private DoubleCheckListener doubleCheckListener;

    public LingJiRadioGroup(Context context) {
        this(context, null);
    }

    public LingJiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs once, after the XML children exist; buttons added to the tree later get no
        // click handler from this group.
        bindButtons(this);
    }

    private void bindButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof LingJiRadioButton) {
                final LingJiRadioButton button = (LingJiRadioButton) child;
                // The group's click listener replaces any click listener the button already had.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(button);
                    }
                });
            } else if (child instanceof ViewGroup) {
                // Recursion reaches buttons wrapped in nested layouts. A LingJiRadioButton is a
                // FrameLayout too, but the first branch matches it, so the code never descends
                // into it.
                bindButtons((ViewGroup) child);
            }
        }
    }

    private void onButtonClick(LingJiRadioButton button) {
        // A tap on the button that is already checked calls onDoubleCheck and leaves the selection
        // unchanged; any other tap goes through check.
        boolean isDoubleCheck = button == checkedButton;
        if (isDoubleCheck) {
            if (doubleCheckListener != null) {
                doubleCheckListener.onDoubleCheck(this, button);
            }
        } else {
            check(button);
        }
        // Runs after every tap, and after check has already notified the change listener. It
        // passes false for a newly checked button and true for a repeated tap.
        if (doubleCheckListener != null) {
            doubleCheckListener.onDoubleCheckChanged(this, button, isDoubleCheck);
        }
    }

    private void check(LingJiRadioButton button) {
        // A null button or the current button does nothing, so setCheckButton with the checked
        // button's id triggers no callback.
        if (button == null || button == checkedButton) {
            return;
        }
        LingJiRadioButton oldButton = checkedButton;
        // The old button is unchecked before the new one is checked, so its listener sees false
        // first. On the very first check, the change listener receives oldButton as null.
        if (oldButton != null) {
            oldButton.setChecked(false);
        }
        checkedButton = button;
        button.setChecked(true);
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, button, oldButton);
        }
    }

    public void setCheckButton(@IdRes int id) {
        // findViewById searches this group's subtree. An id that is not found, or that belongs to
        // a view other than a LingJiRadioButton, is ignored.
        View view = findViewById(id);
        if (view instanceof LingJiRadioButton) {
            check((LingJiRadioButton) view);
        }
    }

    public LingJiRadioButton getCheckedButton() {
        return checkedButton;
    }

    public void setOnCheckedChangeListener(@Nullable CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnDoubleCheckListener(DoubleCheckListener listener) {
        this.doubleCheckListener = listener;
    }
}
