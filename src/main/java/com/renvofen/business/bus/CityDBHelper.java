/*
 * Keeps the bus city list in a SQLite table and a short recent-cities list as JSON in
 * AppLocalStore under the key RECENT_CITIES. saveAll compacts the database and inserts every given
 * city name inside one transaction, while deleteAll empties the table only when getCityCount finds
 * rows. saveRecentCities reads the stored JSON, moves the searched from and to cities to the
 * front, keeps four entries and writes the JSON back. getRecentCities parses the same key into
 * CityVOTransform objects.
 */
package com.renvofen.business.bus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvofen.AppLocalStore;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.bus.vo.CityVO;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.orm.ICoreObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class CityDBHelper is responsible for maintaining the city info
 * stored locally and the recently searched cities.
 */
public class CityDBHelper implements ICoreObject<CityVO> {
	/**
	 * DB Table Name *
	 */
	public static final String NAME = "BUS_CITY_TABLE";

	/**
	 * DB Columns *
	 */
	public static final String CITY_NAME = "cityName";
	/**
	 * Number of popular cities loaded initially.
	 */
	public static final int INITIAL_POPULAR_CITY_LOAD_COUNT = 31;

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.renvofen.tycorelib.orm.ICoreObject#saveAll(java.util.List)
	 */
	@Override
	public void saveAll(List<CityVO> citiesList) throws Exception {
		// Get the underlying database for writing
		SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
		 //Vaccum DB - similar to defragmentation of database
		 db.execSQL("VACUUM");
		// Start the transaction.
		db.beginTransaction();
		// The statement is compiled once and reused for every city. Only the name and an updatedAt
		// value in epoch milliseconds are bound, so _id and createdAt come from the table
		// defaults.
		SQLiteStatement stmt = db.compileStatement("INSERT INTO  "
				+ NAME
				+ " ("
				+ CITY_NAME
				+ ", "
				+ "updatedAt"
				+ ") "
				+ "VALUES (?, "
				+ "?"
				+ ")");
		try {
			Iterator<CityVO> iterator = citiesList.iterator();
			while (iterator.hasNext()) {
				stmt.clearBindings();
				CityVO cityVO = iterator.next();
				stmt.bindString(1,  cityVO.getCityName());
				stmt.bindLong(2, System.currentTimeMillis());
				stmt.executeInsert();
			}
			// Success is marked only after the loop, so any failed insert leaves the transaction
			// unmarked and endTransaction then rolls back every city of this call.
			db.setTransactionSuccessful();
		} finally {
			// The statement is released on both the normal and the failing path.
			stmt.close();
			db.endTransaction();
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.renvofen.tycorelib.orm.ICoreObject#deleteAll(java.util.List)
	 */
	@Override
	public void deleteAll(List<CityVO> citiesList) {
		// Not needed, covered by all below.
	}
	
	/**
	 * Counts rows by reading the name column of every row and taking the cursor size; an empty
	 * table gives 0.
	 */
	public int getCityCount(){
		SQLiteDatabase db = CoreLib.getDbHelper().getReadableDatabase();
		Cursor query = db.query(NAME, new String[]{CITY_NAME}, null, null, null,null,null);
		if ( query != null ){
			query.moveToFirst();
			int count = query.getCount();
			query.close();
			return count;
		}else{
			return 0;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.renvofen.tycorelib.orm.ICoreObject#deleteAll()
	 */
	@Override
	public void deleteAll() throws Exception {
		// Checking the count first skips the write when the table is already empty.
		if (getCityCount() > 0) {
			CoreLib
					.getDbHelper()
					.getWritableDatabase()
					.execSQL(
							"delete from " + NAME);
		}
	}
	
	
	public static final String getCreateTableQuery(){
	       StringBuffer bff = new StringBuffer();
	       bff.append("CREATE TABLE IF NOT EXISTS ");
	       bff.append(NAME);
	       bff.append("( ");
	       bff.append("_id");
	       bff.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
	       bff.append(CITY_NAME);
	       bff.append(" TEXT,");
	       bff.append("createdAt");
	       bff.append(" DATETIME DEFAULT CURRENT_TIMESTAMP, ");
	       bff.append("updatedAt");
	       bff.append(" INTEGER");
	       bff.append(")");
	       
	       return bff.toString();
	
	}

	/**
	 * Stores the from and to cities of the given {@link BusSearchAttributes}
	 * at the top of the recent cities, keeping at most four.
	 *
	 * @return always false
     */
	public static boolean saveRecentCities(BusSearchAttributes busSearchVO) {
		String jsonString = AppLocalStore.getString("RECENT_CITIES", "");
		List<CityVO> cityVOs;
		try {
			// Any IOException while parsing is printed and replaced by an empty list, so the new
			// pair is still saved.
			cityVOs = GSONHelper.parseCityJSON(new ByteArrayInputStream(jsonString.getBytes()));
		} catch (IOException e) {
			e.printStackTrace();
			cityVOs = new ArrayList<>();
		}
		// List.remove drops the first entry equal by CityVO.equals to each searched city, so a
		// matching entry moves to the front instead of being repeated.
		if (cityVOs.size() > 0) {
			CityVO fromCityVO = new CityVO(busSearchVO.getmFromCity());
			CityVO toCityVO = new CityVO(busSearchVO.getmToCity());

			cityVOs.remove(fromCityVO);
			cityVOs.remove(toCityVO);
		}
		// Adding the to city at index 0 and then the from city puts the pair ahead of older
		// entries in from, to order. Example: stored A, B, C, D and a search from C to E give A,
		// B, D, then E, A, B, D, then C, E, A, B, D, trimmed to C, E, A, B.
		cityVOs.add(0, new CityVO(busSearchVO.getmToCity()));
		cityVOs.add(0, new CityVO(busSearchVO.getmFromCity()));
		if (cityVOs.size() > 4) {
			cityVOs.subList(4, cityVOs.size()).clear();
		}

		AppLocalStore.put("RECENT_CITIES", CityVO.getJSONBody(cityVOs));
		return false;

	}

	public static List<CityVOTransform> getRecentCities() {
		String jsonString = AppLocalStore.getString("RECENT_CITIES", "");
		List<CityVOTransform> cityVOs;
		try {
			cityVOs = GSONHelper.parseRecentCityJSON(new ByteArrayInputStream(jsonString.getBytes()));
		} catch (IOException e) {
			cityVOs = new ArrayList<>();
		}
		return cityVOs;
	}


}
