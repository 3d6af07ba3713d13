package com.jalmevio.surveys.utility.callbacks;

import java.util.List;

/**
 * Receives the image and audio file names found in a saved responses file.
 */
public interface MediaResponseCallback {
    void onScanComplete(List<String> imageFiles, List<String> audioFiles);
}
