// Stand-in for Login with Amazon's AuthorizeResult (the SDK is not served).
package com.amazon.identity.auth.device.api.authorization;

/**
 * The result of a completed sign-in. None completes here, so none is ever made.
 */
public class AuthorizeResult {

    private AuthorizeResult() {
    }
}
