// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, a crash-reporting service, not
// rebuilt): logged exceptions go to logcat only.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
