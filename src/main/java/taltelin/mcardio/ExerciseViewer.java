/*
 * Shows one exercise. Its id arrives in the arguments bundle, and the exercise is loaded as an
 * MActivity that fills in the name, description, muscles and difficulty. Its video resource plays
 * on a loop in the bound player. All of this runs in onCreateView right after binding, and
 * onDestroyView unbinds the views.
 */
package taltelin.mcardio;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import taltelin.mcardio.classes.MActivity;
import taltelin.mcardio.helpers.evp.EasyVideoPlayer;

public class ExerciseViewer extends Fragment {

    @BindView(R.id.aVideo) EasyVideoPlayer vw;
    @BindView(R.id.aDescr) TextView aDescr;
    @BindView(R.id.aHard) ImageView aHard;
    @BindView(R.id.aMuscle) TextView aMuscle;
    @BindView(R.id.avSV) ScrollView avSV;

    @BindView(R.id.aMuscleText) TextView aMuscleText;
    @BindView(R.id.aName) TextView aName;
    Unbinder unbinder;

    /**
     * Bundle key for the exercise id; init writes it and onCreateView reads it.
     */
    private static final String EXERCISE_ID = "ssss34";

    /**
     * Packs the id into the arguments so it survives the fragment being recreated.
     */
    public static ExerciseViewer init(int exId) {
        ExerciseViewer fragment = new ExerciseViewer();
        Bundle b = new Bundle();
        b.putInt(EXERCISE_ID, exId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_exercise_viewer, container, false);
        unbinder = ButterKnife.bind(this,view);

        // Id 1 is shown when there are no arguments or the key is absent.
        int exid = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            exid = bundle.getInt(EXERCISE_ID, 1);
        }
        MActivity activity = new MActivity(getContext(), exid);
        aDescr.setText(activity.descr);
        aName.setText(activity.name);
        // An empty muscle list hides both the label and the value.
        if (activity.muscles.equals("")) {
            aMuscle.setVisibility(View.GONE);
            aMuscleText.setVisibility(View.GONE);
        } else {
            aMuscle.setText(activity.muscles);
            aMuscle.setVisibility(View.VISIBLE);
        }
        // Only 2 and 3 have their own images; every other difficulty shows hard1.
        if (activity.hard.intValue() == 2) aHard.setImageResource(R.drawable.hard2);
        else if (activity.hard.intValue() == 3) aHard.setImageResource(R.drawable.hard3);
        else aHard.setImageResource(R.drawable.hard1);
        try {
            vw.setSource(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + activity.photos));
            vw.setLoop(true);
            vw.setAutoPlay(true);
        } catch (Exception ignored) {
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
