/*
 * Binds each terms-and-conditions line as a bulleted text row for TermsConditionAdapter.
 */
package com.renvofen.common.checkout.pgOffer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.R;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class TermsBinder extends ItemBinder<String, TermsBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terms_condition, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, String item) {
        // Empty strings clear the text, so a reused holder shows no old text.
        if (!item.isEmpty()) {
            // Adds a bullet character and three spaces in front of each non-empty line.
            holder.termsTextView.setText("\u25CF   " + item);
        } else {
            holder.termsTextView.setText("");
        }
    }

    @Override
    public boolean canBindData(Object item) {
        // Accepts any String, and since this is the only binder in TermsConditionAdapter, every
        // terms entry is drawn by it.
        return item instanceof String;
    }

    public class ViewHolder extends ItemViewHolder<String> {
        TextView termsTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            termsTextView = itemView.findViewById(R.id.terms_text);
        }
    }
}
