/*
 * Shows the saved responses for one survey, whose id arrives as the "survey_id" intent extra.
 * onCreate injects the ResponsesPresenter, builds the toolbar and the vertical list, attaches
 * itself to the presenter and asks it to load. The presenter answers through showEmptyView,
 * hideEmptyView and showResponses, and showResponses builds a fresh ResponseAdapter for the list.
 * While the screen is in the foreground, a nested receiver answers app-alive pings with an "alive"
 * broadcast. Most other BaseView callbacks are left empty.
 */
package com.jalmevio.surveys.ui.responses;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.RespondentItem;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class ResponsesActivity extends BaseActivity implements ResponsesContract.View {

    @Inject
    ResponsesPresenter presenter;
    Toolbar toolbar;
    TextView emptyView;
    int surveyId;

    private ActionBar actionBar;
    private RecyclerView responsesRecyclerView;
    AppAliveBroadcast appAliveBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first, because presenter stays null until it does and is used at
        // the end of onCreate.
        DaggerAppComponent.create().inject(this);
        // The instanceof check installs the handler only if no GlobalExceptionHandler is already
        // installed, so opening this screen again does not replace an existing one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        try {
            // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.response_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.responses_);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        emptyView = findViewById(R.id.emptyView);

        responsesRecyclerView = findViewById(R.id.recycler_view_responses);
        responsesRecyclerView.setLayoutManager(new LinearLayoutManager(ResponsesActivity.this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.divider_responses));
        responsesRecyclerView.addItemDecoration(dividerItemDecoration);

        // A missing extra gives survey id 0.
        surveyId = getIntent().getIntExtra("survey_id", 0);

        // attachView must come before loadResponses, because the presenter drops the result when
        // no view is attached.
        presenter.attachView(this);
        presenter.loadResponses(surveyId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected void onPermissionGranted() {
    }

    // Register broadcast receiver
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume pairs with the unregister in onPause, so pings are
        // answered only while this screen is in the foreground.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
    }

    /**
     * Unregister broadcast receiver
     */
    @Override
    protected void onPause() {
        // Unregistering here keeps the receiver from outliving the foreground state. It relies on
        // onResume having registered it, since unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(appAliveBroadcast);
        super.onPause();
    }

    /**
     * Empty base-class hooks; this screen takes no action on them.
     */
    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean b) {

    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(ProgressDialog progress) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showResponses(List<RespondentItem> responses) {
        if (actionBar != null) {
            // A single response keeps the plain title, and any other count is appended, e.g. three
            // responses give the title followed by " (3)".
            if (responses.size() == 1) {
                actionBar.setTitle(R.string.responses_);
            } else {
                actionBar.setTitle(getString(R.string.responses_) + " (" + responses.size() + ")");
            }
        }

        // A new adapter on each call replaces the previous list wholesale.
        ResponseAdapter adapter = new ResponseAdapter(this, responses);
        responsesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void negativeButtonClicked() {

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
    public void showToast() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void positiveButtonClicked() {

    }

    /**
     * Answers an app-alive ping with an "alive" broadcast.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");
            // The reply uses a different action from the one this receiver listens for, so it does
            // not trigger itself. "from" names the sender as MainActivityTab, matching the log
            // tag.
            Intent alive = new Intent("com.jalmevio.surveys.broadcast");
            alive.putExtra("action", "alive");
            alive.putExtra("from", "MainActivityTab");
            sendBroadcast(alive);
        }
    }
}
