package com.renvofen.business.hotels;

import android.net.Uri;
import android.text.format.DateUtils;

import com.google.gson.stream.JsonReader;
import com.renvofen.AppLocalStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * checks whether token is expires for last time mentioned in preference
	 * for given key
	 * @param key
	 * @return true if difference between tokens last update time and current
	 * time is greater than 1 day.
	 */
	public static final boolean isTokenExpired(String key) {
		// The stored time is read from the key it is stored under. The "x" default makes a missing
		// value fail to parse, so it counts as expired.
		try {
			long lastTokenTime = Long.parseLong(AppLocalStore.getString(key, "x"));
			long difference = System.currentTimeMillis() - lastTokenTime;
			// Expired when more than 24 hours have passed, for example a value stored 25 hours
			// ago.
			return difference > (DateUtils.DAY_IN_MILLIS );
		} catch(NumberFormatException nfe) {
			return true;
		}
	}
	
	/**
	 * checks whether token is expires for last time mentioned in preference
	 * for given key
	 * @param key
	 * @param validity validity in milliseconds
	 * @return true if difference between tokens last update time and current
	 * time is greater than the given validity.
	 */
	public static final boolean isTokenExpired(String key, long validity) {
		try {
			long lastTokenTime = Long.parseLong(AppLocalStore.getString(key, "x"));
			long difference = System.currentTimeMillis() - lastTokenTime;
			return difference > validity;
		} catch(NumberFormatException nfe) {
			return true;
		}
	}
	
	/**
	 * Returns String  array for key from json object
	 * @param object
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static String[] getStringArray(JSONObject object, String key) throws JSONException {
		JSONArray imageArray = object.optJSONArray(key);
		if(imageArray==null) return new String[0];
		String[] stringArray= new String[imageArray.length()];
		for(int j=0; j<stringArray.length; j++) {
			stringArray[j] = imageArray.getString(j);
		}
		return stringArray;
	}
	
	/**
	 * Returns String  array read from the json reader
	 * @param reader
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String[] getStringArray(JsonReader reader) throws IOException, JSONException {
		List<String> list = new ArrayList<>();
		reader.beginArray();
		while(reader.hasNext()) {
			list.add(reader.nextString());
		}
		reader.endArray();
		String[] stringArray = new String[list.size()];
		list.toArray(stringArray);
		return stringArray;
	}
	
	/**
	 * Concat Ts
	 * @param a
	 * @param b
	 * @return
	 */
	public static <T> T[] concat(T[] a, T[] b) {
		// A null side returns the other array itself, not a copy. The result takes its runtime
		// type from a.
		if(a==null) return b;
		if(b==null) return a;
		T[] c = Arrays.copyOf(a, a.length+b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
	
	/**
	 * Tries to parse integer from string.
	 * @param value
	 * @param defalt
	 * @return either parsed object or default object if failed.
	 */
	public static int parse(String value, int defalt) {
		try {
			// Null or non-numeric input returns the default.
			return Integer.valueOf(value);
		} catch(NumberFormatException nfe) {
			return defalt;
		}
	}
	
	/**
	 * modifies image urls for given size
	 * @param urls
	 * @param size
	 */
	public static void modifyImageURLs(String[] urls, String size) {
		// Rewrites the given array in place.
		for(int i=0; i<urls.length; i++) {
			urls[i] = modifyImageUrl(urls[i], size);
		}
	}
	
	/**
	 * modify image url for given size
	 * @param url
	 * @param size
	 * @return
	 */
	public static String modifyImageUrl(String url, String size) {
		if(url==null) return url;
		Uri uri = Uri.parse(url);
		int i=0;
		// Only scheme and host are kept, so port, query and fragment are dropped.
		Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getHost());
		for(String p : uri.getPathSegments()) {
			// Inserts the size segment before the last path segment. For example, /img/h/1.jpg
			// with "small" becomes /img/h/small/1.jpg. A URL with no path gets no size segment.
			if(i==uri.getPathSegments().size()-1) {
				builder.appendPath(size);
			}
			builder.appendPath(p);
			i++;
		}
		return builder.build().toString();
	}
	
}
