/*
 * Tests for the Pro gate: without a purchase the Pro menu entry, the toolbar action, a locked
 * program and the sort toggle each start Money2, while a purchase delivered to Money2 turns Pro on
 * and unlocks programs. A purchase is simulated by building a Purchase from JSON and passing it to
 * Money2's onPurchasesUpdated with an OK result, so no store connection is needed. Also covered
 * are the custom workout dialog taking its time from the work_time setting, and the order of
 * prompts MainActivity shows on successive starts, driven by values seeded into myprefs.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import taltelin.mcardio.classes.Complex;
import taltelin.mcardio.classes.Money;

@RunWith(RobolectricTestRunner.class)
public class ProTest {

    /**
     * Builds and sets up a fresh MainActivity, then drains the main looper so startup work and
     * prompts are done.
     */
    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void nav(MainActivity a, int id) {
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports only what was
     * started since the previous call; null means nothing was started.
     */
    private static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * With null json the activity is only set up; otherwise exactly one purchase is delivered with
     * response code OK.
     */
    private static Money2 money2(String json) throws Exception {
        Money2 m = Robolectric.buildActivity(Money2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (json != null) m.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "signature")));
        return m;
    }

    /* Opens the program cid 3 from the program list and presses its choose button */
    private static void chooseProgram3(MainActivity a) {
        nav(a, R.id.nav_complexes);
        ListView list = a.findViewById(R.id.acList);
        // Position 2 is the third row; a freshly inflated row view is passed with the click.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dvcActive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void proStaysOffWithoutPurchase() throws Exception {
        MainActivity a = main();
        nav(a, R.id.nav_pro);
        // Each of the three entry points is checked right after its own action, since every
        // nextStarted call consumes the intent.
        assertEquals(Money2.class.getName(), nextStarted(a));
        shadowOf(a).clickMenuItem(R.id.action_getpro);
        assertEquals(Money2.class.getName(), nextStarted(a));
        chooseProgram3(a);
        assertEquals(Money2.class.getName(), nextStarted(a));

        // No store here: no price, the buy button stays off, restore finds nothing
        Money2 m = money2(null);
        // With no store there is no price, so m2Open stays disabled.
        assertFalse(m.findViewById(R.id.m2Open).isEnabled());
        m.findViewById(R.id.m2BRestore).performClick();
        assertEquals(m.getString(R.string.pro_toast_no), ShadowToast.getTextOfLatestToast());
        // A pending purchase grants nothing
        money2("{\"productId\":\"mcardio_pro\",\"purchaseToken\":\"t\",\"purchaseState\":4}");
        assertFalse(Money.isProEnabled(a));
        // The active program is still 1 because the earlier choice of program 3 was refused.
        assertEquals(1, (int) Complex.getActiveComplex(a));
    }

    @Test
    public void acknowledgedPurchaseTurnsProOnAndUnlocksProgram() throws Exception {
        Money2 m = money2("{\"productId\":\"mcardio_pro\",\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":true}");
        assertTrue(Money.isProEnabled(m));
        assertEquals(m.getString(R.string.money2HasPro), ShadowToast.getTextOfLatestToast());
        // After granting Pro, Money2 starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(m));

        // A new MainActivity reads Pro from shared state, so choosing program 3 starts nothing and
        // makes it active.
        MainActivity a = main();
        chooseProgram3(a);
        assertNull(nextStarted(a));
        assertEquals(3, (int) Complex.getActiveComplex(a));
    }

    @Test
    public void settingsReachCustomWorkoutDialog() {
        MainActivity a = main();
        nav(a, R.id.nav_settings);
        // Settings lives in the framework fragment manager, not the support one the other sections
        // use.
        PreferenceF pf = (PreferenceF) a.getFragmentManager().findFragmentById(R.id.mainFrame);
        assertEquals(a.getString(R.string.nav_settings), a.getTitle().toString());
        EditTextPreference work = (EditTextPreference) pf.findPreference("work_time");
        // The value persists; each time the dialog opens it reads the current work_time, so "40"
        // shows 40 and an empty value shows 30.
        work.setText("40");
        a.findViewById(R.id.mainBMyTrain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout list = a.findViewById(R.id.actList);
        ((CheckBox) list.getChildAt(4).findViewById(R.id.laCheck)).setChecked(true);
        assertEquals("40", customDialogTime(a).getText().toString());
        work.setText("");
        assertEquals("30", customDialogTime(a).getText().toString());

        // Sorting is Pro: the toggle opens the offer
        ShadowDialog.getLatestDialog().findViewById(R.id.dstSortMe).performClick();
        assertEquals(Money2.class.getName(), nextStarted(a));
    }

    /**
     * Presses actStart on every call, opening a new dialog that reflects the current preference.
     */
    private static TextView customDialogTime(MainActivity a) {
        a.findViewById(R.id.actStart).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.stdTime);
    }

    @Test
    public void startPromptOrderStateCompletedAllProOfferRate() {
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferences sp = c.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so both timestamps read as one week old.
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
        // commit writes synchronously, so the values are in place before the activity is built.
        sp.edit().putInt("st_done", 90).putBoolean("setAllWorkoutsCompleted", true)
                .putLong("needToShowBuyPro", weekAgo).putLong("preRateTime", weekAgo).commit();

        MainActivity a = main();
        assertNull(nextStarted(a));
        // st_done 90 is shown as "01:30", i.e. 90 seconds = 1 minute 30, and this first start
        // opens no activity.
        assertEquals(a.getString(R.string.train_state_text, "01:30"), message());
        sp.edit().remove("st_done").commit();

        // With st_done removed and setAllWorkoutsCompleted set, the next start opens Money2 with
        // the money2CompletedAll toast.
        a = main();
        assertEquals(Money2.class.getName(), nextStarted(a));
        assertEquals(a.getString(R.string.money2CompletedAll), ShadowToast.getTextOfLatestToast());

        a = main();
        assertEquals(Money2.class.getName(), nextStarted(a));

        // The fourth start opens nothing and shows the main_dialog_text dialog instead.
        a = main();
        assertNull(nextStarted(a));
        assertEquals(a.getString(R.string.main_dialog_text), message());
        // Shown just now: not again until some days have passed
        ShadowDialog.getLatestDialog().dismiss();
        // Clearing the recorded dialog means a null below proves the fifth start showed none.
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Fails unless the latest dialog is showing, then reads the platform alert layout's message
     * view.
     */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
