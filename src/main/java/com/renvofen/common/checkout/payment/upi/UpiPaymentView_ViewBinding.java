/*
 * Connects UpiPaymentView's fields and its submit click to views found by id under a given root
 * view, and undoes both on unbind. Each lookup throws if the id is absent or the view has the
 * wrong type, and the quoted text in that error names the field. The submit button is kept in
 * submitButtonView so that unbind can remove its click listener. unbind may run only once, because
 * a second call finds target null and throws.
 */
package com.renvofen.common.checkout.payment.upi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.droidbond.loadingbutton.LoadingButton;
import com.renvofen.R;

public class UpiPaymentView_ViewBinding implements Unbinder {
  private UpiPaymentView target;

  /**
   * Kept only to detach the click listener in unbind.
   */
  private View submitButtonView;

  public UpiPaymentView_ViewBinding(final UpiPaymentView target, View source) {
    this.target = target;

    View view;
    target.mVpaInputText = Utils.findRequiredViewAsType(source, R.id.vpa_text, "field 'mVpaInputText'", EditText.class);
    target.mUpiInputLayout = Utils.findRequiredView(source, R.id.upi_input_layout, "field 'mUpiInputLayout'");
    // One lookup serves both the field and the click handler; castView then checks that it is a
    // LoadingButton.
    view = Utils.findRequiredView(source, R.id.upi_submit_button, "field 'mUpiSubmitButton' and method 'onSubmitClick'");
    target.mUpiSubmitButton = Utils.castView(view, R.id.upi_submit_button, "field 'mUpiSubmitButton'", LoadingButton.class);
    submitButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so one tap
    // calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick();
      }
    });
    target.mUpiCounterLayout = Utils.findRequiredView(source, R.id.upi_counter_layout, "field 'mUpiCounterLayout'");
    target.mCounterTextView = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'mCounterTextView'", TextView.class);
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target is set to null.
    UpiPaymentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpaInputText = null;
    target.mUpiInputLayout = null;
    target.mUpiSubmitButton = null;
    target.mUpiCounterLayout = null;
    target.mCounterTextView = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;
    target.progressBar = null;

    // Removing the listener stops the button from calling back into a view whose fields are now
    // null.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
