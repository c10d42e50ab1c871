package com.renvofen.tycorelib.orm;

import android.database.Cursor;

/**
 * A model that can be filled from one row of a local table. {@link Query} creates the model
 * through its no-argument constructor and hands it the cursor, moved to the row.
 */
public interface IDBModel {

	/**
	 * Read the current row of the cursor into this model
	 * 
	 * @param cursor cursor positioned on the row
	 */
	public void parseCursor(Cursor cursor);
}
