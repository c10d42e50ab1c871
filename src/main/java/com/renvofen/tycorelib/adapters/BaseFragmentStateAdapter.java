package com.renvofen.tycorelib.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of fragments whose states are kept by the fragment manager; subclasses create
 * the fragment of each page in {@link #getFragment(int)}.
 */
public abstract class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

	@SuppressWarnings("deprecation")
	public BaseFragmentStateAdapter(final FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(final int position) {
		return getFragment(position);
	}

	/**
	 * @param position page index
	 * @return a new fragment for the page
	 */
	public abstract Fragment getFragment(int position);
}
