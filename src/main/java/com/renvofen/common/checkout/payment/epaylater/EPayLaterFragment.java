/*
 * Drives the pay-later checkout screen. It fills the view with phone suggestions, the trust badge
 * and the first option's offer, then reacts to two bus events. EPAY_SUBMIT_CLICKED, sent by the
 * view's pay button, passes the typed number to PaymentPresenter.checkEpayLaterMobile.
 * EPAY_VERIFY_MOBILE_NUMBER_EVENT carries a ResponseVO; the typed number is stored locally, and
 * then the view either starts checkout or shows the not-registered error. Several hooks inherited
 * from PaymentFragment are left empty.
 */
package com.renvofen.common.checkout.payment.epaylater;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentPresenter;
import com.renvofen.common.checkout.payment.upi.ResponseVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;

import java.util.ArrayList;

public class EPayLaterFragment<V extends EPayLaterView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {
    @Override
    protected void initiateFragmentState() {
        // A state that already exists is kept; a new one is created only when none is set.
        if (mFragmentState == null) {
            mFragmentState = new PaymentFragmentState();
        }
    }

    @Override
    protected void onPresenterReady() {
        if (mView != null) {
            mView.setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
            // Assumes the payment method has at least one option, and shows only the first
            // option's offer; a null offer hides the offer section.
            mView.updateOfferView(getArgs().getmPaymentMethod().getmPaymentOptions().get(0).getmOffer());

        }
    }

    private void checkToShowPhoneSuggestion() {
        fetchPhoneNumber();
    }

    void fetchPhoneNumber(){
        // Saved phone goes first, then the profile phone if the user is logged in. Empty strings
        // and a profile phone equal to the saved one are skipped, so a shared number appears once.
        ArrayList<String> phones = new ArrayList<>();
        if (!BusDataHoldUtils.getSavedPhone().isEmpty() && !phones.contains(BusDataHoldUtils.getSavedPhone())) {
            phones.add(BusDataHoldUtils.getSavedPhone());
        }
        if (AppModule.getmModule().isLoggedIn() && !AppModule.getmModule().getmProfile().getPhone().isEmpty()
                && !phones.contains(AppModule.getmModule().getmProfile().getPhone())) {
            phones.add(AppModule.getmModule().getmProfile().getPhone());
        }
        // Order matters: the view puts the first entry into the field, so the saved phone wins
        // over the profile phone.
        mView.updatePhoneNumber(phones);

    }

    @Override
    protected void updatePaymentOptionView(PaymentOptionVO paymentOptionVO) {

    }

    @Override
    protected void onPopularOptionSelected() {

    }

    @Override
    protected void onPaymentError() {
        if (mView != null) {
            // Re-enables the pay button so the user can try again after a failed payment.
            mView.mPayButton.setEnabled(true);
        }
    }


    @Override
    protected void onCheckOutClick() {

    }

    @Override
    protected void onOlaMoneyError(String message) {

    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // Suggestions are refreshed on every bind, after the base class's own binding step.
        checkToShowPhoneSuggestion();
    }

    @Override
    protected Class getViewClass() {
        return EPayLaterView.class;
    }

    @Override
    protected boolean isValid() {
        // The fragment adds no check of its own; the view's isValid enforces the number length
        // before it dispatches a submit.
        return true;
    }

    @Override
    public void restoreViewState(com.renvofen.tycorelib.mvp.ViewState viewState) {
        super.restoreViewState(viewState);
    }

    @Override
    public void onEvent(Event e) {

        // The base class sees every event first; the two pay-later types are then matched
        // case-insensitively.
        super.onEvent(e);

        if (e.getType().equalsIgnoreCase("EPAY_VERIFY_MOBILE_NUMBER_EVENT")) {
            if (mView.getMobileNumber() != null) {
                // Stores the number currently in the field, not one carried by the event, under
                // EPAY_REGISTERED_MOBILE.
                AppLocalStore.put("EPAY_REGISTERED_MOBILE", mView.getMobileNumber());
            }
            checkoutEvent(((CoreEvent) e).getmExtra());


        } else if (e.getType().equalsIgnoreCase("EPAY_SUBMIT_CLICKED")) {
            handleSubmitClick(((CoreEvent) e).getmExtra());

        }
    }

    private void checkoutEvent(Bundle bundle) {
        // A missing DATA parcelable changes nothing on screen. Success triggers checkout through
        // the view; failure shows the not-registered state and stops progress.
        ResponseVO epayLaterVo = bundle.getParcelable("DATA");
        if (epayLaterVo != null) {
            if (epayLaterVo.ismSuccess()) {
                mView.onPayClick();
            } else {
                mView.EPayMobileNotRegistered();
            }
        }
    }

    private void handleSubmitClick(Bundle b) {
        // DATA holds the raw field text that the view's pay button listener put there.
        String number = b.getString("DATA");

        ((PaymentPresenter) mPresenter).checkEpayLaterMobile(number);
    }
}
