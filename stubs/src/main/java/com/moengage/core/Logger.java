// Stand-in for the MoEngage SDK's Logger (com.moengage:moe-android-sdk is not served): it writes
// to the device log.
package com.moengage.core;

import android.util.Log;

/**
 * The MoEngage SDK's log. Messages at or above the log level go to the device log, where the
 * levels follow android.util.Log (2 verbose ... 6 error); failures (f) are always written.
 */
public final class Logger {

    private static final String TAG = "MoEngage";
    private static int sLogLevel = Log.VERBOSE;
    private static boolean sLogStatus;

    private Logger() {
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    /**
     * Turns logging on for a signed (release) build.
     */
    public static void setLogStatus(boolean logStatus) {
        sLogStatus = logStatus;
    }

    public static void d(String message) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(TAG, message);
        }
    }

    public static void e(String message, Throwable throwable) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void f(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
