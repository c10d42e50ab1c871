// Stand-in for the Facebook SDK's LoginResult (the served 5.x SDK needs the pre-AndroidX support
// library).
package com.facebook.login;

/**
 * The outcome of a completed Facebook login. No login completes here, so none is ever made.
 */
public class LoginResult {

    private LoginResult() {
    }
}
