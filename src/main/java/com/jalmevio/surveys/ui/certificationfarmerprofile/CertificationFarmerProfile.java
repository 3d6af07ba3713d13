/*
 * Shows the outcome of a certification inspection for one farmer. onCreate reads the survey id and
 * two respondent ids from the launching intent and the default shared preferences, and gets the
 * compliance score from the presenter. It lists the complied questions under a header that shows
 * that score, then setFarmerDetails fills in the name, phone and photo and saves the inspection
 * together with the score. The Dagger injection in onCreate has to come before any use of the
 * presenter or repository. The reference respondent and survey are shared with other screens
 * through StaticVariables. Most of the dialog and view-contract callbacks here are left empty.
 */
package com.jalmevio.surveys.ui.certificationfarmerprofile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.AlertDialogRadio;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.ui.farmercertification.NonComplianceAdapter;
import com.jalmevio.surveys.utility.StaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class CertificationFarmerProfile extends AppCompatActivity implements AlertDialogRadio.AlertPositiveListener, CertificationFarmerProfileContract.MyView, View.OnClickListener {
    final String TAG = CertificationFarmerProfile.class.getSimpleName();
    @Inject
    CertificationFarmerProfilePresenter profilePresenter;
    @Inject
    Repository basePresenter;
    ListView listView;
    CircleImageView profileImage;
    TextView farmerName;
    TextView farmerNumber;
    Toolbar toolbar;
    RelativeLayout viewCertificate;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private ReferenceRespondent referenceRespondent;

    int respondentContext, surveyId, respondentId, score, responseRespondentId;
    String responseIdString;
    Survey survey;
    NonComplianceAdapter nonComplianceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed only when the current default is not already a
        // GlobalExceptionHandler, so opening this screen again leaves the existing handler in
        // place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(CertificationFarmerProfile.this));
        }
        setContentView(R.layout.inspection_profile);
        // Injection fills profilePresenter and basePresenter, and both are used from the survey
        // lookup onward, so this call must stay ahead of them.
        DaggerAppComponent.create().inject(this);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        farmerName = (TextView) findViewById(R.id.profile_name);
        farmerNumber = (TextView) findViewById(R.id.profile_phone);
        listView = (ListView) findViewById(R.id.user_profile_list);
        viewCertificate = (RelativeLayout) findViewById(R.id.view_certificate);
        preferences = PreferenceManager.getDefaultSharedPreferences(CertificationFarmerProfile.this);
        editor = preferences.edit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_white_white_24dp);
        // SRC_ATOP keeps the arrow's shape and paints it white.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Without extras, survey id and respondent id fall back to 0 and the respondent context
        // falls back to 2, which sends setFarmerDetails down its reference-response branch.
        surveyId = getIntent().getIntExtra("survey_id", 0);

        respondentContext = getIntent().getIntExtra("inspection_respondent_context", 2);
        responseRespondentId = getIntent().getIntExtra("respondent_id", 0);
        // Two respondent ids are in play: responseRespondentId from the intent drives the score
        // and the complied-question list, while respondentId from preferences drives the farmer
        // details and the certificate screen.
        respondentId = preferences.getInt("inspection_reference_respondent", 0);
        responseIdString = preferences.getString("inspection_response_id_string", "");

        // A value already held in StaticVariables wins over the intent extra, and the result is
        // written back so both places hold the same object.
        if (StaticVariables.referenceRespondent == null)
            referenceRespondent = (ReferenceRespondent) getIntent().getSerializableExtra("reference_respondent");
        else
            referenceRespondent = StaticVariables.referenceRespondent;
        StaticVariables.referenceRespondent = referenceRespondent;


        // The repository is tried first; if it has no such survey, the cached
        // StaticVariables.survey is used, otherwise the cache is refreshed.
        survey = basePresenter.getSurvey(surveyId);
        if (survey == null)
            survey = StaticVariables.survey;
        else
            StaticVariables.survey = survey;

        score = profilePresenter.calculateCertificationScore(surveyId, responseRespondentId);

        nonComplianceAdapter = new NonComplianceAdapter(CertificationFarmerProfile.this, profilePresenter.getCompliedQuestions(surveyId, responseRespondentId), basePresenter.getJalmevioApplication(), responseRespondentId);

        View header = getLayoutInflater().inflate(R.layout.inspection_comppliance_list_header, null);
        TextView scoreText = (TextView) header.findViewById(R.id.score);
        // Locale.US keeps the digits Western whatever the device locale, so a score of 85 is shown
        // as "85%".
        scoreText.setText(String.format(Locale.US, "%d%%", score));

        // The header is added before setAdapter, since older ListView versions reject headers
        // added after an adapter is set.
        listView.addHeaderView(header);

        listView.setAdapter(nonComplianceAdapter);

        viewCertificate.setOnClickListener(this);

        // setFarmerDetails runs last because it saves the score computed above.
        profilePresenter.attachView(this);
        setFarmerDetails();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow simply finishes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Template ids 1, 3 and 2 give the question ids used for name, phone and image. Context 1
     * reads the respondent's own responses and loads the image with setImageWithPicasso. Any other
     * context reads reference-question responses and loads the image with
     * setLocalImageWithPicasso. In both cases the title bar shows the name. The final save passes
     * the score and both respondent ids computed in onCreate.
     */
    public void setFarmerDetails() {
        int nameQuestionId = basePresenter.getQuestionTemplate(1).getQuestionId();
        int phoneQuestionId = basePresenter.getQuestionTemplate(3).getQuestionId();
        int imageQuestionId = basePresenter.getQuestionTemplate(2).getQuestionId();
        if (respondentContext == 1) {
            basePresenter.getJalmevioApplication().setImageWithPicasso(basePresenter.getResponse(respondentId, imageQuestionId).getReponseValue(), profileImage);
            String title = basePresenter.getResponse(respondentId, nameQuestionId).getReponseValue();
            String farmerNumberValue = basePresenter.getResponse(respondentId, phoneQuestionId).getReponseValue();
            farmerNumber.setText(farmerNumberValue);
            farmerName.setText(title);
            setTitle(title);
        } else {
            String uri = basePresenter.getReferenceQuestionResponse(imageQuestionId, respondentId, respondentContext).getResponseText();
            String title = basePresenter.getReferenceQuestionResponse(nameQuestionId, respondentId, this.respondentContext).getResponseText();
            String farmerTelNumber = basePresenter.getReferenceQuestionResponse(phoneQuestionId, respondentId, this.respondentContext).getResponseText();
            farmerNumber.setText(farmerTelNumber);
            farmerName.setText(title);
            basePresenter.getJalmevioApplication().setLocalImageWithPicasso(uri, profileImage);
            setTitle(title);
        }

        basePresenter.saveInspectionSurvey(surveyId, respondentContext, respondentId, responseIdString, 1, score, responseRespondentId);

    }

    @Override
    public void showToast(String title) {
        Toast.makeText(CertificationFarmerProfile.this, title, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // The certificate gets the preference-based respondentId and direct_view 0. This screen
        // then finishes, so going back skips it.
        if (v.getId() == R.id.view_certificate) {
            Intent intent = new Intent(CertificationFarmerProfile.this, ActivityCertificate.class);
            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", respondentId);
            intent.putExtra("direct_view", 0);
            intent.putExtra("compliance_score", score);
            intent.putExtra("respondent_context", respondentContext);
            intent.putExtra("respondent_id_string", responseIdString);
            startActivity(intent);
            finish();
        }
    }

    /**
     * These listener and contract callbacks do nothing on this screen.
     */
    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void showProgress(ProgressDialog mProgressDialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void onPositiveClick(int position, ArrayList<Integer> surveyId, int respondentId, boolean isFromCertification, String certificationScheme, String certificationDescription, String certificationLogo, String titleValue, ReferenceRespondent referenceRespondent) {

    }

    @Override
    public void startNewActivity(Intent intent, boolean isIntentExist) {

    }
}
