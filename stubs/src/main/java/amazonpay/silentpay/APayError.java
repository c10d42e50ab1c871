// Stand-in for the Amazon Pay SDK's error (the SDK is not served).
package amazonpay.silentpay;

import android.content.Intent;

/**
 * Why an Amazon Pay request failed. An error travels in an intent as two extras, its type's name
 * and its message.
 */
public class APayError {

    static final String EXTRA_ERROR_TYPE = "amazonpay.silentpay.ERROR_TYPE";
    static final String EXTRA_ERROR_MESSAGE = "amazonpay.silentpay.ERROR_MESSAGE";

    /**
     * AUTH_ERROR: the customer is not signed in to Amazon; PAYMENT_ERROR: the charge was not
     * made; LOW_MEMORY: the device could not open the sign-in page.
     */
    public enum ErrorType {
        AUTH_ERROR, PAYMENT_ERROR, LOW_MEMORY
    }

    private final ErrorType mErrorType;
    private final String mMessage;

    APayError(ErrorType errorType, String message) {
        mErrorType = errorType;
        mMessage = message;
    }

    /**
     * Reads the error an intent carries; null when the intent is null or carries none.
     */
    public static APayError fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_TYPE)) {
            return null;
        }
        return new APayError(ErrorType.valueOf(intent.getStringExtra(EXTRA_ERROR_TYPE)),
                intent.getStringExtra(EXTRA_ERROR_MESSAGE));
    }

    Intent putInto(Intent intent) {
        return intent.putExtra(EXTRA_ERROR_TYPE, mErrorType.name()).putExtra(EXTRA_ERROR_MESSAGE, mMessage);
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    @Override
    public String toString() {
        return "APayError{" + mErrorType + ": " + mMessage + "}";
    }
}
