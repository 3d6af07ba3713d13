/*
 * Runs a matrix (table) question as a series of steps, one SectionMatrixTableQuestionFragment per
 * step. The number of steps is the count of the question's matrix options, and this count is saved
 * as the respondent's table repeat count. A broadcast receiver moves the step forward or back, or
 * finishes, and each move replaces the fragment with one built for the new step. Done and the
 * toolbar's home button close the activity directly, with no save handshake.
 */
package com.jalmevio.surveys.ui.sectionmatrix;

import android.app.Activity;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.fragment.question.SectionMatrixTableQuestionFragment;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

public class SectionMatrixActivity extends BaseActivity implements View.OnClickListener {


    Toolbar toolbar;
    TextView questionNumber;
    TextView questionTitle;
    TextView doneBtn;

    AppAliveBroadcast appAliveBroadcast;
    HandleTableQuestionsNavigation handleTableQuestionsNavigation;

    Question question;
    ArrayList<Question> tableQuestions;
    boolean autoContinue = false;
    boolean inTable = false;
    int surveyId;
    int questionId;
    int respondentId;
    /**
     * Steps are 1-based; totalSteps stays at 1 unless the question is a matrix with at least one
     * option.
     */
    int totalSteps = 1;
    int currentStep = 1;

    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is installed only when the current default is not already a
        // GlobalExceptionHandler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }

        setContentView(R.layout.section_activity_table_layout);
        // Must come before basePresenter is used to load the question and its table questions.
        DaggerAppComponent.create().inject(this);

        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Drawable mDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        mDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(mDrawable);


        questionNumber = findViewById(R.id.question_number);
        questionTitle = findViewById(R.id.question);
        doneBtn = findViewById(R.id.done);
        doneBtn.setOnClickListener(this);
        // Done starts hidden, so this screen is normally left through the navigation broadcast or
        // the home button.
        doneBtn.setVisibility(View.GONE);


        respondentId = getIntent().getIntExtra("respondent_id", 0);
        questionId = getIntent().getIntExtra("question_id", 0);
        surveyId = getIntent().getIntExtra("survey_id", 0);
        question = basePresenter.getQuestion(questionId);
        tableQuestions = basePresenter.getTableQuestions(questionId);

        questionTitle.setText(question.getTitle());
        questionNumber.setText("" + question.getQuestionNumber());

        // Shows step 1; later steps are shown from the navigation receiver.
        initTableQuestion();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Unlike the map screen, home closes at once without sending a save broadcast.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Unregisters the same instances that onResume stored in the fields.
        unregisterReceiver(handleTableQuestionsNavigation);
        unregisterReceiver(appAliveBroadcast);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(appAliveBroadcast = new AppAliveBroadcast(), new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
        registerReceiver(handleTableQuestionsNavigation = new HandleTableQuestionsNavigation(), new IntentFilter("com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST"));
    }


    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }


    public void initTableQuestion() {
        if (!inTable) {
            // Only a MATRIX question with at least one option changes the step count and writes a
            // repeat count; other questions keep totalSteps at its current value.
            if (question.getQuestionType() == StaticVariables.MATRIX) {
                ArrayList<MatrixOption> matrixAnswerOptions = basePresenter.getMatrixOptions(question.getServerId());

                int matrixOptionsNumber = matrixAnswerOptions.size();

                if (matrixOptionsNumber > 0) {
                    totalSteps = matrixOptionsNumber;
                    autoContinue = true;
                    // The repeat count is updated if one is already stored for this respondent and
                    // question, and saved otherwise, so only one count is kept for the pair.
                    if (basePresenter.tableCountSaved(respondentId, question.getServerId())) {
                        basePresenter.updateTableRepeatCount(respondentId, question.getServerId(), totalSteps);
                    } else {
                        basePresenter.saveTableRepeatCount(respondentId, question.getServerId(), totalSteps);
                    }
                }
            }
        }

        Bundle bundle = new Bundle();
        // The fragment gets the question's server id under question_id, not the local id read from
        // the intent.
        bundle.putInt("question_id", question.getServerId());
        bundle.putInt("survey_id", surveyId);
        bundle.putInt("respondent_id", respondentId);
        bundle.putInt("current_step", currentStep);
        bundle.putBoolean("auto_continue", true);
        // auto_step is true while more steps remain; for example, with 3 options, steps 1 and 2
        // give true and step 3 gives false.
        bundle.putBoolean("auto_step", totalSteps > currentStep);

        Fragment fragment = new SectionMatrixTableQuestionFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out);
        // Each step replaces the previous fragment in content_frame with a fade animation.
        fragmentTransaction.replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Reads the "action" extra: "next" and "previous" move currentStep by one and rebuild the
     * fragment through initTableQuestion, and "finish" closes the activity.
     */
    private class HandleTableQuestionsNavigation extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (action.contentEquals("next")) {
                currentStep = ++currentStep;
                initTableQuestion();
            } else if (action.contentEquals("previous")) {
                currentStep = --currentStep;
                initTableQuestion();
            }else if (action.contentEquals("finish")){
                finish();
            }

        }
    }

    /**
     * Answers the app-alive ping with action=alive tagged from=MainActivityTab, logging each ping
     * it receives.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");
            Intent respondIntent = new Intent("com.jalmevio.surveys.broadcast");
            respondIntent.putExtra("action", "alive");
            respondIntent.putExtra("from", "MainActivityTab");
            sendBroadcast(respondIntent);
        }
    }

}
