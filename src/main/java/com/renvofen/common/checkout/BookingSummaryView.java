/*
 * Renders the checkout booking summary from an OrderDetailVO. updateView decides whether the
 * payment-offer card shows and stores the RTC flag. It then rebuilds the trip card, the fare
 * breakdown and the book button, in that order. Each fee or discount row is shown only when its
 * amount is positive. User actions never change booking data here: they are sent as named
 * CoreEvents through AppModule for other code to handle. The trip-details expand state lives in
 * BookingSummaryViewState, so it survives restoreViewState.
 */
package com.renvofen.common.checkout;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.utils.ExpandableView;
import com.renvofen.utils.TagManagerUtil;

/**
 * This class is used to show booking summary view
 */

public class BookingSummaryView<VS extends BookingSummaryViewState> extends ProgressView<BookingSummaryViewState, OrderDetailVO> {
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.booking_description)
    TextView mBookingDescText;

    @BindView(R.id.old_fare)
    TextView mOldFareText;
    @BindView(R.id.booking_fare)
    TextView mBookingFareText;
    @BindView(R.id.total_fare)
    TextView mTotalFareText;
    @BindView(R.id.booking_header_layout)
    LinearLayout mBookingHeaderLayout;
    @BindView(R.id.booking_details)
    LinearLayout mBookingDetailsLayout;
    @BindView(R.id.content_view)
    View mContentView;
    /**
     * Focus target that onInflate asks for as soon as the layout is bound.
     */
    @BindView(R.id.dummy_text_view)
    EditText mFocusedEditText;
    @BindView(R.id.fare_detail_layout)
    LinearLayout mFareDetailLayout;
    @BindView(R.id.remove_discount_layout)
    RelativeLayout removeDiscountLayout;
    @BindView(R.id.book)
    Button mBookButton;
    @BindView(R.id.booking_summary_header_view)
    View mMainHeaderView;
    @BindView(R.id.reliability_layout)
    ExpandableView mReliabilityView;
    @BindView(R.id.ty_coins_earned_txt)
    ExpandableView mTYCoinsTxtView;
    @BindView(R.id.ty_coins_earned_view)
    CardView mTYCoinsLayout;
    @BindView(R.id.instant_discount_text)
     TextView instantCouponButton;
    @BindView(R.id.discount_title)
    TextView unlockOffertext;
    @BindView(R.id.get_discounts)
    RelativeLayout instantDiscountLayout;
    @BindView(R.id.pg_offer_layout)
    CardView pgOfferLayout;
    /**
     * Set by updateView before the fare breakdown is built; updateFareDetails reads it to choose
     * between the RTC fare fields and the regular ones, and to choose which fee rows may appear.
     */
    boolean isRtcBus;

    @Override
    public void restoreViewState(BookingSummaryViewState oldViewState) {
        // Visibility is derived from the restored expandedView, so it has to be re-applied after
        // the superclass restores the state.
        super.restoreViewState(oldViewState);
        updateBookingDetailsVisibility();
    }

    @Override
    protected View getContentView() {
        return mContentView;
    }

    @Override
    protected void initializeViewState() {
        mViewState = new BookingSummaryViewState();
    }

    @Override
    protected void onInflate() {
        // Adds the strike-through flag to the existing paint flags, so the pre-discount fare is
        // always drawn crossed out.
        mOldFareText.setPaintFlags(mOldFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Every check change on the reliability row goes through onReliabilityChecked, which
        // toggles its message and dispatches RELIABILITY_CHANGE_EVENT.
        mReliabilityView.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onReliabilityChecked(isChecked);
            }
        });
        mFocusedEditText.requestFocus();
    }

    @OnClick(R.id.fare_title)
    void onFareTitleClick() {
        // Toggles the fare breakdown panel; the arrow on the total fare points up while the panel
        // is open and down while it is closed.
        if (mFareDetailLayout.getVisibility() == View.GONE) {
            mFareDetailLayout.setVisibility(View.VISIBLE);
            mTotalFareText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
        } else {
            mFareDetailLayout.setVisibility(View.GONE);
            mTotalFareText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0);
        }
    }

    @OnClick(R.id.book)
    public void onBookClick() {
        // Sends no payload; whatever handles PROCEED_TO_PAYMENT_CLICK must already hold the order.
        CoreEvent baseEvent = new CoreEvent("PROCEED_TO_PAYMENT_CLICK", null);
        AppModule.getmModule().dispatchEvent(baseEvent);
    }

    @OnClick(R.id.booking_header_layout)
    void onBookingDetailClick(View view) {
        // Flips between DETAILS and NONE; any other value becomes DETAILS on the next click.
        mViewState.expandedView = mViewState.expandedView == BookingSummaryViewState.DETAILS ? BookingSummaryViewState.NONE : BookingSummaryViewState.DETAILS;
        updateBookingDetailsVisibility();
        // Analytics fire only on the switch into NONE, which opens the trip card, and only once
        // updateBookingDetails has set the route tag, for example "Pune - Goa".
        if (view.getTag() != null && mViewState.expandedView == BookingSummaryViewState.NONE)
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "route drop down selected", (String) view.getTag());
    }

    void updateBookingDetailsVisibility() {
        // DETAILS maps to GONE and NONE maps to VISIBLE, so the default DETAILS state starts with
        // the trip card hidden.
        int visible = mViewState.expandedView == BookingSummaryViewState.DETAILS ? View.GONE : View.VISIBLE;
        mBookingDetailsLayout.setVisibility(visible);
        updateDrawable(visible);
    }

    void updateDrawable(int visible) {
        // booking_fare is looked up inside the header layout; if it is absent the arrow is skipped
        // instead of throwing. VISIBLE gets the expand_less arrow on its left side.
        TextView fare = mBookingHeaderLayout.findViewById(R.id.booking_fare);
        int drawable = visible == View.VISIBLE ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp;
        if (fare != null) {
            fare.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    /**
     * A null order does nothing at all, so the book button keeps its previous enabled state. The
     * payment-offer card is hidden for RTC buses or when a coupon is applied, and shown otherwise.
     */
    public void updateView(OrderDetailVO orderDetail, boolean isRTCbus, boolean isCouponApplied) {
        if (orderDetail != null) {
            if (isRTCbus || isCouponApplied)
                pgOfferLayout.setVisibility(View.GONE);
            else
                pgOfferLayout.setVisibility(View.VISIBLE);
            // Must be stored before updateFareDetails runs, because that method branches on
            // isRtcBus throughout.
            isRtcBus=isRTCbus;
            updateBookingDetails(orderDetail);
            updateFareDetails(orderDetail);
            // Re-applies the current expand state to the freshly rebuilt trip card, together with
            // its arrow.
            updateBookingDetailsVisibility();
            mBookButton.setEnabled(true);
        }
    }


    public void updateBookingDetails(OrderDetailVO orderDetail) {
        String description = "";
        // Clears the previous trip card, so repeated updates never stack duplicates.
        mBookingDetailsLayout.removeAllViews();
        // type 1 is a bus booking
        if (orderDetail.getmType() == OrderDetailVO.BUS) {
            // For type 1 the booking VO is cast to BusBookingVO; any other type leaves the details
            // empty and the description blank.
            BusBookingVO busBookingVO = (BusBookingVO) orderDetail.getmBookingVO();
            View tripView = LayoutInflater.from(mView.getContext()).inflate(R.layout.bus_trip_detail_layout, mBookingDetailsLayout, false);
            // Hides the fare rows of the shared trip layout, since fares are shown in the separate
            // breakdown.
            tripView.findViewById(R.id.base_fare_text).setVisibility(View.GONE);
            tripView.findViewById(R.id.leavy_text).setVisibility(View.GONE);
            tripView.findViewById(R.id.toll_text).setVisibility(View.GONE);
            tripView.findViewById(R.id.reservation_text).setVisibility(View.GONE);
            ((TextView) tripView.findViewById(R.id.from_city)).setText(busBookingVO.getmFromCity());
            ((TextView) tripView.findViewById(R.id.to_city)).setText(busBookingVO.getmToCity());
            String fromTime = (busBookingVO.getmStartingTime() + ", " + busBookingVO.getmFromDate());
            ((TextView) tripView.findViewById(R.id.from_time)).setText(fromTime);
            String toTime = (busBookingVO.getmEndTime() + ", " + busBookingVO.getmToDate());
            ((TextView) tripView.findViewById(R.id.to_time)).setText(toTime);
            ((TextView) tripView.findViewById(R.id.operator_name)).setText(busBookingVO.getmCompanyName());
            // Stored on the header as the route label that onBookingDetailClick sends with its
            // analytics event.
            final String tag = busBookingVO.getmFromCity() + " - " + busBookingVO.getmToCity();
            mBookingHeaderLayout.setTag(tag);
            mBookingDetailsLayout.addView(tripView);
            int totalSeat = busBookingVO.getmPassengerList().size();
            // One passenger gives "Onward trip fare (1 seat)"; three give "Onward trip fare (3
            // seats)".
            description = "Onward trip fare " + "(" + totalSeat + " seat" + (totalSeat > 1 ? "s)" : ")");
        }
        mBookingDescText.setText(description);
    }

    void onReliabilityChecked(boolean isChecked) {
        // The reliability message shows only while the option is unchecked.
        if (isChecked)
            mView.findViewById(R.id.message_reliability).setVisibility(View.GONE);
        else
            mView.findViewById(R.id.message_reliability).setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        // The new checked state travels under the "DATA" key of RELIABILITY_CHANGE_EVENT.
        bundle.putBoolean("DATA", isChecked);
        CoreEvent baseEvent = new CoreEvent("RELIABILITY_CHANGE_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(baseEvent);
    }

    /**
     * Fills every fare row from the order's fare detail and sets the struck-through old fare, the
     * payable total and the book button label. Rows are shown or hidden on each call, so calling
     * it again with a new order replaces the previous breakdown.
     */
    public void updateFareDetails(OrderDetailVO orderDetail) {
        String rupee = mView.getContext().getString(R.string.label_rupee);
        // Made visible first; the else branch below hides them again when no coins are earned.
        mTYCoinsLayout.setVisibility(View.VISIBLE);
        mTYCoinsTxtView.setVisibility(View.VISIBLE);
        if (orderDetail.getmBookingVO().getmFareDetail().getmTyCoinsEarned() > 0) {
            mTYCoinsTxtView.setmHeaderText(Html.fromHtml(mView.getContext().getString(R.string.label_ty_coins_earned)));
            // The single img tag is resolved through the ImageGetter to the coin_stack drawable,
            // and the earned coin count is appended after a rupee label.
            mTYCoinsTxtView.setmFareText(Html.fromHtml("<img src=\"coin-stack.png\">", new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable d = mView.getContext().getResources().getDrawable(R.drawable.coin_stack);
                    // A drawable from an ImageGetter needs explicit bounds to take up space in the
                    // text; intrinsic size is used.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            }, null), "  " + rupee + orderDetail.getmBookingVO().getmFareDetail().getmTyCoinsEarned());
        } else {
            mTYCoinsLayout.setVisibility(View.GONE);
            mTYCoinsTxtView.setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().ismShowSuperReliability()) {
            mReliabilityView.setVisibility(View.VISIBLE);
            int fee = orderDetail.getmBookingVO().getmFareDetail().getmInsuranceFeeForSelectedSeats();
            mReliabilityView.setmFareText(rupee + fee);
            mReliabilityView.setmHeaderText(Html.fromHtml(mView.getContext().getString(R.string.label_i_want_reliability)));
            // The checkbox follows the server: a positive insurance fee means checked. setChecked
            // is called only when the state differs, so the listener sees no redundant change.
            if (orderDetail.getmBookingVO().getmFareDetail().getmInsuranceFee() > 0) {
                if (!mReliabilityView.isChecked())
                    mReliabilityView.setChecked(true);
            } else {
                if (mReliabilityView.isChecked())
                    mReliabilityView.setChecked(false);
            }
        } else {
            // When reliability isn't offered, the row and its message are hidden and the box is
            // forced unchecked.
            mReliabilityView.setVisibility(View.GONE);
            mReliabilityView.setChecked(false);
            mView.findViewById(R.id.message_reliability).setVisibility(View.GONE);
        }
        int oldFare = 0;
        int totalDiscount = 0;
        String exclusiveOfferText = "";
        if (isRtcBus) {
            // The sum exceeds the discount only when the RTC payable fare is positive. Example:
            // payable 400 with discount 50 gives a total discount of 50 and an old fare of 450.
            if ((orderDetail.getmBookingVO().getRtcPayableFare() + orderDetail.getmBookingVO().getApplicableExclusiveDiscountRtc()) > orderDetail.getmBookingVO().getApplicableExclusiveDiscountRtc()) {
                totalDiscount = orderDetail.getmBookingVO().getApplicableExclusiveDiscountRtc();
                oldFare = orderDetail.getmBookingVO().getRtcPayableFare() + totalDiscount;
                exclusiveOfferText = totalDiscount + "";
            } else {
                // When the RTC payable fare is zero or less, the whole sum counts as discount and
                // the old fare equals it. Example: payable 0 with discount 120 gives 120 for both.
                totalDiscount = orderDetail.getmBookingVO().getRtcPayableFare() + orderDetail.getmBookingVO().getApplicableExclusiveDiscountRtc();
                oldFare = totalDiscount;
                exclusiveOfferText = rupee + orderDetail.getmBookingVO().getApplicableExclusiveDiscountRtc();
            }
        } else {
            // Example: a total discount of 50 and a payable fare of 450 give a struck-through old
            // fare of 500.
            totalDiscount = orderDetail.getmBookingVO().getmTotalDiscount();
            oldFare = totalDiscount + orderDetail.getmBookingVO().getmPayableFare();
            exclusiveOfferText = rupee + orderDetail.getmBookingVO().getApplicableExclusiveDiscount();
        }
        // The old fare and the discount section appear only when there is a positive discount.
        if (totalDiscount > 0) {
            mOldFareText.setVisibility(View.VISIBLE);
            mOldFareText.setText(rupee + oldFare);
            mView.findViewById(R.id.discount_layout).setVisibility(View.VISIBLE);
            ExpandableView discountLayout = (ExpandableView) mView.findViewById(R.id.discount_layout);
            discountLayout.setmFareText(rupee + totalDiscount);
            // Removes the previous breakdown rows before the rows for the current order are added.
            discountLayout.clearAllExpandViewChild();
            if (orderDetail.getmBookingVO().getmFareDetail().getmTyCoinsDisoount() > 0) {
                View couponLayout = LayoutInflater.from(discountLayout.getContext()).inflate(R.layout.fare_break_up_item_layout, discountLayout.getmDescriptionView(), false);
                ((AppCompatTextView) couponLayout.findViewById(R.id.fare_title)).setText(R.string.label_ty_coins_redeemed);
                ((TextView) couponLayout.findViewById(R.id.fare_text)).setText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmTyCoinsDisoount());
                discountLayout.addExpandViewItem(couponLayout);

            }
            if (orderDetail.getmBookingVO().getmFareDetail().getmCouponDiscountAmount() > 0) {
                View couponLayout = LayoutInflater.from(discountLayout.getContext()).inflate(R.layout.fare_break_up_item_layout, discountLayout.getmDescriptionView(), false);
                ((AppCompatTextView) couponLayout.findViewById(R.id.fare_title)).setText(R.string.label_coupon);
                ((TextView) couponLayout.findViewById(R.id.fare_text)).setText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmCouponDiscountAmount());
                discountLayout.showExpandedDiscountPgOffer(1);
                discountLayout.addExpandViewItem(couponLayout);

            }
            if (orderDetail.getmBookingVO().getmFareDetail().getmExclusiveDiscount() > 0) {
                View exclusiveLayout = LayoutInflater.from(discountLayout.getContext()).inflate(R.layout.fare_break_up_item_layout, discountLayout.getmDescriptionView(), false);
                ((AppCompatTextView) exclusiveLayout.findViewById(R.id.fare_title)).setText(R.string.label_exclusive_offer);
                ((TextView) exclusiveLayout.findViewById(R.id.fare_text)).setText(exclusiveOfferText);
                discountLayout.addExpandViewItem(exclusiveLayout);
            }
            if (orderDetail.getmBookingVO().getmFareDetail().getmPrivilegeDiscount() > 0) {
                View exclusiveLayout = LayoutInflater.from(discountLayout.getContext()).inflate(R.layout.fare_break_up_item_layout, discountLayout.getmDescriptionView(), false);
                ((AppCompatTextView) exclusiveLayout.findViewById(R.id.fare_title)).setText(R.string.label_privilege);
                ((TextView) exclusiveLayout.findViewById(R.id.fare_text)).setText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmPrivilegeDiscount());
                discountLayout.addExpandViewItem(exclusiveLayout);
            }
            ((ExpandableView) mView.findViewById(R.id.discount_layout)).setOnExpandChangeListener(new ExpandableView.OnExpandChangeListener() {
                @Override
                public void onExpand() {
                    TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Discount expanded", "");
                }

                @Override
                public void onCollapse() {

                }
            });
        } else {
            mView.findViewById(R.id.discount_layout).setVisibility(View.GONE);
            mOldFareText.setVisibility(View.GONE);
        }

        // Each charge below follows one rule: its row is visible with a rupee amount when the
        // value is positive, and hidden otherwise.
        if (orderDetail.getmBookingVO().getmFareDetail().getmLoyaltyPaid() > 0) {
            mView.findViewById(R.id.loyalty_paid_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.loyalty_paid_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmLoyaltyPaid());
        } else {
            mView.findViewById(R.id.loyalty_paid_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmTransactionFee() > 0) {
            mView.findViewById(R.id.transaction_fee_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.transaction_fee_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmTransactionFee());
        } else {
            mView.findViewById(R.id.transaction_fee_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmPgFee() > 0) {
            mView.findViewById(R.id.pg_fee_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.pg_fee_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmPgFee());
        } else {
            mView.findViewById(R.id.pg_fee_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmReservationFee() > 0) {
            mView.findViewById(R.id.reservation_fee_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.reservation_fee_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmReservationFee());
        } else {
            mView.findViewById(R.id.reservation_fee_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmTollFee() > 0) {
            mView.findViewById(R.id.toll_fee_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.toll_fee_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmTollFee());
        } else {
            mView.findViewById(R.id.toll_fee_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmLevyFee() > 0) {
            mView.findViewById(R.id.levy_fee_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.levy_fee_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmLevyFee());
        } else {
            mView.findViewById(R.id.levy_fee_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmServiceFee() > 0) {
            mView.findViewById(R.id.service_fee_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.service_fee_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmServiceFee());
        } else {
            mView.findViewById(R.id.service_fee_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getmServiceTax() > 0) {
            mView.findViewById(R.id.service_tax_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.service_tax_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmServiceTax());
            ((ExpandableView) mView.findViewById(R.id.service_tax_layout)).setOnExpandChangeListener(new ExpandableView.OnExpandChangeListener() {
                @Override
                public void onExpand() {
                    TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Service tax expaned", "");

                }

                @Override
                public void onCollapse() {

                }
            });
        } else {
            mView.findViewById(R.id.service_tax_layout).setVisibility(View.GONE);
        }
        // Other charges appear only for non-RTC buses, and concession charges only for RTC buses.
        if (orderDetail.getmBookingVO().getmFareDetail().getmOtherCharges() > 0 && !isRtcBus) {
            mView.findViewById(R.id.other_charges_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.other_charges_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getmOtherCharges());
        } else {
            mView.findViewById(R.id.other_charges_layout).setVisibility(View.GONE);
        }
        if (orderDetail.getmBookingVO().getmFareDetail().getConcessionCharges() > 0 && isRtcBus) {
            mView.findViewById(R.id.concession_layout).setVisibility(View.VISIBLE);
            ((ExpandableView) mView.findViewById(R.id.concession_layout)).setmFareText(rupee + orderDetail.getmBookingVO().getmFareDetail().getConcessionCharges());
        } else {
            mView.findViewById(R.id.concession_layout).setVisibility(View.GONE);
        }

        // The booking fare text shows the gross total; the total_fare text shows the payable
        // amount, with zero or negative amounts shown as zero.
        String fareText = rupee + orderDetail.getmBookingVO().getmFareDetail().getmTotalFare();
        String payableText;
        if (isRtcBus) {
            payableText = orderDetail.getmBookingVO().getRtcPayableFare() > 0 ? (rupee + orderDetail.getmBookingVO().getRtcPayableFare()) : (rupee + "0");
        } else {
            payableText = orderDetail.getmBookingVO().getmPayableFare() > 0 ? (rupee + orderDetail.getmBookingVO().getmPayableFare()) : (rupee + "0");
        }
        mBookingFareText.setText(fareText);
        ((TextView) mView.findViewById(R.id.total_fare)).setText(payableText);
        String buttonText;
        // A payable fare of exactly zero gives the book label; any other value gives the
        // choose-payment-method label.
        if (isRtcBus)
            buttonText = orderDetail.getmBookingVO().getRtcPayableFare() == 0 ? mView.getContext().getString(R.string.label_book) : mView.getContext().getString(R.string.label_choose_payment_method);
        else
            buttonText = orderDetail.getmBookingVO().getmPayableFare() == 0 ? mView.getContext().getString(R.string.label_book) : mView.getContext().getString(R.string.label_choose_payment_method);
        mBookButton.setText(buttonText);
    }

    @Override
    protected String getRetryEventName() {
        // Event dispatched when the progress view's retry is used, to reload the order.
        return "LOAD_ORDER_DETAIL";
    }

    void showCouponLoading() {
    }

    /**
     * visible shows the instant-discount prompt and hides remove-coupon; false does the reverse.
     * It overwrites the button text set by updateFareDetails, so its result holds only until the
     * next fare update.
     */
    void showCouponMessage(String message, boolean visible, String bankName) {

        if (visible) {
            removeDiscountLayout.setVisibility(View.GONE);
            instantDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            removeDiscountLayout.setVisibility(View.VISIBLE);
            instantDiscountLayout.setVisibility(View.GONE);
        }
        unlockOffertext.setText(message);
        // An empty bank name gives "PAY NOW"; otherwise the bank is named on the button.
        if (bankName.isEmpty())
            mBookButton.setText("PAY NOW");
        else {
            mBookButton.setText("PAY USING " + bankName);
        }
    }

    void hideCouponLoading() {

    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as not consumed.
        return false;
    }

    @OnClick(R.id.get_discounts)
    void onGetDiscountClick() {
        // Opens the payment-offer list through an event with no payload.
        CoreEvent baseEvent = new CoreEvent("GO_TO_PG_OFFERS", null);
        AppModule.getmModule().dispatchEvent(baseEvent);
    }

    @OnClick(R.id.remove_coupon)
    void removeCouponButton() {
        // Coupon removal is left to whatever handles REMOVE_COUPON_CLICK_EVENT; this view changes
        // nothing here.
        CoreEvent baseEvent = new CoreEvent("REMOVE_COUPON_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(baseEvent);
    }

    void showHeaderView(boolean show) {
        // Shows or removes the top summary header; GONE also frees its layout space.
        int viewState = show ? View.VISIBLE : View.GONE;
        mMainHeaderView.setVisibility(viewState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.booking_summary_layout;
    }

}
