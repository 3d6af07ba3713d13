/*
 * Shows flagged respondents from the local database and lets the user narrow them with a search
 * box. The list holds every survey's flags, or only those of the survey id passed in the launching
 * intent. onResume and the sync-done receiver reload the full list and hand it to refreshList.
 * Each keystroke sends the query and that full list to FlagListPresenter, which calls back
 * onShouldRefreshList with the matches. FlaggedResponsesAdapter draws the rows and starts editing
 * or syncing a respondent. The receiver is registered only between onResume and onPause.
 */
package com.jalmevio.surveys.ui.flagactivity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.GlobalExceptionHandler;

import java.util.ArrayList;

import javax.inject.Inject;

public class FlagActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,FlagsContract.FlagView {

    @Inject
    FlagListPresenter flagListPresenter;
    FlaggedResponsesAdapter adapter;
    Database db;
    /**
     * Full list as last loaded from the database. Search results are shown through refreshList
     * without replacing this field, so each query filters the complete set rather than the
     * previous matches.
     */
    ArrayList<FlaggedRespondent> flaggedRespondents;
    SyncDoneBroadcastReceiver syncDoneBroadcastReceiver;
    ListView listView;
    ImageView noFlagImg;
    TextView toolbarTitle, searchTxt, resultsText, emptyTxt;
    Toolbar toolbar;
    SwipeRefreshLayout swipeLayout;
    /**
     * 0 stands for no survey given, and the activity then loads flagged respondents from every
     * survey.
     */
    int surveyId;
    SharedPreferences prefs;
    RelativeLayout emptyLayout;
    Typeface tf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the app's crash handler only when one is not already set, so reopening this
        // screen keeps the existing handler instead of replacing it with a new instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }

        setContentView(R.layout.flag_list);

        // Injection has to happen before attachView and before any text event, because
        // flagListPresenter stays null until this call.
        DaggerAppComponent.create().inject(this);

        swipeLayout = findViewById(R.id.swipe_container);
        noFlagImg = findViewById(R.id.empty_img);
        searchTxt = findViewById(R.id.search_txt);
        resultsText = findViewById(R.id.results_text);
        emptyTxt = findViewById(R.id.empty_txt);
        emptyLayout = findViewById(R.id.empty_view);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.title);
        listView = findViewById(R.id.lvSurvey_listMain);
        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        listView.setVerticalScrollBarEnabled(false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This connection stays open for the whole life of the activity, since onResume and the
        // receiver both read through it; onDestroy closes it.
        db = new Database(this);
        db.open();
        syncDoneBroadcastReceiver = new SyncDoneBroadcastReceiver();
        // The pull gesture is turned off, so onRefresh only has to clear the spinner.
        swipeLayout.setEnabled(false);
        swipeLayout.setColorScheme(R.color.colorAccent, R.color.colorAccentGreen);
        toolbar.setVisibility(View.VISIBLE);
        toolbarTitle.setTypeface(tf);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        resultsText.setVisibility(View.GONE);
        resultsText.setTypeface(tf);
        searchTxt.setTypeface(tf);
        emptyTxt.setTypeface(tf);

        // A missing extra falls back to 0, the all-surveys case.
        surveyId = getIntent().getIntExtra("survey_id",0);

        searchTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character. Before the first onResume flaggedRespondents is still
                // null, and the presenter then loads the list itself with
                // getFlaggedRespondents(surveyId), even when surveyId is 0.
                flagListPresenter.searchFlaggedTitleQuestionAnswer(s.toString(),flaggedRespondents,surveyId);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // From here on the presenter reports search results back through onShouldRefreshList.
        flagListPresenter.attachView(this);
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification this app has posted once the list is on screen.
        notificationManager.cancelAll();
        // Reloads on every resume so edits made in FlaggedQuestionsActivity appear on return.
        if (surveyId == 0) {
            flaggedRespondents = db.getFlaggedRespondents();
        } else {
            flaggedRespondents = db.getFlaggedRespondents(surveyId);
        }
        refreshList(flaggedRespondents);
        // Paired with the unregister in onPause, so the receiver is registered only while the
        // activity is in the foreground. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(syncDoneBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(syncDoneBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate; nothing in this activity may read db after
        // this.
        db.close();
        super.onDestroy();
    }

    /**
     * Reloads from the database when the flag sync-done broadcast arrives, with the same surveyId
     * rule as onResume. Any text in the search box is not reapplied, so the full list replaces
     * filtered results.
     */
    private class SyncDoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (surveyId == 0) {
                flaggedRespondents = db.getFlaggedRespondents();
            } else {
                flaggedRespondents = db.getFlaggedRespondents(surveyId);
            }
            refreshList(flaggedRespondents);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The remaining contract and base-view callbacks are required by the interfaces but do nothing
     * in this activity.
     */
    @Override
    public void onSearchFlaggedTitleQuestionAnswerStarted() {

    }

    @Override
    public void onSearchFlaggedTitleQuestionAnswerComplete() {

    }

    @Override
    public void onShouldRefreshList(ArrayList<FlaggedRespondent> requests) {
        // Search matches arrive here and are displayed without touching flaggedRespondents.
        refreshList(requests);
    }

    /**
     * Builds a new adapter for every list, then reads the row count back from the ListView. With 3
     * rows the empty view hides and the label reads "3 " plus the results_found text; with 0 rows
     * the list hides and the empty view shows.
     */
    public void refreshList(ArrayList<FlaggedRespondent> rA) {
        adapter = new FlaggedResponsesAdapter(rA, this);
        listView.setAdapter(adapter);

        if(listView.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        resultsText.setVisibility(View.VISIBLE);
        resultsText.setText(listView.getCount()+" " + getResources().getString(R.string.results_found));
    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void onRefreshingList() {

    }

    @Override
    public void onRefreshedList() {

    }

    @Override
    public void showProgress(ProgressDialog dialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void startNewActivity(Intent intent, boolean finishCurrent) {

    }

    @Override
    public void closeView() {

    }
}
