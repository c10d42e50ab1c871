/*
 * Supplies the SQLite schema callbacks. Creation builds the city, passenger and offline ticket
 * tables from the create queries their helper classes provide.
 */
package com.renvofen.appobservers;

import android.database.sqlite.SQLiteDatabase;

import com.renvofen.business.bus.CityDBHelper;
import com.renvofen.business.bus.OfflineTicketHelper;
import com.renvofen.business.bus.PassengerDbHelper;
import com.renvofen.tycorelib.orm.IDBChanges;

public class DatabaseObserver implements IDBChanges {
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CityDBHelper.getCreateTableQuery());
        db.execSQL(PassengerDbHelper.getCreateTableQuery());
        db.execSQL(OfflineTicketHelper.getCreateTableQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than version 11 is rebuilt from scratch, dropping its stored rows;
        // from 11 on, upgrades change nothing. IF EXISTS keeps a table that is absent from failing
        // the drop.
        if (oldVersion < 11) {
            db.execSQL("DROP TABLE IF EXISTS BUS_CITY_TABLE");
            db.execSQL("DROP TABLE IF EXISTS BUS_PASSENGER_TABLE");
            db.execSQL("DROP TABLE IF EXISTS TICKET_TABLE");
            onCreate(db);
        }
    }

    /**
     * Downgrades leave the schema and data as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
