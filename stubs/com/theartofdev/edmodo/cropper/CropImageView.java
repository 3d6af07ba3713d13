// Stand-in for com.theartofdev.edmodo.cropper.CropImageView: a platform ImageView that loads an
// image URI off the main thread and hands back its image scaled to fit the requested size. There is
// no crop window to drag here: the crop is always the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private static final int MAX_SIDE = 2048;

    public CropImageView(Context context) { super(context); }

    public CropImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, o);
                }
                o.inSampleSize = 1;
                while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) o.inSampleSize *= 2;
                o.inJustDecodeBounds = false;
                Bitmap bitmap;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, o);
                }
                if (bitmap != null) post(() -> setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.e("CropImageView", "Cannot load " + uri, e);
            }
        }, "CropImageView").start();
    }

    /** The shown image, scaled down (aspect kept) to fit inside reqWidth x reqHeight; null if none. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) return null;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        float scale = Math.min(1f, Math.min(reqWidth / (float) b.getWidth(), reqHeight / (float) b.getHeight()));
        if (scale >= 1f) return b.copy(Bitmap.Config.ARGB_8888, false);
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
                Math.max(1, Math.round(b.getHeight() * scale)), true);
    }
}
