// Stand-in for the fingerprint library's com.multidots.fingerprintauth.FingerPrintAuthCallback.
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {
    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /** errorCode: 456 not recognised, 566 unrecoverable error, 843 recoverable (a hint). */
    void onAuthFailed(int errorCode, String errorMessage);
}
