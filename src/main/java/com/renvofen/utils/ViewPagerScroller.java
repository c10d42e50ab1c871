package com.renvofen.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose animated page changes take a set duration instead of the
 * pager's own, shorter one.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Duration of every scroll, in milliseconds; the platform default until set.
     */
    private int mScrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setmScrollDuration(int mScrollDuration) {
        this.mScrollDuration = mScrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
