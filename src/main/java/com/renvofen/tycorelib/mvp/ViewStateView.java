package com.renvofen.tycorelib.mvp;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * MVP view whose state is kept by its host across layouts: the host takes
 * {@link #saveViewState()} when the layout is destroyed or the instance state is saved, and hands
 * it to {@link #restoreViewState(ViewState)} on the next layout.
 */
public abstract class ViewStateView<VS extends ViewState> implements MVPView {

	/**
	 * Root of the layout, set by {@link #init(android.view.LayoutInflater, android.view.ViewGroup)}
	 */
	protected View mView;

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * Show a short toast over the layout
	 */
	public void showToast(final String message) {
		Toast.makeText(mView.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Show a short toast over the layout
	 */
	public void showToast(@StringRes final int messageId) {
		Toast.makeText(mView.getContext(), messageId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @return the state to keep for the next layout
	 */
	public abstract VS saveViewState();

	/**
	 * Show a state kept from an earlier layout
	 * 
	 * @param viewState
	 */
	public abstract void restoreViewState(VS viewState);

	/**
	 * Called once the host has bound or restored the layout and set up its presenter
	 */
	public abstract void onViewComplete();
}
