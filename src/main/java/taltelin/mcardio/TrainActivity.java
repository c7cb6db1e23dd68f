package taltelin.mcardio;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mcardio.classes.ExerciseData;
import taltelin.mcardio.classes.MTrain;
import taltelin.mcardio.classes.State;
import taltelin.mcardio.helpers.evp.EasyVideoPlayer;

/**
 * The workout screen: counts down the ready time, then each exercise's work time with the rest
 * time between exercises, for every circle. The parameters come from MTrain.stTrain().
 */
public class TrainActivity extends AppCompatActivity {
    public static final String EXTRA_ACTS = "acts", EXTRA_REST = "rest", EXTRA_WORK = "work",
            EXTRA_READY = "ready", EXTRA_CIRCLES = "circles", EXTRA_CID = "cid";
    private static final int[] PHASES = {R.string.train_ready, R.string.train_work, R.string.train_rest};

    // One entry a step: {phase (0 ready, 1 work, 2 rest), exercise id, seconds}. Ready and rest
    // show the exercise that comes next.
    private final ArrayList<int[]> steps = new ArrayList<>();
    private int step = 0, left = 0, done = 0, complexId = -1, shownId = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView trainPhase, trainName, trainTime;
    private EasyVideoPlayer trainVideo;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            done++;
            if (left <= 0 && ++step >= steps.size()) {
                MTrain.saveTrain(TrainActivity.this, done, complexId, true);
                State.clear(TrainActivity.this);
                finish();
                return;
            }
            if (left <= 0) left = steps.get(step)[2];
            // Kept on every second, so leaving in the middle can be offered for recording.
            State.save(TrainActivity.this, done, complexId);
            show();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        trainPhase = findViewById(R.id.trainPhase);
        trainName = findViewById(R.id.trainName);
        trainTime = findViewById(R.id.trainTime);
        trainVideo = findViewById(R.id.trainVideo);

        ArrayList<Integer> acts = getIntent().getIntegerArrayListExtra(EXTRA_ACTS);
        int rest = getIntent().getIntExtra(EXTRA_REST, 0);
        int work = getIntent().getIntExtra(EXTRA_WORK, 0);
        int ready = getIntent().getIntExtra(EXTRA_READY, 0);
        int circles = getIntent().getIntExtra(EXTRA_CIRCLES, 1);
        complexId = getIntent().getIntExtra(EXTRA_CID, -1);
        if (acts == null || acts.size() == 0) {
            finish();
            return;
        }
        if (ready > 0) steps.add(new int[]{0, acts.get(0), ready});
        for (int c = 0; c < circles; c++) {
            for (Integer id : acts) {
                if (rest > 0 && steps.size() > 0 && steps.get(steps.size() - 1)[0] == 1) steps.add(new int[]{2, id, rest});
                steps.add(new int[]{1, id, work});
            }
        }
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step");
            left = savedInstanceState.getInt("left");
            done = savedInstanceState.getInt("done");
        } else left = steps.get(0)[2];
        show();
    }

    private void show() {
        int[] s = steps.get(step);
        trainPhase.setText(PHASES[s[0]]);
        trainName.setText(ExerciseData.getName(this, s[1]));
        trainTime.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
        if (s[1] != shownId) {
            shownId = s[1];
            // As in ExerciseViewer: a video that cannot be set up leaves the rest of the screen.
            try {
                trainVideo.setSource(Uri.parse("android.resource://" + getPackageName() + "/" + ExerciseData.aVD[s[1] - 1]));
                trainVideo.setLoop(true);
                trainVideo.setAutoPlay(true);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (steps.size() > 0) handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
        outState.putInt("left", left);
        outState.putInt("done", done);
    }
}
