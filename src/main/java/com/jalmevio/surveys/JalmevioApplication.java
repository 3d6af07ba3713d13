package com.jalmevio.surveys;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmevio.surveys.di.AppComponent;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.utility.APIUtility;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The application object named in the manifest. onCreate sets StaticVariables.mContext, which
 * ApplicationModule hands to the whole Dagger graph, and builds the component.
 *
 * It also holds the image helpers of the screens. Answer images live in JALMEVIO/Images and
 * reference images downloaded from the server in JALMEVIO/reference_Images, both on external
 * storage; a value is a bare file name in one of those folders, or an absolute path. Many callers
 * make a plain "new JalmevioApplication()", which has no base context, so the helpers read the
 * application context from StaticVariables.mContext, never from this object.
 */
public class JalmevioApplication extends Application {

    private static final String TAG = "Survey Images";
    private static final String IMAGES_FOLDER = "/JALMEVIO/Images/";
    private static final String REFERENCE_IMAGES_FOLDER = "/JALMEVIO/reference_Images/";
    private static final String TEMP_FOLDER = "/TempFolder/";
    /** Longest side of a stored answer image after compression. */
    private static final int MAX_STORED_SIDE = 1280;
    /** Longest side used to show an image when the view has not been measured yet. */
    private static final int DEFAULT_DISPLAY_SIDE = 512;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        StaticVariables.mContext = getApplicationContext();
        APIUtility.refresh(this);
        appComponent = DaggerAppComponent.create();
    }

    /**
     * Shows an answer image (JALMEVIO/Images), scaled down to the view. A photo answer stored as a
     * JSON array of file names shows its first.
     */
    public void setImageWithPicasso(String imageName, ImageView imageView) {
        showImage(resolve(IMAGES_FOLDER, firstImageName(imageName)), imageView, true);
    }

    /**
     * The first file name of a photo answer stored as a JSON array; any other name as it is.
     */
    public static String firstImageName(String imageName) {
        if (imageName != null && imageName.startsWith("[")) {
            try {
                return new JSONArray(imageName).getString(0);
            } catch (JSONException e) {
                StaticVariables.saveErrorLogs(e);
            }
        }
        return imageName;
    }

    /**
     * Shows a downloaded reference image (JALMEVIO/reference_Images), scaled down to the view.
     */
    public void setLocalImageWithPicasso(String imageName, ImageView imageView) {
        showImage(resolve(REFERENCE_IMAGES_FOLDER, imageName), imageView, true);
    }

    /**
     * Shows a downloaded reference image at its full size.
     */
    public void setLocalImageWithPicassoNoResize(String imageName, ImageView imageView) {
        showImage(resolve(REFERENCE_IMAGES_FOLDER, imageName), imageView, false);
    }

    /**
     * Writes the image at imagePath, scaled to at most MAX_STORED_SIDE and turned upright from its
     * EXIF orientation, as a JPEG named newFileName in JALMEVIO/Images, and shows it in imageView
     * when one is given. Request code 1 is a camera capture: its temporary source file is deleted
     * once copied. Returns the written file, or null if it could not be written.
     */
    public File compressAndDisplayImage(int requestCode, String imagePath, String newFileName, ImageView imageView) {
        File target = new File(Environment.getExternalStorageDirectory() + IMAGES_FOLDER + newFileName);
        try {
            Bitmap bitmap = decodeScaled(imagePath, MAX_STORED_SIDE);
            if (bitmap == null) {
                return null;
            }
            bitmap = rotateUpright(bitmap, imagePath);
            writeJpeg(bitmap, target, 80);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            File source = new File(imagePath);
            if (requestCode == 1 && !source.getAbsolutePath().equals(target.getAbsolutePath())) {
                source.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "compressAndDisplayImage", e);
            StaticVariables.saveErrorLogs(e);
            return null;
        }
        return target;
    }

    /**
     * For a row whose new image could not be written: the row keeps its earlier image while the
     * file named in nameView is in JALMEVIO/Images, and is cleared otherwise.
     */
    public void clearImageIfNotStored(ImageView imageView, TextView nameView) {
        if (!new File(Environment.getExternalStorageDirectory() + IMAGES_FOLDER + nameView.getText()).isFile()) {
            imageView.setImageDrawable(null);
            nameView.setText("");
        }
    }

    /**
     * Writes the bitmap as it is, full size and unrotated, as a JPEG named newFileName in
     * JALMEVIO/Images.
     */
    public void copyImageNoRotationHD(Bitmap bitmap, String newFileName) {
        try {
            writeJpeg(bitmap, new File(Environment.getExternalStorageDirectory() + IMAGES_FOLDER + newFileName), 100);
        } catch (Exception e) {
            Log.e(TAG, "copyImageNoRotationHD", e);
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Saves the bitmap as a new JPEG in the TempFolder on external storage and returns its file
     * URI, or null if it could not be written.
     */
    public Uri getUriFromBitmap(Context context, Bitmap bitmap) {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + TEMP_FOLDER
                    + UUID.randomUUID().toString().replace("-", "") + ".jpg");
            writeJpeg(bitmap, file, 100);
            return Uri.fromFile(file);
        } catch (Exception e) {
            Log.e(TAG, "getUriFromBitmap", e);
            StaticVariables.saveErrorLogs(e);
            return null;
        }
    }

    /**
     * The file path behind a URI: the path of a file URI, or the MediaStore data column of a
     * content URI (its path when the provider has no such column).
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getRealPathFromURI", e);
        }
        return uri.getPath();
    }

    /**
     * Hands every file of JALMEVIO/Images to the media scanner, so the gallery lists new and
     * changed answer images.
     */
    public void refreshGallery() {
        File[] files = new File(Environment.getExternalStorageDirectory() + IMAGES_FOLDER).listFiles();
        if (files == null || files.length == 0 || StaticVariables.mContext == null) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(StaticVariables.mContext, paths, null, null);
    }

    private static File resolve(String folder, String imageName) {
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        File file = new File(imageName);
        return file.isAbsolute() && file.exists() ? file : new File(Environment.getExternalStorageDirectory() + folder + imageName);
    }

    private static void showImage(File file, ImageView imageView, boolean resize) {
        if (file == null || imageView == null || !file.exists()) {
            return;
        }
        int side = Math.max(imageView.getWidth(), imageView.getHeight());
        Bitmap bitmap = resize
                ? decodeScaled(file.getPath(), side > 0 ? side : DEFAULT_DISPLAY_SIDE)
                : BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** Decodes the file with the largest power-of-two sample size that keeps both sides >= maxSide. */
    private static Bitmap decodeScaled(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= maxSide && bounds.outHeight / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap rotateUpright(Bitmap bitmap, String path) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return bitmap;
            }
        } catch (Exception e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void writeJpeg(Bitmap bitmap, File target, int quality) throws Exception {
        File folder = target.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
