/*
 * Loads and updates workout programs stored in table tcomplex, together with their trainings in
 * tcomplextrain, through PDBHelper. Program ids from 1 to PROGRAMS_COUNT are built-in, with name,
 * description and icon from resources, and larger ids count as created. A program's active
 * training is its stored activetrain, or else its first training by level then cday. Marking a
 * training done moves that pointer to the next training. The active program id itself lives in
 * SharedPreferences "myprefs". Each method opens and closes its own database handle, so none of
 * them relies on a connection held elsewhere.
 */
package taltelin.mcardio.classes;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import taltelin.mcardio.R;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

public class Complex {
    public int cid = -11;
    public String name = "";
    String descr = "";
    public int hard = 0;
    int deleted = 0;

    public int activeTrain = -1;
    int payed = 0;
    public int trainCnt = 0;
    public int trainCntDone = 0;
    int totalTime = 0;
    int avgTime = 0;

    Context cont;
    /**
     * Stays -1 when the constructor finds no tcomplex row for the cid, which makes save insert
     * instead of update.
     */
    private int pk_id = -1;
    /**
     * Upper bound of built-in program ids. isCreated, getName, getDescr and the constructor all
     * compare cid against it.
     */
    public static int PROGRAMS_COUNT = 3;
    public Integer icon;

