/*
 * Shows operators as checkboxes in a recycler list with a search over their names. The full list
 * from setmDataList is kept so filter can narrow the shown items and later restore them, and a
 * tick writes the selection onto the operator object and then sends it out as an app-wide event.
 */
package com.renvofen.buses.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.srp.OperatorVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.ArrayList;
import java.util.List;

public class OperatorListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<OperatorVO, OperatorListAdapter.ViewHolder> {
    /**
     * Full unfiltered list; filter reads it, so setmDataList must come before filter gets a
     * non-empty query.
     */
    List<OperatorVO> mOperatorList;

    public void setmDataList(List<OperatorVO> dataList) {
        mOperatorList = dataList;
        setmDataprovider(dataList);
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_checkbox_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void updateView(ViewHolder holder, final OperatorVO item) {
        holder.mCheckbox.setText(item.getmName());
        holder.mCheckbox.setChecked(item.isSelected());
        // The listener is set again on every bind because holders are recycled and must act on the
        // item now shown.
        holder.mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when onClick runs, so its new checked state
                // becomes the item's selection.
                item.setSelected(((CheckBox) view).isChecked());
                Bundle args = new Bundle();
                args.putParcelable("DATA", item);
                CoreEvent event = new CoreEvent("OPERATOR_CLICKED_IN_FILTER", args);
                AppModule.getmModule().dispatchEvent(event);
            }
        });
    }

    /**
     * Case-insensitive substring match on names; the narrowed list holds the same objects, so
     * ticks made while filtered stay on the full list, and a null or empty query shows the full
     * list again.
     */
    public void filter(String query) {
        if (query != null && !query.isEmpty()) {
            List<OperatorVO> operatorVOS = new ArrayList<>();
            query = query.toLowerCase();
            for (OperatorVO operatorVO : mOperatorList) {
                if (operatorVO.getmName().toLowerCase().contains(query)) {
                    operatorVOS.add(operatorVO);
                }
            }
            setmDataprovider(operatorVOS);
        } else {
            setmDataprovider(mOperatorList);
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
