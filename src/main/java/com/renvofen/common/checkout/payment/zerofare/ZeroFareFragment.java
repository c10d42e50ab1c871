/*
 * Starts a payment that needs no input from the user. As soon as the presenter is ready, it builds
 * a prepaid request from the payment arguments and passes it to PaymentPresenter.observePayment.
 * Validation always passes, and the checkout, option and error hooks used by other payment methods
 * do nothing here. Responses are stored in the fragment state before the base class handles them.
 * This lets onPaymentError read the stored result and close the activity unless the error type is
 * gds_hold.
 */
package com.renvofen.common.checkout.payment.zerofare;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentArguments;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentPresenter;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.mvp.ViewState;

public class ZeroFareFragment<V extends ZeroFareView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {

    @Override
    protected void initiateFragmentState() {
        // Only creates a state when mFragmentState is null, so any state already assigned is kept.
        if (mFragmentState == null)
            mFragmentState = new PaymentFragmentState();
    }

    @Override
    protected String getTitle() {
        return "Booking";
    }

    @Override
    protected Bundle getPaymentDetails() {
        Bundle requestBody = new Bundle();
        PaymentArguments paymentArgs = getArgs();
        requestBody.putString("token", paymentArgs.getmRequest().getmHash());
        requestBody.putString("pay_method","prepaid");
        requestBody.putString("pay_provider","pdbf_coupons");
        // Each time the bundle is built, this also records the chosen payment method type in
        // AppLocalStore under "paymethod".
        AppLocalStore.put("paymethod", paymentArgs.getmPaymentMethod().getmType());
        requestBody.putString("customerName", paymentArgs.getmOrderDetails().getmCustomerName());
        requestBody.putString("mobile", paymentArgs.getmOrderDetails().getmCustomerPhoneNumber());
        requestBody.putString("email", paymentArgs.getmOrderDetails().getmCustomerEmail());

        // The GST fields are sent only as a pair: if either the number or the company is null,
        // neither key is added.
        if(paymentArgs.getmOrderDetails().getmGstNumber() != null && paymentArgs.getmOrderDetails().getmGstCompany() != null){
            requestBody.putString("Gstin", paymentArgs.getmOrderDetails().getmGstNumber());
            requestBody.putString("GstCompany", paymentArgs.getmOrderDetails().getmGstCompany());
        }

        // Appending an empty string sends the fee's string form, so this key is present whatever
        // the fee's value.
        requestBody.putString("insuranceFee",paymentArgs.getmOrderDetails().getmBookingVO().getmFareDetail().getmInsuranceFee()+"");
        return requestBody;
    }

    @Override
    protected boolean isValid(){
        return true;
    }

    @Override
    protected void updatePaymentOptionView(PaymentOptionVO paymentOptionVO) {

    }

    /**
     * The request goes out as soon as the presenter is ready, with no checkout click involved.
     */
    @Override
    protected void onPresenterReady(){
        ((PaymentPresenter) mPresenter).observePayment(getPaymentDetails());
    }

    @Override
    protected void onCheckOutClick() {

    }

    @Override
    protected void onPopularOptionSelected() {

    }

    @Override
    protected void onOlaMoneyError(String msg) {

    }

    @Override
    protected void onPaymentError(){
        PaymentResultVO paymentResultVO = mFragmentState.getmPaymentResultVO();
        // Closes the host activity when the error type is null or differs from gds_hold, ignoring
        // case; for gds_hold the screen stays open.
        if (getActivity() != null && (paymentResultVO.getmErrorType() == null || !paymentResultVO.getmErrorType().equalsIgnoreCase("gds_hold")))
            getActivity().finish();
    }

    @Override
    protected void handlePaymentRequestResponse(PaymentResultVO paymentResultVO){
        // Stored before calling super, so that if onPaymentError runs during the base handling, it
        // reads this response from mFragmentState.
        mFragmentState.setmPaymentResultVO(paymentResultVO);
        super.handlePaymentRequestResponse(paymentResultVO);
    }

    @Override
    protected void onBindView() {
        super.onBindView();
    }

    @Override
    protected Class getViewClass() {
        return ZeroFareView.class;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
    }
}
