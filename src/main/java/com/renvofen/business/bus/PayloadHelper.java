/*
 * Builds RequestPayload objects for the bus API calls. Each payload method starts from a URL:
 * ty_api or gds_api from the property reader plus an action path, or a Firebase Remote Config
 * value for feedback. It then adds values tagged with a section name (params, headers, form_data
 * or body) and often sets an OkHttp cache max-age. Identity values (app version, push token, user
 * token, session id, OS release, referrer type) are read from AppLocalStore on every call. GDS
 * payloads also fetch an access token first. The funnel tracker clears stored REFERRER_SRC once it
 * has been sent.
 */
package com.renvofen.business.bus;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renvofen.AppLocalStore;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.tycorelib.CoreLib;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import org.json.JSONObject;

/**
 * All members are static and the class is final, so payloads are rebuilt from current stored
 * values on each call and nothing is kept between calls.
 */
public final class PayloadHelper {

    public static RequestPayload getCityListPayLoad() throws Exception {
        // Goes through getGDSPayLoad, so it fetches an access token and can throw; the city list
        // is then cached for one day.
        return getGDSPayLoadWithCaching("CityList/");
    }

    public static RequestPayload getGDSTokenPayLoad() throws Exception {
        // Uses the common v2 builder, so the URL becomes ty_api plus "v2/account/appHandshake" and
        // no access-token header is added. The token response may be reused from cache for 12
        // hours.
        RequestPayload requestPayload = getCommonPayLoadV2("account/appHandshake");
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(12, TimeUnit.HOURS).build());
        return requestPayload;
    }

    public static RequestPayload getGDSPayLoadWithCaching(String action) throws Exception {
        // The access token is fetched inside getGDSPayLoad before the one-day cache policy is
        // attached; setting cache control here replaces any policy set earlier.
        RequestPayload requestPayload = getGDSPayLoad(action);
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build());
        return requestPayload;
    }


    /**
     * Same one-day cache as the GDS variant, but it cannot throw because the common builder never
     * fetches a token.
     */
    public static RequestPayload getCommonPayLoadWithCaching(String action) {
        RequestPayload requestPayload = getCommonPayLoad(action);
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build());
        return requestPayload;
    }


    public static String getSaveBusApiUrl(){
        // Plain string concatenation with no separator added, so the ty_api property must already
        // end with a slash for the path to join correctly. saveV3 keeps a trailing slash and
        // preHold has none.
        return CoreLib.getmPropertyReader().readProperty("ty_api") + "transaction/saveV3/";
    }

    public static String getPreHoldBusApiUrl(){
        return CoreLib.getmPropertyReader().readProperty("ty_api") + "transaction/preHold";
    }

    // for common action versions
    public static RequestPayload getCommonPayLoad(String action) {
        // The action is appended directly to ty_api, with no version prefix and no access token.
        RequestPayload payload = new RequestPayload(getBusAPIURL(action));
        payload.addValue("app_version_code", "" + CoreLib.getAppVersionCode(), "params");
        // The header value is "gcmid " followed by the push token; with no token stored it is just
        // "gcmid ".
        payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
        payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
        payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
        payload.addValue("_src", "app", "params");
        payload.addValue("android_os", Build.VERSION.RELEASE, "params");
        // referrer_type is sent only when a non-empty value is stored; the store is read twice,
        // once for the check and once for the value.
        if (!AppLocalStore.getString("REFERRER_TYPE", "").isEmpty()) {
            payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
        }
        return payload;
    }

    // for all GDS core actions -> authentication done here
    public static RequestPayload getGDSPayLoad(String action) throws Exception {

        // The handshake check is case-insensitive, so any casing of "account/appHandshake" skips
        // BusAPI.fetchAccessToken. A null action would throw at that check.
        RequestPayload payload = new RequestPayload(getGDSBusAPIURL(action));
        //do not put auth header if action is appHandshake
        if (!(action.equalsIgnoreCase("account/appHandshake")))
            payload.addValue("access-token", BusAPI.fetchAccessToken(), "headers"); //authentication done here

        payload.addValue("app_version_code", "" + CoreLib.getAppVersionCode(), "params");
        payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
        payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
        payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
        payload.addValue("_src", "app", "params");
        // Only the GDS builder also sends the push token as the comm_id param, in addition to the
        // user-token header.
        payload.addValue("comm_id", AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "params");
        payload.addValue("android_os", Build.VERSION.RELEASE, "params");
        if (!AppLocalStore.getString("REFERRER_TYPE", "").isEmpty()) {
            payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
        }
        return payload;
    }

    // for common action v2 versions
    public static RequestPayload getCommonPayLoadV2(String action) {
        // Example: action "account/appHandshake" gives ty_api + "v2/account/appHandshake". Only
        // this builder adds the _app=android param.
        RequestPayload payload = new RequestPayload(getBusAPIURL("v2/" + action));
        payload.addValue("app_version_code", "" + CoreLib.getAppVersionCode(), "params");
        payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
        payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
        payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
        payload.addValue("_src", "app", "params");
        payload.addValue("android_os", Build.VERSION.RELEASE, "params");
        payload.addValue("_app", "android", "params");
        if (!AppLocalStore.getString("REFERRER_TYPE", "").isEmpty()) {
            payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
        }
        return payload;
    }


    public static final String getBusAPIURL(String action) {
        return CoreLib.getmPropertyReader().readProperty("ty_api") + action;
    }


    /**
     * Resolves GDS actions such as "Search/", "Chart/" and "CityList/" against the gds_api
     * property.
     */
    public static final String getGDSBusAPIURL(String action) {
        return CoreLib.getmPropertyReader().readProperty("gds_api") + action;
    }

    /**
     * Same joining rule as the other URL helpers, using the gds_trans_api property.
     */
    public static final String getGDSTransactionAPIURL(String action) {
        return CoreLib.getmPropertyReader().readProperty("gds_trans_api") + action;
    }

    static RequestPayload getBusSearchPayload(BusSearchAttributes attribs) throws Exception {
        // Search results may be served from cache for up to one hour, keyed by the built request.
        RequestPayload requestPayload = getGDSPayLoad("Search/");
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build());
        requestPayload.addValue("fromCity", attribs.getmFromCity(), "params");
        requestPayload.addValue("toCity", attribs.getmToCity(), "params");
        requestPayload.addValue("journeyDate", attribs.getmDate(), "params");
        // details is sent as the literal string "true".
        requestPayload.addValue("details", "true", "params");

        return requestPayload;
    }

    /**
     * Identical to the plain search except for category, which is sent as its decimal text, e.g. 3
     * becomes "3".
     */
    static RequestPayload getRtcBusSearchPayload(BusSearchAttributes attribs, int rtcCategory) throws Exception {
        RequestPayload requestPayload = getGDSPayLoad("Search/");
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build());
        requestPayload.addValue("fromCity", attribs.getmFromCity(), "params");
        requestPayload.addValue("toCity", attribs.getmToCity(), "params");
        requestPayload.addValue("journeyDate", attribs.getmDate(), "params");
        requestPayload.addValue("details", "true", "params");
        requestPayload.addValue("category", String.valueOf(rtcCategory), "params");

        return requestPayload;
    }

    static RequestPayload getBusSeatChartPayload(String busId, String journeyDate, int fromCityId, int toCityId) throws Exception {
        // The seat chart sends numeric city ids as strings, not the city values used by search.
        RequestPayload requestPayload = getGDSPayLoad("Chart/");
        requestPayload.addValue("busId", busId, "params");
        requestPayload.addValue("journeyDate", journeyDate, "params");
        requestPayload.addValue("fromCityId", "" + fromCityId, "params");
        requestPayload.addValue("toCityId", "" + toCityId, "params");
        requestPayload.addValue("details", "true", "params");
        requestPayload.addValue("busInfo", "false", "params");
        // A 2-second max-age keeps seat availability almost live, so cached layouts are reused
        // only for near-duplicate requests.
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(2, TimeUnit.SECONDS).build());
        return requestPayload;
    }

    static RequestPayload getRTCBusSeatChartPayload(String busId, String journeyDate, int fromCityId, int toCityId, int concessionId, String pickupId, String dropOffId) throws Exception {

        // The RTC chart adds pickupId, dropoffId and concessionId to the standard chart fields;
        // the concession id is converted with "" + int.
        RequestPayload requestPayload = getGDSPayLoad("Chart/");
        requestPayload.addValue("fromCityId", "" + fromCityId, "params");
        requestPayload.addValue("toCityId", "" + toCityId, "params");
        requestPayload.addValue("journeyDate", journeyDate, "params");
        requestPayload.addValue("busId", busId, "params");
        requestPayload.addValue("details", "true", "params");
        requestPayload.addValue("busInfo", "false", "params");
        requestPayload.addValue("pickupId", pickupId, "params");
        requestPayload.addValue("dropoffId", dropOffId, "params");
        requestPayload.addValue("concessionId", "" + concessionId, "params");
        requestPayload.setCacheControl(new CacheControl.Builder().maxAge(2, TimeUnit.SECONDS).build());

        return requestPayload;
    }

    /**
     * Uses the same request handler as Save API
     */
    public static RequestPayload getSaveBusOrderRequestPayload(BusTransactionArgument orderRequest) throws Exception {
        // Built directly on the saveV3 URL instead of a shared builder, so the common identity
        // values are repeated below. Appending "" turns a null save JSON into the text "null".
        RequestPayload payload = new RequestPayload(getSaveBusApiUrl());
        payload.addValue("trip", orderRequest.getSaveRequestJSON() + "", "form_data");
        // ver=v2 is a query param, while the trip data goes in form_data.
        payload.addValue("ver", "v2", "params");
        payload.addValue("app_version_code", "" + CoreLib.getAppVersionCode(), "params");
        payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
        payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
        payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
        payload.addValue("_src", "app", "params");
        payload.addValue("android_os", Build.VERSION.RELEASE, "params");
        if (!AppLocalStore.getString("REFERRER_TYPE", "").isEmpty()) {
            payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
        }
        return payload;
    }

    /**
     * @param seatIds seat Ids to be pre-held
     */
    public static RequestPayload getPreHoldBusRequestPayload(int busId, String journeyDate, int fromCityId, int toCityId, String seatIds) throws Exception {
        // The trip identifiers go in form_data, and the seats are passed through as one
        // preformatted string; the identity values stay in params.
        RequestPayload payload = new RequestPayload(getPreHoldBusApiUrl());
        payload.addValue("fromCityId", Integer.toString(fromCityId), "form_data");
        payload.addValue("toCityId", Integer.toString(toCityId), "form_data");
        payload.addValue("journeyDate", journeyDate, "form_data");
        payload.addValue("busId", Integer.toString(busId), "form_data");
        payload.addValue("seats", seatIds, "form_data");
        payload.addValue("ver", "v2", "params");
        payload.addValue("app_version_code", "" + CoreLib.getAppVersionCode(), "params");
        payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
        payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
        payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
        payload.addValue("_src", "app", "params");
        payload.addValue("android_os", Build.VERSION.RELEASE, "params");
        if (!AppLocalStore.getString("REFERRER_TYPE", "").isEmpty()) {
            payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
        }
        return payload;
    }

    public static RequestPayload getSubmitFeedbackPayload(Bundle feedback) throws Exception {
        // The feedback endpoint comes from the feedback_api Remote Config key, not the property
        // reader, and no identity params or headers are added.
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        String feedbackUrl = instance.getString("feedback_api");

        RequestPayload payload = new RequestPayload(feedbackUrl);
        JSONObject jsonBody = new JSONObject();
        // Bundle.getLong and getInt return 0 for absent keys, so a missing BookingId, SubAgentId
        // or Rating is sent as 0.
        jsonBody.put("BookingId", feedback.getLong("BookingId"));
        jsonBody.put("SubAgentId", feedback.getInt("SubAgentId"));
        jsonBody.put("Rating", feedback.getInt("Rating"));
        jsonBody.put("Source", feedback.getString("Source"));
        jsonBody.put("SourceType", feedback.getString("SourceType"));
        jsonBody.put("Reasons", feedback.getString("Reasons"));
        jsonBody.put("Comment", feedback.getString("Comment"));
        // The whole JSON text is the body value, under an empty key.
        payload.addValue("", jsonBody.toString(), "body");
        return payload;
    }

    public static RequestPayload getTrackTyFunnelRequestPayload(String funnelName, String event, String status) throws Exception {
        RequestPayload payload = new RequestPayload(getBusAPIURL("v2/resource/trackTyEvent"));
        // The 1-second max-age lets the cache absorb only immediate repeats of the same tracking
        // call.
        payload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.SECONDS).build());
        payload.addValue("page", funnelName, "params");
        payload.addValue("event", event, "params");
        payload.addValue("status", status, "params");
        payload.addValue("app_version_code", "" + CoreLib.getAppVersionCode(), "params");
        payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
        payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
        payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
        payload.addValue("_src", "app", "params");
        payload.addValue("android_os", Build.VERSION.RELEASE, "params");

        String referrerSrc = AppLocalStore.getString("REFERRER_SRC", "");
        // referrer_src is attached only for the home funnel and only when stored. It is then reset
        // to empty, so each stored value is reported once.
        if (!referrerSrc.isEmpty() && funnelName.equalsIgnoreCase("home")) {
            payload.addValue("referrer_src", referrerSrc, "params");
            // clear referrer_src stored in SharedPref. So that it isn't sent in future requests
            AppLocalStore.put("REFERRER_SRC", "");
        }

        // referrer_type is not cleared and is sent on every tracking call while it stays stored.
        if (!AppLocalStore.getString("REFERRER_TYPE", "").isEmpty()) {
            payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
        }
        return payload;
    }
}
