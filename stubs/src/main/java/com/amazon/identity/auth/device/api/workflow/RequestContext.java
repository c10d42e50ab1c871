// Stand-in for Login with Amazon's RequestContext (the SDK is not served).
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties sign-in requests to a screen and hands their outcome to its listeners when the screen
 * resumes. No sign-in is ever started here, so none is pending when it resumes.
 */
public class RequestContext {

    private final List<AuthorizeListener> mListeners = new ArrayList<>();

    private RequestContext() {
    }

    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        mListeners.add(listener);
    }

    public void onResume() {
    }
}
