// Stand-in for MPAndroidChart's LineDataSet: the points of one line and how it is drawn. Under the names the
// app calls: b(float) line width, b(int) line colour, b(boolean) fill below the line, f(int) fill colour,
// a(boolean) draw the point values.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> values;
    private final String label;
    private float lineWidth = 1f;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean drawValues = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : new ArrayList<>(values);
        this.label = label;
    }

    int getEntryCount() {
        return values.size();
    }

    public void b(float width) {
        lineWidth = width;
    }

    public void b(int color) {
        this.color = color;
    }

    public void b(boolean filled) {
        drawFilled = filled;
    }

    public void f(int color) {
        fillColor = color;
    }

    public void a(boolean enabled) {
        drawValues = enabled;
    }
}
