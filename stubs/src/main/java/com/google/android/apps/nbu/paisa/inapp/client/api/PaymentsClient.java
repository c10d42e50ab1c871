// Stand-in for the Google Pay in-app client (the client library is not served, and the Google Pay
// app it hands payments to is not on this device): it is never ready to pay, and every payment
// comes back cancelled.
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.NoSuchAlgorithmException;

/**
 * Asks the Google Pay app whether it can pay, and hands it a payment. No Google Pay app is here:
 * it is not installed, readiness is false, and a payment's result comes back to the fragment as
 * RESULT_CANCELED, on the main thread, with no data.
 */
public class PaymentsClient {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    PaymentsClient() {
    }

    /**
     * Whether a Google Pay app that supports the given API version is on the device; none is.
     */
    public boolean isTezInstalled(Context context, int apiVersion) throws NoSuchAlgorithmException {
        return false;
    }

    public Task<Boolean> isReadyToPay(Context context, String isReadyToPayRequestJson)
            throws NoSuchAlgorithmException {
        return Tasks.forResult(false);
    }

    public void loadPaymentData(final Fragment fragment, String paymentDataRequestJson, final int requestCode)
            throws NoSuchAlgorithmException {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }
}
