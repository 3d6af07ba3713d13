// Stand-in for the xlythe camera view (com.xlythe.view.camera.CameraView, a camera device, not
// rebuilt): it shows an empty frame and has no camera pipeline, so every capture reports
// onFailure() on the main looper.
package com.xlythe.view.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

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
        OnImageCapturedListener target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(target::onFailure);
    }
}
