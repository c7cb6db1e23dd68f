/*
 * Shows a two-wheel weight picker, whole units on the first wheel and a single 0–9 digit on the
 * second. It is preset from a given weight and reports the chosen value through Resultant when Set
 * is tapped; Cancel closes it without a callback.
 */
package taltelin.mcardio.classes;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import taltelin.mcardio.helpers.Utils;
import taltelin.mcardio.R;

public class DialogW {
    public DialogW(Context activity, final boolean unit,final float weight, final Resultant r, String title) {
        // With no callback or no context, nothing is shown.
        if(r==null||activity==null)return;
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.setContentView(R.layout.wight_dialog);
        final NumberPicker numPicker = dialog.findViewById(R.id.wNum1);
        final NumberPicker numPicker2 = dialog.findViewById(R.id.wNum2);
        numPicker.setWrapSelectorWheel(false);
        numPicker2.setMaxValue(9);
        numPicker2.setMinValue(0);
        // A unit of true selects the 30–180 range; false selects 80–550 and relabels the unit text
        // to txt_lb.
        if(unit){
            numPicker.setMaxValue(180);
            numPicker.setMinValue(30);
        }else{
            numPicker.setMaxValue(550);
            numPicker.setMinValue(80);
            ((TextView)dialog.findViewById(R.id.wVal)).setText(activity.getString(R.string.txt_lb));
        }
        numPicker2.setWrapSelectorWheel(false);
        // A weight of zero or less leaves both wheels at their minimum. Otherwise, in the pound
        // mode, the weight is converted with Utils.getLB before being split into the whole part
        // and the digit.
        if(weight>0){
            numPicker.setValue(Utils.getKGOnly(unit ? weight : Utils.getLB(weight)));
            numPicker2.setValue(Utils.getGOnly(!unit ? Utils.getLB(weight) : weight));
        }
        dialog.findViewById(R.id.wSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In the pound mode the combined value goes through Utils.getKG before reaching
                // the callback, so the value is converted both on the way in and on the way out.
                if(unit)
                    r.result(Utils.getDoubleFrom2Int(numPicker.getValue(), numPicker2.getValue()));
                else
                    r.result(Utils.getKG(Utils.getDoubleFrom2Int(numPicker.getValue(), numPicker2.getValue())));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.wCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint; //style id
        }
        dialog.show();
    }

    public interface Resultant{
        void result(float weight);
    }
}
