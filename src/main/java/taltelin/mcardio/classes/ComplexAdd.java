package taltelin.mcardio.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import taltelin.mcardio.R;
import taltelin.mcardio.ViewComplex;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * Name dialogs for user programs: one creates a program, the other renames or deletes a created
 * one. Built-in programs (cid <= PROGRAMS_COUNT) keep their names and stay.
 */
public class ComplexAdd {

    public interface Callback {
        void done();
    }

    /**
     * Creates a program with the typed name, then opens it so workouts can be added; the programs
     * list rebuilds itself when the screen starts again. An empty name saves nothing.
     */
    public static void createNameDialog(final Activity activity) {
        final EditText editText = new EditText(activity);
        editText.setHint(R.string.programs_name_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.programs_new)
                .setView(editText)
                .setPositiveButton(R.string.programs_save, (d, w) -> {
                    String name = editText.getText().toString().trim();
                    if (name.equals("")) return;
                    Complex complex = new Complex(activity, getNewCid(activity));
                    complex.name = name;
                    complex.save();
                    ViewComplex.Start(activity, complex.cid);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void createNameDialog(final Activity activity, final int cid, final Callback callback) {
        if (!Complex.isCreated(cid)) {
            Utils.toast(activity, activity.getString(R.string.programs_builtin));
            return;
        }
        final Complex complex = new Complex(activity, cid);
        final EditText editText = new EditText(activity);
        editText.setText(complex.name);
        new AlertDialog.Builder(activity)
                .setTitle(complex.name)
                .setView(editText)
                .setPositiveButton(R.string.programs_save, (d, w) -> {
                    String name = editText.getText().toString().trim();
                    if (name.equals("")) return;
                    complex.name = name;
                    complex.save();
                    callback.done();
                })
                .setNeutralButton(R.string.programs_delete, (d, w) -> {
                    complex.deleted = 1;
                    complex.save();
                    if (Complex.getActiveComplex(activity) == cid) Complex.setTopComplexToActive(activity);
                    callback.done();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Deleted rows keep their cid, so the new one is above every stored cid. */
    private static int getNewCid(Activity activity) {
        int res = Complex.PROGRAMS_COUNT + 1;
        PDBHelper db = new PDBHelper(activity);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select max(cid) as mcid from tcomplex", null);
        if (c != null && c.moveToFirst()) res = Math.max(res, c.getInt(c.getColumnIndex("mcid")) + 1);
        if (c != null) c.close();
        sldb.close();
        db.close();
        return res;
    }
}
