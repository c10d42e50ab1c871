/*
 * Shows the PIN entry screen and turns user actions into CoreEvents on the AppModule bus. Submit
 * sends the confirm-field text under "pin", and go-to-login sends an event with no extras. A
 * single text view shows both errors and success messages, and only the text colour tells them
 * apart. Widgets and listeners are bound by ButterKnife in init and released in onDestroy.
 */
package com.renvofen.login.setpin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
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

public class SetPinView extends ViewStateView<ViewState> {

    /**
     * The fragment listens on these two event types.
     */
    public static final String PIN_SUBMIT_CLICK_EVENT = "PIN_SUBMIT_CLICK_EVENT";
    public static final String GOTO_LOGIN_CLICK = "GOTO_LOGIN_CLICK";

    @BindView(R.id.confirm_pin_text_layout)
    TextInputLayout mConfirmPinLayout;

    @BindView(R.id.confirm_pin_text)
    AppCompatEditText mConfirmPinText;

    @BindView(R.id.submit_button)
    AppCompatButton mSubmitButton;

    @BindView(R.id.error_message)
    AppCompatTextView mErrorMessage;

    @BindView(R.id.goto_login)
    AppCompatTextView mGotoLogin;

    private View mView;
    Unbinder unbinder;
    /**
     * Stored only so it can be handed back by saveViewState and replaced by restoreViewState.
     */
    ViewState mViewState = new ViewState();
    boolean show = false;

    @Override
    public View getView() {
        return mView;
    }

    public void hideError() {
        mErrorMessage.setVisibility(View.GONE);
    }

    public void showError(String message) {
        // Errors use colorAccent, while showSuccessMessage uses green in the same text view.
        int color = mView.getContext().getResources().getColor(R.color.colorAccent);
        mErrorMessage.setTextColor(color);
        mErrorMessage.setVisibility(View.VISIBLE);
        mErrorMessage.setText(message);
    }

    public void showSuccessMessage(String message) {
        int color = mView.getContext().getResources().getColor(R.color.green);
        mErrorMessage.setTextColor(color);
        mErrorMessage.setVisibility(View.VISIBLE);
        mErrorMessage.setText(message);
    }

    public void showGotoLogin() {
        mGotoLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mView = layoutInflater.inflate(R.layout.fragment_set_pin, viewGroup, false);
        unbinder = ButterKnife.bind(this, mView);
        // Called once at inflation so the submit button state is set before any text is typed.
        onPinChange();
    }

    @OnTextChanged(R.id.confirm_pin_text)
    void onPinChange() {
        // isValid returns true for any text, so this call always takes the enable branch.
        if (isValid()) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setBackgroundColor(getView().getContext().getResources().getColor(R.color.grey));
        }
    }

    @OnClick(R.id.goto_login)
    void onGotoLoginClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent(GOTO_LOGIN_CLICK, null));
    }

    /**
     * This is bound to the same field as onPinChange, so each text change runs onPinChange twice.
     */
    @OnTextChanged(R.id.confirm_pin_text)
    void onConfirmPinChange() {
        onPinChange();
    }

    boolean isValid() {
        // isValid also clears any shown message, so typing hides the last error or success text.
        hideError();
        return true;
    }

    private View findTogglePasswordButton(TextInputLayout inputLayout) {
        return inputLayout.findViewById(R.id.text_input_password_toggle);
    }

    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        Bundle bundle = new Bundle();
        // The value is read from the confirm field; an empty field gives an empty string.
        bundle.putString("pin", mConfirmPinText.getText().toString());
        CoreEvent event = new CoreEvent(PIN_SUBMIT_CLICK_EVENT, bundle);
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        // unbinder is cleared after unbinding, so onDestroy must run only once for each init.
        unbinder = null;
    }

    @Override
    public void onViewComplete() {

    }

    void showLoading() {
        // Starting a load only clears the message; nothing here shows a progress widget.
        hideError();
    }

    void hideLoading() {

    }


    @Override
    public ViewState saveViewState() {
        return mViewState;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        this.mViewState = viewState;
    }

}
