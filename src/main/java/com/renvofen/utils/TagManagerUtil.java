/*
 * Sends analytics about users, searches, screens, carts, payments and bookings into the Google Tag
 * Manager data layer, and sends Google Analytics enhanced-ecommerce hits for purchases and product
 * detail views. Most public methods build a map whose keys UtilMethods.combineString joins from
 * the string constants, then hand it to pushTags or pushEventTags, which add the stored flag under
 * PACKET_ZOOM_VARIABLE before pushing. Cart steps also push a nested ecommerce object:
 * pushCartDetails ends in pushAddToCart, pushCartUpdate in pushCheckout, and pushPaymentDetails in
 * pushCheckoutOptions, each listing products from getProductListForECommerce. State shared across
 * calls lives in the data layer, which keeps pushed keys until they are overwritten, and in
 * AppLocalStore entries such as LAST_PAGE_VIEWED and the purchase totals.
 */
package com.renvofen.utils;

import android.content.Context;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.Constants;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.checkout.vo.BaseBookingVO;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.FareDetailsVO;
import com.renvofen.business.checkout.vo.HotelBookingVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PackageBookingVO;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.hotels.vo.SearchAttributes;
import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and the class holds no mutable fields, so any value that must last
 * between calls is kept in AppLocalStore or left in the data layer by an earlier push.
 */
public class TagManagerUtil {

    /**
     * Key fragments and event names. Methods join several fragments with UtilMethods.combineString
     * to form one data-layer key, so changing a value here renames every key built from it, both
     * in the pushes and in the reset methods that null those same keys.
     */
    public static final String AMENITY = "amenity";
    public static final String COACH = "coach";
    public static final String COUPON = "coupon";
    public static final String COUPON_ENTERED = "coupon code entered";
    /**
     * Same text as TRANSACTION_EVENT; both name the transaction segment of the flat cart keys
     * built in pushTransactionDetails and resetCartDetails.
     */
    public static final String TRANSACTION = "transaction";
    public static final String HOLDERROR = "holderror";
    public static final String ATTEMPTS = "attempts";
    public static final String SAVED = "saved";
    public static final String NA = "NA";
    public static final String REVENUE = "revenue";
    public static final String AVAILABLE = "available";
    /**
     * Event names written under the "event" key. pushCartDetails picks an add_to_cart name,
     * pushCartUpdate a checkout name, and pushTransactionDetails a purchase or purchase_failed
     * name, choosing the hotel, bus or package variant from the order type.
     */
    public static final String HOTEL_ADD_TO_CART = "hotel_add_to_cart";
    public static final String PACKAGE_ADD_TO_CART = "package_add_to_cart";
    public static final String PACKAGE_CHECKOUT_EVENT = "package_checkout";
    public static final String HOTEL_CHECKOUT_EVENT = "hotel_checkout";
    public static final String HOTEL_SEARCH_EVENT = "hotel_search_event";
    public static final String PACKAGE_PURCHASE = "package_purchase";
    public static final String HOTEL_PURCHASE = "hotel_purchase";
    public static final String HOTEL_CHECKOUT_OPTION = "hotel_checkoutOption";
    public static final String PACKAGE_CHECKOUT_OPTION = "package_checkoutOption";
    public static final String HOTEL_PURCHASE_FAILED = "hotel_purchase_failed";
    public static final String PACKAGE_PURCHASE_FAILED = "package_purchase_failed";
    public static final String BUS_CHECKOUT_OPTION = "bus_checkoutOption";
    public static final String BUS_ADD_TO_CART = "bus_add_to_cart";
    public static final String BUS_CHECKOUT_EVENT = "bus_checkout";
    public static final String BUS_SEARCH_EVENT = "bus_search_event";
    public static final String BUS_PURCHASE = "bus_purchase";
    public static final String BUS_PURCHASE_FAILED = "bus_purchase_failed";
    public static final String CORE = "Core";
    public static final String FILTER = "filter";
    public static final String USER = "User";
    public static final String ACCOUNT = "success";

    /**
     * These double as plain keys inside the product maps built by getProductListForECommerce; ID
     * and _ID hold the same text, so either constant produces the same key.
     */
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String _ID = "id";
    public static final String ERROR = "error";
    public static final String URL = "url";
    public static final String DATE = "date";
    public static final String LAT = "lat";
    public static final String LONG = "long";
    public static final String COUNTRY = "country";
    public static final String CITY = "city";
    public static final String REGION = "region";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String CATEGORY = "category";
    public static final String DAYS = "days";
    public static final String NIGHTS = "nights";
    public static final String QUERY = "query";
    public static final String SERVER = "server";
    public static final String INPUT = "input";
    public static final String COUNT = "count";
    public static final String TOTAL_TAX = "tax";
    public static final String MID = "mid";
    public static final String FID = "fid";
    public static final String LANGUAGE = "language";
    public static final String RES = "res";
    public static final String CART = "cart";
    /**
     * "checkout" is the hotel check-out date segment in flat keys, the nested object key inside
     * pushCheckout, and the value of CHECKOUT_EVENT, so changing it affects all three uses.
     */
    public static final String CHECKOUT = "checkout";
    public static final String OUT_OF_STOCK = "out of stock";
    public static final String HOME = "home";
    public static final String RETURN = "return";
    public static final String ITEM = "item";
    public static final String TY = "ty";
    public static final String TYSURE = "tysure";
    public static final String LANDING = "landing";
    public static final String SEO = "SEO";
    public static final String SRP = "srp";
    public static final String CAMPAIGN = "campaign";
    public static final String AFFILIATION = "affiliation";
    public static final String TY_AFFILIATION = "renvofen";
    /**
     * pushAddToCart puts this key with INR, so every add-to-cart object is reported in that
     * currency whatever the booking holds.
     */
    public static final String CURRENCY_CODE = "currencyCode";
    public static final String INR = "INR";
    public static final String PRODUCT = "product";
    public static final String TRANSACTION_EVENT = "transaction";
    public static final String ECOMMERCE = "Ecommerce";
    public static final String CHECKOUT_EVENT = "checkout";
    public static final String PRODUCT_NAME = "name";
    public static final String PRODUCT_PRICE = "price";
    public static final String PRODUCT_BRAND = "brand";
    public static final String PRODUCT_CATEGORY = "category";
    public static final String PRODUCT_VARIANT = "variant";
    public static final String PRODUCT_QUANTITY = "quantity";
    public static final String VERSION = "version";
    public static final String PLATFORM = "platform";
    public static final String DEVICE = "device";
    public static final String OS = "OS";
    public static final String IP = "IP";
    public static final String MOBILE = "mobile";
    public static final String EMAIL_ID = "email id";
    public static final String WALLET = "wallet";
    public static final String PAYPAL = "paypal";
    public static final String EPAYLATER = "ePayLater";
    public static final String CARD = "card";
    public static final String NETBANKING = "netbanking";
    public static final String LOYALTY = "loyalty";
    public static final String SHIPPING = "shipping";
    /**
     * Keys of the two-entry map that pushClickEventTags sends with CLICK_EVENT.
     */
    public static final String EVENT_CATEGORY = "eventCategory";
    public static final String EVENT_LABEL = "eventLabel";
    public static final String CODE = "code";
    public static final String BASEPRICE = "baseprice";
    public static final String BASE_FARE = "basefare";
    public static final String ITEMCOUNT = "itemcount";
    public static final String SERVICE = "service";
    public static final String OTHER = "other";
    public static final String ATM = "atm";
    public static final String EID = "eid";
    public static final String HOTEL = "hotel";
    public static final String BUS = "bus";
    public static final String FEMALE = "female";
    public static final String MALE = "male";
    public static final String NEUTRAL = "neutral";
    public static final String AVG_AMT = "avgamt";
    public static final String MKTG = "mktg";
    public static final String APPPUSH = "apppush";
    public static final String TOUR = "tour";
    public static final String ACTIVITY = "activity";
    public static final String NEW = "new";
    public static final String RETURNING = "returning";
    public static final String CUSTOMER = "customer";


