package com.renvofen.tycorelib.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.tycorelib.mvp.MVPPresenter;
import com.renvofen.tycorelib.mvp.MVPView;

/**
 * MVP support dialog class which manages all MVP calles
 */
public abstract class MVPDialog<V extends MVPView, P extends MVPPresenter<V>> extends MVDialog<V> {

	protected P mPresenter;

	/**
	 * Init presenter with view
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// create and initialize presenter
		try {
			createAndInitializePresenter();
			onCreatePresenter();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return mView.getView();
	}

	/**
	 * Will create presenter and attach view with presenter
	 *
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unchecked")
	protected final void createAndInitializePresenter() throws java.lang.InstantiationException, IllegalAccessException {
		mPresenter = getPresenterClass().newInstance();
		mPresenter.takeView(mView);
	}

	/**
	 * Override to device actions after presenter instance creation
	 */
	protected abstract void onCreatePresenter();

	/**
	 * @return presenter class
	 */
	protected abstract Class<P> getPresenterClass();

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * Clear presenter states
	 */
	@Override
	public void onDestroy() {
		// Notify presenters onDestroy
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}

		mPresenter = null;
		super.onDestroy();
	}

	/**
	 * release view from presenter
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPresenter.releaseView();
	}

}
