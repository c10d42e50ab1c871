// Stand-in for Firebase Analytics (firebase-analytics is served but empty, and Firebase's servers
// are out of reach): events go to the device log, nowhere else.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs the app's analytics events. With no Firebase server to send them to, each event is written
 * to the device log while collection is enabled.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private boolean mCollectionEnabled = true;
    private long mMinimumSessionDurationMillis;
    private long mSessionTimeoutDurationMillis;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        if (mCollectionEnabled) {
            Log.d(TAG, name + " " + params);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        mMinimumSessionDurationMillis = milliseconds;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        mSessionTimeoutDurationMillis = milliseconds;
    }

    /**
     * Names of suggested events.
     */
    public static class Event {

        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";

        protected Event() {
        }
    }

    /**
     * Names of suggested event parameters.
     */
    public static class Param {

        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String DESTINATION = "destination";
        public static final String NUMBER_OF_PASSENGERS = "number_of_passengers";
        public static final String ORIGIN = "origin";
        public static final String START_DATE = "start_date";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
