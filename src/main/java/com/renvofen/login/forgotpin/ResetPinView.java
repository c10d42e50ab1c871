/*
 * Holds the reset-PIN layout: an email field with a submit button, optional Google and Facebook
 * options, and a message line for results. User actions are not handled here; they are dispatched
 * as CoreEvents on AppModule: "SUBMIT_CLICK_EVENT" with the typed email, or id-request events for
 * Google and Facebook. init must run first, because it inflates and binds every widget the other
 * methods use.
 */
package com.renvofen.login.forgotpin;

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
import com.renvofen.login.otp.AccountVerifyArguement;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.utils.UtilMethods;

import java.util.List;

public class ResetPinView implements MVPView {

    private View mView;

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;

    @BindView(R.id.email_text)
    AppCompatEditText mEmailText;

    @BindView(R.id.using_google_view)
    View mUsingGoogle;

    @BindView(R.id.using_facebook_view)
    View mUsingFacebook;

    @BindView(R.id.submit_button)
    AppCompatButton mSubmitButton;

    @BindView(R.id.error_message)
    AppCompatTextView mErrorMessage;


    Unbinder unbinder;

    @Override
    public View getView() {
        return mView;
    }

    /**
     * The same line shows both outcomes: green text for success, accent colour for failure, and it
     * is always made visible.
     */
    void updateViewAfterSubmit(boolean success, String message) {
        mErrorMessage.setVisibility(View.VISIBLE);
        if (success) {
            int color = mView.getContext().getResources().getColor(R.color.green);
            mErrorMessage.setTextColor(color);
        } else {
            int color = mView.getContext().getResources().getColor(R.color.colorAccent);
            mErrorMessage.setTextColor(color);
        }
        mErrorMessage.setText(message);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_reset_pin, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Called once by hand so that the submit button starts grey and disabled for an empty
        // field, before any text change fires.
        onEmailChange();
    }

    void updateResetOptions(List<String> options) {
        if (options.contains(AccountVerifyArguement.SECURE_EMAIL)) {
        }
        // Only the Google and Facebook views are toggled; the email field stays as the layout
        // defines it. A null options list throws NullPointerException.
        if (options.contains(AccountVerifyArguement.SECURE_GOOGLE)) {
            mUsingGoogle.setVisibility(View.VISIBLE);
        } else {
            mUsingGoogle.setVisibility(View.GONE);
        }
        if (options.contains(AccountVerifyArguement.SECURE_FACEBOOK)) {
            mUsingFacebook.setVisibility(View.VISIBLE);
        } else {
            mUsingFacebook.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every text change, so the button state follows the field keystroke by keystroke.
     */
    @OnTextChanged(value = R.id.email_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onEmailChange() {
        if (isValid()) {
            mSubmitButton.setEnabled(true);
            mSubmitButton.setBackgroundColor(getView().getContext().getResources()
                    .getColor(R.color.colorAccent));
        } else {
            mSubmitButton.setBackgroundColor(getView().getContext().getResources()
                    .getColor(R.color.grey));
            mSubmitButton.setEnabled(false);
        }
    }

    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        Bundle bundle = new Bundle();
        // Sends the raw text with no check here; the button stays disabled while isValid is false.
        bundle.putString("email", mEmailText.getText().toString());
        CoreEvent coreEvent = new CoreEvent("SUBMIT_CLICK_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.using_facebook_view)
    void onFacebookOptionCheck() {
        // The event carries no bundle, so its handler receives a null extra.
        CoreEvent coreEvent = new CoreEvent("FACEBOOK_ID_REQUEST_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.using_google_view)
    void onGoogleOptionCheck() {
        CoreEvent coreEvent = new CoreEvent("GOOGLE_ID_REQUEST_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }


    boolean isValid() {
        // Validity depends entirely on UtilMethods.isValidEmailAddress applied to the field's
        // text.
        if (!UtilMethods.isValidEmailAddress(mEmailText.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Unbinds exactly once; after this the unbinder is null and the bound widget fields have
        // been cleared.
        unbinder.unbind();
        unbinder = null;
    }

    void showLoading() {
        // Hides any earlier result message when a new request starts.
        mErrorMessage.setVisibility(View.GONE);
    }

    void hideLoading() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
