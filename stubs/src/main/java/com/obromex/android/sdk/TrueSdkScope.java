// Stand-in for the phone-number sign-in SDK's scope (the SDK is not served).
package com.obromex.android.sdk;

import android.content.Context;

/**
 * How the SDK is set up: the callback for its answers. The options of its consent screen are
 * accepted, but that screen belongs to the sign-in app, which is not here.
 */
public class TrueSdkScope {

    final ITrueCallback mCallback;

    private TrueSdkScope(ITrueCallback callback) {
        mCallback = callback;
    }

    /**
     * Builds a TrueSdkScope.
     */
    public static class Builder {

        private final ITrueCallback mCallback;

        public Builder(Context context, ITrueCallback callback) {
            mCallback = callback;
        }

        public Builder consentMode(int consentMode) {
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            return this;
        }

        public Builder footerType(int footerType) {
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(mCallback);
        }
    }
}
