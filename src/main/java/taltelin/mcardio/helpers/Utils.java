/*
 * Static helpers with no state of their own except the time stamps in "myprefs". Date strings
 * round-trip through getCalendarTime and getDateLine, whose "--" form is the first pattern tried
 * when parsing. Id lists round-trip through getListFromString and getStringFromList. Weights and
 * lengths are split into whole and tenth parts for pickers by getKGOnly and getGOnly and joined
 * back with getDoubleFrom2Int.
 */
package taltelin.mcardio.helpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small shared helpers: toasts, dates in the app's string forms, id lists, number parsing, unit
 * conversion, text animations and time stamps kept in "myprefs".
 */
public class Utils {

    public enum TimePassedFromStart {seconds, minutes, hours, days}

    /**
     * Order matters: a string with a time also begins like the bare date form, so the full form is
     * tried first to keep the time of day.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd.MM.yyyy"};

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * "" gives now; otherwise the first of the app's date forms that parses. An unreadable string
     * also gives now.
     */
    public static Calendar getCalendarTime(String date) {
        Calendar cal = Calendar.getInstance();
        if (date == null || date.equals("")) return cal;
        for (String format : DATE_FORMATS) {
            try {
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over, so such a string falls through to the next form and finally
                // to now.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                sdf.setLenient(false);
                // cal is only changed on a successful parse, so a failure leaves the current time
                // in it.
                cal.setTime(sdf.parse(date));
                return cal;
            } catch (ParseException ignored) {
            }
        }
        return cal;
    }

    /**
     * Like getCalendarTime, with the time of day cleared.
     */
    public static Calendar getCalendar(String date) {
        Calendar cal = getCalendarTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * "." dd.MM.yyyy, "-" yyyy-MM-dd, "t" HH:mm, "--" yyyy-MM-dd HH:mm:ss (the database's form).
     */
    public static String getDateLine(Calendar cal, String type) {
        String format;
        switch (type) {
            case ".": format = "dd.MM.yyyy"; break;
            case "-": format = "yyyy-MM-dd"; break;
            case "t": format = "HH:mm"; break;
            default: format = "yyyy-MM-dd HH:mm:ss"; break;
        }
        return new SimpleDateFormat(format, Locale.US).format(cal.getTime());
    }

    public static String getNowToDb() {
        return getDateLine(getCalendarTime(""), "--");
    }

    public static String getDotDate(Calendar cal) {
        return getDateLine(cal, ".");
    }

    public static String getDotDateNoYear(Calendar cal) {
        return new SimpleDateFormat("dd.MM", Locale.US).format(cal.getTime());
    }

    /**
     * Reads ids separated by spaces or commas. Null or empty text gives an empty list.
     */
    public static ArrayList<Integer> getListFromString(String text) {
        ArrayList<Integer> list = new ArrayList<>();
        if (text == null) return list;
        // Splits on runs of spaces and commas. Parts that are empty or unreadable parse to -1 and
        // are dropped, along with zero and negative ids, so "3, 5 ,x" gives [3, 5].
        for (String part : text.trim().split("[\\s,]+")) {
            int id = getIntData(part);
            if (id > 0) list.add(id);
        }
        return list;
    }

    public static String getStringFromList(ArrayList<Integer> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : list) {
            // The separator goes only between items, so an empty list gives "".
            if (sb.length() > 0) sb.append(separator);
            sb.append(id);
        }
        return sb.toString();
    }

    public static int getIntData(String text) {
        float value = getDoubleData(text);
        // Fractions are cut toward zero, so "2.9" gives 2; unreadable text and a literal -1 both
        // give -1.
        return value == -1 ? -1 : (int) value;
    }

    public static float getDoubleData(String text) {
        try {
            // Null text throws on trim and is caught with the parse errors, so it also returns -1.
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static float getLB(float kg) {
        return kg * 2.20462f;
    }

    public static float getKG(float lb) {
        return lb / 2.20462f;
    }

    /**
     * Whole part and first decimal digit of the value rounded to one decimal, so 80.96 gives 81
     * and 0.
     */
    public static int getKGOnly(float value) {
        return Math.round(value * 10) / 10;
    }

    public static int getGOnly(float value) {
        // Tenth digit of the value rounded to one decimal: 78.46 becomes 785, giving 5.
        return Math.round(value * 10) % 10;
    }

    public static float getDoubleFrom2Int(int whole, int tenth) {
        // Joins the picker parts back: 78 and 5 give 78.5.
        return whole + tenth / 10f;
    }

    public static void animateNumber(final TextView view, float from, final float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        // Frames show whole numbers only, rounded by %.0f.
        animator.addUpdateListener(a -> view.setText(String.format(Locale.US, "%.0f", (float) a.getAnimatedValue())));
        animator.start();
    }

    public static void animateTime(final TextView view, int fromSec, int toSec) {
        ValueAnimator animator = ValueAnimator.ofInt(fromSec, toSec);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            int sec = (int) a.getAnimatedValue();
            // Seconds shown as mm:ss, so 125 gives 02:05; minutes are not capped at 59.
            view.setText(String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
        });
        animator.start();
    }

    public static int getDialogWidth(Context context, float percent) {
        // percent is taken of the screen width in pixels: 1080 px at 90 gives 972.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * percent / 100);
    }

    public static boolean getDeviceHeight(Context context, int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Returns whether the display is at least px pixels tall, not the height itself.
        return metrics.heightPixels >= px;
    }

    /**
     * True once the given time has passed since the stamp stored under key. The first call only
     * stores the stamp.
     */
    public static boolean timePassedFromStart(Context context, String key, TimePassedFromStart unit, int amount) {
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // A missing key means this is the first call: the stamp is written and false returned, so
        // the wait starts now.
        if (!sp.contains(key)) {
            setTimePassedFromStart(context, key);
            return false;
        }
        // Whole seconds since the stamp, then cut down by integer division, so 71 hours counts as
        // 2 days and does not reach 3.
        long passed = (System.currentTimeMillis() - sp.getLong(key, 0)) / 1000;
        switch (unit) {
            case minutes: passed /= 60; break;
            case hours: passed /= 60 * 60; break;
            case days: passed /= 60 * 60 * 24; break;
            default: break;
        }
        return passed >= amount;
    }

    public static void setTimePassedFromStart(Context context, String key) {
        // Overwriting the stamp restarts the wait that timePassedFromStart measures.
        context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
