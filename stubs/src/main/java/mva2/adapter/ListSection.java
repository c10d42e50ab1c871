// Stand-in for the mva2 adapter library's ListSection (no registry serves the library).
package mva2.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import mva2.adapter.util.Mode;

/**
 * A section showing a list of items, one row each, in list order. Items can be selected by their
 * view holders: in SINGLE mode selecting one clears the others of this list, in MULTIPLE mode
 * each toggles on its own, in NONE nothing is selected.
 *
 * @param <M> item type
 */
public class ListSection<M> extends Section {

    private final List<M> data = new ArrayList<>();
    private final Set<Integer> selectedPositions = new TreeSet<>();
    private Mode selectionMode = Mode.INHERIT;

    /**
     * Appends the items after those already held.
     */
    public void addAll(List<M> items) {
        int start = data.size();
        data.addAll(items);
        onInserted(start, items.size());
    }

    /**
     * Replaces everything held by a copy of the items; selections are cleared.
     */
    public void set(List<M> items) {
        int oldCount = data.size();
        data.clear();
        data.addAll(items);
        selectedPositions.clear();
        onChanged(0, Math.min(oldCount, data.size()), null);
        if (data.size() > oldCount) {
            onInserted(oldCount, data.size() - oldCount);
        } else {
            onRemoved(data.size(), oldCount - data.size());
        }
    }

    /**
     * Replaces the item at position; its selection stays.
     */
    public void set(int position, M item) {
        data.set(position, item);
        onChanged(position, 1, null);
    }

    public void clear() {
        int oldCount = data.size();
        data.clear();
        selectedPositions.clear();
        onRemoved(0, oldCount);
    }

    public List<M> getData() {
        return Collections.unmodifiableList(data);
    }

    public int size() {
        return data.size();
    }

    public void setSelectionMode(Mode selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    int getCount() {
        return data.size();
    }

    @Override
    Object getItem(int position) {
        return data.get(position);
    }

    @Override
    boolean isItemSelected(int position) {
        return selectedPositions.contains(position);
    }

    @Override
    void onItemSelectionToggled(int position, Mode parentSelectionMode) {
        Mode mode = getModeToHonor(parentSelectionMode, selectionMode);
        if (mode != Mode.SINGLE && mode != Mode.MULTIPLE) {
            return;
        }
        if (selectedPositions.remove(position)) {
            onChanged(position, 1, null);
            return;
        }
        if (mode == Mode.SINGLE) {
            for (Integer selected : new ArrayList<>(selectedPositions)) {
                selectedPositions.remove(selected);
                onChanged(selected, 1, null);
            }
        }
        selectedPositions.add(position);
        onChanged(position, 1, null);
    }
}
