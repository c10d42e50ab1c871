/*
 * Base for payment requests: it keeps the request fields in a string map, checks required keys and
 * starts a transaction whose success opens the payment page in a browser. Each instance starts
 * from shared defaults, and subclasses add their own fields through setters and validate against
 * their own key list. startPayment hands the payment to ExpressCheckoutService with a
 * PaymentInitiator. PaymentInitiator forwards each callback to the caller's listener and, on
 * success, builds browser parameters and starts the browser through GodelAdapter.
 */
package in.dortarix.ec.sdk.api.core;

import android.app.Activity;

import androidx.annotation.StringDef;
import androidx.collection.ArrayMap;

import in.dortarix.ec.sdk.api.Environment;
import in.dortarix.ec.sdk.api.ExpressCheckoutService;
import in.dortarix.ec.sdk.api.ExpressCheckoutService.ExpressCheckoutResponse;
import in.dortarix.ec.sdk.api.ExpressCheckoutService.TxnInitListener;
import in.dortarix.ec.sdk.checkout.GodelAdapter;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPayment {

    public static final String AUTH_USING_GET = "GET";
    public static final String AUTH_USING_POST = "POST";
    private static final String[] basicRequiredKeys = {
            "order_id",
            "merchant_id",
            "payment_method_type"
    };
    protected Map<String, String> apiRequestFields;
    private final ExpressCheckoutService expressCheckoutService;

    private static final Map<String, String> defaults = new ArrayMap<>();

    static {
        defaults.put("redirect_after_payment", "true");
        defaults.put("format", "json");
        defaults.put("authentication_method", AUTH_USING_GET);

        if (Environment.MERCHANT_ID != null) {
            defaults.put("merchant_id", Environment.MERCHANT_ID);
        }
    }

    public AbstractPayment() {
        // getUrlString returns Environment.ENVIRONMENT, which starts as the local URL, so this
        // fails only if configure set it to null.
        if (Environment.getUrlString() == null) {
            throw new RuntimeException("The Environment is not configured correctly");
        }
        apiRequestFields = new HashMap<>();
        // Copying the defaults gives each payment its own map, so the setters never touch the
        // shared defaults.
        apiRequestFields.putAll(defaults);
        // Each payment gets its own service, built with Environment's timeouts as they are at this
        // moment.
        expressCheckoutService = new ExpressCheckoutService();
    }

    public AbstractPayment setMerchantId(String merchantId) {
        apiRequestFields.put("merchant_id", merchantId);
        return this;
    }

    public String getOrderId() {
        return apiRequestFields.get("order_id");
    }

    public AbstractPayment setOrderId(String orderId) {
        apiRequestFields.put("order_id", orderId);
        return this;
    }

    public AbstractPayment setAuthMethod(@AuthMethod String method) {
        apiRequestFields.put("authentication_method", method);
        return this;
    }

    @Deprecated
    public AbstractPayment useJsonFormat(boolean use) {
        if (use) {
            apiRequestFields.put("format", "json");
        } else {
            // Removing the key sends no format field at all, rather than a different value.
            apiRequestFields.remove("format");
        }
        return this;
    }

    @Deprecated
    public AbstractPayment setRedirect(boolean use) {
        apiRequestFields.put("redirect_after_payment", String.valueOf(use));
        return this;
    }

    /**
     * These are the regex for end-urls that are going to be used for callbacks
     */
    public AbstractPayment setEndUrlRegexes(String[] endUrlRegexes) {
        // This sets a static field, so the regexes apply to every payment, not only this one.
        DortarixSafeBrowser.endUrlRegexes = endUrlRegexes;
        return this;
    }

    public abstract void validate() throws DortarixMissingFieldException;

    /**
     * Returns a new list that can be changed, holding each basic key that is absent. Presence is
     * what counts, so a key mapped to null passes.
     */
    public Collection<String> validateBasic() {
        Collection<String> missingKeys = new ArrayList<>();
        for (String key : basicRequiredKeys) {
            if (!apiRequestFields.containsKey(key)) {
                missingKeys.add(key);
            }
        }

        return missingKeys;
    }

    /**
     * Adds the subclass's keys to the basic ones. For example, a net-banking payment lacking
     * order_id and payment_method throws with both names.
     */
    protected void validate(String[] requiredKeys) throws DortarixMissingFieldException {
        Collection<String> keys = validateBasic();

        for (String key : requiredKeys) {
            if (!apiRequestFields.containsKey(key)) {
                keys.add(key);
            }
        }

        if (keys.size() > 0) {
            throw new DortarixMissingFieldException(keys);
        }
    }

    public final Map<String, String> getProperties() {
        // Returns the live map, not a copy, so changes made by callers such as tokenize go
        // straight into the request.
        return apiRequestFields;
    }

    @Deprecated
    public void startPayment(Activity activity, BrowserCallback browserCallback, TxnInitListener listener) {
        // Because endUrlRegexes is static, a setEndUrlRegexes call on any earlier payment
        // satisfies this check.
        if (DortarixSafeBrowser.endUrlRegexes == null) {
            throw new DortarixMissingFieldException("endUrls");
        }

        if (listener == null) {
            throw new IllegalArgumentException("TxnInitListener not provided");
        }

        // The request runs on a worker thread and this method returns at once, and the listener is
        // called from that thread.
        expressCheckoutService.initializeTransaction(this,
                new PaymentInitiator(this, browserCallback, activity, listener));
    }

    public void startPayment(Activity activity, BrowserParams browserParams,
                             BrowserCallback browserCallback, TxnInitListener listener) {
        if (DortarixSafeBrowser.endUrlRegexes == null) {
            throw new DortarixMissingFieldException("endUrls");
        }

        if (listener == null) {
            throw new IllegalArgumentException("TxnInitListener not provided");
        }

        expressCheckoutService.initializeTransaction(this,
                new PaymentInitiator(this, browserCallback, browserParams, activity, listener));
    }

    private final class PaymentInitiator implements TxnInitListener {

        private AbstractPayment payment;
        private final BrowserCallback browserCallback;
        private final BrowserParams browserParams;
        private Activity activity;
        private TxnInitListener providedListener;

        @Deprecated
        public PaymentInitiator(AbstractPayment payment, BrowserCallback browserCallback,
                                Activity activity, TxnInitListener providedListener) {
            // The deprecated path uses a newly made BrowserParams.
            this(payment, browserCallback, new BrowserParams(), activity, providedListener);
        }

        public PaymentInitiator(AbstractPayment payment, BrowserCallback browserCallback,
                                BrowserParams params, Activity activity, TxnInitListener providedListener) {
            this.payment = payment;
            this.browserCallback = browserCallback;
            this.browserParams = params;
            this.activity = activity;
            this.providedListener = providedListener;
        }

        @Override
        public void beforeInit() {
            providedListener.beforeInit();
        }

        @Override
        public void onTxnInitResponse(ExpressCheckoutResponse response) {
            try {
                // The caller sees the response before the browser starts. Any exception other than
                // IOException reaches StartPaymentTask's catch, which calls initError on this
                // initiator.
                providedListener.onTxnInitResponse(response);
                BrowserParams readyBrowserParams = GodelAdapter.generateBasicBrowserParams(browserParams, payment,
                        response);
                GodelAdapter.startBrowser(activity, browserCallback, readyBrowserParams);
            } catch (IOException e) {
                // An IOException from building the parameters or starting the browser goes to the
                // caller's initError together with the successful response.
                initError(e, response);
            }
        }

        @Override
        public void initError(Exception e, ExpressCheckoutResponse response) {
            providedListener.initError(e, response);
        }
    }

    @StringDef({ AUTH_USING_GET, AUTH_USING_POST })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthMethod {
    }

}
