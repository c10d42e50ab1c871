/*
 * Binds NetbankingOptionView's widget fields to views of an inflated layout and clears them on
 * unbind. The constructor looks up each view by id and fails when one is missing or of the wrong
 * type. It also attaches a debouncing click listener to the other-options text that calls
 * otherOptionClick. unbind may run only once, because it clears the target reference first and a
 * second call throws IllegalStateException.
 */
package com.renvofen.common.checkout.payment.netbanking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class NetbankingOptionView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound marker.
   */
  private NetbankingOptionView target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View otherOptionView;

  public NetbankingOptionView_ViewBinding(NetbankingOptionView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.other_options_text, "field 'mOtherOption' and method 'otherOptionClick'");
    target.mOtherOption = Utils.castView(view, R.id.other_options_text, "field 'mOtherOption'", TextView.class);
    otherOptionView = view;
    // The debouncing listener collapses rapid repeated taps so otherOptionClick does not fire
    // several times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.otherOptionClick();
      }
    });
    // findRequiredViewAsType throws when the view is absent or is not a ProgressButton.
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'", ProgressButton.class);
    target.payButtonLayout = Utils.findRequiredViewAsType(source, R.id.pay_button_layout, "field 'payButtonLayout'", LinearLayout.class);
    target.mBankListview = Utils.findRequiredViewAsType(source, R.id.netbanking_popular_listview, "field 'mBankListview'", RecyclerView.class);
    target.mOfferBankListview = Utils.findRequiredViewAsType(source, R.id.netbanking_offer_listview, "field 'mOfferBankListview'", RecyclerView.class);
    target.mBankWithOfferLabel = Utils.findRequiredViewAsType(source, R.id.option_with_offer_label, "field 'mBankWithOfferLabel'", TextView.class);
    target.mBankWithoutOfferLabel = Utils.findRequiredViewAsType(source, R.id.option_without_offer_label, "field 'mBankWithoutOfferLabel'", TextView.class);
    // Fields declared as plain View need no type check.
    target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
    target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
    target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
    target.olaMoneyErrorLayout = Utils.findRequiredViewAsType(source, R.id.olamoney_error, "field 'olaMoneyErrorLayout'", LinearLayout.class);
    target.olaMoneyErrorText = Utils.findRequiredViewAsType(source, R.id.olamoney_error_text, "field 'olaMoneyErrorText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'mLoadingTextView'", TextView.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'mRetryButton'", AppCompatButton.class);
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
  }

  @Override
  public void unbind() {
    NetbankingOptionView target = this.target;
    // A second unbind sees the null target and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, view methods that touch these widgets would hit nulls, which is why the
    // offer-list observer checks mOfferBankListview for null.
    target.mOtherOption = null;
    target.mPayButton = null;
    target.payButtonLayout = null;
    target.mBankListview = null;
    target.mOfferBankListview = null;
    target.mBankWithOfferLabel = null;
    target.mBankWithoutOfferLabel = null;
    target.mPaymentTrustView = null;
    target.mPaymentTrustText = null;
    target.mPaymentTrustLogo = null;
    target.olaMoneyErrorLayout = null;
    target.olaMoneyErrorText = null;
    target.mProgressBar = null;
    target.mLoadingTextView = null;
    target.mRetryButton = null;
    target.mLoadingLayout = null;

    // Detaching the listener stops the layout view from holding a reference to the target.
    otherOptionView.setOnClickListener(null);
    otherOptionView = null;
  }
}
