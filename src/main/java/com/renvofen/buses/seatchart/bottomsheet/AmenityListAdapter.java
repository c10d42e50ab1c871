/*
 * Shows amenity items in a RecyclerView through the core library's base adapter. createView
 * inflates the same amenity cell layout that AmenityBinder uses, and updateView writes each item's
 * title and icon into the holder.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.renvofen.R;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;

public class AmenityListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<AmenityVO, AmenityListAdapter.AmenityViewHolder> {


    @Override
    protected AmenityViewHolder createView(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_amenity_item_layout, parent, false);
        return new AmenityViewHolder(root);
    }

    @Override
    protected void updateView(AmenityViewHolder holder, AmenityVO data) {
        // Both views are set on every update, so a recycled holder never keeps the previous item's
        // text or icon.
        holder.mName.setText(data.getmTitle());
        holder.mImageView.setImageResource(data.getmResIcon());
    }


    /**
     * Looks up the icon and name views once, when the cell is created.
     */
    public class AmenityViewHolder extends RecyclerAdapter.ViewHolder {

        AppCompatImageView mImageView;
        TextView mName;

        public AmenityViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (AppCompatImageView)itemView.findViewById(R.id.amenity_image);
            mName = (TextView)itemView.findViewById(R.id.amenity_name);
        }
    }
}
