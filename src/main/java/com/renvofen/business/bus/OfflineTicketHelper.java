/*
 * Stores bus booking tickets in the SQLite table TICKET_TABLE, with one text column per booking
 * detail plus createdAt and updatedAt. saveAll bulk inserts bookings in one transaction and binds
 * SQL NULL for missing text. updateTable replaces the row for a single ticket number, then trims
 * the table to the TICKET_SAVE_LIMIT rows with the newest updatedAt. updateStoredTicket rewrites
 * the pickup, seat and coin columns of an existing row, deleteJourneyExpired removes rows by PNR,
 * and getEntryCount supplies the row count the trim step relies on. deleteAll and deleteAll(List)
 * do nothing.
 */
package com.renvofen.business.bus;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.orm.ICoreObject;

import java.util.Iterator;
import java.util.List;

public class OfflineTicketHelper implements ICoreObject<BusBookingVO> {
    public static final String TABLE_NAME = "TICKET_TABLE";
    public static final String TICKET_NUMBER = "TICKET_NUMBER";
    public static final String PNR_NUMBER = "PNR_NUMBER";
    public static final String ARRIVAL_TIME = "ARRIVAL_TIME";
    public static final String TOTAL_AMOUNT = "TOTAL_AMOUNT";
    public static final String OPERATOR_NAME = "OPERATOR_NAME";
    public static final String PDF_URL = "PDF_URL";
    public static final String FROM_LOCATION = "FROM_LOCATION";
    public static final String BOARDING_POINT = "BOARDING_POINT";
    public static final String TO_LOCATION = "TO_LOCATION";
    public static final String PICKUP_TIME = "PICKUP_TIME";
    public static final String BUS_TYPE = "BUS_TYPE";
    public static final String PICKUP_MAN_CONTACT = "PICKUP_MAN_CONTACT";
    public static final String SEAT_NUMBER = "SEAT_NUMBER";
    public static final String PICKUP_MAN_NAME = "PICKUP_MAN_NAME";
    public static final String BUS_NUMBER = "BUS_NUMBER";
    public static final String PASSENGER_LIST = "PASSENGER_LIST";
    public static final String DATE_FIRST = "DATE_FIRST";
    public static final String BOARDNG_TIME = "BOARDING_TIME";
    public static final String EMAIL_ID = "EMAIL_ID";
    public static final String TYSURE = "TYSURE";
    public static final String EARN_COINS = "EARN_COINS";
    public static final String REDEEM_COINS = "REDEEM_COINS";
    /**
     * Maximum number of rows updateTable leaves in the table; rows past it with the oldest
     * updatedAt are deleted. saveAll does not apply this limit.
     */
    public static final int TICKET_SAVE_LIMIT = 5;




