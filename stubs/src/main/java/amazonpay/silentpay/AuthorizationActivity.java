// Stand-in for the Amazon Pay SDK's sign-in page (the SDK is not served and there is no Amazon
// sign-in page here): it shows nothing and answers at once that the page could not be opened.
package amazonpay.silentpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the intent of AmazonPay.getAuthorizationIntent; finishes at once, cancelled, with a
 * LOW_MEMORY error, as the sign-in page cannot be opened.
 */
public class AuthorizationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new APayError(APayError.ErrorType.LOW_MEMORY, "There is no Amazon sign-in page here.")
                .putInto(new Intent()));
        finish();
    }
}
