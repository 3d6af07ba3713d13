// Stand-in for the vendor's Bluetooth fingerprint reader (a device, not rebuilt): no reader can be
// attached here, so enroll() and verify() report the reader unavailable by throwing. The builder
// settings are kept as given.
package com.dalvevio;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Starts an enrollment or a verification on the fingerprint reader; the reader's screen would
 * return its result to the activity under the request code.
 */
public class FingerprintReader {

    private final AppCompatActivity activity;
    private boolean recordImages;
    private String fingers;
    private int requestCode;
    private int verificationCount;
    private String customFPRespondentId;

    public FingerprintReader(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FingerprintReader recordImages(boolean recordImages) {
        this.recordImages = recordImages;
        return this;
    }

    public FingerprintReader setFingers(String fingers) {
        this.fingers = fingers;
        return this;
    }

    public FingerprintReader setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FingerprintReader setVerificationCount(int verificationCount) {
        this.verificationCount = verificationCount;
        return this;
    }

    public FingerprintReader setCustomFPRespondentId(String customFPRespondentId) {
        this.customFPRespondentId = customFPRespondentId;
        return this;
    }

    public void enroll() throws Exception {
        throw unavailable();
    }

    public void verify() throws Exception {
        throw unavailable();
    }

    private Exception unavailable() {
        return new IllegalStateException("No fingerprint reader is attached to this device (request "
                + requestCode + ")");
    }
}
