package com.renvofen.tycorelib.mvp;

/**
 * Base of the app's presenters: holds the attached view. Work that finishes after the view was
 * released checks {@link #isReleased()} before calling {@link #getView()}.
 */
public abstract class BasePresenter<V extends MVPView> implements MVPPresenter<V> {

	private V mView;

	@Override
	public void takeView(final V view) {
		mView = view;
	}

	@Override
	public void releaseView() {
		mView = null;
	}

	/**
	 * @return the attached view, null once released
	 */
	public V getView() {
		return mView;
	}

	/**
	 * @return true when no view is attached
	 */
	public boolean isReleased() {
		return mView == null;
	}

	@Override
	public void onDestroy() {
	}
}
