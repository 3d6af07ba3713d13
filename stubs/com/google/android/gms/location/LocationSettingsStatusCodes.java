// Stand-in for Play Services' com.google.android.gms.location.LocationSettingsStatusCodes.
package com.google.android.gms.location;

/**
 * Lacks Play Services' SETTINGS_CHANGE_UNAVAILABLE code.
 */
public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
