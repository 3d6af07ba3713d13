// Stand-in for the camera library's com.alreto.sqr_camera.SquareCameraCallback: receives what
// CameraActivity gives back for the request code it was started with, the picture's uri or a cancel.
package com.alreto.sqr_camera;

import android.net.Uri;

public interface SquareCameraCallback {
    void onPictureTaken(int requestCode, Uri uri);

    void onCancel(int requestCode);
}
