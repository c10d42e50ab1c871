// Stand-in for Firebase Remote Config's info (firebase-config is not served).
package com.google.firebase.remoteconfig;

/**
 * What a Remote Config instance is set up with.
 */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings mConfigSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        mConfigSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return mConfigSettings;
    }
}
