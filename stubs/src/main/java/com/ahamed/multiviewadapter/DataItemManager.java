// Stand-in for the multi-view-adapter library's DataItemManager (no registry serves the library).
package com.ahamed.multiviewadapter;

/**
 * A single item shown as one row of a RecyclerAdapter: a DataListManager holding just that item.
 *
 * @param <M> item type
 */
public class DataItemManager<M> extends DataListManager<M> {

    public DataItemManager(RecyclerAdapter adapter, M item) {
        super(adapter);
        add(item);
    }
}
