package com.jalmevio.surveys.ui.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;

/**
 * Bar code and QR code scan screen, started for a result with the "type" string extra ("1" bar
 * code, "2" QR code). Device stand-in: there is no camera here, so instead of a camera preview it
 * offers the code for manual entry. OK returns RESULT_OK with the text in "scanner_result"; cancel,
 * back or an empty entry return RESULT_CANCELED.
 */
public class ScannerActivity extends AppCompatActivity {

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        setResult(Activity.RESULT_CANCELED);

        View formView = getLayoutInflater().inflate(R.layout.form_layout, null);
        EditText code = formView.findViewById(R.id.name);
        code.setHint("2".equals(type) ? "QR code" : "Bar code");

        new AlertDialog.Builder(this)
                .setTitle(R.string.waiting_to_scan)
                .setView(formView)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String text = code.getText().toString().trim();
                    if (!text.isEmpty()) {
                        Intent result = new Intent();
                        result.putExtra("scanner_result", text);
                        setResult(Activity.RESULT_OK, result);
                    }
                    finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
