package taltelin.mcardio.classes;

import android.content.Context;
import android.preference.PreferenceManager;

import taltelin.mcardio.helpers.Utils;

/**
 * The custom workout times set in the settings screen, in seconds. An empty or unreadable value
 * gives the default.
 */
public class MSettings {

    public static int getCustomWorkTime(Context context) {
        return get(context, "work_time", 30);
    }

    public static int getCustomReadyTime(Context context) {
        return get(context, "ready_time", 10);
    }

    public static int getCustomRestTime(Context context) {
        return get(context, "rest_time", 10);
    }

    private static int get(Context context, String key, int def) {
        int value = Utils.getIntData(PreferenceManager.getDefaultSharedPreferences(context).getString(key, ""));
        return value < 0 ? def : value;
    }
}
