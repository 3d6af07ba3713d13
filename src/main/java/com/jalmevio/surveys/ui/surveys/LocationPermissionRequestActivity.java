/*
 * Lets a survey start only once both coarse and fine location access are granted, then routes on
 * to the next screen. onCreate reads the survey and reference extras into fields and sets up
 * basePresenter. It proceeds at once if both permissions are already held. Otherwise it waits for
 * a button tap that runs a Dexter request; a denial offers a shortcut to settings.
 * onPermissionGranted sends the user to DataSavingActivity while the survey's questions or
 * responses are not yet saved, and skips that check for the "workshop" route. Otherwise it opens
 * the workshop manager or creates a respondent and opens a question screen chosen by the survey's
 * display type.
 */
package com.jalmevio.surveys.ui.surveys;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests access to location
 */

public class LocationPermissionRequestActivity extends BaseActivity {

    /**
     * Server id of the survey to start; 0 when the extra is missing.
     */
    int surveyId;
    /**
     * Entry route ("regular", "profile" or "workshop"); may be null here and is defaulted later in
     * onPermissionGranted.
     */
    String from;
    /**
     * Reference survey id; both start methods act only when this is 0.
     */
    int referenceSurveyId;
    /**
     * Reference respondent and response id, passed on to DataSavingActivity and used by the
     * profile flow to link the new respondent.
     */
    int referenceRespondentId;
    String referenceResponseIdString;
    /**
     * Defaults to 1 when the caller supplies no reference_respondent_context extra.
     */
    int referenceRespondentContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission_request);
        // Must be assigned before the permission check below, because onPermissionGranted can run
        // synchronously from onCreate and reads basePresenter.
        basePresenter = new Repository(this);

        surveyId = getIntent().getIntExtra("survey_id", 0);
        from = getIntent().getStringExtra("from");
        referenceSurveyId = getIntent().getIntExtra("reference_survey_id", 0);
        referenceRespondentId = getIntent().getIntExtra("reference_respondent_id", 0);
        referenceResponseIdString = getIntent().getStringExtra("reference_response_id_string");
        referenceRespondentContext = getIntent().getIntExtra("reference_respondent_context", 1);

        Button btnAction = findViewById(R.id.btn_action);

        // Both permissions are requested together; the report counts as granted only if both are.
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Either permission missing sends the user to the request flow; with both granted, no
        // click listener is attached and the button does nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {

            String title = getString(R.string.location_perm_title);
            String body = getString(R.string.location_perm_body);

            MultiplePermissionsListener multiplePermissionsListener = new MultiplePermissionsListener() {

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Any denial, permanent or not, shows the explanation with a settings
                    // shortcut; Cancel only closes the dialog and the activity stays open.
                    if (!report.areAllPermissionsGranted()) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(LocationPermissionRequestActivity.this);
                        alertBuilder.setTitle(title);
                        alertBuilder.setMessage(body);

                        alertBuilder.setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                            openSettings();
                        });

                        alertBuilder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        });

                        alertBuilder.show();
                    } else {
                        onPermissionGranted();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken permissionToken) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(LocationPermissionRequestActivity.this);
                    alertBuilder.setTitle(title);
                    alertBuilder.setMessage(body);

                    alertBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                        dialog.dismiss();
                    });

                    alertBuilder.show();
                    // Without continuing or cancelling the token, Dexter leaves the request
                    // pending and the system prompt never appears.
                    permissionToken.continuePermissionRequest();
                }
            };

            // The Dexter request is started only from the button tap, so the explanation screen is
            // visible before the system prompt.
            btnAction.setOnClickListener(e ->
                    Dexter.withActivity(this)
                            .withPermissions(permissions)
                            .withListener(multiplePermissionsListener).check()
            );
        }

    }

    @Override
    protected void onPermissionGranted() {
        // A missing "from" extra is treated as the regular route.
        from = from == null ? "regular" : from;

        //check whether the questions and responses are saved
        int quesSaved = basePresenter.getIsQuestionsSaved(surveyId);
        int respSaved = basePresenter.getIsResponsesSaved(surveyId);

        // A value of 0 from either flag means that data is not saved. For example, quesSaved=1,
        // respSaved=0 and from="profile" go to DataSavingActivity, while from="workshop" always
        // skips this branch.
        if ((quesSaved == 0 || respSaved == 0) && !from.equals("workshop")) {
            Intent intent = new Intent(this, DataSavingActivity.class);
            // DataSavingActivity receives survey_id as an int array, here holding the single
            // survey id.
            intent.putExtra("survey_id", new int[]{surveyId});
            intent.putExtra("from", from);
            intent.putExtra("reference_respondent_id", referenceRespondentId);
            intent.putExtra("reference_response_id_string", referenceResponseIdString);
            intent.putExtra("reference_respondent_context", referenceRespondentContext);
            intent.putExtra("reference_survey_id", referenceSurveyId);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back does not return to the
            // permission screen.
            finish();
            return;
        }

        // Any route other than "profile" or "workshop" falls through to the regular start.
        switch (from) {
            case "profile":
                startSurveyProfile();
                break;
            case "workshop":
                Intent intent = new Intent(this, WorkshopManagerActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                startSurveysRegular();
                break;
        }

    }


    /**
     * Creates a fresh respondent for the survey and opens its question screen; does nothing when
     * referenceSurveyId is nonzero.
     */
    private void startSurveysRegular() {
        if (referenceSurveyId == 0) {
            Survey survey = basePresenter.getSurvey(surveyId);
            int type = survey.getAndroidDisplayType();

            // The new row id comes back as a long and is narrowed to int for the update and the
            // extras.
            long respondentId = basePresenter.createRespondent(survey.getServerId(), 0, 0, 1, 1, 0, null, 0, null, 0);

            ContentValues contentValues = new ContentValues();
            // Copies the generated row id into the respondent_id column of that same row.
            contentValues.put("respondent_id", (int) respondentId);
            basePresenter.updateRespondent((int) respondentId, contentValues);

            Intent intent;
            // Display type 1 always uses the flat question screen. Type 2 uses it only when the
            // survey has no sections. Everything else, such as type 2 with 3 sections or any other
            // type, opens SectionsQuestionActivity.
            if (type == 1) {
                intent = new Intent(this, QuestionActivity.class);
            } else if ((type == 2) && (basePresenter.getSections(surveyId).size() == 0)) {
                intent = new Intent(this, QuestionActivity.class);
            } else {
                intent = new Intent(this, SectionsQuestionActivity.class);
            }


            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", (int) respondentId);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Like startSurveysRegular, but also records the new respondent against the reference
     * respondent and response, and passes the reference response id on.
     */
    private void startSurveyProfile() {
        if (referenceSurveyId == 0) {

            Survey survey = basePresenter.getSurvey(surveyId);
            int type = survey.getAndroidDisplayType();

            // Here the respondent is created with surveyId itself rather than a value read from
            // the loaded Survey.
            long respondentId = basePresenter.createRespondent(surveyId, 0, 0, 1, 1, 0, null, 0, null, 0);

            ContentValues contentValues = new ContentValues();
            contentValues.put("respondent_id", (int) respondentId);
            basePresenter.updateRespondent((int) respondentId, contentValues);

            // Links the new respondent id to the reference context, respondent and response id
            // string.
            basePresenter.saveInspectionSurvey(surveyId, referenceRespondentContext, referenceRespondentId, referenceResponseIdString, 0, 0, (int) respondentId);

            Intent intent;
            if (type == 1) {
                intent = new Intent(this, QuestionActivity.class);
            } else if ((type == 2) && (basePresenter.getSections(surveyId).size() == 0)) {
                intent = new Intent(this, QuestionActivity.class);
            } else {
                intent = new Intent(this, SectionsQuestionActivity.class);
            }


            // The question screen receives the reference response id as a one-element list under
            // respondent_id_string.
            ArrayList<String> recipientIdString = new ArrayList<>();
            recipientIdString.add(referenceResponseIdString);

            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", (int) respondentId);
            intent.putExtra("respondent_id_string", recipientIdString);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Empty implementation of the BaseActivity hook; this screen has no question to finalize.
     */
    @Override
    protected void finalizeQuestion() {

    }
}
