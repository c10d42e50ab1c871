// Stand-in for Google Play services' Api (play-services-base, which holds it, is not on the class
// path, and the Play services it names are not on this machine).
package com.google.android.gms.common.api;

/**
 * Names a Google Play services API that a GoogleApiClient can be built with.
 *
 * @param <O> the options the API is added with
 */
public final class Api<O extends Api.ApiOptions> {

    /**
     * Options of an API.
     */
    public interface ApiOptions {

        /**
         * For an API that takes no options.
         */
        final class NoOptions implements ApiOptions {

            private NoOptions() {
            }
        }
    }

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
