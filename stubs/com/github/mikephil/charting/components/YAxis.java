// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.components;

/** The value axis along the bars. */
public class YAxis extends AxisBase {
    private boolean drawLabels = true;

    public void setDrawLabels(boolean draw) { drawLabels = draw; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }
}
