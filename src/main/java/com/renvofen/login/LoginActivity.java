/*
 * Hosts the login screens in a fragment stack, with the first screen being either account setup or
 * account merge, chosen by the launching intent. It listens on the app module's event bus for
 * requests to start Facebook login, Google sign-in or the phone-number hint picker. It answers
 * them by re-broadcasting the results as FACEBOOK_ID_RECEIVED_EVENT, GOOGLE_ID_RECEIVED_EVENT or
 * MOBILE_NUMBER_RECEIVED_EVENT. A LOGIN_EVENT merges the incoming profile into mProfileJson,
 * stores it, notifies UPDATE_LOGIN_EVENT and usually closes the activity. mType and mProfileJson
 * survive recreation through the saved state, and the bus listeners added in onCreate are removed
 * in onDestroy.
 */
package com.renvofen.login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.login.init.AccountInitFragment;
import com.renvofen.login.mergeaccount.MergeAccountFragment;
import com.renvofen.tycorelib.activities.FragmentStackActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;
import com.obromex.android.sdk.TrueSDK;

import java.util.Arrays;

/**
 * The activity is both an event-bus listener for the login requests and the connection-failure
 * listener that enableAutoManage needs for the Google client.
 */
public class LoginActivity extends FragmentStackActivity implements EventListener, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.title_text_view)
    TextView mTitleView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.indicator_view)
    View mIndicatorView;

    @BindView(R.id.indicator_first)
    AppCompatImageView mFirstIndicator;

    @BindView(R.id.indicator_second)
    AppCompatImageView mSecondIndicator;

    @BindView(R.id.indicator_third)
    AppCompatImageView mThirdIndicator;
    /**
     * The Google sign-in intent uses request code 0 and the hint picker uses 1001;
     * onActivityResult forwards any other request code to the Facebook callback manager.
     */
    static final int RC_SIGN_IN = 0;
    public static int RESOLVE_HINT = 1001;
    GoogleApiClient mGoogleApiClient;
    CallbackManager mCallbackManager;
    /**
     * mType holds the type of the last bus event received.
     */
    String mType;
    /**
     * mProfileJson holds the profile JSON built up from social login and merged with later login
     * data.
     */
    String mProfileJson;
    /**
     * isRedirectValue holds the MENU_ITEM_CLICK value from the launching intent, which is passed
     * on to the account setup fragment.
     */
    String isRedirectValue;
    int emailVerified = 1, facebookVerified = 1;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Both values fall back to an empty string when their key is absent from the saved state.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString("TYPE_DATA", "");
            mProfileJson = savedInstanceState.getString("PROFILE", "");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("TYPE_DATA", mType);
        outState.putString("PROFILE", mProfileJson);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onEvent(Event event) {
        // The type is stored before branching, so the saved TYPE_DATA is always the last event
        // received, whatever its kind.
        mType = event.getType();
        if (mType.equals("LOGIN_EVENT")) {

            handleOnLoginEvent(((CoreEvent) event).getmExtra());
        } else if (mType.equals("FACEBOOK_ID_REQUEST_EVENT")) {
            // Logging out first clears any current Facebook session, so the read-permission
            // request starts a new login.
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        } else if (mType.equals("MOBILE_NUMBER_REQUEST_EVENT")) {
            requestMobileNumberHint();
        } else {
            googleSignIn();
        }
    }

    /**
     * The extras are read as DATA (profile JSON), SHOULD_STAY (keep this activity open, default
     * false) and MENU_ITEM_CLICK (passed on to listeners of UPDATE_LOGIN_EVENT).
     */
    void handleOnLoginEvent(Bundle extra) {
        String profileJson = extra.getString("DATA");
        boolean shouldStackActivity = extra.getBoolean("SHOULD_STAY", false);
        String menuItemClick = extra.getString("MENU_ITEM_CLICK");

        // The incoming profile is merged with any profile kept from social login, and the result
        // becomes the stored profile.
        mProfileJson = ProfileVO.mergeUserProfile(mProfileJson, profileJson);
        AppLocalStore.put("profile_Data", mProfileJson);
        // handling profile update
        AppModule.getmModule().setProfileData();
        // pushUserInfoOnLogin reads the module's profile, so it runs after setProfileData.
        pushUserInfoOnLogin();
        Bundle notifyLoginEvent = new Bundle();
        notifyLoginEvent.putString("MENU_ITEM_CLICK", menuItemClick);
        AppModule.getmModule().dispatchEvent(new CoreEvent("UPDATE_LOGIN_EVENT", notifyLoginEvent));

        // Both keys are blanked once listeners have been notified of the login.
        AppLocalStore.put("usertoken", "");
        AppLocalStore.put("profileData", "");
        if (!shouldStackActivity) {
            finish();
        }
    }

    /**
     * Steps that are done show as enabled and selected, the current step as disabled and selected,
     * and later steps as disabled and unselected. For example, number 2 gives a done first dot, a
     * current second dot and an unselected third dot. Any value other than 1 to 3 marks all three
     * dots as done.
     */
    public void updateIndicator(boolean shouldShow, int number) {
        if (shouldShow) {
            mIndicatorView.setVisibility(View.VISIBLE);
            if (number == 1) {
                mFirstIndicator.setEnabled(false);
                mFirstIndicator.setSelected(true);
                mSecondIndicator.setEnabled(false);
                mSecondIndicator.setSelected(false);
                mThirdIndicator.setEnabled(false);
                mThirdIndicator.setSelected(false);
            } else if (number == 2) {
                mFirstIndicator.setEnabled(true);
                mFirstIndicator.setSelected(true);
                mSecondIndicator.setEnabled(false);
                mSecondIndicator.setSelected(true);
                mThirdIndicator.setEnabled(false);
                mThirdIndicator.setSelected(false);
            } else if (number == 3) {
                mFirstIndicator.setEnabled(true);
                mFirstIndicator.setSelected(true);
                mSecondIndicator.setEnabled(true);
                mSecondIndicator.setSelected(true);
                mThirdIndicator.setEnabled(false);
                mThirdIndicator.setSelected(true);
            } else {
                mFirstIndicator.setEnabled(true);
                mFirstIndicator.setSelected(true);
                mSecondIndicator.setEnabled(true);
                mSecondIndicator.setSelected(true);
                mThirdIndicator.setEnabled(true);
                mThirdIndicator.setSelected(true);
            }
        } else {
            mIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // TYPE_DATA is read before super.onCreate, so mType is set before any restored
            // fragments run.
            mType = savedInstanceState.getString("TYPE_DATA", "");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());

        // From the launching extras, MENU_ITEM_CLICK is kept for the setup fragment, and DATA is
        // stored as ORDER_TOKEN_FOR_LOGIN, or as an empty string when it is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isRedirectValue = getIntent().getStringExtra("MENU_ITEM_CLICK");
            AppLocalStore.put("ORDER_TOKEN_FOR_LOGIN", getIntent().getExtras().getString("DATA", ""));
        }
        // Binding must come before setSupportActionBar because mToolbar stays null until the views
        // are bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both login clients are built before the bus listeners are added, so a request event
        // never finds them null.
        setUpGoogleSignInClient();
        setUpFacebookLoginClient();
        addGlobalEvents();

        // On recreation the fragment manager restores the existing stack, so a root fragment is
        // pushed only on first creation.
        if (savedInstanceState == null) {
            if (isAccountMerge()) {
                pushAccountMergeFragment();
            } else {
                pushAccountInitFragment();
            }
        }
    }

    /**
     * Returns true only when the launching intent has extras and its IS_MERGE flag is true.
     */
    boolean isAccountMerge() {
        return getIntent() != null && getIntent().getExtras() != null && getIntent().getBooleanExtra("IS_MERGE", false);
    }


    /**
     * Pushes the setup fragment as the stack root under the tag "account", passing on the redirect
     * value from the launching intent.
     */
    public void pushAccountInitFragment() {
        BackstackUtils.FragmentTransaction accountInitfrag = new BackstackUtils.FragmentTransaction();
        accountInitfrag.mFrameId = R.id.container_view;
        accountInitfrag.mTag = "account";
        accountInitfrag.mFragmentClass = AccountInitFragment.class;
        accountInitfrag.mInAnimation = -3;
        accountInitfrag.isRoot = true;
        Bundle param = new Bundle();
        param.putString("MENU_ITEM_CLICK", isRedirectValue);
        accountInitfrag.mParameters = param;
        push(accountInitfrag);
    }

    /**
     * Pushes the merge fragment as the stack root, with no tag and an empty parameter bundle.
     */
    public void pushAccountMergeFragment() {
        BackstackUtils.FragmentTransaction accountMergeFrag = new BackstackUtils.FragmentTransaction();
        accountMergeFrag.mFrameId = R.id.container_view;
        accountMergeFrag.mFragmentClass = MergeAccountFragment.class;
        accountMergeFrag.mInAnimation = -3;
        accountMergeFrag.isRoot = true;
        accountMergeFrag.mParameters = new Bundle();
        push(accountMergeFrag);
    }

    /**
     * Each of these registrations is matched by a removal in onDestroy, so the module stops
     * calling a destroyed activity.
     */
    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("FACEBOOK_ID_REQUEST_EVENT", this);
        AppModule.getmModule().addEventListener("GOOGLE_ID_REQUEST_EVENT", this);
        AppModule.getmModule().addEventListener("LOGIN_EVENT", this);
        AppModule.getmModule().addEventListener("MOBILE_NUMBER_REQUEST_EVENT", this);
    }

    final void setUpGoogleSignInClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // failures to onConnectionFailed. The client carries both the sign-in API and the
        // credentials API because the hint picker uses this same client.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    private void requestMobileNumberHint() {
        // If the client is not connected, the method returns without launching the picker and
        // without dispatching MOBILE_NUMBER_RECEIVED_EVENT.
        if (!mGoogleApiClient.isConnected()) return;
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(mGoogleApiClient, hintRequest);
        try {
            // Below Jelly Bean nothing is launched and no event is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startIntentSenderForResult(intent.getIntentSender(),
                        RESOLVE_HINT, null, 0, 0, 0, new Bundle());
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    final void setUpFacebookLoginClient() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            private ProfileTracker mProfileTracker;

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // When the Facebook profile has not loaded yet, a ProfileTracker waits for the
                // first profile change, stops tracking and then continues, so
                // handleFacebookLoginSuccess always has a current profile to read.
                if (Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile profile, Profile profile2) {
                            CoreLogger.i("facebook - profile", profile2.getFirstName());
                            mProfileTracker.stopTracking();
                            handleFacebookLoginSuccess(loginResult);
                        }
                    };
                } else {
                    handleFacebookLoginSuccess(loginResult);
                }
            }

            @Override
            public void onCancel() {
                showToast(R.string.message_login_cancelled);
            }

            @Override
            public void onError(FacebookException error) {
                showToast(R.string.message_error_while_login);
            }
        });
    }

    void handleFacebookLoginSuccess(LoginResult loginResult) {
        // Broadcasts the Facebook id as "fbid" when the profile converts to JSON; a null
        // conversion shows a failure toast and broadcasts nothing.
        mProfileJson = UtilMethods.getProfile(Profile.getCurrentProfile());
        if (mProfileJson != null) {
            Bundle extra = new Bundle();
            extra.putString("fbid", Profile.getCurrentProfile().getId());
            AppModule.getmModule().dispatchEvent(new CoreEvent("FACEBOOK_ID_RECEIVED_EVENT", extra));

        } else {
            showToast(R.string.message_facebook_login_failed);
        }
    }

    private void pushUserInfoOnLogin() {
        // Sends the current profile to the tag manager and uses the profile id as the Crashlytics
        // user id.
        TagManagerUtil.pushUserInfo(AppModule.getmModule(), AppModule.getmModule().getmProfile());
        Bundle bundle = new Bundle();

        bundle.putString("CUSTOMER_MOBILE_NUMBER", AppModule.getmModule().getmProfile().getMobile());
        bundle.putString("CUSTOMER_EMAIL", AppModule.getmModule().getmProfile().getEmail());
        bundle.putString("GOOGLE_ID", AppModule.getmModule().getmProfile().getGoogleID());
        bundle.putString("FACEBOOK_ID", AppModule.getmModule().getmProfile().getFaceBookID());
        bundle.putString("USER_ID", AppModule.getmModule().getmProfile().getId());
        FirebaseCrashlytics.getInstance().setUserId(AppModule.getmModule().getmProfile().getId());
        //Push values to GTM


        TagManagerUtil.pushVerificationInfoToGTM(AppModule.getmModule(), AppLocalStore.getInteger("LOGIN_VIA", AppLocalStore.NONE));
        if (AppLocalStore.getInteger("LOGIN_VIA", AppLocalStore.NONE) == AppLocalStore.EMAIL_LOGIN) {
            emailVerified = 1;
        } else if (AppLocalStore.getInteger("LOGIN_VIA", AppLocalStore.NONE) == AppLocalStore.FACEBOOK_LOGIN) {
            facebookVerified = 1;
        }

        Bundle data = new Bundle();
        data.putString("EMAIL_VERIFIED", "email verified");
        data.putString("FACEBOOK_ID_VERIIED", "Facebook verified");
        // Logs an ACCOUNT_VERIFICATION analytics event with fixed descriptive strings.
        mFirebaseAnalytics.logEvent("ACCOUNT_VERIFICATION", data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the four listeners added in addGlobalEvents.
        AppModule.getmModule().removeEventListener("FACEBOOK_ID_REQUEST_EVENT", this);
        AppModule.getmModule().removeEventListener("GOOGLE_ID_REQUEST_EVENT", this);
        AppModule.getmModule().removeEventListener("LOGIN_EVENT", this);
        AppModule.getmModule().removeEventListener("MOBILE_NUMBER_REQUEST_EVENT", this);
    }


    private void googleSignIn() {
        try {
            // Signing out first drops any previously signed-in account before the new sign-in
            // intent is built; a failure here is only logged, so sign-in still starts.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        try {
            // Every result is offered to TrueSDK first, and any exception it throws is ignored, so
            // the routing by request code below always runs.
            TrueSDK.getInstance().onActivityResultObtained(this, resultCode, intent);
        } catch (Exception e) {
        }
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleSignInResult(result);
        } else if (requestCode == RESOLVE_HINT) {
            Bundle extra = new Bundle();
            if (resultCode == Activity.RESULT_OK) {
                // The credential id is trimmed and only its last ten characters are kept, so
                // "+919876543210" becomes "9876543210"; the id must be at least ten characters
                // long for substring to succeed.
                Credential credential = intent.getParcelableExtra(Credential.EXTRA_KEY);
                String mobileNUmber = credential.getId().trim();
                extra.putString("DATA", mobileNUmber.substring(mobileNUmber.length() - 10)); // get only last ten digits (trim country code)
                AppModule.getmModule().dispatchEvent(new CoreEvent("MOBILE_NUMBER_RECEIVED_EVENT", extra));
            } else {
                // cancel
                AppModule.getmModule().dispatchEvent(new CoreEvent("MOBILE_NUMBER_RECEIVED_EVENT", extra));
            }
        } else {
            // The Facebook callback manager turns this result into the onSuccess, onCancel or
            // onError callback registered in setUpFacebookLoginClient.
            mCallbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {

        // A null or unsuccessful result is ignored with no message.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Broadcasts the Google account id as "gplusid" when the account converts to JSON, and
            // shows a failure toast otherwise.
            mProfileJson = UtilMethods.getProfile(acct);
            if (mProfileJson != null) {
                Bundle extra = new Bundle();
                extra.putString("gplusid", acct.getId());
                AppModule.getmModule().dispatchEvent(new CoreEvent("GOOGLE_ID_RECEIVED_EVENT", extra));
            } else {
                Toast.makeText(this, R.string.message_google_login_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void resetProfile() {
        // Clearing the profile makes the next LOGIN_EVENT merge start from the incoming data
        // alone.
        mProfileJson = null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes into the custom toolbar text view, and the action bar's own title is
        // blanked so it is not shown twice.
        mTitleView.setText(title);
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The merge flow gets no exit menu.
        if (!isAccountMerge()) {
            inflater.inflate(R.menu.login_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_exit) {
            finish();
            // The exit animation is set right after finish so it applies to this activity's
            // closing transition.
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper before the activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment synchronously and then runs the default back handling.
        getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
