// Stand-in for the MoEngage SDK's data tracking opt-out task (com.moengage:moe-android-sdk is not
// served).
package com.moengage.core;

import android.content.Context;

/**
 * Drops the tracked data that waits to be sent once the user opts out of data tracking. The
 * stand-in SDK keeps no tracked data, so there is nothing to drop.
 */
public class DataTrackingOptOutTask implements Runnable {

    public DataTrackingOptOutTask(Context context) {
    }

    @Override
    public void run() {
        Logger.d("DataTrackingOptOutTask: no tracked data is kept, nothing to drop");
    }
}
