package taltelin.mcardio.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * One row of tmeasures. Values left at -1 are stored as "-1.0" (weight) and "-1" (the lengths),
 * which MData's queries skip.
 */
public class Measure {
    private final Context context;
    public float weight = -1;
    public String mDate = Utils.getNowToDb();
    public int talia = -1;
    public int bedra = -1;
    public int gryd = -1;
    public int id = -1;

    public Measure(Context cont) {
        context = cont;
    }

    /**
     * Inserts a new row, or updates row id when it is set. A measure with no value stores nothing.
     */
    public void save() {
        if (weight <= 0 && talia <= 0 && bedra <= 0 && gryd <= 0) return;
        ContentValues cv = new ContentValues();
        cv.put("mdate", mDate);
        cv.put("weight", String.valueOf(weight));
        cv.put("talia", String.valueOf(talia));
        cv.put("bedra", String.valueOf(bedra));
        cv.put("gryd", String.valueOf(gryd));
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        if (id == -1)
            db.insert("tmeasures", null, cv);
        else
            db.update("tmeasures", cv, "_id=?", new String[]{String.valueOf(id)});
        db.close();
        myDbHelper.close();
    }
}
