/*
 * Binds each section title row in OfferAdapter and expands or collapses that section when the row
 * is tapped. The row's background colour and arrow icon follow whether the section is currently
 * expanded, and the check runs on every bind.
 */
package com.renvofen.common.checkout.pgOffer.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvofen.R;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class TitleBinder extends ItemBinder<String, TitleBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, String item) {
        // An empty title leaves the text view unchanged.
        if (!item.isEmpty()) {
            holder.titleTextView.setText(item);
        }
        // Expanded and collapsed sections get different background colours, and the trailing arrow
        // switches between the "less" and "more" icons.
        if (holder.isSectionExpanded()) {
            holder.linearLayout.setBackgroundColor(Color.parseColor("#0089CF"));
            holder.arrowIcon.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.drawable_expand_less_white,0);

        } else {
            holder.arrowIcon.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.drawable_expand_more_white,0);
            holder.linearLayout.setBackgroundColor(Color.parseColor("#94B0BE"));
        }

    }

    @Override
    public boolean canBindData(Object item) {
        // Matches any String, like TermsBinder, but in OfferAdapter this is the only binder that
        // accepts strings, so section titles are drawn here.
        return item instanceof String;
    }

    public class ViewHolder extends ItemViewHolder<String> {
        TextView titleTextView;
        LinearLayout linearLayout;
        TextView arrowIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title);
            linearLayout = itemView.findViewById(R.id.layout);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
            // The whole row is the tap target for expanding or collapsing its section.
            itemView.setOnClickListener(v -> {
                toggleSectionExpansion();
            });
        }
    }
}
