/*
 * Checks the application object that Robolectric builds from the manifest: it must be the instance
 * the module's static accessor hands out, the core library's database must already hold the three
 * named tables, and a session id must have been stored, all before any activity runs.
 */
package com.renvofen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvofen.tycorelib.CoreLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The application as Robolectric creates it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationCreatesItsTablesAndSession() {
        AppModule app = (AppModule) RuntimeEnvironment.getApplication();
        // assertSame compares identity, so a second application instance held by the accessor
        // would fail here even if it were equal.
        assertSame(app, AppModule.getmModule());

        SQLiteDatabase db = CoreLib.getDbHelper().getReadableDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master has one row per schema object; filtering on type 'table' leaves only
        // tables, and column 0 is the name. The try closes the cursor.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertTrue(tables.contains("BUS_CITY_TABLE"));
        assertTrue(tables.contains("BUS_PASSENGER_TABLE"));
        assertTrue(tables.contains("TICKET_TABLE"));

        // The empty default makes a missing key read as "", which the next assertion rejects.
        String session = AppLocalStore.getString(AppLocalStore.SESSION_ID, "");
        assertFalse(session.isEmpty());
    }
}
