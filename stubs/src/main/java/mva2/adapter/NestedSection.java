// Stand-in for the mva2 adapter library's NestedSection (no registry serves the library).
package mva2.adapter;

import java.util.ArrayList;
import java.util.List;

import mva2.adapter.internal.Notifier;
import mva2.adapter.util.Mode;

/**
 * A section made of other sections, shown one after another in the order they were added.
 * Item queries are passed to the child that holds the position, counted from that child's start.
 */
public class NestedSection extends Section {

    private final List<Section> sections = new ArrayList<>();

    public void addSection(final Section section) {
        sections.add(section);
        section.notifier = new Notifier() {
            @Override
            public void onInserted(int position, int count) {
                NestedSection.this.onInserted(offsetOf(section) + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                NestedSection.this.onRemoved(offsetOf(section) + position, count);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                NestedSection.this.onChanged(offsetOf(section) + position, count, payload);
            }
        };
        if (section.isSectionVisible()) {
            onInserted(offsetOf(section), section.getCount());
        }
    }

    void removeAllSections() {
        int count = getCount();
        for (Section section : sections) {
            section.notifier = null;
        }
        sections.clear();
        onRemoved(0, count);
    }

    /**
     * Number of items shown before the given child.
     */
    private int offsetOf(Section child) {
        int offset = 0;
        for (Section section : sections) {
            if (section == child) {
                break;
            }
            if (section.isSectionVisible()) {
                offset += section.getCount();
            }
        }
        return offset;
    }

    /**
     * The visible child that shows the item at position.
     */
    private Section childAt(int position) {
        for (Section section : sections) {
            if (section.isSectionVisible()) {
                int count = section.getCount();
                if (position < count) {
                    return section;
                }
                position -= count;
            }
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @Override
    int getCount() {
        int count = 0;
        for (Section section : sections) {
            if (section.isSectionVisible()) {
                count += section.getCount();
            }
        }
        return count;
    }

    @Override
    Object getItem(int position) {
        Section child = childAt(position);
        return child.getItem(position - offsetOf(child));
    }

    @Override
    boolean isSectionExpanded(int position) {
        Section child = childAt(position);
        return child.isSectionExpanded(position - offsetOf(child));
    }

    @Override
    int onSectionExpansionToggled(int position, Mode expansionMode) {
        int returnPosition = position - getCount();
        Mode mode = getModeToHonor(expansionMode, sectionExpansionMode);
        int childPosition = position;
        for (Section section : new ArrayList<>(sections)) {
            if (section.isSectionVisible()) {
                childPosition = section.onSectionExpansionToggled(childPosition, mode);
            }
        }
        return returnPosition;
    }

    @Override
    void collapseSection() {
        for (Section section : sections) {
            section.collapseSection();
        }
    }

    @Override
    boolean isItemSelected(int position) {
        Section child = childAt(position);
        return child.isItemSelected(position - offsetOf(child));
    }

    @Override
    void onItemSelectionToggled(int position, Mode selectionMode) {
        Section child = childAt(position);
        child.onItemSelectionToggled(position - offsetOf(child), selectionMode);
    }

    @Override
    boolean isItemExpanded(int position) {
        Section child = childAt(position);
        return child.isItemExpanded(position - offsetOf(child));
    }

    @Override
    void onItemExpansionToggled(int position, Mode expansionMode) {
        Section child = childAt(position);
        child.onItemExpansionToggled(position - offsetOf(child), expansionMode);
    }
}
