package taltelin.mcardio.classes;

import android.content.Context;

import java.util.ArrayList;

/**
 * The active workout of a program, as the main screen shows it. hasData is false when the
 * program has no workout.
 */
public class ComplexData {
    public boolean hasData = false;
    public int cid;
    public ArrayList<Integer> lAct = new ArrayList<>();
    public int trainTime = 0;
    public float trainCalories = 0;
    public int hard = 0;
    public int tdo = 0, trest = 0, tready = 0;
    private String name = "";

    public ComplexData(Context context, Integer cid) {
        this.cid = cid;
        int trainId = Complex.GetActiveTrain(context, cid);
        if (trainId == -1) return;
        ComplexTrain train = new ComplexTrain(context, trainId);
        if (train.lAct == null || train.lAct.size() == 0) return;
        hasData = true;
        name = new Complex(context, cid).name;
        lAct = train.lAct;
        tdo = train.tdo;
        trest = train.trest;
        tready = train.tready;
        hard = train.hard;
        trainTime = MTrain.getTrainTime(context, lAct, tdo, tready, trest, 1);
        trainCalories = MTrain.getTrainCalories(context, lAct, tdo, 1);
    }

    public String getName() {
        return name;
    }
}
