package taltelin.mcardio.classes;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mcardio.Money2;
import taltelin.mcardio.db.PDBHelper;

/**
 * The Pro purchase. Its flag is set only by Money2 once the store confirms the purchase.
 */
public class Money {
    private static final String PRO = "proEnabled";

    public static boolean isProEnabled(Context context) {
        return context.getSharedPreferences("money", Context.MODE_PRIVATE).getBoolean(PRO, false);
    }

    /**
     * Stores the flag and unlocks every paid program and workout.
     */
    public static void setProEnabled(Context context) {
        context.getSharedPreferences("money", Context.MODE_PRIVATE).edit().putBoolean(PRO, true).apply();
        PDBHelper db = new PDBHelper(context);
        SQLiteDatabase sldb = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("payed", 0);
        sldb.update("tcomplex", cv, null, null);
        sldb.update("tcomplextrain", cv, null, null);
        sldb.close();
        db.close();
    }

    public static void showProDialogue(Activity activity) {
        Money2.Start(activity);
    }

    public static String getSKU() {
        return "mcardio_pro";
    }
}
