/*
 * Shows a repeating table question one step at a time, with each step hosted as a
 * SectionTableQuestionFragment in content_frame. onCreate reads the respondent, question and
 * survey ids from the intent, loads the question through basePresenter, and draws the first step.
 * While resumed, two receivers listen for broadcasts: one answers an app-alive ping, and the other
 * moves currentStep forward or back, or closes the screen. Every step goes through
 * initTableQuestion. On its first call it works out totalSteps; on later calls it stores
 * totalSteps. It then swaps in a new fragment built from the current step state.
 */
package com.jalmevio.surveys.ui.sectiontable;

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

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.fragment.question.SectionTableQuestionFragment;

import java.util.ArrayList;

public class SectionTableActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Both receivers are created in onResume and unregistered in onPause, so they receive
	 * broadcasts only while the activity is resumed.
	 */
	AppAliveBroadcast appAliveBroadcast;
	HandleTableQuestionsNavigation handleTableQuestionsNavigation;

	Toolbar toolbar;
	TextView questionNumber;
	TextView questionTitle;
	TextView doneBtn;

	Question question;
	/**
	 * Table questions that belong to the question, loaded by the parent question's id in onCreate.
	 */
	ArrayList<Question> tableQuestions;

	int questionId;
	int surveyId;

	int respondentId;

	/**
	 * Passed to the fragment as auto_continue; set to true when the step count comes from the
	 * length or value parameter.
	 */
	boolean autoContinue = false;
	/**
	 * Stays false until the first initTableQuestion call, so the step count is worked out from the
	 * question only once.
	 */
	boolean inTable = false;
	/**
	 * Steps are numbered from 1; totalSteps can grow at run time when "next" arrives on the last
	 * step.
	 */
	int totalSteps = 1;
	int currentStep = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A handler is installed only when the default one is not already a
		// GlobalExceptionHandler, so creating this activity again does not replace it.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(
					SectionTableActivity.this));
		}

		setContentView(R.layout.section_activity_table_layout);
		DaggerAppComponent.create().inject(SectionTableActivity.this);
		tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

		// Change back button colour - starts
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);

		// Tints the standard back arrow white; SRC_ATOP keeps the arrow's shape and replaces its
		// colour.
		upArrow.setColorFilter(getResources().getColor(
				R.color.white), PorterDuff.Mode.SRC_ATOP);

		getSupportActionBar().setHomeAsUpIndicator(upArrow);

		// Change back button colour - ends

		questionNumber = (TextView) findViewById(R.id.question_number);
		questionTitle = (TextView) findViewById(R.id.question);

		doneBtn = (TextView) findViewById(R.id.done);
		doneBtn.setOnClickListener(SectionTableActivity.this);
		doneBtn.setVisibility(View.GONE);

		// Each id falls back to 0 when the intent lacks the extra.
		respondentId = getIntent().getIntExtra("respondent_id", 0);
		questionId = getIntent().getIntExtra("question_id", 0);
		surveyId = getIntent().getIntExtra("survey_id", 0);

		question = basePresenter.getQuestion(questionId);
		tableQuestions = basePresenter.getTableQuestions(questionId);

		questionTitle.setText(question.getTitle());
		// Concatenating with an empty string turns the number into a String, so setText shows it
		// as text.
		questionNumber.setText(question.getQuestionNumber() + "");

		initTableQuestion();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The done button is hidden in onCreate, so this path runs only if something else
			// makes it visible.
			case R.id.done:
				finish();
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow closes this screen, and the call still falls through to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPermissionGranted() {

	}

	@Override
	protected void onPause() {

		// These calls match the registrations made in onResume; each pause drops both receivers
		// and the next resume creates fresh ones.
		unregisterReceiver(handleTableQuestionsNavigation);
		unregisterReceiver(appAliveBroadcast);

		super.onPause();
	}

	@Override
	protected void finalizeQuestion() {

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		appAliveBroadcast = new AppAliveBroadcast();
		registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));

		handleTableQuestionsNavigation = new HandleTableQuestionsNavigation();
		registerReceiver(handleTableQuestionsNavigation, new IntentFilter("com.jalmevio.surveys.SECTIONS_TABLE_QUESTIONS_NAVIGATION_BROADCAST"));
	}

	private class AppAliveBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");

			// Replies on a separate action with "alive" and a "from" tag that names this screen,
			// so the listener can tell which screen answered.
			Intent appAliveBroadcast = new Intent("com.jalmevio.surveys.broadcast");
			appAliveBroadcast.putExtra("action", "alive");
			appAliveBroadcast.putExtra("from", "SectionsTableActivity");
			sendBroadcast(appAliveBroadcast);

		}

	}

	private class HandleTableQuestionsNavigation extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("action");

			// "next" on the last step adds a row: at step 3 of 3, totalSteps becomes 4 and
			// currentStep becomes 4. At step 2 of 3, it only moves to 3.
			if (action.contentEquals("next")) {

				if (currentStep == totalSteps) {
					totalSteps++;
				}

				currentStep++;
				initTableQuestion();
			} else if (action.contentEquals("previous")) {
				// "previous" on step 1 is ignored and redraws nothing.
				if (currentStep > 1) {
					currentStep--;
					initTableQuestion();
				}
			} else if (action.contentEquals("finish")) {
				finish();
			}
		}

	}

	/**
	 * Sets the step count if needed, then replaces the shown fragment with one for currentStep.
	 */
	public void initTableQuestion() {
		if (!inTable) {
			inTable = true;
			// A non-empty length parameter fixes the count. For example, "4" gives totalSteps 4
			// with autoContinue on, while "0" leaves totalSteps unchanged.
			if (!question.getLengthParameter().isEmpty()) {
				int numberOfStepsInt = Integer.parseInt(question.getLengthParameter());

				Log.d("Survey repeat count", numberOfStepsInt + "");

				if (numberOfStepsInt > 0) {
					totalSteps = numberOfStepsInt;
					autoContinue = true;

					// The existence check picks update or insert, so each respondent and question
					// pair has one stored count.
					if (basePresenter.tableCountSaved(respondentId, question.getServerId())) {
						basePresenter.updateTableRepeatCount(respondentId, question.getServerId(), totalSteps);
					} else {
						basePresenter.saveTableRepeatCount(respondentId, question.getServerId(), totalSteps);
					}
				}
			} else {
				// With neither parameter set, the count saved earlier is restored; 0 means nothing
				// was saved, so the table starts with one step.
				if (question.getValueParameter().isEmpty()) {
					int repeatCount = basePresenter.getTableRepeatCount(respondentId, question.getServerId());

					if (repeatCount == 0) {
						totalSteps = 1;
					} else {
						totalSteps = repeatCount;
					}
					autoContinue = false;
				} else {
					autoContinue = true;
					// The value parameter is parsed as the id of an earlier question whose answer
					// gives the count. For example, an answer of "5" gives 5 steps. A missing,
					// empty or "0" answer leaves totalSteps unchanged.
					Response question_response = basePresenter.getResponse(
							respondentId, Integer.parseInt(question.getValueParameter()));

					if (question_response != null) {
						if (!question_response.getReponseValue().isEmpty()) {
							int numberOfStepsInt = Integer.parseInt(question_response.getReponseValue());

							if (numberOfStepsInt != 0) {
								totalSteps = numberOfStepsInt;
								if (basePresenter.tableCountSaved(respondentId, question.getServerId())) {
									basePresenter.updateTableRepeatCount(respondentId, question.getServerId(), totalSteps);
								} else {
									basePresenter.saveTableRepeatCount(respondentId, question.getServerId(), totalSteps);
								}
							}
						}
					}
				}
			}
		} else {
			// Later calls store the current totalSteps, which may have grown through "next", so
			// the saved count follows added rows.
			if (basePresenter.tableCountSaved(respondentId, question.getServerId())) {
				basePresenter.updateTableRepeatCount(respondentId, question.getServerId(), totalSteps);
			} else {
				basePresenter.saveTableRepeatCount(respondentId, question.getServerId(), totalSteps);
			}
		}

		Bundle args = new Bundle();
		args.putInt("question_id", question.getServerId());
		args.putInt("survey_id", surveyId);
		args.putInt("respondent_id", respondentId);
		args.putInt("current_step", currentStep);
		args.putBoolean("auto_continue", autoContinue);
		// True while more steps remain after this one: step 2 of 3 gives true, and step 3 of 3
		// gives false.
		args.putBoolean("auto_step", (totalSteps > currentStep ? true : false));

		SectionTableQuestionFragment sectionTableQuestionFragment = new SectionTableQuestionFragment();
		sectionTableQuestionFragment.setArguments(args);

		// replace removes the previous step's fragment, so only one step is shown, and the change
		// fades between steps.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.cus_abc_fade_in,
				R.anim.cus_abc_fade_out).replace(R.id.content_frame,
				sectionTableQuestionFragment).commit();
	}

}
