package taltelin.mcardio.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import taltelin.mcardio.R;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * One workout of a program: a row of tcomplextrain. lAct stays empty when the row is missing.
 */
public class ComplexTrain {
    public ArrayList<Integer> lAct = new ArrayList<>();
    public int ccid = -1;
    public int tdo = 0, tready = 0, trest = 0, hard = 0;
    int level = 0, cday = 0;
    Context cont;

    public ComplexTrain(Context context, Integer trainId) {
        cont = context;
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select * from tcomplextrain where _id = ?", new String[]{String.valueOf(trainId)});
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            lAct = Utils.getListFromString(c.getString(c.getColumnIndex("act_ids")));
            ccid = c.getInt(c.getColumnIndex("ccid"));
            level = c.getInt(c.getColumnIndex("level"));
            cday = c.getInt(c.getColumnIndex("cday"));
            tdo = c.getInt(c.getColumnIndex("tdo"));
            tready = c.getInt(c.getColumnIndex("tready"));
            trest = c.getInt(c.getColumnIndex("trest"));
        }
        if (c != null) c.close();
        sldb.close();
        db.close();
        hard = MTrain.getAvgHard(context, lAct);
    }

    /** Program name with the workout's level and day, e.g. "Cardio start, level 1, day 2". */
    public String getNameN() {
        return cont.getString(R.string.train_name_n, new Complex(cont, ccid).name, level, cday);
    }
}
