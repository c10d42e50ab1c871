// Stand-in for Google Tag Manager's Container (play-services-tagmanager is not served).
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * A Tag Manager container, with the app's function-call macros and tags registered on it by name.
 * Its tags and macros would be set up on Tag Manager's server; none is reachable here, so none
 * ever calls them.
 */
public class Container {

    /**
     * Gives the value of a function-call macro.
     */
    public interface FunctionCallMacroCallback {

        Object getValue(String functionName, Map<String, Object> parameters);
    }

    /**
     * Runs a function-call tag.
     */
    public interface FunctionCallTagCallback {

        void execute(String tagName, Map<String, Object> parameters);
    }

    private final Map<String, FunctionCallMacroCallback> mMacroCallbacks = new HashMap<>();
    private final Map<String, FunctionCallTagCallback> mTagCallbacks = new HashMap<>();

    Container() {
    }

    public void registerFunctionCallMacroCallback(String customMacroName, FunctionCallMacroCallback callback) {
        mMacroCallbacks.put(customMacroName, callback);
    }

    public void registerFunctionCallTagCallback(String customTagName, FunctionCallTagCallback callback) {
        mTagCallbacks.put(customTagName, callback);
    }
}
