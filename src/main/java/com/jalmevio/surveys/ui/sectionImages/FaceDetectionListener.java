package com.jalmevio.surveys.ui.sectionImages;

/**
 * Interface to implement callbacks for face detection task
 */
public interface FaceDetectionListener {

    /**
     * Success is its own callback, separate from the no-face and multiple-face outcomes below.
     */
    void onFaceDetectionSuccess();

    void onNoFaceFound();

    void onMultipleFacesFound();

}
