// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        // The options are ignored, and the detector offers only close.
        return new FaceDetector() {
            @Override
            public void close() {
            }
        };
    }
}
