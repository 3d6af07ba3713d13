/*
 * Lists the saved drafts of one survey. A header shows the survey's title and description and a
 * count line, and an empty view appears when there are no drafts. The survey id arrives as the
 * "survey_id" intent extra. On every resume the activity asks DraftsActivityPresenter.setDraftData
 * to reload, and the presenter calls back onShouldSetTexts and then onShouldSetVisibilities. A
 * receiver registered between onResume and onPause runs the same reload when a draft-delete
 * broadcast arrives, so the list updates after a deletion while the screen is visible. The
 * remaining view callbacks are left empty.
 */
package com.jalmevio.surveys.ui.draftactivity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class DraftsActivity extends BaseActivity implements DraftsActivityContract.MyView {

    @Inject
    DraftsActivityPresenter draftsActivityPresenter;

    RelativeLayout headerLayout;
    ImageView noDraftImg;
    TextView surveyTitle;
    TextView surveyDescription;
    TextView emptyTxt;
    TextView draftCount;
    Toolbar toolbar;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    ListView listView;
    RelativeLayout emptyLayout;
    DeleteDraftBroadcastReceiver deleteDraftBroadcastReceiver;

    int surveyId;
    int referenceSurveyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global handler only when the current default is not already of that class,
        // so recreating the activity does not replace it with a new instance bound to this
        // activity.
        if (!(Thread
                .getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)){
            Thread
                    .setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.drafts_layout);
        // Has to come before attachView below, because draftsActivityPresenter is null until
        // injection.
        DaggerAppComponent.create().inject(this);
        headerLayout = findViewById(R.id.header);
        noDraftImg = findViewById(R.id.empty_img);

        surveyTitle = findViewById(R.id.title);
        surveyDescription = findViewById(R.id.content);
        emptyTxt = findViewById(R.id.empty_txt);
        draftCount = findViewById(R.id.drafts_count);
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.list);
        emptyLayout = findViewById(R.id.empty_view);
        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        deleteDraftBroadcastReceiver = new DeleteDraftBroadcastReceiver();
        edit = prefs.edit();
        // Missing extras default to 0. A surveyId of 0 makes the presenter hide the header and
        // query drafts for id 0.
        surveyId = getIntent().getIntExtra("survey_id", 0);
        referenceSurveyId = getIntent().getIntExtra("ref_survey_id", 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.drafts));
        surveyTitle.setTypeface(tf, Typeface.BOLD);
        surveyDescription.setTypeface(tf);
        emptyTxt.setTypeface(tf);
        draftsActivityPresenter.attachView(this);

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
    public void onResume() {
        // Reloads on every resume, so the screen shows fresh data even if deletions happened while
        // it was paused.
        draftsActivityPresenter.setDraftData(surveyId);
        // Must stay paired with unregisterReceiver in onPause, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(deleteDraftBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.DRAFT_DELETE_BROADCAST"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(deleteDraftBroadcastReceiver);

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * A null survey means there is nothing to describe, so the whole header is hidden; a blank
     * description hides only the description line.
     */
    @Override
    public void onShouldSetTexts(Survey survey) {
        if (survey != null) {
            surveyTitle.setText(survey.getTitle());
            String description = survey.getDescription();

            // Trimming first makes a description of only whitespace count as empty.
            if(description.trim().isEmpty()) {
                surveyDescription.setVisibility(View.GONE);
            }else{
                surveyDescription.setVisibility(View.VISIBLE);
                surveyDescription.setText(survey.getDescription());
            }

        } else headerLayout.setVisibility(View.GONE);
    }

    /**
     * An empty list shows the empty view and a count of 0. Otherwise a new SurveysDraftsAdapter
     * replaces the list's adapter on each reload.
     */
    @Override
    public void onShouldSetVisibilities(final ArrayList<Draft> surveyDrafts) {
        Log.d("Survey draft size", "" + surveyDrafts.size());
        if (surveyDrafts.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            draftCount.setText("Total Drafts: 0");
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            draftCount.setText("Total Drafts: " + surveyDrafts.size());
            listView.setAdapter(new SurveysDraftsAdapter(this, surveyDrafts));
        }
    }

    @Override
    public void showToast(String messaage) {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean saveQuestion) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void onShouldUpdateUIWithDraftsData(ArrayList<Draft> surveyDrafts) {

    }

    /**
     * Ignores the contents of the intent and reloads drafts for the activity's surveyId, so any
     * delete broadcast refreshes the whole list.
     */
    private class DeleteDraftBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            draftsActivityPresenter.setDraftData(surveyId);
        }
    }
}
