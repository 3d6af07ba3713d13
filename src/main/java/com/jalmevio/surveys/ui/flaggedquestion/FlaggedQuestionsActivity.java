/*
 * Walks a flagged respondent through a survey's questions one at a time, showing each question in
 * a fragment chosen by its type and going to a preview fragment after the last question. Question
 * fragments report back through a QUESTIONS_BROADCAST intent whose "type" extra means advance,
 * repeat a table step, step back, open the preview, or change the skip list. The activity talks to
 * the fragments through IN_FRAGMENT_SAVE_RECEIVER_BROADCAST with "save" or "unregister". The
 * shared state is the current index, mirrored into StaticVariables.LAST_POSITION, the skip list of
 * question server ids, and the step counters for repeated table and matrix questions. The
 * receivers are registered in onResume and removed in onPause, so fragment broadcasts are handled
 * only while the activity is in the foreground.
 */
package com.jalmevio.surveys.ui.flaggedquestion;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.fragment.general.FlaggedPreviewFragment;
import com.jalmevio.surveys.ui.fragment.question.AudioFragment;
import com.jalmevio.surveys.ui.fragment.question.CheckBoxFragment;
import com.jalmevio.surveys.ui.fragment.question.DateDayOfWeekFragment;
import com.jalmevio.surveys.ui.fragment.question.DateFragment;
import com.jalmevio.surveys.ui.fragment.question.DateMonthFragment;
import com.jalmevio.surveys.ui.fragment.question.ImagesFragment;
import com.jalmevio.surveys.ui.fragment.question.MapHolderFragment;
import com.jalmevio.surveys.ui.fragment.question.MatrixTableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.MultiSelectReferenceQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.NumberPickerFragment;
import com.jalmevio.surveys.ui.fragment.question.RadioFragment;
import com.jalmevio.surveys.ui.fragment.question.ScannerFragment;
import com.jalmevio.surveys.ui.fragment.question.SignatureFragment;
import com.jalmevio.surveys.ui.fragment.question.SpinnerFragment;
import com.jalmevio.surveys.ui.fragment.question.TableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.TextBoxFragment;
import com.jalmevio.surveys.ui.fragment.question.TimeFragment;
import com.jalmevio.surveys.ui.question.QuestionAdapter;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Implements the view contract for the flagged-question presenter and the item-click listener for
 * the question list. The LocationListener callbacks at the end are empty, so location updates are
 * not used here.
 */
