/*
 * Inflates the pickup/drop-off screen: a ViewPager with a TabLayout that setPickupPagerAdapter
 * wires to it. The presenter switches pages through updatePage. init must run first, because it
 * binds the views every other method uses, and it also replaces the pager's scroller to slow page
 * changes.
 */
package com.renvofen.buses.pickupDrop;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renvofen.R;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.utils.ViewPagerScroller;

import java.lang.reflect.Field;

public class PickupView extends ViewStateView<ViewState> {

    @BindView(R.id.pickup_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.pickup_pager)
    ViewPager mPickupPager;

    ViewState mViewState;

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mView = layoutInflater.inflate(R.layout.pickup_drop_layout, viewGroup, false);
        ButterKnife.bind(this, mView);
        // Swap the pager's private scroller for one with a slower scroll duration
        try {
            Field mScroller;
            // If the private field is absent or cannot be set, the exception is logged and the
            // pager keeps its default scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mPickupPager.getContext());
            scroller.setmScrollDuration(1000);
            mScroller.set(mPickupPager, scroller);
        } catch (Exception e) {
            Log.e("PickupView", "error of change scroller ",e);
        }

    }

    @Override
    public void onViewComplete() {

    }

    void setPickupPagerAdapter(PickupPagerAdapter pickupPagerAdapter) {
        mPickupPager.setAdapter(pickupPagerAdapter);
        mTabLayout.setupWithViewPager(mPickupPager);
        // A single page needs no tab strip, so the tabs are hidden; any other count shows them
        // again, which matters when a new adapter replaces an old one.
        if(pickupPagerAdapter.getCount() == 1){
            mTabLayout.setVisibility(View.GONE);
        }else{
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewState saveViewState() {
        // Created on the first save, or after a null restore, so this never returns null.
        if (mViewState == null) {
            mViewState = new ViewState();
        }
        return mViewState;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        mViewState = viewState;
    }

    void updatePage(boolean isPickup) {
        // Page 0 is pickup and page 1 is drop-off. The move is animated, using the slower scroller
        // from init when that swap succeeded.
        mPickupPager.setCurrentItem(isPickup ? 0 : 1, true);
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }
}
