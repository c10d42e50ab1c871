package com.renvofen.tycorelib.activities;

import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.tycorelib.mvp.MVPView;

/**
 * MVP activity: in onCreate, after the view is shown, it creates the presenter from
 * {@link #getPresenterClass()}, gives it the view, binds the view ({@link #onBindView()}) and calls
 * {@link #onCreatePresenter()}. The presenter releases the view and is destroyed with the
 * activity.
 */
public abstract class MVPActivity<V extends MVPView, P extends BasePresenter<V>> extends MVActivity<V> {

	protected P mPresenter;

	/**
	 * @return class of the presenter, with a public constructor without arguments
	 */
	protected abstract Class<P> getPresenterClass();

	/**
	 * The presenter has taken the view: start or show its work
	 */
	protected abstract void onCreatePresenter();

	@Override
	void bindView() {
		try {
			mPresenter = getPresenterClass().newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException("Cannot create presenter " + getPresenterClass(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot create presenter " + getPresenterClass(), e);
		}
		mPresenter.takeView(mView);
		super.bindView();
		onCreatePresenter();
	}

	@Override
	protected void onDestroy() {
		if (mPresenter != null) {
			mPresenter.releaseView();
			mPresenter.onDestroy();
			mPresenter = null;
		}
		super.onDestroy();
	}
}
