/*
 * Shows a wave progress screen while survey definitions and their linked response data are saved
 * locally, then opens the screen that matches the caller's "from" extra. onCreate starts a
 * background thread that saves the first survey id. Each completion of a primary survey reported
 * to the shared listener saves the next id by surveySaveIndex; after the last one,
 * lookForResponses saves the missing definitions and responses of linked surveys and calls
 * initiateSurvey. Views are only touched through runOnUiThread, and the shouldContinue flag makes
 * navigation happen once even when completion is reached by two paths.
 */
package com.jalmevio.surveys.ui.surveys;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSavingActivity extends BaseActivity {

    WaveLoadingView waveLoadingView;
    TextView dataDownloadInfo;
    /**
     * Survey ids from the "survey_id" extra; the first one is the survey opened afterwards, and
     * all of them are scanned for linked surveys in lookForResponses.
     */
    int[] surveyId;
    String from;
    /**
     * Completion code that onComplete ignores; it is used for non-primary definition saves and for
     * surveys skipped in saveSurveyData, so those never advance the save chain.
     */
    private final int SAVE_SURVEYS_CODE = 100;
    /**
     * Completion code passed to saveReferenceResponses; onComplete checks it against hitCounter.
     */
    private final int SAVE_RESPONSES_CODE = 200;
    /**
     * Starts at 1 and is only incremented inside onComplete's response branch, so that branch
     * finishes the screen at most once, and only when responseSurveyCount is 1.
     */
    int hitCounter = 1;
    RelativeLayout container, errorLayout;
    /**
     * Number of surveys whose responses lookForResponses loads; it is set before that method's
     * worker thread starts.
     */
    int responseSurveyCount = 0;
    int moduleTypeId;
    int referenceSurveyId, referenceRespondentId, referenceRespondentContext;
    String referenceResponseIdString;
    /**
     * Cleared by the first call to initiateSurvey, so a later call from the other completion path
     * does nothing.
     */
    boolean shouldContinue = true;
    /**
     * Index of the next entry of surveyId to save; onCreate and onComplete post-increment it, so
     * each id is saved once and in array order.
     */
    int surveySaveIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_saving);

        basePresenter = new Repository(this);
        waveLoadingView = findViewById(R.id.progress_indicator);
        dataDownloadInfo = findViewById(R.id.text_download_info);
        container = findViewById(R.id.container);
        errorLayout = findViewById(R.id.error_layout);
        surveyId = getIntent().getIntArrayExtra("survey_id");
        from = getIntent().getStringExtra("from");
        moduleTypeId = getIntent().getIntExtra("module", 0);
        // Missing int extras take the defaults given here; a referenceSurveyId of 0 is the only
        // value for which the regular and profile paths open a survey.
        referenceSurveyId = getIntent().getIntExtra("reference_survey_id", 0);
        referenceRespondentId = getIntent().getIntExtra("reference_respondent_id", 0);
        referenceResponseIdString = getIntent().getStringExtra("reference_response_id_string");
        referenceRespondentContext = getIntent().getIntExtra("reference_respondent_context", 1);
        // Saving runs off the UI thread; the first id is taken here and the listener takes the
        // rest, so the array needs at least one element.
        new Thread(() -> saveSurveyData(surveyId[surveySaveIndex++], true)).start();
    }


    /**
     * Shared callback for every save started here; it reports progress for the current survey, and
     * onComplete decides which step runs next.
     */
    Database.SaveSurveyOnDemandListener listener = new Database.SaveSurveyOnDemandListener() {
        @Override
        public void onStart(int surveyId) {
            runOnUiThread(() -> {
                waveLoadingView.setProgressValue(1);
                waveLoadingView.setCenterTitle("1%");
            });
        }

        @Override
        public void onProgress(double progress, double total, int surveyId) {
            runOnUiThread(() -> {
                // For example, progress 30 of total 40 gives (int) 75.0 = 75, drawn with a white
                // title; the title is capped at 100 but the wave value is not.
                int percentage = (int) ((progress / total) * 100);
                waveLoadingView.setProgressValue(percentage);
                waveLoadingView.setCenterTitle(Math.min(percentage, 100) + "%");
                if (percentage >= 50) {
                    waveLoadingView.setCenterTitleColor(Color.WHITE);
                } else {
                    waveLoadingView.setCenterTitleColor(getResources().getColor(R.color.colorPrimary));
                }
            });

        }

        @Override
        public void onCompleting(int surveyId) {
            runOnUiThread(() -> {
                dataDownloadInfo.setText(R.string.finishing_up);
            });
        }

        @Override
        public void onComplete(int code) {
            // Response saves finish the screen here only when the count check matches; otherwise
            // the worker thread in lookForResponses finishes it after its loops.
            if (code == SAVE_RESPONSES_CODE) {
                if (hitCounter == responseSurveyCount) {
                    hitCounter++;
                    runOnUiThread(() -> {
                        waveLoadingView.setProgressValue(100);
                        waveLoadingView.setCenterTitle("100%");
                        dataDownloadInfo.setText(R.string.completed);
                        initiateSurvey();
                    });

                }
            } else if (code != SAVE_SURVEYS_CODE) {
                if (surveySaveIndex < surveyId.length) {
                    saveSurveyData(DataSavingActivity.this.surveyId[surveySaveIndex++], true);
                } else {
                    lookForResponses();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Any error swaps the progress container for the error layout; the save chain is not
            // resumed from here.
            runOnUiThread(() -> {
                errorLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
            });
            throwable.printStackTrace();
            StaticVariables.saveErrorLogs(throwable.toString());
        }
    };


    /**
     * Every call site posts this through runOnUiThread, so the database work and startActivity
     * calls in the chosen start method run on the UI thread.
     */
    private void initiateSurvey() {
        if (shouldContinue) {
            shouldContinue = false;
            // A missing "from" extra takes the regular path, and so does any unknown value through
            // the default case.
            if (from == null) {
                from = "regular";
            }
            switch (from) {
                case "modules_farmer":
                    startFarmerListActivity();
                    break;
                case "modules_workshop":
                    startActivity(new Intent(DataSavingActivity.this, WorkshopActivity.class));
                    finish();
                    break;
                case "profile":
                    startSurveyProfile();
                    break;
                case "flags":
                    startFlags();
                    break;
                case "regular":
                default:
                    startSurveysRegular();
                    break;
            }
        }
    }


    private void startSurveysRegular() {
        // When a reference survey id was passed, nothing is opened and the activity stays on the
        // completed screen.
        if (referenceSurveyId == 0) {
            Survey survey = basePresenter.getSurvey(surveyId[0]);
            // Creates a new respondent row for the survey's server id, then writes the returned
            // row id into that row's own respondent_id column.
            long respondentId = basePresenter.createRespondent(survey.getServerId(), 0, 0, 1, 1, 0, null, 0L, null, 0);
            ContentValues values = new ContentValues();
            values.put("respondent_id", (int) respondentId);
            basePresenter.updateRespondent((int) respondentId, values);
            Intent intent;
            // Display type 1 uses the single question screen, type 2 uses it only when the survey
            // has no sections, and every other type uses the sections screen.
            if (survey.getAndroidDisplayType() == 1) {
                intent = new Intent(DataSavingActivity.this, QuestionActivity.class);
            } else if (survey.getAndroidDisplayType() == 2) {
                int sectionCount = basePresenter.getSections(surveyId[0]).size();
                if (sectionCount == 0) {
                    intent = new Intent(DataSavingActivity.this, QuestionActivity.class);
                } else {
                    intent = new Intent(DataSavingActivity.this, SectionsQuestionActivity.class);
                }
            } else {
                intent = new Intent(DataSavingActivity.this, SectionsQuestionActivity.class);
            }
            intent.putExtra("survey_id", surveyId[0]);
            intent.putExtra("respondent_id", (int) respondentId);
            startActivity(intent);
            finish();
        }

    }


    private void startSurveyProfile() {
        if (referenceSurveyId == 0) {
            Survey survey = basePresenter.getSurvey(surveyId[0]);
            // Unlike the regular path, the respondent is keyed by the local survey id, and
            // saveInspectionSurvey then links it to the reference respondent, its context and the
            // reference response id string.
            long respondentId = basePresenter.createRespondent(surveyId[0], 0, 0, 1, 1, 0, null, 0L, null, 0);
            ContentValues values = new ContentValues();
            values.put("respondent_id", (int) respondentId);
            basePresenter.updateRespondent((int) respondentId, values);
            basePresenter.saveInspectionSurvey(surveyId[0], referenceRespondentContext, referenceRespondentId, referenceResponseIdString, 0, 0, (int) respondentId);
            Intent intent;
            if (survey.getAndroidDisplayType() == 1) {
                intent = new Intent(DataSavingActivity.this, QuestionActivity.class);
            } else if (survey.getAndroidDisplayType() == 2) {
                int sectionCount = basePresenter.getSections(surveyId[0]).size();
                if (sectionCount == 0) {
                    intent = new Intent(DataSavingActivity.this, QuestionActivity.class);
                } else {
                    intent = new Intent(DataSavingActivity.this, SectionsQuestionActivity.class);
                }
            } else {
                intent = new Intent(DataSavingActivity.this, SectionsQuestionActivity.class);
            }
            // The reference response id string is sent as a one-element list under
            // "respondent_id_string".
            ArrayList<String> idString = new ArrayList<>();
            idString.add(referenceResponseIdString);
            intent.putExtra("survey_id", surveyId[0]);
            intent.putExtra("respondent_id", (int) respondentId);
            intent.putExtra("respondent_id_string", idString);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Reads the stored definition for one survey and hands it to saveSurveyOnDemand. Primary saves
     * complete with the survey id as their code, so the listener advances the chain; other saves
     * complete with SAVE_SURVEYS_CODE, which the listener ignores.
     */
    private void saveSurveyData(int surveyId, boolean isPrimary) {
        try {
            // Posted to the UI thread, so the title lookup may run after the rest of this method
            // rather than before it.
            runOnUiThread(() -> {
                Survey survey = basePresenter.getSurvey(surveyId);
                if (survey == null) {
                    listener.onComplete(SAVE_SURVEYS_CODE);
                } else {
                    dataDownloadInfo.setText(getString(R.string.starting, survey.getTitle()));
                }
            });
            int questionsSaved = basePresenter.getIsQuestionsSaved(surveyId);
            // onComplete ignores SAVE_SURVEYS_CODE, so this call does not advance the chain, and
            // execution continues to read and save the definition.
            if (questionsSaved != 0) {
                listener.onComplete(SAVE_SURVEYS_CODE);
            }
            String surveyDefinition = StaticVariables.readSurveysFile(surveyId);
            // An empty definition ends the activity with a toast and returns before any listener
            // call, so no further surveys are saved.
            if (surveyDefinition.isEmpty()) {
                finish();
                runOnUiThread(() -> Toast.makeText(this, "Form Error!", Toast.LENGTH_SHORT).show());
                return;
            }
            JSONObject jsonObject = new JSONObject(surveyDefinition);
            basePresenter.saveSurveyOnDemand(jsonObject, listener, isPrimary ? surveyId : SAVE_SURVEYS_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            // Read and parse failures go to the listener, which shows the error layout.
            listener.onError(e);

        }
    }


    /**
     * Runs on the UI thread from initiateSurvey. It reads the flags file for the first survey,
     * whose "data" array holds entries with an "id" string and a "flagged_responses" array.
     */
    private void startFlags() {
        try {
            String flagsJson = StaticVariables.readFlagsFile(surveyId[0]);
            JSONArray flagEntries = new JSONObject(flagsJson).getJSONArray("data");
            for (int i = 0; i < flagEntries.length(); i++) {
                JSONObject object = flagEntries.getJSONObject(i);
                String deviceReferenceId = object.getString("id");
                JSONArray flaggedResponses = object.getJSONArray("flagged_responses");
                // The entry's id string is turned into the numeric respondent id used for every
                // response saved for that entry.
                long respondentId = StaticVariables.getLongFromUUID(deviceReferenceId);
                basePresenter.saveFlaggedResponse(flaggedResponses, deviceReferenceId);
                saveFlaggedResponse(flaggedResponses, respondentId, deviceReferenceId);
            }
            Intent intent = new Intent(this, FlagActivity.class);
            intent.putExtra("survey_id", surveyId[0]);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure stops the remaining entries, then the error is logged and a toast is
            // shown; finish below runs on both outcomes.
            StaticVariables.saveErrorLogs(e);
            Toast.makeText(this, getString(R.string.unable_to_open_flag), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Collects the surveys that the chosen surveys load data from, as Question objects that only
     * carry a load-survey id.
     */
    private void lookForResponses() {
        runOnUiThread(() -> dataDownloadInfo.setText(R.string.looking_for_responses));
        List<Question> primarySurveys;
        primarySurveys = new ArrayList<>();
        for (int surveyId : surveyId) {
            // A survey for which isNamedTemplateSurvey returns true with 43 is listed itself, in
            // addition to its load-response questions.
            boolean namedTemplateSurvey = basePresenter.isNamedTemplateSurvey(surveyId, 43);
            if (namedTemplateSurvey) {
                Question question = new Question();
                question.setLoadSurveysId(surveyId);
                primarySurveys.add(question);
            }
            List<Question> subsets = basePresenter.getLoadResponseQuestions(surveyId);
            primarySurveys.addAll(subsets);
        }

        // A fixed survey key converted to a local integer id; that survey is added only if it
        // exists locally.
        String rosterSurveyId = "6846ad1e-7ebd-4fca-909f-4055f42eb380";
        int intSurveyId = StaticVariables.getLongFromUUID(rosterSurveyId);
        Survey surveyFlow = basePresenter.getSurvey(intSurveyId);
        if (surveyFlow != null) {
            Question question = new Question();
            question.setLoadSurveysId(intSurveyId);
            primarySurveys.add(question);
        }
        // Set before the worker starts, so onComplete compares against the final count.
        responseSurveyCount = primarySurveys.size();
        if (primarySurveys.size() > 0) {
            // Two passes run on one worker thread: the first saves each missing definition, the
            // second each missing response set. The saved flags are read for each item, so items
            // that are already saved are skipped.
            new Thread(() -> {
                for (Question question : primarySurveys) {
                    int isQuestionSaved = basePresenter.getIsQuestionsSaved(question.getLoadSurveysId());
                    if (isQuestionSaved == 1) {
                        continue;
                    }
                    // This is a non-primary save, so its completion code is ignored and does not
                    // restart the survey chain.
                    saveSurveyData(question.getLoadSurveysId(), false);
                }
                for (Question question : primarySurveys) {
                    int isResponsesSaved = basePresenter.getIsResponsesSaved(question.getLoadSurveysId());
                    if (isResponsesSaved == 1) {
                        continue;
                    }
                    runOnUiThread(() -> {
                        Survey survey = basePresenter.getSurvey(question.getLoadSurveysId());
                        if (survey != null) {
                            dataDownloadInfo.setText(getString(R.string.saving_responses_for_x, survey.getTitle()));
                        } else {
                            dataDownloadInfo.setText("Saving Responses");
                        }
                    });
                    // Passing true makes saveReferenceResponses get the listener with
                    // SAVE_RESPONSES_CODE.
                    saveResponsesInForeGround(question.getLoadSurveysId(), true);
                }
                // Finishing after both loops covers the case where onComplete's count check does
                // not match; shouldContinue keeps navigation to a single call.
                runOnUiThread(() -> {
                    waveLoadingView.setProgressValue(100);
                    waveLoadingView.setCenterTitle("100%");
                    dataDownloadInfo.setText(R.string.completed);
                    initiateSurvey();
                });
            }).start();
        } else {
            // With no linked surveys the screen completes at once.
            runOnUiThread(() -> {
                waveLoadingView.setProgressValue(100);
                waveLoadingView.setCenterTitle("100%");
                dataDownloadInfo.setText(R.string.completed);
                initiateSurvey();
            });
        }
    }

    /**
     * Merges every stored response dump for the survey into one JSON object and saves it as
     * reference responses.
     */
    private void saveResponsesInForeGround(int surveyId, boolean isLoadedData) {
        try {
            String subSet;
            ArrayList<String> dumpList = basePresenter.getResponsesDump(surveyId);
            if (dumpList.isEmpty()) {
                return;
            }
            // Each dump is a JSON object with a "data" array, and later arrays are appended onto
            // the first; for example, dumps of 3 and 2 entries give one "data" array of 5.
            JsonObject jsonObjectSub = new JsonParser().parse(dumpList.get(0)).getAsJsonObject();
            JsonArray jsonArraySub = jsonObjectSub.getAsJsonArray("data");
            if (dumpList.size() > 1) {
                for (int i = 1; i < dumpList.size(); i++) {
                    JsonObject jsonObjectsub = new JsonParser().parse(dumpList.get(i)).getAsJsonObject();
                    JsonArray childArraySub = jsonObjectsub.getAsJsonArray("data");
                    jsonArraySub.addAll(childArraySub);
                }
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("data", jsonArraySub);
            subSet = jsonObject.toString();
            // The Gson tree is converted to an org.json object through its string form, because
            // saveReferenceResponses takes a JSONObject.
            JSONObject mergedResponses = new JSONObject(subSet);
            int titleQuestionId = basePresenter.geSurveyTitleQuestionId(surveyId);
            // Only loaded-data saves get the listener; with isLoadedData false, null is passed
            // instead.
            basePresenter.saveReferenceResponses(mergedResponses, titleQuestionId, surveyId, isLoadedData ? listener : null, SAVE_RESPONSES_CODE);
        } catch (Exception e) {
            // Failures are only printed, and callers in lookForResponses go on with the next
            // survey.
            e.printStackTrace();
        }

    }

    private void startFarmerListActivity() {
        // When responses for the first survey are not saved yet, they are saved on a separate
        // thread without a listener, and the farmer list opens without waiting for it.
        int isResponseSaved = basePresenter.getIsResponsesSaved(surveyId[0]);
        if (isResponseSaved == 0) {
            new Thread(() -> {
                saveResponsesInForeGround(surveyId[0], false);
            }).start();
        }
        startActivity(new Intent(DataSavingActivity.this, FarmerListActivity.class)
                .putExtra("module", moduleTypeId)
                .putExtra("profile_survey_id", surveyId[0]));
        finish();
    }


    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    /**
     * Stores the flagged responses of one flag entry locally. It creates the respondent row when
     * the device response id is unknown, then adds or updates one response per short question
     * response.
     */
    private void saveFlaggedResponse(JSONArray flaggedResponses, long respondentId, String deviceReferenceId) {
        // The catch is per entry, so one malformed entry is skipped and the rest of the batch still runs.
        for (int i = 0; i < flaggedResponses.length(); i++) {
            try {
                JSONObject flaggedResponse = flaggedResponses.getJSONObject(i);
                // Missing or null remarks fall back to "Invalid Data" for the respondent and to
                // "invalid_data" for question remarks.
                String remarks = flaggedResponse.isNull("remarks") ? null : flaggedResponse.getString("remarks");
                int responseId = flaggedResponse.getInt("id");
                String deviceRespondentIdString = flaggedResponse.getString("device_response_id");
                String respondentRemarks = remarks == null ? "Invalid Data" : remarks;
                if (basePresenter.getRespondent(deviceRespondentIdString) == null) {
                    // A new respondent row takes the entry's numeric id and the server response
                    // id, and is then updated with that response id.
                    int localRespondentId = (int) basePresenter.createRespondent(respondentId, responseId, 0, 2, 2,
                            0, respondentRemarks, 0L, deviceRespondentIdString, 1);
                    basePresenter.updateRespondent(localRespondentId, responseId);
                }
                // An exception here or in the loop below skips the rest of this entry's short
                // responses but keeps those already written.
                JSONArray shortResponses = flaggedResponse.getJSONArray("short_question_responses");
                for (int j = 0; j < shortResponses.length(); j++) {
                    JSONObject shortResponse = shortResponses.getJSONObject(j);
                    Question question = basePresenter.getTrimmedQuestion(shortResponse.getInt("question_id"));
                    // The text comes from short_response, else from long_response, else it is an
                    // empty string.
                    String shortTextResponse = shortResponse.isNull("short_response") ? (shortResponse.isNull("long_response") ? "" : shortResponse.getString("long_response")) : shortResponse.getString("short_response");
                    int questionId = shortResponse.getInt("question_id");
                    int sequence = shortResponse.isNull("sequence") ? 1 : shortResponse.getInt("sequence");
                    // Image and signature questions are marked 1; all other types get 0.
                    int shortQuestionResponse = question.getQuestionType() != StaticVariables.IMAGE && question.getQuestionType() != StaticVariables.SIGNATURE ? 0 : 1;
                    int isTable = question.getIsTableQuestion() == 1 ? 1 : 0;
                    // Radio button and select box answers store the option id instead of the text,
                    // or "0" when it is absent.
                    shortTextResponse = question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX ? (shortResponse.isNull("option_id") ? "0" : shortResponse.getString("option_id")) : shortTextResponse;
                    int isFlagged = shortResponse.isNull("is_flagged") ? 0 : shortResponse.getInt("is_flagged");
                    // A flagged answer is saved with both showProgress and isSynced set to 0, and
                    // an unflagged one with both set to 1.
                    int showProgress = isFlagged == 1 ? 0 : 1;
                    int isSynced = isFlagged == 1 ? 0 : 1;
                    String questionRemarks = shortResponse.isNull("remark") ?
                            (remarks == null ? "invalid_data" : remarks) : shortResponse.getString("remark");
                    // An existing local response for this server response and question only has
                    // its text updated; otherwise a full row is saved.
                    Response response = basePresenter.getResponse(responseId, question.getServerId());
                    boolean needToCreate = true;
                    if (response != null) {
                        needToCreate = false;
                    }
                    if (!needToCreate) {
                        basePresenter.updateResponse(response.getId(), shortTextResponse, null, 0);
                    } else {
                        basePresenter.saveResponse(respondentId, responseId, questionId, shortQuestionResponse
                                , shortTextResponse, question.getQuestionType(), isTable, sequence, 0, "", 0, 0,
                                shortTextResponse, showProgress, isSynced, questionRemarks, isFlagged, question.getMainQuestionId());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
