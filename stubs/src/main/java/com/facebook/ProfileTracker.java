// Stand-in for the Facebook SDK's ProfileTracker (the served 5.x SDK needs the pre-AndroidX
// support library).
package com.facebook;

/**
 * Told of each change of the current profile, from its creation until it stops tracking.
 */
public abstract class ProfileTracker {

    public ProfileTracker() {
        Profile.addTracker(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.removeTracker(this);
    }
}
