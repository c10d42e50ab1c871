// Stand-in for the payment browser's tracker (the SDK is not served, and its analytics server is
// out of reach): statuses go to the device log.
package in.dortarix.godel.analytics;

import android.util.Log;

/**
 * Reports how a payment ended, by transaction id. With no analytics server to send to, each
 * status is written to the device log.
 */
public final class GodelTracker {

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";

    private static final String TAG = "GodelTracker";
    private static GodelTracker sInstance;

    private GodelTracker() {
    }

    public static synchronized GodelTracker getInstance() {
        if (sInstance == null) {
            sInstance = new GodelTracker();
        }
        return sInstance;
    }

    public void trackPaymentStatus(String transactionId, String status) {
        Log.i(TAG, "Payment " + transactionId + ": " + status);
    }
}
