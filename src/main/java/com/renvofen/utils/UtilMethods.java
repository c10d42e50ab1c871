package com.renvofen.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.renvofen.AppLocalStore;
import com.renvofen.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * Static helpers shared by the screens: connectivity checks, keyboard and toast handling, text
 * formatting and validation, app and device details, and the profile JSON built from a social
 * sign-in.
 */
public class UtilMethods {

    /**
     * Separator between the parts of a data layer key, e.g. "User", "id", "uid" gives "User.id.uid".
     */
    private static final String KEY_SEPARATOR = ".";

    /**
     * Extra that marks a VIEW intent as a Custom Tabs one (the Custom Tabs protocol).
     */
    private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";

    private UtilMethods() {
    }

    /**
     * Joins the parts into one data layer key with dots between them. Null parts are skipped.
     */
    public static String combineString(String... parts) {
        StringBuilder key = new StringBuilder();
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            if (key.length() > 0) {
                key.append(KEY_SEPARATOR);
            }
            key.append(part);
        }
        return key.toString();
    }

    /**
     * True when a network is connected or connecting to one.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Type name of the connected network, e.g. "WIFI" or "MOBILE", or "NONE" when there is no
     * connection.
     */
    public static String getConnectionType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        return networkInfo.getTypeName();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Upper-cases the first letter of each word and keeps the rest as it is, e.g. "new delhi"
     * gives "New Delhi". Null and empty text come back unchanged.
     */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder capitalized = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                capitalized.append(c);
            } else if (wordStart) {
                capitalized.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                capitalized.append(c);
            }
        }
        return capitalized.toString();
    }

    /**
     * Hides the soft keyboard from the focused view of the activity, if any.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            focusedView = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Version code of the installed app; the build's own code if the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_CODE;
        }
    }

    public static boolean isValidEmailAddress(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Support number last stored from remote config at the splash; empty if none was stored.
     */
    public static String getCallSupportNumber() {
        return AppLocalStore.getString(AppLocalStore.CALL_SUPPORT_NUMBER, "");
    }

    /**
     * Opens the app's store page in the Play Store app, or in the browser when no store app is
     * installed.
     */
    public static void openInGooglePlay(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void showToast(int messageResId, Context context) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Profile JSON (the keys ProfileVO reads) from a Facebook profile, or null without a profile.
     */
    public static String getProfile(Profile profile) {
        if (profile == null) {
            return null;
        }
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put("name", profile.getFirstName());
            profileJson.put("facebookUserId", profile.getId());
            return profileJson.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Profile JSON (the keys ProfileVO reads) from a Google account, or null without an account.
     * Name and email come later from the account the server returns at login.
     */
    public static String getProfile(GoogleSignInAccount account) {
        if (account == null) {
            return null;
        }
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put("googleUserId", account.getId());
            return profileJson.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isPackageExisting(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * First non-loopback address of the device's interfaces, IPv4 or IPv6 as asked (an IPv6
     * address without its zone suffix), or "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    String hostAddress = address.getHostAddress();
                    if (useIPv4 && isIPv4) {
                        return hostAddress;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zoneIndex = hostAddress.indexOf('%');
                        return (zoneIndex < 0 ? hostAddress : hostAddress.substring(0, zoneIndex)).toUpperCase(Locale.ENGLISH);
                    }
                }
            }
        } catch (SocketException e) {
            // No interfaces could be read.
        }
        return "";
    }

    /**
     * Fare with its digits grouped for the Indian locale, e.g. 1250 gives "1,250".
     */
    public static String getFormattedFare(int fare) {
        return NumberFormat.getIntegerInstance(new Locale("en", "IN")).format(fare);
    }

    /**
     * VIEW intent that asks the browser to open its pages in a Custom Tab, with no session bound;
     * the Amazon Pay pages are opened with it.
     */
    public static Intent getCustomTabIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_CUSTOM_TABS_SESSION, null);
        intent.putExtras(extras);
        return intent;
    }

    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
