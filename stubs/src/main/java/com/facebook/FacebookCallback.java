// Stand-in for the Facebook SDK's FacebookCallback (the served 5.x SDK needs the pre-AndroidX
// support library).
package com.facebook;

/**
 * Receives the outcome of a Facebook request: a result, a cancellation or an error.
 *
 * @param <RESULT> result type
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
