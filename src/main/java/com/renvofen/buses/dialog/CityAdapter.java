/*
 * Lists cities as radio buttons and reports a tap as two bus events: the chosen city, then the
 * back event that closes city selection. updateView stores each row's adapter position in the
 * button's tag. The click listener, set once per holder in createView, reads that tag back to find
 * which item was tapped.
 */
package com.renvofen.buses.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.List;

public class CityAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<CityVOTransform, CityAdapter.ViewHolder> {

    List<CityVOTransform> mCityList;

    public void setDataList(List<CityVOTransform> list) {
        this.mCityList = list;
        setmDataprovider(list);
    }

    @Override
    protected void updateView(ViewHolder viewHolder, CityVOTransform data) {
        viewHolder.mCitySelectionIndicator.setText(data.getmCityName());
        viewHolder.mCitySelectionIndicator.setChecked(data.isSelected());
        // Refreshed on every bind, because a recycled holder moves to a new position; the click
        // listener relies on this tag being current.
        viewHolder.mCitySelectionIndicator.setTag(viewHolder.getAdapterPosition());
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.bus_city_item_layout, parent, false));
        viewHolder.mCitySelectionIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer position that updateView stored in the tag.
                int position = (int) v.getTag();
                dispatchCitySelectionEvent(position);
            }
        });
        return viewHolder;
    }

    void dispatchCitySelectionEvent(int position) {
        Bundle bundle = new Bundle();
        CityVOTransform data = get(position);
        // The city goes out as a Parcelable under DATA, and the back event follows it, so
        // listeners get the selection before the back event.
        bundle.putParcelable("DATA", data);
        AppModule.getmModule().dispatchEvent(new CoreEvent("CITY_SELECTED_EVENT", bundle));
        AppModule.getmModule().dispatchEvent(new CoreEvent("BACK_BUTTON_IN_CITY_SELECTION_CLICK_EVENT", null));
    }


    static class ViewHolder extends RecyclerAdapter.ViewHolder {
        AppCompatRadioButton mCitySelectionIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            mCitySelectionIndicator = itemView.findViewById(R.id.location_radiobutton);
        }
    }

}
