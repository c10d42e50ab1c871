// Stand-in for the Credentials API's HintRequest (play-services-auth is not served).
package com.google.android.gms.auth.api.credentials;

/**
 * Asks the hint picker for an identifier the user has, such as a phone number.
 */
public class HintRequest {

    private final boolean mPhoneNumberIdentifierSupported;

    private HintRequest(boolean phoneNumberIdentifierSupported) {
        mPhoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
    }

    /**
     * Builds a HintRequest.
     */
    public static final class Builder {

        private boolean mPhoneNumberIdentifierSupported;

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            mPhoneNumberIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(mPhoneNumberIdentifierSupported);
        }
    }
}
