// Stand-in for the mva2 adapter library's ItemViewHolder (no registry serves the library).
package mva2.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a MultiViewAdapter. It holds the item last bound to it and asks the adapter about,
 * or changes, the selection and expansion of its item and of its section.
 *
 * @param <M> item type
 */
public class ItemViewHolder<M> extends RecyclerView.ViewHolder {

    MultiViewAdapter adapter;
    M item;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public M getItem() {
        return item;
    }

    public boolean isItemSelected() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION && adapter.isItemSelected(position);
    }

    public void toggleItemSelection() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemSelectionToggled(position);
        }
    }

    public boolean isItemExpanded() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION && adapter.isItemExpanded(position);
    }

    public void toggleItemExpansion() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemExpansionToggled(position);
        }
    }

    public boolean isSectionExpanded() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION && adapter.isSectionExpanded(position);
    }

    public void toggleSectionExpansion() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.onSectionExpansionToggled(position);
        }
    }
}
