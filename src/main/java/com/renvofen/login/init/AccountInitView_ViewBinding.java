/*
 * Connects an AccountInitView to the widgets under a root view. The constructor looks up each id
 * in source, stores the widget in the target's field, and attaches click, focus or text-change
 * listeners that call the target's handler methods. Widgets that carry listeners are also kept in
 * this object's own fields, because unbind needs them to detach those listeners after it has
 * nulled the target's fields. Construct the binding once, after the layout exists, and call unbind
 * at most once; a second call throws IllegalStateException.
 */
package com.renvofen.login.init;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

/**
 * Only widgets that get a listener are kept here; widgets that are only assigned to the target
 * need no cleanup beyond nulling the target's field.
 */
public class AccountInitView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null value marks the binding as
   * already released.
   */
  private AccountInitView target;

  private View loginUsingMobileView;

  private View mobileNumberView;

  /**
   * The same watcher instance has to be kept, because removeTextChangedListener in unbind only
   * removes the exact object that was added.
   */
  private TextWatcher mobileNumberTextWatcher;

  private View loginUsingOldView;

  private View emailView;

  private View passwordView;

  private View forgotPasswordView;

  private View mobileToLinkView;

  private TextWatcher mobileToLinkTextWatcher;

  private View emailOptionView;

  private View notUserTextView;

  private View trueCallerView;

  private View facebookOptionView;

  private View googleOptionView;

  /**
   * Each lookup runs in order against source. The quoted description names the field and handler
   * methods, and Butter Knife's Utils uses it in the error when a required id is missing or has
   * the wrong type. If a lookup throws partway through, target fields bound before it stay set and
   * no listener after it is attached.
   */
  public AccountInitView_ViewBinding(AccountInitView target, View source) {
      this.target = target;

      target.mLoginUsingMobileLayout = Utils.findRequiredView(source, R.id.login_using_mobile_layout, "field 'mLoginUsingMobileLayout'");
      View view;
      // view is reused for every widget that needs a listener; it is cast into the typed field and
      // also kept in a binding field for unbind.
      view = Utils.findRequiredView(source, R.id.login_using_mobile, "field 'mLoginUsingMobile' and method 'onLoginUsingMobileCheck'");
      target.mLoginUsingMobile = Utils.castView(view, R.id.login_using_mobile, "field 'mLoginUsingMobile'", AppCompatRadioButton.class);
      loginUsingMobileView = view;
      // DebouncingOnClickListener drops further clicks until the main thread runs the reset it
      // posts after the first one, so a fast double tap calls onLoginUsingMobileCheck once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onLoginUsingMobileCheck();
          }
      });
      target.mMobileNumberLayout = Utils.findRequiredView(source, R.id.phone_number_layout, "field 'mMobileNumberLayout'");
      target.mMobileSubmit = Utils.findRequiredViewAsType(source, R.id.mobile_number_submit, "field 'mMobileSubmit'", ProgressButton.class);
      target.mMobileNumberTextLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_layout, "field 'mMobileNumberTextLayout'", TextInputLayout.class);
      // The phone number field gets two bindings, a click handler and a text watcher, and unbind
      // removes both.
      view = Utils.findRequiredView(source, R.id.phone_number, "field 'mMobileNumber', method 'onMobileNumberClick', and method 'onMobileNumberNewChanged'");
      target.mMobileNumber = Utils.castView(view, R.id.phone_number, "field 'mMobileNumber'", AppCompatAutoCompleteTextView.class);
      mobileNumberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onMobileNumberClick();
          }
      });
      // Only onTextChanged forwards. The handler gets no arguments, so it has to read the current
      // text from mMobileNumber, and it also runs when the text is changed in code.
      mobileNumberTextWatcher = new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
              target.onMobileNumberNewChanged();
          }

          @Override
          public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }

          @Override
          public void afterTextChanged(Editable p0) {
          }
      };
      ((TextView) view).addTextChangedListener(mobileNumberTextWatcher);
      target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", EditText.class);
      target.mMobileLoginErrorMessage = Utils.findRequiredViewAsType(source, R.id.mobile_login_error_message, "field 'mMobileLoginErrorMessage'", TextView.class);
      view = Utils.findRequiredView(source, R.id.login_using_old, "field 'mLoginUsingOld' and method 'onLoginUsingOldCheck'");
      target.mLoginUsingOld = Utils.castView(view, R.id.login_using_old, "field 'mLoginUsingOld'", AppCompatRadioButton.class);
      loginUsingOldView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onLoginUsingOldCheck();
          }
      });
      target.mLinkOldAccountView = Utils.findRequiredView(source, R.id.link_old_view, "field 'mLinkOldAccountView'");
      target.mPaddingView = Utils.findRequiredView(source, R.id.padding_view, "field 'mPaddingView'");
      target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
      view = Utils.findRequiredView(source, R.id.email, "field 'mEmail' and method 'onEmailFocusChange'");
      target.mEmail = Utils.castView(view, R.id.email, "field 'mEmail'", EditText.class);
      emailView = view;
      // Focus changes fire both when the field gains focus and when it loses it, and the boolean
      // is dropped, so onEmailFocusChange runs in both cases and cannot tell them apart from the
      // call.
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
      // As with the email field, onPasswordFocusChange runs both when focus is gained and when it
      // is lost.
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
      target.mMobileToLinkLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_link_layout, "field 'mMobileToLinkLayout'", TextInputLayout.class);
      view = Utils.findRequiredView(source, R.id.phone_number_link, "field 'mMobileToLink', method 'onOldMobileClick', and method 'onPhoneNumberChanged'");
      target.mMobileToLink = Utils.castView(view, R.id.phone_number_link, "field 'mMobileToLink'", AppCompatAutoCompleteTextView.class);
      mobileToLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onOldMobileClick();
          }
      });
      // A separate watcher for the link number field, kept in its own field so unbind can remove
      // it independently of mobileNumberTextWatcher.
      mobileToLinkTextWatcher = new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
              target.onPhoneNumberChanged();
          }

          @Override
          public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
          }

          @Override
          public void afterTextChanged(Editable p0) {
          }
      };
      ((TextView) view).addTextChangedListener(mobileToLinkTextWatcher);
      target.mCountryCodeToLink = Utils.findRequiredViewAsType(source, R.id.country_code_link, "field 'mCountryCodeToLink'", EditText.class);
      target.mOldLoginErrorMessage = Utils.findRequiredViewAsType(source, R.id.old_login_error_message, "field 'mOldLoginErrorMessage'", TextView.class);
      target.mAccountOptRadioGroup = Utils.findRequiredViewAsType(source, R.id.account_option_rg, "field 'mAccountOptRadioGroup'", RadioGroup.class);
      view = Utils.findRequiredView(source, R.id.email_option, "field 'mEmailOption' and method 'onEmailOptionCheck'");
      target.mEmailOption = Utils.castView(view, R.id.email_option, "field 'mEmailOption'", RadioButton.class);
      emailOptionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onEmailOptionCheck();
          }
      });
      target.mMobileNumberLinkLayout = Utils.findRequiredView(source, R.id.phone_number_link_layout, "field 'mMobileNumberLinkLayout'");
      target.mLinkAccountSubmit = Utils.findRequiredViewAsType(source, R.id.link_account_submit, "field 'mLinkAccountSubmit'", ProgressButton.class);
      target.mNewLoginText = Utils.findRequiredViewAsType(source, R.id.new_login_text, "field 'mNewLoginText'", AppCompatTextView.class);
      target.mOldLoggedinUserMessageLayout = Utils.findRequiredView(source, R.id.old_user_text_layout, "field 'mOldLoggedinUserMessageLayout'");
      target.mHelloUserText = Utils.findRequiredViewAsType(source, R.id.hello_text, "field 'mHelloUserText'", AppCompatTextView.class);
      view = Utils.findRequiredView(source, R.id.not_user_text, "field 'mNotUserText' and method 'onNotUserTextClick'");
      target.mNotUserText = Utils.castView(view, R.id.not_user_text, "field 'mNotUserText'", AppCompatTextView.class);
      notUserTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onNotUserTextClick();
          }
      });
      // The handler name is used exactly as the target declares it.
      view = Utils.findRequiredView(source, R.id.true_caller, "field 'trueCallerText' and method 'onTrueCallerCliked'");
      target.trueCallerText = Utils.castView(view, R.id.true_caller, "field 'trueCallerText'", TextView.class);
      trueCallerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onTrueCallerCliked();
          }
      });
      target.loginHint = Utils.findRequiredViewAsType(source, R.id.login_hint, "field 'loginHint'", TextView.class);
      target.trueCallerLayout = Utils.findRequiredViewAsType(source, R.id.true_caller_layout, "field 'trueCallerLayout'", LinearLayout.class);
      target.mergeAccountLayout = Utils.findRequiredViewAsType(source, R.id.merge_account_layout, "field 'mergeAccountLayout'", LinearLayout.class);
      // The Facebook and Google options have no target field; they are looked up only to attach a
      // click handler, and the binding keeps them so the handler can be removed.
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
      // The target is copied to a local because the field is cleared before the target's widget
      // references are nulled.
      AccountInitView target = this.target;
      // Guards against a second unbind, which would otherwise dereference already-nulled view
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the target's fields drops its references to the widgets, so the view tree is not
      // held through the target after unbind.
      target.mLoginUsingMobileLayout = null;
      target.mLoginUsingMobile = null;
      target.mMobileNumberLayout = null;
      target.mMobileSubmit = null;
      target.mMobileNumberTextLayout = null;
      target.mMobileNumber = null;
      target.mCountryCode = null;
      target.mMobileLoginErrorMessage = null;
      target.mLoginUsingOld = null;
      target.mLinkOldAccountView = null;
      target.mPaddingView = null;
      target.mEmailLayout = null;
      target.mEmail = null;
      target.mPasswordLayout = null;
      target.mPassword = null;
      target.mForgotPassword = null;
      target.mMobileToLinkLayout = null;
      target.mMobileToLink = null;
      target.mCountryCodeToLink = null;
      target.mOldLoginErrorMessage = null;
      target.mAccountOptRadioGroup = null;
      target.mEmailOption = null;
      target.mMobileNumberLinkLayout = null;
      target.mLinkAccountSubmit = null;
      target.mNewLoginText = null;
      target.mOldLoggedinUserMessageLayout = null;
      target.mHelloUserText = null;
      target.mNotUserText = null;
      target.trueCallerText = null;
      target.loginHint = null;
      target.trueCallerLayout = null;
      target.mergeAccountLayout = null;

      // Listeners are detached because each anonymous listener captures target; leaving them would
      // keep the target reachable from the widgets.
      loginUsingMobileView.setOnClickListener(null);
      loginUsingMobileView = null;
      mobileNumberView.setOnClickListener(null);
      ((TextView) mobileNumberView).removeTextChangedListener(mobileNumberTextWatcher);
      mobileNumberTextWatcher = null;
      mobileNumberView = null;
      loginUsingOldView.setOnClickListener(null);
      loginUsingOldView = null;
      emailView.setOnFocusChangeListener(null);
      emailView = null;
      passwordView.setOnFocusChangeListener(null);
      passwordView = null;
      forgotPasswordView.setOnClickListener(null);
      forgotPasswordView = null;
      mobileToLinkView.setOnClickListener(null);
      ((TextView) mobileToLinkView).removeTextChangedListener(mobileToLinkTextWatcher);
      mobileToLinkTextWatcher = null;
      mobileToLinkView = null;
      emailOptionView.setOnClickListener(null);
      emailOptionView = null;
      notUserTextView.setOnClickListener(null);
      notUserTextView = null;
      trueCallerView.setOnClickListener(null);
      trueCallerView = null;
      facebookOptionView.setOnClickListener(null);
      facebookOptionView = null;
      googleOptionView.setOnClickListener(null);
      googleOptionView = null;
  }
}
