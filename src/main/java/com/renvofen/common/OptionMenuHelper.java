/*
 * Turns option-menu taps in a FragmentStackActivity into outgoing intents. The offer item opens
 * the offers web page in WebViewActivity, and the call item opens the phone dialer with the
 * support number. The ProductType constants say which product screen asked for offers, and the
 * chosen value goes into the page query in lowercase.
 */
package com.renvofen.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.StringDef;

import com.renvofen.AppLocalStore;
import com.renvofen.R;
import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.activities.FragmentStackActivity;
import com.renvofen.utils.UtilMethods;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OptionMenuHelper {
    public static final String ACTIVITY = "ACTIVITY";
    public static final String TOUR = "TOUR";
    public static final String BUS = "BUS";
    public static final String ROOM = "HOTEL";

    /**
     * Returns true for every item, including ids it does not handle, so the menu event is always
     * reported as consumed.
     */
    public static boolean onOptionMenuClick(MenuItem item, @ProductType String type, FragmentStackActivity activity) {
        switch (item.getItemId()) {
            case R.id.menu_offer:
                handleOfferClick(activity, item, type);
                break;
            case R.id.menu_call_us:
                initiateCallIntent(activity);
                break;
        }
        return true;
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer; the user still has to place the call.
     */
    static void initiateCallIntent(FragmentStackActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",
                UtilMethods.getCallSupportNumber(), null)));
    }

    static void handleOfferClick(Activity activity, MenuItem item, @ProductType String type) {
        // For type BUS the URL is root_url + "offers?usertoken=<stored
        // token>&_src=app&_app=android&type=bus". An empty token is sent when none is stored.
        String offerURL = CoreLib.getmPropertyReader().readProperty("root_url") + "offers";
        String query = "?usertoken=" + AppLocalStore.getString("user_token", "") + "&";
        query += "_src=app&_app=android";
        query += "&type=" + type.toLowerCase();

        Bundle bundle = new Bundle();
        // The menu item's own title becomes the toolbar title of the web page.
        String title = item.getTitle().toString();
        bundle.putString(WebViewActivity.WEB_VIEW_URL, offerURL + query);
        bundle.putString(WebViewActivity.WEB_VIEW_TITLE, title);

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ACTIVITY, BUS, TOUR, ROOM})
    public @interface ProductType {
    }
}
