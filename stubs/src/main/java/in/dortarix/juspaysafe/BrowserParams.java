// Stand-in for the payment browser's parameters (the SDK is not served).
package in.dortarix.juspaysafe;

import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * What the payment browser opens, for whom, and how it looks: the page's URL and POST data, the
 * merchant, client, order and transaction, the amount and customer, and the action bar.
 */
public class BrowserParams {

    private String mUrl;
    private String mPostData;
    private String mMerchantId;
    private String mClientId;
    private String mOrderId;
    private String mTransactionId;
    private String mAmount;
    private String mCustomerId;
    private String mCustomerEmail;
    private String mCustomerPhoneNumber;
    private Map<String, String> mCustomParameters;
    private Drawable mActionBarBackgroundColor;
    private boolean mDisplayHomeAsUpEnabled;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getPostData() {
        return mPostData;
    }

    public void setPostData(String postData) {
        mPostData = postData;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public void setCustomerEmail(String customerEmail) {
        mCustomerEmail = customerEmail;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        mCustomerPhoneNumber = customerPhoneNumber;
    }

    public Map<String, String> getCustomParameters() {
        return mCustomParameters;
    }

    public void setCustomParameters(Map<String, String> customParameters) {
        mCustomParameters = customParameters;
    }

    public void setActionBarBackgroundColor(Drawable actionBarBackgroundColor) {
        mActionBarBackgroundColor = actionBarBackgroundColor;
    }

    public void setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
        mDisplayHomeAsUpEnabled = displayHomeAsUpEnabled;
    }
}
