package taltelin.mcardio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import taltelin.mcardio.R;

/**
 * The app's database. It is created on first use with the built-in programs (cid 1 to
 * PROGRAMS_COUNT) and their workouts.
 */
public class PDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mcardio.db";
    private static final int DB_VERSION = 1;

    /*Exercise ids of each built-in program's workouts, in level and cday order*/
    private static final String[][] WORKOUTS = {
            {"1 2 4 5", "1 3 4 6", "2 3 5 7", "1 4 5 6 7", "2 4 6 7 8", "3 5 7 8 9"},
            {"1 2 4 5 7 8", "2 3 6 7 9", "1 4 8 9 10", "3 5 7 9 10 11", "2 6 8 10 11", "4 7 9 10 11 12"},
            {"1 2 3 9 10 11 12", "1 4 8 10 11 12", "2 5 9 10 11 12", "3 6 8 9 10 11 12", "1 7 9 10 11 12", "2 4 8 9 10 11 12"}
    };
    /*work, rest and ready seconds of each built-in program*/
    private static final int[][] TIMES = {{30, 15, 10}, {40, 15, 10}, {45, 10, 10}};

    private final Context context;

    public PDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Opens the database once, so it is created and seeded before anything reads it.
     */
    public static void update(Context context) {
        PDBHelper db = new PDBHelper(context);
        db.getWritableDatabase().close();
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tcomplex (_id integer primary key autoincrement, cid integer, name text, icon integer,"
                + " payed integer default 0, hard integer default 0, deleted integer default 0, activetrain integer default -1)");
        db.execSQL("create table tcomplextrain (_id integer primary key autoincrement, ccid integer, level integer,"
                + " cday integer, act_ids text, tdo integer, trest integer, tready integer, payed integer default 0,"
                + " cdonet integer default 0, mdate text default '')");
        db.execSQL("create table tdcomplex (_id integer primary key autoincrement, mdate text, ldoing integer, ccid integer default -1)");
        db.execSQL("create table tmeasures (_id integer primary key autoincrement, mdate text, weight text, talia text, bedra text, gryd text)");
        db.execSQL("create table tdactivity (_id integer primary key autoincrement, aid integer, mdate text)");
        db.execSQL("create table tnotif (_id integer primary key autoincrement, name text, ntime text, repeat integer)");

        String[] names = context.getResources().getStringArray(R.array.cname);
        for (int p = 0; p < WORKOUTS.length; p++) {
            int cid = p + 1;
            ContentValues cv = new ContentValues();
            cv.put("cid", cid);
            cv.put("name", names[p]);
            cv.put("hard", cid);
            // The last program is sold with Pro.
            cv.put("payed", cid == WORKOUTS.length ? 1 : 0);
            db.insert("tcomplex", null, cv);
            for (int w = 0; w < WORKOUTS[p].length; w++) {
                ContentValues tv = new ContentValues();
                tv.put("ccid", cid);
                tv.put("level", w / 3 + 1);
                tv.put("cday", w % 3 + 1);
                tv.put("act_ids", WORKOUTS[p][w]);
                tv.put("tdo", TIMES[p][0]);
                tv.put("trest", TIMES[p][1]);
                tv.put("tready", TIMES[p][2]);
                // The free part of a program is its first three workouts.
                tv.put("payed", cid == WORKOUTS.length || w >= 3 ? 1 : 0);
                db.insert("tcomplextrain", null, tv);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
