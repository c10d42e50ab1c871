package com.renvofen.tycorelib.activities;

import android.os.Bundle;

import com.renvofen.tycorelib.fragments.FragmentState;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;

/**
 * MVP activity that keeps its view's state and its own data across re-creation. When the
 * instance state is saved, {@link #saveViewState()} and {@link #saveFragmentState()} go into the
 * Bundle. A re-created activity gets the data back in {@link #restoreFragmentState(FragmentState)}
 * before its view is bound, and the view state in {@link #restoreViewState(ViewState)} when the
 * instance state is restored, after onStart.
 */
public abstract class ViewStateActivity<V extends ViewStateView, P extends BasePresenter<V>, VS extends ViewState, FS extends FragmentState>
		extends MVPActivity<V, P> {

	private static final String VIEW_STATE_KEY = "com.renvofen.tycorelib.VIEW_STATE";
	private static final String FRAGMENT_STATE_KEY = "com.renvofen.tycorelib.FRAGMENT_STATE";

	/**
	 * @return the activity's data to save, or null to save none
	 */
	protected abstract FS saveFragmentState();

	/**
	 * Take back the data saved before re-creation; called before {@link #onBindView()}
	 * 
	 * @param fragmentState
	 */
	protected abstract void restoreFragmentState(FS fragmentState);

	/**
	 * @return the view's state to save
	 */
	@SuppressWarnings("unchecked")
	public VS saveViewState() {
		return (VS) mView.saveViewState();
	}

	/**
	 * Show the view state saved before re-creation
	 * 
	 * @param viewState
	 */
	@SuppressWarnings("unchecked")
	public void restoreViewState(final VS viewState) {
		mView.restoreViewState(viewState);
	}

	@Override
	void bindView() {
		if (mSavedInstanceState != null) {
			mSavedInstanceState.setClassLoader(getClass().getClassLoader());
			final FS fragmentState = mSavedInstanceState.getParcelable(FRAGMENT_STATE_KEY);
			if (fragmentState != null) {
				restoreFragmentState(fragmentState);
			}
		}
		super.bindView();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.setClassLoader(getClass().getClassLoader());
		final VS viewState = savedInstanceState.getParcelable(VIEW_STATE_KEY);
		if (viewState != null) {
			restoreViewState(viewState);
		}
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mView.onViewComplete();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		final VS viewState = saveViewState();
		if (viewState != null) {
			outState.putParcelable(VIEW_STATE_KEY, viewState);
		}
		final FS fragmentState = saveFragmentState();
		if (fragmentState != null) {
			outState.putParcelable(FRAGMENT_STATE_KEY, fragmentState);
		}
		super.onSaveInstanceState(outState);
	}
}
