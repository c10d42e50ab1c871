/*
 * Inflates fragment_enter_pin, binds its widgets, and turns user actions into bus events without
 * holding any reference to the fragment. The submit button is enabled only while the PIN has at
 * least four characters, and the error line is toggled by showError and hideError. The saved view
 * state is a plain ViewState object passed back and forth unchanged.
 */
package com.renvofen.login.enterpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public class EnterPinView extends ViewStateView<ViewState> {

    private View mView;
    @BindView(R.id.pin_text_layout)
    TextInputLayout mEnterPinLayout;
    @BindView(R.id.pin_text)
    AppCompatEditText mPinText;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.error_message)
    AppCompatTextView mErrorMessage;
    Unbinder unbinder;
    ViewState mViewState = new ViewState();

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onViewComplete() {
        mPinText.requestFocus();
    }

    public void hideError() {
        mErrorMessage.setVisibility(View.GONE);
    }

    public void showError(String message) {
        mErrorMessage.setVisibility(View.VISIBLE);
        mErrorMessage.setText(message);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        mView = inflater.inflate(R.layout.fragment_enter_pin, parent, false);
        // Binding fills the annotated fields and attaches the listeners, so none of them may be
        // used before this line.
        unbinder = ButterKnife.bind(this, mView);
        // The text watcher fires only on edits, so this initial check sets the button state for
        // the field's starting text, for example disabling it when the field is empty.
        onPinChange();
    }

    @OnTextChanged(R.id.pin_text)
    void onPinChange() {
        if (isValid()) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    @OnClick(R.id.forgot_pin)
    void onForgotPinClick() {
        // The event carries no extra, and the fragment's forgot-PIN branch does not read one.
        AppModule.getmModule().dispatchEvent(new CoreEvent("FORGOT_PIN_CLICK_EVENT", null));
    }

    @OnClick(R.id.login_with_otp_view)
    void onLoginWithOtpClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("LOGIN_WITH_OTP_CLICK_EVENT", null));
    }

    /**
     * Clears the error on every check, so any edit hides an earlier error. For example, "123"
     * (length 3) disables submit and "1234" enables it.
     */
    boolean isValid() {
        hideError();
        return mPinText.getText().length()>=4;
    }

    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        Bundle bundle = new Bundle();
        // The fragment adds "cc" and "mobile" to this same bundle before sending the login
        // request.
        bundle.putString("pin", mPinText.getText().toString());
        CoreEvent signUp = new CoreEvent("PIN_SUBMIT_CLICK_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(signUp);
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound widgets, so showError, hideError and showLoading must not run
        // after this.
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Only clears the error; no progress indicator is shown.
     */
    void showLoading() {
        hideError();
    }

    void hideLoading() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public ViewState saveViewState() {
        return mViewState;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        mViewState = viewState;
    }
}
