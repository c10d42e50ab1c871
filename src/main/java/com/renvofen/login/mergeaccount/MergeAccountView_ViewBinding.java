/*
 * Connects the views of an account-merge screen to a MergeAccountView and sends their events to
 * its handler methods, following ButterKnife's Unbinder contract. The constructor looks up each
 * required view in the source hierarchy by id and stores it in the target's fields. It also
 * attaches click, focus or text listeners that call the target's methods. Views that carry a
 * listener are kept in this object's own fields, together with their watchers. unbind may run only
 * once: it clears the target's view fields, removes every listener the constructor added and drops
 * the references held here.
 */
package com.renvofen.login.mergeaccount;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class MergeAccountView_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled and whose handlers are called. unbind sets it to null, and
   * that null is how a second unbind is detected.
   */
  private MergeAccountView target;

  /**
   * Kept apart from the target's field so that unbind can still reach this view to remove its
   * click listener after it has nulled the target's fields.
   */
  private View linkPhoneBasedView;

  /**
   * The exact watcher instance must be kept because removeTextChangedListener matches by identity.
   * Passing a new instance would leave this one attached.
   */
  private TextWatcher oldPhoneNumberWatcher;

  private View oldPhoneNumberView;

  private TextWatcher oldPinWatcher;

  private View oldPinTextView;

  private TextWatcher newPinWatcher;

  private View newPinTextView;

  private View mergeUsingOldView;

  private View emailView;

  private View passwordView;

  private View forgotPasswordView;

  private TextWatcher pinWatcher;

  private View pinTextView;

  /**
   * The Facebook and Google option views have no field on the target, so these references are the
   * only way unbind can reach them to remove their click listeners.
   */
  private View facebookOptionView;

  private View googleOptionView;

  public MergeAccountView_ViewBinding(MergeAccountView target, View source) {
    this.target = target;

    // Holds the untyped result of each lookup that also gets a listener, so the same object can be
    // cast for the target field and also stored in this binding for unbind.
    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method for that error message, so a layout missing this id fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.link_phone_based_account, "field 'mLinkPhoneBased' and method 'onMergeUsingMobileCheck'");
    target.mLinkPhoneBased = Utils.castView(view, R.id.link_phone_based_account, "field 'mLinkPhoneBased'", AppCompatRadioButton.class);
    linkPhoneBasedView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onMergeUsingMobileCheck once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMergeUsingMobileCheck();
      }
    });
    target.mLinkPhoneBasedAccountView = Utils.findRequiredView(source, R.id.phone_based_link_layout, "field 'mLinkPhoneBasedAccountView'");
    target.mPhoneBasedSubmit = Utils.findRequiredViewAsType(source, R.id.phone_based_submit, "field 'mPhoneBasedSubmit'", ProgressButton.class);
    target.mPhoneBasedErrorMessage = Utils.findRequiredViewAsType(source, R.id.link_phone_based_error_message, "field 'mPhoneBasedErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.old_phone_number, "field 'mOldPhoneNumber' and method 'onMobileNumberOldChanged'");
    target.mOldPhoneNumber = Utils.castView(view, R.id.old_phone_number, "field 'mOldPhoneNumber'", AppCompatAutoCompleteTextView.class);
    oldPhoneNumberView = view;
    // Only onTextChanged forwards to the target, so onMobileNumberOldChanged runs on every text
    // change, including text set in code. It gets none of the change details; the before and after
    // callbacks do nothing.
    oldPhoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMobileNumberOldChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(oldPhoneNumberWatcher);
    target.mOldPhoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.old_phone_number_layout, "field 'mOldPhoneNumberLayout'", TextInputLayout.class);
    target.mOldCountryCode = Utils.findRequiredViewAsType(source, R.id.old_country_code, "field 'mOldCountryCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.old_pin_text, "field 'mOldPinText' and method 'onOldPinChanged'");
    target.mOldPinText = Utils.castView(view, R.id.old_pin_text, "field 'mOldPinText'", EditText.class);
    oldPinTextView = view;
    oldPinWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOldPinChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(oldPinWatcher);
    target.mOldPinLayout = Utils.findRequiredViewAsType(source, R.id.enter_old_pin_layout, "field 'mOldPinLayout'", TextInputLayout.class);
    target.mNewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.new_phone_number, "field 'mNewPhoneNumber'", AppCompatAutoCompleteTextView.class);
    target.mNewCountryCode = Utils.findRequiredViewAsType(source, R.id.new_country_code, "field 'mNewCountryCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_pin_text, "field 'mNewPinText' and method 'onNewPinChanged'");
    target.mNewPinText = Utils.castView(view, R.id.new_pin_text, "field 'mNewPinText'", EditText.class);
    newPinTextView = view;
    newPinWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewPinChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(newPinWatcher);
    target.mNewPinLayout = Utils.findRequiredViewAsType(source, R.id.enter_new_pin_layout, "field 'mNewPinLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.merge_using_old, "field 'mMergeUsingOld' and method 'onMergeUsingOldCheck'");
    target.mMergeUsingOld = Utils.castView(view, R.id.merge_using_old, "field 'mMergeUsingOld'", AppCompatRadioButton.class);
    mergeUsingOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMergeUsingOldCheck();
      }
    });
    target.mLinkOldAccountView = Utils.findRequiredView(source, R.id.link_old_view, "field 'mLinkOldAccountView'");
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'mEmail' and method 'onEmailFocusChange'");
    target.mEmail = Utils.castView(view, R.id.email, "field 'mEmail'", EditText.class);
    emailView = view;
    // The hasFocus flag p1 is ignored, so onEmailFocusChange runs both when the email field gains
    // focus and when it loses it. The handler must check the focus state itself if it needs to
    // tell these apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEmailFocusChange();
      }
    });
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'mPassword' and method 'onPasswordFocusChange'");
    target.mPassword = Utils.castView(view, R.id.password, "field 'mPassword'", EditText.class);
    passwordView = view;
    // Like the email field, this calls onPasswordFocusChange on both focus gain and focus loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPasswordFocusChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'mForgotPassword' and method 'onForgotPasswordClick'");
    target.mForgotPassword = Utils.castView(view, R.id.forgot_password, "field 'mForgotPassword'", AppCompatTextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    // These views are bound without listeners, so this binding keeps no reference to them and
    // unbind only nulls them on the target.
    target.mMobileToLink = Utils.findRequiredViewAsType(source, R.id.phone_number_link, "field 'mMobileToLink'", AppCompatAutoCompleteTextView.class);
    target.mCountryCodeToLink = Utils.findRequiredViewAsType(source, R.id.country_code_link, "field 'mCountryCodeToLink'", EditText.class);
    target.mPinLayout = Utils.findRequiredViewAsType(source, R.id.enter_pin_layout, "field 'mPinLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.pin_text, "field 'mPinText' and method 'onPinChange'");
    target.mPinText = Utils.castView(view, R.id.pin_text, "field 'mPinText'", EditText.class);
    pinTextView = view;
    // The same pattern as the other watchers, forwarding each change in the pin field to
    // onPinChange with no arguments.
    pinWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPinChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pinWatcher);
    target.mOldAccountErrorMessage = Utils.findRequiredViewAsType(source, R.id.old_account_error_message, "field 'mOldAccountErrorMessage'", TextView.class);
    target.mAccountOptRadioGroup = Utils.findRequiredViewAsType(source, R.id.account_option_rg, "field 'mAccountOptRadioGroup'", RadioGroup.class);
    target.mOldAccountSubmit = Utils.findRequiredViewAsType(source, R.id.old_account_submit, "field 'mOldAccountSubmit'", ProgressButton.class);
    target.mEmailBasedMergeContainer = Utils.findRequiredView(source, R.id.email_based_merge_container, "field 'mEmailBasedMergeContainer'");
    target.mPhoneBasedMergeContainer = Utils.findRequiredView(source, R.id.phone_based_merge_container, "field 'mPhoneBasedMergeContainer'");
    target.mSuccessMessage = Utils.findRequiredViewAsType(source, R.id.success_message, "field 'mSuccessMessage'", TextView.class);
    // Only a method is bound to this id, so the view is neither cast nor stored on the target. Its
    // sole reference is facebookOptionView.
    view = Utils.findRequiredView(source, R.id.facebook_option, "method 'onFacebookOptionCheck'");
    facebookOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookOptionCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_option, "method 'onGoogleOptionCheck'");
    googleOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleOptionCheck();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field. The rest of the method can still null
    // the view fields through it, while any later unbind call sees null and throws.
    MergeAccountView target = this.target;
    // A second call to unbind fails here instead of calling methods on view references that the
    // first call already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the target from keeping views alive after unbinding. The listener
    // removal below uses this binding's own view references, so it does not depend on these
    // fields.
    target.mLinkPhoneBased = null;
    target.mLinkPhoneBasedAccountView = null;
    target.mPhoneBasedSubmit = null;
    target.mPhoneBasedErrorMessage = null;
    target.mOldPhoneNumber = null;
    target.mOldPhoneNumberLayout = null;
    target.mOldCountryCode = null;
    target.mOldPinText = null;
    target.mOldPinLayout = null;
    target.mNewPhoneNumber = null;
    target.mNewCountryCode = null;
    target.mNewPinText = null;
    target.mNewPinLayout = null;
    target.mMergeUsingOld = null;
    target.mLinkOldAccountView = null;
    target.mEmailLayout = null;
    target.mEmail = null;
    target.mPasswordLayout = null;
    target.mPassword = null;
    target.mForgotPassword = null;
    target.mMobileToLink = null;
    target.mCountryCodeToLink = null;
    target.mPinLayout = null;
    target.mPinText = null;
    target.mOldAccountErrorMessage = null;
    target.mAccountOptRadioGroup = null;
    target.mOldAccountSubmit = null;
    target.mEmailBasedMergeContainer = null;
    target.mPhoneBasedMergeContainer = null;
    target.mSuccessMessage = null;

    // Removing listeners matters because the views may outlive this binding. Each listener holds
    // the target, so its handlers could otherwise still run after unbinding.
    linkPhoneBasedView.setOnClickListener(null);
    linkPhoneBasedView = null;
    ((TextView) oldPhoneNumberView).removeTextChangedListener(oldPhoneNumberWatcher);
    // The watcher is removed before it is dropped. Nulling it first would lose the only reference
    // needed to detach it from the view.
    oldPhoneNumberWatcher = null;
    oldPhoneNumberView = null;
    ((TextView) oldPinTextView).removeTextChangedListener(oldPinWatcher);
    oldPinWatcher = null;
    oldPinTextView = null;
    ((TextView) newPinTextView).removeTextChangedListener(newPinWatcher);
    newPinWatcher = null;
    newPinTextView = null;
    // Click and focus listeners are removed by passing null, which replaces the single listener a
    // view holds. Text watchers need the stored instance instead.
    mergeUsingOldView.setOnClickListener(null);
    mergeUsingOldView = null;
    emailView.setOnFocusChangeListener(null);
    emailView = null;
    passwordView.setOnFocusChangeListener(null);
    passwordView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    ((TextView) pinTextView).removeTextChangedListener(pinWatcher);
    pinWatcher = null;
    pinTextView = null;
    facebookOptionView.setOnClickListener(null);
    facebookOptionView = null;
    googleOptionView.setOnClickListener(null);
    googleOptionView = null;
  }
}
