package taltelin.mcardio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mcardio.classes.Complex;
import taltelin.mcardio.classes.ExerciseData;
import taltelin.mcardio.classes.MSettings;
import taltelin.mcardio.classes.MTrain;
import taltelin.mcardio.classes.Money;
import taltelin.mcardio.db.PDBHelper;
import taltelin.mcardio.helpers.Utils;

/**
 * The workouts of one program in level, cday order. Tapping a free one makes it the program's
 * active workout; a locked one opens the Pro offer. A created program can get new workouts here.
 */
public class ViewComplex extends AppCompatActivity {

    private static final String CID = "vc_cid";

    public static void Start(Activity activity, int cid) {
        Intent intent = new Intent(activity, ViewComplex.class);
        intent.putExtra(CID, cid);
        activity.startActivity(intent);
    }

    int cid;
    ListView vcList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complex);
        cid = getIntent().getIntExtra(CID, Complex.getActiveComplex(this));
        Complex complex = new Complex(this, cid);
        setTitle(complex.name);
        vcList = findViewById(R.id.vcList);
        vcList.setOnItemClickListener((parent, view, position, id) -> {
            Train t = (Train) parent.getItemAtPosition(position);
            if (t.payed == 1) {
                Money.showProDialogue(this);
                return;
            }
            Complex c = new Complex(this, cid);
            c.activeTrain = t.id;
            c.saveData();
            Utils.toast(this, getString(R.string.programs_workout_chosen));
            finish();
        });
        View vcAdd = findViewById(R.id.vcAdd);
        vcAdd.setVisibility(complex.isCreated() ? View.VISIBLE : View.GONE);
        vcAdd.setOnClickListener(v -> addTrainDialog());
        updateList();
    }

    private void updateList() {
        ArrayList<Train> trains = new ArrayList<>();
        int activeTrain = Complex.GetActiveTrain(this, cid);
        PDBHelper db = new PDBHelper(this);
        SQLiteDatabase sldb = db.getReadableDatabase();
        Cursor c = sldb.rawQuery("select * from tcomplextrain where ccid = ? order by level, cday",
                new String[]{String.valueOf(cid)});
        while (c.moveToNext()) {
            Train t = new Train();
            t.id = c.getInt(c.getColumnIndex("_id"));
            t.payed = c.getInt(c.getColumnIndex("payed"));
            t.done = c.getInt(c.getColumnIndex("cdonet")) > 0;
            t.active = t.id == activeTrain;
            t.title = getString(R.string.programs_level_day, c.getInt(c.getColumnIndex("level")), c.getInt(c.getColumnIndex("cday")));
            String acts = c.getString(c.getColumnIndex("act_ids"));
            int time = MTrain.getTrainTime(this, acts, c.getInt(c.getColumnIndex("tdo")),
                    c.getInt(c.getColumnIndex("trest")), c.getInt(c.getColumnIndex("tready")), 1);
            t.info = getString(R.string.programs_train_info, Utils.getListFromString(acts).size(),
                    String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
            trains.add(t);
        }
        c.close();
        sldb.close();
        db.close();
        vcList.setAdapter(new TrainAdapter(trains));
    }

    /** The picked exercises become the next day of level 1, with the custom times. */
    private void addTrainDialog() {
        String[] names = new String[ExerciseData.aIM.length];
        for (int i = 0; i < names.length; i++) names[i] = ExerciseData.getName(this, i + 1);
        boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(this)
                .setTitle(R.string.programs_add_workout)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    ArrayList<Integer> acts = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) acts.add(i + 1);
                    if (acts.size() == 0) return;
                    PDBHelper db = new PDBHelper(this);
                    SQLiteDatabase sldb = db.getWritableDatabase();
                    Cursor c = sldb.rawQuery("select max(cday) as mday from tcomplextrain where ccid = ?",
                            new String[]{String.valueOf(cid)});
                    int day = c.moveToFirst() ? c.getInt(c.getColumnIndex("mday")) + 1 : 1;
                    c.close();
                    ContentValues cv = new ContentValues();
                    cv.put("ccid", cid);
                    cv.put("level", 1);
                    cv.put("cday", day);
                    cv.put("act_ids", Utils.getStringFromList(acts, " "));
                    cv.put("tdo", MSettings.getCustomWorkTime(this));
                    cv.put("trest", MSettings.getCustomRestTime(this));
                    cv.put("tready", MSettings.getCustomReadyTime(this));
                    cv.put("payed", 0);
                    sldb.insert("tcomplextrain", null, cv);
                    sldb.close();
                    db.close();
                    updateList();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    static class Train {
        int id, payed;
        boolean done, active;
        String title, info;
    }

    private class TrainAdapter extends ArrayAdapter<Train> {
        TrainAdapter(ArrayList<Train> trains) {
            super(ViewComplex.this, 0, trains);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) v = LayoutInflater.from(getContext()).inflate(R.layout.list_view_complex, parent, false);
            Train t = getItem(position);
            ((TextView) v.findViewById(R.id.lvcTitle)).setText(t.title);
            ((TextView) v.findViewById(R.id.lvcInfo)).setText(t.info);
            v.findViewById(R.id.lvcDone).setVisibility(t.done ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.lvcLocked).setVisibility(t.payed == 1 ? View.VISIBLE : View.GONE);
            v.setBackgroundColor(ContextCompat.getColor(getContext(), t.active ? R.color.markedElem : R.color.white));
            return v;
        }
    }
}
