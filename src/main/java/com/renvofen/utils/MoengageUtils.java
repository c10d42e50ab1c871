/*
 * Groups static tracking hooks for screens, logins, logouts, searches, product views and user
 * attributes. Every body is empty, so each call returns at once with no effect and ignores its
 * arguments, including null ones.
 */
package com.renvofen.utils;

import android.content.Context;

import com.renvofen.ProfileVO;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.hotels.vo.SearchAttributes;

public class MoengageUtils {
    /**
     * These public, non-final strings hold a currency code and a key name, and nothing in this
     * class reads them.
     */
    public static String INR = "INR";
    public static String CURRENCY = "currency";

    public static void trackScreenOpen(Context context, String source, String productName, String productCategory) {
    }

    public static void pushUserLoggedIn(Context context, ProfileVO userVO) {
    }

    public static void pushUserLoggedOut(Context context) {
    }

    public static void pushSearchEvent(Context context, SearchAttributes searchAttributes) {
    }

    public static void pushSearchEvent(Context context, BusSearchAttributes searchAttributes) {
    }

    public static void pushProductView(Context context, String productId, String productName, int productCategory, String productSource, String productImgUrl) {
    }

    public static void setUniqueIdForGuestUser(Context context) {
    }

    public static void setUserAttributes(Context context, String key, String value) {
    }

    public static void setUserAttributes(Context context, ProfileVO userVO) {
    }
}
