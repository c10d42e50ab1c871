/*
 * Shows pickup or drop points as checkboxes with a name search, keeping the full list from
 * setmDataList so filter can narrow and restore it. A tick sets the selection on the point object
 * and then calls BusSrpFilterView.dispatchApplyFilterEvent.
 */
package com.renvofen.buses.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickupListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<PickupVO, PickupListAdapter.ViewHolder> {

    /**
     * Full unfiltered list; setmDataList must set it before filter gets a non-empty query.
     */
    List<PickupVO> mPickupList;

    public void setmDataList(List<PickupVO> dataList) {
        mPickupList = dataList;
        setmDataprovider(dataList);
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_checkbox_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void updateView(ViewHolder holder, final PickupVO item) {
        holder.mCheckbox.setText(item.getmName());
        holder.mCheckbox.setChecked(item.ismSelected());
        holder.mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked state is read after the tick has toggled it, and the point is
                // updated before the apply event is sent.
                item.setmSelected(((CheckBox) view).isChecked());
                BusSrpFilterView.dispatchApplyFilterEvent();
            }
        });
    }

    /**
     * Case-insensitive substring match on names; results share objects with the full list, and a
     * null or empty query restores it.
     */
    public void filter(String query) {
        if (query != null && !query.isEmpty()) {
            List<PickupVO> pickupVOS = new ArrayList<>();
            query = query.toLowerCase();
            for (PickupVO pickupVO : mPickupList) {
                if (pickupVO.getmName().toLowerCase().contains(query)) {
                    pickupVOS.add(pickupVO);
                }
            }
            setmDataprovider(pickupVOS);
        } else {
            setmDataprovider(mPickupList);
        }
    }

    static class ViewHolder extends RecyclerAdapter.ViewHolder {
        View mMainView;
        CheckBox mCheckbox;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView;
            mCheckbox = (CheckBox) mMainView.findViewById(R.id.checkbox_item);
        }
    }
}
