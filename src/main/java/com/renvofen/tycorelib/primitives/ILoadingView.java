package com.renvofen.tycorelib.primitives;

import com.renvofen.tycorelib.Constants;

/**
 * A view that loads one result: it shows a loading state, then the result or an error.
 */
public interface ILoadingView<T> {

	public void showLoading();

	public void hideLoading();

	public void showError(Constants.ErrorCodes errorCode);

	public void showResult(T result);
}
