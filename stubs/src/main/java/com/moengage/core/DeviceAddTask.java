// Stand-in for the MoEngage SDK's device registration task (com.moengage:moe-android-sdk is not
// served, and MoEngage's servers are out of reach): it logs what it would register.
package com.moengage.core;

import android.content.Context;

/**
 * Tells MoEngage's server of this device and its opt-outs. No server is reachable here, so the
 * task only logs the opt-outs it would send.
 */
public class DeviceAddTask implements Runnable {

    private final Context mContext;

    public DeviceAddTask(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        ConfigurationProvider provider = ConfigurationProvider.getInstance(mContext);
        Logger.d("DeviceAddTask: no MoEngage server; device not added (data tracking opted out: "
                + provider.isDataTrackingOptedOut() + ", push opted out: " + provider.isPushNotificationOptedOut()
                + ", in-app opted out: " + provider.isInAppOptedOut() + ")");
    }
}
