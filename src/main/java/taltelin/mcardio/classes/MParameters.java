/*
 * Loads the user's profile from the private "myprefs" preferences when constructed, using defaults
 * for missing keys. Callers change the public fields and then call setParams to store them all
 * again.
 */
package taltelin.mcardio.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The profile kept in the "myprefs" preferences, under the keys MData reads. setParams writes
 * every field back.
 */
public class MParameters {
    private final Context context;
    public boolean unit;
    public boolean sex;
    public String bdate;
    public int height;
    public String sweight;
    public String wweight;

    public MParameters(Context cont) {
        context = cont;
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        unit = sp.getBoolean("unit", true);
        sex = sp.getBoolean("sex", false);
        bdate = sp.getString("bdate", "01.01.1990");
        height = sp.getInt("height", 172);
        sweight = sp.getString("sweight", "");
        // Weights are kept as strings: sweight defaults to empty, while wweight defaults to
        // "70.0".
        wweight = sp.getString("wweight", "70.0");
    }

    public void setParams() {
        SharedPreferences.Editor editor = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean("unit", unit);
        editor.putBoolean("sex", sex);
        editor.putString("bdate", bdate);
        editor.putInt("height", height);
        editor.putString("sweight", sweight);
        editor.putString("wweight", wweight);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // it reports no success or failure.
        editor.apply();
    }
}
