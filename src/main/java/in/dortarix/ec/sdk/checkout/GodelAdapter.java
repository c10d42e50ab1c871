package in.dortarix.ec.sdk.checkout;

import android.app.Activity;
import android.util.Log;

import in.dortarix.ec.sdk.api.Environment;
import in.dortarix.ec.sdk.api.ExpressCheckoutService;
import in.dortarix.ec.sdk.api.core.AbstractPayment;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;
import in.dortarix.ec.sdk.netutils.NetUtils;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GodelAdapter {

    private static final String TAG = "GodelAdapter";

    /**
     * Starts the payment flow with DortarixSafeBrowser
     * 
     * @param activity Parent activity which launches the sdk. 
     * @param callback desired callback to manage post payment workflows
     * @param params params necessary to successfully execute dortarix workflow. These include endpoint, postdata and orderid
     */
    public static void startBrowser(Activity activity, BrowserCallback callback, BrowserParams params) {
        // throw an exception if the endurls have not been set by now.
        if (DortarixSafeBrowser.endUrlRegexes == null) {
            throw new DortarixMissingFieldException("endUrls");
        }
        
        //Open connection to Dortarix Backend as a pre step
        DortarixBrowserFragment.openDortarixConnection(activity);
        
        DortarixSafeBrowser.start(activity, params, callback);
        Log.d(TAG, "Express Checkout Build Version: [1e74882]");
    }

    /**
     * Generates the browser params using information from an abstractpayment object
     * @param browserParams original browserparams. set on the sdk abstractpayment interface
     * @param payment abstract payment interface
     * @param paymentUrl target payment url used for a particular transaction
     * @param postParameters set of POST parameters to be used in the transaction as part of the payload
     * @return the updated browser params
     * @throws IOException
     */
    public static BrowserParams generateBasicBrowserParams(BrowserParams browserParams, AbstractPayment payment,
            String paymentUrl, Map<String, String> postParameters) throws IOException {
        browserParams.setUrl(paymentUrl);
        browserParams.setOrderId(payment.getOrderId());
        browserParams.setClientId(Environment.MERCHANT_ID + "_android");
        browserParams.setMerchantId(Environment.MERCHANT_ID);
        Map<String, String> customParams = browserParams.getCustomParameters();
        if (customParams == null) {
            customParams = new HashMap<String, String>();
        }
        customParams.put("ecBasedIntegration", "true");
        browserParams.setCustomParameters(customParams);
        if (postParameters != null) {
            browserParams.setPostData(NetUtils.generateQueryString(postParameters));
        }
        return browserParams;
    }
    
    /**
     * Generate the browser params using information from an abstract payment object and the response from dortarix for any transaction
     * @param browserParams original browserparams. set on the sdk abstractpayment interface
     * @param payment abstract payment interface
     * @param res ExpressCheckoutResponse obect with parsed information.
     * @return the updated browser params
     * @throws IOException
     */
    public static BrowserParams generateBasicBrowserParams(BrowserParams browserParams, AbstractPayment payment,
            ExpressCheckoutService.ExpressCheckoutResponse res) throws IOException {
        return generateBasicBrowserParams(browserParams, payment, res.paymentUrl, res.postParameters);
    }
}
