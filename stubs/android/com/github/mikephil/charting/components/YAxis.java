// Stand-in for MPAndroidChart's YAxis (the chart's left and right axes).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
