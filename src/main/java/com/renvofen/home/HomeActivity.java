/*
 * Hosts the home screen: a tabbed pager of search tabs, a side drawer, and a bottom navigation bar
 * whose items swap a fragment into one container. That fragment is either the bus search form or a
 * web page whose URL is built from the root_url property plus the stored user token. Drawer and
 * login actions arrive as AppModule events: onEvent stores the pending event in
 * mSubMenuItemClickEvent and closes the drawer, and the drawer's close callback then calls
 * handleSubMenuItemClickEvent, which acts on it once and clears it. Bottom items that need a
 * logged-in user are remembered in selectedMenuId and reselected when UPDATE_LOGIN_EVENT arrives.
 * On creation it also starts a Tag Manager container load and a Remote Config fetch, and pushes
 * platform, user and geo data to the data layer once the container result arrives.
 */
package com.renvofen.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.LanguageSelect.LanguageSelectActivity;
import com.renvofen.R;
import com.renvofen.buses.BusSearchFragment;
import com.renvofen.business.common.vo.BusSearchArgVO;
import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.common.activity.AbstractTabActivity;
import com.renvofen.login.LoginActivity;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.ContainerHolderSingleton;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends AbstractTabActivity<HomeView, HomePagerAdapter>
        implements EventListener {

    /**
     * Passed to setResultCallback in initGTM as the wait limit, in milliseconds, for the container
     * load result.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;
    public static final int PERMISSION_REQUEST_CODE_LOCATION = 1010;
    public static final int REQUEST_CHECK_SETTINGS = 1020;

    private final static String TAG = "HomeActivity";
    /**
     * Bundle key under which onSaveInstanceState stores selectedMenuId and onRestoreInstanceState
     * reads it back.
     */
    private final static String SELECTED_MENU_ID = "selected_menu_id";

    /**
     * Pending drawer or login event, set by onEvent and set back to null by
     * handleSubMenuItemClickEvent; null means no action waits for the drawer to close.
     */
    CoreEvent mSubMenuItemClickEvent;
    private DrawerLayout mDrawerLayout;
    /**
     * True for 2000 ms after a back press that did not close the drawer; a second press inside
     * that window goes on to pop the back stack or leave.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Bottom navigation item a logged-out user tapped, kept until login so it can be reselected;
     * -1 means none is pending.
     */
    private int selectedMenuId = -1;

    public HomeActivity() {
        super();
    }

    /**
     * Reads the default display's metrics through WindowManager and joins width and height with
     * "x"; a 1080 by 1920 pixel display gives "1080x1920".
     */
    private static String getScreenResolution(Context context) {
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        return widthPixels + "x" + heightPixels;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach before the activity uses it, so
        // resources resolve in the locale that helper picks; recreate() in onActivityResult passes
        // through here again after a language change.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED for the permission; any
     * other result gives false.
     */
    public static boolean checkPermission(String permission, Context context) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the permission only when shouldShowRequestPermissionRationale is false; when a
     * rationale is due, nothing is requested, so no permission result callback follows.
     */
    public static void requestPermission(String permission, int permissionRequestCode, Activity context) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, permissionRequestCode);
        }
    }

    /**
     * Compares the current app version code with the one stored under LOCATION_DECLINED_VERSION, 0
     * when never stored. Example: stored 0 and current 42 give true; once 42 is stored, version 42
     * returns false until an update raises the code to 43.
     */
    public static boolean shouldAskForGps() {
        int lastVersionCodeDeclined = AppLocalStore.getInteger("LOCATION_DECLINED_VERSION", 0);
        int currentAppVersionCode = UtilMethods.getAppVersionCode(AppModule.getmModule());
        return currentAppVersionCode > lastVersionCodeDeclined;
    }

    /**
     * Wraps navData under the "ARGUMENTS" key for a new BottomNavigationFragment and hands it to
     * replaceBottomNavFragment, which puts it into the bottom navigation container.
     */
    void openBottomFragments(NavigationData navData) {
        BottomNavigationFragment fragment = new BottomNavigationFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("ARGUMENTS", navData);
        replaceBottomNavFragment(fragment, bundle2);
    }

    /**
     * The order of the checks matters: the rate and home items are handled before the login check,
     * so they work while logged out, and every item tested after it first requires isLoggedIn().
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            NavigationData navData = new NavigationData();
            StringBuilder rootUrl = new StringBuilder(CoreLib.getmPropertyReader().readProperty("root_url"));
            String webTitle = item.getTitle().toString();
            // With an empty stored token the query still begins "?usertoken=" and goes straight on
            // to the "&" parameters.
            String userToken = "?usertoken=" + AppLocalStore.getString("user_token", "");

            String commonUrl =  userToken + "&"
                    + "_src=app&_app=android&app_version_code=" + UtilMethods.getAppVersionCode(AppModule.getmModule());

           if (item.getItemId() == R.id.navigation_rate) {
               // Example: root R, token T and version code 57 give R +
               // "offers?usertoken=T&_src=app&_app=android&app_version_code=57&type=BUS".
               rootUrl.append("offers").append(commonUrl).append("&type=BUS");
               navData.setWebUrl(rootUrl.toString());
               navData.setWebTitle(webTitle);
               openBottomFragments(navData);
            }
           else if (item.getItemId() == R.id.navigation_home) {
                // Reuses the launching intent's search argument so the bus search form opens
                // prefilled; only a BusSearchArgVO is passed on, and any other argument leaves the
                // fragment an empty bundle.
                HomeArguments args = getArgs();

                if (args == null) {
                    args = new HomeArguments();
                }

                Bundle bundle = new Bundle();
                if (args.getmSearchArg() instanceof BusSearchArgVO) {
                    bundle.putParcelable("DATA", args.getmSearchArg());
                }
                replaceBottomNavFragment(new BusSearchFragment<>(), bundle);
            }
            else if (!AppModule.getmModule().isLoggedIn()) {
                //set the selected menu id
                selectedMenuId = item.getItemId();
                Bundle bundle = new Bundle();
                // Only the booking item passes its menu title; handleSubMenuItemClickEvent
                // forwards it to LoginActivity as the MENU_ITEM_CLICK extra.
                if (item.getItemId() == R.id.navigation_booking) {

                    bundle.putString("WEB_VIEW_TITLE", webTitle);
                }
                CoreEvent event;
                event = new CoreEvent("LOGIN_BUTTON_CLICK", bundle);
                AppModule.getmModule().dispatchEvent(event);
                //HANDLE AFTER THE EVENT IS RECEIVED IN THE ACTIVITY
                handleSubMenuItemClickEvent();
                // Returning false leaves the tapped item unselected in the bar; onEvent selects
                // selectedMenuId when UPDATE_LOGIN_EVENT arrives after login.
                return false;
            }else if (item.getItemId() == R.id.navigation_booking) {

               // The booking, wallet and feedback items differ only in the path placed before the
               // shared query string; unlike offers, none adds a type parameter.
               rootUrl.append("accounts/booking").append(commonUrl);
               navData.setWebUrl(rootUrl.toString());
               navData.setWebTitle(webTitle);
               openBottomFragments(navData);
            }else if(item.getItemId()== R.id.navigation_wallet){
               rootUrl.append("accounts/wallet").append(commonUrl);
               navData.setWebUrl(rootUrl.toString());
               navData.setWebTitle(webTitle);
               openBottomFragments(navData);
            }else if(item.getItemId()==R.id.navigation_feedback) {
               rootUrl.append("accounts/feedback").append(commonUrl);
               navData.setWebUrl(rootUrl.toString());
               navData.setWebTitle(webTitle);
               openBottomFragments(navData);
            }
                // Returning true marks the tapped item as selected, including an item that matched
                // no branch and opened nothing.
                return true;
            }


    };

    @Override
    protected void initAdapter() {
        // Falls back to an empty HomeArguments when the intent has no DATA extra, so the pager
        // adapter always gets an argument object; its tab list comes from mView.updateTabs().
        HomeArguments args = getArgs();

        if (args == null) {
            args = new HomeArguments();
        }

        mAdapter = new HomePagerAdapter(getSupportFragmentManager(), args,
                mView.updateTabs());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Amenity and policy lists written by onSaveInstanceState are put back into AppModule
        // before the superclass restores the rest.
        if (savedInstanceState != null) {
            ArrayList amenities = savedInstanceState.getParcelableArrayList("Amenity");
            ArrayList polices = savedInstanceState.getParcelableArrayList("Policy");

            AppModule.getmModule().setmAmenities(amenities);
            AppModule.getmModule().setmPolicies(polices);
        }
        super.onRestoreInstanceState(savedInstanceState);
        //restoring the selected bottom nav item,
        selectedMenuId = mSavedInstanceState.getInt(SELECTED_MENU_ID, selectedMenuId);
        // If SELECTED_MENU_ID is absent, getInt's default keeps the current value. A pending item
        // is reselected now only if the user is already logged in; otherwise it stays pending for
        // UPDATE_LOGIN_EVENT.
        if (selectedMenuId != -1) {

            if (AppModule.getmModule().isLoggedIn()) {
               mView. bottomNavigationView.setSelectedItemId(selectedMenuId);
                selectedMenuId = -1;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so getArgs reads the new DATA extra; the adapter,
        // pager and tabs are then rebuilt from it.
        setIntent(intent);
        initAdapter();
        setTabForArguments();
        mView.setPagerAdapter(mAdapter);
        initTabs();
        setTabForArguments();
        String currentLanguage = Locale.getDefault().getLanguage();

    }

    @Override
    protected void onBindView() {

        // Registered here and removed only in onDestroy, unlike the listeners added in onResume,
        // so a login update dispatched while this activity is paused still reaches onEvent.
        AppModule.getmModule().addEventListener("UPDATE_LOGIN_EVENT", this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mView.updateTabs();
        initAdapter();
        // The listener is attached before the initial setSelectedItemId further down, so that
        // selection runs it and loads the first bottom fragment.
        mView.bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        mView.setPagerAdapter(mAdapter);
        initTabs();
        setTabForArguments();

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle's close callback is where pending drawer and login actions run: onEvent only
        // records the event and closes the drawer, and handleSubMenuItemClickEvent starts once the
        // drawer reports it has closed.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (mSubMenuItemClickEvent != null) {
                    handleSubMenuItemClickEvent();
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each opening of the drawer pushes a "Side menu viewed" click tag.
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Side menu viewed", "");
            }
        };

        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toolbar indicator to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // fetchRemoteConfig returns before its fetch completes, so anything read right after it
        // sees values that were activated earlier.
        fetchRemoteConfig();
        checkMadeInIndiaEnabled();

        // Only a fresh start picks the initial item here, home unless an item is already pending;
        // after a restore, onRestoreInstanceState handles the pending item instead.
        if(mSavedInstanceState == null ){
            int menuId = selectedMenuId == -1 ? R.id.navigation_home : selectedMenuId;
            mView.bottomNavigationView.setSelectedItemId(menuId);
        }
    }

    private void checkMadeInIndiaEnabled() {
        // Any value other than the exact string "true" hides the section; equals is called on the
        // returned value, so it has to be non-null.
        if (RemoteConfigUtil.isMadeInIndiaEnabled().equals("true")) {
            mView.manageMadeInIndiaSection(true);
        } else {
            mView.manageMadeInIndiaSection(false);
        }
    }

    private void fetchRemoteConfig() {
        Log.i(TAG, "RemoteConfig Fetch Initializing");
        final FirebaseRemoteConfig mFirebaseRemoteConfig = RemoteConfigUtil.get();
        // Developer mode is set to false here, so the check below is false and the one-hour
        // cacheExpiration applies; a fetch within an hour of the last one is served from cache.
        mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build());

// cacheExpiration is 3600 seconds, ie. 1 hour
        long cacheExpiration = 3600;

// If your app is using developer mode, cacheExpiration is set to 0,
//  so each fetch will retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        Log.i(TAG, "RemoteConfig Fetch Started");

        // Fetched values become active only through activateFetched after a successful task; a
        // failed fetch leaves the previously active values in place. Passing this activity ties
        // the listener to its lifecycle.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.i(TAG, "RemoteConfig Fetch complete");

                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }

                    }
                });
        Log.i(TAG, "RemoteConfig Fetch called");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initGTM runs before super.onCreate, so the container load is already pending when the
        // superclass's creation steps run.
        initGTM();
        super.onCreate(savedInstanceState);
    }

    private void initTabs() {
        // Sets up the four search tabs at pager positions 0 to 3 with their labels.
        mView.customizeTab(-1, "BUS", 0);
        mView.customizeTab(-1, "HOTEL", 1);
        mView.customizeTab(-1, "TOUR", 2);
        mView.customizeTab(-1, "ACTIVITY", 3);
    }

    /**
     * Selects the tab named by the intent's type; with no arguments or no type, the pager keeps
     * its current tab.
     */
    private void setTabForArguments() {
        HomeArguments args = getArgs();
        if (args != null && args.getmType() != null) {
            mView.updateSelectedTab(args.getmType());
        }
    }

    /**
     * Pushes eight data layer keys, each built by combineString from "Core", "platform" and a
     * suffix. The device, ty and browser keys all get "android"; version is the package
     * versionName, left empty if the package lookup fails; the language value is the display name
     * of the default locale's language.
     */
    private void pushPlatformInfoToGTM() {

        String countryOfDevice = Locale.getDefault().getDisplayLanguage();
        String OSVersion = android.os.Build.VERSION.RELEASE;
        String screenDimension = getScreenResolution(this);
        //hardcoded device as android
        String device = "android";
        PackageInfo pInfo;
        String version = "";
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String platform = "platform";
        String core = "Core";
        String ty = "ty";
        String browser = "browser";
        String agent = "agent";
        String human = "Human";
        String language = "language";
        String os = "OS";
        String res = "res";
        TagManagerUtil.pushTags(AppModule.getmModule(), DataLayer.mapOf(UtilMethods.combineString(core, platform, "device"), device,
                UtilMethods.combineString(core, platform, ty), device,
                UtilMethods.combineString(core, platform, "version"), version,
                UtilMethods.combineString(core, platform, browser), device,
                UtilMethods.combineString(core, platform, agent), human,
                UtilMethods.combineString(core, platform, language), countryOfDevice,
                UtilMethods.combineString(core, platform, os), OSVersion,
                UtilMethods.combineString(core, platform, res), screenDimension));
    }

    /**
     * Sends the profile, the login method stored under LOGIN_VIA (AppLocalStore.NONE if never
     * stored), then the customer type and customer detail, in that order.
     */
    private void pushUserInfoOnLogin() {
        TagManagerUtil.pushUserInfo(AppModule.getmModule(), AppModule.getmModule().getmProfile());
        int loginVia = AppLocalStore.getInteger("LOGIN_VIA", AppLocalStore.NONE);
        TagManagerUtil.pushVerificationInfoToGTM(AppModule.getmModule(), loginVia);
        TagManagerUtil.pushCustomerType(AppModule.getmModule());
        TagManagerUtil.pushCustomerDetail(AppModule.getmModule());
    }

    /**
     * Geo values come from bundle only when STATUS is true and DATA, split on the system line
     * separator, has at least five lines: latitude, longitude, city, region and country. Four
     * lines, or the null bundle initGTM passes, leave all five empty while the IP and locale
     * country are still pushed.
     */
    private void pushGeoInfoToGTM(Bundle bundle) {
        String ipAdderess = UtilMethods.getIPAddress(true);
        String country = Locale.getDefault().getCountry();
        String lat = "";
        String longitude = "";
        String city = "";
        String region = "";
        String geoCountry = "";
        if (bundle != null) {
            if (bundle.getBoolean("STATUS")) {
                String[] data = bundle.getString("DATA").split(System.getProperty("line.separator"));
                if (data.length > 4) {
                    lat = data[0];
                    longitude = data[1];
                    city = data[2];
                    region = data[3];
                    geoCountry = data[4];
                }

            }
        }
        String core = "Core";
        String geo = "geo";
        String location = "location";
        TagManagerUtil.pushTags(AppModule.getmModule(), DataLayer.mapOf(UtilMethods.combineString(core, geo, "IP"), ipAdderess,
                UtilMethods.combineString(core, geo, location, "city"), city,
                UtilMethods.combineString(core, geo, location, "region"), region,
                UtilMethods.combineString(core, geo, location, "country"), geoCountry,
                UtilMethods.combineString(core, geo, location, "lat"), lat,
                UtilMethods.combineString(core, geo, location, "long"), longitude,
                UtilMethods.combineString(core, geo, "tygeo"), country));
    }

    /**
     * Reads the HomeArguments parcel stored under DATA in the current intent; it is null when
     * absent, which each caller here checks.
     */
    private HomeArguments getArgs() {
        return getIntent().getParcelableExtra("DATA");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets PAY_ATTEMPTS to 0 each time the home screen comes to the front. The three
        // listeners added here are removed in onPause, so those events are handled only while this
        // activity is in the foreground.
        AppLocalStore.put("PAY_ATTEMPTS", 0);
        AppModule.getmModule().addEventListener("SUB_MENU_ITEM_CLICK", this);
        AppModule.getmModule().addEventListener("LOGIN_BUTTON_CLICK", this);
        AppModule.getmModule().addEventListener("CLOSE_DRAWER", this);
        mView.updateProfile();

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppModule.getmModule().removeEventListener("SUB_MENU_ITEM_CLICK", this);
        AppModule.getmModule().removeEventListener("LOGIN_BUTTON_CLICK", this);
        AppModule.getmModule().removeEventListener("CLOSE_DRAWER", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the UPDATE_LOGIN_EVENT registration in onBindView.
        AppModule.getmModule().removeEventListener("UPDATE_LOGIN_EVENT", this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the press. Otherwise a first press only arms
        // doubleBackToExitPressedOnce and shows the hint; a second press within 2000 ms pops a
        // back-stack fragment or, with nothing to pop, lets the activity finish.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (doubleBackToExitPressedOnce) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            boolean isStateSaved = fragmentManager.isStateSaved();
// Older versions will throw an exception from the framework
// FragmentManager.popBackStackImmediate() once the state has been saved,
// so nothing is popped there.
            if (!isStateSaved || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                // When state is saved, which can only reach here above N_MR1, popping is skipped
                // and super.onBackPressed runs; otherwise a successful pop consumes the press.
                if (isStateSaved || !fragmentManager.popBackStackImmediate()) {

/* no fragment left, exit the activity*/
                    super.onBackPressed();
                }
            }
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.message_click_back_to_exit, Toast.LENGTH_SHORT).show();

        // The Handler posts on the thread that created it and clears the flag after 2000 ms, so a
        // later second press starts over.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The lists must be ArrayLists of Parcelable items for these casts and the bundle writes
        // to succeed; onRestoreInstanceState puts them back into AppModule.
        outState.putParcelableArrayList("Amenity", (ArrayList) AppModule.getmModule().getmAmenities());
        outState.putParcelableArrayList("Policy", (ArrayList) AppModule.getmModule().getmPolicies());
        outState.putInt(SELECTED_MENU_ID, selectedMenuId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Class getViewClass() {
        return HomeView.class;
    }

    /**
     * LOGIN_BUTTON_CLICK is handled before MENU_TYPE is read, so a login request opens
     * LoginActivity whatever its menu type, with the title sent as MENU_ITEM_CLICK only when
     * present. Every path ends with the field set to null, so a later drawer close does not repeat
     * the action.
     */
    void handleSubMenuItemClickEvent() {
        if (mSubMenuItemClickEvent == null) {
            return;
        }
        Bundle extra = mSubMenuItemClickEvent.getmExtra();

        // getInt gives 0 when MENU_TYPE is absent; a value matching no case below only clears the
        // pending event.
        int mMenuType = extra.getInt("MENU_TYPE");

        if (mSubMenuItemClickEvent.getType().equals("LOGIN_BUTTON_CLICK")) {
            final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
            Intent i = null;
            i = new Intent(this, LoginActivity.class);
            String title = extra.getString(WEB_VIEW_TITLE);
            if (title != null) {

                i.putExtra("MENU_ITEM_CLICK", title);
            }

            startActivity(i);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
            mSubMenuItemClickEvent = null;
            return;
        }
        switch (mMenuType) {

            // web view
            case HomeView.MENU_TYPE_WEBVIEW: {
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtras(extra);
                startActivity(i);
            }
            break;

            // share
            case HomeView.MENU_TYPE_SHARE: {
                shareApplication();
            }
            break;

            // logout
            case HomeView.MENU_TYPE_LOG_OUT: {
                handleLogOut();
            }
            break;

            case HomeView.MENU_TYPE_RATE_US:
            case HomeView.MENU_TYPE_UPDATE: {
                UtilMethods.openInGooglePlay(this);
            }
            break;

            // merge account
            case HomeView.MENU_TYPE_MERGE_ACCOUNT:
                openMergeAccount();
                break;
            // language selection
            case HomeView.MENU_TYPE_LANGUAGE: {
                selectLanguage();
            }
            break;

            // log in
            case HomeView.MENU_TYPE_LOGIN: {
                final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
                Intent i = null;
                i = new Intent(this, LoginActivity.class);
                String title = extra.getString(WEB_VIEW_TITLE);
                // Unlike the LOGIN_BUTTON_CLICK branch above, the title is put even when it is
                // null.
                i.putExtra("MENU_ITEM_CLICK", title);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
            }
            break;
            // my account
            case HomeView.MENU_TYPE_MY_ACCOUNT: {
                handleMyAccount(extra);

            }
            break;
            // my bookings
            case HomeView.MENU_TYPE_MY_BOOKINGS: {
                // These three items go through the bottom bar instead of starting an activity, so
                // the bar's listener applies its login check and URL building.
                mView. bottomNavigationView.setSelectedItemId(R.id.navigation_booking);
            }
            break;

            // feedback
            case HomeView.MENU_TYPE_FEEDBACK: {
                mView.bottomNavigationView.setSelectedItemId(R.id.navigation_feedback);
            }
            break;

            // wallet
            case HomeView.MENU_TYPE_TYCOINS_WALLET:{
                mView.bottomNavigationView.setSelectedItemId(R.id.navigation_wallet);
            }
            break;

        }
        mSubMenuItemClickEvent = null;

    }

    /**
     * Request code 1011 is matched in onActivityResult, which recreates the activity when the
     * language screen returns RESULT_OK.
     */
    private void selectLanguage() {
        Intent itt = new Intent(this, LanguageSelectActivity.class);
        startActivityForResult(itt, 1011);
    }

    void handleLogOut() {
        // amazonPayCheck runs before the stored profile, token and login method are cleared; it
        // signs out only when isLoggedIn() is true. AppModule then reloads its profile data and
        // LOGOUT_EVENT is dispatched.
        amazonPayCheck();
        AppLocalStore.put("profile_Data", "");
        AppLocalStore.put("user_token", "");
        AppLocalStore.put("LOGIN_VIA", AppLocalStore.NONE);
        AppModule.getmModule().setProfileData();
        if (mView != null) {
            mView.mDrawerView.onLogout();
            mView.handleLoggedIn();
        }
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        AppModule.getmModule().dispatchEvent(new CoreEvent("LOGOUT_EVENT", null));

        // Only the home and offers items work without login, so any other selected item falls back
        // to home.
        if (mView.bottomNavigationView.getSelectedItemId() != R.id.navigation_home
                && mView.bottomNavigationView.getSelectedItemId() != R.id.navigation_rate)    {
            mView.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        }
    }

    void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    void shareApplication() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareAppUrl = CoreLib.getmPropertyReader().readProperty("share_url");
        // The two string resources are joined with no separator, followed directly by the
        // share_url property.
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppModule.getmModule().getString(R.string.bus_booking_made_easy)
                + AppModule.getmModule().getString(R.string.it_simple_fast) + shareAppUrl);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    void openMergeAccount() {
        // Starts LoginActivity with IS_MERGE true in its extras, using the same slide-in animation
        // as the login paths.
        Intent i = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_MERGE", true);
        i.putExtras(bundle);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
    }

    void handleMyAccount(Bundle extra) {
        // Logged in, opens WebViewActivity with the drawer's extras plus WEB_VIEW_URL, root_url +
        // "accounts" + the token query. Logged out, dispatches LOGIN_BUTTON_CLICK with the same
        // extras; the following handleSubMenuItemClickEvent opens login only if onEvent has stored
        // that event by then, and otherwise returns on the null check.
        if (AppModule.getmModule().isLoggedIn()) {
            StringBuilder webUrl = new StringBuilder(CoreLib.getmPropertyReader().readProperty("root_url"));
            String userToken = "?usertoken=" + AppLocalStore.getString("user_token", "");
            webUrl.append("accounts");
            String commonUrl =  userToken + "&"
                    + "_src=app&_app=android&app_version_code=" + UtilMethods.getAppVersionCode(AppModule.getmModule());

            webUrl.append(commonUrl);
            extra.putString("WEB_VIEW_URL", webUrl.toString());
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtras(extra);
            startActivity(i);
        } else {
            extra.putString("MENU_ITEM_CLICK", extra.getString("MENU_ITEM_CLICK"));
            CoreEvent event;
            event = new CoreEvent("LOGIN_BUTTON_CLICK", extra);
            AppModule.getmModule().dispatchEvent(event);
            handleSubMenuItemClickEvent();
        }
    }

    @Override
    public void onEvent(Event event) {
        String type = event.getType();

        // Sub-menu and login clicks are only stored and the drawer closed; the action runs from
        // the drawer's onDrawerClosed. These two types compare ignoring case, while
        // UPDATE_LOGIN_EVENT and CLOSE_DRAWER must match exactly.
        if (type.equalsIgnoreCase("SUB_MENU_ITEM_CLICK")) {
            mSubMenuItemClickEvent = (CoreEvent) event;
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else if (type.equalsIgnoreCase("LOGIN_BUTTON_CLICK")) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            mSubMenuItemClickEvent = (CoreEvent) event;
        } else if (type.equals("UPDATE_LOGIN_EVENT")) {
            //if menu id is not -1 means we are logging in from bottom navigation, so update selected item
            if (selectedMenuId != -1) {
                mView.bottomNavigationView.setSelectedItemId(selectedMenuId);
                selectedMenuId = -1;
            }
            // Refreshes the drawer and logged-in views with the profile AppModule now holds.
            if (mView != null) {
                mView.mDrawerView.onLogin(AppModule.getmModule().getmProfile());
                mView.handleLoggedIn();
            }

            CoreEvent coreEvent = (CoreEvent) event;
            String menuItemClick = coreEvent.getmExtra().getString("MENU_ITEM_CLICK");

            // Only these two exact titles lead to a web page after login; any other title, or
            // none, stops here.
            if (menuItemClick != null &&
                    (menuItemClick.equals("Manage Bookings")
                            || menuItemClick.equals("Manage Account"))) {

                redirectWebView(coreEvent.getmExtra());
            }
        } else if (type.equals("CLOSE_DRAWER")) {
            closeDrawer();
        }
    }

    /**
     * Called only with the two titles onEvent checks, so the URL always gets one of the two paths.
     * Example: "Manage Account" with root R and token T yields R +
     * "accounts?usertoken=T&_src=app&_app=android&app_version_code=" + the version code, and the
     * title is copied into WEB_VIEW_TITLE.
     */
    private void redirectWebView(Bundle bundle) {
        String url = CoreLib.getmPropertyReader().readProperty("root_url");
        StringBuilder webUrl = new StringBuilder();
        String userToken = "?usertoken=" + AppLocalStore.getString("user_token", "");

        String commonUrl =  userToken + "&"
                + "_src=app&_app=android&app_version_code=" + UtilMethods.getAppVersionCode(AppModule.getmModule());

        if (bundle.get("MENU_ITEM_CLICK").equals("Manage Bookings")) {
            webUrl.append(url).append("accounts/booking");
        } else if (bundle.get("MENU_ITEM_CLICK").equals("Manage Account")) {
            webUrl.append(url).append("accounts");
        }

        webUrl.append(commonUrl);
        bundle.putString("WEB_VIEW_URL", webUrl.toString());
        bundle.putString("WEB_VIEW_TITLE", bundle.getString("MENU_ITEM_CLICK"));

        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    public void initGTM() {
        TagManager mTagManager = TagManager.getInstance(AppModule.getmModule());

        mTagManager.setVerboseLoggingEnabled(true);
        String containerId = CoreLib.getmPropertyReader().readProperty("gtm_container_id");

        // Loads the container named by gtm_container_id, with the bundled raw file as the default;
        // the result callback is given TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS.
        PendingResult<ContainerHolder> pending =
                mTagManager.loadContainerPreferNonDefault(containerId,
                        R.raw.gtm_container_file);

        Log.i(TAG, "GTM Container Fetch Started");
        final ContainerLoadedCallback callback = new ContainerLoadedCallback();

        ResultCallback<ContainerHolder> ct =
                new ResultCallback<ContainerHolder>() {
                    @Override
                    public void onResult(ContainerHolder containerHolder) {

                        Log.i(TAG, "GTM Container Fetch Complete");
                        ContainerHolderSingleton.setContainerHolder(containerHolder);
                        Container container = containerHolder.getContainer();

                        // Data is pushed for every result; only a successful status goes on to
                        // register the custom callbacks and the availability listener, which
                        // re-registers them on each newly available container.
                        pushDataToGTM();
                        pushGeoInfoToGTM(null);

                        if (!containerHolder.getStatus().isSuccess()) {
                            CoreLogger.i("RenvofenRevamp", "failure loading container");
                            return;
                        }
                        ContainerHolderSingleton.setContainerHolder(containerHolder);
                        ContainerLoadedCallback.registerCallbacksForContainer(container);
                        containerHolder.setContainerAvailableListener(callback);
                    }
                };
        pending.setResultCallback(ct, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    private void initFirebaseAnalytics() {
    }

    void pushDataToGTM() {
        TagManagerUtil.pushLastPageViewed(AppModule.getmModule());
        TagManagerUtil.pushCustomerVisitType(AppModule.getmModule());
        // IS_NEW_USER defaults to true when absent, so the first container result stores false and
        // later runs leave it unchanged; pushCustomerVisitType has already run by then.
        if(AppLocalStore.getBoolean("IS_NEW_USER",true)) {
            AppLocalStore.put("IS_NEW_USER",false);
        }
        pushPlatformInfoToGTM();
        pushUserInfoOnLogin();
    }

    /* Custom function call macro: "increment" counts calls, "mod" returns key1 % key2.*/
    private static class CustomMacroCallback implements Container.FunctionCallMacroCallback {
        /**
         * Counts "increment" calls for this instance only; registerCallbacksForContainer creates a
         * separate instance per macro name and per registration, so the count restarts with each
         * container.
         */
        private int numCalls;

        @Override
        public Object getValue(String name, Map<String, Object> parameters) {
            if ("increment".equals(name)) {
                return ++numCalls;
            }

            if ("mod".equals(name)) {
                // key1 must be a Long and key2 a numeric String; key1 17 and key2 "5" give 17 % 5
                // = 2 as a Long. A null or differently typed value throws from the unboxing, the
                // cast or the parse.
                return (Long) parameters.get("key1") % Integer.valueOf((String) parameters.get("key2"));
            } else {
                throw new IllegalArgumentException("Custom macro name: " + name + " is not supported.");
            }
        }
    }

    /* Implement the TagManager FunctionCallTagCallback interface. This method facilitates adding a custom tag at runtime.*/
    private static class CustomTagCallback implements Container.FunctionCallTagCallback {
        @Override
        public void execute(String tagName, Map<String, Object> parameters) {
            // Only logs the tag name; the parameters are ignored.
            CoreLogger.i("RenvofenRevamp", "Custom function call tag :"
                    + tagName + " is fired.");
        }
    }

    /* Implement the TagManager ContainerHolder.ContainerAvailableListener interface. */
    private static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {

        /* add callbacks to the container. */
        public static void registerCallbacksForContainer(Container container) {

            // A null container registers nothing. The macros "increment" and "mod" and the tag
            // "custom_tag" are bound by name to the callbacks above.
            if (container != null) {
                // Register two custom function call macros.
                container.registerFunctionCallMacroCallback(
                        "increment", new CustomMacroCallback());
                container.registerFunctionCallMacroCallback(
                        "mod", new CustomMacroCallback());
                // Register a custom function call tag.
                container.registerFunctionCallTagCallback(
                        "custom_tag", new CustomTagCallback());
            }
        }


        /*  notify that a saved or remotely stored resource has been fetched
        and loaded, whether or not the Container is fresh or not (based on its cache duration) */
        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, final String s) {
            // Registers the same callbacks on the newly available container, since they are
            // registered per Container object.
            registerCallbacksForContainer(containerHolder.getContainer());
        }
    }

    /**
     * Replaces whatever is in container_nav, under the tag BottomNavFragment, with a fade.
     * commitAllowingStateLoss lets a selection made after onSaveInstanceState go through without
     * an exception, though that change is not saved; a finishing activity commits nothing.
     */
    private void replaceBottomNavFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.container_nav, fragment, "BottomNavFragment");
        if (!isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreating runs attachBaseContext again, so LocaleHelper applies the newly chosen
        // language; other request codes and cancelled results change nothing.
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            recreate();
        }
    }

    private void amazonPayCheck(){
        // Signs out through AuthorizationManager with the application context only when a user is
        // logged in; both outcomes are ignored, and the method returns without waiting for either.
        if(AppModule.getmModule().isLoggedIn()){
            Context context = this.getApplicationContext();
            AuthorizationManager.signOut(context, new Listener<Void, AuthError>() {
                @Override
                public void onSuccess(Void payload) {
                    //logout success
                }

                @Override
                public void onError(AuthError ae) {
                    //logout Failed

                }
            });
        }

    }
}
