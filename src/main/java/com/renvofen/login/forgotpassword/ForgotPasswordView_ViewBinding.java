/*
 * Connects ForgotPasswordView's annotated fields and its onEmailChange handler to the inflated
 * layout, and undoes that connection in unbind. Each lookup requires the widget to exist with the
 * expected type. The email field's view and its text watcher are kept in fields so that the exact
 * watcher added here can be removed later.
 */
package com.renvofen.login.forgotpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class ForgotPasswordView_ViewBinding implements Unbinder {
  private ForgotPasswordView target;

  private View view7f0a020f;

  private TextWatcher view7f0a020fTextWatcher;

  public ForgotPasswordView_ViewBinding(final ForgotPasswordView target, View source) {
    this.target = target;

    View view;
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_email_layout, "field 'mForgotPasswordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_email_text, "field 'mEmailText' and method 'onEmailChange'");
    target.mEmailText = Utils.castView(view, R.id.forgot_password_email_text, "field 'mEmailText'", AppCompatEditText.class);
    view7f0a020f = view;
    // Only onTextChanged forwards to onEmailChange, so the submit button is re-validated on every
    // keystroke; the other two callbacks do nothing.
    view7f0a020fTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a020fTextWatcher);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.reset_password_button, "field 'mSubmitButton'", ProgressButton.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.message_forgot_password, "field 'mErrorMessage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForgotPasswordLayout = null;
    target.mEmailText = null;
    target.mSubmitButton = null;
    target.mErrorMessage = null;

    ((TextView) view7f0a020f).removeTextChangedListener(view7f0a020fTextWatcher);
    view7f0a020fTextWatcher = null;
    view7f0a020f = null;
  }
}
