/*
 * Links CouponDialog's list, title and back button fields to views in the inflated layout and
 * wires the back button to onBackClick. ButterKnife.bind builds it inside onCreateView, and a
 * missing or mistyped view throws with the field name in the message. unbind nulls the fields and
 * detaches the click listener.
 */
package com.renvofen.common.checkout.coupons;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View mBackButtonView;

  public CouponDialog_ViewBinding(CouponDialog target, View source) {
    this.target = target;

    target.mCouponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list_view, "field 'mCouponListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBackClick'");
    target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", AppCompatImageButton.class);
    // Kept apart from the field so unbind can detach the listener after target.mBackButton is
    // cleared.
    mBackButtonView = view;
    // The debouncing listener drops rapid repeat taps, so dismiss runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponListView = null;
    target.mBackButton = null;
    target.mTitle = null;

    // Detaching the listener stops the button from keeping the dialog reachable after unbinding.
    mBackButtonView.setOnClickListener(null);
    mBackButtonView = null;
  }
}
