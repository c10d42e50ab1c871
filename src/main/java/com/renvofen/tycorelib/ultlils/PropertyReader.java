package com.renvofen.tycorelib.ultlils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings from the properties file that ships in its assets.
 */
public class PropertyReader {

	/**
	 * Asset holding the settings
	 */
	private static final String PROPERTIES_FILE = "app.properties";

	private final Properties mProperties = new Properties();

	/**
	 * Load the settings file
	 * 
	 * @param context any context of the app
	 * @throws IllegalStateException when the file is missing or can't be read
	 */
	public PropertyReader(final Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open(PROPERTIES_FILE);
			mProperties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Can't read assets/" + PROPERTIES_FILE, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					CoreLogger.e("PropertyReader", e);
				}
			}
		}
	}

	/**
	 * @param key setting name
	 * @return the setting's value, or null when the file has no such key
	 */
	public String readProperty(final String key) {
		return mProperties.getProperty(key);
	}
}
