/*
 * Runs one UPI checkout step in either of two modes: a mobile-number flow, where the user enters a
 * number and the presenter polls transaction status under a countdown, or an intent flow, where
 * the installed payments app is launched through PaymentsClient and its reply is sent back for
 * signature verification. onPresenterReady chooses the mode and resumes any running countdown.
 * handleUpiSubmitClick sends the payment request, and handlePaymentRequestResponse then either
 * starts the countdown or checks readiness and launches the intent. Bus events routed by onEvent
 * deliver timer ticks, verification results and status results. Shared state lives in
 * mFragmentState and in the AppLocalStore keys UPI_PAYMENT_SUCCESS and COUNTER_PAUSE_TIME, which
 * onResume and restoreFragmentState read back.
 */
package com.renvofen.common.checkout.payment.tez;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.android.apps.nbu.paisa.inapp.client.api.Wallet;
import com.google.android.apps.nbu.paisa.inapp.client.api.WalletUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentActivity;
import com.renvofen.common.checkout.payment.PaymentArguments;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentPresenter;
import com.renvofen.common.checkout.payment.upi.ResponseVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TezUtil;
import com.renvofen.utils.UtilMethods;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TezPaymentFragment<V extends TezPaymentView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {

    private static final String TAG = TezPaymentFragment.class.getSimpleName();
    /**
     * Assigned in onPresenterReady, so it must run before checkTezPaymentReadiness or
     * initiateUPIintentFlow use this client.
     */
    PaymentsClient mPaymentClient;
    /**
     * onActivityResult matches this code to tell the payments app's reply apart from other
     * results.
     */
    private static final int TEZ_REQUEST_CODE = 1001;

    /**
     * The intent flow needs both this package to be present and the client to report the app as
     * installed.
     */
    private static final String GOOGLE_TEZ_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";

    @Override protected void onCheckOutClick() {

    }

    @Override protected void initiateFragmentState() {
        // A state restored before this call is kept; a new one is made only when none exists.
        if (mFragmentState == null) {
            mFragmentState = new PaymentFragmentState();
        }

    }

    @Override protected void updatePaymentOptionView(PaymentOptionVO paymentOptionVO) {

    }

    @Override protected void onPresenterReady() {
        mPaymentClient = Wallet.getPaymentsClient();
        if (mView != null) {
            mView.setupPaymentTrustView(getArgs().getmTrustImage(),
                    getArgs().getmTrustTag());
        }
        // More than 1 second remaining means a countdown from a saved state is still running, so
        // polling and the counter section resume instead of the input form being shown.
        if (mFragmentState.getmTimeRemaining() > 1) {
            // The countdown total is the server counter time, so elapsed time is that total minus
            // what remains. For example, 900 total and 600 remaining gives a start offset of 300.
            int elapsedTime = (int) (mFragmentState.getmPaymentResultVO().getmCounterTime() - mFragmentState.getmTimeRemaining());
            mPresenter.startCounter(elapsedTime, mFragmentState.getmPaymentResultVO().getmCounterTime());
            mPresenter.checkTransactionStatus("", mFragmentState.getmPaymentResultVO().getmOrderId());
            mView.toggleUPIView(false);
        } else {
            ((PaymentActivity) getActivity()).getActivityState().setmCheckoutInitiated(false);
            mView.toggleUPIView(true);
        }
        // Clearing the flag when no VPA is stored keeps onResume from polling status for an
        // earlier payment.
        if (mFragmentState.getmVpa() == null) {
            AppLocalStore.put("UPI_PAYMENT_SUCCESS", false);
        }
        // The mode is chosen only before a payment result exists; once a request has succeeded,
        // the mode saved in the state is kept.
        if (mFragmentState.getmPaymentResultVO() == null) {
            try {
                // If either the package check or isTezInstalled fails, the mobile flow is used,
                // and a NoSuchAlgorithmException from the client also falls back to it.
                if (UtilMethods.isPackageExisting(AppModule.getmModule(),
                        GOOGLE_TEZ_PACKAGE_NAME) && mPaymentClient.isTezInstalled(getActivity(), 2)) {
                    mFragmentState.setTezMobileFlow(false);
                } else {
                    mFragmentState.setTezMobileFlow(true);
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                mFragmentState.setTezMobileFlow(true);
            }
        }
        // The view is updated after the mode is settled, and the order's phone number is prefilled
        // into the number field.
        mView.updateTezMode(mFragmentState.isTezMobileFlow());
        mView.updateMobileNumber(getArgs().getmOrderDetails().getmCustomerPhoneNumber());
    }

    @Override protected boolean isValid() {
        // Checkout is allowed only once a payment method has been set in the state.
        return mFragmentState.getmPaymentMethod() != null;
    }

    @Override protected void onPaymentError() {
        if(mView != null){

        }
    }

    @Override protected Class getViewClass() {
        return TezPaymentView.class;
    }


    @Override public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
    }

    @Override protected PaymentFragmentState saveFragmentState() {
        // The pause moment is stored as a millisecond string so restoreFragmentState can subtract
        // the time spent away from the remaining countdown.
        AppLocalStore.put("COUNTER_PAUSE_TIME", System.currentTimeMillis() + "");
        return super.saveFragmentState();
    }


    @Override protected void restoreFragmentState(PaymentFragmentState paymentFragmentState) {
        super.restoreFragmentState(paymentFragmentState);
        if (mFragmentState.getmTimeRemaining() > 1) {
            // If the key is missing, the fallback is the current time, which gives a difference of
            // 0; otherwise, for example, 600 seconds remaining and a pause 120 seconds ago gives
            // 600 - 120 = 480.
            long pauseTime = Long.valueOf(AppLocalStore.getString("COUNTER_PAUSE_TIME", System.currentTimeMillis() + ""));
            int diff = (int) ((System.currentTimeMillis() - pauseTime) / 1000);
            int secondDiff = mFragmentState.getmTimeRemaining() - diff;
            mFragmentState.setmTimeRemaining(secondDiff);
        }
    }


    @Override protected Bundle getPaymentDetails() {

        // Builds the request the presenter sends in observePayment; it also records the method
        // name under "paymethod" in AppLocalStore.
        Bundle bundle = new Bundle();
        PaymentArguments args = getArgs();
        bundle.putString("token", args.getmRequest().getmHash());
        bundle.putString("pay_method", "upi");
        bundle.putString("pay_provider", "tez");
        AppLocalStore.put("paymethod",
                args.getmPaymentMethod().getmName());
        bundle.putString("coupon",
                getActivityState().getmOrderDetail().getmBookingVO().getmAppliedCoupon());
        bundle.putString("customerName", args.getmOrderDetails().getmCustomerName());
        bundle.putString("mobile", args.getmOrderDetails().getmCustomerPhoneNumber());
        bundle.putString("email", args.getmOrderDetails().getmCustomerEmail());
        bundle.putString("paydebug", "unknown-tez");

        // GST fields are sent only when both the number and the company are set.
        if (args.getmOrderDetails().getmGstNumber() != null && args.getmOrderDetails().getmGstCompany() != null ) {
            bundle.putString("Gstin", args.getmOrderDetails().getmGstNumber());
            bundle.putString("GstCompany", args.getmOrderDetails().getmGstCompany());
        }
        bundle.putString("insuranceFee",
                args.getmOrderDetails().getmBookingVO().getmFareDetail().getmInsuranceFee() + "");
        // The mobile flow sends the country code and number joined, so "+91" and "9000000000"
        // become "+919000000000"; the intent flow sends intentFlow "true" instead.
        if (mFragmentState.isTezMobileFlow()) {
            bundle.putString("mobileNumber", mView.getCountryCode() +
                    mView.getMobileNumber());
        } else {
            bundle.putString("intentFlow", "true");
        }

        return bundle;
    }

    @Override public void onEvent(Event event) {
        super.onEvent(event);
        // Types are compared ignoring case, and every branch except the first casts to CoreEvent
        // to read its extra Bundle.
        if (event.getType().equalsIgnoreCase("UPI_SUBMIT_CLICK_EVENT")) {
            handleUpiSubmitClick();
        } else if (event.getType().equalsIgnoreCase("UPI_TIMER_TICK_EVENT")) {
            handleTimerTickEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("UPI_CHECK_VPA_LOADED_EVENT")) {
            handleVpaCheckLoadedEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase(("UPI_TRANSACTION_LOADED_EVENT"))) {
            handleTransactionLoadedEvent((((CoreEvent) event).getmExtra()));
        } else if (event.getType().equalsIgnoreCase("TEZ_VERIFY_SIGN_LOADED_EVENT")) {
            onTezSignVerifyLoaded((((CoreEvent) event).getmExtra()));
        }
    }

    protected void handleUpiSubmitClick() {
        // In the mobile flow the typed number and country code are copied into the state so they
        // survive recreation before the request is built.
        if (mFragmentState.isTezMobileFlow()) {
            mFragmentState.setmMobileNumber(mView.getMobileNumber());
            mFragmentState.setmCountryCode(mView.getCountryCode());
        }
        onCheckOutClick();
        // The request is sent first, and the activity is then marked as having started checkout.
        mPresenter.observePayment(getPaymentDetails());
        ((PaymentActivity) getActivity()).getActivityState().setmCheckoutInitiated(true);
        UtilMethods.hideKeyboard(getActivity());
        TagManagerUtil
                .pushClickEventTags(AppModule.getmModule(), "Pay securely selected", "");
    }

    @Override protected void handlePaymentRequestResponse(PaymentResultVO paymentResultVO) {
        // On success, a hold event is logged and the saved hold data is cleared; a null or failed
        // result is handed to the base class.
        if (paymentResultVO != null && paymentResultVO.isSuccess()) {
            EventLogger.logHoldEvent(
                    AppLocalStore.getString("GEM_APP_ID", ""),
                    AppLocalStore.getString("GEM_USER_ID", ""),
                    getArgs().getmOrderDetails().getmId(),
                    BusDataHoldUtils.getSavedJourneyDate(),
                    BusDataHoldUtils.getSavedFromCity(),
                    BusDataHoldUtils.getSavedToCity(),
                    AppLocalStore.getString("OPERATOR_NAME", ""),
                    getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(),
                    getArgs().getmPaymentMethod().getmType(),
                    getArgs().getmPaymentMethod().getmType(),
                    1);
            BusDataHoldUtils.clearAllBusHoldData();

            if(getArgs().getmOrderDetails().getmType() == 1 && mPresenter != null){
                ((PaymentPresenter) mPresenter).trackHoldFailureSuccessEvent(true);
            }

            // The result must be stored before either branch below, since the countdown, polling
            // and createPaymentRequest all read it from the state.
            mFragmentState.setmPaymentResultVO(paymentResultVO);
            if (mFragmentState.isTezMobileFlow()) {
                // The mobile flow starts the countdown from 0 elapsed and polls status right away,
                // and the counter section replaces the input form.
                mPresenter.startCounter(0, paymentResultVO.getmCounterTime());
                mPresenter.checkTransactionStatus("", paymentResultVO.getmOrderId());
                mView.toggleUPIView(false);
            } else {
                checkTezPaymentReadiness();
            }

        } else {
            super.handlePaymentRequestResponse(paymentResultVO);
        }
    }

    /**
     * Opens the payments app with the JSON request; its reply comes back through onActivityResult
     * under TEZ_REQUEST_CODE.
     */
    void initiateUPIintentFlow(String paymentDataRequest) {
        try {
            Log.d(TAG, paymentDataRequest);
            mPaymentClient.loadPaymentData(this, paymentDataRequest, TEZ_REQUEST_CODE);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to check Tez signature.", e);
            mView.showError(
                    "An error has occurred within the Tez SDK. Please check the log" +
                            " for more details.");
        }
    }

    // Fetches json containing a valid set of payment methods to check if
    // Tez is ready to pay with. and call initiateUPIintentFlow
    private void checkTezPaymentReadiness() {
        // The readiness check is asynchronous; not ready, a failed task or a RuntimeException in
        // the callback all switch to the mobile flow, and only a true result launches the intent.
        try {
            final String paymentDataRequestJson = createPaymentRequest();

            mPaymentClient.isReadyToPay(getActivity(), paymentDataRequestJson)
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            try {
                                if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())) {
                                    initiateUPIintentFlow(paymentDataRequestJson);
                                } else {
                                    mFragmentState.setTezMobileFlow(true);
                                    mView.updateTezMode(mFragmentState.isTezMobileFlow());
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                e.printStackTrace();
                                mFragmentState.setTezMobileFlow(true);
                            }
                        }
                    });
        } catch (NoSuchAlgorithmException | JSONException e) {
            mFragmentState.setTezMobileFlow(true);
            e.printStackTrace();
        }
        // This runs right after the listener is registered, before its result arrives, so the view
        // shows the current mode until the callback changes it.
        mView.updateTezMode(mFragmentState.isTezMobileFlow());
    }

    private String createPaymentRequest() throws JSONException {
        // The server's post data must be a JSON object with the keys tn, pa, pn, tr, mc and url;
        // getString throws JSONException for any missing one.
        PaymentResultVO paymentResultVO = mFragmentState.getmPaymentResultVO();
        JSONObject postJsonData = new JSONObject(paymentResultVO.getmPostData());
        //Create transaction information for the new request
        JSONObject transactionInfo = TezUtil.createTransactionInfo(
                String.valueOf(paymentResultVO.getmAmount()), postJsonData.getString("tn"));

        //Create a payment request with new transaction information and the upi
        // payment method built from the posted data
        return TezUtil
                .createPaymentDataRequest(transactionInfo,
                        Arrays.asList(
                                TezUtil.createUpiPaymentMethodSpec(
                                        postJsonData.getString("pa"),
                                        postJsonData.getString("pn"),
                                        postJsonData.getString("tr"),
                                        postJsonData.getString("mc"),
                                        postJsonData.getString("url"),
                                        null)))
                .toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK forwards the payment data for verification, cancel falls back to the mobile
        // flow, and result code 1 reads errorCode with a default of 8; other codes are ignored,
        // and the base class is always called.
        if (requestCode == TEZ_REQUEST_CODE) {
            switch (resultCode) {
                //When a response is received
                case Activity.RESULT_OK:
                    String paymentData = WalletUtils.getPaymentDataFromIntent(data);
                    onTezPaymentResponseRecieved(paymentData);
                    break;
                // If cancelled, then change mode of view
                case Activity.RESULT_CANCELED:
                    mFragmentState.setTezMobileFlow(true);
                    mView.updateTezMode(mFragmentState.isTezMobileFlow());
                    break;
                case 1:
                    handleError(data.getIntExtra("errorCode", 8));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleError(int errorCode) {
        // Only error code 409 is shown to the user; every other code is just logged.
        if (errorCode != 409) {
            Log.e(TAG,
                    "Error starting a payment in Tez. Please check the log for more details.");
        } else {
            mView.showError(
                    "Account payment error. Please retry with a different payment method.");
        }
    }

    /**
     * The payments app's reply is not trusted until the presenter's verification answers with
     * TEZ_VERIFY_SIGN_LOADED_EVENT.
     */
    void onTezPaymentResponseRecieved(String paymentData) {
        mPresenter.verifyTezSign(paymentData);
    }

    void onTezSignVerifyLoaded(Bundle data) {
        ResponseVO verifyResponse = data.getParcelable("DATA");
        // A verified reply sets the success flag, starts the countdown and polling, and switches
        // the view to the mobile layout with the counter showing.
        if (verifyResponse.ismSuccess()) {
            AppLocalStore.put("UPI_PAYMENT_SUCCESS", true);
            mPresenter.startCounter(0, mFragmentState.getmPaymentResultVO().getmCounterTime());
            mPresenter.checkTransactionStatus("", mFragmentState.getmPaymentResultVO().getmOrderId());
            mFragmentState.setTezMobileFlow(true);
            mView.updateTezMode(mFragmentState.isTezMobileFlow());
            mFragmentState.setmPayClicked(true);
            mView.toggleUPIView(false);
        } else {
            mFragmentState.setmPayClicked(false);
            Snackbar snackbar = Snackbar
                    .make(mView.getView(), verifyResponse.getmMessage(), Snackbar.LENGTH_LONG);
            // A non-empty STATUS makes the snackbar stay until the user acts; Retry resubmits that
            // STATUS string for verification.
            String status = data.getString("STATUS", "");
            if (!status.isEmpty()) {
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.label_retry, new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        mPresenter.verifyTezSign(status);
                        snackbar.dismiss();
                    }
                });
            }
            snackbar.show();
        }
    }


    void handleTimerTickEvent(Bundle data) {
        // A missing DATA value reads as 0, which also shows the input form again; for example, 125
        // seconds gives "2:5", because seconds are not zero-padded.
        int mSecondsLeft = data.getInt("DATA", 0);
        mFragmentState.setmTimeRemaining(mSecondsLeft);
        String minute = mSecondsLeft / 60 + "";
        String second = mSecondsLeft % 60 + "";
        String timeText = minute + ":" + second;
        if (mView != null) {
            mView.updateTimeText(timeText, mSecondsLeft);
            if (mSecondsLeft == 0) {
                mView.toggleUPIView(true);
            }
        }
    }

    void handleVpaCheckLoadedEvent(Bundle data) {
        ResponseVO verifyResponse = data.getParcelable("DATA");
        // A successful VPA check sends the payment request again; a failure shows the server's
        // message, or a generic error if none is given.
        if (verifyResponse.ismSuccess()) {
            mPresenter.observePayment(getPaymentDetails());
        } else if (verifyResponse.getmMessage() != null) {
            showToast(verifyResponse.getmMessage());
        } else {
            showToast(R.string.message_error);
        }
    }

    void handleTransactionLoadedEvent(Bundle args) {
        ResponseVO statusResponse = args.getParcelable("DATA");
        // Success and a redirect URL both lead to the checkout screen, and the redirect is first
        // stored on the result; any other outcome shows an error and pops this screen.
        if (statusResponse.ismSuccess()) {
            AppLocalStore.put("UPI_PAYMENT_SUCCESS", true);
            showCheckOut(mFragmentState.getmPaymentResultVO());
            mFragmentState.setmPayClicked(false);
        } else if (statusResponse.getmRedirectUrl() != null) {
            mFragmentState.getmPaymentResultVO().setmPdbfUrl(statusResponse.getmRedirectUrl());
            showCheckOut(mFragmentState.getmPaymentResultVO());
        } else {
            showToast(R.string.payment_error);
            pop();
        }
    }


    @Override public void onResume() {
        super.onResume();
        // Polling again after returning to the screen, for example from the payments app, picks up
        // a payment the verification already marked as successful.
        if (AppLocalStore.getBoolean("UPI_PAYMENT_SUCCESS", false)) {
            mPresenter.checkTransactionStatus("", mFragmentState.getmPaymentResultVO().getmOrderId());
        }

    }

    @Override
    protected void onOlaMoneyError(String errorMessage) {

    }

    @Override
    protected void onPopularOptionSelected() {

    }
}
