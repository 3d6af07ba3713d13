/*
 * Opens JalmevioDatabase as the app does, then reads the resulting jalmevio_db file directly with
 * SQLiteDatabase to check the stored version and columns. One test starts from no file, and the
 * other from a hand-built version 53 file that must be upgraded with its rows kept. openDb keeps
 * the instance so that tearDown closes it even when an assertion fails.
 */
package com.jalmevio.surveys.model.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.jalmevio.surveys.api.JalmevioDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The data layer on Robolectric's real SQLite, called as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Context context;
    private JalmevioDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (db != null) db.close();
    }

    /**
     * The tests inspect the file only after open(), because the assertions depend on the schema
     * having been created or upgraded by then.
     */
    private JalmevioDatabase openDb() {
        db = new JalmevioDatabase(context);
        db.open();
        return db;
    }

    private static List<String> columns(SQLiteDatabase sql, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = sql.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    @Test
    public void newDatabaseIsCreatedAtTheCurrentVersion() {
        assertTrue(openDb().isOpen());
        // A separate read-only connection shows the user_version and schema actually written to
        // disk, independent of the app's instance.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(context.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(55, sql.getVersion());
        assertTrue(columns(sql, "responses").contains("flagged_response"));
        assertTrue(columns(sql, "region").contains("district_id"));
        sql.close();
    }

    @Test
    public void olderDatabaseIsUpgradedThroughTheVersionSteps() {
        // A version 53 file with the tables that steps 53 and 54 alter, and one row in each.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jalmevio_db"), null);
        old.execSQL("CREATE TABLE organisations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER, name TEXT)");
        old.execSQL("CREATE TABLE reference_survey_list (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, survey_id INTEGER)");
        old.execSQL("CREATE TABLE responses (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, response_value TEXT)");
        old.execSQL("CREATE TABLE respondents (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, survey_id INTEGER)");
        old.execSQL("INSERT INTO organisations (server_id, name) VALUES (7, 'Coop')");
        old.execSQL("INSERT INTO responses (response_value) VALUES ('kept')");
        // setVersion writes SQLite's user_version. With 53 stored here and 55 expected afterwards,
        // opening must apply the steps in between.
        old.setVersion(53);
        // Closed so that during openDb only the app's own connection touches the file.
        old.close();

        openDb();

        SQLiteDatabase sql = SQLiteDatabase.openDatabase(context.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(55, sql.getVersion());
        // Columns are added to an existing table, and region is a table the old file did not have
        // at all.
        assertTrue(columns(sql, "organisations").containsAll(List.of("region_id", "sent_status", "district_id")));
        assertTrue(columns(sql, "reference_survey_list").contains("truncate_question_ids"));
        assertTrue(columns(sql, "region").contains("region_name"));
        assertTrue(columns(sql, "respondents").contains("description"));
        // The row written before the upgrade must survive, with the new columns filled by their
        // defaults: 1 for attended_to and 0 for flagged_response.
        try (Cursor c = sql.rawQuery("SELECT response_value, attended_to, flagged_response FROM responses", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("kept", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(0, c.getInt(2));
        }
        // The organisation row, found by its server_id 7, must read sent_status 1 and
        // respondent_id_context 2 after the upgrade.
        try (Cursor c = sql.rawQuery("SELECT sent_status, respondent_id_context FROM organisations WHERE server_id = 7", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(2, c.getInt(1));
        }
        sql.close();
    }
}
