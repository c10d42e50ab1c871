// Stand-in for the Amazon Pay SDK's charge status answer (the SDK is not served).
package amazonpay.silentpay;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a charge, read from the bundle of a successful charge status request: the
 * transaction status, and every other string in the bundle as a parameter for the merchant's
 * server to verify.
 */
public class GetChargeStatusResponse {

    static final String KEY_TRANSACTION_STATUS = "transactionStatus";

    public enum TransactionStatus {
        SUCCESS, FAILURE, PENDING
    }

    private final TransactionStatus mTransactionStatus;
    private final Map<String, String> mVerificationParameters;

    private GetChargeStatusResponse(TransactionStatus transactionStatus, Map<String, String> verificationParameters) {
        mTransactionStatus = transactionStatus;
        mVerificationParameters = verificationParameters;
    }

    /**
     * Null when the bundle is null or names no known transaction status.
     */
    public static GetChargeStatusResponse fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        TransactionStatus status;
        try {
            status = TransactionStatus.valueOf(String.valueOf(bundle.getString(KEY_TRANSACTION_STATUS)));
        } catch (IllegalArgumentException e) {
            return null;
        }
        Map<String, String> parameters = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                parameters.put(key, (String) value);
            }
        }
        return new GetChargeStatusResponse(status, parameters);
    }

    public TransactionStatus getTransactionStatus() {
        return mTransactionStatus;
    }

    public Map<String, String> getVerificationParameters() {
        return mVerificationParameters;
    }
}
