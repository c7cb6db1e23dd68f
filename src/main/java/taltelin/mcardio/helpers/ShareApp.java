/*
 * Opens a chooser to share plain text made of the ShareAppText string and the app's store link,
 * with the app name as the subject; any exception while building or launching it is caught and
 * ignored, so a failure shows nothing.
 */
package taltelin.mcardio.helpers;

import android.app.Activity;
import android.content.Intent;

import taltelin.mcardio.R;

public class ShareApp {
    public static void init(Activity a) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, a.getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    String.format("\n%s\n\n%s\n\n",
                            a.getString(R.string.ShareAppText),
                            "https://play.google.com/store/apps/details?id=taltelin.mcardio"));
            a.startActivity(Intent.createChooser(sharingIntent, a.getString(R.string.choose_email_provider)));
        } catch (Exception e) {

        }
    }
}
