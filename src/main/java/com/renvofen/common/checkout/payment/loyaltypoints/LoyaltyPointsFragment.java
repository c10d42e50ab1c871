/*
 * Runs a multi-step loyalty-points payment as a state machine over the fragment state's pay step.
 * Checkout clicks advance it: step 0 checks the balance for a mobile number, step 1 validates the
 * amount and requests an OTP, step 2 submits the payment. Results arrive as events whose Bundle
 * extra holds a response VO under DATA; each handler stores fields in mFragmentState, sets the
 * next step and redraws the view with the payable fare. Step 3 marks a partial loyalty payment.
 */
package com.renvofen.common.checkout.payment.loyaltypoints;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentPresenter;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

public class LoyaltyPointsFragment<V extends LoyaltyPointsView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {

    @Override
    protected void initiateFragmentState() {
        // Reuses an existing state so a restored pay step and amounts survive; a new state is
        // created only when none exists.
        if (mFragmentState == null) {
            mFragmentState = new PaymentFragmentState();
        }
    }

    @Override
    protected void onPresenterReady() {
        if (mView != null) {
            mView.updateView(mFragmentState, getArgs().getmOrderDetails().getmBookingVO().getmPayableFare());
        }
    }

    @Override
    protected void onPaymentError() {
        //nothing
    }

    @Override
    protected void updatePaymentOptionView(PaymentOptionVO paymentOption) {
        if (isVisible()) {
            mView.setBankOptionSelected(paymentOption.getmName());
        }
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        mView.setmOtherOptionText(getArgs().getmPaymentMethod().getmPaymentOptions().size());
        mView.setMobileNumberSuggestion(getArgs().getmOrderDetails().getmCustomerPhoneNumber());
    }

    @Override
    protected Class getViewClass() {
        return LoyaltyPointsView.class;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType().equals("CHECKOUT_CLICK_EVENT")) {
            handleCheckoutClick();
        } else if (event.getType().equals("LOYALTY_BALANCE_LOADED_EVENT")) {
            handleLoyaltyBalanceLoaded(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("INIT_LOYALTY_PAY_LOADED_EVENT")) {
            handleInitLoyaltyPayLoaded(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("RESEND_OTP_CLICK_EVENT")) {
            // Resending repeats the step 1 validation and init call, so on success a fresh token
            // and id replace the stored ones.
            requestOtp();
        } else if (event.getType().equals("CONFIRM_LOYALTY_PAY_LOAD_EVENT")) {
            handleLoyaltyPayLoaded(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("EDIT_MOBILE_CLICK_EVENT")) {
            mFragmentState.setmLoyaltyPayStep(0);
            mView.updateView(mFragmentState, getArgs().getmOrderDetails().getmBookingVO().getmPayableFare());
        } else if (event.getType().equals("PAY_USING_OTHER_CLICK_EVENT")) {
            // Leaving for another option is honoured only at step 3; in other steps this click
            // does nothing here.
            if (mFragmentState.getmLoyaltyPayStep() == 3) {
                pop();
            }
        } else {
            super.onEvent(event);
        }
    }

    void handleLoyaltyPayLoaded(Bundle data) {
        LoyaltyPayResponseVO loyaltyPayResponseVO = data.getParcelable("DATA");
        if (loyaltyPayResponseVO.ismSuccess()) {
            // On success a hold event is logged with stored app and user ids, saved journey date
            // and cities, operator name and total fare.
            EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), getArgs().getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);
            UtilMethods.hideKeyboard(getActivity());
            // The paid loyalty amount is recorded in both the fragment arguments and the activity
            // state so both copies of the order's fare detail agree.
            getArgs().getmOrderDetails().getmBookingVO().getmFareDetail().setmLoyaltyPaid(loyaltyPayResponseVO.getmAmount());
            getActivityState().getmOrderDetail().getmBookingVO().getmFareDetail().setmLoyaltyPaid(loyaltyPayResponseVO.getmAmount());
            // A non-null endpoint leads to checkout: the result gets the new order id and token
            // from the thank-you page data, hold data is cleared, then showCheckOut decides.
            if (loyaltyPayResponseVO.getmPaymentResultVO().getmEndPoint() != null) {
                loyaltyPayResponseVO.getmPaymentResultVO().setmOrderId(getArgs().getmThankYouPageVO().getmNewOrderId());
                loyaltyPayResponseVO.getmPaymentResultVO().setmOrderToken(getArgs().getmThankYouPageVO().getmNewOrderToken());
                BusDataHoldUtils.clearAllBusHoldData();
                if (getArgs().getmOrderDetails().getmType() == 1) {
                    ((PaymentPresenter) mPresenter).trackHoldFailureSuccessEvent(true);
                }
                showCheckOut(loyaltyPayResponseVO.getmPaymentResultVO());
            } else {
                // Without an endpoint, the result's order token and id are saved into the
                // thank-you page data and the screen moves to step 3.
                getArgs().getmThankYouPageVO().setmNewOrderToken(loyaltyPayResponseVO.getmPaymentResultVO().getmOrderToken());
                getArgs().getmThankYouPageVO().setmNewOrderId(loyaltyPayResponseVO.getmPaymentResultVO().getmOrderId());
                mFragmentState.setmLoyaltyPayStep(3);
                mView.updateView(mFragmentState, getArgs().getmOrderDetails().getmBookingVO().getmPayableFare());
            }
        } else if (loyaltyPayResponseVO.getmMessage() != null) {
            // Failures with a message are shown as a toast; failures without one go to the
            // parent's payment response handling.
            showToast(loyaltyPayResponseVO.getmMessage());
        } else {
            handlePaymentRequestResponse(loyaltyPayResponseVO.getmPaymentResultVO());
        }
    }

