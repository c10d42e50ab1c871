/*
 * Supplies the pickup screen's pager. Page 0 lists pickup points, and page 1, present only when
 * the drop-off list is non-empty, lists drop-off points. Each page is a search box above a
 * RecyclerView with its own PickupAdapter, given that page's list and the preselected point stored
 * by the setters before the page is built. Typing in the search box filters that page's adapter.
 */
package com.renvofen.buses.pickupDrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.renvofen.R;

import java.util.List;

public class PickupPagerAdapter extends PagerAdapter {

    Context mContext;
    List<PickupVO> mPickupList, mDropList;
    PickupVO mSelectedDropoff, mSelectedPickup;

    public PickupPagerAdapter(Context context, List<PickupVO> pickupVOList, List<PickupVO> dropList) {
        this.mPickupList = pickupVOList;
        this.mDropList = dropList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty drop-off list gives a single page, so position 1 is only built when
        // there are drop-offs.
        if (mDropList == null || mDropList.size() <= 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view =
                LayoutInflater.from(container.getContext()).inflate(R.layout.pickup_page_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.pickup_listview);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        SearchView searchView = view.findViewById(R.id.pickup_searchview);

        // A color of 0 is fully transparent, which removes the search plate's background.
        searchView.findViewById(R.id.search_plate).setBackgroundColor(0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        PickupAdapter mAdapter;
        if (position == 0) {
            mAdapter = new PickupAdapter(true);
            mAdapter.setmDataList(mPickupList);
            mAdapter.setmSelectedPickup(mSelectedPickup);
            // The hint includes the number of points, taken from the full list.
            searchView.setQueryHint(mContext.getString(R.string.label_search_pickup, mPickupList.size() + ""));
        } else {
            mAdapter = new PickupAdapter(false);
            mAdapter.setmDataList(mDropList);
            // PickupAdapter has one selection field for either mode, so the drop-off selection
            // goes through setmSelectedPickup.
            mAdapter.setmSelectedPickup(mSelectedDropoff);
            searchView.setQueryHint(mContext.getString(R.string.label_search_dropoff, mDropList.size() + ""));
        }



        recyclerView.setAdapter(mAdapter);

        // A final copy so the anonymous listener can use it.
        final PickupAdapter finalMAdapter = mAdapter;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // filter already notifies through setmDataprovider. Returning true marks the
                // change as handled.
                finalMAdapter.filter(s);
                finalMAdapter.notifyDataSetChanged();
                return true;
            }
        });

        container.addView(view);
        // Focus is cleared after the page is attached, so the search box does not start focused.
        searchView.clearFocus();
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setmSelectedPickup(PickupVO selectedPickup) {
        this.mSelectedPickup = selectedPickup;
    }

    public void setmSelectedDropoff(PickupVO selectedDropoff) {
        this.mSelectedDropoff = selectedDropoff;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is "Pickup", and every other position is "Drop off".
        switch (position) {

            case 0:
                return "Pickup";

            default:
                return "Drop off";
        }

    }
}
