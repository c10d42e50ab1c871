package com.renvofen.tycorelib.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View of the MVP pattern: a plain object that inflates and owns a layout for an activity,
 * fragment or dialog, which creates it from its class and drives it through these calls.
 */
public interface MVPView {

	/**
	 * Inflate the layout, without attaching it to the container, and bind its views
	 * 
	 * @param inflater inflater of the hosting component
	 * @param container parent the host will show the layout in, may be null
	 */
	public void init(LayoutInflater inflater, ViewGroup container);

	/**
	 * @return root of the layout made by {@link #init(LayoutInflater, ViewGroup)}
	 */
	public View getView();

	/**
	 * Called when the user presses back while this view is shown
	 * 
	 * @return true when the view handled the press, false to leave it to the host
	 */
	public boolean onBackPressed();

	/**
	 * Called once when the host destroys the layout; release bindings here
	 */
	public void onDestroy();
}
