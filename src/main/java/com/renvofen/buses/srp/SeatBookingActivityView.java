/*
 * Holds the seat-booking activity's layout. init inflates activity_bus_booking and binds the title
 * text view, setTitle writes into that view, and onDestroy drops the root view.
 */
package com.renvofen.buses.srp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvofen.R;
import com.renvofen.tycorelib.mvp.MVPView;

/**
 * Activity view class for Bus booking
 */

public class SeatBookingActivityView implements MVPView {
    @BindView(R.id.title_text_view)
    TextView mTitle;
    private View mView;

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        this.mView = null;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is not added to container here.
        mView = inflater.inflate(R.layout.activity_bus_booking, container, false);
        // Binds views using ButterKnife library
        ButterKnife.bind(this, mView);
    }

    /**
     * Works only after init has bound mTitle.
     */
    public void setTitle(String title){
        mTitle.setText(title);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
