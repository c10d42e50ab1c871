/*
 * Connects the six bound fields of InternationalOptionView to views found by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.renvofen.common.checkout.payment.international;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class InternationalOptionView_ViewBinding implements Unbinder {
  private InternationalOptionView target;

  public InternationalOptionView_ViewBinding(InternationalOptionView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at once with an
    // exception naming the field.
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'", ProgressButton.class);
    target.mPayButtonLayout = Utils.findRequiredView(source, R.id.pay_button_layout, "field 'mPayButtonLayout'");
    target.mBankListview = Utils.findRequiredViewAsType(source, R.id.international_payment_listview, "field 'mBankListview'", RecyclerView.class);
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    InternationalOptionView target = this.target;
    // The target is cleared first, so a second unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the view's late callbacks detect that the bindings are gone.
    target.mPayButton = null;
    target.mPayButtonLayout = null;
    target.mBankListview = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;
  }
}
