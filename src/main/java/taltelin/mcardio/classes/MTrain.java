package taltelin.mcardio.classes;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import taltelin.mcardio.TrainActivity;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * A workout ready to run: its exercises and times in seconds. ComplexID is the tcomplextrain _id
 * of a program's workout, -1 for a custom one.
 */
public class MTrain {
    public Integer ComplexID = -1;
    private final Activity activity;
    private final ArrayList<Integer> lAct;
    private final int rest, work, ready, circles;
    private final boolean sort, warmup;

    public MTrain(Activity activity, ArrayList<Integer> lAct, int rest, int work, int ready, int circles, boolean sort, boolean warmup) {
        this.activity = activity;
        this.lAct = lAct;
        this.rest = rest;
        this.work = work;
        this.ready = ready;
        this.circles = circles;
        this.sort = sort;
        this.warmup = warmup;
    }

    /** The workout screen's Intent. The order is fixed here: shuffled if sort, warm-ups first if warmup. */
    public Intent stTrain() {
        ArrayList<Integer> order = new ArrayList<>(lAct);
        if (sort) Collections.shuffle(order);
        if (warmup) Collections.sort(order, (a, b) -> Boolean.compare(ExerciseData.getMType(a) != 2, ExerciseData.getMType(b) != 2));
        Intent intent = new Intent(activity, TrainActivity.class);
        intent.putIntegerArrayListExtra(TrainActivity.EXTRA_ACTS, order);
        intent.putExtra(TrainActivity.EXTRA_REST, rest);
        intent.putExtra(TrainActivity.EXTRA_WORK, work);
        intent.putExtra(TrainActivity.EXTRA_READY, ready);
        intent.putExtra(TrainActivity.EXTRA_CIRCLES, circles);
        intent.putExtra(TrainActivity.EXTRA_CID, ComplexID == null ? -1 : ComplexID);
        return intent;
    }

    /**
     * Length in seconds: the ready time once, then every exercise of every circle for work seconds,
     * with rest seconds between two exercises (also between circles, none after the last one).
     * An empty list gives 0.
     */
    public static int getTrainTime(Context context, ArrayList<Integer> lAct, int work, int ready, int rest, int circles) {
        int n = lAct == null ? 0 : lAct.size() * circles;
        if (n <= 0) return 0;
        return ready + n * work + (n - 1) * rest;
    }

    public static int getTrainTime(Context context, String act_ids, int tdo, int trest, int tready, int circles) {
        return getTrainTime(context, Utils.getListFromString(act_ids), tdo, tready, trest, circles);
    }

    /** Calories burned: 4 kcal a minute of work for each difficulty step of the exercise. */
    public static float getTrainCalories(Context context, ArrayList<Integer> lAct, int work, int circles) {
        float res = 0;
        if (lAct == null) return 0;
        for (Integer id : lAct) res += 4 * ExerciseData.getHard(context, id) * work / 60f;
        return res * circles;
    }

    /** Same rule as Complex.getAvgHard: the truncated average difficulty, 0 for an empty list. */
    public static int getAvgHard(Context context, ArrayList<Integer> lAct) {
        if (lAct == null) return 0;
        return Complex.getAvgHard(context, Utils.getStringFromList(lAct, " "));
    }

    /** The next planned workout's date ("yyyy-MM-dd"), "" while none is planned. */
    public static String getWdate(Context context) {
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("wdate", "");
    }

    /** True when the planned date is before today. */
    public static boolean trainMissed(Context context) {
        String wdate = getWdate(context);
        return !wdate.equals("") && Utils.getCalendar(wdate).before(Utils.getCalendar(""));
    }

    /**
     * Records a workout in tdcomplex. A finished one also moves its program on (ComplexID set) and
     * plans the next workout two days later.
     */
    public static void saveTrain(Context context, int seconds, int complexId, boolean finished) {
        int ccid = complexId > 0 ? new ComplexTrain(context, complexId).ccid : -1;
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("mdate", Utils.getNowToDb());
        cv.put("ldoing", seconds);
        cv.put("ccid", ccid);
        sldb.insert("tdcomplex", null, cv);
        sldb.close();
        db.close();
        if (!finished) return;
        if (complexId > 0) Complex.setCTrainDone(context, complexId);
        Calendar next = Utils.getCalendar("");
        next.add(Calendar.DAY_OF_MONTH, 2);
        context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit()
                .putString("wdate", Utils.getDateLine(next, "-")).apply();
    }
}
