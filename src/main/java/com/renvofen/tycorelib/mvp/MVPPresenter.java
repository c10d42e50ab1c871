package com.renvofen.tycorelib.mvp;

/**
 * Presenter of the MVP pattern. A host creates it from its class, attaches its view with
 * {@link #takeView(MVPView)} while a layout exists, releases it when the layout goes and calls
 * {@link #onDestroy()} when the host itself is destroyed.
 */
public interface MVPPresenter<V extends MVPView> {

	/**
	 * Attach the view the presenter updates
	 * 
	 * @param view
	 */
	public void takeView(V view);

	/**
	 * Detach the view; results arriving later must not touch it
	 */
	public void releaseView();

	/**
	 * Host destroyed: stop any work in progress
	 */
	public void onDestroy();
}
