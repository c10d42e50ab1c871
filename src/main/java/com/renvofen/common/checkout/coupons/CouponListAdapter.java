/*
 * Shows a list of offers as coupon rows, each with a radio button and a terms section the user can
 * open and close. createView inflates a row and wires a click handler. The handler records the
 * tapped coupon code, redraws every row and dispatches a CoreEvent under the event name given to
 * the constructor. updateView binds one offer and checks the radio button when the offer's code
 * matches the shared selected code. The item count comes from the size passed in, not from the
 * length of the list.
 */
package com.renvofen.common.checkout.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.bus.vo.OfferVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.List;

public class CouponListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<OfferVO, CouponListAdapter.ViewHolder> {

    /**
     * Count reported to the RecyclerView. It is set once in the constructor and never recomputed
     * from the data list.
     */
    int mSize;
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    LayoutInflater mInflater;
    String mClickEventName;
    /**
     * Code of the chosen coupon. It starts as an empty string, is set by row clicks or the setter,
     * and is compared case-insensitively in updateView.
     */
    String mSelectedCouponCode;

    public CouponListAdapter(int size, List<OfferVO> dataList, String eventName) {
        mSize = size;
        setmDataprovider(dataList);
        this.mClickEventName = eventName;
        mSelectedCouponCode = "";
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.checkout_coupon_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder. It finds its offer through the view tag set in
        // updateView, so a recycled row acts on whichever offer is bound to it now.
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferVO vo = (OfferVO) v.getTag();
                mSelectedCouponCode = vo.getmCouponCode();
                // Rebinding every row clears the previously checked radio button and checks the
                // new one, since only updateView sets the checked state.
                CouponListAdapter.this.notifyDataSetChanged();

                // Listeners of mClickEventName receive IS_CLICKED as true and the chosen code
                // under DATA.
                Bundle data = new Bundle();
                data.putBoolean("IS_CLICKED", true);
                data.putString("DATA", mSelectedCouponCode);
                CoreEvent event = new CoreEvent(mClickEventName, data);
                AppModule.getmModule().dispatchEvent(event);

            }
        });
        return holder;
    }


    @Override
    protected void updateView(final ViewHolder viewHolder, final OfferVO offerVO) {
        // An offer that isn't applicable gets the overlay and disabled controls. Its terms flag is
        // forced to false on the offer itself, so the terms stay closed on later binds too.
        if (offerVO.ismApplicable()) {
            viewHolder.mOverlayView.setVisibility(View.GONE);
            viewHolder.mTnCOpenLabel.setEnabled(true);
            viewHolder.mMainView.setEnabled(true);
        } else {
            viewHolder.mOverlayView.setVisibility(View.VISIBLE);
            viewHolder.mMainView.setEnabled(false);
            viewHolder.mTnCOpenLabel.setEnabled(false);
            offerVO.setmTnCOpen(false);
        }

        // The tag is what the click listener in createView reads to find the offer.
        viewHolder.mMainView.setTag(offerVO);
        if (offerVO.getmCouponCode() != null && !offerVO.getmCouponCode().isEmpty()) {
            viewHolder.mCouponCode.setVisibility(View.VISIBLE);
            viewHolder.mCouponCode.setText(offerVO.getmCouponCode());
        } else {
            viewHolder.mCouponCode.setVisibility(View.GONE);
        }

        String title = offerVO.getmText1();
        viewHolder.mCouponTitle.setText(title);
        viewHolder.mCouponDesc.setText(offerVO.getmSubtitle());
        viewHolder.mTnCText.setText(offerVO.getmTnC());

        // A new listener is set on every bind because it captures this particular offer and
        // holder. It flips the visibility at once and then toggles the offer's flag, so the block
        // below restores the same state when the row is rebound.
        viewHolder.mTnCOpenLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!offerVO.ismTnCOpen()) {
                    viewHolder.mTnCLabel.setVisibility(View.VISIBLE);
                    viewHolder.mTnCText.setVisibility(View.VISIBLE);
                    viewHolder.mTnCOpenLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                } else {
                    viewHolder.mTnCLabel.setVisibility(View.GONE);
                    viewHolder.mTnCText.setVisibility(View.GONE);
                    viewHolder.mTnCOpenLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0);
                }
                offerVO.setmTnCOpen(!offerVO.ismTnCOpen());
            }
        });

        // A recycled holder may still show the previous offer's terms state, so visibility is
        // always reset from this offer's flag.
        if (offerVO.ismTnCOpen()) {
            viewHolder.mTnCLabel.setVisibility(View.VISIBLE);
            viewHolder.mTnCText.setVisibility(View.VISIBLE);
            viewHolder.mTnCOpenLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
        } else {
            viewHolder.mTnCLabel.setVisibility(View.GONE);
            viewHolder.mTnCText.setVisibility(View.GONE);
            viewHolder.mTnCOpenLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0);
        }

        // For example, a selected code "SAVE10" checks an offer whose code is "save10". An offer
        // with a null code is never checked.
        viewHolder.mRadioButton.setChecked(mSelectedCouponCode != null && mSelectedCouponCode.equalsIgnoreCase(offerVO.getmCouponCode()));
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    public String getmSelectedCouponCode() {
        return mSelectedCouponCode;
    }

    /**
     * No refresh is triggered here, so the new value shows only when rows are next bound.
     */
    public void setmSelectedCouponCode(String mSelectedCouponCode) {
        this.mSelectedCouponCode = mSelectedCouponCode;
    }

    /**
     * Looks up the row's child views once, at creation. mTnCOpenLabel is the tappable toggle, and
     * mTnCLabel is the heading shown together with the terms text.
     */
    static class ViewHolder extends RecyclerAdapter.ViewHolder {

        View mOverlayView;
        View mMainView;
        TextView mCouponCode;
        TextView mCouponTitle;
        TextView mTnCText;
        TextView mTnCOpenLabel;
        View mTnCLabel;
        RadioButton mRadioButton;
        TextView mCouponDesc;

        public ViewHolder(View itemView) {
            super(itemView);

            mOverlayView = itemView.findViewById(R.id.overlay_view);
            mMainView = itemView.findViewById(R.id.main_layout);
            mCouponCode = (TextView) itemView.findViewById(R.id.coupon_code);
            mCouponTitle = (TextView) itemView.findViewById(R.id.coupon_title);
            mCouponDesc = (TextView) itemView.findViewById(R.id.coupon_desc_text);
            mTnCText = (TextView) itemView.findViewById(R.id.coupon_tnc_text);
            mTnCOpenLabel = (TextView) itemView.findViewById(R.id.tnc_label);

            mTnCLabel = itemView.findViewById(R.id.coupon_tnc_label);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.coupon_radio_button);
        }
    }
}
