package com.renvofen.tycorelib.ultlils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local key-value store, kept in the "TY_PREF" shared preferences. Each put is
 * written to disk before it returns.
 */
public class LocaleStore {

	/**
	 * Shared preferences file of the store
	 */
	private static final String PREFERENCES_NAME = "TY_PREF";

	private final SharedPreferences mPreferences;

	public LocaleStore(final Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(final String key, final boolean defaultValue) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	public float getFloat(final String key, final float defaultValue) {
		return mPreferences.getFloat(key, defaultValue);
	}

	public int getInteger(final String key, final int defaultValue) {
		return mPreferences.getInt(key, defaultValue);
	}

	public String getString(final String key, final String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	/**
	 * @return true when the value was written
	 */
	public boolean put(final String key, final boolean value) {
		return mPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * @return true when the value was written
	 */
	public boolean put(final String key, final float value) {
		return mPreferences.edit().putFloat(key, value).commit();
	}

	/**
	 * @return true when the value was written
	 */
	public boolean put(final String key, final int value) {
		return mPreferences.edit().putInt(key, value).commit();
	}

	/**
	 * Store a text; a null value removes the key
	 * 
	 * @return true when the value was written
	 */
	public boolean put(final String key, final String value) {
		return mPreferences.edit().putString(key, value).commit();
	}
}
