/*
 * Static helpers that send app lifecycle and booking events to the Facebook App Events logger.
 * Each logging method creates a new logger from the given Context, fills a Bundle with standard
 * parameter keys and logs a single event, with success and payment-info flags sent as 1 or 0.
 * Where a currency is sent it is the INR code from MoengageUtils, and search events carry a
 * readable string joined from the search attributes.
 */
package com.renvofen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.hotels.vo.SearchAttributes;

import java.math.BigDecimal;
import java.util.Currency;

public class FBAnalyticsUtils {

    /**
     * Passes straight through to the App Events lifecycle calls.
     */
    public static void activateApp(Context context) {
        AppEventsLogger.activateApp(context);
    }

    public static void deactivateApp(Activity activity) {
        AppEventsLogger.deactivateApp(activity);
    }

    /**
     * The hotel search string is location, check-in and check-out joined as "location, in - out",
     * e.g. Goa with dates A and B gives "Goa, A - B".
     */
    public static void logSearchedEvent(Context context, SearchAttributes searchAttributes, boolean isSuccess) {
        String searchString = searchAttributes.getmLocation() + ", " + searchAttributes.getmCheckInDate() + " - " + searchAttributes.getmCheckOutDate();

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel");
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, isSuccess ? 1 : 0);
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    /**
     * The bus search string is joined as "from - to, date" from the two cities and the travel
     * date.
     */
    public static void logSearchedEvent(Context context, BusSearchAttributes searchAttributes, boolean isSuccess) {
        String searchString = searchAttributes.getmFromCity() + " - " + searchAttributes.getmToCity() + ", " + searchAttributes.getmDate();

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "bus");
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, isSuccess ? 1 : 0);
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    /**
     * The price is passed as the event's value, not as a parameter, and the content name uses the
     * custom key name.
     */
    public static void logViewedContentEvent(Context context, String contentId, String contentType, String contentName, double price) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MoengageUtils.INR);
        parameters.putString("name", contentName);
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, parameters);
    }

    public static void logAddedToCartEvent(Context context, String contentId, String contentType, String contentName, double price) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MoengageUtils.INR);
        parameters.putString("name", contentName);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, parameters);
    }

    /**
     * The total price is the event value, while the item count and the payment-info flag go in as
     * parameters.
     */
    public static void logInitiatedCheckoutEvent(Context context, String contentId, String contentType, int numItems, boolean paymentInfoAvailable, double totalPrice) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? 1 : 0);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MoengageUtils.INR);
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, parameters);
    }

    /**
     * Sends no value or currency; the payment method travels under the custom key paymethod.
     */
    public static void logAddedPaymentInfoEvent(Context context, boolean success, String paymentMethod) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        parameters.putString("paymethod", paymentMethod);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, parameters);
    }


    /**
     * logPurchase takes the amount as a BigDecimal with a Currency; an int amount has no
     * fractional part, so 1499 is logged as exactly 1499 INR.
     */
    public static void logPurchaseEvent(Context context, int amount, String contentId, String contentType, int numItems) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(MoengageUtils.INR), parameters);
    }

}
