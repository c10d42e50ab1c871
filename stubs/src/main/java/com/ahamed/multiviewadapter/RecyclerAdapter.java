// Stand-in for the multi-view-adapter library's RecyclerAdapter (no registry serves the library).
package com.ahamed.multiviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter whose rows come from data managers laid out one after another in the
 * order they were added. Each row's view type is the index of the first registered ItemBinder
 * that accepts its item. Items cannot be selected here; see SelectableAdapter.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<DataListManager> mDataManagers = new ArrayList<>();
    private final List<ItemBinder> mBinders = new ArrayList<>();

    public void addDataManager(DataListManager dataManager) {
        mDataManagers.add(dataManager);
        if (dataManager.size() > 0) {
            notifyItemRangeInserted(getOffset(dataManager), dataManager.size());
        }
    }

    public void registerBinder(ItemBinder binder) {
        mBinders.add(binder);
    }

    public void registerBinders(ItemBinder... binders) {
        Collections.addAll(mBinders, binders);
    }

    /**
     * Position of the manager's first row, or -1 while it is not in this adapter.
     */
    int getOffset(DataListManager dataManager) {
        int offset = 0;
        for (DataListManager manager : mDataManagers) {
            if (manager == dataManager) {
                return offset;
            }
            offset += manager.size();
        }
        return -1;
    }

    /**
     * The manager showing the row at position.
     */
    DataListManager getDataManager(int position) {
        for (DataListManager manager : mDataManagers) {
            if (position < manager.size()) {
                return manager;
            }
            position -= manager.size();
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    List<DataListManager> getDataManagers() {
        return mDataManagers;
    }

    private Object getItem(int position) {
        DataListManager manager = getDataManager(position);
        return manager.get(position - getOffset(manager));
    }

    boolean isItemSelected(int position) {
        DataListManager manager = getDataManager(position);
        return manager.isItemSelected(position - getOffset(manager));
    }

    void onItemSelectionToggled(int position) {
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataListManager manager : mDataManagers) {
            count += manager.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        for (int i = 0; i < mBinders.size(); i++) {
            if (mBinders.get(i).canBindData(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemBinder accepts " + item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = mBinders.get(viewType).create(LayoutInflater.from(parent.getContext()), parent);
        holder.mAdapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.mItem = getItem(position);
        mBinders.get(holder.getItemViewType()).bind(holder, holder.mItem);
    }
}
