/*
 * Static lookup of exercises by 1-based id. The name, description and muscle texts come from
 * resource string arrays, while video, icon, difficulty and type come from the parallel arrays
 * here, each read at id - 1. The arrays here hold twelve entries each, so ids outside 1 to 12
 * throw ArrayIndexOutOfBoundsException.
 */
package taltelin.mcardio.classes;

import android.content.Context;

import taltelin.mcardio.R;

/**
 * The exercises, by id from 1. Texts come from string arrays, videos and icons from the arrays
 * below, all read at id - 1.
 */
public class ExerciseData {
    public static final Integer[] aVD = {R.raw.ex01, R.raw.ex02, R.raw.ex03, R.raw.ex04, R.raw.ex05, R.raw.ex06,
            R.raw.ex07, R.raw.ex08, R.raw.ex09, R.raw.ex10, R.raw.ex11, R.raw.ex12};
    public static final Integer[] aIM = {R.drawable.im01, R.drawable.im02, R.drawable.im03, R.drawable.im04,
            R.drawable.im05, R.drawable.im06, R.drawable.im07, R.drawable.im08, R.drawable.im09, R.drawable.im10,
            R.drawable.im11, R.drawable.im12};
    /*Difficulty 1 to 3*/
    private static final int[] HARD = {1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3};
    /*1 is an exercise, 2 a warm-up*/
    private static final int[] TYPE = {2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    public static String getName(Context c, int id) {
        return c.getResources().getStringArray(R.array.ex_names)[id - 1];
    }

    public static String getDescr(Context c, int id) {
        return c.getResources().getStringArray(R.array.ex_descr)[id - 1];
    }

    public static String getMuscles(Context c, int id) {
        return c.getResources().getStringArray(R.array.ex_muscles)[id - 1];
    }

    public static int getMHard(int id) {
        // Example: id 9 reads HARD[8], which is 3.
        return HARD[id - 1];
    }

    public static int getMType(int id) {
        return TYPE[id - 1];
    }

    public static int getHard(Context c, int id) {
        // The Context is not used, so the result is the same as getMHard(id).
        return getMHard(id);
    }

    public static Integer getIcon(Context c, int id) {
        return aIM[id - 1];
    }
}
