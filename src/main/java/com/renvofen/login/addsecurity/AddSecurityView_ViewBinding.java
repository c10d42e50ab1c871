/*
 * Connects an AddSecurityView to its inflated layout. The constructor looks up each id, fills the
 * four annotated fields and attaches listeners that call the view's handlers; unbind reverses all
 * of it. Every lookup is required, so a layout missing one of these ids fails in the constructor
 * with the given description. The views that carry listeners are kept in fields so unbind can
 * detach exactly what was attached.
 */
package com.renvofen.login.addsecurity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class AddSecurityView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private AddSecurityView target;

  private View emailTextView;

  private TextWatcher emailTextTextWatcher;

  private View submitButtonView;

  private View facebookOptionView;

  private View googleOptionView;

  public AddSecurityView_ViewBinding(final AddSecurityView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_text, "field 'mEmailText' and method 'onEmailChange'");
    target.mEmailText = Utils.castView(view, R.id.email_text, "field 'mEmailText'", AppCompatEditText.class);
    emailTextView = view;
    // Only onTextChanged forwards, so onEmailChange runs once per edit.
    emailTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    // A debouncing listener drops rapid repeat clicks, so one tap sends one submit event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", AppCompatTextView.class);
    target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mSkipButton'", ProgressButton.class);
    // These two views have no field on the target; only their click listeners are bound, and the
    // views are kept so unbind can clear them.
    view = Utils.findRequiredView(source, R.id.using_facebook_view, "method 'onFacebookOptionCheck'");
    facebookOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookOptionCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.using_google_view, "method 'onGoogleOptionCheck'");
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
    AddSecurityView target = this.target;
    // A second unbind throws here instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailText = null;
    target.mSubmitButton = null;
    target.mErrorMessage = null;
    target.mSkipButton = null;

    ((TextView) emailTextView).removeTextChangedListener(emailTextTextWatcher);
    emailTextTextWatcher = null;
    emailTextView = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    facebookOptionView.setOnClickListener(null);
    facebookOptionView = null;
    googleOptionView.setOnClickListener(null);
    googleOptionView = null;
  }
}
