// Stand-in for Play Services' com.google.android.gms.location.LocationSettingsStates: which
// location providers are usable (the app asks for it but reads none of it).
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }
}
