// Stand-in for the xlythe camera view (com.xlythe.view.camera.CameraView, a camera device, not
// rebuilt): there is no camera here, so a capture writes a plain picture instead, one solid colour
// at the view's own size, as a JPEG to the file the app names, then reports onImageCaptured(file)
// on the main looper (onFailure() when the file cannot be written).
package com.xlythe.view.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends FrameLayout {
    public interface OnImageCapturedListener {
        void onImageConfirmation();

        void onImageCaptured(File file);

        void onFailure();
    }

    private OnImageCapturedListener listener;
    private boolean imageConfirmationEnabled = true;
    private boolean open;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageConfirmationEnabled(boolean enabled) {
        imageConfirmationEnabled = enabled;
    }

    public void setOnImageCapturedListener(OnImageCapturedListener listener) {
        this.listener = listener;
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    public void takePicture(File file) {
        boolean written = write(file);
        OnImageCapturedListener target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> {
            if (written) target.onImageCaptured(file);
            else target.onFailure();
        });
    }

    private boolean write(File file) {
        Bitmap picture = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
