/*
 * Finds each widget in the inflated layout, assigns it to the matching EnterPinView field, and
 * attaches listeners that forward text changes and clicks to the view's handlers. A missing id
 * makes the constructor fail with the description string given for that lookup. unbind undoes
 * every assignment and listener, and the target field guards against a second call.
 */
package com.renvofen.login.enterpin;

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

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;

public class EnterPinView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private EnterPinView target;

  /**
   * Kept so unbind can remove exactly this watcher from the same view.
   */
  private View pinTextView;

  private TextWatcher pinTextWatcher;

  private View submitButtonView;

  private View forgotPinView;

  private View loginWithOtpView;

  public EnterPinView_ViewBinding(final EnterPinView target, View source) {
    this.target = target;

    View view;
    target.mEnterPinLayout = Utils.findRequiredViewAsType(source, R.id.pin_text_layout, "field 'mEnterPinLayout'", TextInputLayout.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.pin_text, "field 'mPinText' and method 'onPinChange'");
    target.mPinText = Utils.castView(view, R.id.pin_text, "field 'mPinText'", AppCompatEditText.class);
    pinTextView = view;
    pinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        // Only onTextChanged forwards, so onPinChange runs on every edit, including deletions.
        target.onPinChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    };
    ((TextView) view).addTextChangedListener(pinTextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one burst of taps dispatches one
    // submit event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", AppCompatTextView.class);
    // No EnterPinView field holds this view; only its click is bound.
    view = Utils.findRequiredView(source, R.id.forgot_pin, "method 'onForgotPinClick'");
    forgotPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_otp_view, "method 'onLoginWithOtpClick'");
    loginWithOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithOtpClick();
      }
    });
  }

  @Override
  public void unbind() {
    EnterPinView target = this.target;
    // A second unbind throws instead of failing on the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnterPinLayout = null;
    target.mPinText = null;
    target.mSubmitButton = null;
    target.mErrorMessage = null;

    ((TextView) pinTextView).removeTextChangedListener(pinTextWatcher);
    // Dropped only after the watcher is removed from its view.
    pinTextWatcher = null;
    pinTextView = null;
    // Clearing the click listeners stops taps from calling into a view whose widget fields are now
    // null.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    forgotPinView.setOnClickListener(null);
    forgotPinView = null;
    loginWithOtpView.setOnClickListener(null);
    loginWithOtpView = null;
  }
}
