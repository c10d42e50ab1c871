/*
 * Runs a UPI payment on the checkout screen as a chain of events. A submit event carries the
 * entered VPA, which is saved in mFragmentState and checked by the presenter; a successful check
 * starts the payment, and a successful payment response starts a countdown and status polling.
 * Timer ticks then update the counter, and the transaction result either checks out or leaves the
 * screen. mFragmentState is shared by every step and holds the VPA, the payment result and the
 * seconds remaining. AppLocalStore keeps a pause timestamp so the countdown can be adjusted after
 * a restore, and a success flag that makes onResume re-check the transaction.
 */
package com.renvofen.common.checkout.payment.upi;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentActivity;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentPresenter;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

public class UpiPaymentFragment<V extends UpiPaymentView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {


    @Override
    protected void initiateFragmentState() {
        // Creates a state only when none exists, so a restored state is not replaced.
        if (mFragmentState == null) {
            mFragmentState = new PaymentFragmentState();
        }
    }

    @Override
    protected void onPresenterReady() {
        // Shows the trust badge from the arguments, then either resumes a started payment or
        // resets checkout. Resuming passes the elapsed seconds, which are the counter time minus
        // the remaining time, to startCounter; for example 900 − 600 gives 300. It also re-polls
        // the stored order with the saved VPA and shows the counter layout. Otherwise checkout is
        // marked not initiated and the VPA input is shown.
        if (mView != null) {
            ((UpiPaymentView) mView).setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
        }
        // A remaining time above one second means a payment was started and its counter window
        // has not yet run out.
        if (mFragmentState.getmTimeRemaining() > 1) {
            // a payment is still pending, so resume the counter and keep polling its status
            int secondsElapsed = mFragmentState.getmPaymentResultVO().getmCounterTime() - mFragmentState.getmTimeRemaining();
            ((PaymentPresenter) mPresenter).startCounter(secondsElapsed, mFragmentState.getmPaymentResultVO().getmCounterTime());
            ((PaymentPresenter) mPresenter).checkTransactionStatus(mFragmentState.getmVpa(), mFragmentState.getmPaymentResultVO().getmOrderId());
            ((UpiPaymentView) mView).toggleUPIView(false);
        } else {
            ((PaymentActivity) getActivity()).getActivityState().setmCheckoutInitiated(false);
            ((UpiPaymentView) mView).toggleUPIView(true);
        }
        // With no VPA entered yet, the success flag is cleared so onResume does not poll a
        // transaction that was never started.
        if (mFragmentState.getmVpa() == null) {
            AppLocalStore.put("UPI_PAYMENT_SUCCESS", false);
        }
    }

    @Override
    protected void updatePaymentOptionView(PaymentOptionVO paymentOption) {
    }

    @Override
    protected boolean isValid() {
        // Only requires a payment method on the state; the VPA is not checked here.
        return mFragmentState.getmPaymentMethod() != null;
    }


    @Override
    protected void onPaymentError() {
    }

    @Override
    protected Class getViewClass() {
        return UpiPaymentView.class;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
    }

    @Override
    protected PaymentFragmentState saveFragmentState() {
		// Saves the current wall-clock time as a string so restoreFragmentState can subtract the
		// time spent away from the counter.
		AppLocalStore.put("COUNTER_PAUSE_TIME", System.currentTimeMillis()+"");
        return super.saveFragmentState();
    }

    @Override
    protected void restoreFragmentState(PaymentFragmentState mFragmentState) {
        super.restoreFragmentState(mFragmentState);
		
		// Only a running counter is adjusted. If no pause time was stored, the default is the
		// current time, so the pause counts as zero.
		if(this.mFragmentState.getmTimeRemaining()>1)
		{
            long savedTime = Long.valueOf(AppLocalStore.getString("COUNTER_PAUSE_TIME", System.currentTimeMillis()+""));
			// The millisecond difference is divided as a long before the cast to int; for example
			// 90500 ms gives 90 seconds.
			int pauseDurationSeconds = (int)((System.currentTimeMillis()-savedTime)/1000);
			// A pause longer than the remaining time leaves zero or a negative value, which the >1
			// check in onPresenterReady treats as an expired counter.
			int timeRemaining = this.mFragmentState.getmTimeRemaining() - pauseDurationSeconds;
			this.mFragmentState.setmTimeRemaining(timeRemaining);		
		}
    }

    @Override
    protected void onPopularOptionSelected() {

    }


    @Override
    protected void onOlaMoneyError(String message) {
    }

    @Override
    protected void onCheckOutClick() {
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // Event types are compared ignoring case. Each branch casts to CoreEvent and passes its
        // extras Bundle, which holds the payload under "DATA", to one handler.
        if (event.getType().equalsIgnoreCase("UPI_SUBMIT_CLICK_EVENT")) {

            CoreEvent coreEvent = (CoreEvent) event;
            handleUpiSubmitClick(coreEvent.getmExtra());
        } else if (event.getType().equalsIgnoreCase("UPI_TIMER_TICK_EVENT")) {

            CoreEvent coreEvent = (CoreEvent) event;
            handleTimerTickEvent(coreEvent.getmExtra());
        } else if (event.getType().equalsIgnoreCase("UPI_CHECK_VPA_LOADED_EVENT")) {

            CoreEvent coreEvent = (CoreEvent) event;
            handleVpaCheckLoadedEvent(coreEvent.getmExtra());
        } else if (event.getType().equalsIgnoreCase("UPI_TRANSACTION_LOADED_EVENT")) {

            CoreEvent coreEvent = (CoreEvent) event;
            handleTransactionLoadedEvent(coreEvent.getmExtra());
        }
    }

