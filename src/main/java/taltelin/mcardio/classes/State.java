package taltelin.mcardio.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import taltelin.mcardio.R;

/**
 * The running workout's state in "myprefs": seconds done and its ComplexID. It stays when the
 * workout screen is left in the middle, and is cleared at a normal end.
 */
public class State {

    public static void save(Context context, int seconds, int complexId) {
        prefs(context).edit().putInt("st_done", seconds).putInt("st_cid", complexId).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove("st_done").remove("st_cid").apply();
    }

    public static boolean hasState(Activity activity) {
        return prefs(activity).getInt("st_done", 0) > 0;
    }

    /** Asks to record the part that was done or to drop it; the state is cleared either way. */
    public static void showDialog(final Activity activity) {
        final int done = prefs(activity).getInt("st_done", 0);
        final int cid = prefs(activity).getInt("st_cid", -1);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.train_state_title)
                .setMessage(activity.getString(R.string.train_state_text, String.format(Locale.US, "%02d:%02d", done / 60, done % 60)))
                .setCancelable(false)
                .setPositiveButton(R.string.train_state_record, (d, w) -> {
                    MTrain.saveTrain(activity, done, cid, false);
                    clear(activity);
                })
                .setNegativeButton(R.string.train_state_drop, (d, w) -> clear(activity))
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }
}
