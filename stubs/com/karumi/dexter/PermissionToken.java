// Stand-in for Dexter's com.karumi.dexter.PermissionToken: lets the app go on after a rationale;
// both ways end in the permission report.
package com.karumi.dexter;

public final class PermissionToken {
    private final Runnable report;
    private boolean used;

    PermissionToken(Runnable report) {
        this.report = report;
    }

    public void continuePermissionRequest() {
        finish();
    }

    public void cancelPermissionRequest() {
        finish();
    }

    private void finish() {
        if (used) return;
        used = true;
        report.run();
    }
}
