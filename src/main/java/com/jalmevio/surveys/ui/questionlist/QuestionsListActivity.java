/*
 * Shows a read-only preview of a survey's questions as an expandable list in which table and
 * matrix questions open to show their sub-questions. The survey id comes from the launching intent
 * and the question list comes from the repository. While the screen is in the foreground it also
 * answers the app's alive broadcasts.
 */
package com.jalmevio.surveys.ui.questionlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;

import java.util.ArrayList;

public class QuestionsListActivity extends BaseActivity {

    Toolbar toolbar;
    ExpandableListView expandableListView;
    ArrayList<Question> questionsList;
    AppAliveBroadcast appAliveBroadcast;


    @Override
    protected void finalizeQuestion() {

    }

    @Override
    protected void onPermissionGranted() {

    }

    int surveyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global handler only if it is not already the default, so repeated launches
        // do not wrap or replace it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }

        try {
            // Prevent screenshots and screen recording
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_questions_list);
        // Injection must run before basePresenter is used to load the questions further down.
        DaggerAppComponent.create().inject(this);
        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");

        questionsList = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.questions_preview));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // A missing survey_id extra defaults to 0, and the query then runs with that id.
        surveyId = getIntent().getIntExtra("survey_id", 0);

        questionsList = basePresenter.getQuestionsLabels(surveyId);

        expandableListView = (ExpandableListView) findViewById(R.id.list);
        QuestionListAdapter questionListAdapter = new QuestionListAdapter(this, questionsList);
        expandableListView.setAdapter(questionListAdapter);
        expandableListView
                .setOnGroupClickListener((parent, v, groupPosition, id) -> {
                    TextView expand_collapse_indicator = (TextView)v.findViewById(R.id.group_indicator);
                    // When expanding, the listener returns true so the list does not apply its own
                    // toggle as well. When collapsing, it returns false, which leaves the click to
                    // the list's default handling.
                    if (parent.isGroupExpanded(groupPosition))
                    {
                        expand_collapse_indicator.setText(getResources().getString(R.string.view_more));
                        parent.collapseGroup(groupPosition);
                        return false;
                    } else
                    {
                        expand_collapse_indicator.setText(getResources().getString(R.string.view_less));
                        parent.expandGroup(groupPosition);
                    }
                    return true;
                });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Creates a new receiver on every resume. It must stay paired with the unregister in
        // onPause, or the old receiver stays registered.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));

    }

    @Override
    protected void onPause() {
        // Unregisters before calling super so no alive broadcast is answered once the screen
        // leaves the foreground.
        unregisterReceiver(appAliveBroadcast);
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes on the home arrow but still passes the item on to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Answers each alive broadcast with a broadcast whose action extra is "alive" and whose "from"
     * extra is "MainActivityTab".
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");
            Intent invokeAliveBroadcast = new Intent("com.jalmevio.surveys.broadcast");
            invokeAliveBroadcast.putExtra("action", "alive");
            invokeAliveBroadcast.putExtra("from", "MainActivityTab");
            sendBroadcast(invokeAliveBroadcast);

        }
    }
}
