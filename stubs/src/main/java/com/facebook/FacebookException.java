// Stand-in for the Facebook SDK's FacebookException (the served 5.x SDK needs the pre-AndroidX
// support library, which this build does not have).
package com.facebook;

/**
 * An error raised by the Facebook SDK.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
