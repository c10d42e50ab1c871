// Stand-in for Google Tag Manager's DataLayer (play-services-tagmanager is not served): pushed
// values are kept in memory, as no Tag Manager server is reachable to take them.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data layer: each push is merged into the current state, key by key, in the order
 * pushed. A push with an "event" key is an event.
 */
public class DataLayer {

    public static final String EVENT_KEY = "event";

    private final Map<String, Object> mState = new LinkedHashMap<>();

    DataLayer() {
    }

    /**
     * A new mutable map of the given keys and values, in turn: key, value, key, value...
     */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("mapOf needs an even number of arguments, not " + keysAndValues.length);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (!(keysAndValues[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + keysAndValues[i]);
            }
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A new mutable list of the given objects.
     */
    public static List<Object> listOf(Object... objects) {
        return new ArrayList<>(Arrays.asList(objects));
    }

    public synchronized void push(Map<String, Object> update) {
        mState.putAll(update);
    }

    public void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> event = new LinkedHashMap<>(update);
        event.put(EVENT_KEY, eventName);
        push(event);
    }

    @Override
    public synchronized String toString() {
        return mState.toString();
    }
}
