/*
 * Drives the account-merge screen, which offers two paths: linking through an older email or
 * social account, or linking through an old phone number and PIN. init inflates the layout and
 * binds the widgets, and onDestroy releases them. A shared MergeAccountViewState records which
 * path is selected and which social option was chosen, and toggleView shows one path's panel. Text
 * and focus listeners re-run the validators to enable each submit button. Submit clicks dispatch
 * app events, and the Bundle getters hand the entered values to whatever handles those events.
 */
package com.renvofen.login.mergeaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * View for the merge account screen.
 */

public class MergeAccountView extends ViewStateView<MergeAccountViewState> {

  /**
   * Set in init and cleared in onDestroy; it holds the ButterKnife bindings for the fields below.
   */
  Unbinder unbinder;


  @BindView(R.id.link_phone_based_account) AppCompatRadioButton mLinkPhoneBased;
  @BindView(R.id.merge_using_old) AppCompatRadioButton mMergeUsingOld;
  @BindView(R.id.phone_number_link) AppCompatAutoCompleteTextView mMobileToLink;
  @BindView(R.id.country_code_link) EditText mCountryCodeToLink;
  @BindView(R.id.phone_based_link_layout) View mLinkPhoneBasedAccountView;
  @BindView(R.id.link_old_view) View mLinkOldAccountView;
  @BindView(R.id.pin_text) EditText mPinText;
  @BindView(R.id.enter_pin_layout) TextInputLayout mPinLayout;
  @BindView(R.id.old_account_submit) ProgressButton mOldAccountSubmit;
  @BindView(R.id.email_layout) TextInputLayout mEmailLayout;
  @BindView(R.id.password_layout) TextInputLayout mPasswordLayout;
  @BindView(R.id.email) EditText mEmail;
  @BindView(R.id.password) EditText mPassword;
  @BindView(R.id.forgot_password) AppCompatTextView mForgotPassword;
  @BindView(R.id.account_option_rg) RadioGroup mAccountOptRadioGroup;
  @BindView(R.id.old_phone_number) AppCompatAutoCompleteTextView mOldPhoneNumber;
  @BindView(R.id.old_country_code) EditText mOldCountryCode;
  @BindView(R.id.enter_old_pin_layout) TextInputLayout mOldPinLayout;
  @BindView(R.id.enter_new_pin_layout) TextInputLayout mNewPinLayout;
  @BindView(R.id.old_pin_text) EditText mOldPinText;
  @BindView(R.id.old_phone_number_layout) TextInputLayout mOldPhoneNumberLayout;
  @BindView(R.id.phone_based_submit) ProgressButton mPhoneBasedSubmit;
  @BindView(R.id.new_phone_number) AppCompatAutoCompleteTextView mNewPhoneNumber;
  @BindView(R.id.new_country_code) EditText mNewCountryCode;
  @BindView(R.id.new_pin_text) EditText mNewPinText;
  @BindView(R.id.old_account_error_message) TextView mOldAccountErrorMessage;
  @BindView(R.id.link_phone_based_error_message) TextView mPhoneBasedErrorMessage;
  @BindView(R.id.email_based_merge_container) View mEmailBasedMergeContainer;
  @BindView(R.id.phone_based_merge_container) View mPhoneBasedMergeContainer;
  @BindView(R.id.success_message) TextView mSuccessMessage;
  /**
   * Live state shared with saveViewState and restoreViewState. A restore swaps in another
   * instance, so the widgets only reflect it after updateViewFromState runs.
   */
  MergeAccountViewState mViewState = new MergeAccountViewState();
  private View mView;

  @Override public View getView() {
    return mView;
  }

  /**
   * Called for its side effect of clearing errors on the email, password and PIN layouts; the
   * result is ignored.
   */
  @Override public void onViewComplete() {
    isEmailBasedValid(false);
  }

  /**
   * Pushes mViewState into the widgets. The two path radio buttons are set as opposites from one
   * flag. The social option group is set only for GOOGLE or FACEBOOK, so EMAIL leaves the current
   * selection untouched.
   */
  void updateViewFromState() {
    mLinkPhoneBased.setChecked(!mViewState.mEmailAccountMerge);
    mMergeUsingOld.setChecked(mViewState.mEmailAccountMerge);
    toggleView();
    if (mViewState.mOldMergeOption == MergeAccountViewState.GOOGLE) {
      mAccountOptRadioGroup.check(R.id.google_option);
    } else if (mViewState.mOldMergeOption == MergeAccountViewState.FACEBOOK) {
      mAccountOptRadioGroup.check(R.id.facebook_option);
    }
  }

  /**
   * The same current number fills both the new-account fields of the phone path and the fields to
   * link on the email path.
   */
  void updateCurrentMobileNumber(String mobile, String countryCode) {
    mNewPhoneNumber.setText(mobile);
    mNewCountryCode.setText(countryCode);
    mMobileToLink.setText(mobile);
    mCountryCodeToLink.setText(countryCode);
  }

