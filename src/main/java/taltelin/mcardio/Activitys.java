package taltelin.mcardio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import taltelin.mcardio.classes.DialogSetTrain;
import taltelin.mcardio.classes.ExerciseData;
import taltelin.mcardio.helpers.Utils;

/**
 * Lists every exercise. Checked exercises start as a custom workout, and a tap on an exercise's
 * picture opens the viewer on it.
 */
public class Activitys extends Fragment {

    private final ArrayList<Integer> allIds = new ArrayList<>();
    private final ArrayList<CheckBox> checks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_activitys, container, false);
        LinearLayout list = view.findViewById(R.id.actList);
        allIds.clear();
        checks.clear();
        for (int id = 1; id <= ExerciseData.aIM.length; id++) allIds.add(id);
        for (int pos = 0; pos < allIds.size(); pos++) {
            int id = allIds.get(pos);
            View row = inflater.inflate(R.layout.list_activitys, list, false);
            ImageView icon = row.findViewById(R.id.laIcon);
            icon.setImageResource(ExerciseData.getIcon(getContext(), id));
            final int position = pos;
            icon.setOnClickListener(v -> SwipeViewOfExercises.Start(getActivity(),
                    Utils.getStringFromList(allIds, " "), position, getString(R.string.act_title)));
            ((TextView) row.findViewById(R.id.laName)).setText(ExerciseData.getName(getContext(), id));
            ImageView hard = row.findViewById(R.id.laHard);
            switch (ExerciseData.getMHard(id)) {
                case 2:
                    hard.setImageResource(R.drawable.hard2);
                    break;
                case 3:
                    hard.setImageResource(R.drawable.hard3);
                    break;
                default:
                    hard.setImageResource(R.drawable.hard1);
                    break;
            }
            checks.add(row.findViewById(R.id.laCheck));
            list.addView(row);
        }
        view.findViewById(R.id.actStart).setOnClickListener(v -> {
            ArrayList<Integer> picked = new ArrayList<>();
            for (int pos = 0; pos < checks.size(); pos++)
                if (checks.get(pos).isChecked()) picked.add(allIds.get(pos));
            new DialogSetTrain(getActivity(), picked);
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) getActivity().setTitle(R.string.act_title);
    }

    public interface OnFragmentInteractionListener {
    }
}
