/*
 * Robolectric tests of the Calculators pages, which take profile values from "myprefs" and
 * measurements from tmeasures. Each test writes those inputs directly, opens the activity, moves
 * its view pager to the page under test and reads the fragment's text. Expected values are worked
 * out in the comments beside them.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.XAxis;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import taltelin.mcardio.db.PDBHelper;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Height in cm, sex true for a man, and sheya 38, the value subtracted in the fat formulas
     * below.
     */
    private void profile(int height, boolean man) {
        ctx.getSharedPreferences("myprefs", 0).edit().putInt("height", height).putBoolean("sex", man)
                .putInt("sheya", 38).apply();
    }

    /**
     * Inserts one measurement straight into the database, at a fixed time; "-1" fills the values a
     * test does not use.
     */
    private void measure(String weight, String talia, String bedra) {
        // Opening for writing creates and seeds the database on first use, so the table exists.
        SQLiteDatabase db = new PDBHelper(ctx).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("mdate", "2026-01-02 10:00:00");
        cv.put("weight", weight);
        cv.put("talia", talia);
        cv.put("bedra", bedra);
        cv.put("gryd", "-1");
        db.insert("tmeasures", null, cv);
        db.close();
    }

    private Calculators open() {
        return Robolectric.buildActivity(Calculators.class).setup().get();
    }

    private <T extends Fragment> T page(Calculators a, int position, Class<T> type) {
        // Switching without smooth scroll and then idling attaches the page's fragment before it
        // is looked for. The search goes by type because other pages' fragments can be attached
        // too.
        a.mainViewPager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("page " + position + " not shown");
    }

    private String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void bmiFromHeightAndLastWeight() {
        profile(180, true);
        measure("80.0", "-1", "-1");
        // Opened the way the main screen opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.addCalc(null);
        Intent started = shadowOf(main).getNextStartedActivity();
        Calculators a = Robolectric.buildActivity(Calculators.class, started).setup().get();
        // 80 / 1.8² = 24.69.
        assertEquals("24.69", text(page(a, 0, calc_bmi.class), R.id.bmi));
    }

    @Test
    public void fatFollowsSexWaistNeckHipsAndHeight() {
        profile(180, true);
        // The weight is -1 here, because the fat result uses sex, waist, neck, hips and height
        // only.
        measure("-1.0", "85", "100");
        calc_fat f = page(open(), 1, calc_fat.class);
        // 495 / (1.0324 - 0.19077 log10(85 - 38) + 0.15456 log10(180)) - 450
        assertEquals("16.11%", text(f, R.id.fat));
        // 495 / (1.29579 - 0.35004 log10(85 + 100 - 38) + 0.221 log10(180)) - 450
        f.radioW.setChecked(true);
        // Checking radioW switches to the formula that adds the hips.
        assertEquals("28.00%", text(f, R.id.fat));
    }

    @Test
    public void fatWithoutWaistIsUnknown() {
        profile(180, true);
        // With no measurement stored there is no waist, so the result shows as ?%.
        assertEquals("?%", text(page(open(), 1, calc_fat.class), R.id.fat));
    }

    @Test
    public void caloriesAtActivityLevelWithTargetBars() {
        profile(180, true);
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        // The birth date is exactly 30 years back, in the dd.MM.yyyy form, so the age is 30.
        ctx.getSharedPreferences("myprefs", 0).edit().putString("bdate", String.format("%02d.%02d.%d",
                born.get(Calendar.DAY_OF_MONTH), born.get(Calendar.MONTH) + 1, born.get(Calendar.YEAR))).apply();
        measure("80.0", "-1", "-1");
        calc_eat f = page(open(), 2, calc_eat.class);
        // Entry 3 is the 1.55 activity factor; idling delivers the selection to its listener.
        f.spinnerFAT.setSelection(3);
        ShadowLooper.idleMainLooper();
        // 10 * 80 + 6.25 * 180 - 5 * 30 + 5 = 1780, times 1.55
        assertEquals("2759 " + ctx.getString(R.string.caloryday), text(f, R.id.calcCAL));

        // The bar labels are calorie targets of 1780 ± 500 and ± 1000, in the order gain 1 kg,
        // gain 0.5 kg, lose 1 kg, lose 0.5 kg, keep.
        XAxis x = f.hc.getXAxis();
        String[] labels = {"2780 -   Gain 1 kg a week", "2280 -   Gain 0.5 kg a week", "780 -   Lose 1 kg a week",
                "1280 -   Lose 0.5 kg a week", "1780 -   Keep weight"};
        for (int i = 0; i < labels.length; i++)
            assertEquals(labels[i], x.getValueFormatter().getFormattedValue(i, x));
        // Laying out and drawing onto a bitmap checks that the chart renders these values without
        // throwing.
        f.hc.layout(0, 0, 480, 320);
        f.hc.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));

        // A new birth date recalculates at once: 34 years old, 1760 times 1.55
        f.getView().findViewById(R.id.calBD).performClick();
        DatePickerDialog dpd = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Four years earlier: an age of 34 lowers the base by 5 × 4 = 20.
        dpd.updateDate(born.get(Calendar.YEAR) - 4, born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2728 " + ctx.getString(R.string.caloryday), text(f, R.id.calcCAL));
    }
}
