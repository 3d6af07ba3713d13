package com.dalvevio.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The fingerprint reader's local store of enrolled templates, keyed by the respondent id that an
 * enrollment returns. With no reader attached (see FingerprintReader) nothing is ever enrolled.
 */
public class FPDatabase {

    private static final String DATABASE_NAME = "fingerprints_db";
    private static final String TABLE = "fingerprints";

    private final Helper helper;
    private SQLiteDatabase database;

    public FPDatabase(Context context) {
        helper = new Helper(context);
    }

    public FPDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * The template enrolled under this respondent id, or null when there is none.
     */
    public FingerPrintRespondentResponse getFingerPrintRespondentResponse(String respondentId) {
        try (Cursor c = database.query(TABLE, new String[]{"fp_data"}, "respondent_id = ?",
                new String[]{respondentId}, null, null, null)) {
            return c.moveToFirst() ? new FingerPrintRespondentResponse(c.getBlob(0)) : null;
        }
    }

    /**
     * One enrolled template.
     */
    public static class FingerPrintRespondentResponse {
        private final byte[] fpData;

        public FingerPrintRespondentResponse(byte[] fpData) {
            this.fpData = fpData;
        }

        public byte[] getFpData() {
            return fpData;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (respondent_id TEXT PRIMARY KEY, fp_data BLOB NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
