/*
 * Runs a login screen with two paths: signing in with a mobile number, or linking an older account
 * picked from an email option or two other options, plus a mobile number to link. A small state
 * object records the chosen path and option. Click handlers change that state, then toggleView and
 * updatelinkOldAccountView show or hide layout sections to match. Text and focus handlers rerun
 * isNewValid or isOldValid to enable the matching submit button. Submits, option picks and taps
 * are dispatched as named CoreEvents through the app module. Callers read the entered values back
 * as Bundles.
 */
package com.renvofen.login.init;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.utils.ProgressButton;
import com.renvofen.utils.UtilMethods;

public class AccountInitView extends ViewStateView<AccountInitViewState>
{

    /**
     * Root of the inflated layout, null until init runs; every method that reads its Context
     * depends on init having been called first.
     */
    private View mView;
    /**
     * Set by init and released in onDestroy; the bound views must not be used after onDestroy.
     */
    Unbinder unbinder;

    @BindView(R.id.phone_number)
    AppCompatAutoCompleteTextView mMobileNumber;

    @BindView(R.id.country_code)
    EditText mCountryCode;

    @BindView(R.id.phone_number_layout)
    View mMobileNumberLayout;

    @BindView(R.id.phone_number_link_layout)
    View mMobileNumberLinkLayout;

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.mobile_number_link_layout)
    TextInputLayout mMobileToLinkLayout;

    @BindView(R.id.phone_number_link)
    AppCompatAutoCompleteTextView mMobileToLink;

    @BindView(R.id.country_code_link)
    EditText mCountryCodeToLink;

    @BindView(R.id.link_account_submit)
    ProgressButton mLinkAccountSubmit;

    @BindView(R.id.login_using_old)
    AppCompatRadioButton mLoginUsingOld;

    @BindView(R.id.login_using_mobile)
    AppCompatRadioButton mLoginUsingMobile;

    @BindView(R.id.link_old_view)
    View mLinkOldAccountView;

    @BindView(R.id.old_user_text_layout)
    View mOldLoggedinUserMessageLayout;

    @BindView(R.id.padding_view)
    View mPaddingView;

    @BindView(R.id.not_user_text)
    AppCompatTextView mNotUserText;

    @BindView(R.id.forgot_password)
    AppCompatTextView mForgotPassword;

    @BindView(R.id.hello_text)
    AppCompatTextView mHelloUserText;

    @BindView(R.id.mobile_number_layout)
    TextInputLayout mMobileNumberTextLayout;

    @BindView(R.id.mobile_number_submit)
    ProgressButton mMobileSubmit;

    @BindView(R.id.email_option)
    RadioButton mEmailOption;

    @BindView(R.id.account_option_rg)
    RadioGroup mAccountOptRadioGroup;

    @BindView(R.id.login_using_mobile_layout)
    View mLoginUsingMobileLayout;

    @BindView(R.id.new_login_text)
    AppCompatTextView mNewLoginText;

    @BindView(R.id.mobile_login_error_message)
    TextView mMobileLoginErrorMessage;

    @BindView(R.id.old_login_error_message)
    TextView mOldLoginErrorMessage;

    @BindView(R.id.true_caller)
    TextView trueCallerText;

    @BindView(R.id.true_caller_layout)
    LinearLayout trueCallerLayout;

    @BindView(R.id.merge_account_layout)
    LinearLayout mergeAccountLayout;

    @BindView(R.id.login_hint)
    TextView loginHint;

    /**
     * The chosen path and old-account option. saveViewState hands out this same object and
     * restoreViewState swaps it, so updateViewFromState must run afterwards for the widgets to
     * match a restored state.
     */
    AccountInitViewState mViewState = new AccountInitViewState();

    @Override
    public View getView()
    {
        return mView;
    }

    @Override
    public void onViewComplete() {
        isOldValid(false);
    }

    /**
     * Returns to the mobile path with no option (-1) and clears the link number; the widgets
     * change only when updateViewFromState or toggleView runs.
     */
    void resetViewState()
    {
        mViewState.mOldLogin = false;
        mViewState.mOldLoginOption = -1;
        mMobileToLink.setText("");
    }

    /**
     * Sets state only. The option should be EMAIL, FACEBOOK, GOOGLE or -1, the values
     * updatelinkOldAccountView and updateViewFromState test.
     */
    void setLoginOption(boolean isOld, int option)
    {
        mViewState.mOldLogin = isOld;
        mViewState.mOldLoginOption = option;
    }

    /**
     * Pushes state into the widgets: the two path radios, the sections via toggleView, then the
     * option radio. An option of -1 leaves the option group as it was.
     */
    void updateViewFromState(){
        mLoginUsingMobile.setChecked(!mViewState.mOldLogin);
        mLoginUsingOld.setChecked(mViewState.mOldLogin);
        toggleView();


        if (mViewState.mOldLoginOption == AccountInitViewState.EMAIL){
            mAccountOptRadioGroup.check(R.id.email_option);
        } else if(mViewState.mOldLoginOption == AccountInitViewState.GOOGLE){
            mAccountOptRadioGroup.check(R.id.google_option);
        } else if(mViewState.mOldLoginOption == AccountInitViewState.FACEBOOK){
            mAccountOptRadioGroup.check(R.id.facebook_option);
        }
    }

    void TrueLayoutGone() {
        trueCallerLayout.setVisibility(View.GONE);
    }

    /**
     * On the old path this always returns false. A number fails when empty, or when the code trims
     * to +91 and the number is not exactly 10 characters. For example, +91 with 98765 fails, while
     * +44 with 98765 passes, because length is checked only for +91.
     */
    boolean isNewValid(boolean showError)
    {
        if (!mViewState.mOldLogin)
        {
            if ((mCountryCode.getText().toString().trim().equals("+91") &&
                    mMobileNumber.getText().toString().length() != 10) || mMobileNumber.getText().toString().isEmpty())
            {
                if (showError)
                    mMobileNumberTextLayout.setError("");
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Clears earlier email and password errors first. On the old path, email and password are
     * checked only when the email option is checked, and the link number is always checked by the
     * same rule as isNewValid. Returns false on the mobile path.
     */
    boolean isOldValid(boolean showError)
    {
        mEmailLayout.setErrorEnabled(false);
        mPasswordLayout.setErrorEnabled(false);
        if (mViewState.mOldLogin)
        {
            if (mEmailOption.isChecked())
            {
                // Email is tested before password, so when both are bad only the email error is
                // shown.
                if (!UtilMethods.isValidEmailAddress(mEmail.getText().toString()))
                {
                    if (showError)
                        mEmailLayout.setError(mView.getContext().getString(R.string.please_enter_valid_email));
                    return false;
                } else if (mPassword.getText().toString().isEmpty())
                {
                    if (showError)
                        mPasswordLayout.setError("");
                    return false;
                }
            }

            if ((mMobileToLink.getText().toString().length() != 10 && mCountryCodeToLink.getText().toString().trim().equals("+91")) || mMobileToLink.getText().toString().isEmpty())
            {
                if (showError)
                    mMobileToLinkLayout.setError("");
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Focus changes on email or password re-check the link button without showing errors, so a
     * half-filled form shows no errors.
     */
    @OnFocusChange(R.id.password)
    void onPasswordFocusChange()
    {
        if (isOldValid(false))
            mLinkAccountSubmit.setEnabled(true);
        else
            mLinkAccountSubmit.setEnabled(false);
    }

    @OnFocusChange(R.id.email)
    void onEmailFocusChange()
    {
        onPasswordFocusChange();
    }


    /**
     * Unlike the focus handlers, typing here passes showError true, so the field error appears
     * while typing.
     */
    @OnTextChanged(R.id.phone_number_link)
    void onPhoneNumberChanged()
    {
        if (isOldValid(true))
            mLinkAccountSubmit.setEnabled(true);
        else
            mLinkAccountSubmit.setEnabled(false);
    }

    /**
     * Enables the mobile submit only while the number passes isNewValid, showing the field error
     * otherwise.
     */
    @OnTextChanged(R.id.phone_number)
    void onMobileNumberNewChanged()
    {
        if (isNewValid(true))
            mMobileSubmit.setEnabled(true);
        else
            mMobileSubmit.setEnabled(false);
    }

    /**
     * Keys are "email" and "password"; readers of this Bundle must use the same names.
     */
    public Bundle getOldAuthCheckData()
    {
        Bundle bundle = new Bundle();
        bundle.putString("email", mEmail.getText().toString());
        bundle.putString("password", mPassword.getText().toString());

        return bundle;
    }

    /**
     * Country code and number for linking, under keys "cc" and "mobile", the same keys
     * getLoginMobileData uses.
     */
    public Bundle getOldAuthCheckMobileData()
    {
        Bundle bundle = new Bundle();
        bundle.putString("cc", mCountryCodeToLink.getText().toString());
        bundle.putString("mobile", mMobileToLink.getText().toString());

        return bundle;
    }

    public Bundle getLoginMobileData()
    {
        Bundle bundle = new Bundle();
        bundle.putString("cc", mCountryCode.getText().toString());
        bundle.putString("mobile", mMobileNumber.getText().toString());

        return bundle;
    }

    /**
     * Shown below the mobile form until hideMobileLoginError or showLoading hides it.
     */
    public void showMobileLoginError(String error)
    {
        mMobileLoginErrorMessage.setVisibility(View.VISIBLE);
        mMobileLoginErrorMessage.setText(error);
    }

    public void hideMobileLoginError()
    {
        mMobileLoginErrorMessage.setVisibility(View.GONE);
    }

    public void showOldLoginError(String error)
    {
        mOldLoginErrorMessage.setVisibility(View.VISIBLE);
        mOldLoginErrorMessage.setText(error);
    }

    public void hideOldLoginError()
    {
        mOldLoginErrorMessage.setVisibility(View.GONE);
    }

    /**
     * Must run before any other method. It inflates the layout without attaching it to root, binds
     * the annotated fields and handlers, and wires both progress buttons to dispatch submit
     * events. The buttons do no checks of their own; input is gated only by the enabled state the
     * text and focus handlers set.
     */
    @Override
    public void init(LayoutInflater inflator, ViewGroup root)
    {
        mView = inflator.inflate(R.layout.fragment_account_init, root, false);
        unbinder = ButterKnife.bind(this, mView);

        mLinkAccountSubmit.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener()
        {
            @Override
            public void onProgressButtonClick()
            {
                AppModule.getmModule().dispatchEvent(new CoreEvent("OLD_ACCOUNT_SUBMIT_EVENT", null));
            }
        });

        mMobileSubmit.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener()
        {
            @Override
            public void onProgressButtonClick() {
                AppModule.getmModule().dispatchEvent(new CoreEvent("MOBILE_LOGIN_SUBMIT_EVENT", null));
            }
        });
    }

    void checkIfTrueCallerExist() {}

    /**
     * Each path handler unchecks the other path's radio itself, then redraws the sections for the
     * new state.
     */
    @OnClick(R.id.login_using_old)
    void onLoginUsingOldCheck()
    {
        mViewState.mOldLogin = true;
        mLoginUsingMobile.setChecked(false);
        toggleView();
    }

    @OnClick(R.id.email_option)
    void onEmailOptionCheck()
    {
        mViewState.mOldLoginOption = AccountInitViewState.EMAIL;

        updatelinkOldAccountView();
    }

    @OnClick(R.id.facebook_option)
    void onFacebookOptionCheck()
    {
        mViewState.mOldLoginOption = AccountInitViewState.FACEBOOK;

        updatelinkOldAccountView();

        CoreEvent event1 = new CoreEvent("FACEBOOK_ID_REQUEST_EVENT", null);
        AppModule.getmModule().dispatchEvent(event1);
    }

    @OnClick(R.id.google_option)
    void onGoogleOptionCheck()
    {
        mViewState.mOldLoginOption = AccountInitViewState.GOOGLE;

        updatelinkOldAccountView();

        CoreEvent event1 = new CoreEvent("GOOGLE_ID_REQUEST_EVENT", null);
        AppModule.getmModule().dispatchEvent(event1);
    }

    @OnClick(R.id.login_using_mobile)
    void onLoginUsingMobileCheck()
    {
        mViewState.mOldLogin = false;
        mLoginUsingOld.setChecked(false);
        toggleView();
    }

    @OnClick(R.id.true_caller_layout)
    void onTrueCallerCliked() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("TRUECALLER_CLICKED", null));
    }

    /**
     * For manage booking, shows the message block with the verify-mobile hint; otherwise hides
     * that block.
     */
    void updateIfManageBooking(boolean isManageBooking) {
        if(isManageBooking) {
            mOldLoggedinUserMessageLayout.setVisibility(View.VISIBLE);
            loginHint.setText(R.string.verify_mobile);
        } else {
            mOldLoggedinUserMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three layouts. With mAutoFetchOtp, the screen is forced onto the old path and
     * shows a greeting with the name plus the link number field. Otherwise, with shouldUpdate, it
     * hides the greeting and merge section and shows the verify hint. Otherwise it restores the
     * plain chooser. mAutoFetchOtp wins when both flags are true.
     */
    void updateViewForOldLoggedInUser(boolean mAutoFetchOtp, String name, boolean shouldUpdate)
    {
        if (mAutoFetchOtp)
        {
            // Sets state and runs toggleView first, so the visibility calls below override what
            // toggleView picked.
            onLoginUsingOldCheck();
            mLoginUsingMobileLayout.setVisibility(View.GONE);
            mNewLoginText.setVisibility(View.GONE);
            mOldLoggedinUserMessageLayout.setVisibility(View.VISIBLE);
            mNotUserText.setVisibility(View.VISIBLE);
            mLoginUsingOld.setVisibility(View.GONE);
            mAccountOptRadioGroup.setVisibility(View.GONE);
            mEmailLayout.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.GONE);
            mForgotPassword.setVisibility(View.GONE);
            mMobileNumberLinkLayout.setVisibility(View.VISIBLE);
            mLinkOldAccountView.setVisibility(View.VISIBLE);
            mLinkAccountSubmit.setVisibility(View.VISIBLE);
            mMobileToLink.requestFocus();
            mHelloUserText.setText(mView.getContext().getString(R.string.label_hello_user, name));
            SpannableString policy = new SpannableString(mView.getContext().getString(R.string.label_not_user, name));
            // Underlines the whole text, from index 0 to its length.
            policy.setSpan(new UnderlineSpan(), 0, policy.length(), 0);
            mNotUserText.setText(policy);
        } else if (shouldUpdate){
            mNewLoginText.setVisibility(View.GONE);
            mOldLoggedinUserMessageLayout.setVisibility(View.VISIBLE);
            mHelloUserText.setVisibility(View.GONE);
            loginHint.setVisibility(View.VISIBLE);
            loginHint.setText(R.string.verify_mobile);
            mergeAccountLayout.setVisibility(View.GONE);
            mLoginUsingMobile.setVisibility(View.GONE);
        } else
        {
            mLoginUsingMobileLayout.setVisibility(View.VISIBLE);
            mNewLoginText.setVisibility(View.VISIBLE);
            mOldLoggedinUserMessageLayout.setVisibility(View.GONE);
            mNotUserText.setVisibility(View.GONE);
            mLoginUsingOld.setVisibility(View.VISIBLE);
            mAccountOptRadioGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Swaps between the old-account block and the mobile number block. On the old path, the inner
     * sections are decided by updatelinkOldAccountView.
     */
    void toggleView()
    {
        if (mViewState.mOldLogin)
        {
            updatelinkOldAccountView();
            mLinkOldAccountView.setVisibility(View.VISIBLE);
            mMobileNumberLayout.setVisibility(View.GONE);
            mMobileSubmit.setVisibility(View.GONE);
        } else
        {
            mMobileNumberLayout.setVisibility(View.VISIBLE);
            mMobileSubmit.setVisibility(View.VISIBLE);
            mMobileNumber.requestFocus();
            mLinkOldAccountView.setVisibility(View.GONE);
            isNewValid(false);
        }
    }

    /**
     * An option of -1 means none is chosen, so the link number and its submit stay hidden; any
     * other value shows them. Email, password and forgot-password appear only for EMAIL.
     */
    void updatelinkOldAccountView()
    {
        if (mViewState.mOldLoginOption == -1)
        {
            mMobileNumberLinkLayout.setVisibility(View.GONE);
            mLinkAccountSubmit.setVisibility(View.GONE);
            mPaddingView.setVisibility(View.GONE);
        } else
        {
            mPaddingView.setVisibility(View.VISIBLE);
            mMobileNumberLinkLayout.setVisibility(View.VISIBLE);
            mLinkAccountSubmit.setVisibility(View.VISIBLE);
            mMobileNumber.requestFocus();
        }

        if (mViewState.mOldLoginOption == AccountInitViewState.EMAIL)
        {
            mEmailLayout.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.VISIBLE);
            mForgotPassword.setVisibility(View.VISIBLE);
            mEmail.requestFocus();
        } else
        {
            mEmailLayout.setVisibility(View.GONE);
            mPasswordLayout.setVisibility(View.GONE);
            mForgotPassword.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.not_user_text)
    void onNotUserTextClick()
    {
        AppModule.getmModule().dispatchEvent(new CoreEvent("NOT_USER_CLICK_EVENT", null));
    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClick()
    {
        AppModule.getmModule().dispatchEvent(new CoreEvent("FORGOT_PASSWORD_CLICK_EVENT", null));
    }

    @Override
    public void onDestroy()
    {
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    /**
     * Starts progress on both buttons whichever path submitted, and hides both error messages.
     */
    public void showLoading()
    {
        mMobileSubmit.startProgress();
        mLinkAccountSubmit.startProgress();
        hideMobileLoginError();
        hideOldLoginError();
    }

    /**
     * After stopping progress, reruns both text handlers to reset the buttons' enabled state.
     * Since they pass showError true, field errors can appear here.
     */
    public void hideLoading()
    {
        mMobileSubmit.stopProgress();
        mLinkAccountSubmit.stopProgress();

        onPhoneNumberChanged();
        onMobileNumberNewChanged();
    }

    @Override
    public AccountInitViewState saveViewState()
    {
        return mViewState;
    }

    @Override
    public void restoreViewState(AccountInitViewState state)
    {
        mViewState = state;
    }

    /**
     * Fills the field of the current path. A non-empty number is set with the cursor moved to its
     * end; an empty one only opens the keyboard for typing.
     */
    public void updateMobileText(String mNumber)
    {
        EditText text;
        if (mViewState.mOldLogin)
        {
            text = mMobileToLink;
        } else
        {
            text = mMobileNumber;
        }

        if (!mNumber.isEmpty())
        {
            text.setText(mNumber);
            text.setSelection(text.getText().length());
        } else
        {
            showKeyBoard(text);
        }
    }

    /**
     * SHOW_FORCED asks the input method to show even without an explicit user request.
     */
    void showKeyBoard(EditText editText)
    {
        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * A tap on the number field dispatches a request for a number and closes the keyboard instead
     * of letting the user type at once.
     */
    @OnClick(R.id.phone_number)
    public void onMobileNumberClick()
    {
        AppModule.getmModule().dispatchEvent(new CoreEvent("MOBILE_NUMBER_REQUEST_EVENT", null));
        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMobileNumber.getWindowToken(), 0);
    }

    /**
     * Same as onMobileNumberClick, but for the link number field.
     */
    @OnClick(R.id.phone_number_link)
    public void onOldMobileClick()
    {
        AppModule.getmModule().dispatchEvent(new CoreEvent("MOBILE_NUMBER_REQUEST_EVENT", null));
        InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMobileToLink.getWindowToken(), 0);
    }
}
