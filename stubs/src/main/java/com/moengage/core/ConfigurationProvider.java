// Stand-in for the MoEngage SDK's ConfigurationProvider (com.moengage:moe-android-sdk is not
// served): the SDK's settings, kept in the app's shared preferences.
package com.moengage.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

/**
 * The MoEngage SDK's settings and opt-outs, kept in shared preferences so they last across
 * launches.
 */
public class ConfigurationProvider {

    private static final String PREFERENCES = "moengage_configuration";
    private static ConfigurationProvider sInstance;

    /** Whether settings are also read from the app's manifest; MoEngage.initialise turns it off. */
    public static boolean shouldReadManifestConfig = true;

    private final SharedPreferences mPreferences;

    private ConfigurationProvider(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigurationProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigurationProvider(context.getApplicationContext());
        }
        return sInstance;
    }

    private void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    private void put(String key, List<String> values) {
        mPreferences.edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    public void setAppId(String appId) {
        put("app_id", appId);
    }

    public void setLargeIcon(int largeIcon) {
        put("large_icon", largeIcon);
    }

    public void setSmallIcon(int smallIcon) {
        put("small_icon", smallIcon);
    }

    public void setSenderID(String senderId) {
        put("sender_id", senderId);
    }

    public void setNotificationColor(int color) {
        put("notification_color", color);
    }

    /**
     * Drops any set notification colour, so the system's is used.
     */
    public void setColorFallback() {
        mPreferences.edit().remove("notification_color").apply();
    }

    public void setNotificationTone(String tone) {
        put("notification_tone", tone);
    }

    public void setNotificationType(int notificationType) {
        put("notification_type", notificationType);
    }

    public void setInAppOptOutActivityList(List<String> activityNames) {
        put("in_app_opt_out_activities", activityNames);
    }

    public void setTrackingOptedOutActivities(List<String> activityNames) {
        put("tracking_opt_out_activities", activityNames);
    }

    public void setNavBarOptOut(boolean optOut) {
        put("nav_bar_opt_out", optOut);
    }

    public void optOutOfAdIdCollection(boolean optOut) {
        put("ad_id_opt_out", optOut);
    }

    public void optOutOfAndroidIdCollection(boolean optOut) {
        put("android_id_opt_out", optOut);
    }

    public void optOutOfIMEICollection(boolean optOut) {
        put("imei_opt_out", optOut);
    }

    public void optOutOfTrackLocation(boolean optOut) {
        put("location_opt_out", optOut);
    }

    public void optOutOfSetGeoFence(boolean optOut) {
        put("geofence_opt_out", optOut);
    }

    public void optOutOfOperatorNameCollection(boolean optOut) {
        put("operator_name_opt_out", optOut);
    }

    public void optOutOfDeviceAttributesCollection(boolean optOut) {
        put("device_attributes_opt_out", optOut);
    }

    public void optOutOfNotificationLargeIcon(boolean optOut) {
        put("notification_large_icon_opt_out", optOut);
    }

    public void setPushRegistrationState(boolean enabled) {
        put("push_registration_enabled", enabled);
    }

    public void setDataRegion(int region) {
        put("data_region", region);
    }

    public void setLocationServicesState(boolean enabled) {
        put("location_services_enabled", enabled);
    }

    public void setBaiduApiKey(String baiduApiKey) {
        put("baidu_api_key", baiduApiKey);
    }

    public void setGCMToken(String token) {
        put("gcm_token", token);
    }

    public boolean isDataTrackingOptedOut() {
        return mPreferences.getBoolean("data_tracking_opt_out", false);
    }

    public void optOutOfDataTracking(boolean optOut) {
        put("data_tracking_opt_out", optOut);
    }

    public boolean isPushNotificationOptedOut() {
        return mPreferences.getBoolean("push_notification_opt_out", false);
    }

    public void optOutOfPushNotification(boolean optOut) {
        put("push_notification_opt_out", optOut);
    }

    public boolean isInAppOptedOut() {
        return mPreferences.getBoolean("in_app_opt_out", false);
    }

    public void optOutOfInAppNotification(boolean optOut) {
        put("in_app_opt_out", optOut);
    }
}
