/*
 * Pulls server-side changes through RemoteDataSource and writes them into the local Database,
 * reporting failures to the attached view. checkChanges records the last-refresh value and asks
 * for changed surveys. onSuccess then updates the surveys, deletes removed questions and requests
 * each updated question. Once the response for the last requested question arrives, or when no
 * surveys changed, it checks deleted, updated and new reference responses for every referenced
 * survey. The request codes route each reply through the onSuccess switch, and the fields lr and
 * lastRequestQuestionId carry state between these asynchronous calls.
 */
package com.jalmevio.surveys.ui.mainactivityfirst;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.MiniReference;
import com.jalmevio.surveys.model.NonComplaince;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityFirstPresenter
        implements
        MainActivityFirstContract.Presenter,
        RemoteDataSource.RemoteDataSourceInterface {
    private static final int LOGIN_REQUEST_CODE = 1;
    /**
     * Request codes passed with each remote call and matched in onSuccess to tell the replies
     * apart.
     */
    private static final int GET_CHANGES = 101;
    private static final int GET_QUESTION_CHANGES = 102;
    private static final int GET_UPDATED_RESPONSES = 103;
    private static final int GET_DELETED_RESPONSES = 104;
    private static final int GET_NEW_RESPONSES = 105;
    MainActivityFirstContract.MyView myView;
    @Inject
    JalmevioApplication jalmevioApplication;
    Database db;
    ConnectionDetector connectionDetector;
    private static final String TAG = "MainActivityFirstPresen";
    RemoteDataSource remoteDataSource;
    Context context;
    String lastRequestQuestionId;
    private String lr;
    SharedPreferences prefs;
    ArrayList<NonComplaince> nonComplainceArrayList;

    SharedPreferences.Editor edit;

    @Inject
    public MainActivityFirstPresenter(Database db,
                                 Context context,
                                 RemoteDataSource remoteDataSource,
                                 ConnectionDetector connectionDetector) {
        this.db = db;
        this.connectionDetector = connectionDetector;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        nonComplainceArrayList = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        // The database is opened once, when the presenter is constructed.
        db.open();
        Log.d(TAG, "LoginPresenter: LoginPresenter created");
    }

    public JalmevioApplication getJalmevioApplication() {
        return jalmevioApplication;
    }

    @Override
    public void attachView(BaseView view) {
        // The view must implement MainActivityFirstContract.MyView; any other BaseView fails this
        // cast with ClassCastException.
        myView = (MainActivityFirstContract.MyView) view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void updateProgressDialogText() {

    }

    @Override
    public void onRequestComplete(Exception e, Object result, int requestCode) {

    }


    public void checkChanges(String lr) {
        // lr is stored for the later response checks, which send it with their requests; until
        // this method runs, they send null.
        this.lr = lr;
        remoteDataSource.getChanges(lr, context, this, GET_CHANGES);
    }

    public void checkQuestionChanges(String id) {
        remoteDataSource.getQuestionChanges(id, context, this, GET_QUESTION_CHANGES);
    }

    public void checkNewAndUpdatedResponses(MiniReference form) {
        remoteDataSource.checkNewAndUpdatedResponses(form.getSurveyUUID(), lr, context, this, GET_UPDATED_RESPONSES);
        // The responses the server holds past the newest one stored here are new: they are
        // downloaded and stored as the download stores them.
        ReferenceRespondent last = db.getLastReferenceRespondent(form.getSurveyId());
        // When no reference respondent is stored yet, 0 is sent, so the download starts from the
        // beginning.
        remoteDataSource.getSurveyReferenceResponses(context, last == null ? 0 : last.getRespondentId(), form, this, GET_NEW_RESPONSES);
    }

    @Override
    public void onSuccess(JsonObject object, int requestCode, int surveyId) {
        try {
            // A null reply is ignored. The Gson object is re-parsed as org.json text and saved
            // with the survey's title question id.
            if (object != null) db.saveReferenceResponses(new JSONObject(object.toString()), db.geSurveyTitleQuestionId(surveyId), surveyId, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkDeletedResponses(String formUuid) {
        remoteDataSource.checkDeletedResponses(formUuid, lr, context, this, GET_DELETED_RESPONSES);
    }

    @Override
    public void onFailure(Exception e, int requestCode, String response) {
        // Failures are reported only while a view is attached.
        if (myView != null) {
            myView.onError(e);
        }
    }


    @Override
    public void onSuccess(JsonObject object, int requestCode) {

        switch (requestCode) {

            case GET_CHANGES:
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The fallback refresh time is the current time with an unpadded day of month.
                    // A non-null "refresh_timestamp" from the server replaces it.
                    String lastRefreshDate = new SimpleDateFormat(
                            "yyyy-MM-d HH:mm:ss", Locale.US).format(new Date());
                    if (!jsonObject.isNull("refresh_timestamp")) {
                        lastRefreshDate = jsonObject.getString("refresh_timestamp");
                    }

                    if (jsonArray.length() > 0) {
                        db.updateSurvey(jsonArray, () -> {
                        });
                        StringBuilder updatedQuestions = new StringBuilder();
                        StringBuilder deletedQuestions = new StringBuilder();

                        // Joins every survey's comma-separated id lists, adding a comma after each
                        // one. For example, "12,15" and "" give "12,15,,", which splits into
                        // ["12","15"] because split drops trailing empty strings. Leading or
                        // middle empty entries survive, which is why the loops below skip empty
                        // ids.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject surveyObject = jsonArray.getJSONObject(i);
                            String updatedIds = surveyObject.isNull("updated_questions")?"":surveyObject.getString("updated_questions");
                            String deletedIds = surveyObject.isNull("deleted_questions")?"": surveyObject.getString("deleted_questions");
                            updatedQuestions.append(updatedIds);
                            updatedQuestions.append(",");
                            deletedQuestions.append(deletedIds);
                            deletedQuestions.append(",");
                        }

                        String updatedQuestionIds = updatedQuestions.toString();
                        String deletedQuestionsIds = deletedQuestions.toString();

                        String[] updatedIdsArray = updatedQuestionIds.split(",");
                        String[] deletedIdsArray = deletedQuestionsIds.split(",");

                        // When all lists are empty, the joined text is only commas and split
                        // returns a zero-length array, so progress is hidden without any response
                        // checks.
                        if (updatedIdsArray.length == 0 && deletedIdsArray.length == 0) {
                            if (myView != null) {
                                myView.hideProgress();
                            }
                        } else {
                            for (String id : deletedIdsArray) {
                                if (!id.isEmpty()) {
                                    db.deleteQuestion(id);
                                }
                            }

                            // If only deletions arrived, the work is done once they are applied.
                            if (updatedIdsArray.length == 0) {
                                if (myView != null) {
                                    myView.hideProgress();
                                }
                            } else {
                                for (String id : updatedIdsArray) {
                                    if (id.isEmpty()) continue;
                                    // After the loop, lastRequestQuestionId holds the last
                                    // non-empty id; the reference-response checks start when the
                                    // reply for that id comes back.
                                    lastRequestQuestionId = id;
                                    checkQuestionChanges(id);
                                }
                            }
                        }
                    } else {
                        //no changes were made. Check for deleted or newly added mini refs
                        ArrayList<MiniReference> formMiniReferences = db.getReferencedSurveysId();
                        for (MiniReference miniReference : formMiniReferences) {
                            checkDeletedResponses(miniReference.getSurveyUUID());
                        }
                        for (MiniReference miniReference : formMiniReferences) {
                            checkNewAndUpdatedResponses(miniReference);
                        }
                        if (myView != null) {
                            myView.hideProgress(true);
                        }
                    }

                    // The refresh time is saved only when everything above ran without throwing;
                    // on an exception the previous value stays.
                    edit.putString("last_refresh_date", lastRefreshDate);
                    edit.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myView != null) {
                        myView.onError(e);
                    }
                }
                break;

            case GET_QUESTION_CHANGES:
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    JSONObject questionObject = jsonObject.getJSONObject("data");

                    String questionId = questionObject.getString("id");

                    db.insertQuestion(questionObject, 3);

                    // Only the reply for the last requested question starts the response checks
                    // and hides progress; earlier replies just store their question.
                    if (lastRequestQuestionId.equals(questionId)) {
                        ArrayList<MiniReference> formMiniReferences = db.getReferencedSurveysId();
                        for (MiniReference miniReference : formMiniReferences) {
                            checkDeletedResponses(miniReference.getSurveyUUID());
                        }
                        for (MiniReference miniReference : formMiniReferences) {
                            checkNewAndUpdatedResponses(miniReference);
                        }
                        if (myView != null) {
                            myView.hideProgress();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myView != null) {
                        myView.onError(e);
                    }
                }
                break;

            case GET_UPDATED_RESPONSES:
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The whole reply goes to the database as-is; parse errors are printed and not
                    // reported to the view.
                    db.updateReferenceResponses(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case GET_DELETED_RESPONSES:
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Each string in "data" is passed to deleteQuestion. Unlike the change checks,
                    // errors here are only printed.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String id = jsonArray.getString(i);
                        db.deleteQuestion(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFileDownloadSuccess(String filePath, int offerId) {

    }
}
