/*
 * Reads the module and the profile survey from the intent, then rebuilds the farmer list from the
 * repository on every resume and on every search edit. The presenter is attached in onCreate and
 * detached in onDestroy. It calls back into this activity to show a scanned match, to set that
 * farmer's image, and to start voice or photo verification. Photo verification stores the survey
 * and the farmer and opens the square camera. When a picture is taken, it starts the
 * location-permission screen with the farmer's reference extras.
 */
package com.jalmevio.surveys.ui.farmerlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alreto.sqr_camera.CameraActivity;
import com.alreto.sqr_camera.SquareCameraCallback;
import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityFarmerListBinding;
import com.jalmevio.surveys.databinding.DialogFarmerProfileBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;
import com.jalmevio.surveys.ui.verification.voice.AudioVerificationActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists the farmers registered with a profile survey for one module (1 profile, 2 farm mapping,
 * 3 inspection, 4 workshop farmer management); FarmerAdapter routes a tapped farmer by that
 * module. The search bar filters the list by name, and the button registers a new farmer with the
 * profile survey.
 */
public class FarmerListActivity extends BaseActivity implements FarmerListContract.MyView, SquareCameraCallback {
    /**
     * The same code goes to both CameraActivity.init and startActivityForResult for the face
     * photo.
     */
    private static final int REQUEST_CAMERA_FACE = 21;

    @Inject
    FarmerListPresenter presenter;

    @Inject
    Repository basePresenter;

    ActivityFarmerListBinding binding;
    int module;
    int surveyId;
    FarmerAdapter adapter;
    DialogFarmerProfileBinding farmerDialog;
    /**
     * Set by performVerification and read in onPictureTaken; a picture that arrives with no stored
     * farmer is ignored.
     */
    Survey verifiedSurvey;
    ReferenceRespondent verifiedFarmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DaggerAppComponent.create().inject(this);
        // Attached before anything else, so presenter callbacks find a view.
        presenter.attachView(this);

        setSupportActionBar(binding.animToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults to 1, the profile list, and selects the title in getModuleTitle.
        module = getIntent().getIntExtra("module", 1);
        // The start from the PIN screen names the profile survey default_selected_profile_id;
        // without either, the first profile form (template group 1) is used, as in the modules
        // screen.
        surveyId = getIntent().getIntExtra("profile_survey_id",
                getIntent().getIntExtra("default_selected_profile_id", 0));
        // With neither extra set, falls back to the first template of the farmer profile survey;
        // with no templates it stays 0.
        if (surveyId == 0) {
            ArrayList<SurveyTemplate> templates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
            if (templates.size() > 0)
                surveyId = templates.get(0).getSurveyId();
        }
        getSupportActionBar().setTitle(getModuleTitle());

        // One listener serves the fab, the register link and the empty-state button, so all three
        // start the same registration survey.
        View.OnClickListener register = v -> startSurvey(surveyId, false, true, null, false);
        binding.fab.setOnClickListener(register);
        binding.registerNewFarmer.setOnClickListener(register);
        binding.emptyButton.setOnClickListener(register);

        binding.parentSearchView.searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads the whole list from the repository on the UI thread.
                loadFarmers();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a farmer registered meanwhile shows up.
        loadFarmers();
    }

    /**
     * Any module other than 2, 3 or 4 gets the profile title.
     */
    private int getModuleTitle() {
        switch (module) {
            case 2:
                return R.string.map_farms;
            case 3:
                return R.string.inspect_farms;
            case 4:
                return R.string.manage_workshops;
            default:
                return R.string.profile_farmers;
        }
    }

    void loadFarmers() {
        binding.loadingProgress.setVisibility(View.VISIBLE);
        String filter = binding.parentSearchView.searchTxt.getText().toString().trim();
        // The trimmed search text chooses between the full list and the filtered query; text that
        // is only whitespace counts as empty.
        ArrayList<ReferenceRespondent> farmers = TextUtils.isEmpty(filter)
                ? basePresenter.getReferenceResponses(surveyId)
                : basePresenter.getReferenceResponses(surveyId, filter);
        showFarmers(farmers);
        binding.loadingProgress.setVisibility(View.GONE);
    }

