/*
 * Opens an existing respondent's answers for editing and reads back one stored answer as text.
 * Dependency injection passes the Database and Context to the constructor and sets the Repository
 * field afterwards, so basePresenter is still null inside the constructor. attachView must run
 * before editProfileResponse or initiateEdit, because both report through myView with showToast or
 * startNewActivity. editProfileResponse finds a local respondent in one of three ways, may update
 * that respondent's row first, and then passes it to initiateEdit. initiateEdit picks the activity
 * and sends respondent_id, from_edit and survey_id as intent extras.
 */
package com.jalmevio.surveys.ui.farmer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;

import javax.inject.Inject;

import org.json.JSONArray;

public class FarmerPresenter implements FarmerContract.Presenter {

    private static final String TAG = "FarmerPresenter";
    /**
     * Set only by attachView; detachView leaves it set, so any call made before attachView throws
     * a NullPointerException.
     */
    FarmerContract.MyView myView;
    Database db;
    Context context;
    SharedPreferences prefs;

    /**
     * Filled by FarmerPresenter_MembersInjector after the constructor returns, which is why the
     * field is package-visible rather than private.
     */
    @Inject
    Repository basePresenter;

    @Inject
    public FarmerPresenter(Database database, Context mContext) {

        this.db = database;
        this.context = mContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view does not also implement FarmerContract.MyView.
        this.myView = (FarmerContract.MyView) view;

    }

    /**
     * Context 1 looks up the local respondent by the reference's local id. Any other context uses
     * currentRespondentLocal when it is given. Otherwise it falls back to a repository lookup by
     * refServerId and shows a toast if that also finds nothing.
     */
    public void editProfileResponse(int respondentContext, ReferenceRespondent referenceRespondent, Respondent currentRespondentLocal, int refServerId, Survey survey) {
        if (respondentContext == 1) {
            // May return null; initiateEdit handles null by showing a toast instead of launching.
            Respondent respondent = basePresenter.getRespondent(referenceRespondent.getLocalId());
            //edit contents if local respondent

            initiateEdit(respondent, survey);

        } else {
            if (currentRespondentLocal != null) {

                // Writes status 1, clears sent_status and data_sent_status, and copies the remote
                // respondent id onto the local row. This happens before initiateEdit, so the row
                // is already updated when the activity is launched.
                ContentValues contentValues = new ContentValues();
                contentValues.put("status", 1);
                contentValues.put("sent_status", 0);
                contentValues.put("data_sent_status", 0);
                contentValues.put("remote_respondent_id", referenceRespondent.getRemoteRespondentId());

                db.updateRespondent(currentRespondentLocal.getId(), contentValues);

                //edit contents
                initiateEdit(currentRespondentLocal, survey);

            } else {
                Respondent rep = basePresenter.getRespondentRespondentId(refServerId);
                if (rep != null) {
                    initiateEdit(rep, survey);
                } else {
                    myView.showToast("Can't edit response. Please refresh first");
                }
            }
        }

    }

    /**
     * Display type 1 always opens QuestionActivity. Type 2 opens QuestionActivity when the survey
     * has no sections and SectionsQuestionActivity otherwise; for example, type 2 with three
     * sections goes to SectionsQuestionActivity. Every other type value opens
     * SectionsQuestionActivity.
     */
    public void initiateEdit(Respondent respondent, Survey survey) {
        Intent intent;
        if (respondent != null) {
            if (survey.getAndroidDisplayType() == 1) {
                intent =  new Intent(context, QuestionActivity.class);

            } else {
                if (survey.getAndroidDisplayType() == 2) {
                    // Only survey is dereferenced unchecked here; a null survey or a null section
                    // list throws.
                    if (this.basePresenter.getSections(survey.getServerId()).size() == 0) {
                        intent = new Intent(context, QuestionActivity.class);
                    } else {
                        intent = new Intent(context, SectionsQuestionActivity.class);
                    }
                } else {
                    intent = new Intent(context, SectionsQuestionActivity.class);
                }
            }
            Log.d("Survey ", "Respondent Edit Id " + respondent.getId());
            // These extra keys are plain strings, so they must match the keys the receiving
            // activities read.
            intent.putExtra("respondent_id", respondent.getId());
            intent.putExtra("from_edit", 1);
            intent.putExtra("survey_id", survey.getServerId());

            myView.startNewActivity(intent, false);
        } else {
            myView.showToast("Respondent Cannot be found");
        }
    }

    /**
     * Unlike editProfileResponse, this sets all four status columns to 1 and also stores the
     * device correlator id.
     */
    void updateRespondentHelper(ReferenceRespondent referenceRespondent, long localRespondentId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("device_correlator_id", referenceRespondent.getCorrelatorId());
        contentValues.put("remote_respondent_id", referenceRespondent.getRemoteRespondentId());
        contentValues.put("status", 1);
        contentValues.put("sent_status", 1);
        contentValues.put("data_sent_status", 1);
        contentValues.put("audio_sent_status", 1);

        updateRespondent(contentValues, localRespondentId);
    }

    private void updateRespondent(ContentValues contentValues, long localRespondentId) {
        // The cast narrows long to int, so an id of 2147483648 would wrap to -2147483648.
        db.updateRespondent((int) localRespondentId, contentValues);
    }

    /**
     * Uses the same lookup as HandlerAdapter.getView. Context 1 reads a local Response by
     * respondent and question server id; any other context reads a ReferenceQuestionResponse and
     * also passes the context. If neither is found it returns "". Local values are trimmed but
     * reference text is returned as stored.
     */
    public String getResponseString(int respondentContext, Question question, int refServerId) {
        String response;
        Response localResponse = null;
        ReferenceQuestionResponse referenceQuestionResponse = null;
        if (respondentContext == 1) {
            Log.d(TAG, "getView: " + question.getServerId() + "--" + refServerId);
            // The argument order differs between the two queries: respondent before question here,
            // question before respondent in the reference query.
            localResponse = db.getResponse(refServerId, question.getServerId(), false);
        } else {
            Log.d(TAG, "getView: " + question.getServerId() + "-" + refServerId);
            referenceQuestionResponse = db.getReferenceQuestionResponse(question.getServerId(), refServerId, respondentContext);
        }
        if (localResponse != null || referenceQuestionResponse != null) {
            if (localResponse != null) {
                Log.d(TAG, "getView: 1");
                response = localResponse.getReponseValue().trim();
            } else {
                Log.d(TAG, "getView: 2");
                response = referenceQuestionResponse.getResponseText();
            }
        } else {
            response = "";
        }
        return response;
    }


    @Override
    public void detachView() {
    }

    public void insertServerEditQuestionResponse(JSONArray editDetailResponsesJSON, int respondentContext, int refRespondentId) {


    }
}
