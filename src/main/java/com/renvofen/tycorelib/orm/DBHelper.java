package com.renvofen.tycorelib.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's single database. Opening it creates, upgrades or downgrades the schema through the
 * {@link IDBChanges} given by the app.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database
	 */
	private static final String DB_NAME = "renvofen.db";

	/**
	 * Current schema version. DatabaseObserver rebuilds the tables for anything below 11.
	 */
	private static final int DB_VERSION = 11;

	private final IDBChanges mChanges;

	public DBHelper(final Context context, final IDBChanges changes) {
		super(context, DB_NAME, null, DB_VERSION);
		mChanges = changes;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		mChanges.onCreate(db);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		mChanges.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		mChanges.onDowngrade(db, oldVersion, newVersion);
	}
}
