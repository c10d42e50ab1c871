/*
 * Opens the hosted payment page for one order. The constructor stores the order, the allowed
 * instruments and any extra query parameters, and registers the end URLs on DortarixSafeBrowser's
 * static state. startPayment calls generateUrl, copies the stored uri into the browser parameters
 * and hands off to GodelAdapter.startBrowser.
 */
package in.dortarix.ec.sdk.checkout;

import android.app.Activity;
import android.util.Log;

import in.dortarix.ec.sdk.api.Environment;
import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is a minimal interface to start payment flows through the Dortarix payment page.
 */
public class MobileWebCheckout {

    private static final String TAG = MobileWebCheckout.class.getName();
    private static final String endpoint = "/merchant/ipay";
    private String orderId;
    private final String instrumentOpts;
    private String uri;
    
    private Map<String, String> extraQueryParams;

    /**
     * GodelAdapter.startBrowser throws DortarixMissingFieldException if
     * DortarixSafeBrowser.endUrlRegexes is still null when the payment starts.
     */
    public MobileWebCheckout(String orderId, String[] endUrls, PaymentInstrument[] paymentInstruments,
            Map<String, String> queryParams) {
        this.extraQueryParams = queryParams;
        this.orderId = orderId;
        instrumentOpts = getInstrumentOpts(paymentInstruments);
        DortarixSafeBrowser.setEndUrls(endUrls);
    }

    /**
     * Joins the instrument names with | and lowercases the result, so names X and Y give x|y. An
     * empty array throws ArrayIndexOutOfBoundsException, because the first element is read
     * unconditionally.
     */
    private static String getInstrumentOpts(PaymentInstrument[] pis) {
        StringBuilder sb = new StringBuilder();
        sb.append(pis[0].getPaymentInstrument());
        for (int i = 1; i < pis.length; i++) {
            sb.append("|").append(pis[i].getPaymentInstrument());
        }
        return sb.toString().toLowerCase();
    }
    
    /**
     * If generateUrl returns null, the call ends silently: no browser opens and the callback is
     * never passed on.
     */
    public void startPayment(Activity activity, BrowserParams params, BrowserCallback callback) {
        if (generateUrl() == null) {
            return;
        }
        
        if (params == null) {
            params = new BrowserParams();
        }
        params.setOrderId(orderId);
        params.setMerchantId(Environment.MERCHANT_ID);
        params.setTransactionId(orderId);
        params.setUrl(uri);
        
        Map<String, String> customParams = params.getCustomParameters();
        if (customParams == null) {
            customParams = new HashMap<String, String>();
        }
        // This is the same marker that GodelAdapter.generateBasicBrowserParams adds. Existing
        // custom parameters are kept.
        customParams.put("ecBasedIntegration", "true");
        params.setCustomParameters(customParams);

        GodelAdapter.startBrowser(activity, callback, params);
    }

    /**
     * Rebuilds uri on every call. The order and merchant ids are URL-encoded, so order id A 1
     * becomes A+1, but instrumentOpts is inserted as it is. Extra parameters follow as &key=value
     * in map iteration order. Any exception, such as a null reaching URLEncoder.encode, is logged
     * and leaves uri null.
     */
    public String generateUrl() {
        try {
            String qs = String.format("?order_id=%s&merchant_id=%s&payment_options=%s&mobile=true",
                    URLEncoder.encode(orderId, "UTF-8"),
                    URLEncoder.encode(Environment.MERCHANT_ID, "UTF-8"),
                    instrumentOpts);
            uri = Environment.getUrlString() + endpoint + qs;
            if (extraQueryParams != null) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : extraQueryParams.entrySet()) {
                    String key = e.getKey();
                    String val = e.getValue();
                    String encodedKey = URLEncoder.encode(key, "UTF-8");
                    String encodedVal = URLEncoder.encode(val, "UTF-8");
                    sb.append("&");
                    sb.append(encodedKey);
                    sb.append("=");
                    sb.append(encodedVal);
                }
                uri += sb.toString();
			}

            Log.i(TAG, "Generated URI : " + uri);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to generate URL for parameters.", e);
            uri = null;
        }
        return uri;
    }
}
