/*
 * Screen that asks the injected presenter for changes made since the last stored refresh
 * timestamp, then closes itself about one second after the presenter reports the outcome. The
 * presenter reports back through the view callbacks: one hideProgress overload is used when data
 * was refreshed, the other when nothing new arrived, and onError is used on failure. On failure,
 * onError hides the progress container and shows the error layout. retryDownload reverses that
 * swap and repeats the same request, and cancel simply finishes. onCreate must run the injection
 * and attachView before checkChanges, or the presenter would be missing or would have no view to
 * report to.
 */
package com.jalmevio.surveys.ui.refresh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstContract;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class RefreshLoadingActivity extends BaseActivity
        implements MainActivityFirstContract.MyView {

    /**
     * container holds the download progress and info text, and errorLayout replaces it on failure;
     * onError and retryDownload keep exactly one of the two visible.
     */
    RelativeLayout container, errorLayout;
    TextView dataDownloadInfo ;
    ProgressBar progressBar;

    @Inject MainActivityFirstPresenter presenter;

    /**
     * Read once in onCreate and reused by retryDownload, so a retry asks for changes since the
     * same moment as the first attempt.
     */
    String lastRefreshDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_loading);
        // Fills the presenter field; everything below that touches presenter depends on this call
        // having run first.
        DaggerAppComponent.create().inject(this);
        // Assigned after the injection call, so these instances are the ones the activity uses
        // even if injection also set these fields.
        basePresenter = new Repository(this);
        preferenceManager = new JalmevioPreferenceManager(this);

        dataDownloadInfo = findViewById(R.id.text_download_info);
        container = findViewById(R.id.container);
        errorLayout = findViewById(R.id.error_layout);

        progressBar = findViewById(R.id.progress_indicator);

        // The day field is unpadded ('d'), so single-digit days get one digit while the month
        // always gets two; any code parsing this value must accept that.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.US);
        String today = dateFormat.format(new Date());
        // Today's timestamp is only a fallback when "last_refresh_date" was never stored, so a
        // first run checks for changes since now.
        lastRefreshDate = preferenceManager.getString("last_refresh_date", today);

        // Attaching first lets the presenter call back into this view as soon as checkChanges
        // produces a result.
        presenter.attachView(this);
        presenter.checkChanges(lastRefreshDate);
    }

    @Override
    public void hideProgress() {
        dataDownloadInfo.setText(R.string.completed);
        Toast.makeText(this, getString(R.string.data_refresh_complete), Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finish();
        }).start();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        errorLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress(boolean cancelRefresh) {
        dataDownloadInfo.setText(R.string.completed);
        Toast.makeText(this, getString(R.string.no_new_data_retrieved), Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finish();
        }).start();
    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean finishParent) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Takes a View so it can act as a click handler; it restores the progress layout before
     * re-running checkChanges with the original lastRefreshDate.
     */
    public void retryDownload(View view) {
        errorLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        presenter.checkChanges(lastRefreshDate);
    }

    /**
     * Closes the screen without waiting for any presenter result.
     */
    public void cancel(View view) {
        finish();
    }
}
