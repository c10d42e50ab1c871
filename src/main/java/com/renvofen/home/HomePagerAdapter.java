/*
 * Supplies the fragments for the home tab pager and reports the tab count given at construction.
 * Position 0 gets a BusSearchFragment. That fragment receives the stored search argument under
 * "DATA" only when the argument is a BusSearchArgVO.
 */
package com.renvofen.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvofen.buses.BusSearchFragment;
import com.renvofen.business.common.vo.BusSearchArgVO;
import com.renvofen.tycorelib.adapters.BaseFragmentStateAdapter;

public class HomePagerAdapter extends BaseFragmentStateAdapter {

  HomeArguments mHomeArguments;

  int tabsCount;

  public HomePagerAdapter(FragmentManager fm,
                          HomeArguments homeArguments, int tabsCount) {
    super(fm);
    // The same HomeArguments object is read each time a fragment is created, so later changes to
    // its search argument reach fragments created afterwards.
    mHomeArguments = homeArguments;
    this.tabsCount = tabsCount;
  }

  @Override
  public Fragment getFragment(int position) {
    Bundle bundle = new Bundle();
    Fragment fragment = null;
    switch (position) {
      case 0:
        fragment = new BusSearchFragment<>();

        // A null or non-bus search argument fails the instanceof test, so the fragment gets an
        // empty bundle.
        if (mHomeArguments.getmSearchArg() instanceof BusSearchArgVO) {
          bundle.putParcelable("DATA", mHomeArguments.getmSearchArg());
        }
        break;
    }
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getCount() {
    return tabsCount;
  }
}
