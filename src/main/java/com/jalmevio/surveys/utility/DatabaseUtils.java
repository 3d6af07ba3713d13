/*
 * Copies the app's SQLite database file between internal storage and a backup folder on external
 * storage. exportDB and export write a backup into JALMEVIO/Backups, while importDB and restoreDb
 * copy a backup back over the live database, and each first checks that external storage is
 * usable. Paths are built from static package names, one of which the constructor can replace for
 * every instance. restoreDb uses a chunked copy that verifies the copied length.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class DatabaseUtils {

    /**
     * Static and mutable: the constructor overwrites it for all instances, but the File constants
     * below are computed once when the class loads, so only paths built at call time, as in
     * restoreDb, see the new value.
     */
    public static String PACKAGE_NAME = "com.jalmevio.surveys.dev";
    public static String PACKAGE_NAME_EDUCATION = "co.farmerline.education";

    protected static final File DATABASE_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Backups");
    protected static final File IMPORT_FILE = new File(DATABASE_DIRECTORY, "jalmevio_db");
    public static final String DATABASE_NAME = "jalmevio_db";
    /** The Constant ONE_KB. */
    public static final long ONE_KB = 1024;
    /** The Constant ONE_MB. */
    public static final long ONE_MB = ONE_KB * ONE_KB;
    /**
     * The Constant FILE_COPY_BUFFER_SIZE
     */
    private static final long FILE_COPY_BUFFER_SIZE = ONE_MB * 30;
    private static final File DATA_DIRECTORY_DATABASE = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/jalmevio_db");
    private static final File DATA_DIRECTORY_DATABASE_EDUCATION = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME_EDUCATION + "/databases/jalmevio_db");

    Context context;

    final String TAG = DatabaseUtils.class.getSimpleName();

    public DatabaseUtils(Context ctx, String pack) {

        this.context = ctx;

        //change package name
        if(pack != null){
            PACKAGE_NAME = pack;
        }

    }

    /***
     * Import the Database
     */
    public void importDB() {

        // Copies the backup over the live database with a single transferFrom. It runs only when
        // external storage is writable, and every exception is printed and swallowed, so the
        // caller cannot tell whether anything was copied.
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = context.getDatabasePath(DATABASE_NAME).getPath();
                String backupDBPath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Backups/" + DATABASE_NAME;
                File currentDB = new File(currentDBPath);
                File backupDB = new File(backupDBPath);

                FileChannel src = null;
                FileChannel dst = null;
                try {
                    src = new FileInputStream(backupDB).getChannel();
                    dst = new FileOutputStream(currentDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                } finally {
                    // Closes the channels again when the copy threw before the explicit closes
                    // ran.
                    IOUtils.closeQuietly(src, dst);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when external storage is not mounted, the backup is missing or the copy fails,
     * and true only after doCopyFile has checked the length.
     */
    public boolean restoreDb() {
        if (!SdIsPresent())
            return false;

        File file = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/jalmevio_db");//get the path to our current database

        File newFile = IMPORT_FILE;

        if (newFile.exists()) {
            try {
                // createNewFile returns false when the database file already exists; the result is
                // only logged, since doCopyFile overwrites the file either way.
                boolean isNewFileCreated = file.createNewFile();
                Log.d(TAG, "restoreDb: " + isNewFileCreated);
                doCopyFile(newFile, file, true);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Log.d(TAG, "File does not exist");
            return false;
        }
    }

    public boolean SdIsPresent() {


        // True only for the mounted read-write state; a read-only mount counts as absent.
        return android.os.Environment.getExternalStorageState().equals(

                android.os.Environment.MEDIA_MOUNTED);

    }

    /**
     * Backs up the database the Context resolves by name; a null filename keeps the default name
     * jalmevio_db, and any IOException yields false.
     */
    public boolean exportDB(String filename) {

        if (!SdIsPresent())
            return false;

        File val;
        if (filename == null)
            val = new File(DATABASE_DIRECTORY, DATABASE_NAME);//path of the backup file
        else
            val = new File(DATABASE_DIRECTORY, filename);//path of the backup file

        if (!DATABASE_DIRECTORY.exists()) {//check if our directory already exists
            // mkdirs also creates JALMEVIO if it is missing.
            DATABASE_DIRECTORY.mkdirs();//create our directory
        }


        try {
            val.createNewFile();
            FileUtils.copyFile(context.getDatabasePath(DATABASE_NAME), val);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }
    /**
     * Same steps as exportDB, but the source is the fixed path of the education package's
     * database, whatever database this app context uses.
     */
    public boolean export(String filename) {

        if (!SdIsPresent())
            return false;

        File val;
        if (filename == null)
            val = new File(DATABASE_DIRECTORY, DATABASE_NAME);//path of the backup file
        else
            val = new File(DATABASE_DIRECTORY, filename);//path of the backup file

        if (!DATABASE_DIRECTORY.exists()) {//check if our directory already exists
            DATABASE_DIRECTORY.mkdirs();//create our directory
        }


        try {
            val.createNewFile();
            FileUtils.copyFile(DATA_DIRECTORY_DATABASE_EDUCATION, val);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Internal copy file method.
     *
     * @param srcFile              the validated source file, must not be {@code null}
     * @param destFile             the validated destination file, must not be {@code null}
     * @param preserveFileDate     whether to preserve the file date
     * @throws IOException if an error occurs
     */
    private static void doCopyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input   = null;
        FileChannel output  = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            input  = fis.getChannel();
            output = fos.getChannel();
            long size = input.size();
            long pos = 0;
            long count = 0;
            // Copies in chunks of at most 30 MB (31,457,280 bytes): a 70 MB file goes over as 30,
            // 30 and 10 MB.
            while (pos < size) {
                count = size - pos > FILE_COPY_BUFFER_SIZE ? FILE_COPY_BUFFER_SIZE : size - pos;
                long transferred = output.transferFrom(input, pos, count);
                // A zero-byte transfer stops the loop so it cannot spin forever; the length check
                // below then reports the short copy.
                if (transferred == 0) {
                    break;
                }
                pos += transferred;
            }
        } finally {
            IOUtils.closeQuietly(output, fos, input, fis);
        }

        // Lengths are compared after the streams are closed, so a partial copy raises IOException
        // instead of passing silently.
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" +
                                          srcFile + "' to '" + destFile + "' Expected length: " + srcFile.length() + " Actual: " + destFile.length());
        }
        // restoreDb passes true, so the restored file takes the backup's modification time.
        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }

}
