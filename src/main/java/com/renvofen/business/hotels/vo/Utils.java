/*
 * Builds JSON request strings for hotel calls from hotel objects, search attributes or a Bundle,
 * using org.json and returning the serialized text.
 */
package com.renvofen.business.hotels.vo;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

	/**
	 * Emits each hotel id in list order as one JSON array; an empty list yields an empty array.
	 */
	public static final String getHotelIdsJSON(List<HotelVO> hotelVOs)
			throws JSONException {
		final JSONArray hotels = new JSONArray();
		for (HotelVO hotelVO : hotelVOs) {
			hotels.put(hotelVO.getmId());
		}
		return hotels.toString();
	}
	
	/**
	 * Places the four search fields at the top level and nests hotel id, fare, availability and
	 * hash under FareAvail.
	 */
	public static String getHotelBookRequestBody(HotelVO hotelVO,
			SearchAttributes searchAttributes) throws JSONException {
		final JSONObject book = new JSONObject();
		book.put("CheckInDate", searchAttributes.getmCheckInDate());
		book.put("CheckOutDate", searchAttributes.getmCheckOutDate());
		book.put("Adults", searchAttributes.getmNumberOfGuest());
		book.put("Rooms", searchAttributes.getmNumberOfRooms());
		final JSONObject fareAvail = new JSONObject();
		fareAvail.put("HotelId", hotelVO.getmId());
		fareAvail.put("Fare", hotelVO.getmFare());
		fareAvail.put("IsAvailable", hotelVO.isAvailable());
		fareAvail.put("Hash", hotelVO.getmHash());
		book.put("FareAvail", fareAvail);
		return book.toString();
	}
	
	/**
	 * Copies every Bundle entry as a top-level field; org.json removes a key whose value is null,
	 * so such entries are left out.
	 */
	public static String getSaveHotelOrderRequestBody(Bundle bundle) throws JSONException {
		final JSONObject request = new JSONObject();
		for(String key: bundle.keySet()) {
			request.put(key, bundle.get(key));
		}
		return request.toString();
	}
}
