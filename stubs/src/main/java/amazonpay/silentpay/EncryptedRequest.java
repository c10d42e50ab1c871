// Stand-in for the Amazon Pay SDK's signed and encrypted request (the SDK is not served).
package amazonpay.silentpay;

/**
 * A request the merchant's server signed and encrypted: its payload, key and iv, and whether it
 * is meant for the sandbox.
 */
public class EncryptedRequest {

    private final String mPayload;
    private final String mKey;
    private final String mIv;
    private final boolean mSandbox;

    public EncryptedRequest(String payload, String key, String iv, boolean isSandbox) {
        mPayload = payload;
        mKey = key;
        mIv = iv;
        mSandbox = isSandbox;
    }

    @Override
    public String toString() {
        return "EncryptedRequest{payload=" + mPayload + ", key=" + mKey + ", iv=" + mIv + ", sandbox=" + mSandbox + "}";
    }
}
