// Stand-in for Android-PickerView's TimePickerView: show() shows one number wheel per field chosen in setType,
// starting at the builder's date, with 取消 and 确定 above them; 确定 hands the chosen time (kept inside the
// builder's range) to onTimeSelect and closes the picker. It is shown as a dialog, or laid over the decor view.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Dialog dialog;
    private View overlay;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    /** Shows the picker. */
    public void show() {
        View content = createContent();
        // A missing decor view falls back to a dialog here, unlike the library, which then lays
        // the picker over the activity window's decor view.
        if (builder.isDialog || builder.decorView == null) {
            dialog = new Dialog(builder.context);
            dialog.setContentView(content);
            dialog.show();
        } else {
            FrameLayout layer = new FrameLayout(builder.context);
            layer.setBackgroundColor(0x60000000);
            layer.setOnClickListener(v -> dismiss());
            layer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            builder.decorView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = layer;
        }
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = button("取消", builder.cancelColor);
        TextView submit = button("确定", builder.submitColor);
        View gap = new View(builder.context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        Calendar start = clamp(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        LinearLayout wheelRow = new LinearLayout(builder.context);
        wheelRow.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) continue;
            NumberPicker wheel = new NumberPicker(builder.context);
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(minOf(field) + offset);
            // Only the year wheel follows the builder's range here; month, day and time wheels
            // span their full ranges, and an out-of-range pick is clamped on 确定. The library
            // instead narrows those wheels at the range's ends.
            wheel.setMaxValue(maxOf(field, start) + offset);
            wheel.setValue(start.get(field) + offset);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());
            wheels[i] = wheel;
            wheelRow.addView(wheel);
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = clamp(selected(start));
            dismiss();
            if (builder.timeSelectListener != null) builder.timeSelectListener.onTimeSelect(chosen.getTime(), v);
        });
        return root;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        if (color != 0) button.setTextColor(color);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private int minOf(int field) {
        if (field == Calendar.YEAR) return builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        return field == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int maxOf(int field, Calendar at) {
        switch (field) {
            case Calendar.YEAR:
                return builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : Math.max(2100, at.get(Calendar.YEAR));
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                return at.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void updateDayRange() {
        NumberPicker day = wheels[2];
        if (day == null) return;
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(Calendar.YEAR, wheels[0] != null ? wheels[0].getValue() : Calendar.getInstance().get(Calendar.YEAR));
        month.set(Calendar.MONTH, wheels[1] != null ? wheels[1].getValue() - 1 : 0);
        day.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The wheels' time; a field without a wheel keeps the value it started with. */
    private Calendar selected(Calendar start) {
        Calendar chosen = (Calendar) start.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) continue;
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            chosen.set(FIELDS[i], wheels[i].getValue() - offset);
        }
        return chosen;
    }

    private Calendar clamp(Calendar time) {
        if (builder.startDate != null && time.before(builder.startDate)) return (Calendar) builder.startDate.clone();
        if (builder.endDate != null && time.after(builder.endDate)) return (Calendar) builder.endDate.clone();
        return time;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }
}