  /**
   * Checks run in order (phone, old PIN, new PIN) and stop at the first failure, so at most one
   * layout gets an error per call. Returns false whenever the email path is selected.
   */
  boolean isMobileBasedValid(boolean showErrors) {
    if (!mViewState.mEmailAccountMerge) {
      // Indian numbers must have exactly 10 digits; others only need to be non-empty
      if (mOldCountryCode.getText().toString().trim().equals("+91")
          && mOldPhoneNumber.getText().toString().length() != 10
          || mOldPhoneNumber.getText().toString().isEmpty()) {
        // The condition groups as (+91 and length not 10) or empty. So "+91" with 9 digits fails,
        // "+44" with 3 digits passes, and an empty number fails under any code. The code is
        // trimmed but the number is not.
        if (showErrors) {
          mOldPhoneNumberLayout.setError("");
        }
        return false;
      }
      // A PIN needs at least 4 characters; longer ones pass.
      if (mOldPinText.getText().toString().length() < 4) {
        if (showErrors) {
          mOldPinLayout.setError("");
        }
        return false;
      }
      if (mNewPinText.getText().toString().length() < 4) {
        if (showErrors) {
          mNewPinLayout.setError("");
        }
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Clearing error state first means a passing check leaves no stale error from an earlier call.
   * Email and password are skipped when a social option is checked, but the PIN is always required
   * on the email path; the phone path always yields false.
   */
  boolean isEmailBasedValid(boolean showErrors) {
    mEmailLayout.setErrorEnabled(false);
    mPasswordLayout.setErrorEnabled(false);
    mPinLayout.setErrorEnabled(false);
    if (mViewState.mEmailAccountMerge) {
      // Email and password are only required when no social account option is selected
      if (mAccountOptRadioGroup.getCheckedRadioButtonId() == -1) {
        if (!UtilMethods.isValidEmailAddress(mEmail.getText().toString())) {
          if (showErrors) {
            mEmailLayout.setError(mView.getContext().getString(R.string.please_enter_valid_email));
          }
          return false;
        }
        if (mPassword.getText().toString().isEmpty()) {
          if (showErrors) {
            mPasswordLayout.setError("");
          }
          return false;
        }
      }
      if (mPinText.getText().toString().length() < 4) {
        if (showErrors) {
          mPinLayout.setError(mView.getContext().getString(R.string.enter_valid_pin));
        }
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Re-evaluates the email path without showing errors and enables its submit button only when
   * every check passes. The email focus handler and the PIN text handler reuse this method.
   */
  @OnFocusChange(R.id.password) void onPasswordFocusChange() {
    if (isEmailBasedValid(false)) {
      mOldAccountSubmit.setEnabled(true);
    } else {
      mOldAccountSubmit.setEnabled(false);
    }
  }

  @OnFocusChange(R.id.email) void onEmailFocusChange() {
    onPasswordFocusChange();
  }

  @OnTextChanged(R.id.pin_text) void onPinChange() {
    onPasswordFocusChange();
  }

  /**
   * Unlike the email path, this validates with showErrors true, so typing in the old number or
   * either PIN field marks the first failing field at once.
   */
  @OnTextChanged(R.id.old_phone_number) void onMobileNumberOldChanged() {
    if (isMobileBasedValid(true)) {
      mPhoneBasedSubmit.setEnabled(true);
    } else {
      mPhoneBasedSubmit.setEnabled(false);
    }
  }

  @OnTextChanged(R.id.old_pin_text) void onOldPinChanged() {
    onMobileNumberOldChanged();
  }

  @OnTextChanged(R.id.new_pin_text) void onNewPinChanged() {
    onMobileNumberOldChanged();
  }

  /**
   * Raw, untrimmed field text under the keys email and password, used for checking the old
   * account's credentials.
   */
  public Bundle getOldAuthCheckData() {
    Bundle bundle = new Bundle();
    bundle.putString("email", mEmail.getText().toString());
    bundle.putString("password", mPassword.getText().toString());
    return bundle;
  }

  /**
   * Pairs the email path's number to link with the PIN from pin_text.
   */
  public Bundle getEmailBasedMobileLoginData() {
    Bundle bundle = new Bundle();
    bundle.putString("cc", mCountryCodeToLink.getText().toString());
    bundle.putString("mobile", mMobileToLink.getText().toString());
    bundle.putString("pin", mPinText.getText().toString());
    return bundle;
  }

  public Bundle getPhoneBasedOldAccData() {
    Bundle bundle = new Bundle();
    bundle.putString("cc", mOldCountryCode.getText().toString());
    bundle.putString("mobile", mOldPhoneNumber.getText().toString());
    bundle.putString("pin", mOldPinText.getText().toString());
    return bundle;
  }

  /**
   * Uses the same keys as getPhoneBasedOldAccData but reads from the new-account fields, so a
   * receiver can read both Bundles the same way.
   */
  public Bundle getPhoneBasedNewAccData() {
    Bundle bundle = new Bundle();
    bundle.putString("cc", mNewCountryCode.getText().toString());
    bundle.putString("mobile", mNewPhoneNumber.getText().toString());
    bundle.putString("pin", mNewPinText.getText().toString());
    return bundle;
  }

  public void showPhoneBasedMergeError(String message) {
    mPhoneBasedErrorMessage.setVisibility(View.VISIBLE);
    mPhoneBasedErrorMessage.setText(message);
  }

  /**
   * Hides both merge containers, so after success neither path's inputs stay on screen.
   */
  public void showSuccessMessage(String message) {
    mEmailBasedMergeContainer.setVisibility(View.GONE);
    mPhoneBasedMergeContainer.setVisibility(View.GONE);
    mSuccessMessage.setText(message);
    mSuccessMessage.setVisibility(View.VISIBLE);
  }

  public void hidePhoneBasedMergeError() {
    mPhoneBasedErrorMessage.setVisibility(View.GONE);
  }

  public void showEmailBasedMergeError(String message) {
    mOldAccountErrorMessage.setVisibility(View.VISIBLE);
    mOldAccountErrorMessage.setText(message);
  }

  public void hideEmailBasedMergeError() {
    mOldAccountErrorMessage.setVisibility(View.GONE);
  }

  @Override public void init(LayoutInflater inflater, ViewGroup container) {
    mView = inflater.inflate(R.layout.fragment_merge_account, container, false);
    unbinder = ButterKnife.bind(this, mView);
    mOldAccountSubmit.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
      @Override public void onProgressButtonClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("OLD_ACCOUNT_SUBMIT_EVENT", null));
      }
    });
    mPhoneBasedSubmit.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
      @Override public void onProgressButtonClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("MOBILE_LOGIN_SUBMIT_EVENT", null));
      }
    });
  }

  @OnClick(R.id.merge_using_old) void onMergeUsingOldCheck() {
    mViewState.mEmailAccountMerge = true;
    mLinkPhoneBased.setChecked(false);
    toggleView();
  }

  /**
   * By the time a RadioButton click arrives, the button is already checked in the group.
   * Validation here therefore skips email and password and only requires the PIN. On failure the
   * selection is cleared and the option is not recorded in the state.
   */
  @OnClick(R.id.facebook_option) void onFacebookOptionCheck() {
    if (isEmailBasedValid(true)) {
      mViewState.mOldMergeOption = MergeAccountViewState.FACEBOOK;
      CoreEvent event = new CoreEvent("FACEBOOK_ID_REQUEST_EVENT", null);
      AppModule.getmModule().dispatchEvent(event);
    } else {
      mAccountOptRadioGroup.check(View.NO_ID);
    }
  }

  /**
   * Same flow as the Facebook option, but it records GOOGLE and requests a Google ID.
   */
  @OnClick(R.id.google_option) void onGoogleOptionCheck() {
    if (isEmailBasedValid(true)) {
      mViewState.mOldMergeOption = MergeAccountViewState.GOOGLE;
      CoreEvent event = new CoreEvent("GOOGLE_ID_REQUEST_EVENT", null);
      AppModule.getmModule().dispatchEvent(event);
    } else {
      mAccountOptRadioGroup.check(View.NO_ID);
    }
  }

  @OnClick(R.id.link_phone_based_account) void onMergeUsingMobileCheck() {
    mViewState.mEmailAccountMerge = false;
    mMergeUsingOld.setChecked(false);
    toggleView();
  }

  /**
   * Shows exactly one of the two panels. The phone-path branch also runs its validator without
   * showing errors, and its result is discarded.
   */
  void toggleView() {
    if (mViewState.mEmailAccountMerge) {
      mLinkOldAccountView.setVisibility(View.VISIBLE);
      mLinkPhoneBasedAccountView.setVisibility(View.GONE);
    } else {
      mLinkPhoneBasedAccountView.setVisibility(View.VISIBLE);
      mLinkOldAccountView.setVisibility(View.GONE);
      isMobileBasedValid(false);
    }
  }

  @OnClick(R.id.forgot_password) void onForgotPasswordClick() {
    AppModule.getmModule().dispatchEvent(new CoreEvent("FORGOT_PASSWORD_CLICK_EVENT", null));
  }

  /**
   * ButterKnife's unbind clears the bound fields, so no widget method may run after this.
   */
  @Override public void onDestroy() {
    unbinder.unbind();
    unbinder = null;
  }

  /**
   * Both submit buttons show progress together whichever path was used, and any earlier error
   * message is hidden.
   */
  public void showLoading() {
    mPhoneBasedSubmit.startProgress();
    mOldAccountSubmit.startProgress();
    hidePhoneBasedMergeError();
    hideEmailBasedMergeError();
  }

  /**
   * Re-running both enablement handlers restores each button's enabled state. The phone handler
   * passes showErrors true, so invalid phone-path fields get errors here too.
   */
  public void hideLoading() {
    mPhoneBasedSubmit.stopProgress();
    mOldAccountSubmit.stopProgress();
    onPasswordFocusChange();
    onMobileNumberOldChanged();
  }

  /**
   * Returns the live instance rather than a copy, so later widget interaction keeps changing the
   * saved object.
   */
  @Override public MergeAccountViewState saveViewState() {
    return mViewState;
  }

  @Override public void restoreViewState(MergeAccountViewState viewState) {
    mViewState = viewState;
  }

  @Override public boolean onBackPressed() {
    return false;
  }
}
