// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (an on-device model, not
// rebuilt); the app builds one but runs no detection through it.
package com.google.mlkit.vision.face;

public interface FaceDetector {
    void close();
}
