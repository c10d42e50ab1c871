/*
 * Connects DeckView's four view fields to the views in an inflated deck layout, and clears them
 * again on unbind.
 */
package com.renvofen.buses.seatchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class DeckView_ViewBinding implements Unbinder {
    private DeckView target;

    public DeckView_ViewBinding(DeckView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or if the view has a different
        // type.
        target.mDeckTitle = Utils.findRequiredViewAsType(source, R.id.deck_title, "field 'mDeckTitle'", TextView.class);
        target.mAvailableSeatsText = Utils.findRequiredViewAsType(source, R.id.seat_availability_text, "field 'mAvailableSeatsText'", TextView.class);
        target.mSeatGridLayout = Utils.findRequiredViewAsType(source, R.id.seats_grid_layout, "field 'mSeatGridLayout'", GridLayout.class);
        target.mDriverSeat = Utils.findRequiredViewAsType(source, R.id.driver_seat_icon, "field 'mDriverSeat'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeckView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are set to null.
        this.target = null;

        target.mDeckTitle = null;
        target.mAvailableSeatsText = null;
        target.mSeatGridLayout = null;
        target.mDriverSeat = null;
    }
}