    protected void handleUpiSubmitClick(Bundle extra) {
        // The VPA is saved before checkVPA so that later status polls and onPresenterReady can
        // reuse it. The check's result comes back as UPI_CHECK_VPA_LOADED_EVENT.
        mFragmentState.setmVpa(extra.getString("DATA"));
        ((PaymentPresenter) mPresenter).checkVPA(mFragmentState.getmVpa(), getArgs().getmOrderDetails().getmId());
        ((PaymentActivity) getActivity()).getActivityState().setmCheckoutInitiated(true);
        UtilMethods.hideKeyboard(getActivity());

        TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Pay securely selected", "");

    }

    @Override
    protected void handlePaymentRequestResponse(PaymentResultVO response) {
        // A null or failed response goes to the superclass handler. On success, the counter starts
        // from zero over the response's counter time, polling starts with the saved VPA, and the
        // counter layout replaces the input.
        if (response != null && response.isSuccess()) {
            //log the hold event for the successful order
            EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), getArgs().getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);

            //clear saved bus hold data
            BusDataHoldUtils.clearAllBusHoldData();

            //Event Logging
            if (getArgs().getmOrderDetails().getmType() == 1){
                // Only orders of type 1 record this success event.
                if(mPresenter!=null) ((PaymentPresenter)mPresenter).trackHoldFailureSuccessEvent(true);
            }

            ((PaymentPresenter) mPresenter).startCounter(0, response.getmCounterTime());
            ((PaymentPresenter) mPresenter).checkTransactionStatus(mFragmentState.getmVpa(), response.getmOrderId());
            ((UpiPaymentView) mView).toggleUPIView(false);
            // Kept so that onPresenterReady and handleTransactionLoadedEvent can later read its
            // order id and counter time.
            mFragmentState.setmPaymentResultVO(response);
            // Marks a payment in flight; a successful transaction result clears it.
            mFragmentState.setmPayClicked(true);
        } else {
            super.handlePaymentRequestResponse(response);
        }
    }

    /**
     * Returns the fragment's own state object, so changes made by the caller affect this fragment.
     */
    public PaymentFragmentState paymentFragmentState() {
        return mFragmentState;
    }

    void handleTimerTickEvent(Bundle bundle) {
        // A missing "DATA" reads as 0, which is handled as an expired counter.
        int secondsRemaining = bundle.getInt("DATA", 0);
        mFragmentState.setmTimeRemaining(secondsRemaining);
        // Builds minutes:seconds with the seconds zero-padded, for example 125 gives "2:05" and 60
        // gives "1:00".
        String timeLeft = (secondsRemaining / 60) + ":" + (secondsRemaining % 60 < 10 ? "0" : "") + (secondsRemaining % 60);
        if (mView != null) {
            ((UpiPaymentView) mView).updateTimeText(timeLeft, secondsRemaining);
            // At zero the VPA input replaces the counter so the user can submit again.
            if (secondsRemaining == 0) {
                ((UpiPaymentView) mView).toggleUPIView(true);
            }
        }
    }

    void handleVpaCheckLoadedEvent(Bundle bundle) {
        ResponseVO responseVO = bundle.getParcelable("DATA");
        // On success the payment is started through observePayment with this fragment's payment
        // details. On failure the server message is shown, or a generic error when no message was
        // sent.
        if (responseVO.ismSuccess()) {
            ((PaymentPresenter) mPresenter).observePayment(getPaymentDetails());
        } else if (responseVO.getmMessage() != null) {
            showToast(responseVO.getmMessage());
        } else {
            showToast(R.string.message_error);
        }
    }

    void handleTransactionLoadedEvent(Bundle bundle) {
        ResponseVO responseVO = bundle.getParcelable("DATA");
        // This handler reads mPaymentResultVO, which handlePaymentRequestResponse must already
        // have stored. Success sets the stored flag that onResume checks, then checks out.
        if (responseVO.ismSuccess()) {
            AppLocalStore.put("UPI_PAYMENT_SUCCESS", true);
            showCheckOut(mFragmentState.getmPaymentResultVO());
            mFragmentState.setmPayClicked(false);
        } else if (responseVO.getmRedirectUrl() != null) {
            // A failure that carries a redirect URL still checks out, with that URL placed on the
            // stored result.
            mFragmentState.getmPaymentResultVO().setmPdbfUrl(responseVO.getmRedirectUrl());
            showCheckOut(mFragmentState.getmPaymentResultVO());
        } else {
            // Any other failure shows an error and leaves this screen.
            showToast(R.string.payment_error);
            pop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After returning with a confirmed payment, the status is checked again using the stored
        // VPA and order id.
        if (AppLocalStore.getBoolean("UPI_PAYMENT_SUCCESS", false)) {
            ((PaymentPresenter) mPresenter).checkTransactionStatus(mFragmentState.getmVpa(), mFragmentState.getmPaymentResultVO().getmOrderId());
        }

    }
}
