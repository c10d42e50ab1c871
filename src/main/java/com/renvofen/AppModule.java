/*
 * Sets up the app process at launch as the Application subclass, holding app-wide state that other
 * code reads through a static instance. onCreate runs its steps in a fixed order: it first
 * initialises CoreLib, which the AppLocalStore helpers use. It then writes a new session id and
 * the new-user flag, and loads the saved profile before calling super.onCreate. After that it
 * turns on Crashlytics, starts the Facebook SDK, asks Firebase for a push token without waiting,
 * and reports an AdWords conversion. The profile loaded from PROFILE_DATA decides isLoggedIn, and
 * the Analytics tracker is built lazily on first request.
 */
package com.renvofen;

import android.content.Context;
import android.os.StrictMode;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.renvofen.analytics.EventLogger;
import com.renvofen.appobservers.ComponentLifeCycleObserver;
import com.renvofen.appobservers.DatabaseObserver;
import com.renvofen.business.hotels.vo.AmenityVO;
import com.renvofen.business.hotels.vo.HotelPolicyVO;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.TYApplication;
import com.renvofen.tycorelib.ultlils.PropertyReader;
import com.renvofen.utils.LocaleHelper;

import java.util.List;
import java.util.Locale;

/**
 * Holds hotel policy and amenity lists, the logged-in profile and the Analytics tracker for the
 * whole process.
 */
public class AppModule extends TYApplication {
    public final String TAG = AppModule.class.getSimpleName();
    /**
     * Set in the constructor, so getmModule returns null until Android has created the Application
     * instance.
     */
    private static AppModule mModule;
    ProfileVO mProfile;
    private List<HotelPolicyVO> mPolicies;
    private List<AmenityVO> mAmenities;
    private Tracker mTracker;
    private DatabaseObserver mDBObserver;

    /**
     * Android creates the Application once per process, so this assignment gives the static
     * accessor that single instance.
     */
    public AppModule() {
        mModule = this;
    }

    public static AppModule getmModule() {
        return mModule;
    }

    /**
     * Applies to the calling thread only: any detected violation is logged and then kills the
     * process because of penaltyDeath.
     */
    private static void enabledStrictMode() {
        StrictMode
                .setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll()
                        .penaltyLog().penaltyDeath().build());
    }

    public List<HotelPolicyVO> getmPolicies() {
        return mPolicies;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are visible
     * through getmPolicies.
     */
    public void setmPolicies(List<HotelPolicyVO> mPolicies) {
        this.mPolicies = mPolicies;
    }

    public List<AmenityVO> getmAmenities() {
        return mAmenities;
    }

    public void setmAmenities(List<AmenityVO> mAmenities) {
        this.mAmenities = mAmenities;
    }

    @Override
    public void onCreate() {
        // Must come first, because createSessionId, initNewOrExistingUser and setProfileData all
        // read or write through CoreLib's store.
        initCoreLib();
        createSessionId();
        // mark the user as new or existing; older installs have no "IS_NEW_USER" flag
        AppLocalStore.initNewOrExistingUser(this);
        setProfileData();
        // The parent TYApplication.onCreate runs only after the session id, new-user flag and
        // profile are in place.
        super.onCreate();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        initFacebookSdk();

        // Returns at once; the token arrives later in the listener, so GCM_PUSH_TOKEN may still be
        // unset while onCreate finishes.
        getFirebaseToken();

        initAdWords();

    }

    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed token request is dropped with no retry or logging, leaving any
                        // previously stored GCM_PUSH_TOKEN unchanged.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new Instance ID token
                        if (task.getResult() != null) {
                            String token = task.getResult().getToken();
                            // GEM event pusher
                            EventLogger.logDeviceTokenEvent(AppLocalStore.getString(AppLocalStore.GEM_APP_ID, ""), AppLocalStore.getString(AppLocalStore.GEM_USER_ID, ""), token);
                            // store locally
                            AppLocalStore.put(AppLocalStore.GCM_PUSH_TOKEN, token);
                        }
                    }
                });
    }

    private void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void initAdWords() {
        PropertyReader reader = CoreLib.getmPropertyReader();
        String conversionId = reader.readProperty("adwords_id");
        String conversionLabel = reader.readProperty("adwords_label");
        // Reports a conversion of value "0.00" using ids read from the property file; the final
        // false marks the conversion as not repeatable.
        AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), conversionId, conversionLabel, "0.00", false);
    }

    private void initCoreLib() {
        mDBObserver = new DatabaseObserver();
        CoreLib.init(getApplicationContext(), com.renvofen.tycorelib.Constants.Environments.PRODUCTION_ENV);
        CoreLib.initDB(mDBObserver);
        new ComponentLifeCycleObserver();
    }

    /**
     * Rebuilds mProfile from PROFILE_DATA each time it is called, so calling it again after that
     * key changes refreshes isLoggedIn and the logged user info.
     */
    public final void setProfileData() {
        String userJson = AppLocalStore.getString(AppLocalStore.PROFILE_DATA, "");
        if (!userJson.isEmpty()) {
            // Any non-empty string is parsed as profile JSON, and its name, email and mobile are
            // sent to the event logger.
            mProfile = new ProfileVO(userJson);
            // GEM EVENT PUSHER
            EventLogger.logUpdateUserInfoEvent(AppLocalStore.getString(AppLocalStore.GEM_APP_ID, ""),
                    AppLocalStore.getString(AppLocalStore.GEM_USER_ID, ""),
                    mProfile.getName(), mProfile.getEmail(), mProfile.getMobile(), CoreLib.getAppVersionCode());
        } else {
            // Clearing the profile makes isLoggedIn return false; the user info event is still
            // sent, with empty name, email and mobile.
            mProfile = null;
            // GEM EVENT PUSHER
            EventLogger.logUpdateUserInfoEvent(AppLocalStore.getString(AppLocalStore.GEM_APP_ID, ""),
                    AppLocalStore.getString(AppLocalStore.GEM_USER_ID, ""),
                    "", "", "", CoreLib.getAppVersionCode());
        }
    }

    public boolean isLoggedIn() {
        return mProfile != null;
    }

    public ProfileVO getmProfile() {
        return mProfile;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android only calls onTerminate in emulated process environments, so CoreLib.destroy
        // should not be relied on for cleanup on real devices.
        CoreLib.destroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the device's default language before anything else uses it.
        super.attachBaseContext(LocaleHelper.onAttach(base, Locale.getDefault().getLanguage()));
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    void createSessionId() {
        AppLocalStore.put(AppLocalStore.REFERRER_SRC, "");
        AppLocalStore.put(AppLocalStore.REFERRER_TYPE, "");
        // Settings.Secure.getString can return null, in which case the concatenation below begins
        // with the text "null".
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The id is the device id followed directly by epoch milliseconds, with no separator:
        // "abc" and 1234567890123 give "abc1234567890123". A new id is written on every process
        // start.
        AppLocalStore.put(AppLocalStore.SESSION_ID, android_id + System.currentTimeMillis());
    }

    /**
     * Gets the default {@link Tracker} for this application.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // synchronized makes concurrent first callers share a single tracker, built from the
        // "google_analytics_key" property.
        if (mTracker == null) {
            String analyticsId = CoreLib.getmPropertyReader().readProperty("google_analytics_key");
            mTracker = GoogleAnalytics.getInstance(this).newTracker(analyticsId);
        }
        return mTracker;
    }
}
