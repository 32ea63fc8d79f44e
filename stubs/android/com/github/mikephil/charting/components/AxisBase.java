// Stand-in for MPAndroidChart's AxisBase. Under the names the app calls: a(boolean) draw grid lines,
// b(boolean) draw the axis line, a(int) axis line colour, a(float) axis minimum; plus the value formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected int mAxisLineColor = Color.GRAY;
    protected Float mAxisMinimum;
    protected IAxisValueFormatter mAxisValueFormatter;

    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void b(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void a(int color) {
        mAxisLineColor = color;
    }

    public void a(float min) {
        mAxisMinimum = min;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }
}
