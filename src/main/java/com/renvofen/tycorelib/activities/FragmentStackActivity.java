package com.renvofen.tycorelib.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvofen.tycorelib.fragments.atomic.PrimitiveFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;

import java.util.List;

/**
 * Activity that shows its screens as a stack of fragments (see {@link BackstackUtils}).
 * <p>
 * On back the fragment on top is asked first; when it does not handle the press, the activity
 * finishes once its back stack is empty. It never pops the stack itself: a subclass pops (with
 * {@link #pop()} or the fragment manager) before or instead of calling super.
 */
public abstract class FragmentStackActivity extends PrimitiveActivity {

	private boolean mActivityDestroyed;

	/**
	 * Show a fragment in its frame, on top of the back stack
	 * 
	 * @param transaction what to push
	 */
	public void push(final BackstackUtils.FragmentTransaction transaction) {
		BackstackUtils.push(getSupportFragmentManager(), transaction);
	}

	/**
	 * Remove the fragment on top of the back stack, at once
	 * 
	 * @return true when a fragment was removed
	 */
	public boolean pop() {
		return BackstackUtils.pop(getSupportFragmentManager());
	}

	/**
	 * @return true once onDestroy has run
	 */
	public boolean isActivityDestroyed() {
		return mActivityDestroyed;
	}

	@Override
	public void onBackPressed() {
		final PrimitiveFragment top = getTopFragment();
		if (top != null && top.onBackPressed()) {
			return;
		}
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		mActivityDestroyed = true;
		super.onDestroy();
	}

	/**
	 * @return the last added fragment of the activity that is still shown, or null
	 */
	private PrimitiveFragment getTopFragment() {
		final FragmentManager manager = getSupportFragmentManager();
		final List<Fragment> fragments = manager.getFragments();
		for (int i = fragments.size() - 1; i >= 0; i--) {
			final Fragment fragment = fragments.get(i);
			if (fragment instanceof PrimitiveFragment && fragment.isAdded() && !fragment.isHidden()
					&& !fragment.isRemoving()) {
				return (PrimitiveFragment) fragment;
			}
		}
		return null;
	}
}
