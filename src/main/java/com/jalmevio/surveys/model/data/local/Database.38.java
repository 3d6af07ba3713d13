package com.jalmevio.surveys.model.data.local;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {

    public interface SaveSurveyOnDemandListener {
        void onStart(final int queueSize);

        void onError(final Throwable error);

        void onProgress(final double progress, final double percentageProgress, final int currentSurveyIndex);

        void onCompleting(final int queueSize);

        void onComplete(final int queueSize);
    }

    private class DbHandler extends SQLiteOpenHelper {

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("Surveys DB Update", "Database Update Required");
            Log.d("Surveys DB Update", "Database old Version : " + oldVersion);
            Log.d("Surveys DB Update", "Database new Version : " + newVersion);

            // Cases fall through so every migration after the old version runs in order.
            switch (oldVersion) {
                // Every old version from 1 to 40 enters at the same point, so a database at
                // version 40 runs the same steps as one at version 1.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                    // This block runs migrations 1–27, 30, 31 and 35 in that order, with no step
                    // for 28, 29, 32–34 or 36–40.
                    runUpdateOnDatabaseVersion1(db);
                    runUpdateOnDatabaseVersion2(db);
                    runUpdateOnDatabaseVersion3(db);
                    runUpdateOnDatabaseVersion4(db);
                    runUpdateOnDatabaseVersion5(db);
                    runUpdateOnDatabaseVersion6(db);
                    runUpdateOnDatabaseVersion7(db);
                    runUpdateOnDatabaseVersion8(db);
                    runUpdateOnDatabaseVersion9(db);
                    runUpdateOnDatabaseVersion10(db);
                    runUpdateOnDatabaseVersion11(db);
                    runUpdateOnDatabaseVersion12(db);
                    runUpdateOnDatabaseVersion13(db);
                    runUpdateOnDatabaseVersion14(db);
                    runUpdateOnDatabaseVersion15(db);
                    runUpdateOnDatabaseVersion16(db);
                    runUpdateOnDatabaseVersion17(db);
                    runUpdateOnDatabaseVersion18(db);
                    runUpdateOnDatabaseVersion19(db);
                    runUpdateOnDatabaseVersion20(db);
                    runUpdateOnDatabaseVersion21(db);
                    runUpdateOnDatabaseVersion22(db);
                    runUpdateOnDatabaseVersion23(db);
                    runUpdateOnDatabaseVersion24(db);
                    runUpdateOnDatabaseVersion25(db);
                    runUpdateOnDatabaseVersion26(db);
                    runUpdateOnDatabaseVersion27(db);
                    runUpdateOnDatabaseVersion30(db);
                    runUpdateOnDatabaseVersion31(db);
                    runUpdateOnDatabaseVersion35(db);
                // From 41 on, each case holds one migration, so an old version of 48 runs the
                // steps for 48 through 54, seven in all.
                case 41:
                    runUpdateOnDatabaseVersion41(db);
                case 44:
                    runUpdateOnDatabaseVersion44(db);
                case 45:
                    runUpdateOnDatabaseVersion45(db);
                case 46:
                    runUpdateOnDatabaseVersion46(db);
                case 47:
                    runUpdateOnDatabaseVersion47(db);
                case 48:
                    runUpdateOnDatabaseVersion48(db);
                case 49:
                    runUpdateOnDatabaseVersion49(db);
                case 50:
                    runUpdateOnDatabaseVersion50(db);
                case 51:
                    runUpdateOnDatabaseVersion51(db);
                case 52:
                    runUpdateOnDatabaseVersion52(db);
                case 53:
                    runUpdateOnDatabaseVersion53(db);
                case 54:
                    runUpdateOnDatabaseVersion54(db);
                    // This is the only break, so every case above falls through to here; a step
                    // for a newer version has to sit in a case placed before it.
                    break;
                // Old versions 42, 43 and anything above 54 match no case and run no migration.
                default:
                    break;
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Throwing aborts the open, so callers get an exception instead of a database whose
            // schema is newer than this code expects.
            throw new SQLiteException("Can't downgrade database from version "
                    + oldVersion + " to " + newVersion);
        }
    }
}
