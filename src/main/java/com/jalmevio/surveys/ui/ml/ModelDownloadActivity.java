/*
 * Lets the user download each model named in MODELS into modelsFolder(): onCreate makes one
 * ModelDownload per name and shows the list through ModelAdapter, and a row's button calls
 * startDownload, which checks the network and starts a worker thread running download. That thread
 * and the main thread share each ModelDownload's volatile fields: the worker writes progress and
 * posts notifyDataSetChanged, and onBindViewHolder turns the fields into progress, speed, time
 * left and status.
 */
package com.jalmevio.surveys.ui.ml;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityModelDownloadBinding;
import com.jalmevio.surveys.databinding.ItemLargeFileDownloadBinding;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Downloads the on-device models (the voice verification model) from the survey server into
 * JALMEVIO/Models, the folder SpeechUtils.loadModelFile(String) reads the interpreter's model
 * from, showing progress, speed and time left. The network switch allows downloads over metered (mobile) networks; off, only unmetered
 * networks are used.
 */
public class ModelDownloadActivity extends AppCompatActivity {
    /**
     * The model AudioVerificationActivity asks for.
     */
    static final String[] MODELS = {"voicenet.tflite"};
    /**
     * Default false, so mobile data is off until the user turns the switch on.
     */
    private static final String PREF_USE_MOBILE_DATA = "model_download_mobile_data";

    ActivityModelDownloadBinding binding;
    final ArrayList<ModelDownload> downloads = new ArrayList<>();
    ModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModelDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.networkSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_USE_MOBILE_DATA, false));
        // Each change is saved at once; startDownload reads the switch itself, not the preference.
        binding.networkSwitch.setOnCheckedChangeListener((button, checked) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_USE_MOBILE_DATA, checked).apply());

        for (String model : MODELS) {
            downloads.add(new ModelDownload(model, new File(modelsFolder(), model)));
        }
        adapter = new ModelAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    static File modelsFolder() {
        return new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Models");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void startDownload(ModelDownload download) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Refuses when there is no connectivity service, no active network, no connection, or a
        // metered network while the switch is off; for example, on mobile data with the switch off
        // the toast shows and nothing starts.
        if (cm == null || cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()
                || (cm.isActiveNetworkMetered() && !binding.networkSwitch.isChecked())) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
            return;
        }
        // State is reset on the main thread before the worker starts, so the row turns to running
        // and its button disables at once; total -1 marks the size as unknown.
        download.running = true;
        download.failed = false;
        download.downloaded = 0;
        download.total = -1;
        adapter.notifyDataSetChanged();
        String url = StaticVariables.getServerUrl(this) + "models/" + download.name;
        // One thread per click; the row's button stays disabled while running, which keeps a
        // second click on the same model from starting another.
        new Thread(() -> download(download, url), "model-download").start();
    }

    /**
     * Runs off the main thread; writes to a temporary file that replaces the model once complete.
     */
    private void download(ModelDownload download, String url) {
        // The model's own path is written only by the rename at the end, so an interrupted
        // transfer leaves any old model in place.
        File temp = new File(download.file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            download.file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(24 * 1000);
            connection.setReadTimeout(24 * 1000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLengthLong returns -1 when the server sends no length, which keeps the
            // percentage at 0 and hides the time left.
            download.total = connection.getContentLengthLong();
            long started = SystemClock.elapsedRealtime();
            long lastUpdate = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    download.downloaded += read;
                    long now = SystemClock.elapsedRealtime();
                    // Average rate since the start; Math.max(1, ...) avoids division by zero in
                    // the first millisecond. For example, 2,097,152 bytes after 4000 ms gives
                    // 524,288 bytes per second, shown as 0.5 MB/s.
                    download.bytesPerSecond = download.downloaded * 1000 / Math.max(1, now - started);
                    // Posts a refresh at most about four times a second; lastUpdate starts at 0,
                    // so the first chunk posts one.
                    if (now - lastUpdate > 250) {
                        lastUpdate = now;
                        runOnUiThread(adapter::notifyDataSetChanged);
                    }
                }
            }
            // The old model is removed first because File.renameTo may fail when the target
            // exists.
            if (download.file.exists()) {
                download.file.delete();
            }
            if (!temp.renameTo(download.file)) {
                throw new java.io.IOException("Cannot move " + temp + " to " + download.file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            temp.delete();
            download.failed = true;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on success and failure alike, so the row leaves the running state and is
            // redrawn.
            download.running = false;
            runOnUiThread(adapter::notifyDataSetChanged);
        }
    }

    /**
     * Progress of one model, written by the worker thread and read in onBindViewHolder, with
     * volatile making each write visible to the main thread. Only the worker thread changes
     * downloaded while running is true.
     */
    static class ModelDownload {
        final String name;
        final File file;
        volatile boolean running;
        volatile boolean failed;
        volatile long downloaded;
        volatile long total = -1;
        volatile long bytesPerSecond;

        ModelDownload(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }

    static class ModelHolder extends RecyclerView.ViewHolder {
        final ItemLargeFileDownloadBinding binding;

        ModelHolder(ItemLargeFileDownloadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ModelAdapter extends RecyclerView.Adapter<ModelHolder> {
        @Override
        public ModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ModelHolder(ItemLargeFileDownloadBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(ModelHolder holder, int position) {
            ModelDownload download = downloads.get(position);
            ItemLargeFileDownloadBinding row = holder.binding;
            row.titleTextView.setText(download.name);
            // While a download runs the old file may still exist, so the model counts as present
            // only when no download is in progress.
            boolean present = download.file.exists() && !download.running;
            // Whole percent by integer division, for example 5 MB of 20 MB gives 25; 0 while the
            // total is unknown.
            int percent = download.total > 0 ? (int) (download.downloaded * 100 / download.total) : 0;

            row.progressBar.setMax(100);
            row.progressBar.setProgress(present ? 100 : percent);
            row.progressBar.setVisibility(download.running ? View.VISIBLE : View.GONE);
            row.progressTextView.setText(present ? megabytes(download.file.length())
                    : download.running ? String.format(Locale.US, "%d%% · %s", percent, megabytes(download.downloaded)) : "");
            row.downloadSpeedTextView.setText(download.running ? megabytes(download.bytesPerSecond) + "/s" : "");
            // Seconds left at the average rate, for example 15 MB remaining at 1 MB/s gives 15,
            // shown as 0:15; -1 when it cannot be estimated, which blanks the text.
            long remaining = download.running && download.total > 0 && download.bytesPerSecond > 0
                    ? (download.total - download.downloaded) / download.bytesPerSecond : -1;
            row.remainingTextView.setText(remaining >= 0 ? String.format(Locale.US, "%d:%02d", remaining / 60, remaining % 60) : "");
            if (download.failed) {
                row.statusTextView.setText(R.string.network_error);
            } else if (present) {
                row.statusTextView.setText(R.string.completed);
            } else {
                row.statusTextView.setText("");
            }
            row.actionButton.setText(download.failed ? R.string.retry : R.string.download);
            row.actionButton.setEnabled(!download.running && !present);
            row.actionButton.setOnClickListener(v -> startDownload(download));
        }

        @Override
        public int getItemCount() {
            return downloads.size();
        }
    }

    /**
     * Binary megabytes with one decimal, for example 1,572,864 bytes gives "1.5 MB".
     */
    static String megabytes(long bytes) {
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }
}
