/*
 * Handles a broadcast by reading its "referrer" extra, which is null if absent and is passed on
 * unchecked, and saving it in AppLocalStore with the type set to "install".
 */
package com.renvofen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.AppLocalStore;
import com.renvofen.tycorelib.ultlils.CoreLogger;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        CoreLogger.i("Reciever called", "=>" + referrer);
        AppLocalStore.put("REFERRER_SRC", referrer);
        AppLocalStore.put("REFERRER_TYPE", "install");
    }
}
