/*
 * Shows each PaymentMethodVO as a row with a radio button, name, optional subtitle and offer
 * label, and turns a tap on a row into a PAYMENT_METHOD_SELECTED event. updateView stores the
 * row's adapter position as the view tag. The click listener, created once per holder in
 * createView, reads that tag back to pick the item that dispatchOptionSelectionEvent sends through
 * AppModule.
 */
package com.renvofen.common.checkout.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

public class PaymentOptionAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<PaymentMethodVO, PaymentOptionAdapter.ViewHolder> {

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout parameters are not
        // resolved against the list.
        final ViewHolder holder = new ViewHolder(View.inflate(parent.getContext(), R.layout.payment_option_item_layout, null));
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set at bind time, because this listener is
                // created once and stays with the holder as it is rebound to other items.
                Integer position = (Integer) (v.getTag());
                holder.mRadionButton.setChecked(true);
                dispatchOptionSelectionEvent(position);
            }
        });
        return holder;
    }

    @Override
    protected void updateView(ViewHolder holder, PaymentMethodVO item) {
        holder.mMainView.setTag(holder.getAdapterPosition());
        holder.mLabel.setText(item.getmName());
        // Each bind unchecks the radio button because holders are reused; otherwise a row checked
        // earlier would still show as checked for a different item.
        holder.mRadionButton.setChecked(false);
        // A null or empty subtitle hides the view with GONE, so it takes no space in the row.
        if(item.getmSubtitle()!=null && !item.getmSubtitle().isEmpty()){
            holder.mSubtitle.setText(item.getmSubtitle());
            holder.mSubtitle.setVisibility(View.VISIBLE);
        }else{
            holder.mSubtitle.setVisibility(View.GONE);
        }
        if(item.getmHasOffer()){
            holder.mOfferLabel.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the offer label's space, so rows with and without an offer keep the
            // same layout.
            holder.mOfferLabel.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sends the item at that position under the key "DATA" in a CoreEvent named
     * "PAYMENT_METHOD_SELECTED"; any listener must use the same key and event name.
     */
    void dispatchOptionSelectionEvent(int position) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", get(position));
        AppModule.getmModule().dispatchEvent(new CoreEvent("PAYMENT_METHOD_SELECTED", args));
    }

    static class ViewHolder extends RecyclerAdapter.ViewHolder {
        View mMainView;
        AppCompatRadioButton mRadionButton;
        TextView mLabel;
        TextView mSubtitle;
        TextView mOfferLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView;
            mRadionButton = (AppCompatRadioButton) itemView.findViewById(R.id.option_radio_button);
            mLabel = (TextView) itemView.findViewById(R.id.payment_option_text);
            mSubtitle = (TextView) itemView.findViewById(R.id.payment_option_subtitle);
            mOfferLabel = (TextView) itemView.findViewById(R.id.has_offer_label);
        }
    }

}
