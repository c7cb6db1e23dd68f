/*
 * Tests for the reminders section: a reminder saved through the floating button's dialog is
 * listed, scheduled as a daily alarm and, when the alarm fires, posts a notification; a blank name
 * saves nothing; opening the section drops passed one-time reminders and schedules the rest;
 * deleting a reminder unlists it and cancels its alarm. Seed reminders are written straight into
 * tnotif, with ntime formatted by Utils.getDateLine using "--", before the activity opens.
 * Scheduling is checked through Robolectric's shadow of the application's AlarmManager.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * The application context, shared with the activity, so database, alarms and notifications
     * seen here are the ones the app uses.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private MainActivity openReminders() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(R.id.nav_notif));
        ShadowLooper.idleMainLooper();
        return a;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Fills the dialog with name, 07:30 and daily repeat, then saves; the dialog is returned so
     * callers can check whether saving closed it.
     */
    private Dialog addThroughFab(MainActivity a, String name) {
        a.findViewById(R.id.fab).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ndName)).setText(name);
        TimePicker tp = d.findViewById(R.id.ndTime);
        tp.setCurrentHour(7);
        tp.setCurrentMinute(30);
        ((RadioGroup) d.findViewById(R.id.ndRepeat)).check(R.id.ndDaily);
        d.findViewById(R.id.ndSave).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    private void insert(String name, Calendar time, int repeat) {
        PDBHelper.update(ctx);
        SQLiteDatabase db = new PDBHelper(ctx).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("ntime", Utils.getDateLine(time, "--"));
        cv.put("repeat", repeat);
        db.insert("tnotif", null, cv);
        db.close();
    }

    @Test
    public void addedReminderIsListedScheduledAndNotifies() {
        MainActivity a = openReminders();
        // fnlND shows while no reminder exists.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fnlND).getVisibility());
        assertTrue(!addThroughFab(a, "Morning").isShowing());

        ListView list = a.findViewById(R.id.fnlList);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Morning", ((TextView) row.findViewById(R.id.lnName)).getText().toString());
        assertEquals("07:30", ((TextView) row.findViewById(R.id.lnTime)).getText().toString());
        assertEquals("Every day", ((TextView) row.findViewById(R.id.lnRepeat)).getText().toString());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger must lie after now, so when 07:30 has already passed today it falls on a
        // later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // The alarm's broadcast reaches Reciever, which posts the reminder under its id.
        alarms().fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is read from the tag on the row's lnName view.
        int id = (int) row.findViewById(R.id.lnName).getTag();
        assertNotNull(shadowOf(nm).getNotification(id));
    }

    @Test
    public void emptyNameSavesNothing() {
        MainActivity a = openReminders();
        Dialog d = addThroughFab(a, "  ");
        assertTrue(d.isShowing());
        assertEquals(ctx.getString(R.string.notifNoName), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fnlND).getVisibility());
        // A refused save schedules no alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void startDropsPassedOneTimeRemindersAndSchedulesTheRest() {
        Calendar past = Utils.getCalendarTime("");
        past.add(Calendar.HOUR_OF_DAY, -2);
        Calendar future = Utils.getCalendarTime("");
        future.add(Calendar.HOUR_OF_DAY, 2);
        // Of the three seeded rows, only the passed one-time reminder is dropped, leaving two
        // listed and two scheduled.
        insert("old once", past, 0);
        insert("old daily", past, 1);
        insert("later once", future, 0);
        MainActivity a = openReminders();
        assertEquals(2, ((ListView) a.findViewById(R.id.fnlList)).getAdapter().getCount());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The expected trigger is the future time cut to whole seconds, e.g. 1,000,123,456 ms
        // becomes 1,000,123,000.
        long once = future.getTimeInMillis() / 1000 * 1000;
        assertTrue(scheduled.stream().anyMatch(s -> s.getTriggerAtMs() == once && s.getIntervalMs() == 0));
        // The passed daily reminder is still scheduled, with a daily interval and its next trigger
        // after now.
        assertTrue(scheduled.stream().anyMatch(s -> s.getIntervalMs() == AlarmManager.INTERVAL_DAY
                && s.getTriggerAtMs() > System.currentTimeMillis()));
    }

    @Test
    public void deletingReminderUnlistsItAndCancelsItsAlarm() {
        insert("Evening", Utils.getCalendarTime(""), 1);
        MainActivity a = openReminders();
        assertEquals(1, alarms().getScheduledAlarms().size());
        ListView list = a.findViewById(R.id.fnlList);
        View row = list.getAdapter().getView(0, null, list);
        // A row click opens the edit dialog already filled with the reminder's name.
        list.performItemClick(row, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Evening", ((EditText) d.findViewById(R.id.ndName)).getText().toString());
        // Deleting returns the section to its empty state and leaves no alarm scheduled.
        d.findViewById(R.id.ndDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fnlND).getVisibility());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
