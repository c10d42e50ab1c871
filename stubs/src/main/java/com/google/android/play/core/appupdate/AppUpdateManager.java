// Stand-in for Play Core's AppUpdateManager (com.google.android.play:core is not served, and the
// Play Store it asks is not on this machine): it answers "no update available", so no update flow
// ever starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for updates of the app and runs their install. There is no store to ask here, so every
 * answer is that no update is available and nothing is being installed; registered listeners are
 * kept but never hear of an install.
 */
public class AppUpdateManager {

    private final List<InstallStateUpdatedListener> mListeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    /**
     * Answers whether an update flow was started. There is no store to run one, so none starts.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) {
        return false;
    }

    /**
     * Installs a downloaded flexible update; none is ever downloaded, so the task fails.
     */
    public Task<Void> completeUpdate() {
        return Task.forException(new IllegalStateException("No downloaded update to install."));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        mListeners.remove(listener);
    }
}