    void showFarmers(ArrayList<ReferenceRespondent> farmers) {
        // An empty result sets no adapter and switches to the empty view with its register button.
        adapter = farmers.isEmpty() ? null : new FarmerAdapter(this, farmers, surveyId, module);
        binding.list.setAdapter(adapter);
        binding.emptyView.setVisibility(farmers.isEmpty() ? View.VISIBLE : View.GONE);
        binding.emptyTxt.setVisibility(farmers.isEmpty() ? View.VISIBLE : View.GONE);
        binding.emptyImg.setVisibility(farmers.isEmpty() ? View.VISIBLE : View.GONE);
        binding.emptyButton.setVisibility(farmers.isEmpty() ? View.VISIBLE : View.GONE);
        binding.list.setVisibility(farmers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFarmerNotFound() {
        Toast.makeText(this, R.string.farmer_profile_not_found, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the farmer that a scan matched; its button narrows the list to that farmer, whose row
     * then routes as any other.
     */
    @Override
    public void proceed(ReferenceRespondent farmer) {
        RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(this);
        // farmerDialog is set before presenter.setImage, because setLocalImage and setServerImage
        // write into it.
        farmerDialog = DialogFarmerProfileBinding.inflate(getLayoutInflater());
        dialog.setContentView(farmerDialog.getRoot());
        farmerDialog.farmerName.setText(farmer.getTitleQuestion());
        farmerDialog.actionText.setText(R.string.proceed);
        presenter.setImage(farmer);
        farmerDialog.close.setOnClickListener(v -> dialog.dismiss());
        // Narrowing swaps in a one-item list; the next search edit or resume reloads the full
        // list.
        View.OnClickListener select = v -> {
            dialog.dismiss();
            ArrayList<ReferenceRespondent> found = new ArrayList<>();
            found.add(farmer);
            showFarmers(found);
        };
        farmerDialog.actionButton.setOnClickListener(select);
        farmerDialog.actionText.setOnClickListener(select);
        // The fab is hidden while the sheet is shown and comes back on any dismiss.
        dialog.setOnShowListener(d -> hideFloatingButton());
        dialog.setOnDismissListener(d -> showFloatingButton());
        dialog.show();
    }

    @Override
    public void hideFloatingButton() {
        binding.fab.setVisibility(View.GONE);
    }

    @Override
    public void showFloatingButton() {
        binding.fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void performVoiceVerification(Survey survey, ReferenceRespondent farmer) {
        // Only the farmer's context and image answer are passed to the audio screen.
        startActivity(new Intent(this, AudioVerificationActivity.class)
                .putExtra("audio_context", farmer.getRespondentContext())
                .putExtra("farmer_image", farmer.getImageQuestionResponse()));
    }

    /**
     * Takes the farmer's photo; once one is taken the survey starts for that farmer.
     */
    @Override
    public void performVerification(Survey survey, ReferenceRespondent farmer) {
        verifiedSurvey = survey;
        verifiedFarmer = farmer;
        // Registers this activity as the camera's callback for the request code before the camera
        // starts.
        CameraActivity.init(REQUEST_CAMERA_FACE, this, 1);
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA_FACE);
    }

    @Override
    public void onPictureTaken(int requestCode, Uri uri) {
        if (uri == null || verifiedFarmer == null) return;
        // The survey id, the reference survey id and the farmer's id, key and context tell the
        // next screen which profile the survey answers.
        startActivity(new Intent(this, LocationPermissionRequestActivity.class)
                .putExtra("survey_id", verifiedSurvey.getServerId())
                .putExtra("from", "profile")
                .putExtra("reference_respondent_id", verifiedFarmer.getRespondentId())
                .putExtra("reference_response_id_string", verifiedFarmer.getResponseIdString())
                .putExtra("reference_respondent_context", verifiedFarmer.getRespondentContext())
                .putExtra("reference_survey_id", verifiedSurvey.getReferenceSurveyId()));
    }

    @Override
    public void onCancel(int requestCode) {
        Toast.makeText(this, R.string.verification_canceled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLocalImage(String path) {
        // Skips image callbacks that arrive before any dialog has been shown.
        if (farmerDialog != null)
            basePresenter.getJalmevioApplication().setLocalImageWithPicasso(path, farmerDialog.farmerImage);
    }

    @Override
    public void setServerImage(String path) {
        if (farmerDialog != null)
            basePresenter.getJalmevioApplication().setImageWithPicasso(path, farmerDialog.farmerImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, matching the attachView call in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void finalizeQuestion() {
    }

    @Override
    protected void onPermissionGranted() {
    }

    /**
     * The list shows its own loadingProgress instead, so these contract hooks for progress,
     * buttons, navigation, toasts, dialogs and closing do nothing here.
     */
    @Override
    public void showProgress(ProgressDialog progressDialog) {
    }

    @Override
    public void hideProgress() {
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

    @Override
    public void startNewActivity(Intent intent, boolean b) {
    }

    @Override
    public void showToast(String message) {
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
}
