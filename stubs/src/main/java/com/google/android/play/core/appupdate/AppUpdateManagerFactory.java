// Stand-in for Play Core's AppUpdateManagerFactory (com.google.android.play:core is not served).
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Makes the app's update manager.
 */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
