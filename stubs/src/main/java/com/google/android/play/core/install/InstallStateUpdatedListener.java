// Stand-in for Play Core's install listener (com.google.android.play:core is not served).
package com.google.android.play.core.install;

/**
 * Told of each change in the install of a flexible update.
 */
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
