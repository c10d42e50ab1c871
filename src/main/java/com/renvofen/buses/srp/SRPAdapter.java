/*
 * Lays out a bus list with mva2 sections: a header group that holds the RTC buses under a
 * CategoryDetail, a reliability item, and the main bus list. Call setCategoryDetail or
 * setNormalBusListDetail first to build the sections, then pass data through setmDataprovider and
 * setmRTCDataprovider. The adapter also answers SRPHeaderBnder's count, clickability and collapse
 * queries.
 */
package com.renvofen.buses.srp;

import android.view.LayoutInflater;

import java.util.List;

import mva2.adapter.HeaderSection;
import mva2.adapter.ItemSection;
import mva2.adapter.ListSection;
import mva2.adapter.MultiViewAdapter;

public class SRPAdapter extends MultiViewAdapter implements SRPHeaderBnder.SRPCountProvider {

    private HeaderSection<CategoryDetail> rtcGroup;
    private ListSection<SRPBusVO> busList;
    private ListSection<SRPBusVO> rtcBusList;
    private ItemSection<SRPBusVO> reliabilityItem;
    /**
     * Holds the number of RTC buses last supplied, which the header binder reads through getCount.
     */
    int count = 0;
    private boolean isClickable = true;
    boolean isCollaped;

    public SRPAdapter(LayoutInflater inflater) {
        registerItemBinders(new ReliabilityItemBinder(),
                new SRPHeaderBnder(this),
                new SRPItemBinder(inflater));
    }

    public void setCategoryDetail(CategoryDetail categoryDetail) {
        // Sections are added in display order: header group, reliability item, then bus list.
        // rtcBusList is nested inside the header group, so it sits under that header.
        rtcGroup = new HeaderSection<>(categoryDetail);
        busList = new ListSection<>();
        rtcBusList = new ListSection<>();
        reliabilityItem = new ItemSection<>();
        addSection(rtcGroup);
        addSection(reliabilityItem);
        addSection(busList);

        rtcGroup.addSection(rtcBusList);

        collapseAllSections();
    }

    public void setNormalBusListDetail() {
        busList = new ListSection<>();
        addSection(busList);
    }

    public void setmDataprovider(List<SRPBusVO> list) {
        if (busList != null) {
            this.busList.clear();
            this.busList.set(list);
        } else {
            busList = new ListSection<>();
            this.busList.set(list);
        }
        // Resets count to 0, so the header reports no RTC buses until setmRTCDataprovider is
        // called again.
        count = 0;
        notifyDataSetChanged();
    }

    public void setmRTCDataprovider(List<SRPBusVO> list) {

        // A null list hides the RTC section and makes the header non-clickable with a count of 0.
        // A non-null list, even an empty one, shows the section and sets count to its size, so 3
        // buses give a count of 3.
        if (list != null) {
            if (rtcBusList != null) {
                rtcBusList.showSection();
                rtcBusList.set(list);
            }
            count = list.size();
            isClickable = true;
        } else {
            isClickable = false;
            count = 0;
            if (rtcBusList != null) {
                rtcBusList.hideSection();
            }

        }
        notifyDataSetChanged();
    }

    public int getRTCcount() {
        return count;
    }

    public int getNormalBusesCount() {
        return busList.size();
    }

    @Override
    public int getCount() {
        return getRTCcount();
    }

    @Override
    public boolean isClickable() {
        return isClickable;
    }

    @Override
    public void setCollapsed(boolean isCollaped) {
        this.isCollaped = isCollaped;
    }
}
