/*
 * Shows a list of per-survey save statuses with an overall progress bar and an "x of y" line, and
 * refreshes them every three seconds while the activity is in the foreground. onResume starts the
 * refresh loop. updateUI reads the statuses and the saved count from basePresenter, rebuilds the
 * list adapter, then starts a CountDownTimer whose onFinish calls updateUI again. onPause cancels
 * the latest timer, which stops the loop until the next resume.
 */
package com.jalmevio.surveys.ui.downloadstatus;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.SaveStatus;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.ArrayList;

public class SaveStatusActivity extends BaseActivity {

    TextView status;
    Toolbar toolbar;
    ListView listView;
    RoundedHorizontalProgressBar roundedHorizontalProgressBar;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_status);
        // Injection has to run before onResume, because updateUI reads basePresenter.
        DaggerAppComponent.create().inject(this);
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.lvSurvey_listMain);
        status = findViewById(R.id.status);

        roundedHorizontalProgressBar = findViewById(R.id.section_question_progress);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.responses_status);
    }

    /**
     * Replaces the adapter on every pass instead of updating it, so the list always mirrors the
     * latest getSaveStatus result.
     */
    void updateUI () {
        final ArrayList<SaveStatus> saveStatus = basePresenter.getSaveStatus();
        listView.setAdapter(new SaveStatusAdapter(this, saveStatus));
        // Percentage of saved responses over all listed statuses, animated over 500 ms; for
        // example, 3 saved of 4 gives 0.75 * 100 = 75. With an empty list and a zero count, 0 /
        // 0.0 is NaN and the int cast turns it into 0.
        roundedHorizontalProgressBar.animateProgress(500, (int)((basePresenter.surveyResponseSavedCount / (double) saveStatus.size() ) * 100));

        status.setText(getString(R.string.x_of_y_forms_savd, (int)basePresenter.surveyResponseSavedCount, saveStatus.size()));

        // Ticks are ignored and only the finish after 3000 ms matters; it re-enters updateUI,
        // which stores a new timer in countDownTimer.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                updateUI();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null until the first updateUI runs; cancelling here keeps onFinish from refreshing the
        // views of a paused activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }
}
