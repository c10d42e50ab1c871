package com.renvofen.common.checkout.payment.carddetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

/**
 * Binds AddCardDialog's fields to the views of add_card_layout and routes taps on the back button
 * to its onBackButtonClick; one instance serves one bind and one unbind.
 */
public class AddCardDialog_ViewBinding implements Unbinder {
  private AddCardDialog target;

  private View backButtonView;

  public AddCardDialog_ViewBinding(final AddCardDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing from source or
    // the view has another type.
    target.mCardForm = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'mCardForm'", CardForm.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mCloseButton' and method 'onBackButtonClick'");
    target.mCloseButton = Utils.castView(view, R.id.back_button, "field 'mCloseButton'", AppCompatImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'", ProgressButton.class);
    target.mSaveCardCheck = Utils.findRequiredViewAsType(source, R.id.saveThisCardCheck, "field 'mSaveCardCheck'", AppCompatCheckBox.class);
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardForm = null;
    target.mTitleTextView = null;
    target.mCloseButton = null;
    target.mPayButton = null;
    target.mSaveCardCheck = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;

    // The listener holds the target, so removing it lets the dialog be freed after unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
