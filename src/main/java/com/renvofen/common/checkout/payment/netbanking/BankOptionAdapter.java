/*
 * Renders payment options (banks or wallets) as rows with a checkbox for the selected option and
 * an expandable offer section. createView wires click listeners that read the row position from a
 * view tag, and updateView writes those tags and rebuilds every row from mSelectedOption and the
 * item's expanded flag. A row tap dispatches a PAYMENT_OPTION_SELECTED event carrying the item.
 * setmSelectedOption stores the selection and redraws all rows; NetbankingOptionFragment calls it
 * for both of its adapters.
 */
package com.renvofen.common.checkout.payment.netbanking;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

public class BankOptionAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<PaymentOptionVO, BankOptionAdapter.ViewHolder> {

    /**
     * Matched to rows by name, ignoring case, not by identity; null leaves every row unselected.
     */
    PaymentOptionVO mSelectedOption;

    public BankOptionAdapter() {

    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.netbanking_bank_item_layout, parent, false));
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag that updateView writes on each bind, so one
                // listener per holder stays correct after the holder is recycled to another
                // position.
                int optionPosition = (int) v.getTag();
                dispatchOptionSelectionEvent(optionPosition);
                PaymentOptionVO option = get(optionPosition);
                // Only options with an offer toggle expansion on a row tap; for other options the
                // tap just selects.
                if(option.getmOffer()!=null) {
                    option.setmExpanded(!option.ismExpanded());
                }
                // A full redraw is needed because a selection also changes the previously selected
                // row, which must lose its checkmark.
                notifyDataSetChanged();
            }
        });
        holder.mExpandIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tag is written in updateView from holder.position, not from
                // getAdapterPosition as the main row's tag is.
                int optionPosition = (int) v.getTag();
                PaymentOptionVO option = get(optionPosition);
                option.setmExpanded(!option.ismExpanded());
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    protected void updateView(ViewHolder holder, PaymentOptionVO item) {
        holder.mMainView.setTag(holder.getAdapterPosition());
        holder.mLabel.setText(item.getmName());
        // Two options with the same name, differing only in case, would both show as selected.
        if(mSelectedOption != null && mSelectedOption.getmName().equalsIgnoreCase(item.getmName())) {
            holder.mMainView.setSelected(true);
            holder.mCheckbox.setVisibility(View.VISIBLE);
            holder.mCheckbox.setChecked(true);
            // These icon and text settings are overwritten by the expanded check at the end of
            // this method.
            if(item.getmOffer() != null) {
                holder.mExpandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
                holder.mTnCText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mExpandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
            holder.mTnCText.setVisibility(View.GONE);
            holder.mMainView.setSelected(false);
            holder.mCheckbox.setChecked(false);
            holder.mCheckbox.setVisibility(View.INVISIBLE);
            // Every unselected row has its expanded flag cleared on each bind, so after a redraw
            // only the selected row can remain expanded.
            item.setmExpanded(false);
        }
        if(item.getmOffer()!=null) {
            holder.mOfferView.setVisibility(View.VISIBLE);
            holder.mOfferTitle.setText(item.getmOffer().getmTitle());
            holder.mOfferSubTitle.setText(item.getmOffer().getmSubTitle());
            holder.mTnCText.setText(item.getmOffer().getmFormattedTnC());
            holder.offerSelectedLayout.setBackgroundResource(R.drawable.payment_offer_selector);
            holder.mLabel.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.mMainView.setBackgroundResource(R.drawable.bank_option_bg);
            holder.mOfferView.setVisibility(View.GONE);
            holder.mTnCText.setVisibility(View.GONE);
            holder.mLabel.setTypeface(Typeface.DEFAULT);
        }

        holder.mExpandIndicator.setTag(holder.position);
        // The final icon and T&C visibility come from the expanded flag, overriding what the
        // branches above set.
        if(item.ismExpanded()) {
            holder.mExpandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
            holder.mTnCText.setVisibility(View.VISIBLE);
        } else {
            holder.mExpandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
            holder.mTnCText.setVisibility(View.GONE);
        }

    }

    void dispatchOptionSelectionEvent(int optionPosition) {
        Bundle bundle = new Bundle();
        // A null item sends no event.
        if(get(optionPosition)!=null) {
            // Receivers find the selected option under the key "DATA"; putParcelable requires
            // PaymentOptionVO to be Parcelable.
            bundle.putParcelable("DATA", get(optionPosition));
            AppModule.getmModule().dispatchEvent(new CoreEvent("PAYMENT_OPTION_SELECTED", bundle));
        }
    }

    public PaymentOptionVO getmSelectedOption() {
        return mSelectedOption;
    }

    /**
     * Redraws all rows so the old selection is unchecked and the new one checked.
     */
    public void setmSelectedOption(PaymentOptionVO mSelectedOption) {
        this.mSelectedOption = mSelectedOption;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's widgets, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerAdapter.ViewHolder {
        AppCompatCheckBox mCheckbox;
        TextView mLabel;
        View mMainView;
        View mOfferView;
        TextView mTnCText;
        TextView mOfferTitle;
        TextView mOfferSubTitle;
        AppCompatImageView mExpandIndicator;
        LinearLayout offerSelectedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView.findViewById(R.id.main_layout);
            mCheckbox = itemView.findViewById(R.id.checkbox);
            mLabel = itemView.findViewById(R.id.bank_name);
            mOfferView = itemView.findViewById(R.id.offer_layout);
            mTnCText = itemView.findViewById(R.id.tnc_text_view);
            mOfferTitle = itemView.findViewById(R.id.offer_title);
            mOfferSubTitle = itemView.findViewById(R.id.offer_subtitle);
            mExpandIndicator = itemView.findViewById(R.id.expand_indicator);
            offerSelectedLayout = itemView.findViewById(R.id.offer_background);
        }
    }
}
