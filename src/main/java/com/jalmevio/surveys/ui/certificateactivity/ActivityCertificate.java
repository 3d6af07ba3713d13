/*
 * Shows a certificate for one respondent's survey result and exports it as a PDF. onCreate reads
 * the survey, respondent and score from the launching intent, fills the layout from Repository
 * lookups, and binds the injected CertificatePresenter. The PDF menu item, after a storage
 * permission check, shows a blocking progress dialog and starts a worker thread that has the
 * presenter save the rendered layout as an image and then turn it into a PDF. The presenter
 * reports back through the MyView methods, which use runOnUiThread because that worker thread
 * calls them.
 */
package com.jalmevio.surveys.ui.certificateactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

@SuppressWarnings("ALL")
public class ActivityCertificate extends BaseActivity implements CertificateContract.MyView  {
    private static final String TAG = "ActivityCertificate";
    JalmevioApplication jalmevioApplication;
    ProgressDialog progressDialog;
    CircleImageView schemeImage, farmerProfileImage;
    TextView schemeName, score, farmerName, certificateDate, awardMessage;
    ImageView badgeImage, backArrow;
    Toolbar toolbar;
    TextView title, scoreText;
    RelativeLayout innerLayout;
    int surveyId;
    ReferenceRespondent referenceRespondent;
    int respondentId;
    int respondentContext;
    int directView;
    /**
     * Holds the compliance_score extra, and stays -1 when the extra is absent. The value is read
     * as an int extra, so a score of 85 is shown as "85.0%".
     */
    double scoreValue = -1;
    String respondentIdString;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Inject
    CertificatePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GlobalExceptionHandler is installed only when the current default handler is not already
        // one, so a repeated onCreate keeps the existing handler instead of replacing it.
        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof  GlobalExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        setContentView(R.layout.activity_certificate);
        // Fills the @Inject fields, including basePresenter inherited from BaseActivity. Both
        // fields are used later in onCreate, so this call has to come first.
        DaggerAppComponent.create()
                .inject(ActivityCertificate.this);
        schemeImage = findViewById(R.id.logo_image);
        farmerProfileImage = findViewById(R.id.profile_image);
        schemeName = findViewById(R.id.scheme_name);
        score = findViewById(R.id.score);
        farmerName = findViewById(R.id.farmer_name);
        certificateDate = findViewById(R.id.date);
        awardMessage = findViewById(R.id.award_message);
        badgeImage = findViewById(R.id.badge_image);
        innerLayout = findViewById(R.id.certificate);
        backArrow = findViewById(R.id.back_arrow);
        scoreText = findViewById(R.id.score_text);
        title = findViewById(R.id.title);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        jalmevioApplication = new JalmevioApplication();

        progressDialog = new ProgressDialog(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(ActivityCertificate.this);
        editor = preferences.edit();

        Intent intent = getIntent();
        // Missing extras fall back to 0, except compliance_score, which falls back to -1, and
        // respondent_id_string, which is null.
        surveyId = intent.getIntExtra("survey_id", 0);
        respondentId = intent.getIntExtra("respondent_id", 0);
        directView = intent.getIntExtra("direct_view", 0);
        scoreValue = intent.getIntExtra("compliance_score", -1);
        respondentContext = intent.getIntExtra("respondent_context", 0);
        respondentIdString = intent.getStringExtra("respondent_id_string");

        // The date shown is today's: a two-digit day, the full month name and a four-digit year,
        // always in US English whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        String sDate = simpleDateFormat.format(new Date());
        certificateDate.setText(sDate);

        Log.d("Survey ID", "" + surveyId);
        Log.d("Respondent ID", "" + respondentId);
        Log.d("Reference Respondent ID", "" + referenceRespondent);
        Log.d("Score Value", "" + scoreValue);
        Log.d("Respondent ID String", "" + respondentIdString);

        schemeName.setText(basePresenter.getSurvey(surveyId).getTitle());
        setFarmerDetails();


        backArrow.setOnClickListener(v -> onBackPressed());


        // attachView stores this activity as the presenter's MyView. The presenter's save and PDF
        // methods call back through it, so it must be set before the menu can start an export.
        presenter.attachView(this);
    }

    @Override
    protected void finalizeQuestion() {

    }

    /**
     * Overrides BaseActivity's permission hook and starts the same export that the PDF menu item
     * runs when access is already granted.
     */
    @Override
    protected void onPermissionGranted() {
        initSavePDF();
    }


