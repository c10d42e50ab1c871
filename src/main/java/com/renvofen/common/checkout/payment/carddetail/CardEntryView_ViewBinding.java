/*
 * Fills a CardEntryView's view fields from a source hierarchy and routes clicks on the
 * add-new-card label to its onAddNewCardClick, then undoes all of it in unbind. The constructor
 * keeps the clicked view in view2131362559 only so unbind can detach its listener later, and
 * unbind must run at most once per binding.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class CardEntryView_ViewBinding implements Unbinder {
  private CardEntryView target;

  private View view2131362559;

  public CardEntryView_ViewBinding(final CardEntryView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing from source, so a layout
    // lacking any of these views fails here rather than later.
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'",
        ProgressButton.class);
    target.mPayButtonLayout = Utils.findRequiredView(source, R.id.pay_button_layout, "field 'mPayButtonLayout'");
    target.mSavedCardListView = Utils.findRequiredViewAsType(source, R.id.saved_card_listview, "field 'mSavedCardListView'", RecyclerView.class);
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_new_card_label, "method 'onAddNewCardClick'");
    view2131362559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    CardEntryView target = this.target;
    // Because target is cleared right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayButton = null;
    target.mPayButtonLayout = null;
    target.mSavedCardListView = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;

    // Removing the listener drops its reference to target, which the anonymous listener captured.
    view2131362559.setOnClickListener(null);
    view2131362559 = null;
  }
}
