package com.renvofen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small key-value store on the app's default shared preferences, kept apart from the core
 * library's own preferences file, so that clearing it leaves AppLocalStore untouched.
 */
public class TinyDB {

    private final SharedPreferences mPreferences;

    @SuppressWarnings("deprecation")
    public TinyDB(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes every value held in the store.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
