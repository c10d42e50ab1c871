// Stand-in for the phone-number sign-in SDK's error (the SDK is not served).
package com.obromex.android.sdk;

/**
 * Why a profile request failed.
 */
public class TrueError {

    /** The sign-in app is not on this device, or no one is signed in to it. */
    public static final int ERROR_TYPE_NOT_USABLE = 1;

    private final int mErrorType;

    public TrueError(int errorType) {
        mErrorType = errorType;
    }

    public int getErrorType() {
        return mErrorType;
    }
}
