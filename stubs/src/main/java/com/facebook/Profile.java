// Stand-in for the Facebook SDK's Profile (the served 5.x SDK needs the pre-AndroidX support
// library): as no one can sign in to Facebook here, there is never a current profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook user's public profile. The current profile is the signed-in user's; every change of
 * it is told to the profile trackers that are tracking.
 */
public final class Profile {

    private static Profile sCurrentProfile;
    private static final List<ProfileTracker> sTrackers = new ArrayList<>();

    private final String mId;
    private final String mFirstName;

    public Profile(String id, String firstName) {
        mId = id;
        mFirstName = firstName;
    }

    public static Profile getCurrentProfile() {
        return sCurrentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = sCurrentProfile;
        sCurrentProfile = profile;
        for (ProfileTracker tracker : new ArrayList<>(sTrackers)) {
            tracker.onCurrentProfileChanged(oldProfile, profile);
        }
    }

    static void addTracker(ProfileTracker tracker) {
        if (!sTrackers.contains(tracker)) {
            sTrackers.add(tracker);
        }
    }

    static void removeTracker(ProfileTracker tracker) {
        sTrackers.remove(tracker);
    }

    public String getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }
}