    /**
     * Segments of the bus cart keys set in pushCartDetails and nulled in resetCartDetails; the two
     * lists must stay in step or stale bus values remain in the data layer after a reset.
     */
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String DEPDATE = "depdate";
    public static final String ARRDATE = "arrdate";
    public static final String BOOKTIME = "booktime";
    public static final String BUSDETAIL = "busdetail";
    public static final String BUSOPID = "busopid";
    public static final String BUSOPNAME = "busopname";
    public static final String PICKUPNAME = "pickupname";
    public static final String PICKUPTIME = "pickuptime";
    public static final String SEAT = "seat";
    public static final String CART_ID = "cartid";
    public static final String RSID = "rsid";
    public static final String DISCOUNT = "discount";
    public static final String GUEST = "guest";
    public static final String TYCOINS_WALLET = "TYCOINSwallet selected";
    public static final String PAY_SECURELY_SELECTED = "Pay securely selected";
    public static final String COUPON_SELECTED = "coupon selected";
    public static final String CHOOSE_ANOTHER_WALLET = "choose another wallet";
    public static final String SEAT_SELECTED = "Seat selected";
    public static final String SORT = "sort";

    public static final String CLICKID = "clickid";
    public static final String NO = "no";
    public static final String DEST = "dest";
    public static final String CHECKIN = "checkin";
    public static final String CHECKOUT_OPTION_EVENT = "checkoutOption";
    public static final String CHECKOUT_OPTION_ACTION = "checkout_option";
    public static final String ACTION_FIELD = "actionField";
    public static final String ACTION_LIST = "list";
    public static final String ACTION_STEP = "step";
    public static final String ACTION_OPTION = "option";
    public static final String CHECKOUT_WEBVIEW = "checkout_webview";
    public static final String ADD_TO_CART_EVENT = "addToCart";
    public static final String ADD_TO_CART_ACTION = "add";
    public static final String GID = "gid";
    public static final String GUESTCOUNT = "guestcount";
    public static final String ROOMCOUNT = "roomcount";
    public static final String LOC = "loc";
    public static final String CAT = "cat";
    public static final String QTY = "qty";
    public static final String L_PURCHASE = "lpurchase";
    public static final String SUM_DISC = "sumdisc";
    public static final String SUM_REV = "sumrev";
    public static final String L_DEVICE = "ldevice";
    public static final String PAIDAMT = "paidamt";
    public static final String PURCHASE_ACTION = "purchase";
    public static final String SELECT_CITY = "SELECT CITY";
    public static final String SELECT_DATE = "SELECT DATE";
    public static final String MODIFY_SEARCH = "MODIFY SEARCH";
    public static final String SELECT_COUPON = "SELECT COUPON";
    public static final String SURE_TY = "SureTY selected";
    public static final String MY_BOOKING = "My booking selected";
    public static final String SELECT_ACTIVITY_TYPE = "SELECT ACTIVITY TYPE";
    public static final String WALLET_WITH_OFFER_SELECTED = "wallets with offer selected";
    public static final String WALLET_WITHOUT_OFFER_SELECTED = "wallets without offer selected";
    public static final String PRICE_OPTION = "PRICE OPTION";
    public static final String SELECT_LANGUAGE = "SELECT_LANGUAGE";
    public static final String SEAT_CHART_LEGEND = "SEAT CHART LEGEND";
    public static final String SIDE_MENU_VIEWED = "Side menu viewed";
    public static final String LOGGED_IN = "loggedIn";
    public static final String T_AND_C = "T&C selected";
    public static final String OFFER_DETAIL_VIEWED = "Offer details viewed";
    public static final String COUPON_DROP_DOWN = "coupon dropdown viewed";
    public static final String SEAT_MENU_VIEWED = "Seat menu viewed";
    public static final String PAYMENT_OFFER_VIEWED = "payment offer viewed";
    public static final String PROCEED_TO_PICKUP = "Proceed to pickup";
    public static final String PAYMENT_COUPON_ENTERED = "payment coupon code entered";
    public static final String PAYMENT_COUPON_AUTO_APPLIED = "payment coupon autoapplied";
    public static final String CHOOSE_PAYMENT_METHOD = "choose payment method selected";
    public static final String MY_ACCOUNT = "My account selected";
    public static final String TYSURE_CHECKED = "TYsure checked";
    public static final String TYSURE_UNCHECKED = "TYsure unchecked";
    public static final String SHOW_MORE_COUPON = "show more coupons selected";
    public static final String OFFER_CODE_COPIED = "offer code copied";
    public static final String MERGE_ACCOUNT = "Merge account selected";
    public static final String TY_SURE = "TYsure selected";
    public static final String M_TICKET_SELECTED = "mTicket selected";
    public static final String PRIVILEGE = "Privilege selected";
    public static final String DISCOUNT_EXPANDED = "Discount expanded";
    public static final String SERVICE_TAX_EXPANDED = "Service tax expaned";
    public static final String PRIVACY_POLICY = "Privacy policy selected";
    public static final String ABOUT_US = "About us selected";
    public static final String OFFICE_ADDRESS = "Office address selected";
    public static final String CALL_US = "Call us selected";
    public static final String SUBMIT_QUERY = "Submit query selected";
    public static final String PAYMENT_METHOD_SELECTED = "Payment method selected";
    public static final String SEAT_CHART = "seat_chart";
    public static final String STEPS = "steps";
    public static final String FAILURE = "failure";
    public static final String HOTEL_PRODUCT_VIEW = "hotel_product_view";
    public static final String PACKAGE_PRODUCT_VIEW = "package_product_view";
    public static final String BUS_PRODUCT_VIEW = "bus_product_view";
    public static final String SCREEN_OPENED = "screen_opened";
    public static final String PAYMENT_OPTIONS = "payment_options";
    public static final String HOME_PAGE_BUS = "HOME PAGE - BUS";
    public static final String HOME_PAGE_HOTEL = "HOME PAGE - HOTEL";
    public static final String HOME_PAGE_TOUR = "HOME PAGE - TOUR";
    public static final String HOME_PAGE_ACTIVITY = "HOME PAGE - ACTIVITY";
    public static final String SMS_PAGE_BUS = "SMS PAGE - BUS";
    public static final String SMS_PAGE_HOTEL = "SMS PAGE - HOTEL";
    public static final String SMS_PAGE_TOUR = "SMS PAGE - TOUR";
    public static final String SMS_PAGE_ACTIVITY = "SMS PAGE - ACTIVITY";
    public static final String BOOKING_SUCCESS = "booking_success";
    public static final String SPLASH_SCREEN = "SPLASH SCREEN";
    /**
     * Key that pushTags and pushEventTags add to every map they push; its value is the boolean
     * stored under "pz-did-use-speed", turned into the text "true" or "false".
     */
    public static final String PACKET_ZOOM_VARIABLE = "packetzoom_enabled";
    /**
     * Custom dimension slot numbers used only in pushPurchaseEvent; changing one moves that value
     * into a different dimension slot of the purchase hit.
     */
    public static final int PACKET_ZOOM_DIMENTION = 12;
    public static final int PAYMETHOD_DIMENTION = 13;
    public static final int DORTARIX_DIMENTION = 14;
    public static final int BANK_LOYALTY_DIMENTION = 15;
    public static final String ROUTE_DROP_DOWN = "route drop down selected";
    public static final String PAYMETHOD = "paymethod";
    public static final String SUCCESS = "success";
    public static final String CLICK_EVENT = "click_event";
    public static final String OFFER = "offer";
    public static final String DEP_TIME_EDITED = "Dep time filter edited";
    public static final String OPERATOR_EDITED = "operator filter edited";
    public static final String COACH_TYPE_EDITED = "coach type filter edited";
    public static final String PRICE_RANGE_EDITED = "price range filter edited";
    public static final String PREMIUM = "premium";
    public static final String NON_PREMIUM = "non premium";
    public static final String AC = "ac";
    public static final String NON_AC = "non-ac";
    public static final String SLEEPER = "sleeper";
    public static final String SEATER = "seater";
    /**
     * Index 0 holds an empty string, so "PRICE" sits at index 1 and "DURATION" at index 5.
     */
    public static final String[] SORT_OPTIONS = new String[]{"", "PRICE", "ARRIVAL", "DEPARTURE", "DEALS", "DURATION"};
    public static final String TAX = "tax";
    public static final String AGENT = "agent";
    public static final String BROWSER = "browser";
    public static final String CATALOG = "catalog";
    public static final String COMF = "comf";
    public static final String COPY_CODE_IN_DETAIL = "copy code in detail";
    public static final String CUSTOMER_DETAILS = "customer_details";
    public static final String DISC = "disc";
    public static final String FACEBOOK = "facebook";
    public static final String GEO = "geo";
    public static final String GUEST_DETAILS = "guest_details";
    public static final String LOCATION = "location";
    public static final String LPAGE = "lpage";
    public static final String METHOD = "method";
    /**
     * Starts with a capital letter, as ECOMMERCE does; data-layer keys are case sensitive, so
     * "Page..." and "page..." keys would be separate entries.
     */
    public static final String PAGE = "Page";
    public static final String PASSENGER_DETAILS = "passenger_details";
    public static final String PAYMENT = "payment";
    public static final String PAYTM = "paytm";
    public static final String PICKUP = "pickup";
    public static final String PRED = "pred";
    public static final String PRICE = "price";
    public static final String PROD = "prod";
    public static final String PRODUCTS = "products";
    public static final String PRODUCT_DETAILS = "product_details";
    public static final String PRODUCT_DETAIL_ACTION = "detail";
    public static final String SEARCH = "Search";
    public static final String STATUS = "status";
    public static final String TyGEO = "tygeo";
    public static final String UID = "uid";
    public static final String UNKNOWN = "unknown";
    public static final String VALUE = "value";
    public static final String VER = "ver";
    public static final String VISIT = "visit";
    /**
     * Lowercase root key of the nested objects pushed by pushAddToCart, pushCheckout and
     * pushCheckoutOptions; it is a different key from ECOMMERCE ("Ecommerce"), which prefixes the
     * flat cart keys, and resetCartDetails nulls both.
     */
    public static final String eCOMMERCE = "ecommerce";
    /**
     * Same text as the literals pushPageDetails uses for its page flag keys.
     */
    public static final String isPROD = "isProd";
    public static final String isSEARCH = "isSearch";
    public static final String isSEO = "isSEO";

