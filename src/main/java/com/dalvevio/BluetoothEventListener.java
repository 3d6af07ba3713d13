/*
 * Callback methods through which an implementer receives a bitmap, a device name, byte data with a
 * length, messages and request results.
 */
package com.dalvevio;

import android.graphics.Bitmap;

public interface BluetoothEventListener {
    void onBitmapReady(Bitmap bitmap);

    void onDeviceNameChanged(String deviceName);

    void onPublishHexData(byte[] data, int length);

    void onPublishMessage(String message);

    void onRequestCompleted(String result);
}
