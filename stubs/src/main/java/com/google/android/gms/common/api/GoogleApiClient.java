// Stand-in for Google Play services' GoogleApiClient (play-services-base, which holds it, is not
// on the class path, and Play services are not on this machine): an auto-managed client counts as
// connected, as the stand-in APIs behind it need no service.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * A connection to Google Play services. An auto-managed client follows its activity's lifecycle
 * and so is connected once built; the stand-in APIs it is built with need no service, so its
 * connection never fails.
 */
public class GoogleApiClient {

    /**
     * Told when a connection fails.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final boolean mConnected;

    private GoogleApiClient(Context context, boolean connected) {
        mContext = context;
        mConnected = connected;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Builds a GoogleApiClient.
     */
    public static final class Builder {

        private final Context mContext;
        private boolean mAutoManaged;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            mAutoManaged = true;
            return this;
        }

        public <O extends Api.ApiOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NoOptions> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mAutoManaged);
        }
    }
}
