/*
 * Gates entry on external storage write access. onCreate proceeds at once when access is already
 * granted and otherwise waits for a button tap to ask for it. onPermissionGranted is the one
 * continuation, reached from onCreate, from the permission result and, below Android 6.0, from the
 * tap itself. It compares the stored old organisation id with the org_id extra to choose between
 * the main screen and a database reset followed by sales point selection.
 */
package com.jalmevio.surveys.ui.downloadprogress;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.welcomepage.SelectSalesPointActivity;

/**
 * Asks for storage access, then goes either straight to the main screen or, through the sales
 * point choice, to a full download.
 */
public class PermissionRequestActivity extends BaseActivity {

    /**
     * Request code that ties onRequestPermissionsResult to the request made in
     * initiatePermissionRequest.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 100;

    Button materialButton;
    int orgId;

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_permission_request);

        orgId = getIntent().getIntExtra("org_id", 0);
        materialButton = findViewById(R.id.btn_action);

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            materialButton.setOnClickListener(view -> initiatePermissionRequest());
        } else {
            onPermissionGranted();
        }
    }

    @Override
    protected void onPermissionGranted() {
        // The same organisation as before keeps the local data and marks it complete. A different
        // one first backs up and resets the database for newOrgId.
        int oldOrgId = preferenceManager.getInt("old_organisation_id");
        int newOrgId = orgId;

        if(oldOrgId == newOrgId) {
            preferenceManager.put("is_all_data_downloaded", true);
            startActivity(new Intent(this, MainActivityFirst.class));
        } else {
            backupAndResetDb(newOrgId);
            // As with permission held (WelcomePageActivity), the sales point is picked before the
            // download starts.
            Intent intent = new Intent(this, SelectSalesPointActivity.class);
            intent.putExtra("selected_org_json", getIntent().getStringExtra("selected_org_json"));
            intent.putExtra("org_id", orgId);
            intent.putExtra("screen", "1");
            intent.putExtra("from_login", true);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request was cancelled
        if(requestCode == PERMISSIONS_REQUEST_STORAGE && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            onPermissionGranted();
        }
    }

    void initiatePermissionRequest() {
        // Before Android 6.0 permissions are granted at install time, so no runtime request is
        // made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
        } else {
            onPermissionGranted();
        }
    }
}
