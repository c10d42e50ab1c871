/*
 * Shows one row per offline booking, with the route, the formatted pickup time, the company name
 * and a loading button. A tap on a row's button puts that button into a loading, disabled state
 * and broadcasts a TICKET_SELECTED event through the app module. The event carries the booking and
 * its index. The button state lives in each recycled holder, so every bind returns it to idle.
 */
package com.renvofen.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.droidbond.loadingbutton.LoadingButton;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.List;

/**
 * This adapter will be used to list the ticket which is offline
 */
public class OfflineTicketAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<BusBookingVO, OfflineTicketAdapter.ViewHolder> {

    /**
     * Replaces the rows by handing the new list to the base adapter's setter.
     */
    public void setDataList(List<BusBookingVO> bookingVOs) {
        setmDataprovider(bookingVOs);
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new ViewHolder(from.inflate(R.layout.item_offline_ticket, parent, false));
    }

    @Override
    protected void updateView(ViewHolder viewholder, BusBookingVO position) {
        viewholder.cityNameText.setText(position.getmFromCity() + " to " + position.getmToCity());
        viewholder.dateTiemText.setText(position.getFormattedFullPickupTime());
        viewholder.companyNameText.setText(position.getmCompanyName());
        // Holders are recycled, so a holder whose button was left loading by an earlier tap would
        // otherwise show that state on an unrelated booking.
        viewholder.viewTicketButton.hideLoading();
        viewholder.viewTicketButton.setEnabled(true);
    }

    public class ViewHolder extends RecyclerAdapter.ViewHolder {

        TextView cityNameText;
        TextView companyNameText;
        TextView dateTiemText;

        LoadingButton viewTicketButton;


        public ViewHolder(View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.city_name);
            companyNameText = itemView.findViewById(R.id.company_name);
            dateTiemText = itemView.findViewById(R.id.date_time_text);

            // The button is disabled on click; updateView resets it whenever the holder is bound
            // to a booking.
            viewTicketButton = (LoadingButton) itemView.findViewById(R.id.view_button);

            viewTicketButton.setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time, so a row
                // that has moved since binding still resolves to its current booking.
                int position = getAdapterPosition();
                // -1 means the holder is no longer bound to an item
                if (position == -1) {
                    return;
                }
                // Disabling the button stops repeat taps from dispatching duplicate events until
                // the row is bound again.
                viewTicketButton.showLoading();
                viewTicketButton.setEnabled(false);
                dispatchTicketSelectionEvent(position);

            });
        }


    }

    /**
     * Listeners of TICKET_SELECTED read the booking under "DATA", as a parcelable taken from the
     * adapter at this index, and the index itself under "position".
     */
    void dispatchTicketSelectionEvent(int position) {
        Bundle extra = new Bundle();
        extra.putParcelable("DATA", get(position));
        extra.putInt("position", position);
        AppModule.getmModule().dispatchEvent(new CoreEvent("TICKET_SELECTED", extra));
    }


}
