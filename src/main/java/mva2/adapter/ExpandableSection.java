/*
 * Shows a header row at position 0 above a collapsible body. The body is an inner nested section
 * holding an optional header card followed by the list items. Expanding or collapsing shows or
 * hides that inner section, which changes getCount, and each toggle reports a change to the header
 * row with an expansion payload.
 */
package mva2.adapter;

import androidx.recyclerview.widget.RecyclerView;

import mva2.adapter.internal.Notifier;
import mva2.adapter.util.Mode;

/**
 * <p>A Section in an RecyclerView.Adapter used for highlighting one section
 * expandable section amongst a set of other sections. This section is
 * fundamentally different from other sections in that this section has a Header
 * followed by a body which can be collapsed or expanded.</p>
 * 
 * @param <H> header item type
 * @param <M> body list item type
 * @param <N> header card item type
 */
@SuppressWarnings({ "unchecked", "unused", "resource" })
public class ExpandableSection<H, M, N> extends NestedSection implements Notifier {

    // Holds the card and list sections. Hiding it collapses the whole body while the header stays.
    private final NestedSection      nestedSection = new NestedSection();
    private final ItemSection<H>     headerSection = new ItemSection<H>();
    private final ItemSection<N>     headerCardSection = new ItemSection<N>();
    private final ListSection<M>     listSection   = new ListSection<M>();

    public ExpandableSection() {
        this.addSection(headerSection);
        this.addSection(nestedSection);
    }

    // The card is attached before the list, so its row leads the body. With a null card,
    // headerCardSection is never added to the tree. The no-arg constructor attaches neither the
    // card nor the list.
    public ExpandableSection(H header, N headerCard) {
        this();
        if (null != headerCard) {
            nestedSection.addSection(headerCardSection);
            headerCardSection.setItem(headerCard);
        }
        nestedSection.addSection(listSection);
        headerSection.setItem(header);
    }

    public H getHeader() {
        return headerSection.getItem();
    }

    public ListSection<M> getListSection() {
        return listSection;
    }

    public void setHeader(H header) {
        headerSection.setItem(header);
    }

    public N getHeaderCard() {
        return headerCardSection.getItem();
    }

    public void setHeaderCard(N cardData) {
        headerCardSection.setItem(cardData);
    }

    // Expanded with a card and 3 items, this gives 1 + 4 = 5. Collapsed, it gives 1.
    @Override
    int getCount() {
        return nestedSection.isSectionVisible() ? 1 + nestedSection.getCount() : 1;
    }

    @Override
    void collapseSection() {
        if (nestedSection.isSectionVisible()) {
            nestedSection.hideSection();
            onChanged(0, 1, "section_expansion_payload");
        }
    }

    @Override
    boolean isSectionExpanded(int position) {
        return nestedSection.isSectionVisible();
    }

    // returnPosition uses the count before toggling: collapsed with count 1, position 4 gives 3.
    // In SINGLE mode a position inside this section flips visibility, while a position outside it
    // collapses an expanded body. Other modes change nothing but still return the offset.
    @Override
    int onSectionExpansionToggled(int position, Mode expansionMode) {
        expansionMode = getModeToHonor(expansionMode, super.sectionExpansionMode);
        int returnPosition = position - getCount();
        switch (expansionMode) {
            case SINGLE:
                if (position < getCount() && position >= 0) {
                    if (!nestedSection.isSectionVisible()) {
                        nestedSection.showSection();
                    } else {
                        nestedSection.hideSection();
                    }
                    onChanged(0, 1, "section_expansion_payload");
                } else {
                    if (nestedSection.isSectionVisible()) {
                        nestedSection.hideSection();
                        onChanged(0, 1, "section_expansion_payload");
                    }
                }
                break;

            default:
                break;
        }
        return returnPosition;
    }

    // At position 0, bit 8 of the inherited flags is toggled when body rows are visible. Other
    // rows have bit 2 cleared if it is set.
    @Override
    int getPositionType(int position, int columnCount, RecyclerView.LayoutManager manager) {
        int positionType = super.getPositionType(position, columnCount, manager);
        if (position == 0) {
            if (getCount() > 1) {
                positionType = positionType ^ 8;
            }
        } else {
            if ((positionType & 2) == 2) {
                positionType = positionType ^ 2;
            }
        }
        return positionType;
    }
}
