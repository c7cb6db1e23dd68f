/*
 * Robolectric tests that launch the main activity and check its home screen on a fresh install,
 * after a weight measurement is stored, and while drawer sections are opened and closed with back.
 * Each test gets its activity from start(), which runs the full lifecycle and drains the main
 * looper so posted work has finished before any assertion. The weight test writes straight into
 * the app's database and preferences before the activity exists, so the first load already sees
 * that data.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import taltelin.mcardio.db.PDBHelper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * setup() drives create, start, resume and visible; idling the main looper afterwards runs
     * anything those steps posted, so the views are filled when the caller reads them.
     */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Throws if the id is absent from the layout or is not a TextView, which fails the calling
     * test.
     */
    private String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void freshInstallShowsFirstProgramsActiveWorkout() {
        MainActivity a = start();
        // The expected name is the first entry of the cname array, the program a fresh install
        // starts on.
        assertEquals(a.getResources().getStringArray(R.array.cname)[0], text(a, R.id.mainProgName));
        // The first workout of program 1 holds exercises 1 2 4 5.
        assertEquals("4", text(a, R.id.mainCCount));
        // Only the shape is checked, two two-digit groups joined by a colon such as "12:30", not
        // the exact length.
        assertTrue(text(a, R.id.mainCLen).matches("\\d\\d:\\d\\d"));
        // With no measurement stored, mnL00 shows and mnL01 stays hidden; the next test shows
        // mnL01 appearing once a weight exists.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mnL00).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mnL01).getVisibility());
    }

    @Test
    public void storedWeightShowsSummary() {
        // Height 180 with the weight 81.0 below gives 81 / (1.80 × 1.80) = 81 / 3.24 = 25.00, the
        // BMI asserted at the end.
        RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", 0).edit().putInt("height", 180).apply();
        // PDBHelper.update runs on the application before the helper opens the database, the same
        // order every database-writing helper in these tests uses.
        PDBHelper.update(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = new PDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("mdate", "2026-01-02 10:00:00");
        cv.put("weight", "81.0");
        cv.put("talia", "-1");
        cv.put("bedra", "-1");
        cv.put("gryd", "-1");
        // The row is written before start(), so the activity's first load finds it.
        db.insert("tmeasures", null, cv);
        db.close();
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mnL01).getVisibility());
        assertEquals("81.0", text(a, R.id.mnCurW));
        assertEquals("kg", text(a, R.id.mnCurWU));
        assertEquals("25.00", text(a, R.id.mnBMI));
    }

    @Test
    public void drawerSectionsOpenAndBackReturnsHome() {
        MainActivity a = start();
        // The drawer handler is called directly; idling lets the fragment transaction commit
        // before mainFrame is checked.
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(R.id.nav_complexes));
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.mainFrame));
        // Back pops the section, leaving mainFrame empty and the title reset to app_name.
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.mainFrame));
        assertEquals(a.getString(R.string.app_name), a.getTitle().toString());
        // Statistics is not a fragment in mainFrame: it swaps mainLL for mainPokLL, and back swaps
        // them back.
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(R.id.nav_stat));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainPokLL).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.mainPokLL).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mainLL).getVisibility());
    }
}