    /**
     * {@inheritDoc}
     *
     * @see com.renvofen.tycorelib.orm.ICoreObject#saveAll(java.util.List)
     */
    @Override
    public void saveAll(List<BusBookingVO> busBookingVOs) throws Exception {
        // Get the underlying database for writing
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        // One transaction covers all inserts. The batch is committed together, or rolled back
        // together by endTransaction in the finally block if any insert throws.
        db.beginTransaction();

        // The 23 placeholders match the 23 listed columns in order, and _id and createdAt are left
        // to their table defaults. Adding a column means changing the column list, the placeholder
        // count and the bind indexes together.
        SQLiteStatement stmt = db.compileStatement("INSERT INTO  "
                + TABLE_NAME
                + " (" + TICKET_NUMBER
                + ", " + PNR_NUMBER
                + ", " + FROM_LOCATION
                + ", " + TO_LOCATION
                + ", " + OPERATOR_NAME
                + ", " + BUS_TYPE
                + ", " + SEAT_NUMBER
                + ", " + TOTAL_AMOUNT
                + ", " + DATE_FIRST
                + ", " + EMAIL_ID
                + ", " + BOARDNG_TIME
                + ", " + PASSENGER_LIST
                + ", " + BOARDING_POINT
                + ", " + ARRIVAL_TIME
                + ", " + PICKUP_MAN_NAME
                + ", " + PICKUP_TIME
                + ", " + BUS_NUMBER
                + ", " + PICKUP_MAN_CONTACT
                + ", " + PDF_URL
                + ", " + TYSURE
                + ", " + EARN_COINS
                + ", " + REDEEM_COINS
                + ", " + "updatedAt" + " ) "
                + " VALUES (?,"
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + "?)");

        try {
            Iterator<BusBookingVO> iterator = busBookingVOs.iterator();
            while (iterator.hasNext()) {
                // Bindings are cleared for each booking so no value from the previous row stays in
                // a parameter.
                stmt.clearBindings();
                BusBookingVO busBookingVO = iterator.next();
                bindStringOrNull(stmt, 1, busBookingVO.getmTicketNo());
                bindStringOrNull(stmt, 2, busBookingVO.getmPnrNo());
                bindStringOrNull(stmt, 3, busBookingVO.getmFromCity());
                bindStringOrNull(stmt, 4, busBookingVO.getmToCity());
                bindStringOrNull(stmt, 5, busBookingVO.getmCompanyName());
                bindStringOrNull(stmt, 6, busBookingVO.getmBusType());
                bindStringOrNull(stmt, 7, busBookingVO.getmSeats());
                // The bind index, not the constant name, decides the target column. Index 8 puts
                // the total fare into TOTAL_AMOUNT, and index 13 puts the pickup location into
                // BOARDING_POINT.
                bindStringOrNull(stmt, 8, busBookingVO.getGdsTotalFare());
                bindStringOrNull(stmt, 9, busBookingVO.getmDateFirst());
                bindStringOrNull(stmt, 10, busBookingVO.getEmail());
                bindStringOrNull(stmt, 11, busBookingVO.getBoardingTime());
                bindStringOrNull(stmt, 12, busBookingVO.getPassengerListString());
                bindStringOrNull(stmt, 13, busBookingVO.getPickupLocation());
                bindStringOrNull(stmt, 14, busBookingVO.getmArrivalTime());
                bindStringOrNull(stmt, 15, busBookingVO.getPickupManName());
                bindStringOrNull(stmt, 16, busBookingVO.getPickupTime());
                bindStringOrNull(stmt, 17, busBookingVO.getBusNumber());
                bindStringOrNull(stmt, 18, busBookingVO.getPickupManContact());
                bindStringOrNull(stmt, 19, busBookingVO.getPdfLink());
                // Concatenating with an empty string turns whatever these getters return into
                // text. These three columns are therefore always bound, and a null result is
                // stored as the text null.
                stmt.bindString(20, "" + busBookingVO.getmTySure());
                stmt.bindString(21, "" + busBookingVO.getmEarnCoins());
                stmt.bindString(22, "" + busBookingVO.getmRedeemCoins());
                // updatedAt is in epoch milliseconds. updateTable's trim orders rows by it, so
                // rows saved here count as the newest at the time of saving.
                stmt.bindLong(23, System.currentTimeMillis());
                stmt.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            stmt.close();
            db.endTransaction();
        }
    }

    /**
     * Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value, so
     * null is bound as SQL NULL instead.
     */
    private static void bindStringOrNull(SQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see ICoreObject#deleteAll(java.util.List)
     */
    @Override
    public void deleteAll(List<BusBookingVO> BusBookingVOs) {

    }


    /**
     * {@inheritDoc}
     *
     * @see ICoreObject#deleteAll()
     */
    @Override
    public void deleteAll() throws Exception {
    }


    /**
     * Replaces the stored row for one ticket. It deletes any row with the same ticket number,
     * inserts a fresh row stamped with the current time, then trims the table to TICKET_SAVE_LIMIT
     * rows. Unlike saveAll, it binds the boarding time in its date format and builds the boarding
     * point from the pickup details.
     */
    public void updateTable(BusBookingVO busBookingVOs) throws Exception {
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            SQLiteStatement stmt = db.compileStatement("INSERT  INTO  "
                    + TABLE_NAME
                    + " (" + TICKET_NUMBER
                    + ", " + PNR_NUMBER
                    + ", " + FROM_LOCATION
                    + ", " + TO_LOCATION
                    + ", " + OPERATOR_NAME
                    + ", " + BUS_TYPE
                    + ", " + SEAT_NUMBER
                    + ", " + TOTAL_AMOUNT
                    + ", " + DATE_FIRST
                    + ", " + EMAIL_ID
                    + ", " + BOARDNG_TIME
                    + ", " + PASSENGER_LIST
                    + ", " + BOARDING_POINT
                    + ", " + ARRIVAL_TIME
                    + ", " + PICKUP_MAN_NAME
                    + ", " + PICKUP_TIME
                    + ", " + BUS_NUMBER
                    + ", " + PICKUP_MAN_CONTACT
                    + ", " + PDF_URL
                    + ", " + TYSURE
                    + ", " + EARN_COINS
                    + ", " + REDEEM_COINS
                    + ", " + "updatedAt" + " ) "
                    + " VALUES (?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?)");
            // The boarding point is stored as pickup name, a comma, then address, the same shape
            // updateStoredTicket writes. It is built before the delete, so a failing pickup lookup
            // throws before any row is touched.
            String boardingPoint = busBookingVOs.getmPickupDetails().getmPickupName() + "," + busBookingVOs.getmPickupDetails().getmAddress();
            // Deleting by ticket number first keeps one row per ticket. The new insert gets a
            // fresh updatedAt, so a re-saved ticket becomes the newest row and survives the trim.
            db.execSQL("delete from " + TABLE_NAME + " where " + TICKET_NUMBER + " = ? ", new Object[]{"" + busBookingVOs.getmTicketNo()});
            stmt.clearBindings();
            // Each value is concatenated with an empty string, so a null getter result is stored
            // as the text null rather than SQL NULL, unlike in saveAll.
            stmt.bindString(1, "" + busBookingVOs.getmTicketNo());
            stmt.bindString(2, "" + busBookingVOs.getmPnrNo());
            stmt.bindString(3, "" + busBookingVOs.getmFromCity());
            stmt.bindString(4, "" + busBookingVOs.getmToCity());
            stmt.bindString(5, "" + busBookingVOs.getmCompanyName());
            stmt.bindString(6, "" + busBookingVOs.getmBusType());
            stmt.bindString(7, "" + busBookingVOs.getmSeats());
            stmt.bindString(8, "" + busBookingVOs.getGdsTotalFare());
            stmt.bindString(9, "" + busBookingVOs.getmDateFirst());
            stmt.bindString(10, "" + busBookingVOs.getEmail());
            stmt.bindString(11, "" + busBookingVOs.getmBoardingTimeDateFormat());
            stmt.bindString(12, "" + busBookingVOs.getPassengerListString());
            stmt.bindString(13, "" + boardingPoint);
            stmt.bindString(14, "" + busBookingVOs.getmArrivalTime());
            stmt.bindString(15, "" + busBookingVOs.getPickupManName());
            stmt.bindString(16, "" + busBookingVOs.getPickupTime());
            stmt.bindString(17, "" + busBookingVOs.getBusNumber());
            stmt.bindString(18, "" + busBookingVOs.getPickupManContact());
            stmt.bindString(19, "" + busBookingVOs.getPdfLink());
            stmt.bindString(20, "" + busBookingVOs.getmTySure());
            stmt.bindString(21, "" + busBookingVOs.getmEarnCoins());
            stmt.bindString(22, "" + busBookingVOs.getmRedeemCoins());
            stmt.bindLong(23, System.currentTimeMillis());
            stmt.executeInsert();
            stmt.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is only logged and the transaction is not marked successful. The
            // delete and insert are rolled back together, and the method still goes on to the trim
            // below.
            Log.e("Error", e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }
        // Keep only the most recently updated tickets
        int rowsToBeDeleted = OfflineTicketHelper.TICKET_SAVE_LIMIT;
        // The count is read after the transaction ends, so it includes the row just inserted.
        int entryCount = getEntryCount();
        if (entryCount > rowsToBeDeleted) {
            // Example: with 8 rows and a limit of 5, rowsToBeDeleted becomes 3 and the subquery
            // selects the three _id values with the smallest updatedAt.
            rowsToBeDeleted = entryCount - OfflineTicketHelper.TICKET_SAVE_LIMIT;
            String selectQuery = "select " + "_id" + " from " + TABLE_NAME + " ORDER BY " + "updatedAt" + " ASC" + " LIMIT " + rowsToBeDeleted;
            // SQLite does not define an order among rows that share an updatedAt value, so which
            // of those rows is deleted is not fixed.
            db.execSQL("delete from " + TABLE_NAME + " where " + "_id" + " IN ( " + selectQuery + " )");
        }
    }

    /**
     * Removes every row whose PNR matches. String.valueOf turns a null argument into the text
     * null, which matches rows where updateTable stored a null PNR as that text.
     */
    public void deleteJourneyExpired(String pnrNo) {
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        db.beginTransaction();
        db.execSQL("delete from " + TABLE_NAME + " where " + PNR_NUMBER + " = ? ", new Object[]{String.valueOf(pnrNo)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Counts rows by reading the ticket number column of every row and taking the cursor size; an
     * empty table gives 0. updateTable uses this count to decide how many rows to trim.
     */
    public int getEntryCount() {
        SQLiteDatabase db = CoreLib.getDbHelper().getReadableDatabase();
        Cursor query = db.query(TABLE_NAME, new String[]{TICKET_NUMBER}, null, null, null, null, null);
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
     * Updates the existing row for the ticket number and inserts nothing;
     * with no match no row changes.
     */
    public void updateStoredTicket(BusBookingVO busVO) {
        SQLiteDatabase db = CoreLib.getDbHelper().getWritableDatabase();
        db.beginTransaction();

        // Only these eight columns are written. Ticket, PNR, cities, amount, PDF link and
        // updatedAt keep their stored values, so this update does not change the trim order.
        ContentValues vo = new ContentValues();
        vo.put(BUS_NUMBER, busVO.getBusNumber());
        vo.put(PICKUP_MAN_NAME, busVO.getPickupManName());
        vo.put(PICKUP_MAN_CONTACT, busVO.getPickupManContact());
        vo.put(SEAT_NUMBER, busVO.getmSeats());
        vo.put(BOARDING_POINT, busVO.getmPickupDetails().getmPickupName() + "," + busVO.getmPickupDetails().getmAddress());
        vo.put(PICKUP_TIME, busVO.getPickupTime());
        vo.put(EARN_COINS, busVO.getmEarnCoins());
        vo.put(REDEEM_COINS, busVO.getmRedeemCoins());
        // String.valueOf gives the same text that the empty-string concatenation in updateTable
        // wrote, so the match lines up with rows stored there.
        db.update(TABLE_NAME, vo, TICKET_NUMBER + "=?", new String[]{String.valueOf(busVO.getmTicketNo())});
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Builds the DDL for the ticket table: an autoincrement _id, every booking column as TEXT,
     * createdAt defaulting to the insert timestamp and updatedAt as an INTEGER holding epoch
     * milliseconds. Column order here differs from the insert statements, which does not matter
     * because the inserts name their columns.
     */
    public static final String getCreateTableQuery() {
        StringBuffer bff = new StringBuffer();
        bff.append("CREATE TABLE IF NOT EXISTS ");
        bff.append(TABLE_NAME);
        bff.append("( ");
        bff.append("_id");
        bff.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        bff.append(TICKET_NUMBER);
        bff.append(" TEXT,");
        bff.append(PNR_NUMBER);
        bff.append(" TEXT,");
        bff.append(FROM_LOCATION);
        bff.append(" TEXT,");
        bff.append(TO_LOCATION);
        bff.append(" TEXT,");
        bff.append(OPERATOR_NAME);
        bff.append(" TEXT,");
        bff.append(BUS_TYPE);
        bff.append(" TEXT,");
        bff.append(SEAT_NUMBER);
        bff.append(" TEXT,");
        bff.append(TOTAL_AMOUNT);
        bff.append(" TEXT,");
        bff.append(DATE_FIRST);
        bff.append(" TEXT,");
        bff.append(EMAIL_ID);
        bff.append(" TEXT,");
        bff.append(BOARDNG_TIME);
        bff.append(" TEXT,");
        bff.append(PASSENGER_LIST);
        bff.append(" TEXT,");
        bff.append(BOARDING_POINT);
        bff.append(" TEXT,");
        bff.append(ARRIVAL_TIME);
        bff.append(" TEXT,");
        bff.append(PICKUP_MAN_NAME);
        bff.append(" TEXT,");
        bff.append(BUS_NUMBER);
        bff.append(" TEXT,");
        bff.append(PICKUP_MAN_CONTACT);
        bff.append(" TEXT,");
        bff.append(PDF_URL);
        bff.append(" TEXT,");
        bff.append(PICKUP_TIME);
        bff.append(" TEXT,");
        bff.append(TYSURE);
        bff.append(" TEXT,");
        bff.append(EARN_COINS);
        bff.append(" TEXT,");
        bff.append(REDEEM_COINS);
        bff.append(" TEXT,");
        bff.append("createdAt");
        bff.append(" DATETIME DEFAULT CURRENT_TIMESTAMP, ");
        bff.append("updatedAt");
        bff.append(" INTEGER");
        bff.append(")");

        return bff.toString();
    }
}
