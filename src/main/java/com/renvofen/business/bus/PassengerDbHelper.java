/*
 * Keeps a short list of saved bus passengers in a SQLite table, with name, age, gender, a
 * name_gender key and an updatedAt time in epoch milliseconds. saveAll inserts every given
 * passenger in one transaction. updateTable takes passengers from a seat list, inserts names not
 * yet stored, removes rows whose key is only the separator and trims the table to the
 * PASSENGER_SAVE_LIMIT newest rows. deletePassenger removes rows by name, deleteAll empties the
 * table and getEntryCount supplies the count the trim uses.
 */
package com.renvofen.business.bus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.orm.ICoreObject;

import java.util.Iterator;
import java.util.List;

public class PassengerDbHelper implements ICoreObject<BusPassengerVO> {
    public static final String TABLE_NAME = "BUS_PASSENGER_TABLE";

    public static final String PASSENGER_NAME = "passengerName";
    public static final String PASSENGER_AGE = "passengerAge";
    public static final String PASSENGER_GENDER = "passengerGender";
    public static final String NAME_GENDER = "nameGender";
    /**
     * Maximum number of rows updateTable keeps after its trim; saveAll does not enforce it.
     */
    public static final int PASSENGER_SAVE_LIMIT = 6;

    /**
     * {@inheritDoc}
     *
     * @see ICoreObject#saveAll(List)
     */
    @Override
    public void saveAll(List<BusPassengerVO> busPassengerVOs) throws Exception {
        // Get the underlying database for writing
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        // Starting from null lets the finally block skip close when compiling the statement
        // throws.
        SQLiteStatement stmt = null;
        try {
        stmt = db.compileStatement("INSERT INTO  "
                + TABLE_NAME
                + " (" + PASSENGER_NAME
                + ", " + PASSENGER_AGE
                + ", " + PASSENGER_GENDER
                + ", " + NAME_GENDER
                + ", " + "updatedAt" + " ) "
                + " VALUES (?, "
                + "?, "
                + "?, "
                + "?, "
                + "?)");
        Iterator<BusPassengerVO> iterator = busPassengerVOs.iterator();
        while (iterator.hasNext()) {
            stmt.clearBindings();
            BusPassengerVO busPassengerVO = iterator.next();
            stmt.bindString(1, busPassengerVO.getmName());
            stmt.bindLong(2, busPassengerVO.getmAge());
            stmt.bindString(3, busPassengerVO.getmGender());
            // The key joins name and gender with an underscore, for example name X and gender F
            // give X_F. updateTable removes rows whose key is only the underscore.
            stmt.bindString(4, busPassengerVO.getmName() + "_" + busPassengerVO.getmGender());
            stmt.bindLong(5, System.currentTimeMillis());
            stmt.executeInsert();
        }
        // Success is marked only after every insert, so one failing passenger rolls back the whole
        // batch.
        db.setTransactionSuccessful();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            db.endTransaction();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see ICoreObject#deleteAll(List)
     */
    @Override
    public void deleteAll(List<BusPassengerVO> BusPassengerVOs) {

    }

    /**
     * Delete all passengers.
     */
    @Override
    public void deleteAll() throws Exception {
        CoreLib
                .getDbHelper()
                .getWritableDatabase()
                .execSQL(
                        "delete from " + TABLE_NAME);
    }

    /**
     * Each seat contributes its passenger name, age and gender, and the whole insert pass runs in
     * one transaction. The separator-only cleanup and the trim then run after that transaction has
     * ended.
     */
    public void updateTable(List<BusSeatVo> busPassengerVOs) throws Exception {
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = null;
        try {
            stmt = db.compileStatement("INSERT INTO  "
                    + TABLE_NAME
                    + " (" + PASSENGER_NAME
                    + ", " + PASSENGER_AGE
                    + ", " + PASSENGER_GENDER
                    + ", " + NAME_GENDER
                    + ", " + "updatedAt" + " ) "
                    + " VALUES (?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?)");
            Iterator<BusSeatVo> iterator = busPassengerVOs.iterator();
            while (iterator.hasNext()) {
                BusSeatVo busSeatVo = iterator.next();
                String passengerName = busSeatVo.getmPassengerName();
                String passengerGender = busSeatVo.getmPassengerGender();
                String name_gender = passengerName + "_" + passengerGender;
                // Skip passengers already saved and seats without passenger details
                Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + PASSENGER_NAME + " = ? ", new String[]{String.valueOf(passengerName)});
                boolean exists = cursor.moveToFirst();
                cursor.close();
                // A key of just the underscore arises when both name and gender are empty strings.
                if (!exists && !name_gender.equalsIgnoreCase("_")) {
                    // No clearBindings runs here, but all five parameters are bound again before
                    // each insert.
                    stmt.bindString(1, busSeatVo.getmPassengerName());
                    stmt.bindLong(2, busSeatVo.getmPassengerAge());
                    stmt.bindString(3, busSeatVo.getmPassengerGender());
                    stmt.bindString(4, passengerName + "_" + passengerGender);
                    stmt.bindLong(5, System.currentTimeMillis());
                    stmt.executeInsert();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            db.endTransaction();
        }

            Iterator<BusSeatVo> passengerList = busPassengerVOs.iterator();
            while (passengerList.hasNext()) {
                BusSeatVo busPassengerVO = passengerList.next();
                String passengerName = busPassengerVO.getmPassengerName();
                String passengerGender = busPassengerVO.getmPassengerGender();
                // Removes every row whose key is only the underscore, so separator-only rows do
                // not count toward the limit in the trim below.
                db.execSQL("delete from " +TABLE_NAME+ " where "+NAME_GENDER +" = '_' ");
            }
        // Keep only the most recently updated passengers
        int rowsToBeDeleted = PASSENGER_SAVE_LIMIT;
        int entryCount = getEntryCount();
        if (entryCount > rowsToBeDeleted) {
            // Example: with 9 rows and a limit of 6, rowsToBeDeleted becomes 3 and the three rows
            // with the smallest updatedAt are deleted.
            rowsToBeDeleted = entryCount - PASSENGER_SAVE_LIMIT;
            String selectQuery = "select " + "_id" + " from " + TABLE_NAME + " ORDER BY " + "updatedAt" + " ASC" + " LIMIT " + rowsToBeDeleted;
            db.execSQL("delete from " + TABLE_NAME + " where " + "_id" + " IN ( " + selectQuery + " )");
        }
    }

    /**
     * Deletes every row with that exact name through a subquery of their _id values; a name with
     * no row deletes nothing.
     */
    public void deletePassenger(String passengerName) {
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        String selectQuery = "select " + "_id" + " from " + TABLE_NAME + " where " + PassengerDbHelper.PASSENGER_NAME + " = ?";
        db.execSQL("delete from " + TABLE_NAME + " where " + "_id" + " IN ( " + selectQuery + " )", new Object[]{String.valueOf(passengerName)});
    }

    /**
     * Counts rows by reading the name column of every row and taking the cursor size; an empty
     * table gives 0.
     */
    public int getEntryCount() {
        SQLiteDatabase db = CoreLib.getDbHelper().getReadableDatabase();
        Cursor query = db.query(TABLE_NAME, new String[]{PASSENGER_NAME}, null, null, null, null, null);
        if (query != null) {
            query.moveToFirst();
            int count = query.getCount();
            query.close();
            return count;
        } else {
            return 0;
        }
    }


    /**
     * Builds the DDL for the passenger table: an autoincrement _id, age as INTEGER, the other
     * details as TEXT, createdAt defaulting to the insert time and updatedAt as an INTEGER in
     * epoch milliseconds, which the trim orders by.
     */
    public static final String getCreateTableQuery() {
        StringBuffer bff = new StringBuffer();
        bff.append("CREATE TABLE IF NOT EXISTS ");
        bff.append(TABLE_NAME);
        bff.append("( ");
        bff.append("_id");
        bff.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        bff.append(PASSENGER_NAME);
        bff.append(" TEXT,");
        bff.append(PASSENGER_AGE);
        bff.append(" INTEGER,");
        bff.append(PASSENGER_GENDER);
        bff.append(" TEXT,");
        bff.append(NAME_GENDER);
        bff.append(" TEXT,");
        bff.append("createdAt");
        bff.append(" DATETIME DEFAULT CURRENT_TIMESTAMP, ");
        bff.append("updatedAt");
        bff.append(" INTEGER");
        bff.append(")");

        return bff.toString();
    }
}
