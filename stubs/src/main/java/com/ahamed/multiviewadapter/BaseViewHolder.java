// Stand-in for the multi-view-adapter library's BaseViewHolder (no registry serves the library).
package com.ahamed.multiviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerAdapter. It holds the item last bound to it, passes taps on the row to an
 * item click listener, and asks the adapter about or toggles the selection of its item.
 *
 * @param <M> item type
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    RecyclerAdapter mAdapter;
    M mItem;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public M getItem() {
        return mItem;
    }

    public void setItemClickListener(final OnItemClickListener<M> listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, getItem());
            }
        });
    }

    public boolean isItemSelected() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION && mAdapter.isItemSelected(position);
    }

    public void toggleItemSelection() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            mAdapter.onItemSelectionToggled(position);
        }
    }

    /**
     * Told when the row is tapped, with the item bound to it.
     */
    public interface OnItemClickListener<M> {
        void onItemClick(View view, M item);
    }
}
