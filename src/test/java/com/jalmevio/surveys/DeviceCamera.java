/*
 * Registers an image-capture intent filter for CameraActivity on Robolectric's package manager, so
 * a photo request from the app resolves to an activity, as on a phone with a camera app.
 */
package com.jalmevio.surveys;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import com.alreto.sqr_camera.CameraActivity;

import org.robolectric.RuntimeEnvironment;

/** The simulated device's camera app: the camera stand-in answers ACTION_IMAGE_CAPTURE. */
public final class DeviceCamera {
    /**
     * Implicit intents sent with startActivity only match filters that carry the DEFAULT category.
     */
    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, CameraActivity.class), capture);
    }

    private DeviceCamera() {
    }
}
