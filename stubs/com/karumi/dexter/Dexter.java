// Stand-in for Dexter (com.karumi.dexter.Dexter): reads the real permission state of the asked
// permissions and reports it to the listener on the main looper. A denied permission whose
// rationale should be shown is first offered to onPermissionRationaleShouldBeShown; continuing
// or cancelling the token then reports the state.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class Dexter {
    private final Activity activity;
    private List<String> permissions = new ArrayList<>();
    private MultiplePermissionsListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public Dexter withPermissions(Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The user is never asked and no system permission dialog appears, so a denied permission
     * stays denied in the report; Dexter requests the missing ones.
     */
    public void check() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<PermissionRequest> rationale = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission) && activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(new PermissionRequest(permission));
                }
            }
            if (rationale.isEmpty()) {
                report();
            } else {
                // Continuing the token only re-reads the state here, while in Dexter it goes on to
                // request the permissions.
                listener.onPermissionRationaleShouldBeShown(rationale, new PermissionToken(this::report));
            }
        });
    }

    private boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void report() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) denied.add(permission);
        }
        listener.onPermissionsChecked(new MultiplePermissionsReport(denied));
    }
}
