// Stand-in for the Facebook SDK's CallbackManager (the served 5.x SDK needs the pre-AndroidX
// support library).
package com.facebook;

import android.content.Intent;

/**
 * Passes an activity result on to the Facebook request that started the activity. The stand-in
 * LoginManager starts no activity, so no result is ever one of its own.
 */
public interface CallbackManager {

    /**
     * Answers whether the result belonged to a Facebook request.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
