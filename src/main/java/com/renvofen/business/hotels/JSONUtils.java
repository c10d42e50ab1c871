/*
 * Turns hotel-API JSON into value objects: amenity, policy and city lists, booking replies and
 * hotel details. It also merges a fare and availability reply into hotels that are already loaded.
 * Hotel details come through two paths that set the same fields: a tree path over org.json, where
 * missing keys fall back to opt defaults, and a Gson JsonReader streaming path that reads an array
 * one object at a time. Both paths pass image URLs through Utils, which inserts a "small" path
 * segment before the file name. The class holds no state.
 */
package com.renvofen.business.hotels;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.renvofen.business.hotels.vo.AmenityVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.CityVO;
import com.renvofen.business.hotels.vo.HotelPolicyVO;
import com.renvofen.business.hotels.vo.HotelVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {

	/**
	 * Reads a JSON array of AmenityId/AmenityName objects. getInt and getString throw
	 * JSONException when a key is missing or mistyped, so one bad entry fails the whole list. The
	 * sort follows AmenityVO's own ordering.
	 */
	public static List<AmenityVO> parseAmenityList(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		List<AmenityVO> list = new ArrayList<>(jsonArray.length());
		for(int i=0; i<jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			list.add(new AmenityVO(jsonObject.getInt("AmenityId"), jsonObject.getString("AmenityName")));
		}
		Collections.sort(list);
		return list;
	}
	
	/**
	 * Same pattern as the amenity list, for PolicyId/PolicyName, and sorted by HotelPolicyVO's
	 * ordering.
	 */
	public static List<HotelPolicyVO> parsePolicyList(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		List<HotelPolicyVO> list = new ArrayList<>(jsonArray.length());
		for(int i=0; i<jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			list.add(new HotelPolicyVO(jsonObject.getInt("PolicyId"), jsonObject.getString("PolicyName")));
		}
		Collections.sort(list);
		return list;
	}
	
	public static BookRequestVO parseSaveHotelResponse(String json) throws JSONException {
		// The reply must wrap its fields in a "data" object, e.g.
		// {"data":{"order_id":7,"token":"t"}}. A missing data, order_id or token throws
		// JSONException.
		JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
		return new BookRequestVO(jsonObject.getInt("order_id"), jsonObject.getString("token"), false);
	}
	
	/**
	 * Parses list of hotels.
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static List<HotelVO> parseHotelsList(String json) throws JSONException {
		// The whole array is parsed in memory here; the InputStream overload below reads one hotel
		// at a time instead.
		JSONArray jsonArray = new JSONArray(json);
		List<HotelVO> list = new ArrayList<>(jsonArray.length());
		for (int i=0; i<jsonArray.length(); i++) {
			HotelVO vo = parseHotelDetails(jsonArray.getJSONObject(i));
			list.add(vo);
		}
		return list;
	}
	
	/**
	 * Streaming json parser. 
	 * Improves memory usage as it does not buffer
	 * the json in memory.
	 * @param in
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public static List<HotelVO> parseHotelsList(InputStream in) throws IOException, JSONException {
		// The input must be a top-level array of hotel objects. Closing the reader in finally also
		// closes the given stream, so callers cannot reuse it.
		JsonReader reader = new JsonReader(new InputStreamReader(in));
		try {
			reader.beginArray();
			List<HotelVO> list = new ArrayList<>();
			while(reader.hasNext()) {
				list.add(parseHotelDetails(reader));
			}
			reader.endArray();
			return list;
		} finally {
			reader.close();
		}
	}
	
	/**
	 * Parses hotel details from JSON
	 * @param json
	 * @return HotelVO
	 * @throws JSONException
	 */
	public static HotelVO parseHotelDetails(String json) throws JSONException {
		return parseHotelDetails(new JSONObject(json));
	}
	
	/**
	 * parses hotel details from JSONObject.
	 * @param hotelJSON
	 * @return
	 * @throws JSONException
	 */
	public static HotelVO parseHotelDetails(JSONObject hotelJSON) throws JSONException {
		HotelVO hotelVO = new HotelVO();
		// The opt getters never throw on a missing key: an absent int becomes 0, a string "", a
		// boolean false, and Latitude and Longitude become NaN.
		hotelVO.setmId(hotelJSON.optInt("HotelId"));
		hotelVO.setmName(hotelJSON.optString("Name"));
		hotelVO.setmSmallAddress(hotelJSON.optString("SmallAddress"));
		hotelVO.setmArea(hotelJSON.optString("Area"));
		hotelVO.setmCategory(hotelJSON.optString("Category"));
		
		// Amenities wins whenever the key is present, even with a null value. In that case
		// getIntArray yields an empty array and HotelAmenities is not read.
		if(hotelJSON.has("Amenities")) {
			hotelVO.setmAmenities(getIntArray(hotelJSON, "Amenities"));
		} else if(hotelJSON.has("HotelAmenities")) {
			hotelVO.setmAmenities(getIntArray(hotelJSON, "HotelAmenities"));
		}
		
		// Missing policies or images give empty arrays rather than null.
		hotelVO.setmPolicyList(getIntArray(hotelJSON, "HotelPolicies"));
		String[] images = Utils.getStringArray(hotelJSON, "HotelImages"); 
		Utils.modifyImageURLs(images, "small");
		hotelVO.setmImages(images);
		// A missing DefaultImage becomes "" before the URL rewrite.
		hotelVO.setmDefaultImage(Utils.modifyImageUrl(hotelJSON.optString("DefaultImage"), "small"));
		hotelVO.setmIsAvailable(hotelJSON.optBoolean("IsAvailable"));
		hotelVO.setmDescription(hotelJSON.optString("Description"));
		hotelVO.setmAddress(hotelJSON.optString("Address"));
		hotelVO.setmLatitude(hotelJSON.optDouble("Latitude"));
		hotelVO.setmLongitude(hotelJSON.optDouble("Longitude"));
		hotelVO.setmZipCode(hotelJSON.optString("Zipcode"));
		return hotelVO;
	}

	/**
	 * Parses hotelvo from reader
	 * uses stream json parser for better memory utilization.
	 * @param reader
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public static HotelVO parseHotelDetails(JsonReader reader) throws IOException, JSONException {
		HotelVO hotelVO = new HotelVO();
		// Fields may arrive in any order. Each branch consumes exactly one value, so the next
		// nextName() call lands on a name.
		reader.beginObject();
		// Stops a later HotelAmenities from overwriting Amenities. If HotelAmenities comes first,
		// a later non-null Amenities still replaces it.
		boolean hasAmenities = false;
		while(reader.hasNext()) {
			String name = reader.nextName();
			if(name.equals("HotelId")) {
				hotelVO.setmId(reader.nextInt());
			} else if(name.equals("Name")) {
				hotelVO.setmName(reader.nextString());
			} else if(name.equals("SmallAddress")) {
				hotelVO.setmSmallAddress(reader.nextString());
			} else if(name.equals("Area")) {
				hotelVO.setmArea(reader.nextString());
			} else if(name.equals("Category")) {
				hotelVO.setmCategory(reader.nextString());
			} else if(name.equals("Amenities") && reader.peek()!=JsonToken.NULL) {
				hotelVO.setmAmenities(getIntArray(reader));
				hasAmenities = true;
			} else if(name.equals("HotelAmenities") && !hasAmenities && reader.peek()!=JsonToken.NULL) {
				hotelVO.setmAmenities(getIntArray(reader));
			} else if(name.equals("HotelPolicies") && reader.peek()!=JsonToken.NULL) {
				hotelVO.setmPolicyList(getIntArray(reader));
			} else if(name.equals("HotelImages") && reader.peek()!=JsonToken.NULL) {
				String[] images = Utils.getStringArray(reader); 
				Utils.modifyImageURLs(images, "small");
				hotelVO.setmImages(images);
			} else if(name.equals("DefaultImage")) {
				hotelVO.setmDefaultImage(Utils.modifyImageUrl(reader.nextString(), "small"));
			} else if(name.equals("IsAvailable")) {
				hotelVO.setmIsAvailable(reader.nextBoolean());
			} else if(name.equals("Description")) {
				hotelVO.setmDescription(reader.nextString());
			} else if(name.equals("Address")) {
				hotelVO.setmAddress(reader.nextString());
			} else if(name.equals("Latitude")) {
				hotelVO.setmLatitude(reader.nextDouble());
			} else if(name.equals("Longitude")) {
				hotelVO.setmLongitude(reader.nextDouble());
			} else if(name.equals("Zipcode")) {
				hotelVO.setmZipCode(reader.nextString());
			} else {
				// Unknown keys are skipped whole, including any nested objects or arrays.
				reader.skipValue();
			}
		}
		reader.endObject();
		return hotelVO;
	}

	public static BookRequestVO parseRequestJSON(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// A missing Id gives 0 and a missing Hash gives "".
		return new BookRequestVO(jsonObject.optInt("Id"), jsonObject.optString("Hash"), false);
	}
	
	// updates the given list in place and returns the ids of hotels whose fare or availability changed.
	public static final Integer[] parseFareResponse(String json, List<HotelVO> list) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		// Replies are indexed by HotelId so each hotel in the list is matched with one lookup. A
		// repeated HotelId keeps the last entry.
		Map<Integer, JSONObject> map = new HashMap<>(jsonArray.length());
		Integer[] idsToRemove = new Integer[0];

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			map.put(jsonObject.getInt("HotelId"), jsonObject);
		}
		
		for(int i=0; i<list.size(); i++) {
			boolean modified = false;
			HotelVO vo = list.get(i);
			JSONObject jsonObject = map.get(vo.getmId());
			// Hotels with no entry in the reply are left untouched.
			if(jsonObject==null) continue;
			// A missing Fare reads as 0, so it counts as a change for any hotel whose fare is not
			// already 0.
			int fare = jsonObject.optInt("Fare");
			if(vo.getmFare()!=fare) {
				vo.setmFare(fare);
				idsToRemove = Utils.concat(idsToRemove, new Integer[] {vo.getmId()});
				modified = true;
			}
			boolean isAvailable = jsonObject.optBoolean("IsAvailable");
			if(vo.isAvailable()!=isAvailable) {
				vo.setmIsAvailable(isAvailable);
				// The modified flag keeps one id per hotel. For example, fare 100→120 together
				// with availability false→true appends the id only once.
				if(!modified) {
					idsToRemove = Utils.concat(idsToRemove, new Integer[] {vo.getmId()});
				}
			}
			
			// Hash is replaced for every matched hotel, whether or not anything else changed.
			vo.setmHash(jsonObject.optString("Hash"));
		}
		return idsToRemove;
	}
	
	private static int[] getIntArray(JSONObject hotelJSON, String key) throws JSONException {
		// A missing or non-array value gives an empty array; a non-integer element throws
		// JSONException.
		JSONArray amenJSONArray = hotelJSON.optJSONArray(key);
		if(amenJSONArray==null) return new int[0];
		int[] intArray = new int[amenJSONArray.length()]; 
		for(int j=0; j<intArray.length; j++) {
			intArray[j] = amenJSONArray.getInt(j);
		}
		return intArray;	
	}

	private static int[] getIntArray(JsonReader reader) throws IOException, JSONException {
		// The array size is unknown while streaming, so values are collected in a list and unboxed
		// afterwards.
		List<Integer> list = new ArrayList<>();
		reader.beginArray();
		while(reader.hasNext()) {
			list.add(reader.nextInt());
		}
		reader.endArray();
		int[] intArray = new int[list.size()];
		for(int i=0; i<list.size(); i++) {
			intArray[i] = list.get(i);
		}
		return intArray;
	}

	public static List<CityVO> parseCityList(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);
		List<CityVO> list = new ArrayList<>(jsonArray.length());
		for(int i=0; i<jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Unlike the amenity and policy lists, cities are returned unsorted. All three keys
			// are required.
			list.add(new CityVO(jsonObject.getInt("CityId"), jsonObject.getString("CityName"), jsonObject.getString("State")));
		}
		return list;
	}
	
}
