/*
 * Decides which single prompt, if any, to show on an activity. A pending State dialog takes
 * priority, and the purchase and rating prompts are considered only when PreRate reports a
 * connection. An "all workouts completed" flag in myprefs, set through setAllWorkoutsCompleted,
 * triggers a one-time completion offer and is cleared when it is read.
 */
package taltelin.mcardio.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import taltelin.mcardio.helpers.PreRate;
import taltelin.mcardio.helpers.Utils;
import taltelin.mcardio.Money2;
import taltelin.mcardio.R;

public class Dialogs {

    Activity activity;

    public static void showDialogs(Activity activity){
        if(State.hasState(activity)){
            State.showDialog(activity);
        }else{
            if(PreRate.isConnected(activity)) {
                if (isSetAllWorkoutsCompleted(activity)) {
                    // The flag is reset before the offer, so it is acted on only once, even for
                    // pro users, who see nothing.
                    setAllWorkoutsCompleted(activity, false);
                    if (!Money.isProEnabled(activity))
                        Money2.StartCompletedAll(activity);
                } else {
                    if (needToShowBuyPro(activity)) {
                        Money2.Start(activity);
                    }else
                    PreRate.init(activity, "feedback@app.example", activity.getString(R.string.prerate_emaail), false).showIfNeed();
                }
            }
        }
    }

    private static boolean needToShowBuyPro(Activity activity) {
        if(Money.isProEnabled(activity))return false;
        // 6*24 is 144 hours. When the check passes, the same key is passed to
        // setTimePassedFromStart before true is returned; pro users never get true.
        if(Utils.timePassedFromStart(activity, "needToShowBuyPro", Utils.TimePassedFromStart.hours,6*24)){
            Utils.setTimePassedFromStart(activity,"needToShowBuyPro");
            return true;
        }else{
            return false;
        }
    }

    static void setAllWorkoutsCompleted(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        sp.edit().putBoolean("setAllWorkoutsCompleted",value).apply();
    }
    private static boolean isSetAllWorkoutsCompleted(Context context) {
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        return sp.getBoolean("setAllWorkoutsCompleted", false);
    }

}
