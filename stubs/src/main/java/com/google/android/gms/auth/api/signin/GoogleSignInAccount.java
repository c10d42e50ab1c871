// Stand-in for Google Sign-In's account (play-services-auth is not served).
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account. No one signs in here, so none is ever made.
 */
public class GoogleSignInAccount {

    private final String mId;

    private GoogleSignInAccount(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