    void handleLoyaltyBalanceLoaded(Bundle data) {
        BalanceResponseVO balanceResponseVO = data.getParcelable("DATA");
        if (balanceResponseVO.ismSuccess()) {
            mFragmentState.setmLoyaltyBalance(balanceResponseVO.getmAmount());
            mFragmentState.setmLoyaltyProgram(balanceResponseVO.getmProgramName());
            mFragmentState.setmLoyaltyPayStep(1);
            mView.updateView(mFragmentState, getArgs().getmOrderDetails().getmBookingVO().getmPayableFare());
        } else {
            mView.showInputError(balanceResponseVO.getmMessage(), mFragmentState.getmLoyaltyPayStep());
        }
    }

    @Override
    protected Bundle getPaymentDetails() {
        // Adds the token and id stored by the init step, the OTP typed into the view and the order
        // id to the parent's bundle, so it is meaningful only after step 2.
        Bundle bundle = super.getPaymentDetails();
        bundle.putString("loyaltyToken", mFragmentState.getmLoyaltyToken());
        bundle.putString("otp", mView.mOtpText.getText().toString());
        bundle.putString("id", mFragmentState.getmLoyaltyId());
        bundle.putString("orderId", getArgs().getmOrderDetails().getmId());
        return bundle;
    }

    void handleInitLoyaltyPayLoaded(Bundle data) {
        InitResponseVO initResponseVO = data.getParcelable("DATA");
        if (initResponseVO.ismSuccess()) {
            mFragmentState.setmLoyaltyAmount(initResponseVO.getmApprovedAmount());
            mFragmentState.setmLoyaltyToken(initResponseVO.getmToken());
            mFragmentState.setmLoyaltyId(initResponseVO.getmId());
            mFragmentState.setmLoyaltyPayStep(2);
            mView.updateView(mFragmentState, getArgs().getmOrderDetails().getmBookingVO().getmPayableFare());
        } else {
            mView.showInputError(initResponseVO.getmMessage(), mFragmentState.getmLoyaltyPayStep());
        }
    }

    void handleCheckoutClick() {
        if (mFragmentState.getmLoyaltyPayStep() == 0) {
            // A null bundle from the view's check stops the request; otherwise the order id is
            // added and the entered mobile number kept in state.
            Bundle data = mView.isBalanceCheckInputValid(false);
            if (data != null) {
                data.putString("orderId", getArgs().getmOrderDetails().getmId());
                mFragmentState.setmMobileNumber(data.getString("mobileNo"));
                ((PaymentPresenter) mPresenter).checkLoyaltyBalance(data);
            }
        } else if (mFragmentState.getmLoyaltyPayStep() == 1) {
            // The limit is the smaller of balance and payable fare: balance 500 and fare 300 gives
            // 300.
            if (mView.isAmountValid(Math.min(mFragmentState.getmLoyaltyBalance(), getArgs().getmOrderDetails().getmBookingVO().getmPayableFare()))) {
                requestOtp();
            }
        } else if (mFragmentState.getmLoyaltyPayStep() == 2) {
            // onCheckOutClick is empty in this fragment; the payment is submitted through the
            // presenter with the details from getPaymentDetails.
            onCheckOutClick();
            ((PaymentPresenter) mPresenter).observeLoyaltyPayment(getPaymentDetails());
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Pay securely selected", "");
        }
    }

    @Override
    protected void onCheckOutClick() {

    }

    @Override
    protected void showCheckOut(PaymentResultVO paymentResultVO) {
        int fare = getArgs().getmOrderDetails().getmBookingVO().getmPayableFare();
        // Approved 200 against fare 300 goes to step 3 and stores the order token as the request
        // hash; 300 against 300 goes to the parent checkout.
        if (mFragmentState.getmLoyaltyAmount() < fare) {
            mFragmentState.setmLoyaltyPayStep(3);
            mView.updateView(mFragmentState, fare);
            getArgs().getmRequest().setmHash(paymentResultVO.getmOrderToken());
        } else {
            super.showCheckOut(paymentResultVO);
        }
    }

    void requestOtp() {
        // Called with true, unlike the step 0 balance check; a valid bundle gets the order id and
        // the mobile number is stored before the init request.
        Bundle data = mView.isBalanceCheckInputValid(true);
        if (data != null) {
            data.putString("orderId", getArgs().getmOrderDetails().getmId());
            mFragmentState.setmMobileNumber(data.getString("mobileNo"));
            ((PaymentPresenter) mPresenter).initLoyaltyPay(data);
        }
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void onOlaMoneyError(String message) {

    }

    @Override
    protected void onPopularOptionSelected() {

    }
}
