// Stand-in for Play Services' com.google.android.gms.location.LocationSettingsResult.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * Unlike Play Services' class, implements no Result interface.
 */
public final class LocationSettingsResult {
    private final Status status;
    private final LocationSettingsStates states;

    LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.status = status;
        this.states = states;
    }

    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
