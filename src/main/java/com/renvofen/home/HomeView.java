/*
 * Builds the home screen: it inflates the main layout, hangs a DrawerView header on the navigation
 * drawer, and links a tab strip to a view pager. Tab changes, and jumps made through
 * updateSelectedTab, feed updatePageToGTM. That method reports a page name, category and type to
 * Tag Manager and Firebase Analytics. Drawer taps are turned into a MENU_TYPE code plus a web URL
 * and title, which go out as one SUB_MENU_ITEM_CLICK event. The drawer's login-only items and
 * coloured titles are refreshed by handleLoggedIn at startup and again from updateProfile. init
 * must run first, because every other method uses the views and the analytics instance it sets.
 */
package com.renvofen.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.activity.TabView;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

public class HomeView extends TabView implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Created in init; updatePageToGTM and onNavigationItemSelected both log through it, so
     * neither may run before init.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Bundle key under which onNavigationItemSelected stores the selected item's code; the
     * constants below are the possible values, and -1 is sent when the item matches no case.
     */
    public static final String MENU_TYPE = "MENU_TYPE";
    public static final int MENU_TYPE_WEBVIEW = 0;
    public static final int MENU_TYPE_ANDROID = 1;
    public static final int MENU_TYPE_APP_VERSION = 2;
    public static final int MENU_TYPE_SHARE = 3;
    public static final int MENU_TYPE_RATE_US = 4;
    public static final int MENU_TYPE_UPDATE = 5;
    public static final int MENU_TYPE_LOG_OUT = 6;
    public static final int MENU_TYPE_MERGE_ACCOUNT = 7;
    public static final int MENU_TYPE_LANGUAGE = 8;
    public static final int MENU_TYPE_LOGIN = 9;
    public static final int MENU_TYPE_FEEDBACK = 10;
    public static final int MENU_TYPE_MY_ACCOUNT = 11;
    public static final int MENU_TYPE_MY_BOOKINGS = 12;
    public static final int MENU_TYPE_TYCOINS_WALLET = 13;

    DrawerView mDrawerView;

    NavigationView mNavigationView;

    AppBarLayout mAppBar;

    TextView version;

    RelativeLayout verticalDivider;

    ImageView ivMadeInIndia;

    com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // The analytics instance is obtained first, before any listener that logs through it is
        // registered.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(
                AppModule.getmModule());
        mView = inflater.inflate(R.layout.activity_main, container, false);
        mNavigationView = mView.findViewById(R.id.navigation_view);
        verticalDivider = mView.findViewById(R.id.rl_vl);
        ivMadeInIndia = mView.findViewById(R.id.iv_made_in_india);
        mAppBar = mView.findViewById(R.id.app_bar_layout);
        // The drawer header view is created from the navigation view just looked up, then added as
        // its header, so mNavigationView must be bound before this step.
        mDrawerView = new DrawerView();
        mDrawerView.init(inflater, mNavigationView);
        mNavigationView.addHeaderView(mDrawerView.getView());

        mNavigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon's own colours instead of tinting them all alike.
        mNavigationView.setItemIconTintList(null);
        mTabLayout = mView.findViewById(R.id.tab_layout);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabLayout.setBackgroundResource(R.color.colorPrimaryFromImage);
        mTabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        mTabLayout.setTabTextColors(ContextCompat.getColorStateList(mView.getContext(), R.color.home_tab_color_state));
        // The strip starts hidden; updateTabs decides later whether it is shown.
        mTabLayout.setVisibility(View.GONE);
        mViewPager = mView.findViewById(R.id.home_view_pager);
        bottomNavigationView = mView.findViewById(R.id.navigationView);
        // Swipes on the pager move the tab indicator through this listener, and that selection
        // change fires onTabSelected below, so swiping and tapping both end in updatePageToGTM.
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mViewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updatePageToGTM();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab reports the page again, just like a new selection.
                updatePageToGTM();
            }
        });
        // Both calls edit items of the drawer menu, which is in place once mNavigationView has
        // been found above.
        handleLoggedIn();
        setVersionInNavDrawer();
    }

    /**
     * Writes a fixed version label into the drawer's version item and into the text view shown
     * beside the update item.
     */
    private void setVersionInNavDrawer() {
        MenuItem appVesionTextMenuItem = mNavigationView.getMenu().findItem(R.id.app_version_text);
        appVesionTextMenuItem.setTitle(mView.getContext().getResources().getString(R.string.label_version) + " 2.5.0");

        // The update item's action view is cast straight to TextView, so the menu resource must
        // give that item a TextView action view or this cast throws.
        View view = MenuItemCompat.getActionView(mNavigationView.getMenu().findItem(R.id.menu_update));
        version = (TextView) view;
        version.setGravity(Gravity.CENTER_VERTICAL);
        version.setTextSize(14);
        version.setText("V 2.5.0");
    }

    /**
     * Maps the selected tab to analytics labels: position 0 is bus, 1 is hotel, 2 is tour, and any
     * other value is activity, including -1 when no tab is selected. For the tour and activity
     * pages the app bar is expanded with animation before the event is sent. Example: selecting
     * position 2 sends "HOME PAGE - TOUR" with category "tour" and type "catalog".
     */
    private void updatePageToGTM() {
        String pageName;
        String category;
        String type;
        if (mTabLayout.getSelectedTabPosition() == 0) {
            pageName = "HOME PAGE - BUS";
            category = "bus";
            type = "Search";
        } else if (mTabLayout.getSelectedTabPosition() == 1) {
            pageName = "HOME PAGE - HOTEL";
            category = "hotel";
            type = "Search";
        } else if (mTabLayout.getSelectedTabPosition() == 2) {
            mAppBar.setExpanded(true, true);
            pageName = "HOME PAGE - TOUR";
            category = "tour";
            type = "catalog";
        } else {
            mAppBar.setExpanded(true, true);
            pageName = "HOME PAGE - ACTIVITY";
            category = "activity";
            type = "catalog";
        }
        // One page-details push goes to Tag Manager, and the same three labels are logged to
        // Firebase under PAGE_DETAILS.
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), pageName, category, type, 0, 1, 1, "home");
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY", category);
        bundle.putString("TITLE", pageName);
        bundle.putString("TYPE_DATA", type);
        mFirebaseAnalytics.logEvent("PAGE_DETAILS", bundle);
    }

    /**
     * Merge-account and log-out appear only while logged in. Three drawer titles are recoloured by
     * fixed character ranges. ty_sure gets characters 0–1 and 2–5, surety gets 0–3 and 4–5, and
     * tycoins gets 0–1 and 2–6. Each title must therefore be at least 6 or 7 characters long, or
     * setSpan throws.
     */
    public void handleLoggedIn() {
        boolean isLoggedIn = AppModule.getmModule().isLoggedIn();
        mNavigationView.getMenu().findItem(R.id.menu_merge_account).setVisible(isLoggedIn);
        mNavigationView.getMenu().findItem(R.id.menu_log_out).setVisible(isLoggedIn);

        //ty sure highlight
        Spannable wordtoSpan = new SpannableString(mNavigationView.getMenu().findItem(R.id.menu_ty_sure).getTitle());
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0089CF")), 0, 2, 0);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F15A22")), 2, 6, 0);
        mNavigationView.getMenu().findItem(R.id.menu_ty_sure).setTitle(wordtoSpan);

        //sure ty highlight
        Spannable secondWordtoSpan = new SpannableString(mNavigationView.getMenu().findItem(R.id.menu_surety).getTitle());
        secondWordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#1EB24B")), 0, 4, 0);
        secondWordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F67812")), 4, 6, 0);
        mNavigationView.getMenu().findItem(R.id.menu_surety).setTitle(secondWordtoSpan);

        //ty coins highlight
        Spannable thirdWordtoSpan = new SpannableString(mNavigationView.getMenu().findItem(R.id.menu_tycoins).getTitle());
        thirdWordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0089CF")), 0, 2, 0);
        thirdWordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F15A22")), 2, 7, 0);
        mNavigationView.getMenu().findItem(R.id.menu_tycoins).setTitle(thirdWordtoSpan);
    }

    /**
     * Refreshes the drawer header first, then reapplies the login-based visibility and the title
     * colours.
     */
    public void updateProfile() {
        mDrawerView.updateProfile();
        handleLoggedIn();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Matches case-insensitively and animates the pager to the page index that updatePageToGTM
     * uses: BUS 0, HOTEL 1, TOUR 2, ACTIVITY 3. Any other string leaves the page unchanged, and a
     * null selection throws NullPointerException.
     */
    public void updateSelectedTab(String selection) {

        if (selection.equalsIgnoreCase("BUS")) {
            mViewPager.setCurrentItem(0, true);
        } else if (selection.equalsIgnoreCase("TOUR")) {
            mViewPager.setCurrentItem(2, true);
        } else if (selection.equalsIgnoreCase("ACTIVITY")) {
            mViewPager.setCurrentItem(3, true);
        } else if (selection.equalsIgnoreCase("HOTEL")) {
            mViewPager.setCurrentItem(1, true);
        }


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Items without a page keep this empty base, so their URL ends up as only the query string
        // added below.
        String url = "";
        String rootUrl = CoreLib.getmPropertyReader().readProperty("root_url");
        // The item's visible title is sent along as the title of the opened page.
        String title = menuItem.getTitle().toString();
        int menuType = -1;
        AppModule.getmModule().isLoggedIn();
        switch (id) {
            case R.id.menu_contact_us:
                url = rootUrl + "contact-us";
                Bundle mBundle = new Bundle();
                mBundle.putString("event", "");
                mFirebaseAnalytics.logEvent("CALL_US", mBundle);
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Call us selected", "");
                menuType = MENU_TYPE_WEBVIEW;
                break;
            case R.id.menu_about_ty:
                url = rootUrl + "about-us";
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "About us selected", "");
                menuType = MENU_TYPE_WEBVIEW;
                break;
            case R.id.menu_feedback:
                url = rootUrl + "feedback";
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Submit query selected", "");
                menuType = MENU_TYPE_FEEDBACK;
                break;
            case R.id.menu_privacy_policy:
                url = rootUrl + "privacy-policy";
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Privacy policy selected", "");
                menuType = MENU_TYPE_WEBVIEW;
                break;
            case R.id.menu_tnc:
                url = rootUrl + "terms-conditions";
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "T&C selected", "");
                menuType = MENU_TYPE_WEBVIEW;
                break;
            case R.id.menu_surety:
                url = rootUrl + "surety";
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "SureTY selected", "");
                menuType = MENU_TYPE_WEBVIEW;
                break;
            case R.id.menu_ty_sure:
                url = rootUrl + "ty-sure";
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "TYsure selected", "");
                menuType = MENU_TYPE_WEBVIEW;
                break;
            case R.id.menu_tycoins:
                url = rootUrl + "tycoins";
                menuType = MENU_TYPE_WEBVIEW;
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "TYCOINSwallet selected", "");
                break;
            case R.id.menu_rate_us:
                menuType = MENU_TYPE_RATE_US;
                break;
            case R.id.menu_log_out:
                menuType = MENU_TYPE_LOG_OUT;
                break;
            case R.id.menu_merge_account:
                menuType = MENU_TYPE_MERGE_ACCOUNT;
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Merge account selected", "");
                break;
            case R.id.menu_update:
                menuType = MENU_TYPE_UPDATE;
                break;
            case R.id.menu_share:
                menuType = MENU_TYPE_SHARE;
                break;
            case R.id.change_language:
                menuType = MENU_TYPE_LANGUAGE;
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "SELECT_LANGUAGE", "");
                break;
            case R.id.menu_my_account:
                menuType = MENU_TYPE_MY_ACCOUNT;
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "My account selected", "");
                break;
            case R.id.menu_my_bookings:
                menuType = MENU_TYPE_MY_BOOKINGS;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(MENU_TYPE, menuType);
        // The stored user token is read with an empty default, so a logged-out user gets
        // "?usertoken=&" followed by the app parameters.
        String requestParam = "?usertoken=" + AppLocalStore.getString("user_token", "") + "&";
        String appUrlParams = "_src=app&_app=android&app_version_code=" + UtilMethods.getAppVersionCode(AppModule.getmModule());
        url = url + requestParam + appUrlParams;
        bundle.putString("WEB_VIEW_URL", url);
        bundle.putString("WEB_VIEW_TITLE", title);
        CoreEvent event = new CoreEvent("SUB_MENU_ITEM_CLICK", bundle);
        AppModule.getmModule().dispatchEvent(event);

        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }

    /**
     * Shows the tab strip and returns 4 only when the remote only-bus flag is exactly "0"; any
     * other value hides the strip and returns 1.
     */
    public int updateTabs() {
        String isOnlyBusEnabled = RemoteConfigUtil.onlyBusEnabled();
        int initialTab = 1;
        if (isOnlyBusEnabled.equals("0")) {
            mTabLayout.setVisibility(View.VISIBLE);
            initialTab = 4;
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        return initialTab;
    }

    /**
     * The divider and the image are always shown or hidden together.
     */
    public void manageMadeInIndiaSection(boolean updatePassportSection) {
        verticalDivider.setVisibility(updatePassportSection ? View.VISIBLE : View.GONE);
        ivMadeInIndia.setVisibility(updatePassportSection ? View.VISIBLE : View.GONE);
    }
}
