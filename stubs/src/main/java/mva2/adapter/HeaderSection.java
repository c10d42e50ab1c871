// Stand-in for the mva2 adapter library's HeaderSection (no registry serves the library).
package mva2.adapter;

import mva2.adapter.util.Mode;

/**
 * A header item followed by the sections added to it. Toggling the section from any of its
 * items shows or hides everything under the header; the header row stays and is rebound so it
 * can show the new state. In SINGLE mode a toggle elsewhere collapses this section.
 *
 * @param <H> header item type
 */
public class HeaderSection<H> extends NestedSection {

    private final ItemSection<H> headerSection = new ItemSection<>();
    private final NestedSection bodySection = new NestedSection();

    public HeaderSection(H header) {
        super.addSection(headerSection);
        super.addSection(bodySection);
        headerSection.setItem(header);
    }

    /**
     * Adds the section under the header.
     */
    @Override
    public void addSection(Section section) {
        bodySection.addSection(section);
    }

    @Override
    boolean isSectionExpanded(int position) {
        return bodySection.isSectionVisible();
    }

    @Override
    int onSectionExpansionToggled(int position, Mode expansionMode) {
        Mode mode = getModeToHonor(expansionMode, sectionExpansionMode);
        int returnPosition = position - getCount();
        boolean toggledHere = position >= 0 && position < getCount();
        if (toggledHere && (mode == Mode.SINGLE || mode == Mode.MULTIPLE)) {
            if (bodySection.isSectionVisible()) {
                bodySection.hideSection();
            } else {
                bodySection.showSection();
            }
            onChanged(0, 1, "section_expansion_payload");
        } else if (!toggledHere && mode == Mode.SINGLE) {
            collapseSection();
        }
        return returnPosition;
    }

    @Override
    void collapseSection() {
        if (bodySection.isSectionVisible()) {
            bodySection.hideSection();
            onChanged(0, 1, "section_expansion_payload");
        }
    }
}
