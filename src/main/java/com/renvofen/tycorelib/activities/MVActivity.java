package com.renvofen.tycorelib.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.renvofen.tycorelib.mvp.MVPView;

/**
 * Activity whose layout is an MVP view: in onCreate it creates the view from
 * {@link #getViewClass()}, shows its layout and calls {@link #onBindView()}; the view is destroyed
 * with the activity.
 */
public abstract class MVActivity<V extends MVPView> extends FragmentStackActivity {

	protected V mView;

	/**
	 * Instance state the activity was created with, null on a fresh start
	 */
	protected Bundle mSavedInstanceState;

	/**
	 * @return class of the view, with a public constructor without arguments
	 */
	protected abstract Class<V> getViewClass();

	/**
	 * Set up the layout: toolbar, adapters, listeners, first fragments
	 */
	protected abstract void onBindView();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSavedInstanceState = savedInstanceState;
		try {
			mView = getViewClass().newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException("Cannot create view " + getViewClass(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot create view " + getViewClass(), e);
		}
		mView.init(getLayoutInflater(), (ViewGroup) findViewById(android.R.id.content));
		setContentView(mView.getView());
		bindView();
	}

	/**
	 * The layout is shown: bind it
	 */
	void bindView() {
		onBindView();
	}

	/**
	 * @return true when the activity was re-created from saved instance state
	 */
	protected boolean isRestored() {
		return mSavedInstanceState != null;
	}

	/**
	 * Back goes to the view first, then to the fragments
	 */
	@Override
	public void onBackPressed() {
		if (mView != null && mView.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mView != null) {
			mView.onDestroy();
			mView = null;
		}
	}
}
