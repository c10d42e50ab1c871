/*
 * Binds BookingSummaryView's fields to child views found under the given source view, wires their
 * click handlers, and undoes both in unbind. The constructor lets ProgressView_ViewBinding bind
 * the inherited fields first. It then looks up each required view by id, casting where a specific
 * type is needed, and keeps the five clickable views in its own fields so their listeners can be
 * detached later. unbind may run once per binding: it nulls the target's fields, detaches the
 * listeners, and then clears the parent binding.
 */
package com.renvofen.common.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;
import com.renvofen.utils.ExpandableView;

public class BookingSummaryView_ViewBinding extends ProgressView_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses a null value here to detect that
   * the binding was already cleared.
   */
  private BookingSummaryView target;

  /**
   * The five view fields hold each view that received a click listener, so unbind can still reach
   * those views after the target's fields are nulled.
   */
  private View view7f0a00af;

  private View view7f0a00a6;

  private View view7f0a0443;

  private View view7f0a0226;

  /**
   * Unlike the other four, this view has no matching field on the target, so this reference is the
   * only way unbind can reach it.
   */
  private View view7f0a01e1;

  public BookingSummaryView_ViewBinding(final BookingSummaryView target, View source) {
    // The parent binding runs first, so fields inherited from the progress view are set before the
    // fields below.
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent under source; the quoted text only describes the
    // field in that error message.
    target.mMainHeaderView = Utils.findRequiredView(source, R.id.booking_summary_header_view, "field 'mMainHeaderView'");
    View view;
    // Looked up once and used twice: cast into the field, and given the click listener.
    view = Utils.findRequiredView(source, R.id.booking_header_layout, "field 'mBookingHeaderLayout' and method 'onBookingDetailClick'");
    // castView throws if the view found is not a LinearLayout.
    target.mBookingHeaderLayout = Utils.castView(view, R.id.booking_header_layout, "field 'mBookingHeaderLayout'", LinearLayout.class);
    view7f0a00af = view;
    // Debounced clicks call onBookingDetailClick with the clicked view; the other handlers take no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookingDetailClick(p0);
      }
    });
    target.mBookingDescText = Utils.findRequiredViewAsType(source, R.id.booking_description, "field 'mBookingDescText'", TextView.class);
    target.mBookingFareText = Utils.findRequiredViewAsType(source, R.id.booking_fare, "field 'mBookingFareText'", TextView.class);
    target.mBookingDetailsLayout = Utils.findRequiredViewAsType(source, R.id.booking_details, "field 'mBookingDetailsLayout'", LinearLayout.class);
    target.mFareDetailLayout = Utils.findRequiredViewAsType(source, R.id.fare_detail_layout, "field 'mFareDetailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.book, "field 'mBookButton' and method 'onBookClick'");
    target.mBookButton = Utils.castView(view, R.id.book, "field 'mBookButton'", Button.class);
    view7f0a00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
    target.mTotalFareText = Utils.findRequiredViewAsType(source, R.id.total_fare, "field 'mTotalFareText'", TextView.class);
    target.mOldFareText = Utils.findRequiredViewAsType(source, R.id.old_fare, "field 'mOldFareText'", TextView.class);
    target.unlockOffertext = Utils.findRequiredViewAsType(source, R.id.discount_title, "field 'unlockOffertext'", TextView.class);
    target.instantCouponButton = Utils.findRequiredViewAsType(source, R.id.instant_discount_text, "field 'instantCouponButton'", TextView.class);
    // The same view serves as the removeDiscountLayout field and as the trigger for
    // removeCouponButton.
    view = Utils.findRequiredView(source, R.id.remove_discount_layout, "field 'removeDiscountLayout' and method 'removeCouponButton'");
    target.removeDiscountLayout = Utils.castView(view, R.id.remove_discount_layout, "field 'removeDiscountLayout'", RelativeLayout.class);
    view7f0a0443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCouponButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_discounts, "field 'instantDiscountLayout' and method 'onGetDiscountClick'");
    target.instantDiscountLayout = Utils.castView(view, R.id.get_discounts, "field 'instantDiscountLayout'", RelativeLayout.class);
    view7f0a0226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetDiscountClick();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // Kept as a plain View, like mMainHeaderView, so no cast is checked.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mReliabilityView = Utils.findRequiredViewAsType(source, R.id.reliability_layout, "field 'mReliabilityView'", ExpandableView.class);
    target.mTYCoinsLayout = Utils.findRequiredViewAsType(source, R.id.ty_coins_earned_view, "field 'mTYCoinsLayout'", CardView.class);
    target.mTYCoinsTxtView = Utils.findRequiredViewAsType(source, R.id.ty_coins_earned_txt, "field 'mTYCoinsTxtView'", ExpandableView.class);
    target.mFocusedEditText = Utils.findRequiredViewAsType(source, R.id.dummy_text_view, "field 'mFocusedEditText'", EditText.class);
    target.pgOfferLayout = Utils.findRequiredViewAsType(source, R.id.pg_offer_layout, "field 'pgOfferLayout'", CardView.class);
    // Only a click handler is bound here; the description names a method and no field.
    view = Utils.findRequiredView(source, R.id.fare_title_layout, "method 'onFareTitleClick'");
    view7f0a01e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFareTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    BookingSummaryView target = this.target;
    // A second unbind fails loudly instead of touching views it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as spent even if a later step throws.
    this.target = null;

    target.mMainHeaderView = null;
    target.mBookingHeaderLayout = null;
    target.mBookingDescText = null;
    target.mBookingFareText = null;
    target.mBookingDetailsLayout = null;
    target.mFareDetailLayout = null;
    target.mBookButton = null;
    target.mTotalFareText = null;
    target.mOldFareText = null;
    target.unlockOffertext = null;
    target.instantCouponButton = null;
    target.removeDiscountLayout = null;
    target.instantDiscountLayout = null;
    target.mScrollView = null;
    target.mContentView = null;
    target.mReliabilityView = null;
    target.mTYCoinsLayout = null;
    target.mTYCoinsTxtView = null;
    target.mFocusedEditText = null;
    target.pgOfferLayout = null;

    // Listeners are removed through the saved references, because the matching target fields are
    // already null by this point.
    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
    view7f0a0226.setOnClickListener(null);
    view7f0a0226 = null;
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;

    // The parent's fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
