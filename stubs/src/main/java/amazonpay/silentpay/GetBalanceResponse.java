// Stand-in for the Amazon Pay SDK's balance answer (the SDK is not served).
package amazonpay.silentpay;

import android.os.Bundle;

/**
 * A customer's balance, read from the bundle of a successful balance request.
 */
public class GetBalanceResponse {

    static final String KEY_BALANCE = "balance";

    private final String mBalance;

    private GetBalanceResponse(String balance) {
        mBalance = balance;
    }

    /**
     * Null when the bundle is null.
     */
    public static GetBalanceResponse fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return new GetBalanceResponse(bundle.getString(KEY_BALANCE));
    }

    public String getBalance() {
        return mBalance;
    }
}
