/*
 * Robolectric tests of the body-parameter and measurement screens, driven by the clicks a user
 * makes. An activity is built, the button, menu item or call that starts the next one is used, and
 * next() builds that started activity from its intent. Picker values go in through the latest
 * shown dialog. Results are checked three ways: preferences read back through MParameters, the row
 * count of tmeasures, and the texts the screens show.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import taltelin.mcardio.classes.DialogL;
import taltelin.mcardio.classes.MParameters;
import taltelin.mcardio.db.PDBHelper;

@RunWith(RobolectricTestRunner.class)
public class BodyTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity to resumed; idling the main looper lets posted work fill the screen
     * before it is read.
     */
    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Uses the intent most recently started by from, so it must follow the click or call that
     * starts the activity.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Idles after the click so handlers that post work have finished before the caller asserts.
     */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Sets the open picker dialog (weight or length) and presses its set button.
    private void pick(int whole, int tenth) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.wNum1)).setValue(whole);
        ((NumberPicker) d.findViewById(R.id.wNum2)).setValue(tenth);
        d.findViewById(R.id.wSet).performClick();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private long rows() {
        // A new helper opens, and if needed creates, the same database the app writes.
        PDBHelper h = new PDBHelper(ctx);
        long n = DatabaseUtils.queryNumEntries(h.getReadableDatabase(), "tmeasures");
        h.close();
        return n;
    }

    /**
     * day is a day of the month at month index 0. A talia of 0 or less skips waist and hips,
     * leaving a measurement with weight only.
     */
    private void measure(Activity from, int day, int weight, int tenth, int talia, int bedra) {
        AddMeasure m = next(from, AddMeasure.class);
        ((DatePicker) m.findViewById(R.id.amDate)).updateDate(2026, 0, day);
        click(m, R.id.amWeight);
        pick(weight, tenth);
        if (talia > 0) {
            click(m, R.id.amTalia);
            pick(talia, 0);
            click(m, R.id.amBedra);
            pick(bedra, 0);
        }
        shadowOf(m).clickMenuItem(R.id.menu_doneclick);
        assertTrue(m.isFinishing());
    }

    @Test
    public void parametersSavedAndShownInPounds() {
        MainActivity a = main();
        a.addParameters(null);
        Parameters p = next(a, Parameters.class);
        // radioM sets sex to true and radioLF switches to pounds, so the 150 picked below is in
        // pounds.
        click(p, R.id.radioM);
        click(p, R.id.radioLF);
        click(p, R.id.mwWeight);
        pick(150, 0);
        click(p, R.id.showMyDate);
        DatePickerDialog dpd = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month index 9 comes back as 10 in the stored dd.MM.yyyy
        // text.
        dpd.updateDate(1985, 9, 10);
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(p).clickMenuItem(R.id.menu_doneclick);

        MParameters mp = new MParameters(ctx);
        assertTrue(mp.sex);
        assertFalse(mp.unit);
        assertEquals("10.10.1985", mp.bdate);
        // 150 lb is stored in kilograms: 150 / 2.20462 = 68.04.
        assertEquals("68.04", mp.wweight);
        // The start weight (85 kg when none is stored) is kept as a first measurement.
        assertEquals("85.00", mp.sweight);
        assertEquals(1, rows());

        a.addParameters(null);
        p = next(a, Parameters.class);
        assertTrue(((RadioButton) p.findViewById(R.id.radioM)).isChecked());
        assertEquals("10.10.1985", text(p, R.id.showMyDate));
        // 68.04 kg converts back to 150.0023 lb, which prints as 150.0.
        assertEquals("150.0 lb", text(p, R.id.mwWeight));
        assertEquals(View.GONE, p.findViewById(R.id.mWeightL).getVisibility());

        a = main();
        assertEquals("lb", text(a, R.id.mnCurBU));
        assertEquals("150.0", text(a, R.id.mnCurB));
        // 187.4 is the 85 kg start weight in pounds (85 × 2.20462 = 187.39).
        assertEquals("187.4", text(a, R.id.mnCurW));
    }

    @Test
    public void measurementsReachSummaryAndIndicators() {
        // Height goes into preferences before the screen opens so BMI can be computed: 78.5 / 1.8²
        // = 24.23.
        ctx.getSharedPreferences("myprefs", 0).edit().putInt("height", 180).apply();
        MainActivity a = main();
        a.addMeasure(null);
        measure(a, 5, 80, 0, 90, 100);
        a.addMeasure(null);
        measure(a, 10, 78, 5, -1, -1);

        a = main();
        // The later, weight-only measurement supplies the current weight.
        assertEquals("78.5", text(a, R.id.mnCurW));
        assertEquals("24.23", text(a, R.id.mnBMI));
        assertEquals("31.75", text(a, R.id.mnFAT));

        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(R.id.nav_pok));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.mainPokLL.getVisibility());
        assertEquals(View.GONE, a.mainLL.getVisibility());
        ListView lv = (ListView) a.mainPokVP.getChildAt(0);
        assertEquals(2, lv.getCount());
        // Newest row first. Each row shows its change from the row below (78.5 - 80.0 = -1.5), and
        // the oldest has none.
        assertEquals("10.01.2026   78.5 kg   -1.5", lv.getItemAtPosition(0));
        assertEquals("05.01.2026   80.0 kg", lv.getItemAtPosition(1));

        // Tapping a value edits its row: the change updates it, no row is added.
        lv.performItemClick(null, 0, 0);
        AddMeasure m = next(a, AddMeasure.class);
        assertEquals("78.5 kg", text(m, R.id.amWeight));
        click(m, R.id.amWeight);
        pick(79, 0);
        shadowOf(m).clickMenuItem(R.id.menu_doneclick);
        assertEquals(2, rows());
        // update() reloads the list before it is read again.
        a.pokazInit.update();
        ShadowLooper.idleMainLooper();
        lv = (ListView) a.mainPokVP.getChildAt(0);
        assertEquals("10.01.2026   79.0 kg   -1.0", lv.getItemAtPosition(0));
    }

    @Test
    public void emptyMeasurementStoresNothing() {
        MainActivity a = main();
        a.addMeasure(null);
        AddMeasure m = next(a, AddMeasure.class);
        shadowOf(m).clickMenuItem(R.id.menu_doneclick);
        assertTrue(m.isFinishing());
        assertEquals(0, rows());
    }

    @Test
    public void lengthInInchesComesBackInCentimetres() {
        int[] res = {0};
        // false asks for inches: 172 cm is 67.72 in, split into 67 and 7 on the pickers.
        new DialogL(ctx, false, 172, r -> res[0] = r, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(67, ((NumberPicker) d.findViewById(R.id.wNum1)).getValue());
        assertEquals(7, ((NumberPicker) d.findViewById(R.id.wNum2)).getValue());
        d.findViewById(R.id.wSet).performClick();
        // Setting 67.7 in unchanged returns 172, since 67.7 × 2.54 = 171.96.
        assertEquals(172, res[0]);
        new DialogL(ctx, false, 172, r -> res[0] = r, 0);
        pick(70, 0);
        // 70.0 in is 177.8 cm, returned as 178.
        assertEquals(178, res[0]);
    }
}
