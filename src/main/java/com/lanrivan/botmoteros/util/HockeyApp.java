package com.lanrivan.botmoteros.util;

import android.app.Activity;

import com.lanrivan.botmoteros.R;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

public class HockeyApp {
    /**
     * Registers crash reporting and update checks with the same key. Any other version value skips
     * both.
     */
    public static void init(Activity activity) {
        // Only build versions 0, 1 and 2 register with HockeySDK.
        boolean basicConfig = (activity.getResources().getInteger(R.integer.version) == 0 || activity.getResources().getInteger(R.integer.version) == 1 || activity.getResources().getInteger(R.integer.version) == 2);
        if (basicConfig) {
            String appKey = activity.getResources().getString(R.string.hockey_app_key);
            checkForCrashes(activity, appKey);
            checkForUpdates(activity, appKey);
        }
    }


    /**
     * HockeySDK: Show any new crashes using the provided Activity Context.
     */

    private static void checkForCrashes(Activity activity, String appKey) {
        CrashManager.register(activity, appKey);
    }

    /**
     * HockeySDK: Show any updates using the provided Activity Context.
     */

    private static void checkForUpdates(Activity activity, String appKey) {
        UpdateManager.register(activity, appKey);
    }
}
