/*
 * Subscribes and unsubscribes one EventListener to the payment screen's named events on the module
 * returned by AppModule.getmModule(). The names fall into two groups. Twelve view events cover
 * user actions such as checkout, resending an OTP or submitting UPI. Nineteen global events cover
 * loaded data, timer ticks and request results. Each add method has a remove method over the same
 * names, and running both of a pair is what detaches the listener; a name added without its
 * removal leaves the listener registered.
 */
package com.renvofen.common.checkout.payment;

import com.renvofen.AppModule;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.EventHelper;

public class PaymentEventHelper implements EventHelper {
    /**
     * Registers the listener under each of the twelve user-action names; removeViewEvents must
     * list the same strings, since removal is looked up by name.
     */
    @Override
    public void addViewEvents(EventListener listener) {
        // Every name here gets the same listener, so the listener has to tell events apart by
        // their name when it is called.
        AppModule.getmModule().addEventListener("CHECKOUT_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("ADD_NEW_CARD_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("POPULAR_OPTION_SELECTED", listener);
        AppModule.getmModule().addEventListener("OTHER_PAYMENT_OPTION_CLICK", listener);
        AppModule.getmModule().addEventListener("UPI_SUBMIT_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("RESEND_OTP_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("EDIT_MOBILE_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("PAY_USING_OTHER_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("DORTARIX_CARD_DELETE_EVENT", listener);
        AppModule.getmModule().addEventListener("AMAZON_PAY_LINK_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("EPAY_WRONG_MOBILE_ERROR", listener);
        AppModule.getmModule().addEventListener("EPAY_SUBMIT_CLICKED", listener);
    }

    /**
     * Registers the listener under the nineteen result and state names, which are kept apart from
     * the view names so each group can be added and removed on its own.
     */
    @Override
    public void addGlobalEvents(EventListener listener) {
        AppModule.getmModule().addEventListener("PAYMENT_OPTION_SELECTED", listener);
        AppModule.getmModule().addEventListener("NEW_CARD_SUBMIT_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("SAVED_CARD_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("PAYMENT_REQUEST_COMPLETE_EVENT", listener);
        AppModule.getmModule().addEventListener("UPI_TIMER_TICK_EVENT", listener);
        AppModule.getmModule().addEventListener("LOYALTY_BALANCE_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("INIT_LOYALTY_PAY_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("CONFIRM_LOYALTY_PAY_LOAD_EVENT", listener);
        AppModule.getmModule().addEventListener("UPI_CHECK_VPA_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("UPI_TRANSACTION_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("DORTARIX_ORDER_UPDATE_EVENT", listener);
        AppModule.getmModule().addEventListener("DORTARIX_CARD_DELETE_LOADED_EVENT", listener);
        // These two names are path-style strings rather than upper-case constants like the rest;
        // they must be spelled identically in removeGlobalEvents or the listener stays attached.
        AppModule.getmModule().addEventListener("transactions/amazonPaysignAndEncrypt", listener);
        AppModule.getmModule().addEventListener("transactions/amazonPayVerifySignature", listener);
        AppModule.getmModule().addEventListener("PAYMENT_FAILURE_EVENT", listener);
        // Only this name is checked with hasEventListener before adding, so calling
        // addGlobalEvents again with the same listener still leaves it registered only once for
        // this event; the other names are added with no check.
        if (!AppModule.getmModule().hasEventListener("AMAZON_PAYMENT_INIT_EVENT", listener)) {
            AppModule.getmModule().addEventListener("AMAZON_PAYMENT_INIT_EVENT", listener);
        }
        AppModule.getmModule().addEventListener("TEZ_VERIFY_SIGN_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("EPAY_VERIFY_MOBILE_NUMBER_EVENT", listener);
        AppModule.getmModule().addEventListener("OLAMONEY_ACCOUNT_VERIFY", listener);
    }

    /**
     * Removes the listener from the same twelve names that addViewEvents registered.
     */
    @Override
    public void removeViewEvents(EventListener listener) {
        AppModule.getmModule().removeEventListener("CHECKOUT_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("ADD_NEW_CARD_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("POPULAR_OPTION_SELECTED", listener);
        AppModule.getmModule().removeEventListener("OTHER_PAYMENT_OPTION_CLICK", listener);
        AppModule.getmModule().removeEventListener("UPI_SUBMIT_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("RESEND_OTP_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("EDIT_MOBILE_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("PAY_USING_OTHER_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("DORTARIX_CARD_DELETE_EVENT", listener);
        AppModule.getmModule().removeEventListener("AMAZON_PAY_LINK_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("EPAY_WRONG_MOBILE_ERROR", listener);
        AppModule.getmModule().removeEventListener("EPAY_SUBMIT_CLICKED", listener);
    }

    /**
     * Removes the listener from all nineteen global names.
     */
    @Override
    public void removeGlobalEvents(EventListener listener) {
        AppModule.getmModule().removeEventListener("PAYMENT_OPTION_SELECTED", listener);
        AppModule.getmModule().removeEventListener("NEW_CARD_SUBMIT_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("SAVED_CARD_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("PAYMENT_REQUEST_COMPLETE_EVENT", listener);
        AppModule.getmModule().removeEventListener("UPI_TIMER_TICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("LOYALTY_BALANCE_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("INIT_LOYALTY_PAY_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("CONFIRM_LOYALTY_PAY_LOAD_EVENT", listener);
        AppModule.getmModule().removeEventListener("UPI_CHECK_VPA_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("UPI_TRANSACTION_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("DORTARIX_ORDER_UPDATE_EVENT", listener);
        AppModule.getmModule().removeEventListener("DORTARIX_CARD_DELETE_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("transactions/amazonPaysignAndEncrypt", listener);
        AppModule.getmModule().removeEventListener("transactions/amazonPayVerifySignature", listener);
        AppModule.getmModule().removeEventListener("PAYMENT_FAILURE_EVENT", listener);
        // This removal runs without a hasEventListener check, though its add is guarded.
        AppModule.getmModule().removeEventListener("AMAZON_PAYMENT_INIT_EVENT", listener);
        AppModule.getmModule().removeEventListener("TEZ_VERIFY_SIGN_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("EPAY_VERIFY_MOBILE_NUMBER_EVENT", listener);
        AppModule.getmModule().removeEventListener("OLAMONEY_ACCOUNT_VERIFY", listener);
    }
}
