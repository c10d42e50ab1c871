/*
 * Renders one Discount offer as a selectable row with a title, a description, a terms link and a
 * submit button. For offers that need a value, it adds an input box with a verify button. Taps and
 * submits go to OnMainLayoutClickedListener and OnTermsClickedListener along with the item and its
 * adapter position. For card-number offers, the text watcher checks validity on each change,
 * stores the result on the Discount and calls onNotifyData. A bind with a list payload then
 * updates only the verify button, while a full bind rebuilds every view and clears the input
 * field.
 */
package com.renvofen.common.checkout.pgOffer.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.Discount;

import java.util.ArrayList;
import java.util.List;

import morxander.editcard.EditCard;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class OfferBinder extends ItemBinder<Discount, OfferBinder.ViewHolder> {

    OfferAdapter.OnTermsClickedListener onTermsClickedListener;
    OfferAdapter.OnMainLayoutClickedListener onMainLayoutClickedListener;

    OfferBinder(OfferAdapter.OnTermsClickedListener onTermsClickedListener, OfferAdapter.OnMainLayoutClickedListener onMainLayoutClickedListener) {
        this.onTermsClickedListener = onTermsClickedListener;
        this.onMainLayoutClickedListener = onMainLayoutClickedListener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pg_offer_layout, parent, false);
        return new ViewHolder(view, onTermsClickedListener, onMainLayoutClickedListener);
    }

    /**
     * An empty payload list falls through to a full bind.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, Discount item, List payloads) {
        // A list payload only refreshes the verify button state
        if (!payloads.isEmpty() && payloads.get(0) instanceof ArrayList) {
            // A full bind would clear the input field, so this partial path keeps the digits
            // already typed while the button follows their validity.
            holder.cardApplyButton.setEnabled(item.isEnableVerifyButton());
        } else {
            bindViewHolder(holder, item);
        }
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Discount item) {
        if (item != null) {
            holder.couponTitleText.setText(item.getCaption());
            holder.couponDiscriptionText.setText(item.getSeoTitle());
            // Selection state lives in the holder, not in the Discount, so the radio button
            // follows holder.isItemSelected().
            holder.compatRadioButton.setChecked(holder.isItemSelected());
            if (Boolean.TRUE.equals(item.getValReqrd())) {
                // The input box is shown only for a selected offer that needs a value.
                holder.editBoxLayout.setVisibility(holder.isItemSelected() ? View.VISIBLE : View.GONE);
                if (item.getValTypeLabel().equalsIgnoreCase("bin")) {
                    holder.cardOrvpaLayout.getEditText();
                } else if (item.getValTypeLabel().equalsIgnoreCase("vpa")) {
                    if (holder.cardOrvpaLayout.getEditText() != null) {
                        holder.cardOrvpaLayout.getEditText().setHint("Enter VPA");
                    }
                }
            } else {
                holder.editBoxLayout.setVisibility(View.GONE);
            }
            // Precondition: getValTypeLabel() returns non-null for any selected item and for any
            // item that needs a value.
            if (holder.isItemSelected()) {
                // Card-number offers are confirmed through the verify button inside the input box,
                // so the separate submit button is hidden for them.
                if (item.getValTypeLabel().equalsIgnoreCase("bin")) {
                    holder.submitButton.setVisibility(View.GONE);
                } else {
                    holder.submitButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.submitButton.setVisibility(View.GONE);
            }
            if (item.isEnableVerifyButton()) {
                holder.cardApplyButton.setEnabled(true);
            } else {
                holder.cardApplyButton.setEnabled(false);
            }

            // The field is cleared on every full bind so that a recycled row does not show text
            // typed for another offer.
            holder.cardOrvpaEditText.setText("");

            // A null or empty message resets the error state.
            if(item.getCouponErrorMsg() != null && !item.getCouponErrorMsg().isEmpty()) {
                if (!item.getCouponErrorMsg().isEmpty()) {
                    holder.codeMessage.setVisibility(View.VISIBLE);
                    holder.codeMessage.setText(item.getCouponErrorMsg());
                    holder.cardOrvpaEditText.setText("");
                    holder.cardOrvpaLayout.setErrorEnabled(true);
                    // Submit stays disabled while an error message is shown, until a bind with no
                    // message enables it again.
                    holder.submitButton.setEnabled(false);

                }
            }
            else {
                holder.cardOrvpaEditText.setText("");
                holder.cardOrvpaLayout.setErrorEnabled(false);
                holder.codeMessage.setVisibility(View.GONE);
                holder.submitButton.setEnabled(true);
            }



        }

    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof Discount;
    }

    public class ViewHolder extends ItemViewHolder<Discount> {
        TextView couponCodeText, couponDiscriptionText, couponTitleText, termsConditionTextView, submitButton;
        AppCompatRadioButton compatRadioButton;
        RelativeLayout mainLayout;
        TextView codeMessage;
        LinearLayout editBoxLayout;
        Button cardApplyButton;
        EditCard cardOrvpaEditText;
        TextInputLayout cardOrvpaLayout;


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only card-number offers that need a value are checked here, so other offers
                // never change the verify flag.
                if (getItem().getValReqrd() != null && getItem().getValReqrd() && getItem().getValTypeLabel().equalsIgnoreCase("bin")) {
                    // An empty number is skipped, so clearing the field during a bind leaves the
                    // flag as it was and sends no notification.
                    if (cardOrvpaEditText != null && cardOrvpaEditText.getCardNumber() != null && !cardOrvpaEditText.getCardNumber().isEmpty()) {
                        if (cardOrvpaEditText.isValid()) {
                            getItem().setEnableVerifyButton(true);
                        } else {
                            getItem().setEnableVerifyButton(false);
                        }
                        // Reports this row's position so the listener can refresh it after the
                        // flag changes.
                        onMainLayoutClickedListener.onNotifyData(getAdapterPosition());

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        public ViewHolder(final View itemView, OfferAdapter.OnTermsClickedListener listener, OfferAdapter.OnMainLayoutClickedListener layoutClickedListener) {
            super(itemView);
            couponCodeText = itemView.findViewById(R.id.coupon_code);
            couponDiscriptionText = itemView.findViewById(R.id.coupon_desc_text);
            couponTitleText = itemView.findViewById(R.id.coupon_title);
            compatRadioButton = itemView.findViewById(R.id.coupon_radio_button);
            submitButton = itemView.findViewById(R.id.submit_button);
            termsConditionTextView = itemView.findViewById(R.id.tnc_label);
            mainLayout = itemView.findViewById(R.id.main_layout);
            codeMessage = itemView.findViewById(R.id.coupon_message_text);
            editBoxLayout = itemView.findViewById(R.id.edit_box_layout);
            cardApplyButton = itemView.findViewById(R.id.apply_coupon_button);
            cardOrvpaEditText = itemView.findViewById(R.id.coupon_text);
            cardOrvpaLayout = itemView.findViewById(R.id.coupon_text_layout);
            cardOrvpaEditText.addTextChangedListener(textWatcher);
            termsConditionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the label sent with the terms: the code if it is non-empty, else
                    // pgName if that is non-empty, else "". For example, code "" with pgName "X"
                    // sends "X".
                    String couponCode = "";
                    if (!getItem().getCode().isEmpty()) {
                        couponCode = getItem().getCode();
                    } else if (getItem().getPgName() != null && !getItem().getPgName().isEmpty()) {
                        couponCode = getItem().getPgName();
                    }

                    listener.onTermsClicked(getItem().getTnc(), couponCode);
                }
            });

            mainLayout.setOnClickListener(v -> {
                // Selection is toggled before the callback so the listener sees the new state.
                toggleItemSelection();
                layoutClickedListener.onLayoutClicked(getAdapterPosition(), getItem());
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    layoutClickedListener.onSubmitCliked(getItem(), getAdapterPosition());

                }
            });

            cardApplyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The typed text is stored on the Discount and is also passed directly to the
                    // callback.
                    getItem().setCardOrvpaText(cardOrvpaEditText.getText().toString());
                    layoutClickedListener.onCardDetailSubmit(getItem(), getAdapterPosition(), cardOrvpaEditText.getText().toString());

                }
            });
        }
    }
}
