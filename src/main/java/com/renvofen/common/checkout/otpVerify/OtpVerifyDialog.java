package com.renvofen.common.checkout.otpVerify;

import android.os.Bundle;
import android.view.View;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.otp.OtpVerifyFragmentState;
import com.renvofen.login.otp.OtpVerifyPresenter;
import com.renvofen.login.otp.OtpVerifyView;
import com.renvofen.tycorelib.dialogs.MVPDialog;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

/**
 * Checks that the user owns the mobile number of an OtpVerifyArgument (under "DATA") before a
 * coupon is redeemed for it: an OTP is sent to the number when the dialog opens, and once the
 * entered OTP is verified "OTP_VERIFIED_EVENT" is dispatched and the dialog closes. It uses the
 * login's OTP view and presenter, so entry, resend and the resend countdown work as at login;
 * the Truecaller option of that view is hidden, as it would sign in rather than verify.
 */
public class OtpVerifyDialog<V extends OtpVerifyView, P extends OtpVerifyPresenter<V>> extends MVPDialog<V, P> implements EventListener {

    @Override
    protected Class getViewClass() {
        return OtpVerifyView.class;
    }

    @Override
    protected Class getPresenterClass() {
        return OtpVerifyPresenter.class;
    }

    @Override
    protected void onBindView() {
        mView.getView().findViewById(R.id.true_caller_layout).setVisibility(View.GONE);
        AppModule.getmModule().addEventListener("OTP_SUBMIT_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("RESEND_OTP_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("OTP_TIMER_UPDATE_EVENT", this);
        AppModule.getmModule().addEventListener("v3/accounts/sendOtp", this);
        AppModule.getmModule().addEventListener("v3/accounts/verifyOtp", this);
    }

    @Override
    protected void onCreatePresenter() {
        mView.requestFocus();
        // The OTP is sent once, when the dialog first opens; a re-created dialog waits for the
        // one already sent, and resend is offered at once.
        if (mSavedInstanceState == null) {
            sendOtp();
        } else {
            mView.updateResendView(0);
        }
    }

    private OtpVerifyArgument getArgs() {
        return getArguments().getParcelable("DATA");
    }

    void sendOtp() {
        Bundle bundle = new Bundle();
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        mPresenter.accountCheck(new AccountRequest("v3/accounts/sendOtp", bundle));
    }

    @Override
    public void onEvent(Event event) {
        Bundle data = ((CoreEvent) event).getmExtra();
        if (event.getType().equals("OTP_SUBMIT_CLICK_EVENT")) {
            data.putString("cc", getArgs().getmCC());
            data.putString("mobile", getArgs().getmMobile());
            mPresenter.accountCheck(new AccountRequest("v3/accounts/verifyOtp", data));
        } else if (event.getType().equals("RESEND_OTP_CLICK_EVENT")) {
            sendOtp();
        } else if (event.getType().equals("OTP_TIMER_UPDATE_EVENT")) {
            if (mView != null) {
                mView.updateResendView(data.getInt("DATA", 0));
            }
        } else if (event.getType().equals("v3/accounts/sendOtp")) {
            handleOtpSent((AccountResponse) data.getParcelable("DATA"));
        } else if (event.getType().equals("v3/accounts/verifyOtp")) {
            handleOtpVerified((AccountResponse) data.getParcelable("DATA"));
        }
    }

    void handleOtpSent(AccountResponse response) {
        if (mView == null) {
            return;
        }
        if (response.isSuccess()) {
            mView.showOtpResend(getArgs().getmCC(), getArgs().getmMobile());
            // The resend link comes back when the countdown ends.
            mPresenter.startCounter(0, OtpVerifyFragmentState.COUNTER_TIME);
        } else {
            mView.showError(response.getResponseMessage());
        }
    }

    void handleOtpVerified(AccountResponse response) {
        if (response.isSuccess()) {
            AppModule.getmModule().dispatchEvent(new CoreEvent("OTP_VERIFIED_EVENT", null));
            dismissAllowingStateLoss();
        } else if (mView != null) {
            mView.showError(response.getResponseMessage());
        }
    }

    @Override
    public void onDestroyView() {
        AppModule.getmModule().removeEventListener("OTP_SUBMIT_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("RESEND_OTP_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("OTP_TIMER_UPDATE_EVENT", this);
        AppModule.getmModule().removeEventListener("v3/accounts/sendOtp", this);
        AppModule.getmModule().removeEventListener("v3/accounts/verifyOtp", this);
        super.onDestroyView();
    }
}
