// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not served).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A message pushed to the app: its data, the string key-value pairs it came with.
 */
public class RemoteMessage {

    private final Map<String, String> mData = new HashMap<>();

    /**
     * Takes every string in the bundle as the message's data.
     */
    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    mData.put(key, (String) value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