public class FlaggedQuestionsActivity extends BaseActivity implements LocationListener, AdapterView.OnItemClickListener,
        FlaggedQuestionContract.MyView {

    /**
     * Filled by Dagger in onCreate and attached at the end of it. Here it is used only to save a
     * draft under a name the user enters.
     */
    @Inject
    FlaggedQuestionPresenter presenter;

    Toolbar toolbar;
    ListView questionsList;
    QuestionAdapter adapter;
    RelativeLayout questionsContainer;
    TextView screenSize, tvQuesTabMain, questionTextAlt, questionNumber;
    /**
     * Parsed from the text of the screen_size view at startup. Any value other than 1 makes
     * gotoNextQuestIon make the question list container visible. Text that is not a number throws
     * NumberFormatException in onCreate.
     */
    int screenSizeNumber;
    NestedScrollView scroller;
    /**
     * Index into questions of the question on screen. It is copied into
     * StaticVariables.LAST_POSITION and written to the saved instance state so the survey can
     * resume there.
     */
    int currentPosition = 0;
    QuestionsBroadcastReceiver questionsReceiver;
    /**
     * fromEdit comes from the launching intent and picks how the home and draft menu actions
     * behave; 1 also opens the preview first. totalSteps and currentStep count repeats of a table
     * or matrix question. previousQuestion is the index shown last time.
     */
    int surveyId, respondentId, totalSteps = 1, currentStep = 1, fromEdit, previousQuestion;
    /**
     * inTable stops the step counts from being worked out again while one table or matrix question
     * repeats. fromPreview is passed to each fragment, and autoContinue is passed to the table
     * fragment.
     */
    boolean inTable = false, inPreview = false, fromPreview = false, autoContinue = false;
    /**
     * tempQuestions keeps the main list while questions points at the sub-questions of a table
     * opened from the preview. goToPreview puts the main list back.
     */
    ArrayList<Question> questions, tempQuestions;
    /**
     * Server ids of questions that must not be shown. gotoNextQuestIon checks each question
     * against it, and the purge calls before the preview pass it along.
     */
    ArrayList<Integer> skipList;
    FlaggedRespondent flaggedRespondent;
    AppAliveBroadcast appAliveBroadcast;
    /**
     * direction 1 makes the skip logic move forward through the list; any other value moves it
     * backward. flaggedMatrixQuestionResponseId is taken from the last "question" broadcast and
     * passed to fragments as matrix_response_id.
     */
    int direction = 1, flaggedMatrixQuestionResponseId;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global crash handler only if one is not already the default, so recreating
        // the activity does not replace it each time.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(FlaggedQuestionsActivity.this));
        }
        setContentView(R.layout.question_layout);
        // Injection must happen before presenter.attachView at the end of this method.
        DaggerAppComponent.create().inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        questionsList = findViewById(R.id.lvSurvey_listMain);
        tvQuesTabMain = findViewById(R.id.tvQuesTabMain);
        screenSize = findViewById(R.id.screen_size);
        questionNumber = findViewById(R.id.question_number);
        questionsContainer = findViewById(R.id.list_container);
        scroller = findViewById(R.id.scroller_inner);
        questionTextAlt = findViewById(R.id.question_alt);
        skipList = new ArrayList<>();
        // The layout supplies the number as the text of a view, so the value depends on which
        // layout resource is loaded.
        screenSizeNumber = Integer.parseInt(screenSize.getText().toString());

        surveyId = getIntent().getIntExtra("survey_id", 0);
        fromEdit = getIntent().getIntExtra("from_edit", 0);
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        // Any non-zero edit mode takes the starting position from the "last" extra. The
        // saved-state block below runs afterwards, so after recreation the saved position replaces
        // it.
        if (fromEdit != 0) {
            StaticVariables.LAST_POSITION = getIntent().getIntExtra("last", 0);
        }
        if (savedInstanceState != null) {
            StaticVariables.LAST_POSITION = savedInstanceState.getInt("current_position");
            fromPreview = savedInstanceState.getBoolean("from_preview");
        }
        // If the respondent has no start timestamp or no start location yet,
        // updateFlaggedRespondent is called once with 1 before any question is shown.
        flaggedRespondent = basePresenter.getFlaggedRespondent(respondentId);
        if (flaggedRespondent.getStartTimeStamp() == null || flaggedRespondent.getStartLocation() == null) {
            basePresenter.updateFlaggedRespondent(respondentId, 1);
        }
        questions = basePresenter.getQuestionsLabels(surveyId);
        questionsList.setOnItemClickListener(this);
        adapter = new QuestionAdapter(FlaggedQuestionsActivity.this, questions);
        // LAST_POSITION now holds the saved position, the intent position, or whatever the static
        // held before. onDestroy resets it to 0, so a fresh launch without extras starts at the
        // first question.
        currentPosition = StaticVariables.LAST_POSITION;
        // Edit mode 1 opens the preview straight away. Every other mode resumes at
        // currentPosition, which may be moved forward past skipped questions.
        if (fromEdit == 1) {

            goToPreview();

        } else {
            gotoNextQuestIon(currentPosition, false);
        }

        questionsList.setAdapter(adapter);

        // Created here but registered only in onResume, so no broadcast is handled before the
        // activity is resumed.
        questionsReceiver = new QuestionsBroadcastReceiver();
        presenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Survey and respondent ids are written too, but onCreate reads only current_position and
        // from_preview back. The two ids always come from the intent.
        outState.putInt("survey_id", surveyId);
        outState.putInt("respondent_id", respondentId);
        outState.putInt("current_position", currentPosition);
        outState.putBoolean("from_preview", fromPreview);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // Handle menu item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home in modes 0 and 3 asks to save a named draft or discard it. Mode 2 offers to
            // overwrite or delete the existing draft. Mode 1 tells the fragments to unregister and
            // closes without saving.
            if (fromEdit == 0 || fromEdit == 3) {
                showDraftsDialog(getResources().getString(R.string.draft_warning_title),
                        getResources().getString(R.string.draft_warning_message));
            } else if (fromEdit == 2) {
                showDialogForDrafts();
            } else if (fromEdit == 1) {
                sendFragmentBroadcast("unregister");
                finish();
            }
        } else if (itemId == R.id.action_draft) {
            // In mode 2 the draft already exists, so its position is saved at once. Other modes
            // ask for a name first through showDraftsDialog.
            if (fromEdit == 2) {
                Toast.makeText(FlaggedQuestionsActivity.this, getResources().getString(R.string.draft_saved),
                        Toast.LENGTH_LONG).show();

                basePresenter.updateDraft(respondentId, currentPosition);
                sendFragmentBroadcast("unregister");
                finish();
            } else {
                showDraftsDialog(getResources().getString(R.string.drafts),
                        getResources().getString(R.string.draft_warning_message1));
            }
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when an item is clicked
     *
     * @param adapter  AdapterView
     * @param view     - the view
     * @param position - the position of the item
     * @param id       - the item id
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Only taps on earlier questions move the survey. With currentPosition 5, a tap on row 2
        // saves the current answer and shows question 2, while a tap on row 7 does nothing. The
        // user can go back but cannot jump ahead.
        if (currentPosition > position) {
            currentPosition = position;
            StaticVariables.LAST_POSITION = currentPosition;

            // The save broadcast reaches the fragment on screen before it is replaced, so its
            // answer is kept.
            Intent intent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST");
            intent.putExtra("type", "save");
            sendBroadcast(intent);
            Log.d("Survey Broadcast", " Broadcast Fired");
            gotoNextQuestIon(position, false);
        }
    }

    @Override
    public void gotoNextQuestIon(int pos, boolean directClick) {
        // Clamps an index past the end to the last question. With 10 questions, pos 12 becomes 9,
        // which is how addQuestionToSkipList can call with pos + 1 at the end of the list.
        if (pos >= questions.size()) {
            pos = questions.size() - 1;
        }
        /**
         * If not supposed to be shown, go to next question
         */
        if (skipList.contains(questions.get(pos).getServerId())) {
            questions.get(pos).setShowSelector(false);
            questions.get(pos).setSkipped(true);
            if (direction == 1) {
                int nextPos = pos + 1;
                if (nextPos == questions.size()) {
                    basePresenter.deleteSkippedData(skipList, respondentId, surveyId);
                    goToPreview();
                } else {
                    gotoNextQuestIon(nextPos, directClick);
                }
            } else {
                gotoNextQuestIon(pos - 1, directClick);
            }

            return;
        }
        int questionType = questions.get(pos).getQuestionType();
        // Only screens whose number is not 1 make the list visible here. Map, signature and
        // preview screens hide it again.
        if (screenSizeNumber != 1) {
            questionsContainer.setVisibility(View.VISIBLE);
        }
        // Resets the header colour, because goToPreview may have turned it red to show a
        // respondent comment.
        tvQuesTabMain.setTextColor(getResources().getColor(R.color.common_text_color));
        tvQuesTabMain.setText(questions.get(pos).getTitle());
        // Titles of 500 characters or more are shown in the scrolling alternate view instead of
        // the single header.
        if (questions.get(pos).getTitle().length() >= 500) {
            questionTextAlt.setText(questions.get(pos).getTitle());
            scroller.setVisibility(View.VISIBLE);
            tvQuesTabMain.setVisibility(View.GONE);
        } else {
            scroller.setVisibility(View.GONE);
            tvQuesTabMain.setVisibility(View.VISIBLE);
        }

        // Clears the highlight on the last shown row. If previousQuestion is out of range, for
        // example after questions was replaced by a shorter table list, the catch clears the
        // current row instead, and the next line highlights it.
        try {
            questions.get(previousQuestion).setShowSelector(false);
        } catch (Exception es) {
            questions.get(pos).setShowSelector(false);
        }
        questions.get(pos).setShowSelector(true);
        // Invalidating the adapter redraws the list so the moved highlight appears.
        adapter.notifyDataSetInvalidated();
        if (questionNumber != null) {
            questionNumber.setText((pos + 1) + ". ");
        }
        // Scrolls the list to the row only for moves caused by the user or by a fragment. The
        // first call from onCreate leaves the scroll position alone.
        if (directClick) {
            questionsList.setSelection(pos);
        }

        /**
         * Set up the repeat count of table and matrix questions, skipping them when there is nothing to repeat
         */
        if (questionType == StaticVariables.TABLE && !inTable) {
            if (!questions.get(pos).getLengthParameter().isEmpty()) {
                // lengthParameter must be numeric text, or parseInt throws. Only a positive count
                // is applied and stored.
                int stepCount = Integer.parseInt(questions.get(pos).getLengthParameter());
                if (stepCount > 0) {
                    totalSteps = stepCount;
                    autoContinue = true;
                    // The repeat count is stored for each respondent and question, updating the
                    // row if one exists and inserting it otherwise.
                    if (basePresenter.tableCountSaved(respondentId, questions.get(pos).getServerId()))
                        basePresenter.updateTableRepeatCount(respondentId, questions.get(pos).getServerId(), totalSteps);
                    else
                        basePresenter.saveTableRepeatCount(respondentId, questions.get(pos).getServerId(), totalSteps);

                }
            } else {
                if (questions.get(pos).getValueParameter().isEmpty()) {
                    int totalCount = basePresenter.getTableRepeatCount(respondentId, questions.get(pos).getServerId());
                    // A stored count of 0 or no stored count gives one step. With no fixed count,
                    // the table does not continue to the next step on its own.
                    if (totalCount == 0)
                        totalCount = 1;
                    totalSteps = totalCount;
                    autoContinue = false;
                } else {
                    autoContinue = true;
                    String str = questions.get(pos).getValueParameter();
                    if (str == null) {
                        str = "0";
                    }
                    // valueParameter names another question, with the "N" removed. "N42" becomes
                    // 42, and the respondent's answer to question 42 becomes the repeat count.
                    str = str.replace("N", "");
                    FlaggedResponse TableCount = basePresenter.getFlaggedResponse(respondentId, surveyId, Integer.parseInt(str));
                    // When that question has no saved response, the stripped parameter text itself
                    // becomes the value that is parsed below.
                    if (TableCount == null || TableCount.getResponseValue() == null) {
                        TableCount = new FlaggedResponse();
                        TableCount.setResponseValue(str);
                    }
                    String val = TableCount.getResponseValue();
                    // An empty or zero count skips the table. addQuestionToSkipList records it and
                    // moves to the next question, and the return stops this question from being
                    // built.
                    if (val.isEmpty()) {
                        addQuestionToSkipList(pos);
                        return;
                    }

                    int count = Integer.parseInt(val);
                    if (count == 0) {
                        addQuestionToSkipList(pos);
                        return;
                    }

                    totalSteps = count;
                    if (basePresenter.tableCountSaved(respondentId, questions.get(pos).getServerId()))
                        basePresenter.updateTableRepeatCount(respondentId, questions.get(pos).getServerId(), totalSteps);
                    else
                        basePresenter.saveTableRepeatCount(respondentId, questions.get(pos).getServerId(), totalSteps);

                    // Now that the table has a count, its own id is taken out of the skip list in
                    // case an earlier skip put it there.
                    ArrayList<Integer> skipIds = new ArrayList<>();
                    skipIds.add(questions.get(pos).getServerId());
                    skipList.removeAll(skipIds);
                }
            }
            // Entering from a later question starts at the last step, so going back lands on the
            // final repeat. With previousQuestion 8, pos 6 and totalSteps 3, currentStep becomes
            // 3; moving forward it becomes 1.
            currentStep = previousQuestion > pos ? totalSteps : 1;
            // Later "repeat" and "reverse" broadcasts call back here with inTable set, so the
            // counters they changed are kept.
            inTable = true;
        }

        // A matrix question repeats once for each of its matrix options. With no options it is
        // skipped the same way as an empty table.
        if (questionType == StaticVariables.MATRIX && !inTable) {
            int stepCount = basePresenter.getMatrixOptions(questions.get(pos).getServerId()).size();
            if (stepCount <= 0) {
                addQuestionToSkipList(pos);
                return;
            }
            totalSteps = stepCount;
            autoContinue = true;
            if (basePresenter.tableCountSaved(respondentId, questions.get(pos).getServerId()))
                basePresenter.updateTableRepeatCount(respondentId, questions.get(pos).getServerId(), totalSteps);
            else
                basePresenter.saveTableRepeatCount(respondentId, questions.get(pos).getServerId(), totalSteps);

            currentStep = previousQuestion > pos ? totalSteps : 1;
            inTable = true;
        }

        if (questions.get(pos).getShowIfOptionIds() != null) {
            questions.get(pos).getShowIfOptionIds().isEmpty();
        }

        tvQuesTabMain.setText(questions.get(pos).getTitle());
        if (questions.get(pos).getTitle().length() >= 500) {
            questionTextAlt.setText(questions.get(pos).getTitle());
            scroller.setVisibility(View.VISIBLE);
            tvQuesTabMain.setVisibility(View.GONE);
        } else {
            scroller.setVisibility(View.GONE);
            tvQuesTabMain.setVisibility(View.VISIBLE);
        }

        try {
            questions.get(previousQuestion).setShowSelector(false);
        } catch (Exception es) {
            questions.get(pos).setShowSelector(false);
        }
        questions.get(pos).setShowSelector(true);
        // Reaching this point means the question will be shown, so any earlier skipped mark is
        // cleared.
        questions.get(pos).setSkipped(false);
        adapter.notifyDataSetInvalidated();


        // Stored before the fragment is built. The next call uses it to clear this row's highlight
        // and to decide the starting table step.
        previousQuestion = pos;
        Log.d("Survey Question type", "" + questionType);
        // Arguments every question fragment receives. "flag" marks the fragment as running for a
        // flagged respondent.
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putInt("question_id", questions.get(pos).getServerId());
        bundle.putInt("survey_id", surveyId);
        bundle.putInt("respondent_id", respondentId);
        bundle.putBoolean("from_preview", fromPreview);
        bundle.putBoolean("flag", true);
        bundle.putInt("matrix_response_id", flaggedMatrixQuestionResponseId);
        // Records currentPosition, not pos, as the resume point. After recursion through skipped
        // questions the two can differ.
        StaticVariables.LAST_POSITION = currentPosition;
        Fragment fragment;
        // Each case replaces the fragment in content_frame with a fade. commitAllowingStateLoss
        // does not throw if the state is already saved, while the plain commit() used in some
        // cases throws IllegalStateException then.
        switch (questionType) {
            case StaticVariables.SELECT_BOX://"Spinner"
                fragment = new SpinnerFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;
            case StaticVariables.RADIOBUTTONS://"Select one"
                fragment = new RadioFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;
            case StaticVariables.CHECKBOX://"Checkboxes"
                fragment = new CheckBoxFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;
            // The reference picker is shown only when the linked survey exists and has a non-zero
            // title question id. Otherwise there is no break, so control falls through and a text
            // box is shown.
            case StaticVariables.LOAD_SURVEY_RESPONSES:
                // This local shadows the surveyId field inside the switch. The bundle already
                // holds the field's value.
                int surveyId = questions.get(pos).getLoadSurveysId();
                Survey survey = basePresenter.getSurvey(surveyId);
                if (survey != null && survey.getQuestionTitleId() != 0) {
                    bundle.putInt("type", questionType);
                    fragment = new MultiSelectReferenceQuestionFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                            .replace(R.id.content_frame, fragment)
                            .commit();
                    break;
                }
            case StaticVariables.TEXTBOX:
            case StaticVariables.TEXTAREA:
            {
                bundle.putInt("type", questionType);
                fragment = new TextBoxFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
            }
            break;
            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            // Numeric, decimal and phone questions share one picker fragment, which reads "type"
            // to tell them apart. The transaction is added to the back stack, so Back pops it.
            case StaticVariables.PHONE_NUMBER:
                bundle.putInt("type", questionType);
                fragment = new NumberPickerFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case StaticVariables.DATE_TIME_PICKER:
            case StaticVariables.TIMESAMPLE:
                fragment = new TimeFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;
            case StaticVariables.DATE_PICKER:
            case StaticVariables.MONTH_PICKER:
            case StaticVariables.DAY_OF_WEEK:
                if (questionType == StaticVariables.DATE_PICKER) {
                    fragment = new DateFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                            .replace(R.id.content_frame, fragment)
                            .commitAllowingStateLoss();

                } else if (questionType == StaticVariables.MONTH_PICKER) {
                    fragment = new DateMonthFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                            .replace(R.id.content_frame, fragment)
                            .commitAllowingStateLoss();

                } else {
                    fragment = new DateDayOfWeekFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                            .replace(R.id.content_frame, fragment)
                            .commitAllowingStateLoss();
                }
                break;
            case StaticVariables.SIGNATURE:
            case StaticVariables.IMAGE:
            {
                // An image type of 2 shows the images fragment for both SIGNATURE and IMAGE
                // questions. Any other value shows the signature pad and hides the question list.
                if (questions.get(pos).getImageType() == 2) {
                    fragment = new ImagesFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                            .replace(R.id.content_frame, fragment)
                            .commit();

                } else {
                    fragment = new SignatureFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                            .replace(R.id.content_frame, fragment)
                            .commit();
                    questionsContainer.setVisibility(View.GONE);
                }
            }
            break;
            case StaticVariables.AUDIO_RECORDING://"Audio"
                fragment = new AudioFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;

            case StaticVariables.POLYGON:
            case StaticVariables.PATH:
            case StaticVariables.LONGLAT:
                // Removes any map fragment left in mapMainMap before a new map holder is added.
                // Failures are logged and saved to the error log, and the new fragment is shown
                // anyway.
                try {
                    Fragment mapFrag = getSupportFragmentManager().findFragmentById(R.id.mapMainMap);
                    if (mapFrag != null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(mapFrag);
                        ft.commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StaticVariables.saveErrorLogs(e);
                }
                fragment = new MapHolderFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                questionsContainer.setVisibility(View.GONE);
                break;
            case StaticVariables.TABLE://"Table"
                // auto_step tells the table fragment whether more repeats remain. At step 2 of 3
                // it is true; at step 3 of 3 it is false.
                bundle.putInt("current_step", currentStep);
                bundle.putBoolean("auto_continue", autoContinue);
                boolean cont = totalSteps > currentStep;
                bundle.putBoolean("auto_step", cont);
                fragment = new TableQuestionFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;

            case StaticVariables.MATRIX:
                bundle.putInt("current_step", currentStep);
                // Matrix questions always continue on their own, unlike tables, whose flag depends
                // on where the count came from.
                bundle.putBoolean("auto_continue", true);
                bundle.putBoolean("auto_step", totalSteps > currentStep);
                fragment = new MatrixTableQuestionFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;

            case StaticVariables.BARCODE:
            case StaticVariables.QR_CODE:
                fragment = new ScannerFragment();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                        .replace(R.id.content_frame, fragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void finalizeQuestion() {

    }

    /**
     * Called when the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        try {
            // Resets the static resume index so the next launch that passes no position starts at
            // the first question.
            StaticVariables.LAST_POSITION = 0;
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        super.onDestroy();
    }

    /**
     * Called when the activity is resumed
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new alive receiver is made on every resume and removed in onPause. The questions
        // receiver is registered not exported, so only broadcasts from this app reach it.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast,
                new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
        ContextCompat.registerReceiver(this, questionsReceiver,
                new IntentFilter("com.jalmevio.surveys.QUESTIONS_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Both receivers are removed here to match onResume. Broadcasts sent while the activity is
        // paused are lost, not queued.
        unregisterReceiver(questionsReceiver);
        unregisterReceiver(appAliveBroadcast);
        super.onPause();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Send broadcast to the in-fragment broadcast receiver
     *
     * @param type - broadcast type
     */
    public void sendFragmentBroadcast(String type) {
        // Fragments listen for this action. "save" asks the fragment on screen to store its
        // answer, and "unregister" asks it to stop listening.
        Intent intent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST");
        Log.d("Survey Broadcast", " Broadcast Fired");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Show dialog for drafts
     */
    public void showDialogForDrafts() {
        // Used when an existing draft is open (edit mode 2). Overwrite saves the current position
        // to it, Delete removes it, and Cancel just closes the dialog.
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());

        alertDialogBuilder.setTitle(getResources().getString(R.string.draft_warning_title));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.overwrite_draft))
                .setPositiveButton(getResources().getString(R.string.overwrite_draft), (dialog, id) -> {
                    // The position saved is currentPosition, which a later launch can restore
                    // through the "last" extra.
                    Toast.makeText(FlaggedQuestionsActivity.this, getResources().getString(R.string.draft_saved), Toast.LENGTH_LONG).show();
                    sendFragmentBroadcast("unregister");
                    basePresenter.updateDraft(respondentId, currentPosition);
                    StaticVariables.LAST_POSITION = 0;
                    finish();
                })
                .setNegativeButton(getResources().getString(R.string.delete), (dialog, id) -> {
                    sendFragmentBroadcast("unregister");
                    // Deletes the respondent's draft with true as the second argument and resets
                    // the resume index before closing.
                    basePresenter.deleteDraft(respondentId, true);
                    dialog.cancel();
                    Toast.makeText(FlaggedQuestionsActivity.this, getResources().getString(R.string.draft_deleted), Toast.LENGTH_LONG).show();
                    StaticVariables.LAST_POSITION = 0;
                    finish();
                })
                .setNeutralButton(getResources().getString(R.string.cancel), (dialog, id) -> dialog.cancel());

        alertDialogBuilder.show();
    }

    /**
     * Show dialog asking to save the responses as a named draft or discard them
     *
     * @param title   - dialog title
     * @param message - dialog message
     */
    public void showDraftsDialog(String title, String message) {
        // Continue opens a second dialog that asks for a draft name, Discard deletes the draft and
        // closes, and Cancel only closes the dialog.
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.continue_), (dialog, id) -> {
                    AlertDialog.Builder nameDialogBuilder =
                            new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
                    View formView = getLayoutInflater().inflate(R.layout.form_layout, null);
                    nameDialogBuilder.setTitle(getResources().getString(R.string.enter_name));
                    nameDialogBuilder.setView(formView);
                    nameDialogBuilder.setCancelable(true);
                    TextInputLayout nameLayout = formView.findViewById(R.id.name_til);
                    TextView nameText = formView.findViewById(R.id.name);
                    // The positive button gets a null listener and its click handler is replaced
                    // after show(). A default listener would always close the dialog, but here an
                    // empty name keeps it open and shows an error.
                    nameDialogBuilder.setPositiveButton(getResources().getString(R.string.save), null);
                    AlertDialog nameDialog = nameDialogBuilder.show();
                    nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                        if (nameText.getText().toString().isEmpty()) {
                            nameLayout.setError(getResources().getString(R.string.enter_draft_name));
                        } else {
                            // Saves the draft under the given name at the current position, then
                            // tells the fragment on screen to save its answer before the activity
                            // finishes.
                            presenter.updateDraft(nameText.getText().toString(), respondentId, currentPosition);
                            StaticVariables.LAST_POSITION = 0;
                            sendFragmentBroadcast("save");
                            nameDialog.dismiss();
                            finish();
                        }
                    });
                })
                .setNegativeButton(getResources().getString(R.string.discard), (dialog, id) -> {
                    // Fragments are told to unregister before the draft is deleted and the
                    // activity closes.
                    sendFragmentBroadcast("unregister");
                    basePresenter.deleteDraft(respondentId, true);
                    dialog.cancel();
                    StaticVariables.LAST_POSITION = 0;
                    finish();
                })
                .setNeutralButton(getResources().getString(R.string.cancel), (dialog, id) -> dialog.cancel());

        alertDialogBuilder.show();
    }

    /**
     * Receiver to the broadcasts sent by the fragments from the in-Fragment broadcast sender
     */
    private class QuestionsBroadcastReceiver extends BroadcastReceiver {

        /**
         * Dispatches on the "type" extra sent by question fragments. The branches are "question",
         * "repeat", "reverse", "preview" and "skip"; any other value is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if(type.contentEquals("question")) {
                // "question" means the fragment has finished, so navigation goes forward.
                direction = 1;
                fromPreview = intent.getBooleanExtra("from_preview", false);
                flaggedMatrixQuestionResponseId = intent.getIntExtra("matrix_response_id", 0);
                // When coming from the preview, tab_question_id names the question to edit. If its
                // type is 22 or 23, questions is replaced by that table's or matrix's
                // sub-questions, and the main list is kept in tempQuestions for goToPreview. The
                // position is then used as given, not plus one.
                if (fromPreview) {
                    int questionId = intent.getIntExtra("tab_question_id", 0);
                    int tabQuestionId = intent.getIntExtra("tab_question_id", 0);
                    Question question = basePresenter.getQuestion(tabQuestionId);
                    if (question != null) {
                        int qType = question.getQuestionType();
                        if (qType == 22) {
                            int tableId = question.getServerId();
                            tempQuestions = questions;
                            questions = basePresenter.getTableQuestions(tableId);
                        } else if (qType == 23) {
                            int tableId = question.getServerId();
                            tempQuestions = questions;
                            questions = basePresenter.getMatrixTableQuestions(tableId);
                            int size = questions.size();
                        }
                    }
                    currentPosition = intent.getExtras().getInt("position");
                } else {
                    // A normal advance goes to the index after the fragment's position: position 4
                    // gives 5.
                    currentPosition = intent.getExtras().getInt("position") + 1;
                }
                Log.d("Survey Question Pos", "" + currentPosition);
                // Moving past the last question purges data for skipped questions and opens the
                // preview.
                if (currentPosition == questions.size()) {
                    basePresenter.deleteSkippedData(skipList, respondentId, surveyId);
                    goToPreview();
                } else {
                    // Leaving table state lets the next table or matrix question work out its own
                    // step count.
                    if (inTable) {
                        inTable = false;
                    }
                    try {
                        // Saves progress to the draft at the new position. Any failure is ignored,
                        // so navigation still goes on.
                        basePresenter.updateDraft(respondentId, currentPosition);
                    } catch (Exception e) {
                    }
                    StaticVariables.LAST_POSITION = currentPosition;
                    gotoNextQuestIon(currentPosition, true);
                }
            }else if (type.contentEquals("repeat")) {
                // Moves to the next repeat of the same question. If already at the last step the
                // total grows by one: at 3 of 3, totalSteps becomes 4 and currentStep 4.
                if (currentStep == totalSteps) {
                    totalSteps++;
                }
                currentStep++;
                gotoNextQuestIon(currentPosition, true);
            } else if (type.contentEquals("reverse")) {
                // Steps back within the repeats. At step 1 it leaves table state and hands control
                // to the normal back handling.
                if (currentStep > 1) {
                    currentStep--;
                    gotoNextQuestIon(currentPosition, true);
                } else {
                    inTable = false;
                    FlaggedQuestionsActivity.this.onBackPressed();
                }
            } else if (type.contentEquals("preview")) {
                basePresenter.deleteSkippedData(skipList, respondentId, surveyId);
                goToPreview();
            } else if (type.contentEquals("skip")) {
                ArrayList<Integer> popIds = intent.getIntegerArrayListExtra("pop_ids");
                if (popIds != null) {
                    skipList.removeAll(popIds);
                }
                ArrayList<Integer> putIds = intent.getIntegerArrayListExtra("put_ids");
                if (putIds != null) {
                    skipList.addAll(putIds);
                }
                String skipJson = new JSONArray(skipList).toString();
                Log.d("Survey Skip String", skipJson);
            }
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(FlaggedQuestionsActivity.this, message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void goToPreview() {
        // Puts back the main question list if a table's sub-questions had replaced it for editing
        // from the preview.
        if (tempQuestions != null) {
            questions = tempQuestions;
            tempQuestions = null;
        }
        String prev = getResources().getString(R.string.responses_preview);
        // A non-empty respondent comment replaces the preview title and is shown in red.
        // gotoNextQuestIon resets the colour.
        if (flaggedRespondent != null && flaggedRespondent.getComment() != null && !flaggedRespondent.getComment().isEmpty()) {
            prev = flaggedRespondent.getComment();
            tvQuesTabMain.setTextColor(Color.RED);
        }
        tvQuesTabMain.setText(prev);
        if (questionNumber != null) {
            questionNumber.setText("");
        }

        // The preview fragment gets only the survey and respondent ids, and the question list is
        // hidden while it shows.
        inPreview = true;
        Bundle bundle = new Bundle();
        Fragment fragment;
        fragment = new FlaggedPreviewFragment();
        bundle.putInt("survey_id", surveyId);
        bundle.putInt("respondent_id", respondentId);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out)
                .replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
        questionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean isFinish) {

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

    /**
     * Purges data for skipped questions, marks this question skipped and leaves table state, then
     * moves on the same way as the skip path. After the last question the preview opens.
     */
    public void moveToNextQuestions(int position) {
        basePresenter.deleteSkippedData(skipList, respondentId, surveyId);
        questions.get(position).setSkipped(true);
        inTable = false;


        if (direction == 1) {
            int nextPost = position + 1;
            if (nextPost == questions.size()) {
                basePresenter.deleteSkippedData(skipList, respondentId, surveyId);
                goToPreview();
            } else {
                gotoNextQuestIon(nextPost, true);
            }
        } else {
            gotoNextQuestIon(position - 1, true);
        }
    }

    /**
     * Records the question as skipped and moves on. At the last question, say pos 4 of 5, pos 5 is
     * clamped back to 4, which is now in the skip list, so the preview opens.
     */
    public void addQuestionToSkipList(int pos) {
        skipList.add(questions.get(pos).getServerId());
        gotoNextQuestIon(pos + 1, true);
    }

    /**
     * Only records the id. No navigation happens until gotoNextQuestIon next reaches that
     * question.
     */
    public void addQuestionToSkipList(Question matchingQuestion) {
        skipList.add(matchingQuestion.getServerId());

    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Replies to each app-alive ping with a broadcast whose action is "alive" and whose sender is
     * given as "MainActivityTab".
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");

            Intent broadcast = new Intent("com.jalmevio.surveys.broadcast");
            broadcast.putExtra("action", "alive");
            broadcast.putExtra("from", "MainActivityTab");
            sendBroadcast(broadcast);
        }
    }
}
