package com.alreto.sqr_camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the square camera screen of the camera library: this machine has no camera, so no
 * picture can be taken. The screen reports a cancel to the callback registered with init, sets
 * RESULT_CANCELED and closes.
 */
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
        if (target != null)
            target.onCancel(requestCode);
        setResult(RESULT_CANCELED);
        finish();
    }
}
