// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart that holds the bars, in pixels. */
public class ViewPortHandler {
    public final RectF contentRect = new RectF();
}
