/*
 * Formats stored kilograms and centimetres as display text, converting to pounds and inches when
 * unit is false. The suffix strings are chosen once in the constructor, so a later change to the
 * public unit field leaves them as they were.
 */
package taltelin.mcardio.helpers;

import android.content.Context;

import java.util.Locale;

import taltelin.mcardio.R;

/**
 * Shows stored kilograms and centimetres in the user's units: kg and cm when unit is true, lb and
 * in otherwise.
 */
public class Converter {
    public boolean unit;
    public String suf_w, suf_l;

    public Converter(Context context, boolean unit) {
        this.unit = unit;
        suf_w = context.getString(unit ? R.string.txt_kg : R.string.txt_lb);
        suf_l = context.getString(unit ? R.string.txt_cm : R.string.txt_in);
    }

    public String getValWe(float kg, boolean withSuffix) {
        if (kg <= 0) return "?";
        // Zero or negative gives "?"; 80 kg shows as 176.4 in pounds.
        String val = String.format(Locale.US, "%.1f", unit ? kg : Utils.getLB(kg));
        return withSuffix ? val + " " + suf_w : val;
    }

    public String getValLen(int cm, boolean withSuffix) {
        if (cm <= 0) return "?";
        // Centimetres stay whole, while inches get one decimal, so 172 cm gives 67.7.
        String val = unit ? String.format(Locale.US, "%d", cm) : String.format(Locale.US, "%.1f", cm / 2.54f);
        return withSuffix ? val + " " + suf_l : val;
    }

    public String getValueEmpty(int cm, boolean withSuffix) {
        // A value that is not positive gives empty text here instead of "?".
        return cm <= 0 ? "" : getValLen(cm, withSuffix);
    }
}
