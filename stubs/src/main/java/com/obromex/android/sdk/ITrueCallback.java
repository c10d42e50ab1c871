// Stand-in for the phone-number sign-in SDK's callback (the SDK is not served).
package com.obromex.android.sdk;

/**
 * Receives the outcome of a profile request: the shared profile, an error, or that the number
 * must be verified by OTP.
 */
public interface ITrueCallback {

    void onSuccessProfileShared(TrueProfile profile);

    void onFailureProfileShared(TrueError error);

    void onOtpRequired();
}
