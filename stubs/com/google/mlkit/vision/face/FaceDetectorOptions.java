// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions.
package com.google.mlkit.vision.face;

/**
 * Only three settings exist here and nothing reads them back; the real options also cover
 * contours, minimum face size and tracking.
 */
public final class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private final int performanceMode;
    private final int landmarkMode;
    private final int classificationMode;

    private FaceDetectorOptions(Builder builder) {
        performanceMode = builder.performanceMode;
        landmarkMode = builder.landmarkMode;
        classificationMode = builder.classificationMode;
    }

    public static final class Builder {
        private int performanceMode = 1;
        private int landmarkMode = 1;
        private int classificationMode = 1;

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
