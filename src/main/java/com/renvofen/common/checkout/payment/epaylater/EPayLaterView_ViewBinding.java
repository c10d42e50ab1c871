/*
 * Connects EPayLaterView's annotated fields to the views with matching ids in an inflated layout,
 * and clears them again. The constructor looks up every id and casts each view to its field's
 * type. unbind nulls those same fields and drops the target. After the first unbind, a second one
 * throws IllegalStateException. ButterKnife.bind finds this class by the target's class name and
 * returns it as the Unbinder.
 */
package com.renvofen.common.checkout.payment.epaylater;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class EPayLaterView_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as already cleared.
   */
  private EPayLaterView target;

  public EPayLaterView_ViewBinding(EPayLaterView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // field name appears in the error message.
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'", ProgressButton.class);
    target.mOfferLayout = Utils.findRequiredViewAsType(source, R.id.offer_layout, "field 'mOfferLayout'", LinearLayout.class);
    target.mOfferMessage = Utils.findRequiredViewAsType(source, R.id.offer_message, "field 'mOfferMessage'", TextView.class);
    target.warningLayout = Utils.findRequiredViewAsType(source, R.id.rLayout, "field 'warningLayout'", RelativeLayout.class);
    target.redirectionTextView = Utils.findRequiredViewAsType(source, R.id.redirection_text, "field 'redirectionTextView'", TextView.class);
    target.noEpayAccountTextView = Utils.findRequiredViewAsType(source, R.id.dont_have_account_text, "field 'noEpayAccountTextView'", TextView.class);
    target.chooseOtherOptionTextView = Utils.findRequiredViewAsType(source, R.id.choose_other_option_text, "field 'chooseOtherOptionTextView'", TextView.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number_text, "field 'mobileNumber'", AutoCompleteTextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.mobile_success_message, "field 'mMessageTextView'", TextView.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_text_layout, "field 'mobileLayout'", TextInputLayout.class);
    // The field is a plain View, so the lookup needs no cast type.
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields below can still be nulled after the member is cleared.
    EPayLaterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call fails at the check above.
    this.target = null;

    // Nulls every field set in the constructor, so the target no longer holds the layout's views.
    target.mPayButton = null;
    target.mOfferLayout = null;
    target.mOfferMessage = null;
    target.warningLayout = null;
    target.redirectionTextView = null;
    target.noEpayAccountTextView = null;
    target.chooseOtherOptionTextView = null;
    target.mobileNumber = null;
    target.mMessageTextView = null;
    target.mobileLayout = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;
  }
}
