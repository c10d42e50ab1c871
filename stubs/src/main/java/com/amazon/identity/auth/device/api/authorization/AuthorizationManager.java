// Stand-in for Login with Amazon's AuthorizationManager (the SDK is not served, and Amazon's
// servers are out of reach): no customer is ever signed in here.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/**
 * Signs the customer out of Amazon. No one is ever signed in here, so signing out always succeeds
 * at once; the listener is called on the main thread.
 */
public final class AuthorizationManager {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private AuthorizationManager() {
    }

    public static void signOut(Context context, final Listener<Void, AuthError> listener) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(null);
            }
        });
    }
}
