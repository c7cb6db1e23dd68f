/*
 * Wraps the Appodeal SDK for this app. Nothing is initialized or shown when Money reports pro
 * enabled. After initialization, an ad is shown only once it has loaded, and for most triggers
 * only once enough time has passed since the last shown ad. That time is stamped under the key
 * "canShowInTime" in showAds. A first-start timestamp is also recorded once per install.
 */
package taltelin.mcardio.classes;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;

import taltelin.mcardio.helpers.Utils;

public class Ads {
    Activity activity;

    /**
     * The pro check comes first, so for pro users neither the first-start time nor the SDK is set
     * up.
     */
    public Ads(Activity activity) {
        this.activity = activity;
        if(Money.isProEnabled(activity)) return;
        registerFirstAppStart();
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.muteVideosIfCallsMuted(true);
        Appodeal.setAutoCache(3, true);
        Appodeal.initialize(activity, appKey, 3, false);
    }

    /**
     * Shows the ad only when the trigger code allows it and the SDK reports an ad loaded.
     * Otherwise the call is silently dropped.
     */
    public void showBigBannerAlways(int which) {
        if (needToShowAds(which))
            if (Appodeal.isLoaded(3)) {
                showAds();
            }
    }

    private static final String appKey = "YOUR_APPODEAL_APP_KEY";


    /**
     * Stamping the time after showing restarts the wait that canShowInTime checks for the next
     * time-gated ad.
     */
    private void showAds(){
        Appodeal.show(activity, 3);
        Utils.setTimePassedFromStart(activity, "canShowInTime");
    }

    /**
     * Code 1 always passes. Codes 2 to 8 and 10 depend on the elapsed time, and every other code,
     * including 9, never shows.
     */
    private boolean needToShowAds(int which) {
        if(Money.isProEnabled(activity)) return false;
        switch (which) {
            case 1://Show always
                return true;
            case 2:
                return canShowInTime();
            case 3:
                return canShowInTime();
            case 4:
                return canShowInTime();
            case 5:
                return canShowInTime();
            case 6:
                return canShowInTime();
            case 7:
                return canShowInTime();
            case 8:
                return canShowInTime();
            case 10:
                return canShowInTime();
            default:
                return false;
        }
    }

    /**
     * Same gating as a time-based code in needToShowAds, but for spinner selections.
     */
    public void spinnerSelected() {
        if(Money.isProEnabled(activity))return;
        if (canShowInTime())
            if (Appodeal.isLoaded(3)) {
                showAds();
            }
    }

    /**
     * The "registerFirstAppStart" flag in myprefs ensures the start time is written only on the
     * first call ever. Later constructions return at the flag check.
     */
    private void registerFirstAppStart() {
        boolean register = activity
                .getSharedPreferences("myprefs", Context.MODE_PRIVATE)
                .getBoolean("registerFirstAppStart", false);
        if (register) return;
        activity
                .getSharedPreferences("myprefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("registerFirstAppStart", true)
                .apply();
        Utils.setTimePassedFromStart(activity, "registerFirstAppStartTime");
    }

    private boolean canShowInTime() {
        //Show only 3 minutes after the last ad
        return Utils.timePassedFromStart(activity, "canShowInTime", Utils.TimePassedFromStart.seconds, 60*3);
    }

}
