/*
 * Robolectric tests that drive MainActivity through the start-workout dialog into TrainActivity,
 * then check what the database and the saved workout state hold afterwards. startWorkout is the
 * shared path: it sets the dialog to 10 and 2 circles, keeps the length the dialog shows, and
 * builds TrainActivity from the intent MainActivity issued. recorded reads back the tdcomplex
 * table, so each test can compare the row count and the recorded seconds with what was run. The
 * last test skips the activities and checks the exercise order in the intent that MTrain builds.
 */
package taltelin.mcardio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import taltelin.mcardio.classes.Complex;
import taltelin.mcardio.classes.MTrain;
import taltelin.mcardio.classes.State;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
    /**
     * The application context is also used for PDBHelper and for the static Complex, MTrain and
     * State calls, so those calls see the same data the activities write.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /* mainBStartTrain, work time minus until it stops at 10, 2 circles, OK; length[0] gets the shown length. */
    private ActivityController<TrainActivity> startWorkout(MainActivity main, String[] length) {
        main.findViewById(R.id.mainBStartTrain).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 10; i++) d.findViewById(R.id.dstdom).performClick();
        d.findViewById(R.id.dstcp).performClick();
        // Runs five seconds of queued main-looper work, so anything the clicks posted has been
        // applied before the text views are read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("10", ((TextView) d.findViewById(R.id.stdTime)).getText().toString());
        assertEquals("2", ((TextView) d.findViewById(R.id.stdCircle)).getText().toString());
        length[0] = ((TextView) d.findViewById(R.id.dseLength)).getText().toString();
        d.findViewById(R.id.stdBOK).performClick();
        // Robolectric does not launch the started activity by itself, so the intent MainActivity
        // passed to startActivity is taken here and TrainActivity is built from it; setup runs
        // create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TrainActivity.class, intent).setup();
    }

    /* {row count, ldoing of the last row} of tdcomplex */
    private int[] recorded() {
        SQLiteDatabase db = new PDBHelper(ctx).getReadableDatabase();
        // Each test asserts exactly one row, so max(ldoing) is that row's value.
        Cursor c = db.rawQuery("select count(*), max(ldoing) from tdcomplex", null);
        c.moveToFirst();
        int[] res = {c.getInt(0), c.getInt(1)};
        c.close();
        db.close();
        return res;
    }

    @Test
    public void workoutRunsToItsEndAndIsRecorded() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Kept so the test can check that a finished workout moves the active training on.
        int first = Complex.GetActiveTrain(ctx, 1);
        String[] length = new String[1];
        ActivityController<TrainActivity> train = startWorkout(main.get(), length);
        // Lets thirty minutes of scheduled work run; the next assertion requires the workout to
        // have ended and closed its activity by then.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertTrue(train.get().isFinishing());

        int[] row = recorded();
        assertEquals(1, row[0]);
        // ldoing is read as seconds: for example, 125 becomes "02:05", and that text must equal
        // the length the dialog showed.
        assertEquals(length[0], String.format(Locale.US, "%02d:%02d", row[1] / 60, row[1] % 60));
        assertNotEquals(first, Complex.GetActiveTrain(ctx, 1));
        assertFalse(State.hasState(main.get()));

        // The expected next date is two days after the calendar Utils returns here.
        Calendar planned = Utils.getCalendar("");
        planned.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(Utils.getDateLine(planned, "-"), MTrain.getWdate(ctx));
        // Takes MainActivity through pause, stop, restart and resume, so the screen shows the new
        // date before it is read.
        main.pause().stop().restart().start().resume();
        String shown = ((TextView) main.get().findViewById(R.id.dtdNTrainM)).getText().toString();
        assertTrue(shown, shown.endsWith(Utils.getDotDate(planned)));
    }

    @Test
    public void workoutLeftInTheMiddleIsOfferedForRecording() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int first = Complex.GetActiveTrain(ctx, 1);
        ActivityController<TrainActivity> train = startWorkout(main.get(), new String[1]);
        // Stops 25.5 seconds into the workout; the row checked below holds 25, so the half second
        // is not counted.
        ShadowLooper.idleMainLooper(25500, TimeUnit.MILLISECONDS);
        // Destroying TrainActivity in the middle of the workout must leave saved state behind for
        // MainActivity to find.
        train.pause().stop().destroy();
        assertTrue(State.hasState(main.get()));

        // A fresh MainActivity finds that state and asks about it in an AlertDialog; pressing its
        // positive button records the part that was done.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        int[] row = recorded();
        assertEquals(1, row[0]);
        assertEquals(25, row[1]);
        assertFalse(State.hasState(main.get()));
        // A part of a workout does not move the program on.
        assertEquals(first, Complex.GetActiveTrain(ctx, 1));
    }

    @Test
    public void warmUpPutsWarmUpExercisesFirstAfterShuffle() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MTrain m = new MTrain(a, new ArrayList<>(Arrays.asList(5, 2, 7, 1, 9)), 10, 30, 10, 1, true, true);
        ArrayList<Integer> order = m.stTrain().getIntegerArrayListExtra(TrainActivity.EXTRA_ACTS);
        // The order is shuffled, so only the members of the first two places and of the last three
        // are compared, not their order.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(order.subList(0, 2)));
        assertEquals(new HashSet<>(Arrays.asList(5, 7, 9)), new HashSet<>(order.subList(2, 5)));
    }
}
