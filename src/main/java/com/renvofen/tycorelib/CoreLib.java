package com.renvofen.tycorelib;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvofen.tycorelib.events.Dispatcher;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.orm.DBHelper;
import com.renvofen.tycorelib.orm.IDBChanges;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.tycorelib.ultlils.LocaleStore;
import com.renvofen.tycorelib.ultlils.PropertyReader;

/**
 * Entry point of the core library: holds the app's settings, local store, database and event
 * dispatcher. The app calls {@link #init(Context, String)} and {@link #initDB(IDBChanges)} once
 * when it starts.
 */
public final class CoreLib {

	private static Context mContext;

	/**
	 * Environment the app runs in, one of {@link Constants.Environments}
	 */
	private static String mEnvironment;

	private static PropertyReader mPropertyReader;

	private static LocaleStore mLocaleStore;

	private static DBHelper mDbHelper;

	private static Dispatcher<EventListener> mDispatcher;

	private CoreLib() {
	}

	/**
	 * Load the settings and open the local store. The app's {@link TYApplication} becomes the
	 * dispatcher returned by {@link #getmDispatcher()}.
	 * 
	 * @param context a context of the app
	 * @param environment one of {@link Constants.Environments}
	 */
	@SuppressWarnings("unchecked")
	public static void init(final Context context, final String environment) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mEnvironment = environment;
		mPropertyReader = new PropertyReader(mContext);
		mLocaleStore = new LocaleStore(mContext);
		if (mContext instanceof Dispatcher) {
			mDispatcher = (Dispatcher<EventListener>) mContext;
		} else if (context instanceof Dispatcher) {
			mDispatcher = (Dispatcher<EventListener>) context;
		}
		CoreLogger.log("CoreLib", "Initialised for " + mEnvironment);
	}

	/**
	 * Build the app's database helper; the database itself opens on first use
	 * 
	 * @param changes schema callbacks of the app
	 */
	public static void initDB(final IDBChanges changes) {
		mDbHelper = new DBHelper(mContext, changes);
	}

	public static DBHelper getDbHelper() {
		return mDbHelper;
	}

	public static PropertyReader getmPropertyReader() {
		return mPropertyReader;
	}

	public static LocaleStore getmLocaleStore() {
		return mLocaleStore;
	}

	public static Dispatcher<EventListener> getmDispatcher() {
		return mDispatcher;
	}

	/**
	 * @return the versionCode of the installed app, or 0 when it can't be read
	 */
	@SuppressWarnings("deprecation")
	public static int getAppVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			CoreLogger.e("CoreLib", e);
			return 0;
		}
	}

	/**
	 * Close the database
	 */
	public static void destroy() {
		if (mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
		}
	}
}