    /**
     * Pushes a map of values into the data layer with no event, so it only updates stored values
     * for later tags to read. The stored flag is read again on each call, and concatenating the
     * boolean with "" gives "true" or "false". The caller's map is changed in place, so a map
     * reused for another push still carries the flag key.
     */
    public static final void pushTags(Context context, Map<String, Object> values) {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // Only the flag insertion is guarded; a null map still reaches dataLayer.push.
        if (values != null) {
            values.put(PACKET_ZOOM_VARIABLE, AppLocalStore.getBoolean("pz-did-use-speed", false) + "");
        }
        dataLayer.push(values);
    }

    /**
     * Like pushTags but adds the event name under "event", which the data layer treats as an event
     * for triggers to react to. There is no null check here, so a null map throws a
     * NullPointerException at the first put before anything is pushed.
     */
    public static final void pushEventTags(Context context, String event, Map<String, Object> values) {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // Any "event" entry already in the caller's map is replaced by this event name.
        values.put("event", event);
        values.put(PACKET_ZOOM_VARIABLE, AppLocalStore.getBoolean("pz-did-use-speed", false) + "");
        dataLayer.push(values);
    }

    /**
     * Sends one click_event with the category and label under EVENT_CATEGORY and EVENT_LABEL;
     * nothing else is added beyond what pushEventTags stamps.
     */
    public static final void pushClickEventTags(Context context, String category, String label) {
        TagManagerUtil.pushEventTags(
                context,
                CLICK_EVENT,
                DataLayer.mapOf(
                        EVENT_CATEGORY, category,
                        EVENT_LABEL, label
                ));
    }

