// Stand-in for the Google Pay in-app client's WalletUtils (the client library is not served).
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.content.Intent;

/**
 * Reads a payment's result.
 */
public final class WalletUtils {

    /** Extra of a payment result that holds the payment data, as JSON. */
    public static final String EXTRA_PAYMENT_DATA = "paymentData";

    private WalletUtils() {
    }

    public static String getPaymentDataFromIntent(Intent data) {
        return data.getStringExtra(EXTRA_PAYMENT_DATA);
    }
}
