/*
 * Collects a typed description and an optional picked image, then uploads them together with the
 * log files. Picking an image copies it into the logs folder and records the copy through
 * setImage, which also deletes any previous copy. Sending first appends the description to
 * ErrorLogs.txt, then posts a multipart request and closes the screen once a reply arrives. The
 * attachment field is the state that the pick, remove and send paths share.
 */
package com.jalmevio.surveys.ui.errorhandler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.ion.Ion;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityErrorReportBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user describe a problem and attach a picture, then sends the error log, the last
 * sync's log and the picture to the server's error-log endpoint (settings, "send error logs"). The
 * description is appended to the error log first, so it travels in the same file.
 */
public class ErrorReportActivity extends BaseActivity {
    /**
     * onActivityResult ignores any other request code.
     */
    private static final int PICK_IMAGE_REQUEST = 41;
    /**
     * Item id of the send action, added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private static final int MENU_SEND = 1;

    ActivityErrorReportBinding binding;
    /**
     * A copy of the attached picture in the logs folder; null while none is attached.
     */
    File attachment;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityErrorReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DaggerAppComponent.create().inject(this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.cam.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST);
        });
        binding.remove.setOnClickListener(v -> setImage(null, ""));
        // Starts with no attachment, which hides the remove button and clears the shown name.
        setImage(null, "");
    }

    private void setImage(File file, String name) {
        // The old copy is deleted unless it is the very file being set, so setting the same file
        // again keeps it on disk.
        if (attachment != null && !attachment.equals(file)) {
            attachment.delete();
        }
        attachment = file;
        binding.imageName.setText(name);
        binding.remove.setVisibility(file == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        // The copy is named report_ plus the display name, so a later image with the same name
        // overwrites the earlier copy.
        File copy = new File(logsFolder(), "report_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and only the bytes read in each pass are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The image is attached only after the whole copy succeeds; on any failure the error
            // is logged and the previous attachment stays.
            setImage(copy, name);
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    private String displayName(Uri uri) {
        // Asks the content provider for the display name. A null cursor, an empty result, a null
        // column or a query error falls through to the URI's last path segment, and then to
        // image.jpg.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String last = uri.getLastPathSegment();
        return last == null ? "image.jpg" : last;
    }

    private static File logsFolder() {
        // Created on first use, so the copies and the log files share one existing folder.
        File folder = new File(Environment.getExternalStorageDirectory() + "/SURVEYDATA/Logs");
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SEND, Menu.NONE, R.string.ok)
                .setIcon(android.R.drawable.ic_menu_send)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_SEND) {
            sendReport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendReport() {
        String description = binding.descriptionBox.getText().toString().trim();
        // Written before the parts are built, so the description is already in ErrorLogs.txt when
        // it is uploaded; an empty box logs the no_description text instead.
        StaticVariables.saveErrorLogs("Error report: " + (description.isEmpty() ? getString(R.string.no_description) : description)
                + (attachment != null ? "\nAttached image: " + attachment.getName() : ""));

        ArrayList<Part> files = new ArrayList<>();
        files.add(new FilePart("logs[0]", new File(logsFolder(), "ErrorLogs.txt")));
        // the last sync's log goes with it once a sync has written one
        File syncLog = new File(logsFolder(), "Syncs.txt");
        if (syncLog.exists()) {
            // Keys come from the list size, so they stay consecutive: with no sync log the
            // attachment is sent as logs[1], and with one it is sent as logs[2].
            files.add(new FilePart("logs[" + files.size() + "]", syncLog));
        }
        if (attachment != null) {
            files.add(new FilePart("logs[" + files.size() + "]", attachment));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.sending_data));
        progressDialog.show();

        // The callback drops the exception; a null result is handled as a failure in onReportSent.
        Ion.with(this)
                .load(StaticVariables.getServerUrl(this) + StaticVariables.SEND_ERROR_LOGS)
                .addMultipartParts(files)
                .asJsonObject()
                .setCallback((e, result) -> onReportSent(result));
    }

    /**
     * The reply is read as the other error-log senders read it: status_msg is shown as it comes.
     */
    private void onReportSent(JsonObject result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(this, R.string.unable_to_send, Toast.LENGTH_LONG).show();
            return;
        }
        // A missing or JSON-null status_msg falls back to a fixed success text.
        String message = result.has("status_msg") && !result.get("status_msg").isJsonNull()
                ? result.get("status_msg").getAsString() : "Report sent successfully";
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Deletes the attachment copy once a reply has arrived, before the screen closes.
        setImage(null, "");
        finish();
    }

    @Override
    protected void onPermissionGranted() {
    }

    @Override
    protected void finalizeQuestion() {
    }
}
