package com.renvofen.tycorelib.fragments;

import android.os.Bundle;
import android.view.View;

import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;

/**
 * MVP fragment that keeps the state of its view and its own data across layouts and re-creation.
 * <p>
 * When its layout is destroyed (the fragment goes down the back stack) the view's state is kept;
 * the next layout gets it in {@link #restoreViewState(ViewState)} instead of
 * {@link #onBindView()}. When the instance state is saved, the view state and
 * {@link #saveFragmentState()} go into the Bundle; a re-created fragment gets the fragment state
 * back in {@link #restoreFragmentState(FragmentState)} during onCreate and the view state on its
 * first layout.
 */
public abstract class ViewStateFragment<V extends ViewStateView, P extends BasePresenter<V>, VS extends ViewState, FS extends FragmentState>
		extends MVPFragment<V, P> {

	private static final String VIEW_STATE_KEY = "com.renvofen.tycorelib.VIEW_STATE";
	private static final String FRAGMENT_STATE_KEY = "com.renvofen.tycorelib.FRAGMENT_STATE";

	/**
	 * State of the last destroyed (or saved) layout, null when the next layout starts fresh
	 */
	private VS mViewState;

	/**
	 * @return the fragment's data to save, or null to save none
	 */
	protected abstract FS saveFragmentState();

	/**
	 * Take back the data saved before re-creation; called in onCreate, before any layout
	 * 
	 * @param fragmentState
	 */
	protected abstract void restoreFragmentState(FS fragmentState);

	/**
	 * Show a kept view state on a new layout; runs instead of {@link #onBindView()}
	 * 
	 * @param viewState
	 */
	@SuppressWarnings("unchecked")
	public void restoreViewState(final VS viewState) {
		mView.restoreViewState(viewState);
	}

	/**
	 * Read the fragment's arguments; called first in onCreate
	 */
	protected void initArguments() {
	}

	/**
	 * @return the view state kept while the fragment has no layout; the next layout shows it
	 */
	protected VS getSavedViewState() {
		return mViewState;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initArguments();
		if (savedInstanceState != null) {
			savedInstanceState.setClassLoader(getClass().getClassLoader());
			final FS fragmentState = savedInstanceState.getParcelable(FRAGMENT_STATE_KEY);
			if (fragmentState != null) {
				restoreFragmentState(fragmentState);
			}
			mViewState = savedInstanceState.getParcelable(VIEW_STATE_KEY);
		}
	}

	@Override
	void bindView() {
		if (mViewState != null) {
			restoreViewState(mViewState);
		} else {
			onBindView();
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mView != null) {
			mView.onViewComplete();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		final VS viewState = currentViewState();
		if (viewState != null) {
			outState.putParcelable(VIEW_STATE_KEY, viewState);
		}
		final FS fragmentState = saveFragmentState();
		if (fragmentState != null) {
			outState.putParcelable(FRAGMENT_STATE_KEY, fragmentState);
		}
	}

	/**
	 * Keep the view's state for the next layout
	 */
	@Override
	public void onDestroyView() {
		mViewState = currentViewState();
		super.onDestroyView();
	}

	/**
	 * @return state of the current layout, or the kept one while there is no layout
	 */
	@SuppressWarnings("unchecked")
	private VS currentViewState() {
		if (mView != null) {
			return (VS) mView.saveViewState();
		}
		return mViewState;
	}
}
