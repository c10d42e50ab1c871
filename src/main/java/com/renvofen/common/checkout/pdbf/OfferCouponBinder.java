/*
 * Renders OfferCouponVO rows with code, title, description and a radio button. A tap anywhere on
 * the row toggles that item's selection in the owning adapter. The radio button only mirrors the
 * selection state, which is read on each bind. The terms-and-conditions views are hidden on every
 * bind.
 */
package com.renvofen.common.checkout.pdbf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ahamed.multiviewadapter.BaseViewHolder;
import com.ahamed.multiviewadapter.ItemBinder;
import com.ahamed.multiviewadapter.ItemViewHolder;
import com.renvofen.R;

public class OfferCouponBinder extends ItemBinder<OfferCouponVO, OfferCouponBinder.ViewHolder> {

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.checkout_coupon_item, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, OfferCouponVO item) {
        // The code shows only when it is non-null and non-empty. The GONE branch matters because
        // recycled rows may still be visible from a previous item.
        if (item.getmCouponCode() != null && !item.getmCouponCode().isEmpty()) {
            holder.mCouponCode.setVisibility(View.VISIBLE);
            holder.mCouponCode.setText(item.getmCouponCode());
        } else
            holder.mCouponCode.setVisibility(View.GONE);
        holder.mCouponTitle.setText(item.getmTitle());
        holder.mCouponDesc.setText(item.getmDesc());

        // These are hidden regardless of the item's isTnCOpen flag.
        holder.mTnCOpenLabel.setVisibility(View.GONE);
        holder.mTnCText.setVisibility(View.GONE);
        holder.mTnCLabel.setVisibility(View.GONE);

        // The radio's checked state comes from the adapter's selection, so a notifyDataSetChanged
        // redraws it correctly.
        holder.mRadioButton.setChecked(holder.isItemSelected());
    }

    /**
     * The adapter uses this check to send OfferCouponVO items, and no others, to this binder.
     */
    @Override
    public boolean canBindData(Object item) {
        return item instanceof OfferCouponVO;
    }

    public static class ViewHolder extends BaseViewHolder<OfferCouponVO> {

        View mOverlayView;
        View mMainView;

        TextView mCouponCode;
        TextView mCouponTitle;
        TextView mCouponDesc;
        TextView mTnCText;
        TextView mTnCOpenLabel;
        View mTnCLabel;

        RadioButton mRadioButton;

        public ViewHolder(View itemView) {
            super(itemView);

            mOverlayView = itemView.findViewById(R.id.overlay_view);
            mMainView = itemView.findViewById(R.id.main_layout);
            mCouponCode = itemView.findViewById(R.id.coupon_code);
            mCouponTitle = itemView.findViewById(R.id.coupon_title);
            mCouponDesc = itemView.findViewById(R.id.coupon_desc_text);
            mTnCText = itemView.findViewById(R.id.coupon_tnc_text);
            mTnCOpenLabel = itemView.findViewById(R.id.tnc_label);
            mTnCLabel = itemView.findViewById(R.id.coupon_tnc_label);
            mRadioButton = itemView.findViewById(R.id.coupon_radio_button);

            // Row taps go through the adapter's selection logic. Under CouponAdapter's single
            // selection mode, selecting one coupon replaces the previous one.
            setItemClickListener(new ItemViewHolder.OnItemClickListener<OfferCouponVO>() {
                @Override
                public void onItemClick(View view, OfferCouponVO item) {
                    toggleItemSelection();
                }
            });

            // These states are set once, when the row is created, and are not changed in bind, so
            // every row appears enabled.
            mOverlayView.setVisibility(View.GONE);
            mTnCOpenLabel.setEnabled(true);
            mMainView.setEnabled(true);
        }

    }
}
