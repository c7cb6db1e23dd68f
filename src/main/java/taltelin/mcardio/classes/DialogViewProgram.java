/*
 * Builds and shows a popup describing one training program. A Complex loaded for program_id
 * supplies the name, description, icon, difficulty and aggregated training time, which are written
 * into the dialog_view_complex layout. Which buttons appear depends on activeComplex and on the
 * paid flag: -1 leaves only an OK button, the currently active program hides the activate button,
 * and a paid program sends that button to the pro purchase dialog. Choosing a free, inactive
 * program that has trains reports back through DialogViewProgramI.start, while the view button
 * opens ViewComplex for the same program id.
 */
package taltelin.mcardio.classes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import taltelin.mcardio.helpers.Utils;
import taltelin.mcardio.R;
import taltelin.mcardio.ViewComplex;

public class DialogViewProgram {

    public static void show(
            final Activity activity,
            final DialogViewProgramI dialogViewProgramI,
            final int program_id,
            final int activeComplex){

        final Complex complex = new Complex(activity, program_id);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // Only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_view_complex);
        ((TextView) dialog.findViewById(R.id.dvcName)).setText(complex.name);
        // An empty description hides both the text and its label, so no blank section is left.
        dialog.findViewById(R.id.dvcDescr).setVisibility((complex.descr.equals("") ? View.GONE : View.VISIBLE));
        dialog.findViewById(R.id.dvcDescrL).setVisibility((complex.descr.equals("") ? View.GONE : View.VISIBLE));
        ((TextView) dialog.findViewById(R.id.dvcDescr)).setText(complex.descr);
        ((ImageView) dialog.findViewById(R.id.dvcPhoto)).setImageResource(complex.icon);

        // fills totalTime, avgTime and trainCnt
        complex.getTrainTime();
        ((TextView) dialog.findViewById(R.id.dvcTotalTime)).setText(String.format(Locale.US, "%02d:%02d:%02d",complex.totalTime/60/60,(complex.totalTime / 60)%60,complex.totalTime%60));
        ((TextView) dialog.findViewById(R.id.dvcAvg)).setText(String.format(Locale.US, "%02d:%02d",complex.avgTime/60,complex.avgTime%60));
        ((TextView) dialog.findViewById(R.id.dvcTotal)).setText(String.format(Locale.US, "%d",complex.trainCnt));
        // A trainCnt of 0 hides the days label. The time fields above are split from seconds: a
        // totalTime of 3725 shows 01:02:05 and an avgTime of 125 shows 02:05.
        dialog.findViewById(R.id.dvcTimeDaysL).setVisibility((complex.trainCnt == 0 ? View.GONE : View.VISIBLE));

        ((TextView) dialog.findViewById(R.id.dvcTimeDays)).setText(String.format(Locale.US, "%d %s", (complex.trainCnt * 2) - 1,activity.getString(R.string.dvpDays)));

        // Difficulty 2 and 3 have their own images; every other value, including 1, falls back to
        // hard1.
        ImageView hardView = dialog.findViewById(R.id.dvcHard);
        if (complex.hard == 2) {
            hardView.setImageResource(R.drawable.hard2);
        } else if (complex.hard == 3) {
            hardView.setImageResource(R.drawable.hard3);
        } else {
            hardView.setImageResource(R.drawable.hard1);
        }
        // The program that is already active gets no activate button.
        if (activeComplex == complex.cid) {
            dialog.findViewById(R.id.dvcActive).setVisibility(View.GONE);
        }
        // For a paid program the same button is relabelled, and its click handler opens the pro
        // dialog instead of activating the program.
        if(complex.payed==1){
            ((TextView)dialog.findViewById(R.id.dvcActive)).setText(R.string.ac_getcomplex);
        }
        dialog.findViewById(R.id.dvcActive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any branch runs, so it is gone even when nothing else
                // happens, for example when the active program is tapped.
                dialog.dismiss();
                if(complex.payed==0) {
                    if (activeComplex != complex.cid) {
                        // Activation requires the program to have trains; otherwise only an
                        // explanatory toast is shown and the callback is not called.
                        if (Complex.checkComplexHasTrains(activity, complex.cid)) {
                            Utils.toast(activity, activity.getString(R.string.ac_toast_choosed) + ": " + complex.name);
                            dialogViewProgramI.start();
                        } else {
                            Utils.toast(activity, activity.getString(R.string.checkComplexHasTrains));
                        }
                    }
                }else{
                    Money.showProDialogue(activity);
                }
            }
        });
        dialog.findViewById(R.id.dvcView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the detail screen with the program_id that was passed in, not with
                // complex.cid.
                ViewComplex.Start(activity, program_id);
            }
        });
        // An activeComplex of -1 turns the dialog into an info-only view with just OK; this runs
        // after the listeners are set, so those buttons simply cannot be reached.
        if(activeComplex==-1){
            dialog.findViewById(R.id.dvcView).setVisibility(View.GONE);
            dialog.findViewById(R.id.dvcActive).setVisibility(View.GONE);
            dialog.findViewById(R.id.dvcOk).setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.dvcOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Width comes from Utils.getDialogWidth and height follows the content; the animation
        // style is set before show so it applies when the window appears.
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 95.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.show();
    }

    /**
     * Callback for the caller to act on a newly chosen program. It runs only from the activate
     * button, after the toast, and only for a free program that is not already active and has
     * trains.
     */
    public interface DialogViewProgramI {
        void start();
    }

}
