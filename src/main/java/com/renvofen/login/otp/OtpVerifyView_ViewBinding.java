/*
 * Connects OtpVerifyView's annotated fields and handlers to views in an inflated layout. The
 * constructor looks up each id, casts it into the target's field and attaches listeners that
 * forward clicks and text changes to the target's methods. Views that carry listeners are kept in
 * fields so unbind can detach them. unbind clears every bound field and listener and may run only
 * once per instance.
 */
package com.renvofen.login.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;

public class OtpVerifyView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private OtpVerifyView target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View submitOtpView;

  private View otpTextView;

  private TextWatcher otpTextWatcher;

  private View trueCallerView;

  public OtpVerifyView_ViewBinding(final OtpVerifyView target, View source) {
    this.target = target;

    View view;
    target.mOtpTextLayout = Utils.findRequiredViewAsType(source, R.id.otp_text_layout, "field 'mOtpTextLayout'", TextInputLayout.class);
    // findRequiredView fails with this description if the id is missing, so every id bound here
    // must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.submit_otp_button, "field 'mSubmitButton' and method 'onOtpSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_otp_button, "field 'mSubmitButton'", Button.class);
    submitOtpView = view;
    // Debounced, so rapid repeated taps do not each trigger onOtpSubmitClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtpSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.otp_text, "field 'mOtpText' and method 'onOtpTextChange'");
    target.mOtpText = Utils.castView(view, R.id.otp_text, "field 'mOtpText'", AppCompatEditText.class);
    otpTextView = view;
    // Only onTextChanged forwards to the target, so the submit button's state is rechecked on
    // every edit of the field.
    otpTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOtpTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(otpTextWatcher);
    target.mOtpErrorMessage = Utils.findRequiredViewAsType(source, R.id.otp_error_message, "field 'mOtpErrorMessage'", AppCompatTextView.class);
    target.mOtpResendText = Utils.findRequiredViewAsType(source, R.id.otp_resend_text, "field 'mOtpResendText'", AppCompatTextView.class);
    target.mOtpResendMessage = Utils.findRequiredViewAsType(source, R.id.otp_resend_message, "field 'mOtpResendMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.true_caller, "field 'trueCallerButton' and method 'onTrueCallerCliked'");
    target.trueCallerButton = Utils.castView(view, R.id.true_caller, "field 'trueCallerButton'", TextView.class);
    trueCallerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrueCallerCliked();
      }
    });
    target.facingProblemText = Utils.findRequiredViewAsType(source, R.id.facing_problem, "field 'facingProblemText'", TextView.class);
    target.trueCallerLayout = Utils.findRequiredViewAsType(source, R.id.true_caller_layout, "field 'trueCallerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtpVerifyView target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are nulled so the view object keeps no widget references after unbind.
    target.mOtpTextLayout = null;
    target.mSubmitButton = null;
    target.mOtpText = null;
    target.mOtpErrorMessage = null;
    target.mOtpResendText = null;
    target.mOtpResendMessage = null;
    target.trueCallerButton = null;
    target.facingProblemText = null;
    target.trueCallerLayout = null;

    // Listeners are detached so the views no longer call into the target.
    submitOtpView.setOnClickListener(null);
    submitOtpView = null;
    ((TextView) otpTextView).removeTextChangedListener(otpTextWatcher);
    otpTextWatcher = null;
    otpTextView = null;
    trueCallerView.setOnClickListener(null);
    trueCallerView = null;
  }
}
