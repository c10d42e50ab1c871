/*
 * Renders payment options as selectable, expandable rows, each showing a name, a subtitle and a
 * fare in USD or INR, plus an offer block when the option carries one. Both fare labels are
 * formatted once in the constructor and reused for every row. Tapping a row dispatches a selection
 * event and may toggle its terms. The owner then calls setmSelectedOption, which stores the chosen
 * option and redraws all rows so that only the row with the matching name is highlighted. Row
 * positions travel from updateView to the click listeners through view tags.
 */
package com.renvofen.common.checkout.payment.international;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

public class InternationalOptionAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<PaymentOptionVO, InternationalOptionAdapter.ViewHolder> {

    /**
     * The option whose row is drawn as selected. Rows are matched against it by name, ignoring
     * case, not by identity.
     */
    PaymentOptionVO mSelectedOption;
    /**
     * Fare labels already filled from string resources, so updateView only assigns them.
     */
    String mUsdFare, mInrFare;

    /**
     * Takes INR first and USD second. Each double becomes text by string concatenation, so 1499.0
     * becomes "1499.0" before it fills the resource placeholder.
     */
    public InternationalOptionAdapter(double mInrFare, double mUsdFare) {
        this.mUsdFare = AppModule.getmModule().getString(R.string.label_amount_usd, "" + mUsdFare);
        this.mInrFare = AppModule.getmModule().getString(R.string.label_amount_inr, "" + mInrFare);
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.international_option_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position that updateView stored on this view, so a row must have been
                // bound before its click can resolve an item.
                int position = (int) v.getTag();
                dispatchOptionSelectionEvent(position);
                PaymentOptionVO item = get(position);
                // A row tap expands only options that have an offer, while the indicator below
                // toggles any row.
                if (item.getmOffer() != null)
                    item.setmExpanded(!item.ismExpanded());
                // Redraws every row so that both the toggled row and any change of selection are
                // repainted.
                notifyDataSetChanged();

            }
        });
        viewHolder.mExpandIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                PaymentOptionVO item = get(position);
                item.setmExpanded(!item.ismExpanded());
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    protected void updateView(ViewHolder viewHolder, PaymentOptionVO data) {

        // Tags feed the click listeners and are refreshed on every bind, because recycled holders
        // move between positions.
        viewHolder.mMainView.setTag(viewHolder.position);
        viewHolder.mTitle.setText(data.getmName());

        // The type must be non-null. A "paypal_int" row gets the USD label and every other type
        // gets the INR label.
        if(data.getmType().equals("paypal_int")){
            viewHolder.mSubTitle.setText(R.string.message_currencies_supported);

            viewHolder.mFareText.setText(mUsdFare);
        } else{
            viewHolder.mSubTitle.setText(R.string.message_only_for_indian);
            viewHolder.mFareText.setText(mInrFare);
        }


        // When a selection exists, its name must be non-null for this comparison.
        if (mSelectedOption != null && mSelectedOption.getmName().equalsIgnoreCase(data.getmName())) {
            viewHolder.mMainView.setSelected(true);
            viewHolder.mCheckbox.setVisibility(View.VISIBLE);
            if (data.getmOffer() != null) {
                viewHolder.mTnCText.setVisibility(View.VISIBLE);

            }
        } else {
            viewHolder.mTnCText.setVisibility(View.GONE);
            viewHolder.mMainView.setSelected(false);
            viewHolder.mCheckbox.setVisibility(View.INVISIBLE);

        }

        if (data.getmOffer() != null) {
            viewHolder.mOfferView.setVisibility(View.VISIBLE);
            viewHolder.mOfferTitle.setText(data.getmOffer().getmTitle());
            viewHolder.mOfferSubTitle.setText(data.getmOffer().getmSubTitle());
            viewHolder.mTnCText.setText((data.getmOffer().getmFormattedTnC()));
            viewHolder.mMainView.setBackgroundResource(R.drawable.payment_offer_selector);
        } else {
            viewHolder.mMainView.setBackgroundResource(R.drawable.payment_offer_selector);
            viewHolder.mOfferView.setVisibility(View.GONE);
            viewHolder.mTnCText.setVisibility(View.GONE);
        }

        viewHolder.mExpandIndicator.setTag(viewHolder.position);
        // This block runs last and sets the terms text in both branches, so expansion decides
        // whether the terms are finally shown, whatever the selection and offer blocks set before.
        if (data.ismExpanded()) {
            viewHolder.mExpandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
            viewHolder.mTnCText.setVisibility(View.VISIBLE);
            viewHolder.headerTerms.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mExpandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
            viewHolder.mTnCText.setVisibility(View.GONE);
            viewHolder.headerTerms.setVisibility(View.GONE);

        }
    }

    public static class ViewHolder extends RecyclerAdapter.ViewHolder {

        View mMainView, mOfferView;
        AppCompatImageView mExpandIndicator;
        TextView mTitle, mSubTitle, mFareText, mCheckbox, mTnCText, mOfferTitle, mOfferSubTitle;
        RelativeLayout offerLayout;
        TextView headerTerms;

        /**
         * mOfferView and offerLayout both resolve to the same offer_layout view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView.findViewById(R.id.main_layout);
            mCheckbox = itemView.findViewById(R.id.checkbox);
            mOfferView = itemView.findViewById(R.id.offer_layout);
            mTnCText = itemView.findViewById(R.id.tnc_text_view);
            mOfferTitle = itemView.findViewById(R.id.offer_title);
            mOfferSubTitle = itemView.findViewById(R.id.offer_subtitle);
            mExpandIndicator = itemView.findViewById(R.id.expand_indicator);
            mSubTitle = itemView.findViewById(R.id.subtitle_text);
            mFareText = itemView.findViewById(R.id.fare_text);
            mTitle = itemView.findViewById(R.id.title_text);
            offerLayout = itemView.findViewById(R.id.offer_layout);
            headerTerms =itemView.findViewById(R.id.heading_t_n_c);
        }
    }

    public PaymentOptionVO getmSelectedOption() {
        return mSelectedOption;
    }

    /**
     * Redraws every row so that the previously selected row also loses its highlight.
     */
    public void setmSelectedOption(PaymentOptionVO mSelectedOption) {
        this.mSelectedOption = mSelectedOption;
        notifyDataSetChanged();
    }

    /**
     * Sends the row's option under "DATA" in a "PAYMENT_OPTION_SELECTED" event through AppModule.
     * Nothing is sent when get returns null for the position.
     */
    void dispatchOptionSelectionEvent(int position) {
        Bundle args = new Bundle();
        if (get(position) != null) {
            args.putParcelable("DATA", get(position));
            CoreEvent coreEvent = new CoreEvent("PAYMENT_OPTION_SELECTED", args);
            AppModule.getmModule().dispatchEvent(coreEvent);
        }
    }
}
