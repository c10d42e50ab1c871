// Stand-in for Google Sign-In's API (play-services-auth is not served, and no Google account or
// Play services are on this machine): every sign-in ends as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in. No app here answers the sign-in intent, and whatever result comes back is read
 * as cancelled, without an account. Signing out succeeds, as no one is signed in.
 */
public final class GoogleSignInApi {

    /** Action of the sign-in intent; no app here answers it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled."));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
