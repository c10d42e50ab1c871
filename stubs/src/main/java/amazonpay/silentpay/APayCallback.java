// Stand-in for the Amazon Pay SDK's callback (the SDK is not served).
package amazonpay.silentpay;

import android.os.Bundle;

/**
 * Receives the answer to a balance or charge status request.
 */
public interface APayCallback {

    void onSuccess(Bundle bundle);

    void onError(APayError error);
}