    /**
     * Question templates are looked up by position: template 1 gives the name question, template 2
     * the picture question and template 3 a third question. Their server ids key the response
     * lookups below.
     */
    public void setFarmerDetails(){
        score.setText(scoreValue + "%");
        int question1ServerId = basePresenter.getQuestionTemplate(1).getQuestionId();
        int question2ServerId = basePresenter.getQuestionTemplate(3).getQuestionId();
        int question3ServerId = basePresenter.getQuestionTemplate(2).getQuestionId();

        // Context 1 reads the respondent's own responses and loads the photo with
        // setImageWithPicasso. Any other context reads reference-question responses for
        // (respondentId, respondentContext) and uses setLocalImageWithPicasso.
        if(respondentContext == 1) {
            String picturePath = basePresenter.getResponse(respondentId, question3ServerId).getReponseValue();
            String farmer_name = basePresenter.getResponse(respondentId, question1ServerId).getReponseValue();
            basePresenter.getResponse(respondentId, question2ServerId).getReponseValue();
            farmerName.setText(farmer_name);
            title.setText(farmer_name);
            basePresenter.getJalmevioApplication().setImageWithPicasso(picturePath, farmerProfileImage);
            setTitle(farmer_name);
        }else{
            String picturePath = basePresenter.getReferenceQuestionResponse(question3ServerId, respondentId, respondentContext).getResponseText();
            String farmer_name = basePresenter.getReferenceQuestionResponse(question1ServerId, respondentId, respondentContext).getResponseText();
            basePresenter.getReferenceQuestionResponse(question2ServerId, respondentId, respondentContext).getResponseText();
            farmerName.setText(farmer_name);
            title.setText(farmer_name);
            basePresenter.getJalmevioApplication().setLocalImageWithPicasso(picturePath, farmerProfileImage);
            setTitle(farmer_name);
        }

        // getGrade maps the score to a grade for this survey. When it returns null, the label
        // falls back to the inspection_score string resource.
        Grade grade = basePresenter.getGrade(surveyId, scoreValue);
        String standardString = getResources().getString(R.string.inspection_score);
        String gradeText = grade != null ? grade.getName() : standardString;

        scoreText.setText(gradeText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.certificate_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Write access is checked first. If it is missing, both write and read storage permissions
        // are requested through customPermissionRationale with the media title and body strings;
        // otherwise the export starts at once.
        if(id == R.id.action_pdf){
            int response = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(response != PackageManager.PERMISSION_GRANTED){
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                customPermissionRationale(permissions, R.string.media_permission_title, R.string.media_permission_body);
            }else {
                initSavePDF();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a non-cancelable progress dialog, then runs the save and the conversion on a new
     * thread so the UI thread stays free.
     */
    private void initSavePDF() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getResources().getString(R.string.generating_pdf));
        progressDialog.setMessage(getResources().getString(R.string.saving_image_to_dir));
        progressDialog.show();

        new Thread(() -> {
            // Order matters: saveReceiptImageToDirectory sets the presenter's newFileName, which
            // convertImageToPDF uses to name the PDF.
            presenter.saveReceiptImageToDirectory(surveyId, respondentId, innerLayout);

            presenter.convertImageToPDF(innerLayout);
        }).start();
    }

    /**
     * The presenter calls this from the worker thread with null. Only the message of the dialog
     * already shown is changed, and that change is posted to the UI thread.
     */
    @Override
    public void showProgress(ProgressDialog pDialog) {
        runOnUiThread(() -> progressDialog.setMessage("Converting image to PDF..."));
    }

    /**
     * Dismisses only when the dialog is showing, so a second call after an earlier dismiss does
     * nothing.
     */
    @Override
    public void hideProgress() {
        runOnUiThread(()->{
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        });
    }

    @Override
    public ContentResolver getActContentResolver() {
        return getContentResolver();
    }

    /**
     * Error dialog used by the presenter's failure paths, built on the UI thread with a single OK
     * button that only dismisses it.
     */
    @Override
    public void showDialog(String title, String message) {
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCertificate.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        });
    }


    @Override
    public void showDialog(){}

    @Override
    public void negativeButtonClicked(){}

    @Override
    public void neutralButtonClicked() {}

    @Override
    public void positiveButtonClicked() {}

    /**
     * Fixed success text shown after the PDF is written; the msg overload below does nothing.
     */
    @Override
    public void showToast() {
        runOnUiThread(()->{
            Toast.makeText(ActivityCertificate.this, "Certificate created and saved successfully", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void showToast(String msg) {}

    /**
     * Only finishCurrent is acted on. The presenter passes an empty Intent with true after writing
     * the PDF, which closes this screen; the intent itself is not started.
     */
    @Override
    public void startNewActivity(Intent intent, boolean finishCurrent) {
        if(finishCurrent)
            finish();
    }

    @Override
    public void closeView() {

    }
}
