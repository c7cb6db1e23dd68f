/*
 * Reads every reminder from tnotif and registers an AlarmManager alarm for each. Daily reminders
 * repeat from their next hour:minute, and one-time reminders fire once at their stored time only
 * while it is still ahead. cancel removes an alarm by building the same PendingIntent again from
 * the id.
 */
package taltelin.mcardio.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import taltelin.mcardio.helpers.Reciever;
import taltelin.mcardio.helpers.Utils;

/**
 * Schedules each reminder's broadcast to Reciever. The reminder's id is the request code and the
 * "extra", so setting it again replaces its earlier alarm.
 */
public class NotificationsSetter {
    public static void updateAllNotifications(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // now is read once before the loop, and every one-time reminder is compared against it.
        Calendar now = Utils.getCalendarTime("");
        for (Integer id : NotificationClass.getNotif(context)) {
            NotificationClass n = new NotificationClass(context, id);
            PendingIntent pi = getIntent(context, id);
            if (n.repeatType == 1) {
                Calendar next = nextTime(n.time.get(Calendar.HOUR_OF_DAY), n.time.get(Calendar.MINUTE));
                // With INTERVAL_DAY the alarm fires again at the same clock time on each following
                // day, counting from next.
                am.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
            } else if (n.time.after(now)) {
                am.set(AlarmManager.RTC_WAKEUP, n.time.getTimeInMillis(), pi);
            }
        }
    }

    public static void cancel(Context context, int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(getIntent(context, id));
    }

    /**
     * The first moment after now at hour:minute, today or tomorrow.
     */
    public static Calendar nextTime(int hour, int minute) {
        Calendar now = Utils.getCalendarTime("");
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Example: at 14:30:20, asking for 09:00 gives today 09:00, which is not after now, so it
        // becomes tomorrow 09:00. Asking for 14:30 also moves to tomorrow, because seconds are
        // zeroed.
        if (!c.after(now)) c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    private static PendingIntent getIntent(Context context, int id) {
        // With flags 0 the call returns the matching PendingIntent or creates one, so cancel only
        // needs the id to find the same alarm.
        return PendingIntent.getBroadcast(context, id,
                new Intent(context, Reciever.class).putExtra("extra", id), 0);
    }
}
