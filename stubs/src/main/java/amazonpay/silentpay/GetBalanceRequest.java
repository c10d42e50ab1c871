// Stand-in for the Amazon Pay SDK's balance request (the SDK is not served).
package amazonpay.silentpay;

/**
 * Asks for the signed-in customer's Amazon Pay balance with a merchant.
 */
public class GetBalanceRequest {

    private final String mMerchantId;
    private final boolean mSandbox;

    public GetBalanceRequest(String merchantId, boolean isSandbox) {
        mMerchantId = merchantId;
        mSandbox = isSandbox;
    }

    @Override
    public String toString() {
        return "GetBalanceRequest{merchantId=" + mMerchantId + ", sandbox=" + mSandbox + "}";
    }
}
