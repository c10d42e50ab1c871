/*
 * Shows the passengers of an offline ticket as rows of name, age and seat gender, reading each
 * field from the passenger record.
 */
package com.renvofen.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.R;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;

import java.util.List;

/**
 * This adapter will be used to list the passengers of an offline ticket
 */
public class PassengerListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<BusPassengerVO, PassengerListAdapter.ViewHolder> {

    List<BusPassengerVO> passengerVOs;

    /**
     * Keeps a reference to the list in this class and also hands it to the base adapter, which
     * drives the rows.
     */
    public void setDataList(List<BusPassengerVO> bookingVOs) {
        passengerVOs = bookingVOs;
        setmDataprovider(bookingVOs);
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new ViewHolder(from.inflate(R.layout.item_offline_passenger_list, parent, false));
    }

    @Override
    protected void updateView(ViewHolder viewholder, BusPassengerVO position) {
        viewholder.name.setText(position.getmName());
        // The age is converted to text first because TextView.setText with an int looks up a
        // string resource id rather than printing the number; an age of 34 becomes "34".
        viewholder.age.setText(String.valueOf(position.getmAge()));
        viewholder.gender.setText(position.getmSeatGender());
    }

    public class ViewHolder extends RecyclerAdapter.ViewHolder {

        TextView name;
        TextView age;
        TextView gender;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            gender = itemView.findViewById(R.id.gender);
        }
    }


}
