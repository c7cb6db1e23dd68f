/*
 * Holds display data for one exercise, filled from ExerciseData by exercise id, and offers a
 * static way to delete every row of the tdactivity table.
 */
package taltelin.mcardio.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.R;

public class MActivity {

    public Integer id = -1;

    public String name = "";
    public String descr = "";
    public String muscles = "";
    public Integer icon = R.drawable.im01;
    public Integer photos = R.raw.vdstart;
    public Integer hard = 1;
    public Integer mtype = 1;

    /**
     * The constructor sets neither type nor isWarmup.
     */
    public int type = -1;
    public boolean isWarmup = false;
    Context cont;

    public MActivity(Context c, Integer id) {
        cont = c;
        this.id = id;
        name = ExerciseData.getName(c, this.id);
        descr = ExerciseData.getDescr(c, this.id);
        muscles = ExerciseData.getMuscles(c, this.id);
        // The id is 1-based: id 1 reads element 0 of aVD and aIM, so the id must be at least 1 and
        // within the bounds of those arrays.
        photos = ExerciseData.aVD[this.id - 1];
        icon = ExerciseData.aIM[this.id - 1];
        hard = ExerciseData.getMHard(this.id);
        mtype = ExerciseData.getMType(this.id);
    }

    public static void clearData(Context cont) {
        PDBHelper pd = new PDBHelper(cont);
        SQLiteDatabase  mdb = pd.getReadableDatabase();
        mdb.delete("tdactivity", null, null);
        mdb.close();
        pd.close();
    }
}
