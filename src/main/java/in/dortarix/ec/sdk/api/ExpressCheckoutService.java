/*
 * Sends the SDK's HTTP calls to the payment gateway: it fetches an order's payment methods, checks
 * card bins, tokenizes cards and starts transactions. The static methods build each URL from
 * Environment's base URL and merchant id and send it through a NetUtils. Two AsyncTasks run
 * fetchConfigsFromAPI and initTxn on a worker thread and report through ApiResponseHandler and
 * TxnInitListener. The config fetch can answer from SharedPreferences instead of the network.
 * ExpressCheckoutResponse turns a transaction reply into a payment URL, optional form fields and a
 * success flag.
 */
package in.dortarix.ec.sdk.api;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import androidx.collection.ArrayMap;

import in.dortarix.ec.sdk.api.core.AbstractPayment;
import in.dortarix.ec.sdk.api.core.CardPayment;
import in.dortarix.ec.sdk.api.core.SavedCardPayment;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;
import in.dortarix.ec.sdk.netutils.DortarixHttpResponse;
import in.dortarix.ec.sdk.netutils.NetUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ExpressCheckoutService {

    private static final String EC_CARDS = "ec-stored-cards-sync";
    /**
     * Each last-sync key is its data key with "-sync" appended.
     */
    private static final String EC_CARDS_LAST_SYNC = EC_CARDS + "-sync";
    private static final String EC_CONFIG = "ec-config-sync";
    private static final String EC_CONFIG_LAST_SYNC = EC_CONFIG + "-sync";
    /**
     * Stays null when the no-argument constructor is used, and then fetchConfigs always goes to
     * the network.
     */
    private SharedPreferences prefs;
    private boolean updateConfigs;
    private NetUtils netUtils;

    public ExpressCheckoutService() {
        super();
        // Environment's timeouts are copied as ints at this moment, so a later
        // Environment.configure call does not reach an instance that already exists.
        netUtils = new NetUtils(Environment.netUtilsConnectTimeout, Environment.netUtilsReadTimeout);
    }

    public ExpressCheckoutService(SharedPreferences prefs) {
        this();
        this.prefs = prefs;
    }

    public void setConnectTimeout(int timeout) {
        netUtils.setConnectionTimeout(timeout);
    }
    public void setReadTimeout(int timeout) {
        netUtils.setReadTimeout(timeout);
    }

    public void fetchConfigs(ApiResponseHandler configRef, String orderId) {
        // If time has passed since the last config sync and the stored configs are not null,
        // then pass along the prior configs
        if (prefs != null) {
            // A missing timestamp reads as 0, so diffTime is then the whole current time and is
            // positive. For example, a sync 1000 ms ago gives 1000.
            long diffTime = System.currentTimeMillis() - prefs.getLong(EC_CONFIG_LAST_SYNC, 0);
            if (diffTime > 0) {
                String cachedConfig = prefs.getString(EC_CONFIG, null);
                if (cachedConfig != null) {
                    // The cached body is wrapped as a 304 response and handed to the handler on
                    // the calling thread, so no task is started.
                    DortarixHttpResponse cachedResponse = new DortarixHttpResponse(
                            HttpURLConnection.HTTP_NOT_MODIFIED, cachedConfig, null);
                    configRef.onResponseReceived(cachedResponse);
                    return;
                }
            } else {
                // Only a last-sync time equal to or later than now lands here, and the network
                // fetch below still runs.
                updateConfigs = true;
            }
        }

        GetMerchantPaymentMethodsTask getMerchantPaymentMethodsTask =
                new GetMerchantPaymentMethodsTask(orderId, netUtils, configRef);

        // If we are past API11 (Android 3.0 - Honeycomb) we should be running these tasks on
        // separate thread pools
        if (Build.VERSION.SDK_INT >= 11) {
            // On API 11 and up the task runs on the shared thread pool instead of the default
            // serial executor, so it does not queue behind other AsyncTasks.
            getMerchantPaymentMethodsTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            getMerchantPaymentMethodsTask.execute(new Void[0]);
        }
    }

    public void initializeTransaction(final AbstractPayment payment, final TxnInitListener listener) {
        // Every listener callback is made from StartPaymentTask.doInBackground, so it runs on the
        // worker thread, not the main thread.
        StartPaymentTask startPaymentTask = new StartPaymentTask(payment, listener, netUtils);
        // If we are past API11 (Android 3.0 - Honeycomb) we should be running these tasks on
        // separate thread pools
        if (Build.VERSION.SDK_INT >= 11) {
            startPaymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            startPaymentTask.execute(new Void[0]);
        }
    }

    public static DortarixHttpResponse fetchConfigsFromAPI(String orderId, NetUtils netUtils)
            throws URISyntaxException, JSONException, IOException {
        // For example, merchant m1 and order o7 give the path
        // /merchants/m1/orders/o7/paymentmethods under the configured base URL.
        URL url = Environment.getUrl(String.format("/merchants/%s/orders/%s/paymentmethods",
                Environment.MERCHANT_ID, orderId));

        return netUtils.postUrl(url);
    }

    /**
     * Checks to see whether the bin is valid
     *
     * @param bin Six digit bin to be checked
     * @param merchantId merchant id sent along with the bin
     * @return DortarixHttpResponse object which contains information regarding the response
     * @throws URISyntaxException
     * @throws IOException
     */
    public static DortarixHttpResponse checkCardBins(String bin, String merchantId, NetUtils netUtils)
            throws IOException, URISyntaxException {
        // bin and merchantId go into the path and query exactly as passed. Here the merchantId
        // argument is used, not Environment.MERCHANT_ID.
        URL url = Environment.getUrl("/cardbins/" + bin + "?merchant_id=" + merchantId + "&options.check_atm_pin_auth_support=true");
        return netUtils.postUrl(url);
    }

    /**
     * Saves the card, and returns a token to which the card is associated
     *
     * @param cardProps    Object with all the card details required for enrollment in credit card vault
     * @return DortarixHttpResponse object which contains information regarding the response
     * @throws URISyntaxException
     * @throws JSONException
     * @throws IOException
     */
    public static DortarixHttpResponse tokenize(CardPayment cardProps, NetUtils netUtils)
            throws URISyntaxException, JSONException, IOException {
        // Only these card keys are sent, plus merchant_id and name_on_card, which doTokenize adds.
        String[] keysToCopy = {"card_number", "card_security_code", "card_exp_month", "card_exp_year", "save_to_locker"};
        Map<String, String> properties = cardProps.getProperties();
        return doTokenize(keysToCopy, properties, netUtils);
    }

    public static DortarixHttpResponse tokenize(SavedCardPayment cardProps, NetUtils netUtils)
            throws URISyntaxException, JSONException, IOException {
        String[] keysToCopy = {"stored_card_token", "card_security_code"};
        Map<String, String> properties = cardProps.getProperties();
        // getProperties returns the payment's live map, so this copy of card_token under
        // stored_card_token also stays on the payment itself.
        properties.put("stored_card_token", properties.get("card_token"));
        return doTokenize(keysToCopy, properties, netUtils);
    }

    private static DortarixHttpResponse doTokenize(String[] keysToCopy,
                                                 Map<String, String> properties, NetUtils netUtils)
            throws URISyntaxException, JSONException, IOException {
        // Only keys with non-null values are copied. merchant_id always comes from
        // Environment.MERCHANT_ID, not from the payment's own merchant_id field.
        Map<String, String> data = new HashMap<>();

        for (String key : keysToCopy) {
            if (properties.get(key) != null) {
                data.put(key, properties.get(key));
            }
        }

        // Required properties
        data.put("merchant_id", Environment.MERCHANT_ID);

        // Nice to have properties
        if (properties.get("name_on_card") != null) {
            data.put("name_on_card", properties.get("name_on_card"));
        }

        URL url = Environment.getUrl("/card/tokenize");

        return netUtils.postUrl(url, data);

    }


    public static ExpressCheckoutResponse initTxn(AbstractPayment payment,
                                                  NetUtils netUtils)
            throws DortarixMissingFieldException, IOException, URISyntaxException, JSONException {
        // validate runs first, so a payment with missing or invalid fields throws before any
        // request is sent.
        payment.validate();
        URL url = Environment.getUrl("/txns");
        // The payment's fields are sent as a form. Parsing a 200 reply that lacks the expected
        // JSON throws JSONException.
        return new ExpressCheckoutResponse(netUtils.postForm(url, payment.getProperties()));
    }

    private static class GetMerchantPaymentMethodsTask extends AsyncTask<Void, Void, DortarixHttpResponse> {

        private final ApiResponseHandler configRef;
        private final String orderId;
        private final NetUtils netUtils;

        public GetMerchantPaymentMethodsTask(String orderId,
                                             NetUtils netUtils,
                                             ApiResponseHandler configRef) {
            this.netUtils = netUtils;
            this.orderId = orderId;
            this.configRef = configRef;
        }

        @Override
        protected DortarixHttpResponse doInBackground(Void... voids) {
            DortarixHttpResponse response;
            try {
                response = fetchConfigsFromAPI(orderId, netUtils);
                // The handler is called on the worker thread. If onResponseReceived itself throws,
                // the catch below reports that exception to onError too.
                configRef.onResponseReceived(response);
                return response;
            } catch (Exception e) {
                configRef.onError(e);
                return null;
            }
        }
    }

    private static class StartPaymentTask extends AsyncTask<Void, Void, ExpressCheckoutResponse> {

        private AbstractPayment payment;
        ArrayMap fields;
        private TxnInitListener callbacks;
        private NetUtils netUtils;

        public StartPaymentTask(AbstractPayment payment, TxnInitListener callbacks, NetUtils netUtils) {
            this.payment = payment;
            this.callbacks = callbacks;
            this.netUtils = netUtils;
        }

        @Override
        protected ExpressCheckoutResponse doInBackground(Void... voids) {
            ExpressCheckoutResponse response = null;
            try {
                callbacks.beforeInit();
                // Any status other than 200 or 302 makes isSuccess false, and initError then gets
                // a null exception together with the response.
                if (!(response = initTxn(payment, netUtils)).isSuccess) {
                    callbacks.initError(null, response);
                    return null;
                }
                callbacks.onTxnInitResponse(response);
            } catch (Exception e) {
                // If initTxn throws, response is still null here. If beforeInit or
                // onTxnInitResponse throws, the listener's initError gets the exception, and for
                // onTxnInitResponse the successful response is passed with it.
                callbacks.initError(e, response);
            }
            return null;
        }
    }

    /**
     * Gets the parsed or cached response, or the exception. The cached case is called
     * synchronously and the fetched case from a worker thread.
     */
    public interface ApiResponseHandler extends EventListener {
        void onResponseReceived(DortarixHttpResponse response);

        void onError(Exception e);
    }

    /**
     * Per transaction, beforeInit comes first and then onTxnInitResponse or initError. initError
     * can also follow onTxnInitResponse if that call throws.
     */
    public interface TxnInitListener extends EventListener {
        void beforeInit();

        void onTxnInitResponse(ExpressCheckoutResponse response);

        void initError(Exception e, ExpressCheckoutResponse response);
    }

    public static class ExpressCheckoutResponse {
        public final DortarixHttpResponse response;
        public final String paymentUrl;
        public final Map<String, String> postParameters;
        public final Boolean isSuccess;

        public ExpressCheckoutResponse(DortarixHttpResponse response) throws JSONException {
            this.response = response;

            String paymentUrl;
            // isSuccess becomes false only in the last branch, for any status other than 200 or
            // 302.
            Boolean isSuccess = true;
            Map<String, String> postParameters;

            // A 200 body must contain payment.authentication with method and url, or JSONException
            // is thrown. For POST, postParameters holds the form fields from authentication params.
            if (response.responseCode == HttpURLConnection.HTTP_OK) {
                JSONObject responseJson = new JSONObject(response.responsePayload);
                JSONObject auth = responseJson
                        .getJSONObject("payment")
                        .getJSONObject("authentication");
                final String method = auth.getString("method");
                paymentUrl = auth.getString("url");

                // The method is compared case-sensitively, so only exactly "POST" collects
                // parameters. A POST reply without params gives an empty map, not null.
                if (method.equals("POST")) {
                    postParameters = new ArrayMap<>();
                    JSONObject params = auth.optJSONObject("params");
                    if (params != null) {
                        Iterator<String> keys = params.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            postParameters.put(key, params.getString(key));
                        }
                    }
                } else {
                    postParameters = null;
                }
            } else if (response.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // For a 302, the payment URL is the first value of the Location header.
                paymentUrl = response.headers.get("Location").get(0);
                postParameters = null;
            } else {
                // Any other status leaves the URL and parameters null.
                paymentUrl = null;
                postParameters = null;
                isSuccess = false;
            }

            this.paymentUrl = paymentUrl;
            this.postParameters = postParameters;
            this.isSuccess = isSuccess;
        }
    }
}
