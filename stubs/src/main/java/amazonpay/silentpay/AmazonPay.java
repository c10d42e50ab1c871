// Stand-in for the Amazon Pay SDK (not served; it needs Amazon's servers and a signed-in Amazon
// account): no customer is ever signed in and no charge is ever made, so every request fails.
package amazonpay.silentpay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Amazon Pay's entry points. The customer is never signed in here: sign-in answers cancelled
 * with LOW_MEMORY (the sign-in page cannot be opened), a balance request fails with AUTH_ERROR,
 * a charge is declined (its completion intent is sent back carrying PAYMENT_ERROR, for
 * APayError.fromIntent to read), and a charge status request fails, as there is no charge.
 * Callbacks run on the main thread.
 */
public final class AmazonPay {

    private static final String TAG = "AmazonPay";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private AmazonPay() {
    }

    /**
     * The intent that opens Amazon sign-in: the stand-in's AuthorizationActivity, which answers
     * cancelled with LOW_MEMORY.
     */
    public static Intent getAuthorizationIntent(Context context, Intent customTabIntent) {
        return new Intent(context, AuthorizationActivity.class);
    }

    /**
     * Declines the charge: the completion intent is sent with PAYMENT_ERROR filled in.
     */
    public static void processCharge(final Context context, Intent customTabIntent, final PendingIntent completionIntent,
                                     EncryptedRequest request) {
        Log.i(TAG, "Declining " + request);
        final Intent fillIn = new APayError(APayError.ErrorType.PAYMENT_ERROR, "Charge declined: not signed in to Amazon.")
                .putInto(new Intent());
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    completionIntent.send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    Log.w(TAG, "The completion intent was cancelled", e);
                }
            }
        });
    }

    public static void getBalance(Context context, GetBalanceRequest request, APayCallback callback) {
        Log.i(TAG, "No balance for " + request);
        fail(callback, new APayError(APayError.ErrorType.AUTH_ERROR, "Not signed in to Amazon."));
    }

    public static void getChargeStatus(Context context, EncryptedRequest request, APayCallback callback) {
        Log.i(TAG, "No charge status for " + request);
        fail(callback, new APayError(APayError.ErrorType.PAYMENT_ERROR, "No charge was made."));
    }

    private static void fail(final APayCallback callback, final APayError error) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