    /**
     * Pushes five user id keys. Without a profile the uid is the device's ANDROID_ID, read through
     * the Facebook SDK's application context, so that SDK must be initialized first, and the
     * email, Facebook, Google and mobile ids are pushed as empty strings.
     */
    public static void pushUserInfo(Context context, ProfileVO profile) {
        String uid = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String mobile = "";
        String email = "";
        String fid = "";
        String gid = "";
        // With a profile every id comes from it and the ANDROID_ID is dropped; the numeric id is
        // concatenated with "" so, for example, id 42 is pushed as the text "42".
        if (profile != null) {
            uid = profile.getId() + "";
            email = profile.getEmail();
            fid = profile.getFaceBookID();
            gid = profile.getGoogleID();
            mobile = profile.getMobile();
        }
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(USER, ID, UID), uid,
                UtilMethods.combineString(USER, ID, EID), email,
                UtilMethods.combineString(USER, ID, FID), fid,
                UtilMethods.combineString(USER, ID, GID), gid,
                UtilMethods.combineString(USER, ID, MID), mobile
        ));
    }

    // 1 marks the email as verified, 2 marks facebook; mobile is always reported as 0
    public static void pushVerificationInfoToGTM(Context context, int verification) {
        // Any verification value other than the two login constants leaves both flags at 0, so all
        // three verification keys are pushed as 0.
        int emailVerification = 0;
        int facebookVerification = 0;
        switch (verification) {
            case AppLocalStore.EMAIL_LOGIN:
                emailVerification = 1;
                break;
            case AppLocalStore.FACEBOOK_LOGIN:
                facebookVerification = 1;
                break;
        }
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(USER, PRED, VER, MOBILE), 0,
                UtilMethods.combineString(USER, PRED, VER, EMAIL_ID), emailVerification,
                UtilMethods.combineString(USER, PRED, VER, FACEBOOK), facebookVerification
        ));
    }

    /**
     * Reports "new" only while IS_NEW_USER is still true (its default when the key was never
     * stored) and writes false in the same call, so each later call reports "returning" unless
     * something else resets that key.
     */
    public static void pushCustomerVisitType(Context context) {
        String customerVisitType = RETURNING;
        if (AppLocalStore.getBoolean("IS_NEW_USER", true)) {
            AppLocalStore.put("IS_NEW_USER", false);
            customerVisitType = NEW;
        }
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(USER, CUSTOMER, VISIT), customerVisitType
        ));
    }

    /**
     * Classifies by the stored purchase count: exactly 0, including when the key is missing, gives
     * "new"; any other count gives "returning". The starting value is overwritten in both
     * branches.
     */
    public static void pushCustomerType(Context context) {
        String customerVisitType = NEW;
        if (AppLocalStore.getInteger("NO_OF_PURCHASES", 0) == 0) {
            customerVisitType = NEW;
        } else {
            customerVisitType = RETURNING;
        }
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(USER, CUSTOMER, TYPE), customerVisitType
        ));
    }

    /**
     * Reads running totals and the details of the last purchase from AppLocalStore and pushes them
     * under User/customer keys; nothing here writes those entries, so they reflect whatever
     * earlier code stored, and each missing key yields 0, false or an empty string.
     */
    public static void pushCustomerDetail(Context context) {
        int totalValue = AppLocalStore.getInteger("PURCHASED_AMOUNT", 0);
        int totalDiscount = AppLocalStore.getInteger("TOTAL_DISCOUNT", 0);
        int totalPurchase = AppLocalStore.getInteger("NO_OF_PURCHASES", 0);
        int averageValue = 0;
        // Integer division truncates: a stored total of 1000 over 3 purchases gives an average of
        // 333; with no purchases the average stays 0 instead of dividing by zero.
        if (totalPurchase > 0) {
            averageValue = totalValue / totalPurchase;
        }
        boolean isLoggedIn = AppModule.getmModule().isLoggedIn();
        String lastPurchaseDate = AppLocalStore.getString("LAST_PURCHASE_DATE", "");
        String lastPName = AppLocalStore.getString("L_PRODUCT_NAME", "");
        int lastPQty = AppLocalStore.getInteger("L_QUANTITY", 0);
        String lastPCat = AppLocalStore.getString("L_CATEGORY", "");
        int lastPPrice = AppLocalStore.getInteger("L_PRICE", 0);
        int lastPDiscount = AppLocalStore.getInteger("L_DISCOUNT", 0);
        boolean isTysure = AppLocalStore.getBoolean("L_TYSURE", false);
        String paymethod = AppLocalStore.getString("L_PAYMETHOD", "");
        // Asks the platform whether notifications are enabled for the app as a whole at the moment
        // of the call.
        boolean isAppPushEnabled= NotificationManagerCompat.from(context).areNotificationsEnabled();

        // The boolean values are sent as 1 or 0, while money amounts and counts are sent as ints.
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(USER, CUSTOMER, LOGGED_IN), isLoggedIn ? 1 : 0,
                UtilMethods.combineString(USER, CUSTOMER, L_PURCHASE), lastPurchaseDate,
                UtilMethods.combineString(USER, CUSTOMER, COUNT), totalPurchase,
                UtilMethods.combineString(USER, CUSTOMER, AVG_AMT), averageValue,
                UtilMethods.combineString(USER, CUSTOMER, SUM_DISC), totalDiscount,
                UtilMethods.combineString(USER, CUSTOMER, SUM_REV), totalValue,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, ITEM), lastPName,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, QTY), lastPQty,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, CAT), lastPCat,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, PRODUCT_PRICE), lastPPrice,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, DISC), lastPDiscount,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, TYSURE), isTysure ? 1 : 0,
                UtilMethods.combineString(USER, CUSTOMER, PRODUCT, PAYMETHOD), paymethod,
                UtilMethods.combineString(USER, CUSTOMER, MKTG, APPPUSH), isAppPushEnabled ? 1 : 0
        ));
    }

    /**
     * Fires HOTEL_SEARCH_EVENT with the hotel search query, then forwards the same attributes to
     * MoengageUtils.pushSearchEvent. The category is the literal "HOTEL", uppercase unlike the
     * HOTEL constant, and a null searchAttributes throws a NullPointerException before anything is
     * pushed.
     */
    public static void pushSearchDetails(Context context, SearchAttributes searchAttributes) {
        TagManagerUtil.pushEventTags(context, HOTEL_SEARCH_EVENT, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, SEARCH, CATEGORY), "HOTEL",
                UtilMethods.combineString(PAGE, SEARCH, QUERY, NIGHTS), searchAttributes.getmNumberOfNights(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, CHECKIN), searchAttributes.getmCheckInDate(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, CHECKOUT), searchAttributes.getmCheckOutDate(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, GUESTCOUNT), searchAttributes.getmNumberOfGuest(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, ROOMCOUNT), searchAttributes.getmNumberOfRooms(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, LOC), searchAttributes.getmLocation()));
        MoengageUtils.pushSearchEvent(context, searchAttributes);
    }

    /**
     * Bus counterpart of the hotel overload: pushes origin, destination and date, and reports the
     * return status as the fixed text "n" on every call.
     */
    public static void pushSearchDetails(Context context, BusSearchAttributes searchAttributes) {
        TagManagerUtil.pushEventTags(context, BUS_SEARCH_EVENT, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, SEARCH, CATEGORY), "BUS",
                UtilMethods.combineString(PAGE, SEARCH, QUERY, FROM), searchAttributes.getmFromCity(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, TO), searchAttributes.getmToCity(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, DEPDATE), searchAttributes.getmDate(),
                UtilMethods.combineString(PAGE, SEARCH, QUERY, RETURN, STATUS), "n"));
        MoengageUtils.pushSearchEvent(context, searchAttributes);
    }

    /**
     * Maps the caller's product kind to an event name case-insensitively: "BUS" gives
     * bus_product_view, "Hotel" gives hotel_product_view, and anything else, such as "tour", gives
     * package_product_view. A null eventType throws a NullPointerException at the first
     * comparison.
     */
    public static void pushProductDetails(Context context, String productName, String productId,
                                          int price, String productStatus, String eventType) {
        if (eventType.equalsIgnoreCase(BUS)) {
            eventType = BUS_PRODUCT_VIEW;
        } else if (eventType.equalsIgnoreCase(HOTEL)) {
            eventType = HOTEL_PRODUCT_VIEW;
        } else {
            eventType = PACKAGE_PRODUCT_VIEW;
        }
        TagManagerUtil.pushEventTags(context, eventType, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, PRODUCT, NAME), productName,
                UtilMethods.combineString(PAGE, PRODUCT, ID), productId,
                UtilMethods.combineString(PAGE, PRODUCT, PRODUCT_PRICE), price,
                UtilMethods.combineString(PAGE, PRODUCT, STATUS), productStatus
        ));
        // MoengageUtils receives the mapped event name, not the value the caller passed in.
        MoengageUtils.pushProductView(context, productName, productId, price, productStatus, eventType);
    }

    /**
     * Fires SCREEN_OPENED with the page title, category, type, the three integer flags and the
     * steps text, notifies MoengageUtils, and stores the title under LAST_PAGE_VIEWED, where
     * pushLastPageViewed later reads it.
     */
    public static void pushPageDetails(Context context, String pageTitle, String flow, String deviceType, int isProduction, int isSearch, int isSEO, String steps) {
        TagManagerUtil.pushEventTags(context, SCREEN_OPENED, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, TITLE), pageTitle,
                UtilMethods.combineString(PAGE, CATEGORY), flow,
                UtilMethods.combineString(PAGE, TYPE), deviceType,
                UtilMethods.combineString(PAGE, "isProd"), isProduction,
                UtilMethods.combineString(PAGE, "isSearch"), isSearch,
                UtilMethods.combineString(PAGE, "isSEO"), isSEO,
                UtilMethods.combineString(PAGE, "steps"), steps
                ));

        MoengageUtils.trackScreenOpen(context,pageTitle,flow,deviceType);
        AppLocalStore.put("LAST_PAGE_VIEWED", pageTitle);
    }

    /**
     * Same as the overload above but with no steps key, so a steps value pushed by an earlier call
     * stays in the data layer unchanged.
     */
    public static void pushPageDetails(Context context, String pageTitle, String flow, String deviceType, int isProduction, int isSearch, int isSEO) {
        TagManagerUtil.pushEventTags(context, SCREEN_OPENED, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, TITLE), pageTitle,
                UtilMethods.combineString(PAGE, CATEGORY), flow,
                UtilMethods.combineString(PAGE, TYPE), deviceType,
                UtilMethods.combineString(PAGE, "isProd"), isProduction,
                UtilMethods.combineString(PAGE, "isSearch"), isSearch,
                UtilMethods.combineString(PAGE, "isSEO"), isSEO
        ));
        MoengageUtils.trackScreenOpen(context,pageTitle,flow,deviceType);
        // Store the title after the pushes so pushLastPageViewed reports the most recent screen.
        AppLocalStore.put("LAST_PAGE_VIEWED", pageTitle);
    }



    /**
     * Pushes the last title saved by pushPageDetails, or an empty string if none has been saved
     * yet.
     */
    public static void pushLastPageViewed(Context context) {
        String lastPageViewed = AppLocalStore.getString("LAST_PAGE_VIEWED", "");
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(USER, CUSTOMER, PAGE, LPAGE), lastPageViewed
        ));
    }

    /**
     * Pushes without an event, so the error type and message only become stored values that later
     * events carry.
     */
    public static void pushErrorDetails(Context context, String errorType, String errorMessage) {
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, ERROR, TYPE), errorType,
                UtilMethods.combineString(PAGE, ERROR, NAME), errorMessage
        ));
    }


    /**
     * The caller's key becomes the last segment, so passing SORT produces the same key that
     * resetPageCatalogDetails nulls.
     */
    public static void pushCatalogDetails(Context context, String key, String value) {
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, CATALOG, key), value
        ));
    }

    /**
     * Sets the filter name, type and value together so the three keys always describe the same
     * filter.
     */
    public static void pushCatalogFilterDetails(Context context, String filterName, String filterType, String filterValue) {
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, CATALOG, FILTER, NAME), filterName,
                UtilMethods.combineString(PAGE, CATALOG, FILTER, TYPE), filterType,
                UtilMethods.combineString(PAGE, CATALOG, FILTER, VALUE), filterValue
        ));
    }

    /**
     * Pushes the flat cart keys for the order's kind under an add_to_cart event, then the nested
     * ecommerce add object through pushAddToCart. Each branch casts the booking to the class
     * matching the order type, so a booking of another class throws a ClassCastException, and a
     * null passenger list, pickup detail or fare detail throws a NullPointerException.
     */
    public static void pushCartDetails(Context context, OrderDetailVO selectedTrip) {
        Map<String, Object> map;
        String cartEvent;

        // order type 1 is a bus booking, 2 a hotel booking, anything else a package
        if (selectedTrip.getmType() == OrderDetailVO.BUS) {
            BusBookingVO mBooking = (BusBookingVO) selectedTrip.getmBookingVO();
            Calendar cal = Calendar.getInstance();
            // The book time is the device clock at the moment of this push, formatted with the
            // shared date-time format, not a time taken from the order.
            String time = Constants.STANDARD_DATE_TIME_FORMAT.format(cal.getTime());
            String lowerCaseBusType = mBooking.getmBusType().toLowerCase();
            // Premium if the lowercased bus type contains any of the three maker names: "Volvo A/C
            // Sleeper" is premium, "Ashok 2+2" is non premium. A null bus type throws at
            // toLowerCase.
            String coachType = lowerCaseBusType.contains("scania") || lowerCaseBusType.contains("volvo") || lowerCaseBusType.contains("mercedes") ? PREMIUM : NON_PREMIUM;
            // "non a/c" is tested first because it contains "a/c": "Non A/C Seater" gives non-ac,
            // "A/C Sleeper" gives ac, and a type mentioning neither also gives non-ac.
            String amenityType = lowerCaseBusType.contains("non a/c") ? NON_AC : lowerCaseBusType.contains("a/c") ? AC : NON_AC;
            // Four lists filled in passenger order, so index i of each describes the same seat.
            List<String> seatNo = new ArrayList<>(), seatType = new ArrayList<>(), seatFare = new ArrayList<>(), seatComfortness = new ArrayList<>();
            for (BusPassengerVO busPassengerVO : mBooking.getmPassengerList()) {
                seatNo.add(busPassengerVO.getmSeatNo());
                // Genders other than female or male, in any case, are recorded as neutral; a null
                // gender throws a NullPointerException.
                seatType.add(busPassengerVO.getmGender().equalsIgnoreCase(FEMALE) ? FEMALE : busPassengerVO.getmGender().equalsIgnoreCase(MALE) ? MALE : NEUTRAL);
                seatFare.add(String.valueOf(busPassengerVO.getmFare()));
                seatComfortness.add(busPassengerVO.ismSleeper() ? SLEEPER : SEATER);
            }
            // The lists are pushed as list values, and the seat quantity is the passenger count,
            // so it always matches the list lengths.
            map = DataLayer.mapOf(
                    UtilMethods.combineString(ECOMMERCE, CART, CART_ID), selectedTrip.getmId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, FROM), mBooking.getmFromCity(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, TO), mBooking.getmToCity(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, DEPDATE), mBooking.getmFromDateInServerFormat(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, ARRDATE), mBooking.getmToDateInServerFormat(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BOOKTIME), time,
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, BUSOPID), mBooking.getmCompanyId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, BUSOPNAME), mBooking.getmCompanyName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, COACH), coachType,
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, AMENITY), amenityType,
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PICKUPNAME), mBooking.getmPickupDetails().getmPickupName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PICKUPTIME), mBooking.getmPickupDetails().getmFormattedPickupTime(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, NO), seatNo,
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, TYPE), seatType,
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, QTY), mBooking.getmPassengerList().size(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, COMF), seatComfortness,
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PRODUCT_PRICE), mBooking.getmPayableFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, DISC), mBooking.getmTotalDiscount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, CODE), mBooking.getmAppliedCoupon(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, TYSURE), mBooking.getmFareDetail().getmInsuranceFee(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, RSID), mBooking.getmRSID()
            );
            cartEvent = BUS_ADD_TO_CART;
        } else if (selectedTrip.getmType() == OrderDetailVO.ROOM) {
            // The guest count pushed is the booking's adult count.
            HotelBookingVO mBooking = (HotelBookingVO) selectedTrip.getmBookingVO();
            map = DataLayer.mapOf(
                    UtilMethods.combineString(ECOMMERCE, CART, CART_ID), selectedTrip.getmId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, LOC), mBooking.getmCityName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, NAME), mBooking.getmHotelName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, NIGHTS), mBooking.getmDuration(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, CHECKIN), mBooking.getmCheckInDate(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, CHECKOUT), mBooking.getmCheckOutDate(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, GUESTCOUNT), mBooking.getmAdult(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, ROOMCOUNT), mBooking.getmRooms(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, BASEPRICE), mBooking.getmFareDetail().getmTotalFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PRODUCT_PRICE), mBooking.getmPayableFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, DISC), mBooking.getmTotalDiscount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, CODE), mBooking.getmAppliedCoupon()
            );
            cartEvent = HOTEL_ADD_TO_CART;
        } else {
            // Every kind that is neither bus nor room lands here as a package.
            PackageBookingVO mBooking = (PackageBookingVO) selectedTrip.getmBookingVO();
            // Any package type other than "tour" in any case, including "activity" or an unknown
            // type, is filed under activity; that value also becomes a key segment, matching the
            // TOUR and ACTIVITY keys that resetCartDetails nulls.
            String packageType = mBooking.getmType().equalsIgnoreCase(TOUR) ? TOUR : ACTIVITY;
            cartEvent = PACKAGE_ADD_TO_CART;
            map = DataLayer.mapOf(
                    UtilMethods.combineString(ECOMMERCE, CART, CART_ID), selectedTrip.getmId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, DEST), mBooking.getmCityName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, NAME), mBooking.getmPackageName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, ID), mBooking.getmPid(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, DAYS), mBooking.getmDuration(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, BASEPRICE), mBooking.getmFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, QTY), mBooking.getmCount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, DATE), mBooking.getmJourneyDate(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PROD, GUEST), selectedTrip.getmCustomerName(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PRODUCT_PRICE), mBooking.getmPayableFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, DISC), mBooking.getmTotalDiscount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, CODE), mBooking.getmAppliedCoupon()
            );
        }
        // The flat keys go first under the add_to_cart event, then pushAddToCart sends the nested
        // ecommerce object as a separate push.
        pushEventTags(context, cartEvent, map);

        pushAddToCart(context, selectedTrip);
    }

    /**
     * Pushes only the price, discount, coupon and, for buses, insurance keys under a checkout
     * event, leaving the other cart keys from pushCartDetails in place, then pushes the nested
     * checkout object through pushCheckout.
     */
    public static void pushCartUpdate(Context context, OrderDetailVO selectedTrip) {
        String cartEvent;
        Map<String, Object> map;
        if (selectedTrip.getmType() == OrderDetailVO.BUS) {
            BusBookingVO mBooking = (BusBookingVO) selectedTrip.getmBookingVO();
            map = DataLayer.mapOf(
                    UtilMethods.combineString(ECOMMERCE, CART, CART_ID), selectedTrip.getmId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PRODUCT_PRICE), mBooking.getmPayableFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, DISC), mBooking.getmTotalDiscount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, CODE), mBooking.getmAppliedCoupon(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, TYSURE), mBooking.getmFareDetail().getmInsuranceFee()
            );
            // The checkout event name depends on the kind: bus_checkout, hotel_checkout or
            // package_checkout.
            cartEvent = BUS_CHECKOUT_EVENT;
        } else if (selectedTrip.getmType() == OrderDetailVO.ROOM) {
            HotelBookingVO mBooking = (HotelBookingVO) selectedTrip.getmBookingVO();
            map = DataLayer.mapOf(
                    UtilMethods.combineString(ECOMMERCE, CART, CART_ID), selectedTrip.getmId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PRODUCT_PRICE), mBooking.getmPayableFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, DISC), mBooking.getmTotalDiscount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, CODE), mBooking.getmAppliedCoupon()
            );
            cartEvent = HOTEL_CHECKOUT_EVENT;
        } else {
            PackageBookingVO mBooking = (PackageBookingVO) selectedTrip.getmBookingVO();
            String packageType = mBooking.getmType().equalsIgnoreCase(TOUR) ? TOUR : ACTIVITY;
            cartEvent = PACKAGE_CHECKOUT_EVENT;
            map = DataLayer.mapOf(
                    UtilMethods.combineString(ECOMMERCE, CART, CART_ID), selectedTrip.getmId(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, PRODUCT_PRICE), mBooking.getmPayableFare(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, DISC), mBooking.getmTotalDiscount(),
                    UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, packageType, CODE), mBooking.getmAppliedCoupon()
            );
        }
        pushEventTags(context, cartEvent, map);

        pushCheckout(context, selectedTrip);
        // Logs the whole data layer as text at info level after both pushes.
        CoreLogger.i("Cart update DataLayer=", TagManager.getInstance(context).getDataLayer().toString());
    }

    /**
     * Pushes the chosen payment method under the event name the caller supplies, then pushes a
     * checkout option with the same method. cardPresaved and isPaytm are passed through unchanged,
     * and a null paymentMethod or payment type throws a NullPointerException.
     */
    public static void pushPaymentDetails(Context context, PaymentMethodVO paymentMethod, PaymentOptionVO selectedPaymentOption, int cardPresaved, int isPaytm, String cartEvent, OrderDetailVO selectedTrip) {

        String paymode;
        // Known type codes map case-insensitively to fixed names ("cc" to card, "nb" to
        // netbanking, "epay" to ePayLater). Otherwise, with no selected option the raw type is
        // kept; with an option of type "paypal_int" it becomes paypal; any other option keeps the
        // raw type, so "upi" stays "upi".
        paymode = paymentMethod.getmType().equalsIgnoreCase("cc") ? CARD :
                paymentMethod.getmType().equalsIgnoreCase("nb") ? NETBANKING :
                        paymentMethod.getmType().equalsIgnoreCase(WALLET) ? WALLET :
                                paymentMethod.getmType().equalsIgnoreCase(LOYALTY) ? LOYALTY :
                                        paymentMethod.getmType().equalsIgnoreCase("epay") ? EPAYLATER :
                                                selectedPaymentOption == null ? paymentMethod.getmType() :
                                                        selectedPaymentOption.getmType().equalsIgnoreCase("paypal_int")?PAYPAL:
                                                paymentMethod.getmType();

        // Empty when no option is selected or the option has no offer.
        String paytmOfferTitle = selectedPaymentOption != null && selectedPaymentOption.getmOffer() != null ?
                selectedPaymentOption.getmOffer().getmTitle() : "";
        TagManagerUtil.pushEventTags(context, cartEvent, DataLayer.mapOf(
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, METHOD), paymode,
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, SAVED), cardPresaved,
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, CAMPAIGN), paytmOfferTitle,
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, PAYTM), isPaytm
        ));
        // The mapped paymode, not the raw payment type, becomes the checkout option.
        pushCheckoutOptions(context, paymode, selectedTrip);
        CoreLogger.i("DataLayer=", TagManager.getInstance(context).getDataLayer().toString());
    }



    /**
     * Pushes the transaction outcome under a purchase event, or a failed-purchase event when
     * isSuccess is false, choosing the bus, hotel or package name from the order type. Every
     * amount comes from the booking's fare detail, and the pushed attempt count comes from
     * AppLocalStore.
     */
    public static void pushTransactionDetails(Context context, OrderDetailVO selectedTrip, boolean isSuccess, int isHoldError) {
        String cartEvent;
        int ourPrice = selectedTrip.getmBookingVO().getmFareDetail().getmTotalFare();
        int discount = selectedTrip.getmBookingVO().getmFareDetail().getmCouponDiscountAmount();
        int serviceFee = selectedTrip.getmBookingVO().getmFareDetail().getmServiceFee();
        int serviceTax = selectedTrip.getmBookingVO().getmFareDetail().getmServiceTax();
        int othercharges = selectedTrip.getmBookingVO().getmFareDetail().getmOtherCharges();

        // Paid amount is insurance plus total fare minus coupon discount: a 1200 fare with 15
        // insurance and a 100 coupon gives 1115. It uses the coupon discount, not the total
        // discount that the cart keys carry.
        int paidamount =  selectedTrip.getmBookingVO().getmFareDetail().getmInsuranceFee() + ourPrice - discount;
        String transactionStatus;
        transactionStatus = isSuccess ? SUCCESS : FAILURE;
        // Only read here; the value is whatever earlier code stored under PAY_ATTEMPTS, or 0 if
        // none.
        int attempts = AppLocalStore.getInteger("PAY_ATTEMPTS", 0);
        if (isSuccess) {
            cartEvent = selectedTrip.getmType() == OrderDetailVO.BUS ? BUS_PURCHASE : selectedTrip.getmType() == OrderDetailVO.ROOM ? HOTEL_PURCHASE : PACKAGE_PURCHASE;
        } else {
            cartEvent = selectedTrip.getmType() == OrderDetailVO.BUS ? BUS_PURCHASE_FAILED
                    : selectedTrip.getmType() == OrderDetailVO.ROOM ? HOTEL_PURCHASE_FAILED
                    : PACKAGE_PURCHASE_FAILED;
        }
        TagManagerUtil.pushEventTags(context, cartEvent, DataLayer.mapOf(
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, ID), selectedTrip.getmId(),
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, PAIDAMT), paidamount,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, DISCOUNT), discount,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, TAX), serviceTax,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, SERVICE), serviceFee,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, OTHER), othercharges,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, STATUS), transactionStatus,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, HOLDERROR), isHoldError,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, ATTEMPTS), attempts
        ));
    }


    /**
     * Builds the product list for the nested ecommerce pushes: first the booked item priced at the
     * total fare, then one "fee" line for each fee above zero, then a discount line. Prices are
     * text and every quantity is 1. getProductListForAnalytics builds the same lines as Product
     * objects, so the two methods must be changed together.
     */
    private static List<Object> getProductListForECommerce(OrderDetailVO selectedTrip) {
        List<Object> products = DataLayer.listOf();
        Map<String, Object> product;
        if (selectedTrip.getmType() == OrderDetailVO.BUS) {
            BusBookingVO mBooking = (BusBookingVO) selectedTrip.getmBookingVO();
            // A bus item's id is its RSID turned into text, and its name is the operator name.
            product = DataLayer.mapOf(
                    NAME, mBooking.getmCompanyName(),
                    ID, "" + mBooking.getmRSID(),
                    CATEGORY, BUS,
                    PRODUCT_PRICE, "" + mBooking.getmFareDetail().getmTotalFare(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
        } else if (selectedTrip.getmType() == OrderDetailVO.ROOM) {
            HotelBookingVO mBooking = (HotelBookingVO) selectedTrip.getmBookingVO();
            // A hotel item's id and name are both the hotel name.
            product = DataLayer.mapOf(
                    NAME, mBooking.getmHotelName(),
                    ID, mBooking.getmHotelName(),
                    CATEGORY, HOTEL,
                    PRODUCT_PRICE, "" + mBooking.getmFareDetail().getmTotalFare(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");

        } else {
            PackageBookingVO mBooking = (PackageBookingVO) selectedTrip.getmBookingVO();
            String packageType = mBooking.getmType().equalsIgnoreCase(TOUR) ? TOUR : ACTIVITY;
            // A package item's id is the provider id, and its category is tour or activity by the
            // same rule as the cart pushes.
            product = DataLayer.mapOf(
                    NAME, mBooking.getmPackageName(),
                    ID, mBooking.getmProviderId(),
                    CATEGORY, packageType,
                    PRODUCT_PRICE, "" + mBooking.getmFareDetail().getmTotalFare(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
        }
        // The booked item always comes first; the fee and discount lines follow in a fixed order.
        products.add(product);
        BaseBookingVO baseBookingVO = selectedTrip.getmBookingVO();
        FareDetailsVO fareDetailsVO = baseBookingVO.getmFareDetail();

        // Each fee line appears only when its amount is above zero, so zero or negative fees add
        // no line.
        if (fareDetailsVO.getmTransactionFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "TransactionFee",
                    ID, "TransactionFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmTransactionFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmPgFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "PgFee",
                    ID, "PgFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmPgFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmReservationFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "ReservationFee",
                    ID, "ReservationFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmReservationFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmTollFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "TollFee",
                    ID, "TollFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmTollFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmLevyFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "LevyFee",
                    ID, "LevyFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmLevyFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmServiceFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "ServiceFee",
                    ID, "ServiceFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmServiceFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmServiceTax() > 0) {
            product = DataLayer.mapOf(
                    NAME, "ServiceTax",
                    ID, "ServiceTax",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmServiceTax(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmOtherCharges() > 0) {
            product = DataLayer.mapOf(
                    NAME, "OtherCharges",
                    ID, "OtherCharges",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmOtherCharges(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        if (fareDetailsVO.getmInsuranceFee() > 0) {
            product = DataLayer.mapOf(
                    NAME, "InsuranceFee",
                    ID, "InsuranceFee",
                    CATEGORY, "fee",
                    PRODUCT_PRICE, "" + fareDetailsVO.getmInsuranceFee(),
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }
        // The discount line carries the total discount negated as text: a discount of 150 is
        // pushed as "-150".
        if (baseBookingVO.getmTotalDiscount() > 0) {
            product = DataLayer.mapOf(
                    NAME, "Discount",
                    ID, "Discount",
                    CATEGORY, "Discount",
                    PRODUCT_PRICE, "" + baseBookingVO.getmTotalDiscount() * -1,
                    PRODUCT_QUANTITY, 1, PRODUCT_VARIANT, "", PRODUCT_BRAND, "", COUPON, "");
            products.add(product);
        }

        return products;
    }

    /**
     * Pushes the addToCart event with the ecommerce add object and a fresh product list. It calls
     * the data layer directly, so unlike pushTags and pushEventTags it adds no flag key.
     */
    public static void pushAddToCart(Context context, OrderDetailVO selectedTrip) {
        TagManager.getInstance(context).getDataLayer().pushEvent(
                ADD_TO_CART_EVENT,
                DataLayer.mapOf(
                        eCOMMERCE, DataLayer.mapOf(
                                CURRENCY_CODE, INR,
                                ADD_TO_CART_ACTION, DataLayer.mapOf(
                                        PRODUCTS, getProductListForECommerce(selectedTrip)
                                )
                        )
                )
        );
    }

    /**
     * Pushes the checkout event as step 1 with the order id and a fresh product list; like
     * pushAddToCart it bypasses pushEventTags, so no flag key is added.
     */
    public static void pushCheckout(Context context, OrderDetailVO selectedTrip) {
        TagManager.getInstance(context).getDataLayer().pushEvent(
                CHECKOUT_EVENT,
                DataLayer.mapOf(
                        eCOMMERCE, DataLayer.mapOf(
                                CHECKOUT, DataLayer.mapOf(
                                        ACTION_FIELD, DataLayer.mapOf(
                                                ACTION_STEP, 1,
                                                ID, selectedTrip.getmId()
                                        ),
                                        PRODUCTS, getProductListForECommerce(selectedTrip)
                                )
                        )
                )
        );
    }

    /**
     * Pushes checkoutOption, also at step 1, carrying the payment option text passed in
     * (pushPaymentDetails passes its mapped paymode) alongside a fresh product list.
     */
    public static void pushCheckoutOptions(Context context, String PaymentOption, OrderDetailVO selectedTrip) {
        TagManager.getInstance(context).getDataLayer().pushEvent(
                CHECKOUT_OPTION_EVENT,
                DataLayer.mapOf(
                        eCOMMERCE, DataLayer.mapOf(
                                CHECKOUT_OPTION_ACTION, DataLayer.mapOf(
                                        ACTION_FIELD, DataLayer.mapOf(
                                                ACTION_STEP, 1,
                                                ID, selectedTrip.getmId(),
                                                ACTION_OPTION, PaymentOption
                                        ),
                                        PRODUCTS, getProductListForECommerce(selectedTrip)
                                )
                        )
                )
        );
    }

    /**
     * Sends a Google Analytics purchase hit for the order through the app's default tracker, with
     * the product lines from getProductListForAnalytics and four custom dimensions. A null applied
     * coupon throws a NullPointerException at isEmpty.
     */
    public static void pushPurchaseEvent(Context context, OrderDetailVO selectedTrip) {
        String couponCode = selectedTrip.getmBookingVO().getmAppliedCoupon();
        // An empty coupon is turned into null before being set on the product action.
        couponCode = couponCode.isEmpty() ? null : couponCode;

        List<Product> products = getProductListForAnalytics(selectedTrip);

        // Revenue is the payable fare and checkout step is 2; tax and shipping are always 0, while
        // fees and taxes appear instead as separate product lines.
        ProductAction productAction = new ProductAction(PURCHASE_ACTION)
                .setTransactionId(selectedTrip.getmId())
                .setTransactionRevenue(selectedTrip.getmBookingVO().getmPayableFare())
                .setTransactionTax(0)
                .setTransactionShipping(0)
                .setCheckoutStep(2)
                .setTransactionCouponCode(couponCode);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        // Products are added to the builder before the product action is set on it.
        for (Product product : products)
            builder.addProduct(product);
        builder.setProductAction(productAction);

        // Dimension values are text: the stored flag becomes "true" or "false", and the payment
        // method is read from the PAYMETHOD entry in AppLocalStore, empty if absent.
        builder.setCustomDimension(PACKET_ZOOM_DIMENTION, "" + AppLocalStore.getBoolean("pz-did-use-speed", false));
        builder.setCustomDimension(PAYMETHOD_DIMENTION, AppLocalStore.getString(PAYMETHOD, ""));
        // Bank loyalty is "true" only when the loyalty amount paid is above zero; zero or less
        // gives "false".
        if (selectedTrip.getmBookingVO().getmFareDetail().getmLoyaltyPaid() > 0)
            builder.setCustomDimension(BANK_LOYALTY_DIMENTION, "true");
        else
            builder.setCustomDimension(BANK_LOYALTY_DIMENTION, "false");
        builder.setCustomDimension(DORTARIX_DIMENTION, "" + AppLocalStore.getBoolean("dortarix", false));

        // The screen name is set on the shared tracker before sending, so it stays set for later
        // hits sent through the same tracker.
        Tracker mTracker = AppModule.getmModule().getDefaultTracker();
        mTracker.setScreenName(context.getString(R.string.label_booking_summary));
        mTracker.send(builder.build());
    }

    /**
     * Sends a Google Analytics product detail view for one product at position 1, with empty brand
     * and variant, tagged with the caller's list name and sent under the caller's screen name
     * through the default tracker.
     */
    public static void pushProductDetailsImpression(Context context, String productName, String productId, String productCategory, int productPrice, String listName, String screenName) {
        Product product = new Product()
                .setId(productId)
                .setName(productName)
                .setCategory(productCategory)
                .setBrand("")
                .setVariant("")
                .setPrice(productPrice)
                .setPosition(1);

        ProductAction productAction = new ProductAction(PRODUCT_DETAIL_ACTION)
                .setProductActionList(listName);


        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(product)
                .setProductAction(productAction);
        Tracker mTracker = AppModule.getmModule().getDefaultTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(builder.build());
    }

    /**
     * Mirrors getProductListForECommerce line for line but builds Product objects with numeric
     * prices and empty coupon codes; the id, name, category and fee rules must stay identical so
     * both reports list the same lines.
     */
    private static List<Product> getProductListForAnalytics(OrderDetailVO selectedTrip) {
        List<Product> products = new ArrayList<>();
        if (selectedTrip.getmType() == OrderDetailVO.BUS) {
            BusBookingVO mBooking = (BusBookingVO) selectedTrip.getmBookingVO();
            Product product = new Product()
                    .setId(mBooking.getmRSID() + "")
                    .setName(mBooking.getmCompanyName())
                    .setCategory(BUS)
                    .setBrand("")
                    .setVariant("")
                    .setPrice(mBooking.getmFareDetail().getmTotalFare())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        } else if (selectedTrip.getmType() == OrderDetailVO.ROOM) {
            HotelBookingVO mBooking = (HotelBookingVO) selectedTrip.getmBookingVO();
            Product product = new Product()
                    .setId(mBooking.getmHotelName())
                    .setName(mBooking.getmHotelName())
                    .setCategory(HOTEL)
                    .setBrand("")
                    .setVariant("")
                    .setPrice(mBooking.getmFareDetail().getmTotalFare())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);

        } else {
            PackageBookingVO mBooking = (PackageBookingVO) selectedTrip.getmBookingVO();
            String packageType = mBooking.getmType().equalsIgnoreCase(TOUR) ? TOUR : ACTIVITY;
            Product product = new Product()
                    .setId(mBooking.getmProviderId())
                    .setName(mBooking.getmPackageName())
                    .setCategory(packageType)
                    .setBrand("")
                    .setVariant("")
                    .setPrice(mBooking.getmFareDetail().getmTotalFare())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }

        BaseBookingVO baseBookingVO = selectedTrip.getmBookingVO();
        FareDetailsVO fareDetailsVO = baseBookingVO.getmFareDetail();

        if (fareDetailsVO.getmTransactionFee() > 0) {
            Product product = new Product()
                    .setId("TransactionFee")
                    .setName("TransactionFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmTransactionFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmPgFee() > 0) {
            Product product = new Product()
                    .setId("PgFee")
                    .setName("PgFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmPgFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmReservationFee() > 0) {
            Product product = new Product()
                    .setId("ReservationFee")
                    .setName("ReservationFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmReservationFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmTollFee() > 0) {
            Product product = new Product()
                    .setId("TollFee")
                    .setName("TollFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmTollFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmLevyFee() > 0) {
            Product product = new Product()
                    .setId("LevyFee")
                    .setName("LevyFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmLevyFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmServiceFee() > 0) {
            Product product = new Product()
                    .setId("ServiceFee")
                    .setName("ServiceFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmServiceFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmServiceTax() > 0) {
            Product product = new Product()
                    .setId("ServiceTax")
                    .setName("ServiceTax")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmServiceTax())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmOtherCharges() > 0) {
            Product product = new Product()
                    .setId("OtherCharges")
                    .setName("OtherCharges")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmOtherCharges())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        if (fareDetailsVO.getmInsuranceFee() > 0) {
            Product product = new Product()
                    .setId("InsuranceFee")
                    .setName("InsuranceFee")
                    .setCategory("fee")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(fareDetailsVO.getmInsuranceFee())
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }
        // The discount line carries the total discount negated: 150 becomes a price of -150.
        if (baseBookingVO.getmTotalDiscount() > 0) {
            Product product = new Product()
                    .setId("Discount")
                    .setName("Discount")
                    .setCategory("Discount")
                    .setBrand("")
                    .setVariant("")
                    .setPrice(baseBookingVO.getmTotalDiscount() * -1)
                    .setCouponCode("")
                    .setQuantity(1);
            products.add(product);
        }

        return products;
    }


    /**
     * Overwrites every page catalog key, including the filter keys set by
     * pushCatalogFilterDetails, with null in one push, so values from an earlier catalog page do
     * not ride along with later pushes.
     */
    public static void resetPageCatalogDetails(Context context) {
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(PAGE, CATALOG, ITEMCOUNT), null,
                UtilMethods.combineString(PAGE, CATALOG, CLICKID), null,
                UtilMethods.combineString(PAGE, CATALOG, SORT), null,
                UtilMethods.combineString(PAGE, CATALOG, FILTER, NAME), null,
                UtilMethods.combineString(PAGE, CATALOG, FILTER, TYPE), null,
                UtilMethods.combineString(PAGE, CATALOG, FILTER, VALUE), null
        ));
    }

    /**
     * Overwrites with null, in one push, every flat cart key that pushCartDetails, pushCartUpdate,
     * pushPaymentDetails and pushTransactionDetails can set, for bus, hotel, tour and activity,
     * plus both the "Ecommerce" and "ecommerce" root keys. A key added to any of those methods
     * must also be added here, or its old value stays in the data layer.
     */
    public static void resetCartDetails(Context context) {
        TagManagerUtil.pushTags(context, DataLayer.mapOf(
                UtilMethods.combineString(ECOMMERCE, CART, CART_ID), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY), null,

                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, FROM), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, TO), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, DEPDATE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, ARRDATE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BOOKTIME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, BUSOPID), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, BUSOPNAME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, COACH), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, BUSDETAIL, AMENITY), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PICKUPNAME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PICKUPTIME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, NO), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, TYPE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, QTY), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, SEAT, COMF), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, PRODUCT_PRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, DISC), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, CODE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, TYSURE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, BUS, RSID), null,


                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, LOC), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, NAME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, NIGHTS), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, CHECKIN), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, CHECKOUT), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, GUESTCOUNT), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, ROOMCOUNT), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PROD, BASEPRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, PRODUCT_PRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, DISC), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, HOTEL, CODE), null,

                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, DEST), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, NAME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, ID), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, DAYS), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, BASEPRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, QTY), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, DATE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PROD, GUEST), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, PRODUCT_PRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, DISC), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, TOUR, CODE), null,

                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, DEST), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, NAME), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, ID), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, DAYS), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, BASEPRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, QTY), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, DATE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PROD, GUEST), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, PRODUCT_PRICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, DISC), null,
                UtilMethods.combineString(ECOMMERCE, CART, CATEGORY, ACTIVITY, CODE), null,

                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, METHOD), null,
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, SAVED), null,
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, CAMPAIGN), null,
                UtilMethods.combineString(ECOMMERCE, CART, PAYMENT, PAYTM), null,

                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, ID), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, PAIDAMT), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, DISCOUNT), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, TAX), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, SERVICE), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, OTHER), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, STATUS), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, HOLDERROR), null,
                UtilMethods.combineString(ECOMMERCE, CART, TRANSACTION, ATTEMPTS), null,

                ECOMMERCE, null,
                eCOMMERCE, null
        ));
    }
}
