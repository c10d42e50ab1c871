/*
 * Renders amenity items as cells in a multi-view adapter. canBindData claims any AmenityVO, create
 * inflates the amenity cell and caches its icon and name views in a ViewHolder, and bind fills
 * those views from the item.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ahamed.multiviewadapter.ItemBinder;
import com.ahamed.multiviewadapter.ItemViewHolder;
import com.renvofen.R;
import com.renvofen.buses.srp.AmenityVO;

public class AmenityBinder extends ItemBinder<AmenityVO, AmenityBinder.ViewHolder> {


    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // The cell is inflated with attachToRoot false, so the adapter, not this method, adds it
        // to the parent.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_amenity_item_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bind(ViewHolder viewHolder, AmenityVO data) {
        // An amenity with an empty title clears the recycled cell. A null title throws
        // here.
        if(!data.getmTitle().isEmpty()) {
            viewHolder.mName.setText(data.getmTitle());
            // The icon comes from a resource id held on the item, so that id must name a drawable
            // resource.
            viewHolder.mImageView.setImageResource(data.getmResIcon());
        } else {
            viewHolder.mName.setText("");
            viewHolder.mImageView.setImageDrawable(null);
        }
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof AmenityVO;
    }


    /**
     * Holds the two views, looked up once per inflated cell, so that bind avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends ItemViewHolder<AmenityVO> {

        AppCompatImageView mImageView;
        TextView mName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = (AppCompatImageView)itemView.findViewById(R.id.amenity_image);
            mName = (TextView)itemView.findViewById(R.id.amenity_name);
        }
    }
}
