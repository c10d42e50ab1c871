// Stand-in for the mva2 adapter library's ItemBinder (no registry serves the library).
package mva2.adapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * Makes and fills the rows of one kind of item. The adapter gives each item to the first
 * registered binder whose canBindData accepts it.
 *
 * @param <M>  item type
 * @param <VH> view holder type
 */
public abstract class ItemBinder<M, VH extends ItemViewHolder<M>> {

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(VH holder, M item);

    /**
     * Called instead of the two-argument form when the row is rebound with a non-empty payload
     * list; by default it binds the whole row.
     */
    public void bindViewHolder(VH holder, M item, List<Object> payloads) {
        bindViewHolder(holder, item);
    }

    public abstract boolean canBindData(Object item);
}
