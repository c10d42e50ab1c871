/*
 * Renders a plain text header row in a multi-view adapter. canBindData claims any String item,
 * create inflates the header layout, and bind puts the string into its one text view.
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

public class HeaderBinder extends ItemBinder<String, HeaderBinder.ViewHolder> {

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bind(ViewHolder viewHolder, String header) {
        viewHolder.headerText.setText(header);
    }

    @Override
    public boolean canBindData(Object item) {
        // Any String item is claimed, whatever its content.
        return item instanceof String;
    }

    public class ViewHolder extends ItemViewHolder<String> {
        /**
         * Looked up once per inflated row.
         */
        TextView headerText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.header_text);
        }
    }
}
