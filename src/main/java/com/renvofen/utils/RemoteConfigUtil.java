/*
 * Reads app settings from Firebase Remote Config through one lazily fetched instance. Each getter
 * looks up a fixed key among the currently active values, since no fetching or activating is done
 * here. A key with no value yields Firebase's static defaults: an empty string, 0 or false.
 */
package com.renvofen.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigUtil {
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * The flag getters below return raw strings, so these constants are the string values to
     * compare them with.
     */
    public static final String ENABLE_ONLY_BUS_TAB = "1";
    public static final String ENABLE_ALL_TABS = "0";
    public static final String ENABLE_TRUECALLER = "true";
    public static final String HEIGHT_WRAP_CONTENT = "0";
    public static final String HEIGHT_MATCH_PARENT = "1";
    public static final String ENABLE_COVID_SAFE = "true";
    public static final String ENABLE_MADE_IN_INDIA = "true";
    public static final String ENABLE_MANAGE_BOOKINGS = "0";

    public static FirebaseRemoteConfig get() {
        // The instance is created on first use and reused by every getter afterwards.
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        return mFirebaseRemoteConfig;
    }

    public static String getLatestVersion() {
        return get().getString("latest_version");
    }

    public static long getVersionCode() {
        return get().getLong("version_code");
    }

    public static boolean isEnableUpdate() {
        return get().getBoolean("enable_update");
    }

    public static boolean isForceUpdate() {
        return get().getBoolean("force_update");
    }

    public static String getCallSupportNumber() {
        return get().getString("CALL_SUPPORT_NUMBER");
    }

    public static long getAccessTokenValidity() {
        return get().getLong("access_token_validity");
    }

    public static boolean isDisableRestCache() {
        return get().getBoolean("disable_rest_cache");
    }

    public static long getOfferRefreshTime() {
        return get().getLong("offer_refresh_time");
    }

    public static int getOfferRefreshTimeInMinutes() {
        // The cast binds to the long before the division, so milliseconds become an int first; for
        // example, 300000 gives 5, and 90000 gives 1 because integer division truncates.
        return (int) getOfferRefreshTime() / (60 * 1000);
    }

    public static String getHeightType(String key) {
        String type = get().getString(key);
        // A null or empty per-key value falls back to default_webview_height, so an unset key
        // returns the shared default.
        if (type != null && !type.isEmpty()) {
            return type;
        }

        return get().getString("default_webview_height");
    }

    public static String onlyBusEnabled() {
        return get().getString("TABS_ENABLED");
    }

    public static String isTrueCallerEnabled() {
        return get().getString("ENABLE_TRUECALLER");
    }

    public static String isCovidSafeEnabled() {
        return get().getString("covid_safe");
    }

    public static String isMadeInIndiaEnabled() {
        return get().getString("enable_made_in_india");
    }
    public static String enableManageBooking(){
        return get().getString("MANAGE_BOOKINGS");
    }
}
