/*
 * Tests for the statistics panel: workouts written into tdcomplex with a date and ldoing seconds
 * are counted, summed and marked per day on the week, month and all-time pages of the pager. Pages
 * are told apart by how many day rows they hold, 7, 30 or 0. Restarting the activity through its
 * controller shows that onStart reloads the panel with workouts added meanwhile.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Dates the workout daysBack days before Utils.getCalendar's result, with a fixed 00:30:00
     * time.
     */
    private void workout(int daysBack, int seconds) {
        PDBHelper.update(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = new PDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Calendar c = Utils.getCalendar("");
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        ContentValues cv = new ContentValues();
        cv.put("mdate", Utils.getDateLine(c, "-") + " 00:30:00");
        cv.put("ldoing", seconds);
        db.insert("tdcomplex", null, cv);
        db.close();
    }

    /**
     * Takes an unstarted controller so the caller can later drive the lifecycle on the same
     * activity.
     */
    private MainActivity openStats(ActivityController<MainActivity> controller) {
        controller.setup();
        ShadowLooper.idleMainLooper();
        MainActivity a = controller.get();
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(R.id.nav_stat));
        ShadowLooper.idleMainLooper();
        return a;
    }

    // The page of the pager whose day list has the given number of days (7 week, 30 month, 0 all).
    private View page(MainActivity a, int days) {
        // Only the pager's current children are searched; ViewPager keeps just the pages next to
        // the current one, so the all-time page is reached after setCurrentItem(2).
        ViewPager vp = a.findViewById(R.id.mainPokVP);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View p = vp.getChildAt(i);
            if (((ViewGroup) p.findViewById(R.id.stDays)).getChildCount() == days) return p;
        }
        // Throws AssertionError when no page of that size exists.
        throw new AssertionError("no page with " + days + " days");
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * One character per day row in child order, 'x' where the mark shows and '.' where it does
     * not.
     */
    private String marks(View page) {
        ViewGroup days = page.findViewById(R.id.stDays);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days.getChildCount(); i++)
            sb.append(days.getChildAt(i).findViewById(R.id.stDayMark).getVisibility() == View.VISIBLE ? 'x' : '.');
        return sb.toString();
    }

    @Test
    public void recordedWorkoutsAreCountedAndMarkedPerPeriod() {
        workout(0, 600);
        workout(3, 125);
        workout(40, 3600);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = openStats(controller);
        assertEquals(View.GONE, a.findViewById(R.id.mainLL).getVisibility());
        View week = page(a, 7);
        // Only the workouts 0 and 3 days back fall in the week: 600 + 125 = 725 s = 00:12:05. The
        // 40-day one is outside both week and month.
        assertEquals("2", text(week, R.id.stCount));
        assertEquals("00:12:05", text(week, R.id.stTime));
        // Today is the first row, so the workout 3 days back marks the fourth.
        assertEquals("x..x...", marks(week));
        assertEquals("2", text(page(a, 30), R.id.stCount));

        // Another workout, then back to the activity: onStart reloads the panel.
        workout(1, 60);
        // Stopping and restarting runs onStart again, which reloads the panel with the workout
        // added 1 day back.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("3", text(page(a, 7), R.id.stCount));
        assertEquals("xx.x...", marks(page(a, 7)));

        ((ViewPager) a.findViewById(R.id.mainPokVP)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // All four workouts: 600 + 125 + 3600 + 60 = 4385 s = 1 h 13 min 5 s, shown as 01:13:05.
        assertEquals("4", text(page(a, 0), R.id.stCount));
        assertEquals("01:13:05", text(page(a, 0), R.id.stTime));
    }

    @Test
    public void noWorkoutsShowZero() {
        MainActivity a = openStats(Robolectric.buildActivity(MainActivity.class));
        View week = page(a, 7);
        // With no rows the week shows a zero count, zero time and no marks.
        assertEquals("0", text(week, R.id.stCount));
        assertEquals("00:00:00", text(week, R.id.stTime));
        assertEquals(".......", marks(week));
    }
}
