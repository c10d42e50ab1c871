// Stand-in for Login with Amazon's AuthError (the SDK is not served).
package com.amazon.identity.auth.device;

/**
 * Why a Login with Amazon request failed.
 */
public class AuthError extends Exception {

    public AuthError(String message) {
        super(message);
    }
}
