package com.renvofen.tycorelib.fragments.atomic;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments. The hosting FragmentStackActivity asks the fragment on top first
 * when the user presses back.
 */
public abstract class PrimitiveFragment extends Fragment {

	/**
	 * Activity the fragment is attached to, null while detached
	 */
	protected FragmentActivity mActivity;

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		if (context instanceof FragmentActivity) {
			mActivity = (FragmentActivity) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

	/**
	 * @return true when the fragment handled the back press, false to leave it to the activity
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Show a short toast; nothing while the fragment is detached
	 */
	public void showToast(@StringRes final int messageId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Show a short toast; nothing while the fragment is detached
	 */
	public void showToast(final String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	/**
	 * Show a toast; nothing while the fragment is detached
	 * 
	 * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
	 */
	public void showToast(final String message, final int duration) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), message, duration).show();
		}
	}
}
