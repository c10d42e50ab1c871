package com.renvofen.tycorelib.fragments.atomic;

import androidx.fragment.app.FragmentActivity;

import com.renvofen.tycorelib.activities.FragmentStackActivity;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;

/**
 * Fragment of a FragmentStackActivity: it can push the next fragment on the activity's back
 * stack, and shows its title in the activity while it is resumed.
 */
public abstract class FragmentStackFragment extends PrimitiveFragment {

	/**
	 * Push a fragment on the back stack of the hosting activity
	 * 
	 * @param transaction what to push
	 */
	public void push(final BackstackUtils.FragmentTransaction transaction) {
		final FragmentActivity activity = getActivity();
		if (activity instanceof FragmentStackActivity) {
			((FragmentStackActivity) activity).push(transaction);
		}
	}

	/**
	 * Remove the fragment on top of the hosting activity's back stack
	 * 
	 * @return true when a fragment was removed
	 */
	public boolean pop() {
		final FragmentActivity activity = getActivity();
		return activity instanceof FragmentStackActivity && ((FragmentStackActivity) activity).pop();
	}

	/**
	 * @return title shown in the activity while this fragment is resumed, null to leave it
	 */
	protected String getTitle() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		final String title = getTitle();
		if (title != null && getActivity() != null) {
			getActivity().setTitle(title);
		}
	}
}
