/*
 * Tests for the program list: choosing a program makes it active, a locked program opens Money2,
 * the home screen's chooser opens ViewComplex with free and locked workouts, and user programs are
 * created, filled, renamed and deleted while built-in ones refuse editing. Helpers find a row by
 * the cid text in its lcID view rather than by position, then fire the list's click listeners
 * directly with that row. Names go through the latest AlertDialog, whose custom view is an
 * EditText. Created programs take cid 4 and then 5, and deletion does not free a cid for reuse.
 */
package taltelin.mcardio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taltelin.mcardio.classes.Complex;

@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {

    /**
     * The overload taking an activity reopens the list on an existing MainActivity, which lets a
     * test come back after working in ViewComplex.
     */
    private MainActivity openPrograms() {
        return openPrograms(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private MainActivity openPrograms(MainActivity main) {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_complexes));
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The list row of program cid, as AllComplexes draws it. */
    private View row(MainActivity main, int cid) {
        ListView list = main.findViewById(R.id.acList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.lcID)).getText().toString().equals(String.valueOf(cid))) return v;
        }
        return null;
    }

    private void choose(MainActivity main, int cid) {
        ListView list = main.findViewById(R.id.acList);
        // Position and id are passed as 0, so the chosen program is told apart only by the row
        // view handed to the listener.
        list.getOnItemClickListener().onItemClick(list, row(main, cid), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dvcActive).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void longTap(MainActivity main, int cid) {
        ListView list = main.findViewById(R.id.acList);
        list.getOnItemLongClickListener().onItemLongClick(list, row(main, cid), 0, 0);
    }

    /**
     * Sets the name, presses the given dialog button and idles so the resulting list or database
     * work completes.
     */
    private void nameDialog(String name, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void choosingProgramMakesItActive() {
        MainActivity main = openPrograms();
        // Keeps the cursor the list was showing, so the test can check that choosing a program
        // closes it.
        Cursor shown = ((AllComplexes) main.getSupportFragmentManager().findFragmentById(R.id.mainFrame)).cursor;
        choose(main, 2);
        assertTrue(shown.isClosed());
        assertEquals(2, (int) Complex.getActiveComplex(main));
        assertEquals(main.getString(R.string.ac_workon) + ": " + Complex.getName(main, 2),
                ((TextView) main.findViewById(R.id.acName)).getText().toString());
    }

    @Test
    public void lockedProgramOpensProOffer() {
        MainActivity main = openPrograms();
        // Program 3 shows its lcLocked marker before it is chosen.
        assertEquals(View.VISIBLE, row(main, 3).findViewById(R.id.lcLocked).getVisibility());
        choose(main, 3);
        // The refused choice leaves program 1 active.
        assertEquals(1, (int) Complex.getActiveComplex(main));
        assertEquals(Money2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewedProgramGetsFreeWorkoutButLockedOneOffersPro() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainBChooseTrain).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch the started activity, so the captured intent is used to
        // build ViewComplex here.
        ViewComplex view = Robolectric.buildActivity(ViewComplex.class, intent).setup().get();
        ListView workouts = view.findViewById(R.id.vcList);
        // The built-in program lists 6 workouts and hides vcAdd.
        assertEquals(6, workouts.getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.vcAdd).getVisibility());

        // Position 4 is locked: ViewComplex stays open and starts Money2. Position 1 is free: the
        // view finishes and that Train's id becomes program 1's active workout.
        workouts.getOnItemClickListener().onItemClick(workouts, null, 4, 0);
        assertFalse(view.isFinishing());
        assertEquals(Money2.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        workouts.getOnItemClickListener().onItemClick(workouts, null, 1, 0);
        assertTrue(view.isFinishing());
        assertEquals(((ViewComplex.Train) workouts.getAdapter().getItem(1)).id, Complex.GetActiveTrain(main, 1));
    }

    @Test
    public void createdProgramWithWorkoutIsChosenAndShown() {
        MainActivity main = openPrograms();
        main.findViewById(R.id.acBottom).performClick();
        // A blank name starts nothing.
        nameDialog(" ", AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.acBottom).performClick();
        nameDialog("My legs", AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewComplex.class.getName(), intent.getComponent().getClassName());
        ViewComplex view = Robolectric.buildActivity(ViewComplex.class, intent).setup().get();
        view.findViewById(R.id.vcAdd).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // Three entries are ticked in the multi-choice list, which is why the home screen later
        // shows a count of 3.
        for (int i : new int[]{4, 6, 7}) shadowOf(pick).clickOnItem(i);
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ListView workouts = view.findViewById(R.id.vcList);
        assertEquals(1, workouts.getAdapter().getCount());
        workouts.getOnItemClickListener().onItemClick(workouts, null, 0, 0);
        assertTrue(view.isFinishing());

        // Returns to the list on the same MainActivity so the new program's row is loaded.
        openPrograms(main);
        assertEquals("My legs", ((TextView) row(main, 4).findViewById(R.id.lcName)).getText().toString());
        choose(main, 4);
        assertEquals(4, (int) Complex.getActiveComplex(main));
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_main));
        assertEquals("My legs", ((TextView) main.findViewById(R.id.mainProgName)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.mainCCount)).getText().toString());
    }

    @Test
    public void createdProgramIsRenamedAndDeletedButBuiltInStays() {
        MainActivity main = openPrograms();
        // A built-in program answers a long tap with the programs_builtin toast and no dialog.
        longTap(main, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.programs_builtin), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.acBottom).performClick();
        nameDialog("Mine", AlertDialog.BUTTON_POSITIVE);
        // Reopening reloads the list so the new program's row with cid 4 exists.
        openPrograms(main);

        longTap(main, 4);
        nameDialog("Renamed", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Renamed", ((TextView) row(main, 4).findViewById(R.id.lcName)).getText().toString());
        // Making 4 active lets the delete step show the active program falling back to 1.
        Complex.setActiveComplex(main, 4);
        longTap(main, 4);
        // The neutral button deletes, so the name text is not used.
        nameDialog("", AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, (int) Complex.getActiveComplex(main));
        assertNull(row(main, 4));
        assertEquals(main.getString(R.string.ac_workon) + ": " + Complex.getName(main, 1),
                ((TextView) main.findViewById(R.id.acName)).getText().toString());

        // the deleted row keeps cid 4, so the next program gets 5
        main.findViewById(R.id.acBottom).performClick();
        nameDialog("Next", AlertDialog.BUTTON_POSITIVE);
        // Loads the program by cid 5 to confirm the next creation skipped 4.
        assertEquals("Next", new Complex(main, 5).name);
    }
}
