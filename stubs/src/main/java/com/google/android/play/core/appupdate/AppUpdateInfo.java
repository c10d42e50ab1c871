// Stand-in for Play Core's AppUpdateInfo (com.google.android.play:core is not served).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * What Google Play knows of an update for the app: whether one is available, how it may be
 * installed and how far an install has come.
 */
public class AppUpdateInfo {

    private final int mUpdateAvailability;
    private final int mInstallStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        mUpdateAvailability = updateAvailability;
        mInstallStatus = installStatus;
    }

    public int updateAvailability() {
        return mUpdateAvailability;
    }

    /**
     * An update type is allowed only for an update that is available.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return mUpdateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                && (appUpdateType == AppUpdateType.FLEXIBLE || appUpdateType == AppUpdateType.IMMEDIATE);
    }

    public int installStatus() {
        return mInstallStatus;
    }
}
