/*
 * Binds CategoryDetail items to a header row inflated from item_rtc_buses, which shows the name, a
 * starting price and an expand or collapse control. The constructor takes one SRPCountProvider,
 * shared by the binder and every ViewHolder it creates. The provider decides whether the row
 * reacts to clicks, reports how many items are loaded, and receives the expansion state at bind
 * time. A click toggles the section and, when the count is 0, also dispatches an event to load
 * items; when the provider is not clickable, the click dispatches SHOW_SNACKBAR instead.
 */
package com.renvofen.buses.srp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;

import mva2.adapter.ItemBinder;
import mva2.adapter.ItemViewHolder;

public class SRPHeaderBnder extends ItemBinder<CategoryDetail, SRPHeaderBnder.ViewHolder> {

    private final SRPCountProvider srpCountProvider;


    public SRPHeaderBnder(SRPCountProvider srpCountProvider) {
        this.srpCountProvider = srpCountProvider;


    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rtc_buses, parent, false);
        return new ViewHolder(view,srpCountProvider);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, final CategoryDetail item) {

        holder.rtcName.setText(item.getName());
        // The fare is appended as String.valueOf renders it. For a fare of 450 held as an int, the
        // text reads "Price starting from 450".
        holder.price.setText("Price starting from "+String.valueOf(item.getmFare()));

        if(srpCountProvider.isClickable()) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(holder.isSectionExpanded() ? R.drawable.drawable_expand_less_white : R.drawable.drawable_expand_more_white);
            holder.expandCollapseTextview.setText(holder.isSectionExpanded()?R.string.collapse_apsrtc:R.string.expand_apsrtc);
            // Passes the holder's expanded flag to setCollapsed on every bind, so the provider
            // gets the state the row was last drawn with.
            srpCountProvider.setCollapsed(holder.isSectionExpanded());
        } else {
            // When the row is not clickable, the arrow is GONE and frees its space, and the label
            // always shows the expand text.
            holder.arrowIcon.setVisibility(View.GONE);
            holder.expandCollapseTextview.setText(R.string.expand_apsrtc);
        }

    }

    @Override
    public boolean canBindData(Object item) {
        // instanceof is false for null, so a null item never matches this binder.
        return item instanceof CategoryDetail;
    }


    /**
     * getCount returning 0 is what makes the click handler dispatch the load event as well as
     * toggling the section.
     */
    interface SRPCountProvider {
        int getCount();

        boolean isClickable();
        void setCollapsed(boolean isCollapsed);
    }

    class ViewHolder extends ItemViewHolder<CategoryDetail> {

        TextView rtcName,price,expandView,expandCollapseTextview;
        ImageView arrowIcon;

        public ViewHolder(View itemView, final SRPCountProvider srpCountProvider) {
            super(itemView);
            rtcName = (TextView) itemView.findViewById(R.id.title);
            price= (TextView) itemView.findViewById(R.id.price);
            expandView = (TextView) itemView.findViewById(R.id.expand);
            arrowIcon= (ImageView) itemView.findViewById(R.id.arrow_icon);
            expandCollapseTextview = (TextView) itemView.findViewById(R.id.text1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isClickable is checked at click time, not bind time, so a change in the
                    // provider applies to the next click even without a rebind.
                    if(srpCountProvider.isClickable()) {
                        if (srpCountProvider.getCount() != 0 ) {
                            toggleSectionExpansion();
                        } else {
                            // nothing loaded yet: expand and request the RTC buses
                            toggleSectionExpansion();
                            // The clicked CategoryDetail goes in the extras under "DATA" for the
                            // listener that SRPEventHelper registers in its global group.
                            CoreEvent event = new CoreEvent("CALL_APSRTC_API", new Bundle());
                            event.getmExtra().putParcelable("DATA", getItem());
                            AppModule.getmModule().dispatchEvent(event);
                        }
                    } else {
                        // This event carries a null extra bundle, so no data goes with it.
                        CoreEvent event = new CoreEvent("SHOW_SNACKBAR", null);
                        AppModule.getmModule().dispatchEvent(event);

                    }
                }
            });
        }
    }
}
