/*
 * Links CheckoutView's annotated fields to the views with matching IDs in the inflated layout and
 * wires the retry button to onRetryClick. ButterKnife.bind builds it and returns it as the
 * Unbinder that CheckoutView keeps. The constructor throws if a required view is missing or has
 * the wrong type, and the quoted field name appears in the message. unbind undoes every assignment
 * and detaches the click listener.
 */
package com.renvofen.common.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class CheckoutView_ViewBinding implements Unbinder {
  private CheckoutView target;

  private View mRetryButtonView;

  public CheckoutView_ViewBinding(CheckoutView target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'mLoadingTextView'", TextView.class);
    View view;
    // The retry button is looked up once and used for both the field and the click binding, which
    // is why the description names the field and the method.
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClick'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", AppCompatButton.class);
    // Kept apart from the field so that unbind can still remove the listener after
    // target.mRetryButton has been cleared.
    mRetryButtonView = view;
    // DebouncingOnClickListener drops clicks that come right after another click, so a double tap
    // triggers only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.pgChargesLayout = Utils.findRequiredViewAsType(source, R.id.pg_charges_layout, "field 'pgChargesLayout'", ViewGroup.class);
    target.tvTotalFare = Utils.findRequiredViewAsType(source, R.id.total_fare, "field 'tvTotalFare'", TextView.class);
    target.tvBaseFareLabel = Utils.findRequiredViewAsType(source, R.id.base_fare_label, "field 'tvBaseFareLabel'", TextView.class);
    target.tvBaseFare = Utils.findRequiredViewAsType(source, R.id.base_fare, "field 'tvBaseFare'", TextView.class);
    target.tvTransactionCharge = Utils.findRequiredViewAsType(source, R.id.tv_transaction_charge, "field 'tvTransactionCharge'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'tvPaymentType'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.book, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    CheckoutView target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mLoadingTextView = null;
    target.mRetryButton = null;
    target.mLoadingLayout = null;
    target.pgChargesLayout = null;
    target.tvTotalFare = null;
    target.tvBaseFareLabel = null;
    target.tvBaseFare = null;
    target.tvTransactionCharge = null;
    target.tvPaymentType = null;
    target.btnPay = null;

    // Removing the listener stops the button from keeping the now-detached CheckoutView reachable
    // through the click handler.
    mRetryButtonView.setOnClickListener(null);
    mRetryButtonView = null;
  }
}
