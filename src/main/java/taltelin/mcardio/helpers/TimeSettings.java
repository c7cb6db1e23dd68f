package taltelin.mcardio.helpers;

import android.content.Context;

/**
 * Timing of PreRate's rate prompt. Mode 0 = never shown, 1 = shown, 2 = never ask again.
 */
public class TimeSettings {
    private static final String TIME_KEY = "preRateTime";
    private static final int DAYS = 3;

    /*The first call stores the start time, later calls leave it as it is*/
    public static void setFirstStartTime(Context context) {
        Utils.timePassedFromStart(context, TIME_KEY, Utils.TimePassedFromStart.days, DAYS);
    }

    /*DAYS after the first start or the last showing, unless mode is 2*/
    public static boolean needShowPreRateDialog(Context context) {
        if (getShowMode(context) == 2) return false;
        return Utils.timePassedFromStart(context, TIME_KEY, Utils.TimePassedFromStart.days, DAYS);
    }

    public static void saveLastShowTime(Context context) {
        Utils.setTimePassedFromStart(context, TIME_KEY);
    }

    public static void setShowMode(Context context, int mode) {
        context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putInt("preRateMode", mode).apply();
    }

    private static int getShowMode(Context context) {
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getInt("preRateMode", 0);
    }
}
