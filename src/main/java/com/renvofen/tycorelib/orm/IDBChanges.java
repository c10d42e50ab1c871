package com.renvofen.tycorelib.orm;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema callbacks of the app's database. The app hands one to
 * {@link com.renvofen.tycorelib.CoreLib#initDB(IDBChanges)}, and {@link DBHelper} calls it when
 * the database is created, upgraded or downgraded.
 */
public interface IDBChanges {

	/**
	 * Create the tables of a new database
	 * 
	 * @param db database being created
	 */
	public void onCreate(SQLiteDatabase db);

	/**
	 * Bring the tables of an older database up to the current version
	 * 
	 * @param db database being upgraded
	 * @param oldVersion version found on the device
	 * @param newVersion current version
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Handle a database written by a newer version of the app
	 * 
	 * @param db database being downgraded
	 * @param oldVersion version found on the device
	 * @param newVersion current version
	 */
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
