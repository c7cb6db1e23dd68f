/*
 * Gathers the user's body data. Profile values such as birth date, unit, height, neck size, sex
 * and target weight come from the myprefs preferences, while waist, hip, chest and weight come
 * from the newest matching row of tmeasures. From these it derives a body-fat estimate, BMI and a
 * daily calorie figure, each returned as a placeholder when an input is missing. Each query opens
 * and closes its own PDBHelper and database, so the constructor makes four separate database
 * reads.
 */
package taltelin.mcardio.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Locale;

import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

public class MData {
    private final Context context;
    /**
     * -1 marks a measurement as unknown; getFAT, getBMI and getCal check for it.
     */
    public Integer height = -1;
    public float weight = -1;
    public float wishWeight = 70;

    public Integer talia = -1;
    public Integer bedra = -1;
    public Integer gryd = -1;
    public Integer sheya = -1;
    public boolean sex = false;
    public String bd = "";
    public boolean unit;
    public boolean hasWeight = false;

    public MData(Context cont) {
        context=cont;
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        bd = sp.getString("bdate", "01.01.1990");
        unit = sp.getBoolean("unit", true);
        height = sp.getInt("height", 172);
        sheya = sp.getInt("sheya", 35);
        sex = sp.getBoolean("sex", false);
        // The target weight is stored as text and parsed with Utils.getDoubleData.
        wishWeight = Utils.getDoubleData(sp.getString("wweight", "70.0"));
        talia = getTopTalia();
        bedra = getTopBedra();
        gryd = getTopGryd();
        weight = getTopWeight();
    }

    /**
     * Only sheya, and height through setHeight, are written back. The other fields are never saved
     * by this class.
     */
    public void setSheya(){
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sheya",sheya);
        editor.apply();
    }

    /**
     * Stores the height the same way setSheya stores sheya.
     */
    public void setHeight(int height){
        this.height = height;
        SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        sp.edit().putInt("height", height).apply();
    }

    /**
     * Takes the waist value from the row with the latest mdate, skipping empty and -1 entries;
     * returns -1 when no such row exists.
     */
    public Integer getTopTalia() {
        Integer topVal = -1;
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select talia from tmeasures where talia != '' and talia!='-1' order by mdate desc limit 1", null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            topVal = Utils.getIntData(c.getString(c.getColumnIndex("talia")));
        }
        if (c != null)
            c.close();
        db.close();
        myDbHelper.close();
        return topVal;
    }

    /**
     * Same lookup as getTopTalia, for the hip column.
     */
    public Integer getTopBedra() {
        Integer topVal = -1;
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select bedra from tmeasures where bedra != '' and bedra!='-1'  order by mdate desc limit 1", null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            topVal = Utils.getIntData(c.getString(c.getColumnIndex("bedra")));
        }
        if (c != null)
            c.close();
        db.close();
        myDbHelper.close();
        return topVal;
    }

    private Integer getTopGryd() {
        Integer topVal = -1;
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select gryd from tmeasures where gryd != '' and gryd!='-1' order by mdate desc limit 1", null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            topVal = Utils.getIntData(c.getString(c.getColumnIndex("gryd")));
        }
        if (c != null)
            c.close();
        db.close();
        myDbHelper.close();
        return topVal;
    }

    /**
     * Unlike the other lookups, the fallback here is 85 rather than -1, so weight never holds the
     * -1 marker; hasWeight tells whether the value came from a positive stored entry. Rows are
     * excluded by the text '-1.0', since weight is stored as a decimal.
     */
    private float getTopWeight() {
        float topVal = 85;
        hasWeight = false;
        PDBHelper myDbHelper = new PDBHelper(context);
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select weight from tmeasures where weight != '' and weight!='-1.0'  order by mdate desc limit 1", null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            topVal = Utils.getDoubleData(c.getString(c.getColumnIndex("weight")));
            if(topVal>0)hasWeight = true;
        }
        if (c != null)
            c.close();
        myDbHelper.close();
        db.close();
        return topVal;
    }


    /**
     * Returns the body-fat estimate with two decimals, or "?" when height, neck, waist or hip is
     * -1, when the result is not positive, or when formatting throws. For sex true only waist
     * minus neck is used; otherwise hip is added to waist before neck is subtracted.
     */
    @SuppressWarnings("deprecation")
    public String getFAT() {
        String fatStr = "?";
        if (height == -1 || sheya == -1 || talia == -1 || bedra == -1) {
            return "?";
        } else {
            try {
                double fat = 0;
                if (sex) {
                    fat = 495 / (1.0324f - 0.19077f * Math.log10(talia - sheya) + 0.15456f * Math.log10(height)) - 450;
                } else {
                    fat = 495 / (1.29579f - 0.35004f * Math.log10(talia + bedra - sheya) + 0.22100f * Math.log10(height)) - 450;
                }
                fatStr = String.format(Locale.US, "%.2f", fat);
                if (fat <= 0)
                    fatStr = "?";
            } catch (Exception e) {
            }

            return fatStr;
        }
    }


    /**
     * Weight is divided by the square of height in metres: weight 70 and height 172 give 70 /
     * 1.72² ≈ 23.66, returned as "23.66".
     */
    public String getBMI() {
        String bmi = "?";
        if (weight <= 0 || height == -1) {
            return "?";
        } else {
            try {
                double bmiVal = weight / (Math.pow((height * 0.01), 2));
                if (bmiVal <= 0) {
                    bmi = "?";
                } else {
                    bmi = String.format(Locale.US, "%.2f", bmiVal);
                }
            } catch (Exception e) {
            }
            return bmi;
        }
    }

    /**
     * Returns -1 when weight, birth date or height is missing, or when the date handling throws.
     */
    public float getCal() {
        float cal = -1;
        if (weight <= 0 || bd.equals("") || height == -1) {
            return cal;
        } else {
            try {
                int age = 0;
                Calendar today = Utils.getCalendar("");
                Calendar birthDate = Utils.getCalendar(bd);
                // Age is the difference in years, reduced by one when the birthday is still ahead
                // this year, judged first by month and then by day.
                age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
                int m = today.get(Calendar.MONTH);
                int bm = birthDate.get(Calendar.MONTH);
                if (bm > m) {
                    age--;
                } else if (m == bm) {
                    int bd = birthDate.get(Calendar.DAY_OF_MONTH);
                    int td = today.get(Calendar.DAY_OF_MONTH);
                    if (bd > td)
                        age--;
                }

                // The two branches differ only in the constant: weight 70, height 172 and age 30
                // give 700 + 1075 − 150 + 5 = 1630 for sex true, and 1464 with −161 otherwise.
                if (sex) {
                    cal = (10 * weight) + (6.25f * height) - (5 * age) + 5;
                } else {
                    cal = (10 * weight) + (6.25f * height) - (5 * age) - 161;
                }
                return cal;
            } catch (Exception e) {
                return -1;
            }
        }
    }


}
