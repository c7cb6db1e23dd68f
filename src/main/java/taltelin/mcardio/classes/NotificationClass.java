/*
 * Loads, saves and deletes one reminder row in tnotif, and its static getNotif lists the ids of
 * all reminders ordered by time of day. The constructor fills the fields from the row with the
 * given id. When no row matches, the defaults stay: nid -1, an empty name, the current time and
 * one-time repeat. A later save therefore inserts a new row and keeps its id. delete removes the
 * row and cancels its scheduled alarm through NotificationsSetter.
 */
package taltelin.mcardio.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import taltelin.mcardio.R;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * One reminder of tnotif. repeatType 0 fires once at time, 1 every day at time's hour and minute.
 */
public class NotificationClass {
    private final Context context;
    public Integer nid = -1;
    public String name = "";
    public Calendar time = Utils.getCalendarTime("");
    public int repeatType = 0;

    public static ArrayList<Integer> getNotif(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        // Sorting by the hour and minute of ntime orders reminders by clock time whatever their
        // date, and _id breaks ties.
        Cursor c = db.rawQuery("select _id from tnotif order by strftime('%H:%M', ntime), _id", null);
        while (c.moveToNext()) list.add(c.getInt(0));
        c.close();
        db.close();
        myDbHelper.close();
        return list;
    }

    public NotificationClass(Context context, Integer id) {
        this.context = context;
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from tnotif where _id = ?", new String[]{String.valueOf(id)});
        if (c.moveToFirst()) {
            nid = id;
            name = c.getString(c.getColumnIndex("name"));
            time = Utils.getCalendarTime(c.getString(c.getColumnIndex("ntime")));
            repeatType = c.getInt(c.getColumnIndex("repeat"));
        }
        c.close();
        db.close();
        myDbHelper.close();
    }

    public String getRepeatName() {
        if (repeatType == 1) return context.getString(R.string.notifList1);
        // For a one-time reminder, the date of time is added to the label in the form that
        // Utils.getDotDate gives.
        return context.getString(R.string.notifList0) + " " + Utils.getDotDate(time);
    }

    public void save() {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("ntime", Utils.getDateLine(time, "--"));
        cv.put("repeat", repeatType);
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        // insert returns the new row id, or -1 on failure, in which case nid stays -1 and the next
        // save tries to insert again.
        if (nid == -1) nid = (int) db.insert("tnotif", null, cv);
        else db.update("tnotif", cv, "_id = ?", new String[]{String.valueOf(nid)});
        db.close();
        myDbHelper.close();
    }

    public void delete() {
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.delete("tnotif", "_id = ?", new String[]{String.valueOf(nid)});
        db.close();
        myDbHelper.close();
        NotificationsSetter.cancel(context, nid);
    }
}
