package com.renvofen.tycorelib.primitives;

import com.renvofen.tycorelib.Constants;

import java.util.List;

/**
 * A view that loads a list: it shows a loading state, then the items or an error.
 */
public interface IListLoading<T> {

	public void showLoading();

	public void hideLoading();

	public void showError(Constants.ErrorCodes errorCode);

	public void showResults(List<T> results);
}
