/*
 * Pages a seat chart's decks in a ViewPager. Each page is a DeckView filled with one deck's seats,
 * the chart's maximum seat count and the current fare filter. Every item reports POSITION_NONE, so
 * each notifyDataSetChanged, whether from a new chart or a changed fare, tears down and rebuilds
 * all pages. Built DeckViews are tracked by position so that destroyItem can release them.
 */
package com.renvofen.buses.seatchart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

public class DeckPagerAdapter extends PagerAdapter {

    SeatChartVO mSeatChartVO;
    /**
     * Maps page position to its DeckView. It is created in setmSeatChartVO, which must run before
     * the pager instantiates any page.
     */
    HashMap<Integer,DeckView> mViewMap;
    SeatChartActivity mSeatChartActivity;
    String mSelectedFare="DEFAULT";

    /**
     * Keeps the view map across refreshes so destroyItem still finds views from a previous chart
     * and calls onDestroy on them.
     */
    public void setmSeatChartVO(SeatChartVO mSeatChartVO,SeatChartActivity seatChartActivity) {
        if(mViewMap==null){
            mViewMap=new HashMap<>();
        }
        this.mSeatChartVO = mSeatChartVO;
        this.mSeatChartActivity=seatChartActivity;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public int getCount() {
        if (mSeatChartVO != null) {
            // Two pages when an upper deck exists, otherwise one, and none until a chart is set.
            return mSeatChartVO.getmUpperDeck() != null ? 2 : 1;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The fare filter is fixed when the DeckView is built, which is why a fare change needs a
        // full rebuild.
        DeckView screenSlidePageFragment=new DeckView(mSeatChartActivity,mSelectedFare);
        screenSlidePageFragment.init(LayoutInflater.from(container.getContext()),container);
        // first page is the lower deck, second the upper deck
        if(position==0){
            screenSlidePageFragment.updateView(mSeatChartVO.getmLowerDeck(),mSeatChartVO.getMaxAllowedSeats());
        }else{
            screenSlidePageFragment.updateView(mSeatChartVO.getmUpperDeck(),mSeatChartVO.getMaxAllowedSeats());
        }
        container.addView(screenSlidePageFragment.getView());
        // A page rebuilt at the same position replaces the earlier entry.
        mViewMap.put(position,screenSlidePageFragment);
        return screenSlidePageFragment.getView();

    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on each data change instead of keeping
        // existing ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        DeckView deckView=mViewMap.get(position);
        if(deckView!=null){
            // Released before the view is removed, and its map entry is dropped so a later destroy
            // at this position finds nothing stale.
            deckView.onDestroy();
            mViewMap.remove(position);
        }

        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {

        if(mSeatChartVO!=null&& mSeatChartVO.getmUpperDeck()!=null){
            float pageWidth=super.getPageWidth(position);
            // For example, a default width of 1.0 becomes 0.85, so part of the other deck's page
            // stays visible.
            pageWidth=pageWidth* .85f;
            return  pageWidth;
        }
        return super.getPageWidth(position);
    }

    public void setmSelectedFare(String mSelectedFare) {

        // An unchanged fare skips the refresh and avoids rebuilding every page.
        if(!this.mSelectedFare.equals(mSelectedFare)){
            this.mSelectedFare = mSelectedFare;
            notifyDataSetChanged();
        }
    }

}
