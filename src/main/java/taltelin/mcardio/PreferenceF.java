package taltelin.mcardio;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

/**
 * Settings screen: the custom workout times that classes.MSettings reads.
 */
public class PreferenceF extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) getActivity().setTitle(R.string.nav_settings);
    }

    /*The list is laid over the main screen's content, so it hides it and takes its touches.*/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        view.setClickable(true);
    }
}
