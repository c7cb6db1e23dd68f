package taltelin.mcardio.classes;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import taltelin.mcardio.R;

/**
 * Opens a length picker in centimetres or inches (with one decimal) as soon as it is constructed.
 * The result is always passed back in whole centimetres.
 */
public class DialogL {
    // Ranges and starting values in cm by type: 0 height, 1 waist, 2 hips, 3 chest, 4 neck.
    private static final int[] MIN = {100, 40, 50, 50, 20};
    private static final int[] MAX = {250, 200, 200, 200, 70};
    private static final int[] DEF = {170, 80, 95, 95, 37};

    public DialogL(Context context, boolean unit, int value, Resultant r, int type) {
        this(context, unit, value, r, type, null);
    }

    public DialogL(Context context, final boolean unit, int value, final Resultant r, int type, String title) {
        if (r == null || context == null) return;
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title != null ? title : context.getResources().getStringArray(R.array.body_len_titles)[type]);
        dialog.setContentView(R.layout.wight_dialog);
        final NumberPicker numPicker = dialog.findViewById(R.id.wNum1);
        final NumberPicker numPicker2 = dialog.findViewById(R.id.wNum2);
        ((TextView) dialog.findViewById(R.id.wVal)).setText(unit ? R.string.txt_cm : R.string.txt_in);
        if (value <= 0) value = DEF[type];
        numPicker2.setMinValue(0);
        numPicker2.setMaxValue(9);
        if (unit) {
            numPicker.setMinValue(MIN[type]);
            numPicker.setMaxValue(MAX[type]);
            numPicker.setValue(value);
            numPicker2.setVisibility(View.GONE);
        } else {
            // Whole inches in the first picker, tenths in the second; 1 in = 2.54 cm.
            int tenths = Math.round(value / 0.254f);
            numPicker.setMinValue(Math.round(MIN[type] / 2.54f));
            numPicker.setMaxValue(Math.round(MAX[type] / 2.54f));
            numPicker.setValue(tenths / 10);
            numPicker2.setValue(tenths % 10);
        }
        numPicker.setWrapSelectorWheel(false);
        dialog.findViewById(R.id.wSet).setOnClickListener(v -> {
            r.result(unit ? numPicker.getValue() : Math.round((numPicker.getValue() * 10 + numPicker2.getValue()) * 0.254f));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.wCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public interface Resultant {
        void result(int res);
    }
}
