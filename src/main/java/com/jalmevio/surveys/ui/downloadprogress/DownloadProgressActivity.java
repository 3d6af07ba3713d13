/*
 * Shows a full-screen progress view while the welcome page presenter downloads survey forms and
 * then survey responses, and opens the main screen when both are done. onCreate injects the
 * presenter, keeps the screen on and takes a ten-minute wake lock. It then records that data is
 * not yet fully downloaded, attaches itself as the presenter's view and starts the download. The
 * presenter reports back through the view callbacks: forms fill the wave gauge from 1% to 50%, and
 * responses fill it from 50% to 100%. An error swaps the progress container for the error layout,
 * and retryDownload restarts the activity with the same extras.
 */
package com.jalmevio.surveys.ui.downloadprogress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageContract;
import com.jalmevio.surveys.ui.welcomepage.WelcomePagePresenter;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import javax.inject.Inject;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONObject;

public class DownloadProgressActivity extends AppCompatActivity implements WelcomePageContract.MyView {

    private static final String TAG = "DownloadProgressActivit";

    @Inject
    WelcomePagePresenter presenter;

    /**
     * Organisation id from the "org_id" extra, 0 when absent; carried over again on retry.
     */
    int orgdId;

    // whether the download was started right after login (setting up) or as a refresh
    private boolean fromLogin;

    RelativeLayout container;
    RelativeLayout errorLayout;
    WaveLoadingView mWaveLoadingView;
    TextView textDownloadExtra;
    TextView dataDownloadInfo;

    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;

    String screen;
    JalmevioPreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_progress);

        DaggerAppComponent.create().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        preferenceManager = new JalmevioPreferenceManager(this);

        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        container = findViewById(R.id.container);
        errorLayout = findViewById(R.id.error_layout);
        textDownloadExtra = findViewById(R.id.text_download_extra);
        dataDownloadInfo = findViewById(R.id.text_download_info);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the device awake during the download. The timeout releases it after
        // ten minutes even if neither startMainActivity nor onDestroy does.
        this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "download:activity");
        this.wakeLock.acquire(10*60*1000L /*10 minutes*/);

        StaticVariables.createFiles();

        orgdId = getIntent().getIntExtra("org_id", 0);
        screen = getIntent().getStringExtra("screen");
        fromLogin = getIntent().getBooleanExtra("from_login", false);

        textDownloadExtra.setText(fromLogin ? R.string.md_setting_up_your_account : R.string.md_refreshing_your_account);

        // set the initial data download status
        preferenceManager.put("is_all_data_downloaded", false);


        presenter.attachView(this);
        verifyOrganisation(orgdId);
    }


    /**
     * Starts a fresh copy of this activity with the same three extras and finishes this one. The
     * old copy's onDestroy then detaches the presenter and frees its wake lock, and the new copy
     * resets the flag and downloads again from the start.
     */
    public void retryDownload(View view) {
        Intent intent = new Intent(this, DownloadProgressActivity.class);
        intent.putExtra("org_id", orgdId);
        intent.putExtra("screen", screen);
        intent.putExtra("from_login", fromLogin);
        finish();
        startActivity(intent);
    }

    public void verifyOrganisation(int organisationID) {
        resetDownloadView();

        String id = preferenceManager.getString("aggregator_id", "0");

        // The image file is named after the stored aggregator id, falling back to "0.jpg" when
        // none is saved.
        String imagePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + id + ".jpg";
        String imageUrl = preferenceManager.getString("profile_image", "");

        // download profile image in background, its result is ignored
        new Thread(() -> presenter.downloadProfileImage(imageUrl, imagePath)).start();
        presenter.initDataDownload(this);
    }

    /**
     * Sets the starting state before the download begins: gauge at 1%, error layout hidden and
     * progress container shown.
     */
    void resetDownloadView() {
        mWaveLoadingView.setProgressValue(1);
        mWaveLoadingView.setCenterTitle("1%");
        errorLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        dataDownloadInfo.setText(R.string.initializing);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // The lock may already be gone, released by startMainActivity or by its ten-minute
        // timeout, so it is checked before release.
        if(this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean finish) {

    }


    @Override
    public void moveToNextActivity(JSONObject response) {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showProgress(ProgressDialog progress) {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Releases the wake lock before handing over, then finishes so back navigation does not return
     * here.
     */
    public void startMainActivity() {
        if(this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        Intent intent = new Intent(this, MainActivityFirst.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDownloadError(Throwable t) {
        // Only logs the error and saves it to the error logs; unlike onError, the views stay as
        // they are.
        t.printStackTrace();
        StaticVariables.saveErrorLogs(t.toString());
    }

    @Override
    public void onSurveyDownloadStart(int totalRecords) {
        // Presenter callbacks may arrive off the main thread, so every view change in them is
        // posted through runOnUiThread.
        runOnUiThread(() -> dataDownloadInfo.setText(R.string.downaloading_data_forms));
    }

    @Override
    public void onSurveyDownloadEnd() {

    }

    @Override
    public void onResponseDownloadStart(int totalRecords) {
        runOnUiThread(() -> dataDownloadInfo.setText(R.string.downaloading_data_form_responses));
    }

    @Override
    public void onResponseDownloadEnd() {
        // When this runs off the main thread the flag write is only queued, so startMainActivity
        // can run before is_all_data_downloaded becomes true.
        runOnUiThread(() -> {
            dataDownloadInfo.setText(R.string.finishing_up);
            preferenceManager.put("is_all_data_downloaded", true);
        });
        startMainActivity();
    }

    @Override
    public void onError(Throwable throwable) {
        // Both onError variants do the same thing, hiding the progress container and showing the
        // error layout.
        runOnUiThread(() -> {
            throwable.printStackTrace();
            errorLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        });
    }

    @Override
    public void onError(Throwable throwable, String message) {
        runOnUiThread(() -> {
            throwable.printStackTrace();
            errorLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        });
    }

    @Override
    public void onSurveyDownloadProgress(double totalRecords, double completed) {
        // Form progress maps onto 1..50: 10 of 40 records gives (int)(0.25 * 49) + 1 = 12 + 1 =
        // 13. The cap holds the gauge at 50 if completed ever exceeds the total.
        final int value = (int) ((completed / totalRecords) * 49) + 1;
        final int progressValue = value > 50 ? 50 : value;

        runOnUiThread(() -> {
            mWaveLoadingView.setProgressValue(progressValue);
            mWaveLoadingView.setCenterTitle(progressValue + "%");
        });

        if(progressValue >= 50) {
            runOnUiThread(() -> mWaveLoadingView.setCenterTitleColor(Color.WHITE));
        }
    }

    @Override
    public void onResponseDownloadProgress(double totalRecords, double completed) {
        // Response progress maps onto 50..100: 10 of 40 gives (int)(0.25 * 50) + 50 = 62, capped
        // at 100. For non-negative counts the value never drops below 50, so the title is always
        // turned white in this phase.
        final int value = (int) ((completed / totalRecords) * 50) + 50;
        final int progressValue = value > 100 ? 100 : value;

        runOnUiThread(() -> {
            mWaveLoadingView.setProgressValue(progressValue);
            mWaveLoadingView.setCenterTitle(progressValue + "%");
        });

        if(progressValue >= 50) {
            runOnUiThread(() -> mWaveLoadingView.setCenterTitleColor(Color.WHITE));
        }
    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }

}
