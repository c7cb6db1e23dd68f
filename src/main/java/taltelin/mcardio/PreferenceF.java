package taltelin.mcardio;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Settings screen: the custom workout times that classes.MSettings reads.
 */
public class PreferenceF extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
