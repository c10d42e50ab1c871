// Stand-in for the Google Pay in-app client's Wallet (the client library is not served).
package com.google.android.apps.nbu.paisa.inapp.client.api;

/**
 * Hands out the payments client.
 */
public final class Wallet {

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient() {
        return new PaymentsClient();
    }
}
