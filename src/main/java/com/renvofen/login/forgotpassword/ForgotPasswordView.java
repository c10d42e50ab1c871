/*
 * Inflates the forgot-password layout, binds its widgets through ButterKnife and keeps the submit
 * button enabled only while the email field holds a valid address. A click does not call the
 * presenter; it dispatches SUBMIT_CLICK_EVENT with the typed email under "email" and leaves the
 * fragment to react. After the reply, updateViewAfterSubmit shows either the success text or the
 * error text in the same message view.
 */
package com.renvofen.login.forgotpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.utils.ProgressButton;
import com.renvofen.utils.UtilMethods;

public class ForgotPasswordView implements MVPView {
    @BindView(R.id.forgot_password_email_text)
    AppCompatEditText mEmailText;
    @BindView(R.id.forgot_password_email_layout)
    TextInputLayout mForgotPasswordLayout;
    @BindView(R.id.reset_password_button)
    ProgressButton mSubmitButton;
    @BindView(R.id.message_forgot_password)
    AppCompatTextView mErrorMessage;

    Unbinder unbinder;
    private View mView;

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * On success the input and button are hidden, so the screen ends on the green message. On
     * failure only the text color changes and the form stays usable for another attempt.
     */
    void updateViewAfterSubmit(boolean status, String message) {
        if (status) {
            int color = mView.getContext().getResources().getColor(R.color.green);
            int bgColor = mView.getContext().getResources().getColor(R.color.light_green);
            mErrorMessage.setTextColor(color);
            mErrorMessage.setBackgroundColor(bgColor);
            mForgotPasswordLayout.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.GONE);

        } else {
            int color = mView.getContext().getResources().getColor(R.color.colorAccent);
            mErrorMessage.setTextColor(color);
        }
        mErrorMessage.setText(message);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        // Binding must happen before any widget field is used, because the bound fields are null
        // until this call returns.
        unbinder = ButterKnife.bind(this, view);
        mView = view;
        // This is called once by hand because the text watcher fires only on later changes, so the
        // button starts enabled or disabled to match the current text.
        onEmailChange();
        mSubmitButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                Bundle extra = new Bundle();
                extra.putString("email", mEmailText.getText().toString());
                CoreEvent coreEvent = new CoreEvent("SUBMIT_CLICK_EVENT", extra);
                AppModule.getmModule().dispatchEvent(coreEvent);
            }
        });
        mEmailText.requestFocus();
    }

    @OnTextChanged(R.id.forgot_password_email_text)
    void onEmailChange() {
        if (isValid()) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }

    boolean isValid() {
        return UtilMethods.isValidEmailAddress(mEmailText.getText().toString());
    }

    @Override
    public void onDestroy() {
        // Unbinding removes the text watcher and clears the widget fields, so no other method may
        // touch those fields afterwards.
        unbinder.unbind();
        unbinder = null;
    }

    void showLoading() {
        mSubmitButton.startProgress();
    }

    void hideLoading() {
        mSubmitButton.stopProgress();
    }

}
