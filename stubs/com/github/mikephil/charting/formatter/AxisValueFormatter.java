// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Label text for a position on an axis. */
public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
