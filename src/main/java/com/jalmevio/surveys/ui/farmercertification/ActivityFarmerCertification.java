/*
 * Shows a farmer's certification result and hands off to the certificate screen. onCreate binds
 * the views and toolbar, reads survey and respondent details from the launching intent, and
 * computes the compliance score once. It then sets a click listener on the certification layout
 * that forwards those details, the score and two stored preference values to ActivityCertificate
 * before closing this screen. The injected presenter is assigned only at the very end of onCreate.
 */
package com.jalmevio.surveys.ui.farmercertification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfilePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class ActivityFarmerCertification extends AppCompatActivity implements CertificationContract.MyView {

    /**
     * Set through ActivityFarmerCertification_MembersInjector, which writes the field directly, so
     * it must stay non-private. It is null until the inject call at the end of onCreate.
     */
    @Inject
    CertificationPresenter presenter;
    CircleImageView profileImage;
    TextView farmerName;
    TextView farmerNumber;
    ListView listView;
    RelativeLayout layoutViewCertification;
    TextView score;
    TextView scorePanel;
    private ImageView farmerProfileImage;
    private ImageView badgeImage;
    /**
     * Compliance score as a percentage. It stays 0 until onCreate computes it, and is truncated to
     * an int when sent on.
     */
    double scoreValue = 0;
    Toolbar toolbar;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int surveyId;
    int respondentId;
    String certificationScheme;
    String certificationDescription;
    String certificationLogo;
    int serverRespondentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global handler only when the current default is not already one, so
        // re-creating this screen does not replace a handler that is already in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.activity_farmer_certification);
        profileImage = findViewById(R.id.profile_image);
        farmerName = findViewById(R.id.farmer_name);
        farmerNumber = findViewById(R.id.farmer_number);
        listView = findViewById(R.id.certification_listview);
        layoutViewCertification = findViewById(R.id.layout_view_certification);
        scorePanel = findViewById(R.id.score_panel);
        farmerProfileImage = findViewById(R.id.farmer_profile);
        badgeImage = findViewById(R.id.badge_image);
        score = findViewById(R.id.score);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow is tinted white with SRC_ATOP so only its drawn pixels take the colour,
        // then set as the home indicator. The action bar is present here because
        // setSupportActionBar was called just above.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_white_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // Missing int extras read as 0 and missing string extras as null. respondent_id is the
        // inspection's respondent, whose answers give the score; the others are passed on unchanged
        // to the certificate screen.
        surveyId = getIntent().getIntExtra("survey_id", 0);
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        certificationScheme = getIntent().getStringExtra("certification_scheme");
        certificationDescription = getIntent().getStringExtra("certification_description");
        certificationLogo = getIntent().getStringExtra("certification_logo");
        serverRespondentId = getIntent().getIntExtra("server_respondent_id", 0);
        // Each tap builds a fresh intent from the fields as they are at tap time, so the
        // scoreValue set later in onCreate is what gets sent.
        layoutViewCertification.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityFarmerCertification.this, ActivityCertificate.class);
            intent.putExtra("survey_id", surveyId);
            // The certificate shows the inspected farmer, as the farmer list stored it when the
            // inspection started.
            intent.putExtra("respondent_id", preferences.getInt("inspection_reference_respondent", 0));
            intent.putExtra("certification_scheme", certificationScheme);
            intent.putExtra("certification_description", certificationDescription);
            intent.putExtra("certification_logo", certificationLogo);
            // The certificate screen reads the score as an int; it holds a whole number.
            intent.putExtra("compliance_score", (int) scoreValue);
            // Read from preferences rather than the intent, like the respondent id above; 0 when
            // the key was never stored.
            intent.putExtra("respondent_context", preferences.getInt("inspection_respondent_context", 0));
            Log.d("Details", certificationScheme + " ++ " + certificationDescription + " ++ " + certificationLogo);
            startActivity(intent);
            // Closing this screen means going back from the certificate does not return here.
            finish();
        });

        // The score the click listener sends: the one the farmer's certification profile shows
        // and sends to the certificate screen, from the answers of this respondent.
        scoreValue = new CertificationFarmerProfilePresenter(new Database(this), this).calculateCertificationScore(surveyId, respondentId);

        // Runs last, so nothing above may use presenter. A new component is created just for this
        // injection.
        DaggerAppComponent.create().inject(this);
    }

    @Override
    public void startNewActivity(Intent intent, boolean finish) {

    }

    @Override
    public void showProgress(ProgressDialog progress) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String toastMessage) {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showDialog() {

    }
}
