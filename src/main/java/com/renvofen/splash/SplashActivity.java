/*
 * Runs the splash screen and opens the next screen only after three conditions hold: app data has
 * loaded, the update check has finished and the splash animation has ended. onBindView parses any
 * deep link into nextActivityIntent, runs the remote-config and Play in-app update check, clears
 * TinyDB storage, signs out of Amazon authorization when the user is logged out, and logs
 * analytics. onCreatePresenter registers the activity for app-module events and asks the presenter
 * to load preferences. onEvent and the update callbacks set the three flags and call
 * startMainActivity, which navigates only when all three are true. A NO_INTERNET event skips that
 * gate and leaves at once.
 */
package com.renvofen.splash;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.feedback.FeedbackArguement;
import com.renvofen.buses.tracking.TrackingArgument;
import com.renvofen.business.common.vo.BusSearchArgVO;
import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.home.HomeActivity;
import com.renvofen.home.HomeArguments;
import com.renvofen.service.AppConfigService;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.activities.MVPActivity;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TinyDB;
import com.renvofen.utils.UtilMethods;

import java.util.Calendar;

/**
 * The type parameters let MVPActivity build a view and presenter of the splash types, and
 * EventListener lets the app module deliver events to onEvent.
 */
public class SplashActivity<V extends SplashView, P extends SplashPresenter<V>> extends MVPActivity<V, P> implements EventListener {
    private static final String TAG = SplashActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance inflates layouts, so vector
        // drawables referenced from resources work on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Filled by parseRouteUrl when the activity opens through a deep link; when it is still null,
     * startMainActivity and the NO_INTERNET handler fall back to a plain HomeActivity intent.
     */
    Intent nextActivityIntent;
    /**
     * Set in checkForUpdate from remote config; onActivityResult stores it as the declined version
     * when the user cancels the flexible update.
     */
    int latestVersionCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context receives resume calls from onResume; the listener's callbacks leave the
        // activity unchanged whatever the authorization outcome.
        requestContext = RequestContext.create(this);
        requestContext.registerListener(new AuthorizeListener() {
            @Override
            public void onSuccess(AuthorizeResult result) {

            }

            @Override
            public void onError(AuthError ae) {

            }

            @Override
            public void onCancel(AuthCancellation cancellation) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // The view's state is saved under this key and read back into state in
        // onRestoreInstanceState, where onCreatePresenter switches on it.
        savedInstanceState.putInt("internalSavedViewState8954201239547", mView.mViewState);
        super.onSaveInstanceState(savedInstanceState, outPersistentState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, and 0 matches no case in onCreatePresenter's
        // switch, so only the timestamp step there would run.
        state = savedInstanceState.getInt("internalSavedViewState8954201239547");
    }

    @Override
    protected void onBindView() {
        // The deep link is parsed first so that nextActivityIntent is already set whenever
        // checkForUpdate reaches startMainActivity, which can happen synchronously inside that
        // call.
        handleUriData();
        checkForUpdate();
        // Wipes everything TinyDB holds on each bind of the splash screen.
        clearTinyDB();

        amazonPayCheck();
        checkIsMadeInIndiaEnabled();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), "SPLASH SCREEN", "other", "landing", 0, 0, 1, "SPLASH SCREEN");

        Bundle params = new Bundle();
        params.putString("SCREEN_OPENED", "SPLASH SCREEN");
        firebaseAnalytics.logEvent("SCREEN_OPENED", params);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Sessions shorter than 2000 ms are not counted, and a session ends after 300000 ms (five
        // minutes) in the background.
        firebaseAnalytics.setMinimumSessionDuration(2000);
        firebaseAnalytics.setSessionTimeoutDuration(300000);

    }

    private void checkIsMadeInIndiaEnabled() {
        // The remote value must equal the exact, case-sensitive string "true"; for example "True"
        // hides the section.
        if (RemoteConfigUtil.isMadeInIndiaEnabled().equals("true")) {
            if (mView != null) {
                mView.manageMadeInIndiaSection(true);
            }
        } else {
            mView.manageMadeInIndiaSection(false);
        }
    }

    /**
     * A logged-out user is also signed out of Amazon authorization; both sign-out callbacks leave
     * the result unhandled.
     */
    private void amazonPayCheck() {

        if (!AppModule.getmModule().isLoggedIn()) {
            AuthorizationManager.signOut(getApplicationContext(), new Listener<Void, AuthError>() {
                @Override
                public void onSuccess(Void ignore) {}

                @Override
                public void onError(AuthError authError) {}
            });
        }
    }

    private void clearTinyDB() {
        TinyDB tinyDB = new TinyDB(AppModule.getmModule());
        tinyDB.clear();
    }

    /**
     * Every branch of the update flow ends here, so this is where the update-check condition of
     * the navigation gate becomes true.
     */
    void initiateMainActivityLoad() {
        mAppUpdateChecked = true;
        startMainActivity();
    }

    /**
     * Created only when checkForUpdate gets past its early skip, and null otherwise, which
     * onResume and unregisterInstallUpdateListener both check for.
     */
    AppUpdateManager appUpdateManager;

    /* Check for the latest App version */
    void checkForUpdate() {
        // Defaults come from the XML resource and are applied asynchronously; the getters below
        // read whatever values the config holds at that moment.
        RemoteConfigUtil.get().setDefaultsAsync(R.xml.remote_config_defaults);

        String callSupportNumber = RemoteConfigUtil.getCallSupportNumber();
        AppLocalStore.put("CALL_SUPPORT_NUMBER", callSupportNumber);

        // The remote value is turned into a string and parsed, so a non-numeric value throws
        // NumberFormatException out of this method.
        latestVersionCode = Integer.parseInt(String.valueOf(RemoteConfigUtil.getVersionCode()));
        boolean forceUpdate = RemoteConfigUtil.isForceUpdate();
        // Skips the update check when the user has already declined this exact version and the
        // update is not forced. For example, cancelling the flexible flow for 45 stores 45, so a
        // later launch with remote version 45 and no force goes straight to
        // initiateMainActivityLoad.
        if (AppLocalStore.getInteger("IGNORED_UPDATE_VERSION", 123) == latestVersionCode && !forceUpdate) {
            initiateMainActivityLoad();
            return;
        }

        // The listener is registered here so that it can remove itself once an install reaches
        // INSTALLED, CANCELED or FAILED.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateUpdatedListener);
        boolean isShowUpdate = RemoteConfigUtil.isEnableUpdate();
        // An update is offered only when the installed version code is below the remote one and
        // remote config enables updates; in every other case the else branch resets the declined
        // version and proceeds.
        if (UtilMethods.getAppVersionCode(AppModule.getmModule()) < latestVersionCode && isShowUpdate) {
            if (forceUpdate) {

                // The forced dialog cannot be cancelled, and mAppUpdateChecked stays false on this
                // path, so startMainActivity never passes its gate and the only way forward is the
                // store button.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DialogStyle);
                dialog.setTitle(AppModule.getmModule().getString(R.string.update_avaliable));
                dialog.setMessage(AppModule.getmModule().getString(R.string.new_update_avalaible));
                dialog.setCancelable(false);
                // The null listener is replaced in onShow by a direct click listener on the
                // button, which stops the dialog from dismissing itself on click, so it stays up
                // after the user returns from the store.
                dialog.setPositiveButton(AppModule.getmModule().getString(R.string.update), null);
                final AlertDialog alertDialog = dialog.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialog) {

                        Button button = (((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UtilMethods.openInGooglePlay(SplashActivity.this);
                            }
                        });
                    }
                });
                // A finishing activity or an invalid window token means the dialog cannot be
                // shown, so navigation proceeds instead of leaving the splash screen stuck.
                try {
                    if (!isFinishing()) {
                        alertDialog.show();
                    } else {
                        initiateMainActivityLoad();
                    }
                } catch (WindowManager.BadTokenException e) {
                    initiateMainActivityLoad();
                }
            } else {
                // For a non-forced update, Play is asked for update info, and the update is
                // started only if Play reports one that the flexible flow allows.
                Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                appUpdateInfoTask.addOnSuccessListener((AppUpdateInfo appUpdateInfo) -> {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            &&  appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        try {
                            // The flexible flow reports its result to onActivityResult under
                            // request code 1013; if it cannot start, navigation continues so the
                            // splash screen does not hang.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    this,
                                    1013);
                        } catch (Exception e) {
                            e.printStackTrace();
                            initiateMainActivityLoad();
                        }
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                        int installStatus = appUpdateInfo.installStatus();
                        if (installStatus == InstallStatus.DOWNLOADED) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DialogStyle);
                            dialog.setTitle(AppModule.getmModule().getString(R.string.in_app_downloaded_title));
                            dialog.setMessage(AppModule.getmModule().getString(R.string.in_app_update_downloaded));
                            dialog.setPositiveButton(AppModule.getmModule().getString(R.string.install), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // completeUpdate installs the downloaded update, and Play
                                    // restarts the app to do so.
                                    appUpdateManager.completeUpdate();
                                }
                            });
                            // Choosing to be reminded later closes the prompt and lets navigation
                            // continue without installing.
                            dialog.setNegativeButton(AppModule.getmModule().getString(R.string.remind_later), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    initiateMainActivityLoad();
                                }
                            });
                            dialog.show();
                        } else if (installStatus == InstallStatus.INSTALLED || installStatus == InstallStatus.CANCELED || installStatus == InstallStatus.FAILED) {
                            appUpdateManager.unregisterListener(installStateUpdatedListener);
                            initiateMainActivityLoad();
                        } else {
                            initiateMainActivityLoad();
                        }
                    } else {
                        initiateMainActivityLoad();
                    }
                });
                appUpdateInfoTask.addOnFailureListener((Exception exception) -> initiateMainActivityLoad());
            }
        } else {
            // When no update is offered, the declined version is reset to 0, so a later release is
            // compared from a clean state.
            AppLocalStore.put("IGNORED_UPDATE_VERSION", 0);
            initiateMainActivityLoad();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent, and so handleUriData, see the newest deep
        // link rather than the one that first launched the activity.
        setIntent(intent);
    }

    private void handleUriData() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Only a non-empty URI is parsed; with no connection a toast is shown and
        // nextActivityIntent stays null, so the app later opens a plain HomeActivity.
        if (data != null && !data.toString().equals("")) {
            String networkType = UtilMethods.getConnectionType(this);
            if (networkType.equalsIgnoreCase("NONE")) {
                Toast.makeText(this, R.string.message_no_internet_connection, Toast.LENGTH_LONG).show();
                return;
            }
            nextActivityIntent = parseRouteUrl(data);
        }
    }

    /**
     * Maps a deep link to an intent, testing path patterns in a fixed order: bus-booking, then the
     * ticket path, then maps, then the feedback prefix. A link matching none returns a
     * HomeActivity intent with no extras.
     */
    public Intent parseRouteUrl(Uri data) {
        Intent intent = new Intent().setClass(this, HomeActivity.class);
        HomeArguments arg = new HomeArguments();
        // The referrer source and type are recorded for every deep link, before any pattern is
        // matched.
        AppLocalStore.put("REFERRER_SRC", data.toString());
        AppLocalStore.put("REFERRER_TYPE", "deeplink");

        String mFeedbackScheme = getString(R.string.feedback_path_prefix);
        int offerIndex = 0;

        if (data.getEncodedPath().contains("bus-booking/")) {
            arg.setmType("BUS");
            BusSearchArgVO searchData = new BusSearchArgVO();

            // The whole URL string is searched, so "tickets" in the host or query also selects
            // this branch, and it wins over "offers".
            if (data.toString().contains("tickets")) {
                // The last segment is split on '-', and parts 0 and 2 are used. For example,
                // "delhi-to-jaipur" gives the cities Delhi and Jaipur. A segment with fewer than
                // three parts sets no cities.
                String[] searchParams = data.getLastPathSegment().split("-");
                // A ticket search link always gets the current date and time as its journey date.
                Calendar fromDate = Calendar.getInstance();
                searchData.setmShowOffer(false);
                searchData.setmJourneyDate(fromDate);
                if (searchParams.length > 2) {
                    searchData.setmFromCity(UtilMethods.capitalize(searchParams[0]));
                    searchData.setmToCity(UtilMethods.capitalize(searchParams[2]));
                }
            } else if(data.toString().contains("offers")) {
                searchData.setmShowOffer(true);
                searchData.setmShowFeedback(false);
                // For example, the path "/bus-booking/offers/3" splits into "/bus-booking/" and
                // "3", giving index 3. A path ending in "offers/" loses its trailing empty part,
                // so the parse fails and the catch sets 0. A URL that contains "offers" but whose
                // path lacks "offers/" never sets an index.
                String offers = data.getPath();
                try {
                    if(offers.contains("offers/")) {
                        String[] segments = offers.split("offers/");
                        offerIndex = Integer.parseInt(segments[segments.length - 1]);
                        searchData.setmOfferIndex(offerIndex);
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                    searchData.setmOfferIndex(0);
                }
            }

            arg.setmSearchArg(searchData);
            intent.putExtra("DATA", arg);
        } else if (data.getEncodedPath().contains("/ty2/ticket")) {
            BusSearchArgVO searchData = new BusSearchArgVO();
            String[] searchParams = data.getLastPathSegment().split("-");
            // Path segments 3 and 4 are read as the ticket and the PNR. With fewer than five
            // segments, neither is set.
            if (data.getPathSegments().size() > 4) {
                searchData.setTicket(data.getPathSegments().get(3));
                searchData.setPnr(data.getPathSegments().get(4));
            }
            arg.setmSearchArg(searchData);
            Bundle extra = new Bundle();
            extra.putParcelable("DATA", arg);
            // The web view gets a fixed base address joined to the link's decoded path, with
            // "Ticket" as its screen title.
            extra.putString("WEB_VIEW_URL", "https://www.bus-portal.example/" + data.getPath());
            extra.putString("WEB_VIEW_TITLE", "Ticket");
            // The intent is replaced here, so a ticket link opens WebViewActivity instead of
            // HomeActivity and carries both the bundle extras and the DATA argument.
            intent = new Intent().setClass(this, WebViewActivity.class);
            intent.putExtras(extra);
            intent.putExtra("DATA", arg);
        } else if (data.getEncodedPath().contains("/maps")) {
            arg.setmType("BUS");
            BusSearchArgVO searchData = new BusSearchArgVO();
            // The tracking argument gets the full link string; feedback and offers are turned off
            // for this route.
            searchData.setmTrackArgs(new TrackingArgument(data.toString()));
            searchData.setmShowFeedback(false);
            searchData.setmShowOffer(false);

            arg.setmSearchArg(searchData);
            intent.putExtra("DATA", arg);
        } else if (data.toString().contains(mFeedbackScheme)) {
            arg.setmType("BUS");
            BusSearchArgVO searchData = new BusSearchArgVO();
            try {
                Uri newuri = Uri.parse(data.toString());
                String mSourceId = newuri.getQueryParameter("sa");
                String mBookingId = newuri.getQueryParameter("b");
                if (mSourceId != null && mBookingId != null) {
                    searchData.setmFeedbackArg(new FeedbackArguement(mSourceId, mBookingId));
                    searchData.setmShowFeedback(true);
                    searchData.setmShowOffer(false);
                } else {
                    searchData.setmShowFeedback(false);
                    searchData.setmShowOffer(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            arg.setmSearchArg(searchData);
            intent.putExtra("DATA", arg);

        }

        return intent;
    }

    int state = -1;

    @Override
    protected void onCreatePresenter() {
        // State -1 (the initial value) and 1 register the four event listeners and start loading
        // preferences, which later completes the data-loaded condition. States 3 and 4 only show a
        // network or server error, so that condition is not set on those paths.
        switch (state) {
            case -1:
            case 1:
                AppModule.getmModule().addEventListener("PREFERENCES_LOADED_EVENT", this);
                // The has-listener checks stop duplicate registrations, which would make one event
                // run its handler more than once.
                if (!AppModule.getmModule().hasEventListener("CALL_SUPPORT_CLICK_EVENT", this)) {
                    AppModule.getmModule().addEventListener("CALL_SUPPORT_CLICK_EVENT", this);
                }
                if (!AppModule.getmModule().hasEventListener("ANIMATION_FINISHED_EVENT", this)) {
                    AppModule.getmModule().addEventListener("ANIMATION_FINISHED_EVENT", this);
                }

                if (!AppModule.getmModule().hasEventListener("NO_INTERNET", this)) {
                    AppModule.getmModule().addEventListener("NO_INTERNET", this);
                }
                mPresenter.initiatePreferenceLoad();
                break;
            case 3:
                mView.showError(Constants.ErrorCodes.NETWORK_ERROR);
                break;
            case 4:
                mView.showError(Constants.ErrorCodes.SERVER_ERROR);
                break;
        }
        // The timestamp is written only when none is stored yet, as the current epoch milliseconds
        // in string form, so later calls leave the first value unchanged.
        if (AppLocalStore.getString("APP_UPDATE_TIMESTAMP", "").isEmpty()) {
            AppLocalStore.put("APP_UPDATE_TIMESTAMP", System.currentTimeMillis() + "");
        }

    }

    @Override
    protected Class getPresenterClass() {
        // Raw Class casts are needed because a class literal cannot carry the generic parameters V
        // and P.
        return (Class) SplashPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return (Class) SplashView.class;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hide the action bar once the activity has been created.
        delayedHide(0);
    }

    /**
     * The handler and runnable are kept as fields so that delayedHide can cancel a pending hide by
     * identity before posting a new one.
     */
    private final Handler mHideHandler = new Handler();

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void delayedHide(int delayMillis) {
        // Removing any pending hide first ensures that only one hide runs, even with repeated
        // calls; a delay of 0 still runs after the current message finishes.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * These three flags form the navigation gate checked in startMainActivity, and each is only
     * ever set to true.
     */
    boolean mAppDataLoaded = false;
    boolean mAppUpdateChecked = false;
    boolean mAnimationFinished = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four event listeners and the install listener are removed here. Otherwise the app
        // module would keep delivering events to a destroyed activity.
        AppModule.getmModule().removeEventListener("PREFERENCES_LOADED_EVENT", this);
        AppModule.getmModule().removeEventListener("CALL_SUPPORT_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("ANIMATION_FINISHED_EVENT", this);
        AppModule.getmModule().removeEventListener("NO_INTERNET", this);
        // The install listener is removed only if the update manager was created.
        unregisterInstallUpdateListener();
    }

    FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onEvent(Event event) {
        // Event types are compared without regard to case. Any type not matched below,
        // PREFERENCES_LOADED_EVENT among the registered ones, falls to the final branch and marks
        // app data as loaded.
        if (event.getType().equalsIgnoreCase("CALL_SUPPORT_CLICK_EVENT")) {
            handleCallClick();
        } else if (event.getType().equalsIgnoreCase("ANIMATION_FINISHED_EVENT")) {
            mAnimationFinished = true;
            startMainActivity();
        } else if (event.getType().equalsIgnoreCase("NO_INTERNET")) {
            // The no-internet path ignores all three gate flags and opens the next screen at once,
            // using the deep-link intent if one was parsed.
            if (nextActivityIntent == null) {
                nextActivityIntent = new Intent(this, HomeActivity.class);
            }
            mView.stopImageAnimation();
            startActivity(nextActivityIntent);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            mAppDataLoaded = true;
            try {
                // The config service is queued before navigation is attempted; an exception here
                // is only printed, and mAppDataLoaded stays true for a later startMainActivity
                // call.
                AppConfigService.enqueueWork(this, new Intent());
                startMainActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void handleCallClick() {
        // One listener serves both buttons; only the positive button places the call, and Cancel
        // simply closes the dialog.
        DialogInterface.OnClickListener diaListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    makeSupportCall();
                }
            }
        };
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.msg_call_title));
        // The support number is inserted into the message resource's format argument.
        alertDialog.setMessage(getString(R.string.msg_call_desc, UtilMethods.getCallSupportNumber()));
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CoreLogger.i("Dialog", "Dismissed");
            }
        });
        alertDialog.setPositiveButton("Call", diaListener).setNegativeButton("Cancel", diaListener).show();
    }

    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 1001;

    public void makeSupportCall() {
        // Without the CALL_PHONE permission the call is deferred; onRequestPermissionsResult
        // places it if the user grants the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + UtilMethods.getCallSupportNumber()));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty results array means the permission request was interrupted, so no call is
            // made.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + UtilMethods.getCallSupportNumber()));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        }
    }

    InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // Removes itself once an install reaches a finished state, so later install updates no
            // longer reach this activity.
            if (state.installStatus() == InstallStatus.INSTALLED || state.installStatus() == InstallStatus.CANCELED || state.installStatus() == InstallStatus.FAILED) {
                unregisterInstallUpdateListener();
            }
        }
    };
    private void unregisterInstallUpdateListener(){
        if(appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    void startMainActivity() {
        // Navigation happens only once all three flags are true, so whichever of data load, update
        // check and animation finishes last triggers it; calls made earlier do nothing.
        if (mAppDataLoaded && mAppUpdateChecked && mAnimationFinished) {
            if (nextActivityIntent == null) {
                nextActivityIntent = new Intent(this, HomeActivity.class);
            }
            if (mView != null) {
                mView.stopImageAnimation();
            }
            startActivity(nextActivityIntent);
            finish();
            // The transition override runs after finish so the slide animation applies to leaving
            // the splash screen.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    RequestContext requestContext;

    @Override
    protected void onResume() {
        super.onResume();
        if (requestContext != null)
            requestContext.onResume();
        // App-event activation here is paired with deactivateApp in onPause.
        AppEventsLogger.activateApp(this);
        // Returning from the background with an update manager re-checks the install status. A
        // downloaded update gets the install prompt only after the update check has finished; in
        // every other case navigation is attempted, and it still has to pass startMainActivity's
        // gate.
        if(appUpdateManager != null) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            new OnSuccessListener<AppUpdateInfo>() {
                                @Override
                                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                    int installStatus = appUpdateInfo.installStatus();
                                    if (installStatus == InstallStatus.DOWNLOADED && mAppUpdateChecked) {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this, R.style.DialogStyle);
                                        dialog.setTitle(AppModule.getmModule().getString(R.string.in_app_downloaded_title));
                                        dialog.setMessage(AppModule.getmModule().getString(R.string.in_app_update_downloaded));
                                        dialog.setPositiveButton(AppModule.getmModule().getString(R.string.install), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                appUpdateManager.completeUpdate();
                                            }
                                        });
                                        dialog.setNegativeButton(AppModule.getmModule().getString(R.string.remind_later), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startMainActivity();
                                            }
                                        });
                                        dialog.show();
                                    } else if (installStatus == InstallStatus.INSTALLED || installStatus == InstallStatus.CANCELED || installStatus == InstallStatus.FAILED) {
                                        unregisterInstallUpdateListener();
                                        startMainActivity();
                                    } else {
                                        startMainActivity();
                                    }
                                }
                            });
        } else {
            // Without an update manager there is no install status to check, so navigation is
            // simply attempted.
            startMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1013 is the request code passed to startUpdateFlowForResult in checkForUpdate.
            case 1013:
                if (resultCode == RESULT_CANCELED) {
                    unregisterInstallUpdateListener();
                    // Recording the cancelled version makes checkForUpdate skip it on later
                    // launches unless remote config forces the update.
                    AppLocalStore.put("IGNORED_UPDATE_VERSION", latestVersionCode);
                    initiateMainActivityLoad();
                } else if (resultCode == RESULT_OK) {
                    // On acceptance, the flexible download goes on in the background and the
                    // install listener stays registered while navigation proceeds.
                    initiateMainActivityLoad();
                } else {
                    // Any other result code ends tracking of the install before navigation
                    // continues.
                    unregisterInstallUpdateListener();
                    initiateMainActivityLoad();
                }
                break;
        }
    }
}
