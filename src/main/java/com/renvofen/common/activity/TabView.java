/*
 * Wraps the tab_activity layout as an MVPView: a TabLayout tied to a ViewPager, plus helpers to
 * style, label, show or hide the tabs and to move between pages. init inflates the layout and must
 * run first, because every helper uses the fields it sets. setPagerAdapter attaches the adapter
 * and builds the tabs from it. setPageViewOnTabChange then reports a tag-manager page view on each
 * selection or reselection, taking values from parallel arrays by tab position.
 */
package com.renvofen.common.activity;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.utils.TagManagerUtil;

public class TabView implements MVPView {

    protected View mView;

    protected TabLayout mTabLayout;

    protected ViewPager mViewPager;


    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        mView = inflater.inflate(R.layout.tab_activity, parent, false);

        mTabLayout = mView.findViewById(R.id.tab_layout);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setTabBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.smokey_white));
        setSelectedTabIndicatorColor(ContextCompat.getColor(mView.getContext(), R.color.colorAccent));
        setTabTextColors(ContextCompat.getColorStateList(mView.getContext(), R.color.tab_color_state));

        mViewPager = mView.findViewById(R.id.login_view_pager);
        // Keeps the tab indicator in step with swipes on the pager; setupWithViewPager later links
        // the two again.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Does nothing when no tab exists at the position, for example before setPagerAdapter has
     * created the tabs. A drawableId of -1 sets the text only.
     */
    public void customizeTab(@DrawableRes int drawableId, String title, int position) {
        if (mTabLayout.getTabAt(position) != null) {
            mTabLayout.getTabAt(position).setText(title);
            if (drawableId != -1)
                mTabLayout.getTabAt(position).setIcon(drawableId);
        }
    }

    public void disableNestedScroll() {
        Toolbar mToolBar = mView.findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) mToolBar.getLayoutParams();
        // Scroll flags of 0 pin the toolbar so it no longer scrolls away with the content. The
        // cast needs the toolbar to sit directly in an AppBarLayout.
        toolbarLayoutParams.setScrollFlags(0);
        mToolBar.setLayoutParams(toolbarLayoutParams);
    }


    public void setCurrentTab(int pos, boolean smoothScroll) {
        mViewPager.setCurrentItem(pos, smoothScroll);
    }


    /**
     * The arrays are parallel: element i of each describes tab i. Each call adds another listener,
     * so calling this twice reports every tab change twice.
     */
    public void setPageViewOnTabChange(final String[] pageTitle, final String[] pageType, final String[] productType,
                                       final int[] isProductAvail, final int[] isSerachDone, final int[] isResultFound) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updatePageToGTM(pageTitle, pageType, productType, isProductAvail, isSerachDone, isResultFound);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updatePageToGTM(pageTitle, pageType, productType, isProductAvail, isSerachDone, isResultFound);
            }
        });
    }

    private void updatePageToGTM(final String[] pageTitle, final String[] pageType, final String[] productType, final int[] isProductAvail, final int[] isSerachDone, final int[] isResultFound) {
        try {
            // Indexes every array by the selected tab. An array shorter than the tab count, or
            // position -1 when nothing is selected, throws; the catch then prints the error and
            // skips the push.
            String mPageType = pageType[mTabLayout.getSelectedTabPosition()];
            String mProductType = productType[mTabLayout.getSelectedTabPosition()];
            String mPageTitle = pageTitle[mTabLayout.getSelectedTabPosition()];
            int isAvail = isProductAvail[mTabLayout.getSelectedTabPosition()];
            int isDone = isSerachDone[mTabLayout.getSelectedTabPosition()];
            int resultFound = isResultFound[mTabLayout.getSelectedTabPosition()];
            TagManagerUtil.pushPageDetails(AppModule.getmModule(), mPageTitle, mPageType, mProductType, isAvail, isDone, resultFound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the position from the pager, so it reflects swipes even when no tab was tapped.
     */
    public int getCurrentTabPos() {
        return mViewPager.getCurrentItem();
    }

    public void setTabBackgroundColor(int tabBackgroundColor) {
        this.mTabLayout.setBackgroundColor(tabBackgroundColor);
    }

    public void setSelectedTabIndicatorColor(int mSelectedTabIndicatorColor) {
        this.mTabLayout.setSelectedTabIndicatorColor(mSelectedTabIndicatorColor);
    }

    public void setTabTextColors(ColorStateList mTabTextColors) {
        this.mTabLayout.setTabTextColors(mTabTextColors);
    }

    public void showTabs() {
        mTabLayout.setVisibility(View.VISIBLE);
    }

    public void hideTabs() {
        mTabLayout.setVisibility(View.GONE);
    }

    public void setHomeBackground(int backgroundResource) {
        mView.setBackgroundResource(backgroundResource);
    }

    public void setPagerAdapter(FragmentStatePagerAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so customizeTab
        // calls only stick when they are made after this.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
