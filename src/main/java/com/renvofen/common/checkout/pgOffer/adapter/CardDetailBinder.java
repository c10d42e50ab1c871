/*
 * Binds the coupon group's header card as a manual coupon entry row with a text field, an apply
 * button and an error line. Each keystroke goes to the OnCardTextListener and is also stored in
 * the binder-wide couponText, which the apply button later passes to onSubmit. bindViewHolder sets
 * the error display from the item's revoked flag. OfferAdapter.setErrorForManualCouponField sets
 * that flag before it pushes the item back as the header card.
 */
package com.renvofen.common.checkout.pgOffer.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.CardpgOfferData;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class CardDetailBinder extends ItemBinder<CardpgOfferData, CardDetailBinder.ViewHolder> {
    private OfferAdapter.OnCardTextListener listener;
    /**
     * Holds the last text typed into any holder's coupon field. It is a single field on the
     * binder, shared by every holder, and its value is what onSubmit receives.
     */
    private String couponText;

    CardDetailBinder(OfferAdapter.OnCardTextListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_details, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, CardpgOfferData item) {
        // The layout also holds a UPI field, which this row always hides, showing only the coupon
        // field and its hint.
        holder.upiTextLayout.setVisibility(View.GONE);
        holder.couponInputLayout.setVisibility(View.VISIBLE);
        holder.couponHintLayout.setVisibility(View.VISIBLE);
        if (item.isRevoked()) {
            holder.couponInputLayout.setErrorEnabled(true);
            holder.errorTextView.setVisibility(View.VISIBLE);
            holder.errorTextView.setText(item.getmMessage());
            // Clearing the field fires the text watcher, so every bind sends onTextChanged("") to
            // the listener and leaves couponText empty.
            holder.editText.setText("");

        } else {
            holder.errorTextView.setVisibility(View.GONE);
            holder.couponInputLayout.setErrorEnabled(false);
            holder.couponInputLayout.setError("");
            holder.editText.setText("");

        }
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof CardpgOfferData;
    }

    public class ViewHolder extends ItemViewHolder<CardpgOfferData> {
        LinearLayout linearLayout;
        AppCompatEditText editText;
        TextInputLayout couponInputLayout,upiTextLayout;
        Button submitButton;
        TextView errorTextView;
        LinearLayout couponHintLayout;


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s.toString());
                // This value is read back by the submit button's click handler below.
                couponText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        public ViewHolder(View itemView, OfferAdapter.OnCardTextListener listener) {
            super(itemView);
            editText = itemView.findViewById(R.id.coupon_text);
            submitButton =itemView.findViewById(R.id.apply_coupon_button);
            linearLayout = itemView.findViewById(R.id.layout);
            couponInputLayout = itemView.findViewById(R.id.coupon_text_layout);
            upiTextLayout = itemView.findViewById(R.id.upi_text_layout);
            couponHintLayout = itemView.findViewById(R.id.coupon_text_hint);
            errorTextView = itemView.findViewById(R.id.set_error);
            // This reassigns the binder's listener, but createViewHolder passes that same
            // listener, so the value stays the same.
            CardDetailBinder.this.listener = listener;
            editText.addTextChangedListener(textWatcher);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardDetailBinder.this.listener.onSubmit(couponText);

                }
            });
        }

    }
}
