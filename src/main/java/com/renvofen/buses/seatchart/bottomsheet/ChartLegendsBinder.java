/*
 * Renders a seat legend row for Integer items in a multi-view adapter; the row's content comes
 * from its layout alone.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ahamed.multiviewadapter.ItemBinder;
import com.ahamed.multiviewadapter.ItemViewHolder;
import com.renvofen.R;

public class ChartLegendsBinder extends ItemBinder<Integer, ChartLegendsBinder.ViewHolder> {


    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_legend_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public boolean canBindData(Object item) {
        // Any Integer item is claimed by this binder, whatever its value.
        return item instanceof Integer;
    }

    /**
     * Nothing is set here, so the Integer value has no effect on the legend that is shown.
     */
    @Override
    public void bind(ViewHolder vh, Integer temp) {

    }


    public class ViewHolder extends ItemViewHolder<Integer> {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
