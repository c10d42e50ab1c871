/*
 * Builds RequestPayload objects for the hotel and order APIs, tagging each value for a part of the
 * request: body, params, headers or form_data. Base URLs come from CoreLib's property reader.
 * Device and session values (push token, user token, session id, referrer) come from AppLocalStore
 * and default to "". getCommonRequestPayload is the shared base that the availability and booking
 * payloads extend with their own fields. The access-token and save-order payloads assemble their
 * common values separately.
 */
package com.renvofen.business.hotels;

import android.os.Build;
import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.business.hotels.vo.HotelVO;
import com.renvofen.business.hotels.vo.SearchAttributes;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.ultlils.PropertyReader;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

public final class PayloadHelper {
	/**
	 * Sends sharedKey and brokerName from properties in the body, instead of the Authorization
	 * header that getCommonRequestPayload adds. It sets no cache control.
	 */
	static RequestPayload getAccessTokenPayload(String brokerName) {
		PropertyReader propertyReader = CoreLib.getmPropertyReader();
		RequestPayload retrievePayload = new RequestPayload(propertyReader.readProperty("hotel_api") + "AccessToken");
		retrievePayload.addValue("sharedKey", propertyReader.readProperty("sharedKey"), "body");
		retrievePayload.addValue("brokerName", propertyReader.readProperty("brokerName"), "body");
		if(brokerName!=null && !brokerName.isEmpty()) {
			retrievePayload.addValue("brokerName", propertyReader.readProperty("brokerName"), "body");
		}
		retrievePayload.addValue("app_version_code", CoreLib.getAppVersionCode() + "", "params");
		// With no stored push token, the header value is "gcmid " with only a trailing space.
		retrievePayload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
		retrievePayload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
		retrievePayload.addValue("_src", "app", "params");
		retrievePayload.addValue("android_os", Build.VERSION.RELEASE, "params");
		// referrer_type is sent only when a non-empty value is stored.
		if(!AppLocalStore.getString("REFERRER_TYPE", "")
				.isEmpty()) {
			retrievePayload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
		}
		return retrievePayload;
	}
	
	/**
	 * Appends the endpoint to the hotel_api base and adds an Authorization header from HotelsAPI.
	 * It is declared to throw Exception, so every payload built on it does too.
	 */
	public static RequestPayload getCommonRequestPayload(String endpoint) throws Exception {
		RequestPayload retrievePayload = new RequestPayload(getHotelAPIUrl(endpoint));
		retrievePayload.addValue("Authorization", HotelsAPI.getAuthorization(), "headers");
		retrievePayload.addValue("app_version_code", CoreLib.getAppVersionCode() + "", "params");
		retrievePayload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
		retrievePayload.addValue("_src", "app", "params");
		retrievePayload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
		retrievePayload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
		// OkHttp's max-age of one day lets a cached response be reused for up to 24 hours.
		retrievePayload.setCacheControl(new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build());
		retrievePayload.addValue("android_os", Build.VERSION.RELEASE, "params");
		if(!AppLocalStore.getString("REFERRER_TYPE", "")
				.isEmpty()) {
			retrievePayload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
		}
		return retrievePayload;

	}
	
	public static final String getHotelAPIUrl(String endpoint) {
		return CoreLib.getmPropertyReader().readProperty("hotel_api") + endpoint;
	}
	
	public static String getSaveHotelApiUrl() {
		// Order saving goes to the ty_api base rather than hotel_api.
		return CoreLib.getmPropertyReader().readProperty("ty_api") + "v2/transactions/saveHotelOrder";
	}
	
	/**
	 * Returns payload for fare availability
	 * @param hotels
	 * @param attrs
	 * @return
	 */
	static RequestPayload getFareAvailabilityPayload(List<HotelVO> hotels, SearchAttributes attrs) throws Exception {
		RequestPayload retrievePayload = getCommonRequestPayload("Availability");
		// Hotel ids travel in the body as JSON built from the list. Dates, guests and rooms go as
		// params, with the numbers turned into strings.
		retrievePayload.addValue("Ids", com.renvofen.business.hotels.vo.Utils.getHotelIdsJSON(hotels), "body");
		retrievePayload.addValue("chekInDate", attrs.getmCheckInDate(), "params");
		retrievePayload.addValue("checkOutDate", attrs.getmCheckOutDate(), "params");
		retrievePayload.addValue("guests", attrs.getmNumberOfGuest()+"", "params");
		retrievePayload.addValue("rooms", attrs.getmNumberOfRooms()+"", "params");
		return retrievePayload;
	}
	
	public static RequestPayload getBookRequestPayload(HotelVO vo, SearchAttributes searchAttributes) throws Exception {
		RequestPayload retrievePayload = getCommonRequestPayload("Request");
		// The whole booking body is a single value under the key DEFAULT.
		retrievePayload.addValue("DEFAULT", com.renvofen.business.hotels.vo.Utils.getHotelBookRequestBody(vo, searchAttributes), "body");
		return retrievePayload;
	}
	
	public static RequestPayload getSaveHotelOrderRequestPayload(Bundle bundle) throws Exception {
		// Built without getCommonRequestPayload, so it carries no Authorization header and no
		// cache control.
		RequestPayload payload = new RequestPayload(PayloadHelper.getSaveHotelApiUrl());
		Set<String> keys = bundle.keySet();
		for(String key : keys) {
			// Each bundle entry becomes a form field. Bundle.getString yields null for keys whose
			// value is not a String.
			payload.addValue(key, bundle.getString(key), "form_data");
		}
		payload.addValue("app_version_code", CoreLib.getAppVersionCode() + "", "params");
		payload.addValue("user-token", "gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN", ""), "headers");
		payload.addValue("usertoken", AppLocalStore.getString("user_token", ""), "params");
		payload.addValue("session_id", AppLocalStore.getString("SESSION_ID", ""), "params");
		payload.addValue("_src", "app", "params");
		payload.addValue("android_os", Build.VERSION.RELEASE, "params");
		if(!AppLocalStore.getString("REFERRER_TYPE", "")
				.isEmpty()) {
			payload.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE", ""), "params");
		}
		return payload;
		
	}
	
}
