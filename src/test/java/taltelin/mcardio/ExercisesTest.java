/*
 * Robolectric tests of the exercise list on the main screen and of the swipe viewer it opens. The
 * list is reached by its button or by the navigation menu and holds one row per entry of
 * ExerciseData.aIM, with exercise id n at child n - 1. Its start button opens a setup dialog for
 * the checked ids, or only shows a toast when none is checked. The viewer tests page through with
 * the previous and next buttons and check which one is hidden at each end.
 */
package taltelin.mcardio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import taltelin.mcardio.classes.ExerciseData;
import taltelin.mcardio.classes.MTrain;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * byButton picks the entry point; idling lets the list be built before its rows are read.
     */
    private MainActivity openList(boolean byButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (byButton) main.findViewById(R.id.mainBMyTrain).performClick();
        else main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_act));
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private View row(MainActivity main, int id) {
        // Exercise ids start at 1, rows at 0.
        return ((LinearLayout) main.findViewById(R.id.actList)).getChildAt(id - 1);
    }

    @Test
    public void pickedExercisesStartAsCustomWorkout() {
        MainActivity main = openList(true);
        assertEquals(ExerciseData.aIM.length, ((LinearLayout) main.findViewById(R.id.actList)).getChildCount());
        for (int id : new int[]{2, 5, 7}) ((CheckBox) row(main, id).findViewById(R.id.laCheck)).setChecked(true);
        main.findViewById(R.id.actStart).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows 3 exercises and 1 circle for the ids 2, 5 and 7.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.dstActNum)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.stdCircle)).getText().toString());
        ArrayList<Integer> picked = new ArrayList<>(Arrays.asList(2, 5, 7));
        // The expected length comes from MTrain.getTrainTime on the same ids with 30, 10, 10 and
        // 1, shown as mm:ss.
        int seconds = MTrain.getTrainTime(main, picked, 30, 10, 10, 1);
        assertEquals(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60),
                ((TextView) dialog.findViewById(R.id.dseLength)).getText().toString());

        dialog.findViewById(R.id.stdBOK).performClick();
        Intent train = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainActivity.class.getName(), train.getComponent().getClassName());
        // The workout receives the ids in the order they appear in the list.
        assertEquals(picked, train.getIntegerArrayListExtra(TrainActivity.EXTRA_ACTS));
    }

    @Test
    public void startWithNothingPickedOnlyToasts() {
        MainActivity main = openList(false);
        // Dialogs are counted first so the test can show that pressing start opened none.
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.actStart).performClick();
        assertEquals(main.getString(R.string.DialogSetTrainError), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void viewerPagesThroughExercises() {
        MainActivity main = openList(true);
        row(main, 2).findViewById(R.id.laIcon).performClick();
        SwipeViewOfExercises sv = Robolectric.buildActivity(SwipeViewOfExercises.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The icon of id 2 opens the viewer at page index 1.
        assertEquals(1, sv.pager.getCurrentItem());
        assertPage(sv, 2);
        assertEquals(View.VISIBLE, sv.svPrev.getVisibility());

        sv.svPrev.performClick();
        // Idling a second lets the page change and the button updates it posts finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, sv.pager.getCurrentItem());
        // On the first page the previous button is invisible, not gone.
        assertEquals(View.INVISIBLE, sv.svPrev.getVisibility());
        assertPage(sv, 1);

        int last = ExerciseData.aIM.length - 1;
        // Steps one page at a time to the last index, where next becomes invisible.
        for (int i = 0; i < last; i++) {
            sv.svNext.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(last, sv.pager.getCurrentItem());
        assertEquals(View.VISIBLE, sv.svPrev.getVisibility());
        assertEquals(View.INVISIBLE, sv.svNext.getVisibility());
    }

    private void assertPage(SwipeViewOfExercises sv, int id) {
        for (Fragment f : sv.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages may be created, but only the shown one is resumed, so its texts
            // are the ones compared.
            if (!f.isResumed()) continue;
            ExerciseViewer page = (ExerciseViewer) f;
            assertEquals(ExerciseData.getName(sv, id), page.aName.getText().toString());
            assertEquals(ExerciseData.getDescr(sv, id), page.aDescr.getText().toString());
            assertEquals(ExerciseData.getMuscles(sv, id), page.aMuscle.getText().toString());
            return;
        }
        throw new AssertionError("no page shown");
    }
}
