/*
 * Supplies a single page to a ViewPager: a CancellationPolicyFragment that receives the shared
 * BottomSheetArgument in its arguments under the key "DATA".
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyFragment;

public class BottomSheetPagerAdapter extends FragmentStatePagerAdapter {

    BottomSheetArgument mArgument;

    public BottomSheetPagerAdapter(@NonNull FragmentManager fm, BottomSheetArgument data) {
        super(fm);
        mArgument = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment and bundle are built on each call, because FragmentStatePagerAdapter
        // may destroy pages and ask for them again.
        Bundle args = new Bundle();
        args.putParcelable("DATA", mArgument);
        Fragment fragment = new CancellationPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // With one page, position is always 0, and that page's title is empty.
        return 1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
   }
}
