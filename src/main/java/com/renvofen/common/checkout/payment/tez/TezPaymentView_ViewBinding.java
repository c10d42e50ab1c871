/*
 * Connects the fourteen fields of TezPaymentView to views found by id under a given root view, and
 * sets them back to null on unbind. Some fields take a specific widget type (EditText, TextView,
 * ProgressButton, ImageView, ProgressBar), while the layout containers stay plain View. The
 * binding keeps its target only until unbind, so the bindings can be released once.
 */
package com.renvofen.common.checkout.payment.tez;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class TezPaymentView_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null afterwards marks the bindings as released.
   */
  private TezPaymentView target;

  public TezPaymentView_ViewBinding(TezPaymentView target, View source) {
    this.target = target;

    // Each lookup throws if the id is not under source or the view has the wrong type, and the
    // quoted text names the field in that error. The target therefore gets every field or
    // construction fails.
    target.mCountryCodeText = Utils.findRequiredViewAsType(source, R.id.country_code_text, "field 'mCountryCodeText'", EditText.class);
    target.mMobileInputText = Utils.findRequiredViewAsType(source, R.id.vpa_text, "field 'mMobileInputText'", EditText.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.vpa_success_message, "field 'mMessageTextView'", TextView.class);
    target.mIntentView = Utils.findRequiredView(source, R.id.tez_intent_layout, "field 'mIntentView'");
    target.mMobileView = Utils.findRequiredView(source, R.id.tez_mobile_layout, "field 'mMobileView'");
    target.mUpiInputLayout = Utils.findRequiredView(source, R.id.upi_input_layout, "field 'mUpiInputLayout'");
    target.mPayButtonView = Utils.findRequiredView(source, R.id.pay_button_layout, "field 'mPayButtonView'");
    target.mProgreeButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mProgreeButton'", ProgressButton.class);
    target.mUpiCounterLayout = Utils.findRequiredView(source, R.id.upi_counter_layout, "field 'mUpiCounterLayout'");
    target.mCounterTextView = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'mCounterTextView'", TextView.class);
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is set to null.
    TezPaymentView target = this.target;
    // A second unbind finds target null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the view object.
    this.target = null;

    target.mCountryCodeText = null;
    target.mMobileInputText = null;
    target.mMessageTextView = null;
    target.mIntentView = null;
    target.mMobileView = null;
    target.mUpiInputLayout = null;
    target.mPayButtonView = null;
    target.mProgreeButton = null;
    target.mUpiCounterLayout = null;
    target.mCounterTextView = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;
    target.progressBar = null;
  }
}
