// Stand-in for the MoEngage SDK's PushManager (com.moengage:moe-android-sdk is not served, and no
// push reaches this machine): it keeps the push settings it is given.
package com.moengage.push;

/**
 * The SDK's push settings: whether a notification's back stack is built, whether MoEngage's
 * extras are added to it, and whether Baidu push is used.
 */
public final class PushManager {

    private static PushManager sInstance;

    private boolean mBackStackBuilderOptedOut;
    private boolean mMoEngageExtrasOptedOut;
    private boolean mBaiduPushEnabled;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void optoutBackStackBuilder(boolean optOut) {
        mBackStackBuilderOptedOut = optOut;
    }

    public void optOutMoEngageExtras(boolean optOut) {
        mMoEngageExtrasOptedOut = optOut;
    }

    public void enableBaiduPush() {
        mBaiduPushEnabled = true;
    }
}
