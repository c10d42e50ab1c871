// Stand-in for Login with Amazon's AuthCancellation (the SDK is not served).
package com.amazon.identity.auth.device.api.authorization;

/**
 * Tells that the customer left a sign-in before it completed. No sign-in is started here, so none
 * is ever made.
 */
public class AuthCancellation {

    private AuthCancellation() {
    }
}
