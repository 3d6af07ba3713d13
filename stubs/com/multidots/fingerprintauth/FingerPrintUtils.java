// Stand-in for the fingerprint library's com.multidots.fingerprintauth.FingerPrintUtils.
package com.multidots.fingerprintauth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class FingerPrintUtils {
    private FingerPrintUtils() {
    }

    /** Opens the system security settings, where fingerprints are enrolled. */
    public static void openSecuritySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
