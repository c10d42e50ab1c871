// Stand-in for the mva2 adapter library's Notifier (no registry serves the library).
package mva2.adapter.internal;

/**
 * Receives changes to a range of items. A section tells its holder through one of these, with
 * positions counted from the section's own first item; the adapter turns them into
 * RecyclerView notifications.
 */
public interface Notifier {

    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onChanged(int position, int count, Object payload);
}
