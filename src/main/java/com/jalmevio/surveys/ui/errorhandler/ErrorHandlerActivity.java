package com.jalmevio.surveys.ui.errorhandler;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityErrorHandlerBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.base.BaseActivity;

/**
 * Shown by GlobalExceptionHandler after a crash, with the trace in the "stack_trace" extra (the
 * handler has already logged it). OK reopens the main screen with from_error set, so the drafts
 * the user was working on are shown first.
 */
public class ErrorHandlerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityErrorHandlerBinding.inflate(getLayoutInflater()).getRoot());
        DaggerAppComponent.create().inject(this);

        String stackTrace = getIntent().getStringExtra("stack_trace");
        // The first line of the trace names the exception; the rest stays in the error log.
        String message = stackTrace == null ? "" : stackTrace.split("\n", 2)[0];

        new AlertDialog.Builder(this)
                .setTitle(R.string.oops)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    restartApp();
                })
                .show();
    }

    private void restartApp() {
        boolean phone = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("screen_size", "1").contentEquals("1");
        Intent intent = new Intent(this, phone ? MainActivityPhone.class : MainActivityTab.class)
                .putExtra("from_error", 1)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPermissionGranted() {
    }

    @Override
    protected void finalizeQuestion() {
    }
}
