// Stand-in for the multi-view-adapter library's DataListManager (no registry serves the library).
package com.ahamed.multiviewadapter;

import com.ahamed.multiviewadapter.listener.ItemSelectionChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A list of items shown as consecutive rows of a RecyclerAdapter, in list order. Once it has been
 * added to its adapter, every change is passed on to the adapter as a RecyclerView notification.
 * It keeps which of its items are selected.
 *
 * @param <M> item type
 */
public class DataListManager<M> {

    private final RecyclerAdapter mAdapter;
    private final List<M> mData = new ArrayList<>();
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private ItemSelectionChangedListener<M> mItemSelectionChangedListener;

    public DataListManager(RecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Replaces everything held by a copy of the list; selections are cleared.
     */
    public void set(List<M> list) {
        int oldCount = mData.size();
        mData.clear();
        mData.addAll(list);
        mSelectedPositions.clear();
        int offset = mAdapter.getOffset(this);
        if (offset >= 0) {
            mAdapter.notifyItemRangeChanged(offset, Math.min(oldCount, mData.size()));
            if (mData.size() > oldCount) {
                mAdapter.notifyItemRangeInserted(offset + oldCount, mData.size() - oldCount);
            } else if (mData.size() < oldCount) {
                mAdapter.notifyItemRangeRemoved(offset + mData.size(), oldCount - mData.size());
            }
        }
    }

    public void add(M item) {
        mData.add(item);
        int offset = mAdapter.getOffset(this);
        if (offset >= 0) {
            mAdapter.notifyItemInserted(offset + mData.size() - 1);
        }
    }

    public void addAll(List<M> items) {
        int start = mData.size();
        mData.addAll(items);
        int offset = mAdapter.getOffset(this);
        if (offset >= 0 && !items.isEmpty()) {
            mAdapter.notifyItemRangeInserted(offset + start, items.size());
        }
    }

    public void setItemSelectionChangedListener(ItemSelectionChangedListener<M> listener) {
        mItemSelectionChangedListener = listener;
    }

    int size() {
        return mData.size();
    }

    M get(int position) {
        return mData.get(position);
    }

    boolean isItemSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    Set<Integer> getSelectedPositions() {
        return new TreeSet<>(mSelectedPositions);
    }

    void setItemSelected(int position, boolean selected) {
        boolean changed = selected ? mSelectedPositions.add(position) : mSelectedPositions.remove(position);
        if (changed) {
            int offset = mAdapter.getOffset(this);
            if (offset >= 0) {
                mAdapter.notifyItemChanged(offset + position);
            }
            if (mItemSelectionChangedListener != null) {
                mItemSelectionChangedListener.onItemSelectionChangedListener(mData.get(position), selected);
            }
        }
    }
}
