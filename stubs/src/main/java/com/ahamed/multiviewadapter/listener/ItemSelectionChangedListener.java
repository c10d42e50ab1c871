// Stand-in for the multi-view-adapter library's ItemSelectionChangedListener (no registry serves the library).
package com.ahamed.multiviewadapter.listener;

/**
 * Told each time an item of a DataListManager is selected or deselected.
 *
 * @param <M> item type
 */
public interface ItemSelectionChangedListener<M> {

    void onItemSelectionChangedListener(M data, boolean isSelected);
}
