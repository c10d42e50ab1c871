/*
 * Renders a ModificationPolicy as bulleted field names grouped under section labels in a
 * multi-view adapter. bind first hides every row, then shows one bullet per true flag. It then
 * shows a group label when any flag in that group is true, and shows the headline when any group
 * label shows. The ViewHolder looks up all twelve text views once per inflated row.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ahamed.multiviewadapter.ItemBinder;
import com.ahamed.multiviewadapter.ItemViewHolder;
import com.renvofen.R;

public class EditPolicyBinder extends ItemBinder<ModificationPolicy, EditPolicyBinder.ViewHolder> {

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.modification_policy, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bind(ViewHolder viewHolder, ModificationPolicy data) {
        // Every row and label is hidden first, so a recycled holder shows only this policy's rows.
        viewHolder.email.setVisibility(View.GONE);
        viewHolder.mobile.setVisibility(View.GONE);
        viewHolder.name.setVisibility(View.GONE);
        viewHolder.age.setVisibility(View.GONE);
        viewHolder.gender.setVisibility(View.GONE);
        viewHolder.pickup.setVisibility(View.GONE);
        viewHolder.dropoff.setVisibility(View.GONE);
        viewHolder.seat.setVisibility(View.GONE);
        viewHolder.otherText.setVisibility(View.GONE);
        viewHolder.passengerDetails.setVisibility(View.GONE);
        viewHolder.communicationDetails.setVisibility(View.GONE);
        viewHolder.headLine.setVisibility(View.GONE);
        // Each true flag shows its row with a bullet and fixed text; the text is set again on
        // every bind.
        if(data.isEmail()) {
            viewHolder.email.setVisibility(View.VISIBLE);
            viewHolder.email.setText("\u2022  Email address");
        }
        if(data.isMobile()) {
            viewHolder.mobile.setVisibility(View.VISIBLE);
            viewHolder.mobile.setText("\u2022  Mobile Number");
        }
        if(data.isName()) {
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name.setText("\u2022  Name");
        }
        if(data.isAge()) {
            viewHolder.age.setVisibility(View.VISIBLE);
            viewHolder.age.setText("\u2022  Age");
        }
        if(data.isGender()) {
            viewHolder.gender.setVisibility(View.VISIBLE);
            viewHolder.gender.setText("\u2022  Gender");
        }
        if(data.isPickup()) {
            viewHolder.pickup.setVisibility(View.VISIBLE);
            viewHolder.pickup.setText("\u2022  Pick up");
        }
        if(data.isDrop()) {
            viewHolder.dropoff.setVisibility(View.VISIBLE);
            viewHolder.dropoff.setText("\u2022  Drop off");
        }
        if(data.isSeat()) {
            viewHolder.seat.setVisibility(View.VISIBLE);
            viewHolder.seat.setText("\u2022  Seat (if available) ");
        }

        // Email or mobile reveals the communication label. For example, a policy with only isName
        // and isSeat true shows the Name and Seat bullets, the passenger and other labels and the
        // headline, while the communication label stays hidden.
        if (data.isEmail() || data.isMobile()) {
            viewHolder.communicationDetails.setVisibility(View.VISIBLE);
            viewHolder.headLine.setVisibility(View.VISIBLE);
        }

        // Name, age or gender reveals the passenger label.
        if (data.isName() || data.isAge() || data.isGender()) {
            viewHolder.passengerDetails.setVisibility(View.VISIBLE);
            viewHolder.headLine.setVisibility(View.VISIBLE);
        }

        // Pickup, drop or seat reveals the other label. With all eight flags false, every view
        // stays hidden, the headline included.
        if (data.isPickup() || data.isDrop() || data.isSeat()) {
            viewHolder.otherText.setVisibility(View.VISIBLE);
            viewHolder.headLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean canBindData(Object item) {
        // Any ModificationPolicy item is claimed by this binder.
        return item instanceof ModificationPolicy;
    }

    /**
     * Fields are looked up with the generic findViewById, so no casts are needed.
     */
    public class ViewHolder extends ItemViewHolder<ModificationPolicy> {

        TextView email;
        TextView mobile;
        TextView name;
        TextView age;
        TextView gender;
        TextView pickup;
        TextView dropoff;
        TextView seat;

        TextView otherText;
        TextView passengerDetails;
        TextView communicationDetails;
        TextView headLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All twelve ids must exist in the modification_policy layout, because bind calls
            // setVisibility on each view without a null check.
            email = itemView.findViewById(R.id.email);
            mobile = itemView.findViewById(R.id.mobile);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            gender = itemView.findViewById(R.id.gender);
            pickup = itemView.findViewById(R.id.pickup);
            dropoff = itemView.findViewById(R.id.dropoff);
            seat = itemView.findViewById(R.id.seat);
            otherText = itemView.findViewById(R.id.other_detail);
            passengerDetails = itemView.findViewById(R.id.passenger_detail);
            communicationDetails = itemView.findViewById(R.id.communication_details);
            headLine = itemView.findViewById(R.id.headline);
        }
    }
}
