// Stand-in for Play Core's InstallState (com.google.android.play:core is not served).
package com.google.android.play.core.install;

/**
 * A change in the install of an update, as reported to an InstallStateUpdatedListener.
 */
public class InstallState {

    private final int mInstallStatus;

    public InstallState(int installStatus) {
        mInstallStatus = installStatus;
    }

    public int installStatus() {
        return mInstallStatus;
    }
}
