// Stand-in for the multi-view-adapter library's SelectableAdapter (no registry serves the library).
package com.ahamed.multiviewadapter;

import java.util.List;

/**
 * A RecyclerAdapter whose rows can be selected through their view holders. Selection mode 2
 * allows one selected item in the whole adapter (selecting one deselects the others first);
 * any other non-zero mode lets each item toggle on its own; 0, the default, selects nothing.
 */
@SuppressWarnings("rawtypes")
public class SelectableAdapter extends RecyclerAdapter {

    private static final int SELECTION_MODE_SINGLE = 2;
    private int mSelectionMode;

    public void setSelectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
    }

    @Override
    void onItemSelectionToggled(int position) {
        if (mSelectionMode == 0) {
            return;
        }
        DataListManager manager = getDataManager(position);
        int itemPosition = position - getOffset(manager);
        boolean select = !manager.isItemSelected(itemPosition);
        if (select && mSelectionMode == SELECTION_MODE_SINGLE) {
            List<DataListManager> managers = getDataManagers();
            for (DataListManager<?> other : managers) {
                for (Integer selected : other.getSelectedPositions()) {
                    other.setItemSelected(selected, false);
                }
            }
        }
        manager.setItemSelected(itemPosition, select);
    }
}
