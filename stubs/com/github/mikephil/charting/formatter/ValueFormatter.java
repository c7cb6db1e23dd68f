// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Text written at the end of each bar. */
public interface ValueFormatter {
    String getFormattedValue(float value, BarEntry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
