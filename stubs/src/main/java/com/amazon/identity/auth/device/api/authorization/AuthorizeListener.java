// Stand-in for Login with Amazon's AuthorizeListener (the SDK is not served).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/**
 * Receives the outcome of a sign-in started from a RequestContext: a result, an error or a
 * cancellation.
 */
public abstract class AuthorizeListener implements Listener<AuthorizeResult, AuthError> {

    public abstract void onCancel(AuthCancellation cancellation);
}
