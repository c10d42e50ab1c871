package com.renvofen.tycorelib.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvofen.tycorelib.mvp.MVPView;

/**
 * Dialog whose layout is an MVP view: onCreateView creates the view from {@link #getViewClass()},
 * keeps the saved instance state in {@link #mSavedInstanceState} and calls {@link #onBindView()}.
 * The view is destroyed with the layout, and a back press goes to the view first.
 */
public abstract class MVDialog<V extends MVPView> extends PrimitiveDialog {

	/**
	 * View of the current layout, null while the dialog has no layout
	 */
	protected V mView;

	/**
	 * Instance state the layout was created with, null on a fresh start
	 */
	protected Bundle mSavedInstanceState;

	/**
	 * @return class of the view, with a public constructor without arguments
	 */
	protected abstract Class<V> getViewClass();

	/**
	 * Set up the layout: adapters, listeners, first content
	 */
	protected abstract void onBindView();

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mSavedInstanceState = savedInstanceState;
		try {
			mView = getViewClass().newInstance();
		} catch (java.lang.InstantiationException e) {
			throw new IllegalStateException("Cannot create view " + getViewClass(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot create view " + getViewClass(), e);
		}
		mView.init(inflater, container);
		onBindView();
		return mView.getView();
	}

	/**
	 * The dialog hands a back press to the view, and is cancelled only when the view leaves it
	 */
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		return new Dialog(requireContext(), getTheme()) {
			@Override
			public void onBackPressed() {
				if (mView == null || !mView.onBackPressed()) {
					super.onBackPressed();
				}
			}
		};
	}

	/**
	 * Destroy the view with the layout
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mView != null) {
			mView.onDestroy();
			mView = null;
		}
	}
}
