// Stand-in for the MoEngage SDK's MoEHelper (com.moengage:moe-android-sdk is not served, and
// MoEngage's servers are out of reach): it keeps its flush settings, and there is never any data
// to send.
package com.moe.pushlibrary;

import android.app.Application;
import android.content.Context;

import com.moengage.core.Logger;

/**
 * The SDK's entry point for the app: it would track the app's activities and send what it
 * tracked to MoEngage's server, now or every flush interval. With no server to send to, nothing
 * is tracked or sent.
 */
public class MoEHelper {

    private static MoEHelper sInstance;

    private long mFlushIntervalSeconds = -1;
    private boolean mPeriodicFlushEnabled = true;

    private MoEHelper() {
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MoEHelper();
        }
        return sInstance;
    }

    public void autoIntegrate(Application application) {
        Logger.d("MoEHelper autoIntegrate(): no MoEngage server; activities are not tracked");
    }

    public void setFlushInterval(long timeInSeconds) {
        mFlushIntervalSeconds = timeInSeconds;
    }

    public void setPeriodicFlushState(boolean enabled) {
        mPeriodicFlushEnabled = enabled;
    }

    public void syncInteractionDataNow() {
        Logger.d("MoEHelper syncInteractionDataNow(): no tracked data to send");
    }
}
