/*
 * Builds and shows a dialog in which the user sets up a workout before it starts: work, ready and
 * rest seconds and a number of circles, with the total length and calories recomputed through
 * MTrain after every button press. One constructor loads a stored complex by id through
 * ComplexTrain and seeds the values from it. The other takes a plain list of action ids and seeds
 * the values from the custom times in MSettings. In both, the four values live in one final int
 * array that every click listener captures, so each button reads and changes the same state. The
 * OK button passes the current values and two pro-only toggles to a new MTrain and starts its
 * activity; checkStart must pass before any dialog is built.
 */
package taltelin.mcardio.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import taltelin.mcardio.R;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * Has no fields: all the work happens in the constructors, so creating an instance is what shows
 * the dialog, and callers need not keep the reference.
 */
public class DialogSetTrain {


    /**
     * Shows the dialog for the stored complex whose id is idC. If checkStart fails, or the loaded
     * complex has no actions, it only shows a toast and no dialog appears.
     */
    public DialogSetTrain(final Activity c, Integer idC) {
        // checkStart reads the complex row from the database once; ComplexTrain then loads the
        // complex a second time to get the values used below.
        if(!checkStart(c, idC)){return;}
        final ComplexTrain cT = new ComplexTrain(c, idC);
        // checkStart also passes a complex whose action list is empty, so this check is the one
        // that stops an empty complex from opening the dialog.
        if (cT.lAct == null || cT.lAct.size() == 0) {
            Utils.toast(c, c.getString(R.string.actTrainND));
            return;
        }
        /*work, ready, rest, circles*/
        final int[] Params = {cT.tdo, cT.tready, cT.trest, 1};
        final Dialog stDialog = new Dialog(c);
        // The no-title feature has to be requested before setContentView, or the window still
        // reserves a title area.
        stDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (stDialog.getWindow() != null) {
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            stDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        stDialog.setContentView(R.layout.dialog_set_train);
        /*Binds*/
        final TextView
                stdTime = stDialog.findViewById(R.id.stdTime),
                stdReady = stDialog.findViewById(R.id.stdReady),
                stdRest = stDialog.findViewById(R.id.stdRest),
                stdCircle = stDialog.findViewById(R.id.stdCircle),
                dseLength = stDialog.findViewById(R.id.dseLength),
                dseCalories = stDialog.findViewById(R.id.dseCalories);
        TextView dseProgram = stDialog.findViewById(R.id.dseProgram);

        dseProgram.setText(cT.getNameN());
        // The shown values come straight from the complex, while circles always start at 1
        // whatever the complex holds.
        stdTime.setText(String.format("%d", cT.tdo));
        stdReady.setText(String.format("%d", cT.tready));
        stdRest.setText(String.format("%d", cT.trest));
        stdCircle.setText("1");
        // Params holds work, ready, rest and circles in that order. getTrainTime returns seconds;
        // for example, 125 seconds becomes 2 and 5 and is shown as 02:05 by the next line.
        int seconds = MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3]);
        String tLength = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        dseLength.setText(tLength);
        // Calories depend only on work time and circles, so the ready and rest buttons below
        // animate the length and never the calories.
        dseCalories.setText(String.format("%.0f", MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3])));
        ((TextView) stDialog.findViewById(R.id.dstActNum)).setText(String.format("%d", cT.lAct.size()));
        // A hard value outside 1 to 3 leaves the image the layout already defines.
        switch (cT.hard){
            case 1: ((ImageView)stDialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard1);break;
            case 2: ((ImageView)stDialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard2);break;
            case 3: ((ImageView)stDialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard3);break;
        }

        // Lowers work time in steps of 5 with a floor of 10. For example, 17 goes to 12, 12 snaps
        // to 10, and at 10 nothing happens. After the decrement, Params[0] + 5 rebuilds the old
        // value for the start of each animation.
        stDialog.findViewById(R.id.dstdom).setOnClickListener(v -> {
            if (Params[0] >= 15) {
                Params[0] -= 5;
                Utils.animateNumber(stdTime, Params[0] + 5, Params[0]);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0] + 5, Params[1], Params[2], Params[3]),
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
                );
                Utils.animateNumber(
                        dseCalories,
                        MTrain.getTrainCalories(c, cT.lAct, Params[0] + 5, Params[3]),
                        MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3])
                );
            } else if (Params[0] < 15 && Params[0] > 10) {
                // Values 11 to 14 snap to 10 instead of dropping below the floor. Params[0] still
                // holds the old value here, so the animations start from it.
                Utils.animateNumber(stdTime, Params[0], 10);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3]),
                        MTrain.getTrainTime(c, cT.lAct, 10, Params[1], Params[2], Params[3])
                );
                Utils.animateNumber(
                        dseCalories,
                        MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3]),
                        MTrain.getTrainCalories(c, cT.lAct, 10, Params[3])
                );
                // This assignment has to stay after the animations, which read the old value from
                // Params[0].
                Params[0] = 10;
            }
        });
        // Work time has no upper bound. Params[0] - 5 rebuilds the previous value so the
        // animations start where the display was.
        stDialog.findViewById(R.id.dstdop).setOnClickListener(v -> {
            Params[0] += 5;
            Utils.animateNumber(stdTime, Params[0] - 5, Params[0]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, cT.lAct, Params[0] - 5, Params[1], Params[2], Params[3]),
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
            );
            Utils.animateNumber(
                    dseCalories,
                    MTrain.getTrainCalories(c, cT.lAct, Params[0] - 5, Params[3]),
                    MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3])
            );
        });


        // Lowers ready time by 5 with a floor of 0. For example, 7 goes to 2, then 2 goes to 0,
        // and 0 stays 0.
        stDialog.findViewById(R.id.dstreadym).setOnClickListener(v -> {
            if (Params[1] >= 5) {
                Params[1] -= 5;
                Utils.animateNumber(stdReady, Params[1] + 5, Params[1]);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1] + 5, Params[2], Params[3]),
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
                );
            } else if (Params[1] < 5 && Params[1] > 0) {
                Utils.animateNumber(stdReady, Params[1], 0);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3]),
                        MTrain.getTrainTime(c, cT.lAct, Params[0], 0, Params[2], Params[3])
                );
                // Set last because both animations above read the old ready time.
                Params[1] = 0;
            }
        });
        stDialog.findViewById(R.id.dstreadyp).setOnClickListener(v -> {
            Params[1] += 5;
            Utils.animateNumber(stdReady, Params[1] - 5, Params[1]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1] - 5, Params[2], Params[3]),
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
            );
        });


        // Same floor-0 stepping as ready time, applied to rest. Here the length animation runs
        // before the number animation, since both only read values that are already computed.
        stDialog.findViewById(R.id.dstrm).setOnClickListener(v -> {
            if (Params[2] >= 5) {
                Params[2] -= 5;
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2] + 5, Params[3]),
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
                );
                Utils.animateNumber(stdRest, Params[2] + 5, Params[2]);
            } else if (Params[2] < 5 && Params[2] > 0) {
                Utils.animateNumber(stdRest, Params[2], 0);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3]),
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], 0, Params[3])
                );
                // Updated only after the animations, which use the old rest value as their start.
                Params[2] = 0;
            }
        });
        stDialog.findViewById(R.id.dstrp).setOnClickListener(v -> {
            Params[2] += 5;
            Utils.animateNumber(stdRest, Params[2] - 5, Params[2]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2] - 5, Params[3]),
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
            );
        });
        // Circles never go below 1, so a press at 1 does nothing. The circle count is set directly
        // with no animation, unlike the other fields.
        stDialog.findViewById(R.id.dstcm).setOnClickListener(v -> {
            if (Params[3] >= 2) {
                Params[3] -= 1;
                stdCircle.setText(String.valueOf(Params[3]));
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3] + 1),
                        MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
                );
                Utils.animateNumber(
                        dseCalories,
                        MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3] + 1),
                        MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3])
                );
            }
        });
        // Circles have no upper bound. Length and calories both scale from the old count to the
        // new one.
        stDialog.findViewById(R.id.dstcp).setOnClickListener(v -> {
            Params[3] += 1;
            stdCircle.setText(String.valueOf(Params[3]));
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3] - 1),
                    MTrain.getTrainTime(c, cT.lAct, Params[0], Params[1], Params[2], Params[3])
            );
            Utils.animateNumber(
                    dseCalories,
                    MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3] - 1),
                    MTrain.getTrainCalories(c, cT.lAct, Params[0], Params[3])
            );
        });

        // Each toggle starts unselected every time the dialog opens. Its selected state is the
        // only record of the choice and is read once, when OK is pressed.
        ImageView dstSortMe = stDialog.findViewById(R.id.dstSortMe);
        dstSortMe.setSelected(false);
        dstSortMe.setOnClickListener(v -> {
            // Without pro, the press opens the pro dialog and leaves the toggle as it was.
            if(Money.isProEnabled(c)){
                dstSortMe.setSelected(!dstSortMe.isSelected());
            } else Money.showProDialogue(c);
        });

        ImageView dstRazminka = stDialog.findViewById(R.id.dstRazminka);
        dstRazminka.setSelected(false);
        dstRazminka.setOnClickListener(v -> {
            // Same pro gate as the toggle above: a non-pro press shows the pro dialog and does not
            // change the selection.
            if(Money.isProEnabled(c)){
                dstRazminka.setSelected(!dstRazminka.isSelected());
            } else Money.showProDialogue(c);
        });

        stDialog.findViewById(R.id.stdBOK).setOnClickListener(v -> {
            // The MTrain constructor takes rest, work, ready, circles in that order, which differs
            // from the order in Params.
            final MTrain m = new MTrain(c, cT.lAct, Params[2], Params[0], Params[1], Params[3], dstSortMe.isSelected(), dstRazminka.isSelected());
            // Only this constructor records the complex id; the custom-list path leaves ComplexID
            // unset.
            m.ComplexID = idC;
            // The dialog is dismissed before the activity starts, so it is not left open behind
            // the training screen.
            stDialog.dismiss();
            c.startActivity(m.stTrain());
            c.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
        });
        // setLayout must come after setContentView to size the window. The width comes from
        // Utils.getDialogWidth, and the height wraps the content.
        stDialog.getWindow().setLayout(Utils.getDialogWidth(c, 95), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window animation style has to be set before show so that the opening transition uses
        // it.
        stDialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;

        stDialog.show();
    }

    /*Свой тренинг;*/
    public DialogSetTrain(final Activity c, ArrayList<Integer> listID) {
        // Rejects a null or empty id list with a toast. Unlike the stored-complex path, no
        // database lookup happens here.
        if(!checkStart(c, listID)){return;}
        final Dialog stDialog = new Dialog(c);
        stDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (stDialog.getWindow() != null) {
            stDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        stDialog.setContentView(R.layout.dialog_set_train);
        /*Binds*/
        final TextView
                stdTime = stDialog.findViewById(R.id.stdTime),
                stdReady = stDialog.findViewById(R.id.stdReady),
                stdRest = stDialog.findViewById(R.id.stdRest),
                stdCircle = stDialog.findViewById(R.id.stdCircle),
                dseLength = stDialog.findViewById(R.id.dseLength),
                dseCalories = stDialog.findViewById(R.id.dseCalories);
        TextView dseProgram = stDialog.findViewById(R.id.dseProgram);

        // The name comes from a fixed string resource because a custom list has no stored complex
        // name.
        dseProgram.setText(R.string.customProgram);
        /*work, ready, rest, circles*/
        final int[] Params = {MSettings.getCustomWorkTime(c), MSettings.getCustomReadyTime(c), MSettings.getCustomRestTime(c), 1};
        // Work, ready and rest come from MSettings custom times, while circles again start at 1.
        stdTime.setText(String.valueOf(Params[0]));
        stdReady.setText(String.valueOf(Params[1]));
        stdRest.setText(String.valueOf(Params[2]));
        // The length is computed from the raw id list with the same seconds-to-mm:ss formatting as
        // the other constructor.
        int seconds = MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3]);
        String tLength = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        dseLength.setText(tLength);
        // Difficulty is the value MTrain.getAvgHard returns for the list; anything outside 1 to 3
        // keeps the layout's default image.
        int hard = MTrain.getAvgHard(c, listID);
        if(hard==1){((ImageView)stDialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard1);} else
        if(hard==2){((ImageView)stDialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard2);} else
        if(hard==3){((ImageView)stDialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard3);}

        dseCalories.setText(String.format("%.0f", MTrain.getTrainCalories(c, listID, Params[0], Params[3])));
        ((TextView) stDialog.findViewById(R.id.dstActNum)).setText(String.format("%d", listID.size()));
        // The work decrement is delegated to decreaseWorkTime, which changes Params in place so
        // later presses and OK see the new value.
        stDialog.findViewById(R.id.dstdom).setOnClickListener(v -> {
            DialogSetTrain.decreaseWorkTime(Params, stdTime, dseLength, c, listID, dseCalories, v);
        });
        // Raises work time by 5 with no upper bound, animating time, length and calories from the
        // previous value.
        stDialog.findViewById(R.id.dstdop).setOnClickListener(v -> {
            Params[0] += 5;
            Utils.animateNumber(stdTime, Params[0] - 5, Params[0]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, listID, Params[0] - 5, Params[1], Params[2], Params[3]),
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
            );
            Utils.animateNumber(
                    dseCalories,
                    MTrain.getTrainCalories(c, listID, Params[0] - 5, Params[3]),
                    MTrain.getTrainCalories(c, listID, Params[0], Params[3])
            );
        });
        // Ready time steps down by 5 with a floor of 0; values 1 to 4 snap to 0.
        stDialog.findViewById(R.id.dstreadym).setOnClickListener(v -> {
            if (Params[1] >= 5) {
                Params[1] -= 5;
                Utils.animateNumber(stdReady, Params[1] + 5, Params[1]);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, listID, Params[0], Params[1] + 5, Params[2], Params[3]),
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
                );
            } else if (Params[1] < 5 && Params[1] > 0) {
                Utils.animateNumber(stdReady, Params[1], 0);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3]),
                        MTrain.getTrainTime(c, listID, Params[0], 0, Params[2], Params[3])
                );
                // Must follow the animations, which still read the old ready value.
                Params[1] = 0;
            }
        });
        // Raises ready time by 5. Only the length changes, since calories do not depend on ready
        // time.
        stDialog.findViewById(R.id.dstreadyp).setOnClickListener(v -> {
            Params[1] += 5;
            Utils.animateNumber(stdReady, Params[1] - 5, Params[1]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, listID, Params[0], Params[1] - 5, Params[2], Params[3]),
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
            );
        });


        // Rest time steps down by 5 with a floor of 0; values 1 to 4 snap to 0.
        stDialog.findViewById(R.id.dstrm).setOnClickListener(v -> {
            if (Params[2] >= 5) {
                Params[2] -= 5;
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2] + 5, Params[3]),
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
                );
                Utils.animateNumber(stdRest, Params[2] + 5, Params[2]);
            } else if (Params[2] < 5 && Params[2] > 0) {
                Utils.animateNumber(stdRest, Params[2], 0);
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3]),
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], 0, Params[3])
                );
                // Kept after the animations, which take the old rest value as their start.
                Params[2] = 0;
            }
        });
        // Raises rest time by 5 and animates only the length.
        stDialog.findViewById(R.id.dstrp).setOnClickListener(v -> {
            Params[2] += 5;
            Utils.animateNumber(stdRest, Params[2] - 5, Params[2]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2] - 5, Params[3]),
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
            );
        });
        // Circles stay at 1 or more, and a press at 1 is ignored.
        stDialog.findViewById(R.id.dstcm).setOnClickListener(v -> {
            if (Params[3] >= 2) {
                Params[3] -= 1;
                stdCircle.setText(String.valueOf(Params[3]));
                Utils.animateTime(
                        dseLength,
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3] + 1),
                        MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
                );
                Utils.animateNumber(
                        dseCalories,
                        MTrain.getTrainCalories(c, listID, Params[0], Params[3] + 1),
                        MTrain.getTrainCalories(c, listID, Params[0], Params[3])
                );
            }
        });
        // Adds one circle and scales length and calories from the previous count.
        stDialog.findViewById(R.id.dstcp).setOnClickListener(v -> {
            Params[3] += 1;
            stdCircle.setText(String.valueOf(Params[3]));
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3] - 1),
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
            );
            Utils.animateNumber(
                    dseCalories,
                    MTrain.getTrainCalories(c, listID, Params[0], Params[3] - 1),
                    MTrain.getTrainCalories(c, listID, Params[0], Params[3])
            );
        });

        ImageView dstSortMe = stDialog.findViewById(R.id.dstSortMe);
        dstSortMe.setSelected(false);
        // Same pro gate as in the stored-complex dialog: without pro, the selection is left
        // unchanged.
        dstSortMe.setOnClickListener(v -> {
            if(Money.isProEnabled(c)){
                dstSortMe.setSelected(!dstSortMe.isSelected());
            } else Money.showProDialogue(c);
        });

        ImageView dstRazminka = stDialog.findViewById(R.id.dstRazminka);
        dstRazminka.setSelected(false);
        // Pro-only toggle whose final state is passed to MTrain when OK is pressed.
        dstRazminka.setOnClickListener(v -> {
            if(Money.isProEnabled(c)){
                dstRazminka.setSelected(!dstRazminka.isSelected());
            } else Money.showProDialogue(c);
        });

        stDialog.findViewById(R.id.stdBOK).setOnClickListener(v -> {
            // Same argument order as the other constructor (rest, work, ready, circles), but no
            // ComplexID is set.
            final MTrain m = new MTrain(c, listID, Params[2], Params[0], Params[1], Params[3], dstSortMe.isSelected(), dstRazminka.isSelected());
            stDialog.dismiss();
            c.startActivity(m.stTrain());
            c.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
        });
        // Sized and animated the same way as the stored-complex dialog, after setContentView and
        // before show.
        stDialog.getWindow().setLayout(Utils.getDialogWidth(c, 95), ViewGroup.LayoutParams.WRAP_CONTENT);
        stDialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        stDialog.show();
    }

    /*Lowers the work time by 5, never below 10*/
    static void decreaseWorkTime(int[] Params, TextView stdTime, TextView dseLength, Activity c, ArrayList<Integer> listID, TextView dseCalories, View v) {
        // Works on the shared Params array in place. For example, 20 goes to 15 and 15 goes to 10.
        // Values 11 to 14 snap to 10, and 10 or less is left alone. Each animation rebuilds the
        // old value with + 5 after the decrement.
        if (Params[0] >= 15) {
            Params[0] -= 5;
            Utils.animateNumber(stdTime, Params[0] + 5, Params[0]);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, listID, Params[0] + 5, Params[1], Params[2], Params[3]),
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3])
            );
            Utils.animateNumber(
                    dseCalories,
                    MTrain.getTrainCalories(c, listID, Params[0] + 5, Params[3]),
                    MTrain.getTrainCalories(c, listID, Params[0], Params[3])
            );
        } else if (Params[0] < 15 && Params[0] > 10) {
            // In the snap branch, Params[0] still holds the old value, so the animations run from
            // it down to 10.
            Utils.animateNumber(stdTime, Params[0], 10);
            Utils.animateTime(
                    dseLength,
                    MTrain.getTrainTime(c, listID, Params[0], Params[1], Params[2], Params[3]),
                    MTrain.getTrainTime(c, listID, 10, Params[1], Params[2], Params[3])
            );
            Utils.animateNumber(
                    dseCalories,
                    MTrain.getTrainCalories(c, listID, Params[0], Params[3]),
                    MTrain.getTrainCalories(c, listID, 10, Params[3])
            );
            // Written last so the length and calorie animations above start from the old value.
            Params[0] = 10;
        }
    }

    /**
     * Opens the database, loads the tcomplextrain row with this _id, and parses its act_ids column
     * through Utils.getListFromString. It returns false, with a toast, when no row matches or the
     * parsed list is null.
     */
    private static boolean checkStart(Context activity, Integer idC) {
        boolean isOK;
        PDBHelper mPDBHelper = new PDBHelper(activity);
        SQLiteDatabase mDb = mPDBHelper.getReadableDatabase();
        // The id is concatenated into the SQL text. A null idC gives "_id = null", which matches
        // no row in SQLite, so the check fails.
        Cursor cCE = mDb.rawQuery("select * from tcomplextrain where _id = " + idC, null);
        if(cCE!=null && cCE.getCount()>0){
            // The cursor has to be moved to the first row before getString can read any column.
            cCE.moveToFirst();
            ArrayList<Integer> lA = Utils.getListFromString(cCE.getString(cCE.getColumnIndex("act_ids")));
            // Any non-null list passes, including an empty one; the caller checks the loaded
            // actions again.
            isOK = lA != null && lA.size() >= 0;
        } else isOK = false;
        // The cursor, helper and database are closed on every path before the result is returned.
        if(cCE!=null) cCE.close();
        mPDBHelper.close();
        mDb.close();
        // A failing check shows the same error toast as the list variant, so callers only need to
        // return.
        if(!isOK){Utils.toast(activity, activity.getString(R.string.DialogSetTrainError));}
        return isOK;
    }

    private static boolean checkStart(Context activity, List<Integer> listID) {
        // A null or empty list fails the check; any other list passes without its ids being looked
        // up.
        boolean isOK = listID != null && listID.size() != 0;
        if(!isOK){Utils.toast(activity, activity.getString(R.string.DialogSetTrainError));}
        return isOK;
    }
}
