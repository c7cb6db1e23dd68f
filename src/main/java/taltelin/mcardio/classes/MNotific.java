/*
 * Deletes the one-time reminders in tnotif whose stored ntime sorts before the current time string
 * from Utils.getNowToDb, opening and closing its own database each call.
 */
package taltelin.mcardio.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

public class MNotific {
    /**
     * Drops the one-time reminders whose time has passed; daily ones stay.
     */
    public static void NotifDeleteAllOld(Context context) {
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.delete("tnotif", "repeat != 1 and ntime < ?", new String[]{Utils.getNowToDb()});
        db.close();
        myDbHelper.close();
    }
}
