// Stand-in for the multi-view-adapter library's ItemBinder (no registry serves the library).
package com.ahamed.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes and fills the rows of one kind of item. The adapter gives each item to the first
 * registered binder whose canBindData accepts it.
 *
 * @param <M>  item type
 * @param <VH> view holder type
 */
public abstract class ItemBinder<M, VH extends BaseViewHolder<M>> {

    public abstract VH create(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(VH holder, M item);

    public abstract boolean canBindData(Object item);
}
