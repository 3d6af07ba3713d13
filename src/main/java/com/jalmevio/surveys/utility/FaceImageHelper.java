package com.jalmevio.surveys.utility;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads photos for the face check at a size the Face service accepts.
 */
public class FaceImageHelper {

    /** Longest side of a bitmap sent for face detection. */
    private static final int IMAGE_MAX_SIDE_LENGTH = 1280;

    /**
     * Decodes the image behind the URI, sampled down by powers of two until its longest side is
     * at most IMAGE_MAX_SIDE_LENGTH. Null when it cannot be read.
     */
    public static Bitmap loadSizeLimitedBitmapFromUri(Uri imageUri, ContentResolver contentResolver) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = contentResolver.openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int longest = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longest / sampleSize > IMAGE_MAX_SIDE_LENGTH) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = contentResolver.openInputStream(imageUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            return null;
        }
    }
}
