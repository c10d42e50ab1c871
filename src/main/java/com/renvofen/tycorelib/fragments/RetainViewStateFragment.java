package com.renvofen.tycorelib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.tycorelib.fragments.atomic.FragmentStackFragment;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;

/**
 * Fragment with a view and no presenter that keeps its view's state across layouts and
 * re-creation: the first layout is bound with {@link #onBindView()}; a later one, after the
 * fragment came back from the back stack or was re-created from saved instance state, gets the
 * kept state in {@link #restoreViewState(ViewState)} instead.
 */
public abstract class RetainViewStateFragment<V extends ViewStateView, VS extends ViewState> extends FragmentStackFragment {

	private static final String VIEW_STATE_KEY = "com.renvofen.tycorelib.VIEW_STATE";

	/**
	 * View of the current layout, null while the fragment has no layout
	 */
	protected V mView;

	/**
	 * State of the last destroyed (or saved) layout, null when the next layout starts fresh
	 */
	private VS mViewState;

	/**
	 * @return class of the view, with a public constructor without arguments
	 */
	protected abstract Class<V> getViewClass();

	/**
	 * Set up the first layout: listeners, first content
	 */
	protected abstract void onBindView();

	/**
	 * Show a kept view state on a new layout; runs instead of {@link #onBindView()}
	 * 
	 * @param viewState
	 */
	@SuppressWarnings("unchecked")
	public void restoreViewState(final VS viewState) {
		mView.restoreViewState(viewState);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.setClassLoader(getClass().getClassLoader());
			mViewState = savedInstanceState.getParcelable(VIEW_STATE_KEY);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		try {
			mView = getViewClass().newInstance();
		} catch (java.lang.InstantiationException e) {
			throw new IllegalStateException("Cannot create view " + getViewClass(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot create view " + getViewClass(), e);
		}
		mView.init(inflater, container);
		return mView.getView();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mViewState != null) {
			restoreViewState(mViewState);
		} else {
			onBindView();
		}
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
	}

	/**
	 * Keep the view's state for the next layout, then destroy the view
	 */
	@Override
	public void onDestroyView() {
		mViewState = currentViewState();
		super.onDestroyView();
		if (mView != null) {
			mView.onDestroy();
			mView = null;
		}
	}

	/**
	 * Back goes to the view first
	 */
	@Override
	public boolean onBackPressed() {
		return mView != null && mView.onBackPressed();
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
