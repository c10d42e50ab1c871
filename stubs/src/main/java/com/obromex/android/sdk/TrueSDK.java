// Stand-in for the phone-number sign-in SDK (not served; it needs its own app on the device and
// its maker's servers): the SDK is never usable here, and every profile request fails.
package com.obromex.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the sign-in app for the user's verified profile. That app is not on this device, so the
 * SDK is not usable: a profile request fails with ERROR_TYPE_NOT_USABLE through the scope's
 * callback, on the main thread, and no activity result is ever the SDK's.
 */
public class TrueSDK {

    private static TrueSDK sInstance;

    private final TrueSdkScope mScope;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private TrueSDK(TrueSdkScope scope) {
        mScope = scope;
    }

    public static synchronized void init(TrueSdkScope scope) {
        sInstance = new TrueSDK(scope);
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static synchronized TrueSDK getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("TrueSDK.init was not called.");
        }
        return sInstance;
    }

    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(Activity activity) {
        final ITrueCallback callback = mScope.mCallback;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_USABLE));
            }
        });
    }

    /**
     * Answers whether the result came from the sign-in app; no request ever reaches it here.
     */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
