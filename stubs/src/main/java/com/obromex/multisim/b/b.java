// Stand-in for the phone-number sign-in SDK's internal logger class (the SDK is not served; only
// PermissionChecker of its multisim package is in the app): it writes to the device log.
package com.obromex.multisim.b;

import android.util.Log;

/**
 * Logs the SDK's failures.
 */
public final class b {

    private static final String TAG = "multisim";

    private b() {
    }

    public static void a(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
