package com.renvofen.tycorelib.orm;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.renvofen.tycorelib.CoreLib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a select on one table of the app's database and turns each row into an {@link IDBModel}.
 * Every value of a condition is bound as a parameter; column names come from the calling code.
 */
public class Query {

	private final String mTable;

	/**
	 * Selected columns; null selects all
	 */
	private String[] mSelect;

	private final List<String> mWhere = new ArrayList<String>();

	private final List<String> mWhereArgs = new ArrayList<String>();

	private String mOrderBy;

	private String mLimit;

	public Query(final String table) {
		mTable = table;
	}

	/**
	 * Columns to select. The row id column "_id" is always selected with them, since models read
	 * it.
	 * 
	 * @param select column names
	 */
	public void setMselect(final String[] select) {
		if (select == null || Arrays.asList(select).contains("_id")) {
			mSelect = select;
		} else {
			mSelect = Arrays.copyOf(select, select.length + 1);
			mSelect[select.length] = "_id";
		}
	}

	/**
	 * Keep only rows where the column differs from the value (rows where it is NULL are left out
	 * as well)
	 */
	public void whereNotEquals(final String column, final String value) {
		mWhere.add(column + " != ?");
		mWhereArgs.add(value);
	}

	/**
	 * Keep only rows where the column starts with the given text, ignoring the case of ASCII
	 * letters. % and _ in the text match themselves.
	 */
	public void startsWith(final String column, final String prefix) {
		String escaped = prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
		mWhere.add(column + " LIKE ? ESCAPE '\\'");
		mWhereArgs.add(escaped + "%");
	}

	/**
	 * Return at most count rows, skipping the first ones
	 * 
	 * @param start number of rows to skip, or the page number when isPage is true
	 * @param count maximum number of rows
	 * @param isPage true when start counts pages of count rows instead of rows
	 */
	public void setLimit(final int start, final int count, final boolean isPage) {
		int offset = isPage ? start * count : start;
		mLimit = offset + "," + count;
	}

	/**
	 * Order the rows by the given columns
	 * 
	 * @param columns column names, most significant first
	 * @param ascending true for ascending order, false for descending
	 */
	public void sortAndFetch(final String[] columns, final boolean ascending) {
		StringBuilder orderBy = new StringBuilder();
		for (String column : columns) {
			if (orderBy.length() > 0) {
				orderBy.append(", ");
			}
			orderBy.append(column).append(ascending ? " ASC" : " DESC");
		}
		mOrderBy = orderBy.toString();
	}

	/**
	 * Run the query and build one model per row, in row order
	 * 
	 * @param modelClass model type; needs a public no-argument constructor
	 * @return the models, empty when no row matches
	 * @throws Exceptions.QueryException when the query fails or a model can't be built
	 */
	public <T extends IDBModel> List<T> query(final Class<T> modelClass) throws Exceptions.QueryException {
		String selection = null;
		if (!mWhere.isEmpty()) {
			StringBuilder where = new StringBuilder();
			for (String condition : mWhere) {
				if (where.length() > 0) {
					where.append(" AND ");
				}
				where.append(condition);
			}
			selection = where.toString();
		}
		String[] selectionArgs = mWhereArgs.isEmpty() ? null : mWhereArgs.toArray(new String[mWhereArgs.size()]);

		List<T> models = new ArrayList<T>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = CoreLib.getDbHelper().getReadableDatabase();
			cursor = db.query(mTable, mSelect, selection, selectionArgs, null, null, mOrderBy, mLimit);
			while (cursor.moveToNext()) {
				T model = modelClass.newInstance();
				model.parseCursor(cursor);
				models.add(model);
			}
		} catch (SQLException e) {
			throw new Exceptions.QueryException("Query on " + mTable + " failed", e);
		} catch (InstantiationException e) {
			throw new Exceptions.QueryException("Can't create " + modelClass.getName(), e);
		} catch (IllegalAccessException e) {
			throw new Exceptions.QueryException("Can't create " + modelClass.getName(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return models;
	}
}
