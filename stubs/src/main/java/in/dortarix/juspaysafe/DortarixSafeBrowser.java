// Stand-in for the payment browser (the SDK is not served, and it needs the payment gateway's
// pages, which are out of reach): every payment it is started for is reported as aborted.
package in.dortarix.juspaysafe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browser a payment runs in, until it reaches one of the end URLs. The gateway's pages cannot
 * be reached here, so no payment is made: each start reports the transaction as aborted, through
 * the callback's onTransactionAborted on the main thread, with the URL, order and transaction it
 * was started for. No browser is ever left open.
 */
public final class DortarixSafeBrowser {

    private static final String TAG = "DortarixSafeBrowser";

    /** Regular expressions of the URLs at which a payment ends. */
    public static String[] endUrlRegexes;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private DortarixSafeBrowser() {
    }

    public static void setEndUrls(String[] endUrls) {
        endUrlRegexes = endUrls;
    }

    public static void start(Activity activity, BrowserParams params, final BrowserCallback callback) {
        final JSONObject data = new JSONObject();
        try {
            data.put("url", params.getUrl());
            data.put("orderId", params.getOrderId());
            data.put("transactionId", params.getTransactionId());
            data.put("reason", "The payment gateway cannot be reached.");
        } catch (JSONException e) {
            Log.w(TAG, "Could not describe the aborted transaction", e);
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionAborted(data);
            }
        });
    }

    /**
     * Closes the browser; none is ever open here.
     */
    public static void exit() {
    }
}
