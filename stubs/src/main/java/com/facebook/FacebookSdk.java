// Stand-in for the Facebook SDK's FacebookSdk (the served 5.x SDK needs the pre-AndroidX support
// library, which this build does not have): it keeps the application context, nothing more.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
