package com.renvofen.business.common;

import android.os.Bundle;

/**
 * An account request: mRequestType is the endpoint path under the API root (it also names the
 * event that carries the answer), mBundle holds the values sent with it.
 */
public class AccountRequest {
    private String mRequestType;
    private Bundle mBundle;

    public AccountRequest(String pRequestType, Bundle pBundle) {
        mRequestType = pRequestType;
        mBundle = pBundle;
    }

    public String getmRequestType() {
        return mRequestType;
    }

    public Bundle getmBundle() {
        return mBundle;
    }
}
