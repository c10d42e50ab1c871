// Stand-in for Login with Amazon's result listener (the SDK is not served).
package com.amazon.identity.auth.device.api;

/**
 * Receives the result of a Login with Amazon request, or its error.
 *
 * @param <T> result type
 * @param <U> error type
 */
public interface Listener<T, U> {

    void onSuccess(T result);

    void onError(U error);
}
