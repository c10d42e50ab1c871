/*
 * Binds PaymentOptionView's payment option RecyclerView from the inflated layout, after the parent
 * binding has bound its own views. unbind reverses this by clearing the field before handing off
 * to the parent unbind.
 */
package com.renvofen.common.checkout.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;

public class PaymentOptionView_ViewBinding extends ProgressView_ViewBinding {
  private PaymentOptionView target;

  public PaymentOptionView_ViewBinding(PaymentOptionView target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView; the quoted
    // text names the field in that error.
    target.mPaymentListView = Utils.findRequiredViewAsType(source, R.id.payment_option_listview, "field 'mPaymentListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentOptionView target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentListView = null;

    super.unbind();
  }
}
