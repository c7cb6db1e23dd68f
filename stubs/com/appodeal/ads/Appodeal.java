package com.appodeal.ads;

import android.app.Activity;

/**
 * Stand-in for the Appodeal ad service, which is not served here. It holds only the members
 * classes.Ads calls: no ad is ever loaded, so isLoaded is always false and nothing is shown.
 */
public class Appodeal {

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void show(Activity activity, int adTypes) {
    }
}
