// Stand-in for the phone-number sign-in SDK's profile (the SDK is not served).
package com.obromex.android.sdk;

/**
 * The profile a user shares from the sign-in app. No one is signed in here, so none is ever made.
 */
public class TrueProfile {

    public final String firstName;

    private TrueProfile(String firstName) {
        this.firstName = firstName;
    }
}