    /**
     * Returns the stored activetrain for the program, or when that is -1 the _id of its first
     * training ordered by level then cday. It returns -1 if neither exists.
     */
    public static int GetActiveTrain (Context context, int cid){
        int activetrain = -1;
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select activeTrain from tcomplex where cid = " + cid, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            activetrain = c.getInt(c.getColumnIndex("activetrain"));
        }
        if (activetrain == -1) {
            if (c != null) c.close();
            c = sldb.rawQuery("select _id from tcomplextrain where ccid = "+cid+" order by level asc, cday asc limit 1", null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                activetrain = c.getInt(c.getColumnIndex("_id"));
            }
        }
        if (c != null) c.close();
        sldb.close();
        db.close();
        return activetrain;
    }

    /**
     * For example, cid 4 is a created program and cid 3 is built-in.
     */
    public boolean isCreated(){
        return cid > PROGRAMS_COUNT;
    }
    public static boolean isCreated(int cid){
        return cid > PROGRAMS_COUNT;
    }
    /**
     * Fields not found in the database keep their defaults. Built-in programs then take their name
     * from resources, overriding the stored one.
     */
    public Complex(Context context, Integer cid) {
        this.cid = cid;
        this.cont = context;
        PDBHelper db = new PDBHelper(this.cont);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select * from tcomplex where cid = " + cid, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            name = c.getString(c.getColumnIndex("name"));
            pk_id = c.getInt(c.getColumnIndex("_id"));
            deleted = c.getInt(c.getColumnIndex("deleted"));
            payed = c.getInt(c.getColumnIndex("payed"));
            hard = c.getInt(c.getColumnIndex("hard"));
            activeTrain = c.getInt(c.getColumnIndex("activetrain"));
        }
        if (cid<=PROGRAMS_COUNT)name = getName(context, this.cid);
        descr = getDescr(context, this.cid);
        icon = getIconById(this.cid);
        // Same fallback as GetActiveTrain: the lowest level and cday training becomes active when
        // none is stored.
        if (activeTrain == -1) {
            if (c != null) c.close();
            c = sldb.rawQuery("select _id as id from tcomplextrain where ccid = "+this.cid+" order by level asc, cday asc limit 1", null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                activeTrain = c.getInt(c.getColumnIndex("id"));
            }
        }
        if (c != null) c.close();
        // Counts all trainings of the program and, through the case sum, those with cdonet above
        // zero as done.
        c = sldb.rawQuery(
                                "select count(*) as trainCnt," +
                                "   sum(case when cdonet > 0 then 1 else 0 end) as trainCntDone from tcomplextrain where ccid = "+this.cid,
                                null);
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            trainCnt = c.getInt(c.getColumnIndex("trainCnt"));
            trainCntDone = c.getInt(c.getColumnIndex("trainCntDone"));
        }
        if (c != null) c.close();
        sldb.close();
        db.close();
    }
    /**
     * Returns an empty string for ids outside 1 to PROGRAMS_COUNT. The id maps to array index id -
     * 1.
     */
    public static String getName(Context context, int id) {
        String res = "";
        if (1 <= id && id <= PROGRAMS_COUNT){
            res = context.getResources().getStringArray(R.array.cname)[id - 1];
        }
        return res;
    }
    /**
     * Created programs all share one generic description string.
     */
    private static String getDescr(Context context, int id) {
        return (1 <= id && id <= PROGRAMS_COUNT) ? context.getResources().getStringArray(R.array.cdescr)[id - 1] : context.getString(R.string.complexPersonal);
    }

    /**
     * Ids other than 2 and 3 fall back to the comp1 icon.
     */
    public static Integer getIconById(int id){
        int res = R.drawable.comp1;
        switch (id){
            case 1: res = R.drawable.comp1;
                break;
            case 2: res = R.drawable.comp2;
                break;
            case 3: res = R.drawable.comp3;
                break;
        }
        return res;
    }

    /**
     * Makes the non-deleted program with the smallest cid active. It leaves the preference
     * untouched when no such program exists.
     */
    static void setTopComplexToActive (Context context){
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select cid from tcomplex where deleted = 0 order by cid asc limit 1", null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                Complex.setActiveComplex(context, c.getInt(c.getColumnIndex("cid")));
            }
        }
        if (c != null) {
            c.close();
        }
        sldb.close();
        db.close();
    }

    static boolean checkComplexHasTrains (Context context, int cid){
        Boolean res = false;
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select count(*) as cnt from tcomplextrain where ccid = " + cid, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                res = c.getInt(c.getColumnIndex("cnt")) > 0;
            }
        }
        if (c != null) {
            c.close();
        }
        sldb.close();
        db.close();
        return res;
    }

    static int getActiveComplexCnt (Context context){
        int res = 0;
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select count(*) as cnt from tcomplex where deleted=0", null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                res = c.getInt(c.getColumnIndex("cnt"));
            }
        }
        if (c != null) {
            c.close();
        }
        sldb.close();
        db.close();
        return res;
    }

    /**
     * Averages exercise difficulty over the ids parsed from acts, using integer division. For
     * example, hards 2, 3 and 3 give 8 / 3 = 2. A null or empty list returns 0 before the
     * division.
     */
    static Integer getAvgHard(Context context, String acts){
        int res = 0;
        ArrayList<Integer> act_ids = Utils.getListFromString(acts);
        if (act_ids == null || act_ids.size() == 0) return 0;
        for(int i = 0; i < act_ids.size(); i++){
            res+=ExerciseData.getHard(context, act_ids.get(i));
        }
        return res/act_ids.size();
    }

    /**
     * Marks the training done with the current time first, then moves the program's active pointer
     * past it.
     */
    static void setCTrainDone (Context context, Integer trainId){
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cdonet", 1);
        cv.put("mdate", Utils.getNowToDb());
        sldb.update("tcomplextrain", cv, "_id = "+trainId, null);
        sldb.close();
        db.close();
        updateActiveTrain(context, trainId);
    }



    /**
     * Walks the program's trainings in level and cday order and looks at the one right after
     * trainId. If that one has payed 0, it becomes active. Otherwise the all-workouts-completed
     * flag is set and the pointer stays put. Example: with order 10, 11, 12 and trainId 11,
     * training 12 becomes active if payed is 0.
     */
    private static void updateActiveTrain (Context context, Integer trainId){
        int ccid = -1;
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select ccid from tcomplextrain where _id = " + trainId, null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                ccid = c.getInt(c.getColumnIndex("ccid"));
            }
        }
        //Search for the NEW active train
        int newActive = -1;
        if (c != null) c.close();
        c = sldb.rawQuery("select _id, cdonet, payed from tcomplextrain where ccid = " + ccid + " order by level, cday", null);
        if (c != null) {
            if (c.getCount() > 0) {
                boolean currentTrain = false;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    if (currentTrain) {
                        if (c.getInt(c.getColumnIndex("payed")) == 0) {
                            newActive = c.getInt(c.getColumnIndex("_id"));
                            break;
                        }else{
                            Dialogs.setAllWorkoutsCompleted(context, true);
                            break;
                        }
                    }
                    // Checked after the currentTrain test, so the matching row itself is never
                    // chosen. Only the row after it can be.
                    if (c.getInt(c.getColumnIndex("_id")) == trainId) {
                        currentTrain = true;
                    }
                    c.moveToNext();
                }
            }
        }
        if (c != null) {
            c.close();
        }
        if (newActive == -1) newActive = trainId; //Если не нашли новый, активная тренировка остается старой
        ContentValues cv = new ContentValues();
        cv.put("activetrain", newActive);
        sldb.update("tcomplex", cv, "cid = "+ccid, null);
        sldb.close();
        db.close();
    }

    /**
     * Returns 1 when no program has been chosen yet.
     */
    public static Integer getActiveComplex(Context context) {
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getInt("activecomplex", 1);
    }

    public static void setActiveComplex(Context context, Integer id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit();
        editor.putInt("activecomplex", id);
        editor.apply();
    }

    /**
     * Resets done flags and dates of every training in every program, and deletes every row of
     * tdcomplex. Trainings themselves are kept.
     */
    public static void clearData(Context context) {
        PDBHelper sqLiteOpenHelper = new PDBHelper(context);
        SQLiteDatabase writableDatabase = sqLiteOpenHelper.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.clear();
        contentValues.put("cdonet", 0);
        contentValues.put("mdate", "");
        writableDatabase.update("tcomplextrain", contentValues, null, null);
        writableDatabase.delete("tdcomplex", null, null);
        writableDatabase.close();
        sqLiteOpenHelper.close();
    }

    // Запрашивает время всех тренировок, чтобы получить общее и усредненное
    void getTrainTime() {
        // Sums MTrain.getTrainTime over each training row of this program. The average divides by
        // the trainCnt counted in the constructor, in integer arithmetic, and the trainCnt > 0
        // guard avoids division by zero.
        this.totalTime = 0;
        this.avgTime = 0;
        PDBHelper db = new PDBHelper(cont);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select * from tcomplextrain where ccid = "+cid, null);
        if (c != null && c.getCount()>0){
            c.moveToFirst();
            while (!c.isAfterLast()) {
                this.totalTime += MTrain.getTrainTime(cont, c.getString(c.getColumnIndex("act_ids")), c.getInt(c.getColumnIndex("tdo")), c.getInt(c.getColumnIndex("trest")), c.getInt(c.getColumnIndex("tready")), 1);
                c.moveToNext();
            }
        }
        if (trainCnt > 0) avgTime = this.totalTime / this.trainCnt;
        if (c != null) c.close();
        sldb.close();
        db.close();
    }

    /**
     * Writes only cid, name and deleted. The update path matches by cid, and the insert path is
     * taken when the constructor loaded no row.
     */
    public void save(){
        PDBHelper db = new PDBHelper(cont);
        SQLiteDatabase sldb = db.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cid", this.cid);
        cv.put("name", this.name);
        cv.put("deleted", this.deleted);
        if (this.pk_id == -1)
            sldb.insert("tcomplex", null, cv);
        else
            sldb.update("tcomplex", cv, "cid = "+this.cid, null);
        sldb.close();
        db.close();
    }

    /**
     * Persists only activeTrain, matched by the row _id captured in the constructor.
     */
    public void saveData(){
        PDBHelper db = new PDBHelper(cont);
        SQLiteDatabase sldb = db.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("activetrain", this.activeTrain);
        sldb.update("tcomplex", cv, "_id = "+this.pk_id, null);
        sldb.close();
        db.close();
    }
}
