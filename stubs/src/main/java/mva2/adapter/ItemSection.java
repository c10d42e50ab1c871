// Stand-in for the mva2 adapter library's ItemSection (no registry serves the library).
package mva2.adapter;

import mva2.adapter.util.Mode;

/**
 * A section of one item, or of none while the item is null. The item can be expanded and
 * collapsed by its view holder when the adapter's expansion mode allows it.
 *
 * @param <M> item type
 */
public class ItemSection<M> extends Section {

    private M item;
    private boolean itemExpanded;

    public M getItem() {
        return item;
    }

    public void setItem(M item) {
        M oldItem = this.item;
        this.item = item;
        if (oldItem == null && item != null) {
            onInserted(0, 1);
        } else if (oldItem != null && item == null) {
            itemExpanded = false;
            onRemoved(0, 1);
        } else if (item != null) {
            onChanged(0, 1, null);
        }
    }

    @Override
    int getCount() {
        return item == null ? 0 : 1;
    }

    @Override
    Object getItem(int position) {
        return item;
    }

    @Override
    boolean isItemExpanded(int position) {
        return itemExpanded;
    }

    @Override
    void onItemExpansionToggled(int position, Mode expansionMode) {
        if (expansionMode == Mode.SINGLE || expansionMode == Mode.MULTIPLE) {
            itemExpanded = !itemExpanded;
            onChanged(0, 1, null);
        }
    }
}
