// Stand-in for the mva2 adapter library's MultiViewAdapter (no registry serves the library).
package mva2.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mva2.adapter.internal.Notifier;
import mva2.adapter.util.Mode;

/**
 * A RecyclerView adapter whose rows come from sections laid out one after another in the order
 * they were added. Each row's view type is the index of the first registered ItemBinder that
 * accepts its item. Changes made to any section are passed on as RecyclerView notifications.
 * The expansion and selection modes apply to every section left at INHERIT; all start at NONE.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class MultiViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<ItemBinder> itemBinders = new ArrayList<>();
    private final NestedSection rootSection = new NestedSection();
    private Mode sectionExpansionMode = Mode.NONE;
    private Mode expansionMode = Mode.NONE;
    private Mode selectionMode = Mode.NONE;

    public MultiViewAdapter() {
        rootSection.notifier = new Notifier() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position, count, payload);
            }
        };
    }

    public void registerItemBinders(ItemBinder... binders) {
        Collections.addAll(itemBinders, binders);
    }

    public void addSection(Section section) {
        rootSection.addSection(section);
    }

    public void removeAllSections() {
        rootSection.removeAllSections();
    }

    public void collapseAllSections() {
        rootSection.collapseSection();
    }

    public void setSectionExpansionMode(Mode sectionExpansionMode) {
        this.sectionExpansionMode = sectionExpansionMode;
    }

    public void setExpansionMode(Mode expansionMode) {
        this.expansionMode = expansionMode;
    }

    public void setSelectionMode(Mode selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        return rootSection.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = rootSection.getItem(position);
        for (int i = 0; i < itemBinders.size(); i++) {
            if (itemBinders.get(i).canBindData(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemBinder accepts " + item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = itemBinders.get(viewType).createViewHolder(parent);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        holder.item = rootSection.getItem(position);
        ItemBinder binder = itemBinders.get(holder.getItemViewType());
        if (payloads.isEmpty()) {
            binder.bindViewHolder(holder, holder.item);
        } else {
            binder.bindViewHolder(holder, holder.item, payloads);
        }
    }

    boolean isItemSelected(int position) {
        return rootSection.isItemSelected(position);
    }

    void onItemSelectionToggled(int position) {
        rootSection.onItemSelectionToggled(position, selectionMode);
    }

    boolean isItemExpanded(int position) {
        return rootSection.isItemExpanded(position);
    }

    void onItemExpansionToggled(int position) {
        rootSection.onItemExpansionToggled(position, expansionMode);
    }

    boolean isSectionExpanded(int position) {
        return rootSection.isSectionExpanded(position);
    }

    void onSectionExpansionToggled(int position) {
        rootSection.onSectionExpansionToggled(position, sectionExpansionMode);
    }
}
