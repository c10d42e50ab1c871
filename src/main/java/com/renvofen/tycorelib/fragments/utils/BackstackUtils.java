package com.renvofen.tycorelib.fragments.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The fragment back stack of a screen. Every pushed fragment replaces the one shown in its frame
 * and goes on the back stack, so a pop shows the one before it again; a root fragment first clears
 * the back stack and starts it anew.
 */
public final class BackstackUtils {

	/**
	 * Animation value meaning none was set
	 */
	private static final int NO_ANIMATION = -1;

	private BackstackUtils() {
	}

	/**
	 * What to push: which fragment, with which arguments, into which frame
	 */
	public static class FragmentTransaction {

		/**
		 * Id of the container the fragment is shown in
		 */
		public int mFrameId;

		/**
		 * Class of the fragment to create; it needs a public constructor without arguments
		 */
		public Class<? extends Fragment> mFragmentClass;

		/**
		 * Arguments of the fragment, may be null
		 */
		public Bundle mParameters;

		/**
		 * Tag of the fragment and name of its back stack entry, may be null
		 */
		public String mTag;

		/**
		 * Animation resources; -1 (or any value below 1) means no animation
		 */
		public int mInAnimation = NO_ANIMATION;
		public int mOutAnimation = NO_ANIMATION;
		public int mPopInAnimation = NO_ANIMATION;
		public int mPopOutAnimation = NO_ANIMATION;

		/**
		 * A root fragment clears the back stack before it is pushed
		 */
		public boolean isRoot;
	}

	/**
	 * Create the fragment of the transaction and show it in its frame, on the back stack
	 * 
	 * @param manager fragment manager of the screen
	 * @param transaction what to push
	 */
	public static void push(final FragmentManager manager, final FragmentTransaction transaction) {
		final Fragment fragment = manager.getFragmentFactory().instantiate(
				transaction.mFragmentClass.getClassLoader(), transaction.mFragmentClass.getName());
		fragment.setArguments(transaction.mParameters);

		if (transaction.isRoot && manager.getBackStackEntryCount() > 0) {
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		final androidx.fragment.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
		if (transaction.mInAnimation > 0 || transaction.mOutAnimation > 0
				|| transaction.mPopInAnimation > 0 || transaction.mPopOutAnimation > 0) {
			fragmentTransaction.setCustomAnimations(animation(transaction.mInAnimation),
					animation(transaction.mOutAnimation), animation(transaction.mPopInAnimation),
					animation(transaction.mPopOutAnimation));
		}
		fragmentTransaction.replace(transaction.mFrameId, fragment, transaction.mTag);
		fragmentTransaction.addToBackStack(transaction.mTag);
		fragmentTransaction.commit();
	}

	/**
	 * Remove the fragment on top of the back stack at once, showing the one before it
	 * 
	 * @param manager fragment manager of the screen
	 * @return true when a fragment was removed
	 */
	public static boolean pop(final FragmentManager manager) {
		return manager.popBackStackImmediate();
	}

	/**
	 * @return the animation resource, or 0 for none
	 */
	private static int animation(final int value) {
		return value > 0 ? value : 0;
	}
}
