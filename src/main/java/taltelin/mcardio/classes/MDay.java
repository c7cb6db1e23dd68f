/*
 * Describes one calendar day counted back from today: whether any workout row in tdcomplex falls
 * on it, plus a short date label. A static helper sums workout durations since a given date.
 */
package taltelin.mcardio.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

public class MDay {
    public Boolean compl = false;
    public String dt = "";

    public MDay(Context context, int backDay) {
        Calendar dayCal = Utils.getCalendar("");
        // A backDay of 0 is today, 1 is yesterday, and so on.
        dayCal.add(Calendar.DAY_OF_MONTH, -backDay);
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase myDataBase = myDbHelper.getReadableDatabase();
        // A match needs Utils.getDateLine to yield the same year-month-day text that strftime
        // produces from mdate.
        Cursor c = myDataBase.rawQuery("select count(*) as cnt from tdcomplex where strftime('%Y-%m-%d',mdate) ='" + Utils.getDateLine(dayCal, "-") + "'", null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            compl = (c.getInt(c.getColumnIndex("cnt")) > 0);
        }
        if (c != null)
            c.close();
        myDbHelper.close();
        myDataBase.close();
        dt = Utils.getDotDateNoYear(dayCal);
    }

    /**
     * dateAfter is compared as text with mdate, so it must use the same format. Element 0 is the
     * total ldoing time and element 1 counts rows with ldoing above 1; a sum of 3725 seconds gives
     * 62 minutes and is shown as 01:02:05.
     */
    public static String[] getLengthTime(Context context, String dateAfter) {
        String[] myRes = new String[]{"",""};
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase myDataBase = myDbHelper.getReadableDatabase();
        Cursor c = myDataBase.rawQuery("select sum(ldoing) as ssm,sum(case when ldoing>1 then 1 else 0 end) as cnt from tdcomplex where mdate >='" + dateAfter + "'", null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            int intTime = c.getInt(c.getColumnIndex("ssm")) / 60;
            myRes[0] = String.format(Locale.US, "%02d:%02d:%02d", intTime/60,intTime%60, c.getInt(c.getColumnIndex("ssm")) % 60);
            myRes[1] = "" + c.getInt(c.getColumnIndex("cnt"));
        }
        if (c != null)
            c.close();
        myDbHelper.close();
        myDataBase.close();
        return myRes;
    }
}
