package com.renvofen.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the JSON of a Google Pay (Tez) UPI payment request: the transaction information, the UPI
 * payment method of the payee, and the request that joins them. It only builds the request; the
 * wallet client decides whether anything is paid.
 */
public class TezUtil {

    private static final int API_VERSION = 2;
    private static final int API_VERSION_MINOR = 0;

    private TezUtil() {
    }

    /**
     * Final amount in rupees, as text (e.g. "450"), and the note shown with the payment.
     */
    public static JSONObject createTransactionInfo(String price, String transactionNote) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("currencyCode", "INR");
        transactionInfo.put("transactionNote", transactionNote);
        return transactionInfo;
    }

    /**
     * UPI method of the payee: its virtual address, name, the transaction reference, the merchant
     * category code and the reference URL; the transaction id is left out when null.
     */
    public static JSONObject createUpiPaymentMethodSpec(String payeeVpa, String payeeName, String transactionReferenceId,
                                                        String mcc, String referenceUrl, String transactionId) throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("payeeVpa", payeeVpa);
        parameters.put("payeeName", payeeName);
        parameters.put("transactionReferenceId", transactionReferenceId);
        parameters.put("mcc", mcc);
        parameters.put("referenceUrl", referenceUrl);
        if (transactionId != null) {
            parameters.put("transactionId", transactionId);
        }

        JSONObject tokenizationSpecification = new JSONObject();
        tokenizationSpecification.put("type", "DIRECT");

        JSONObject paymentMethod = new JSONObject();
        paymentMethod.put("type", "UPI");
        paymentMethod.put("parameters", parameters);
        paymentMethod.put("tokenizationSpecification", tokenizationSpecification);
        return paymentMethod;
    }

    public static JSONObject createPaymentDataRequest(JSONObject transactionInfo, List<JSONObject> allowedPaymentMethods) throws JSONException {
        JSONObject paymentDataRequest = new JSONObject();
        paymentDataRequest.put("apiVersion", API_VERSION);
        paymentDataRequest.put("apiVersionMinor", API_VERSION_MINOR);
        paymentDataRequest.put("allowedPaymentMethods", new JSONArray(allowedPaymentMethods));
        paymentDataRequest.put("transactionInfo", transactionInfo);
        return paymentDataRequest;
    }
}
