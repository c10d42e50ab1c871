/*
 * Binds a single reliability item for the mva2 MultiViewAdapter, made of four expandable rows:
 * trust score, surity, premium and flexi. The ViewHolder looks up each row's arrow icon, detail
 * layout and clickable container once. A tap on any container toggles the holder's expansion
 * state. bindViewHolder then shows or hides all four detail layouts together and swaps the arrow
 * icons to match.
 */
package com.renvofen.buses.srp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvofen.R;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class ReliabilityItemBinder extends ItemBinder<SRPBusVO, ReliabilityItemBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot set to false because the RecyclerView attaches the item view
        // itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.reliability_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, SRPBusVO bus) {
        // One shared expansion flag drives all four rows, so expanding opens every detail layout
        // at once. The collapsed state uses GONE, so hidden layouts take no space.
        int visibility = (holder.isItemExpanded()) ? View.VISIBLE : View.GONE;
        // An expanded item shows the expand-less arrow, and a collapsed one shows the expand-more
        // arrow.
        int imageIcon = (holder.isItemExpanded()) ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp;
        holder.trustScoreExpand.setImageResource(imageIcon);
        holder.trustScoreLayout.setVisibility(visibility);

        holder.surityExpand.setImageResource(imageIcon);
        holder.surityLayout.setVisibility(visibility);

        holder.premiumExpand.setImageResource(imageIcon);
        holder.premiumLayout.setVisibility(visibility);

        holder.flexiExpand.setImageResource(imageIcon);
        holder.flexiLayout.setVisibility(visibility);
    }

    @Override
    public boolean canBindData(Object item) {
        return false;
    }


    public class ViewHolder extends ItemViewHolder<SRPBusVO> {

        ImageView trustScoreExpand, surityExpand, premiumExpand, flexiExpand;
        LinearLayout trustScoreLayout, surityLayout, premiumLayout, flexiLayout;
        /**
         * The containers are the tap targets, and the layouts are the parts that show or hide.
         */
        ViewGroup trustScoreContainer, surityContainer, premiumContainer, flexiContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            trustScoreExpand = itemView.findViewById(R.id.trust_score_expand_icon);
            trustScoreLayout = itemView.findViewById(R.id.trust_score_layout);
            trustScoreContainer = itemView.findViewById(R.id.vg_trust_description_container);

            surityExpand = itemView.findViewById(R.id.surity_expand_icon);
            surityLayout = itemView.findViewById(R.id.surity_layout);
            surityContainer = itemView.findViewById(R.id.vg_surity_description_container);

            premiumExpand = itemView.findViewById(R.id.premium_expand_icon);
            premiumLayout = itemView.findViewById(R.id.premium_layout);
            premiumContainer = itemView.findViewById(R.id.vg_premium_description_container);

            flexiExpand = itemView.findViewById(R.id.flexi_expand_icon);
            flexiLayout = itemView.findViewById(R.id.flexi_layout);
            flexiContainer = itemView.findViewById(R.id.vg_flexi_description_container);

            // All four listeners call the same toggle, so tapping any row flips the expansion of
            // the whole item, not just that row.
            trustScoreContainer.setOnClickListener(v -> toggleItemExpansion());
            surityContainer.setOnClickListener(v -> toggleItemExpansion());
            premiumContainer.setOnClickListener(v -> toggleItemExpansion());
            flexiContainer.setOnClickListener(v -> toggleItemExpansion());
        }
    }
}
