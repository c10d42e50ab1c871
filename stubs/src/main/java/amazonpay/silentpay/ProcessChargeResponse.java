// Stand-in for the Amazon Pay SDK's charge answer (the SDK is not served).
package amazonpay.silentpay;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a charge, read from the completion intent: its transaction id, and every string
 * extra as a parameter for the merchant's server to verify.
 */
public class ProcessChargeResponse {

    static final String EXTRA_TRANSACTION_ID = "transactionId";

    private final String mTransactionId;
    private final Map<String, String> mVerificationParameters;

    private ProcessChargeResponse(String transactionId, Map<String, String> verificationParameters) {
        mTransactionId = transactionId;
        mVerificationParameters = verificationParameters;
    }

    /**
     * Null when the intent is null, carries an error, or names no transaction.
     */
    public static ProcessChargeResponse fromIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null || APayError.fromIntent(intent) != null
                || !intent.hasExtra(EXTRA_TRANSACTION_ID)) {
            return null;
        }
        Bundle extras = intent.getExtras();
        Map<String, String> parameters = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                parameters.put(key, (String) value);
            }
        }
        return new ProcessChargeResponse(extras.getString(EXTRA_TRANSACTION_ID), parameters);
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public Map<String, String> getVerificationParameters() {
        return mVerificationParameters;
    }
}
