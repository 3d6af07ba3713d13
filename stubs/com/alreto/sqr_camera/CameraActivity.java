// Stand-in for the square camera screen of the camera library (a camera device, not rebuilt): no
// picture can be taken here, so on opening it writes a plain picture instead, one solid colour, a
// square as wide as the screen, as a JPEG. It goes to the MediaStore.EXTRA_OUTPUT uri when the
// starter names one (the host, StartApp and the tests, registers this screen for
// ACTION_IMAGE_CAPTURE, so it stands in for the device's camera app too), else to a new file in
// the cache. The picture's uri goes to the callback registered with init and back as the
// RESULT_OK result's data; a picture that cannot be written reports a cancel and RESULT_CANCELED.
package com.alreto.sqr_camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    private static int requestCode;
    private static SquareCameraCallback callback;

    /**
     * Registers who gets the result of the next camera start and for which request code; the kind
     * of document matters only to a real camera.
     */
    public static void init(int requestCode, SquareCameraCallback callback, int documentType) {
        CameraActivity.requestCode = requestCode;
        CameraActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SquareCameraCallback target = callback;
        callback = null;
        Uri picture = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            if (picture == null) picture = Uri.fromFile(File.createTempFile("square", ".jpg", getCacheDir()));
            int side = getResources().getDisplayMetrics().widthPixels;
            Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            try (OutputStream out = getContentResolver().openOutputStream(picture)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Not written: " + picture);
            }
        } catch (IOException e) {
            if (target != null)
                target.onCancel(requestCode);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (target != null)
            target.onPictureTaken(requestCode, picture);
        setResult(RESULT_OK, new Intent().setData(picture));
        finish();
    }
}
