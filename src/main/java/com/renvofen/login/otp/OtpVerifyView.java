/*
 * Holds the OTP entry screen's widgets, bound from fragment_otp_verify by ButterKnife, and turns
 * user actions into CoreEvents dispatched through AppModule: submit, Truecaller tap and resend
 * tap. OtpVerifyPresenter calls its loading and error methods, and package methods update the
 * resend countdown, helper text and Truecaller layout. The submit button is enabled only while the
 * OTP field holds exactly six characters, rechecked on every text change. init must run before any
 * widget method, and onDestroy releases the bindings.
 */
package com.renvofen.login.otp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;

public class OtpVerifyView extends ViewStateView<ViewState> {
    /**
     * Returned as is by saveViewState and replaced wholesale by restoreViewState.
     */
    ViewState mViewState = new ViewState();
    protected View mView;
    protected Unbinder unbinder;

    @BindView(R.id.otp_text_layout)
    TextInputLayout mOtpTextLayout;

    @BindView(R.id.submit_otp_button)
    Button mSubmitButton;

    @BindView(R.id.otp_text)
    AppCompatEditText mOtpText;

    @BindView(R.id.otp_error_message)
    AppCompatTextView mOtpErrorMessage;

    @BindView(R.id.otp_resend_text)
    AppCompatTextView mOtpResendText;

    @BindView(R.id.otp_resend_message)
    AppCompatTextView mOtpResendMessage;

    @BindView(R.id.true_caller)
    TextView trueCallerButton;

    @BindView(R.id.facing_problem)
    TextView facingProblemText;

    @BindView(R.id.true_caller_layout)
    LinearLayout trueCallerLayout;

    public OtpVerifyView() {
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned view is not yet added to container.
        mView = inflater.inflate(R.layout.fragment_otp_verify, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Runs the validity check once so the submit button starts in the right state, since the
        // text watcher fires only on later edits.
        onOtpTextChange();
    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // Must run exactly once after init: a second unbind throws, and unbinder is null
        // afterwards.
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick(R.id.submit_otp_button)
     void onOtpSubmitClick() {
        Bundle bundle = new Bundle();
        // Sends the raw field text under the key otp; no check here, but the button is enabled
        // only while isValid holds.
        bundle.putString("otp", mOtpText.getText().toString());
        CoreEvent dataEvent = new CoreEvent("OTP_SUBMIT_CLICK_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(dataEvent);
    }

    @OnClick(R.id.true_caller)
    void onTrueCallerCliked() {
        // The bundle is null, so receivers must not read data from this event.
        CoreEvent dataEvent = new CoreEvent("TRUECALLER_CLICKED", null);
        AppModule.getmModule().dispatchEvent(dataEvent);
    }

    @Override
    public ViewState saveViewState() {
        return mViewState;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        mViewState = viewState;
    }

    @OnTextChanged(R.id.otp_text)
    protected void onOtpTextChange() {
        if (isValid()) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Loading only clears a previous error; no progress widget is touched here.
     */
    void showLoading() {
        hideError();
    }

    void hideLoading() {

    }

    /**
     * Counts characters only, so any six characters pass; 5 or 7 characters disable submit.
     */
    boolean isValid() {
        int otpTextLength = mOtpText.getText().length();
        if (otpTextLength == 6) {
            return true;
        }
        return false;
    }

    public void hideError() {
        mOtpErrorMessage.setVisibility(View.GONE);
    }

    public void showError(String error) {
        mOtpErrorMessage.setVisibility(View.VISIBLE);
        mOtpErrorMessage.setText(error);
    }

    public void updateOtpText(String otpText) {
        mOtpText.setText(otpText);
    }

    public void requestFocus() {
        mOtpText.requestFocus();
    }

    /**
     * Takes a string resource id, which is what the presenter passes.
     */
    public void showError(int errorRedId) {
        mOtpErrorMessage.setVisibility(View.VISIBLE);
        mOtpErrorMessage.setText(errorRedId);
    }

    public void showOtpResend(String message1, String message2) {
        mOtpResendMessage.setVisibility(View.VISIBLE);
    }

    public void updateOtpSentMessage(String message){
        mOtpResendMessage.setText(message);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

     void facingProblemText(String mediaDetails){
        // Keeps the layout's existing text when mediaDetails is empty; otherwise formats it into
        // R.string.verify_using.
        if(!mediaDetails.isEmpty())facingProblemText.setText(getView().getContext().getString(R.string.verify_using,mediaDetails));
     }

    void TrueLayoutGone(){
       trueCallerLayout.setVisibility(View.GONE);
    }

    public void updateResendView(int value) {
        // Zero or negative means the countdown is over, so the resend link replaces the timer
        // text.
        if(value<=0){
            Spannable spannable = new SpannableString(mView.getContext().getString(R.string.label_resend_otp));
            // Only the last six characters of the resend label are clickable; the label must be at
            // least six characters long or setSpan throws.
            spannable.setSpan(mClickableSpan,spannable.length()-6,spannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOtpResendText.setText(spannable,TextView.BufferType.SPANNABLE);
            // LinkMovementMethod delivers taps to the ClickableSpan; the transparent highlight
            // stops a coloured flash when the link is pressed.
            mOtpResendText.setMovementMethod(LinkMovementMethod.getInstance());
            mOtpResendText.setHighlightColor(Color.TRANSPARENT);
        }else {
            Spannable spannable = new SpannableString(mView.getContext().getString(R.string.label_resend_in_time,value+""));
            // Greys the fixed range 21 to 28 of the formatted text; setSpan throws if that text is
            // shorter than 28 characters.
            spannable.setSpan(new ForegroundColorSpan(mView.getContext().getResources().getColor(R.color.grey)),21,28
                    ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOtpResendText.setText(spannable,TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * One span reused each time the countdown ends; a tap dispatches RESEND_OTP_CLICK_EVENT with
     * no data.
     */
    ClickableSpan mClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CoreEvent dataEvent = new CoreEvent("RESEND_OTP_CLICK_EVENT", null);
            AppModule.getmModule().dispatchEvent(dataEvent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link styling set by super but removes the underline.
            ds.setUnderlineText(false);
        }
    };

}
