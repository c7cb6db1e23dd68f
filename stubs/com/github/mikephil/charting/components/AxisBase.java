// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.components;

/** What both axes share: the axis line and the grid lines, drawn unless turned off. */
public class AxisBase {
    boolean drawAxisLine = true;
    boolean drawGridLines = true;

    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
}
