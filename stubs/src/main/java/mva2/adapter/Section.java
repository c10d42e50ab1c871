// Stand-in for the mva2 adapter library's Section (no registry serves the library).
package mva2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import mva2.adapter.internal.Notifier;
import mva2.adapter.util.Mode;

/**
 * A run of items in a MultiViewAdapter. Positions passed to a section count from its own first
 * item. A hidden section shows no items, and changes inside it are not passed on. Changes are
 * reported through the Notifier of the holder (a NestedSection or the adapter).
 */
public abstract class Section implements Notifier {

    /**
     * Set by the holder when this section is added; null while the section is on its own.
     */
    Notifier notifier;
    Mode sectionExpansionMode = Mode.INHERIT;
    private boolean sectionVisible = true;

    /**
     * Number of items the section shows while visible.
     */
    abstract int getCount();

    abstract Object getItem(int position);

    public boolean isSectionVisible() {
        return sectionVisible;
    }

    public void showSection() {
        if (!sectionVisible) {
            sectionVisible = true;
            if (notifier != null && getCount() > 0) {
                notifier.onInserted(0, getCount());
            }
        }
    }

    public void hideSection() {
        if (sectionVisible) {
            int count = getCount();
            sectionVisible = false;
            if (notifier != null && count > 0) {
                notifier.onRemoved(0, count);
            }
        }
    }

    boolean isSectionExpanded(int position) {
        return sectionVisible;
    }

    /**
     * Called on every visible section in turn when an item asks to toggle its section; position
     * is the tapped item's position counted from this section's start (negative or past the end
     * when the tap was elsewhere). Returns the position counted from the next section's start.
     */
    int onSectionExpansionToggled(int position, Mode expansionMode) {
        return position - getCount();
    }

    void collapseSection() {
    }

    boolean isItemSelected(int position) {
        return false;
    }

    void onItemSelectionToggled(int position, Mode selectionMode) {
    }

    boolean isItemExpanded(int position) {
        return false;
    }

    void onItemExpansionToggled(int position, Mode expansionMode) {
    }

    /**
     * The section's own mode, unless it is INHERIT: then the mode of its holder.
     */
    Mode getModeToHonor(Mode parentMode, Mode ownMode) {
        return ownMode == Mode.INHERIT ? parentMode : ownMode;
    }

    /**
     * Where the item sits among this section's items laid out in columnCount columns, as flags:
     * 1 first column, 2 first row, 4 last column, 8 last row.
     */
    int getPositionType(int position, int columnCount, RecyclerView.LayoutManager manager) {
        int count = getCount();
        int positionType = 0;
        if (position % columnCount == 0) {
            positionType |= 1;
        }
        if (position < columnCount) {
            positionType |= 2;
        }
        if (position % columnCount == columnCount - 1 || position == count - 1) {
            positionType |= 4;
        }
        if (position >= ((count - 1) / columnCount) * columnCount) {
            positionType |= 8;
        }
        return positionType;
    }

    @Override
    public void onInserted(int position, int count) {
        if (sectionVisible && notifier != null && count > 0) {
            notifier.onInserted(position, count);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        if (sectionVisible && notifier != null && count > 0) {
            notifier.onRemoved(position, count);
        }
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        if (sectionVisible && notifier != null && count > 0) {
            notifier.onChanged(position, count, payload);
        }
    }
}
