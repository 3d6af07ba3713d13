package com.alreto.sqr_camera;

import android.net.Uri;

/**
 * Receives what CameraActivity gives back for the request code it was started with: the picture's
 * uri, or a cancel.
 */
public interface SquareCameraCallback {
    void onPictureTaken(int requestCode, Uri uri);

    void onCancel(int requestCode);
}
