// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

/** The axis along which the bars are placed; labels every granularity step. */
public class XAxis extends AxisBase {
    private float granularity = 1f;
    private AxisValueFormatter valueFormatter = (value, axis) -> String.format("%.0f", value);

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public float getGranularity() { return granularity; }

    public void setValueFormatter(AxisValueFormatter formatter) { valueFormatter = formatter; }

    public AxisValueFormatter getValueFormatter() { return valueFormatter; }
}
