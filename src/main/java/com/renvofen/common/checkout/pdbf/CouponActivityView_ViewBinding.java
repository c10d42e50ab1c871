/*
 * Connects a CouponActivityView to its inflated layout. The constructor looks up each required
 * view by id, stores it in the view's fields, and attaches debounced click listeners that call
 * onEditClick, onRedeemClick and onSkipClick. unbind reverses all of this and may run only once
 * per binding.
 */
package com.renvofen.common.checkout.pdbf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;

public class CouponActivityView_ViewBinding extends ProgressView_ViewBinding {
  /**
   * Holds the bound view until unbind. Null means the bindings are already cleared.
   */
  private CouponActivityView target;

  /**
   * The clickable views are kept so unbind can detach their listeners. Redeem and skip have no
   * field on the target.
   */
  private View editButtonView;

  private View redeemButtonView;

  private View skipButtonView;

  /**
   * super binds the base class's views first. Each required lookup fails with the quoted
   * description when the id is absent.
   */
  public CouponActivityView_ViewBinding(final CouponActivityView target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileNumber'", EditText.class);
    View view;
    // One lookup serves both the mEditButton field and the click handler. castView enforces the
    // AppCompatImageView type.
    view = Utils.findRequiredView(source, R.id.edit_button, "field 'mEditButton' and method 'onEditClick'");
    target.mEditButton = Utils.castView(view, R.id.edit_button, "field 'mEditButton'", AppCompatImageView.class);
    editButtonView = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not dispatch the event
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.mCouponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list_view, "field 'mCouponListView'", RecyclerView.class);
    target.mPdbfCouponView = Utils.findRequiredView(source, R.id.pdbf_coupon_layout, "field 'mPdbfCouponView'");
    target.mPdbfCouponText = Utils.findRequiredViewAsType(source, R.id.coupon_text, "field 'mPdbfCouponText'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.redeem_button, "method 'onRedeemClick'");
    redeemButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedeemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  /**
   * A second call throws. Clearing the target's fields and listeners stops this binding from
   * keeping the views reachable, and super runs last to clear the base class's bindings.
   */
  @Override
  public void unbind() {
    CouponActivityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mMobileNumber = null;
    target.mEditButton = null;
    target.mCouponListView = null;
    target.mPdbfCouponView = null;
    target.mPdbfCouponText = null;

    editButtonView.setOnClickListener(null);
    editButtonView = null;
    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    super.unbind();
  }
}
