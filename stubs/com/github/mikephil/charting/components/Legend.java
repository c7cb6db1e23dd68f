// Small stand-in for the MPAndroidChart library (not served by any registry here): only what calc_eat uses.
package com.github.mikephil.charting.components;

/** The data set's colour and label under the chart. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
}
