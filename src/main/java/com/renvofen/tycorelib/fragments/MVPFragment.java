package com.renvofen.tycorelib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.tycorelib.fragments.atomic.FragmentStackFragment;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.tycorelib.mvp.MVPView;

/**
 * MVP fragment: creates its view from {@link #getViewClass()} for every layout and one presenter
 * from {@link #getPresenterClass()} for its whole life. Each time a layout is created the view is
 * bound ({@link #onBindView()}), the presenter takes the view and {@link #onCreatePresenter()}
 * runs; when the layout is destroyed the presenter releases the view.
 */
public abstract class MVPFragment<V extends MVPView, P extends BasePresenter<V>> extends FragmentStackFragment {

	/**
	 * View of the current layout, null while the fragment has no layout
	 */
	protected V mView;

	protected P mPresenter;

	/**
	 * @return class of the view, with a public constructor without arguments
	 */
	protected abstract Class<V> getViewClass();

	/**
	 * @return class of the presenter, with a public constructor without arguments
	 */
	protected abstract Class<P> getPresenterClass();

	/**
	 * Set up a new layout: listeners, adapters, first content
	 */
	protected abstract void onBindView();

	/**
	 * The presenter has taken the view of a new layout: start or show its work
	 */
	protected abstract void onCreatePresenter();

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
		if (mPresenter == null) {
			try {
				mPresenter = getPresenterClass().newInstance();
			} catch (java.lang.InstantiationException e) {
				throw new IllegalStateException("Cannot create presenter " + getPresenterClass(), e);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("Cannot create presenter " + getPresenterClass(), e);
			}
		}
		mPresenter.takeView(mView);
		bindView();
		onCreatePresenter();
	}

	/**
	 * Bind a new layout; a fragment that keeps view state restores it here instead
	 */
	void bindView() {
		onBindView();
	}

	/**
	 * Release the view from the presenter and destroy it
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mPresenter != null) {
			mPresenter.releaseView();
		}
		if (mView != null) {
			mView.onDestroy();
			mView = null;
		}
	}

	@Override
	public void onDestroy() {
		if (mPresenter != null) {
			mPresenter.onDestroy();
			mPresenter = null;
		}
		super.onDestroy();
	}

	/**
	 * Back goes to the view first
	 */
	@Override
	public boolean onBackPressed() {
		return mView != null && mView.onBackPressed();
	}
}
