/*
 * Shows the screen that ends a survey, chooses which follow-up buttons appear from intent extras
 * and stored templates, and can write an encrypted farmer record to an NFC card. onCreate calls
 * initSurveyView before anything that reads surveyId or respondentId, because that method loads
 * those ids from the intent. For farmer-profile surveys it prepares mAsyncOperationCallback.
 * Tapping the write card opens a bottom sheet, and a tag that arrives through onNewIntent runs
 * that callback in a WriteEmailNfcAsync, whose progress, result and error calls update the sheet's
 * views. The other buttons finish the screen, send a broadcast, open a deep link or hand off to
 * the presenter, and while resumed the activity answers an alive broadcast with its own broadcast.
 */
package com.jalmevio.surveys.ui.finish;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import be.appfoundry.nfclibrary.tasks.interfaces.AsyncOperationCallback;
import be.appfoundry.nfclibrary.tasks.interfaces.AsyncUiCallback;
import be.appfoundry.nfclibrary.utilities.async.WriteEmailNfcAsync;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.NFCActivity;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile;
import com.jalmevio.surveys.utility.Encryption;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class FinishActivity extends NFCActivity implements FinishContract.MyView, AsyncUiCallback {

    private static final String TAG = "FinishActivity";
    ImageView nfcImage;
    ProgressBar progressBar;
    TextView nfcMessage;
    /**
     * Bottom sheet built by showScanNFC. It stays null until the sheet is first opened, and the
     * three NFC callbacks return early while it is null because nfcImage, nfcMessage and
     * progressBar are unset until then.
     */
    RoundedBottomSheetDialog builder;
    /**
     * Both are read from intent extras in initSurveyView, and 0 means the extra was missing. A
     * zero respondentId skips processRespondent.
     */
    int surveyId, respondentId;
    Button finish, repeat, newReference, goToPayment, viewCertificate;
    TextView tvCheck;
    Survey survey;
    Respondent respondent;
    /**
     * The certification fields below are read from the intent only when this flag is true;
     * otherwise they keep null or 0.
     */
    boolean isFromCertification;
    ReferenceRespondent referenceRespondent;
    String certificationScheme, certificationDescription, certificationLogo;
    int serverRespondentId;

    KonfettiView viewKonfetti;

    RelativeLayout writeNFC;
    /**
     * A new receiver is created on each onResume and unregistered in onPause.
     */
    AppAliveBroadcast appAliveBroadcast; //Broadcast receiver
    @Inject
    FinishPresenter presenter;
    /**
     * Local data access for surveys, respondents, templates and card-holder records. It is used by
     * onCreate, processRespondent and the NFC callback.
     */
    @Inject
    Repository basePresenter;
    /**
     * Set only for farmer-profile surveys, and onNewIntent ignores tags while it is null.
     */
    AsyncOperationCallback mAsyncOperationCallback;
    /**
     * Filled in onCreate from the stored reference respondent's response id string; it stays null
     * when no reference exists.
     */
    String respondentIdString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set Global Exception Handler if not set
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(FinishActivity.this));
        }

        setContentView(R.layout.survey_complete_layout);

        DaggerAppComponent.create().inject(this);

        View workshopView = findViewById(R.id.workshopViewfinish);
        View surveyView = findViewById(R.id.surveyfinishView);
        writeNFC = findViewById(R.id.write_card);
        viewKonfetti = findViewById(R.id.viewKonfetti);
        // The workshop view is shown and then hidden again around initSurveyView, so the survey
        // view ends up visible and the workshop view gone.
        workshopView.setVisibility(View.VISIBLE);
        surveyView.setVisibility(View.GONE);
        // Must come first: it loads surveyId, respondentId and the certification extras from the
        // intent and binds the buttons that processRespondent and the click handlers use.
        initSurveyView();
        surveyView.setVisibility(View.VISIBLE);
        workshopView.setVisibility(View.GONE);

        // With no respondent extra, survey and respondent stay null, so the finish and payment
        // handlers skip the deep link.
        if (respondentId != 0) {
            processRespondent();
        }

        ReferenceRespondent reference =  basePresenter.getReferenceRespondent(respondentId);

        if (reference != null) {
             respondentIdString = reference.getResponseIdString();
        }

        // NFC writing is offered only when surveyId matches a farmer-profile template; otherwise
        // writeNFC keeps its layout visibility and no callback exists.
        ArrayList<SurveyTemplate> surveyTemplates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        if(basePresenter.isSurveyIdExistsInTemplates(surveyTemplates, surveyId)) {
            writeNFC.setVisibility(View.VISIBLE);

            // Runs when a tag is presented. It re-reads the reference respondent at that moment
            // and builds a JSON object with the farmer id, name, creation date and card date. The
            // object's text is encrypted and written through the library's write utility, which is
            // given getIntent().
            mAsyncOperationCallback = (nfcWriteUtility) -> {

                ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent(respondentId);
                // Without a reference respondent nothing is written and the write reports failure.
                if (referenceRespondent == null) {
                    return false;
                }
                Date cardCreatedDate = new Date();
                // Year-month-day with 24-hour hours and minutes; Locale.US keeps the digits and
                // separators the same whatever the device language.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                String cardCreatedDateString = formatter.format(cardCreatedDate);
                JsonObject farmerDetails = new JsonObject();
                farmerDetails.addProperty("farmer_id", referenceRespondent.getResponseIdString());
                farmerDetails.addProperty("farmer_name", referenceRespondent.getTitleQuestion());
                farmerDetails.addProperty("date_farmer_created", referenceRespondent.getCreatedDate());
                farmerDetails.addProperty("date_card_created", cardCreatedDateString);
                String textToWrite = farmerDetails.toString();
                boolean success = false;

                try {
                    // Any of these crypto or encoding exceptions is only printed, leaving success
                    // false, so no card holder is saved and false is returned.
                    success = nfcWriteUtility.writeTextToTagFromIntent(Encryption.encrypt(textToWrite), getIntent());
                } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | InvalidAlgorithmParameterException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if(success) {
                    // The card holder is saved only after a successful write, with the same date
                    // string that went onto the tag.
                    basePresenter.saveCardHolder(referenceRespondent.getTitleQuestion(), referenceRespondent.getResponseIdString(), cardCreatedDateString);
                }

                return success;
            };

        }
        // The click handler is set for every survey type, but without the callback a presented tag
        // does nothing in onNewIntent.
        writeNFC.setOnClickListener(view -> showScanNFC());

        // Waits for the first layout pass so the view has its real size and position. The listener
        // removes itself after that call, so the burst plays once.
        viewKonfetti.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    viewKonfetti.build()
                            .addColors(getResources().getColor(R.color.purple), getResources().getColor(R.color.near_cyan), Color.GREEN, Color.YELLOW)
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000L)
                            .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(viewKonfetti.getX() + viewKonfetti.getWidth() / 2, viewKonfetti.getY() + viewKonfetti.getHeight() / 4)
                            .burst(50);
                }
                viewKonfetti.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The presenter is attached only after the views and handlers are ready.
        presenter.attachView(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tag found while this screen is in front arrives here. The write runs asynchronously
        // with this activity as the UI callback, which reports back through onProgressUpdate,
        // callbackWithReturnValue and onError.
        if (mAsyncOperationCallback == null)
            return;
        WriteEmailNfcAsync writeEmailNfcAsync = new WriteEmailNfcAsync(this, mAsyncOperationCallback);
        writeEmailNfcAsync.executeWriteOperation();
    }

    void initSurveyView() {

        finish = findViewById(R.id.ok);
        repeat = findViewById(R.id.repeat);
        newReference = findViewById(R.id.new_reference);
        goToPayment = findViewById(R.id.go_to_payment);
        viewCertificate = findViewById(R.id.view_certificate);
        tvCheck = findViewById(R.id.tvCheck);

        // Missing extras default to 0, or false for the certification flag.
        surveyId = getIntent().getIntExtra("survey_id", 0);
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        isFromCertification = getIntent().getBooleanExtra("is_from_certification", false);
        if(isFromCertification){

            referenceRespondent = (ReferenceRespondent) getIntent().getSerializableExtra("reference_respondent");

            certificationScheme = getIntent().getStringExtra("certification_scheme");
            certificationDescription = getIntent().getStringExtra("certification_description");
            certificationLogo = getIntent().getStringExtra("certification_logo");

            serverRespondentId = getIntent().getIntExtra("server_respondent_id", 0);

        }

        // Opens the local database to load sales and inspection templates. The payment button
        // appears when surveyId matches a sales template and the certificate button when it
        // matches an inspection template; both can appear if the id is in both lists.
        Database db = new Database(FinishActivity.this);
        db.open();
        ArrayList<SurveyTemplate> surveyTemplates = db.getTemplates(StaticVariables.SALES_SURVEY);
        ArrayList<SurveyTemplate> surveyTemplatesCertification = db.getTemplates(StaticVariables.INSPECTION_SURVEY);
        for (SurveyTemplate surveyTemplate : surveyTemplates) {
            if (surveyTemplate.getSurveyId() == surveyId) {
                goToPayment.setVisibility(View.VISIBLE);
                break;
            }
        }

        for (SurveyTemplate surveyTemplate : surveyTemplatesCertification) {
            if (surveyTemplate.getSurveyId() == surveyId) {
                viewCertificate.setVisibility(View.VISIBLE);
                break;
            }
        }

        finish.setOnClickListener((view) -> {
            // respondent is loaded by processRespondent before any click. The deep link opens only
            // for a respondent with an external app question id, and the screen closes either way.
            if (respondent != null && respondent.getExtAppIdQuestionId() > 0) {
                sendDeepLinkIntent();
            }
            finish();
        });

        repeat.setOnClickListener((view) -> {

            // For certification the score request runs on a background thread while repeatSurvey
            // is called at once on the UI thread, so neither waits for the other.
            if(isFromCertification){
                new Thread(() -> presenter.getCertificationScore(surveyId, respondentId, serverRespondentId)).start();
            }

            presenter.repeatSurvey(survey, respondentId, surveyId, isFromCertification);
        });

        goToPayment.setOnClickListener((view) -> {
            if (respondent != null && respondent.getExtAppIdQuestionId() > 0) {
                sendDeepLinkIntent();
            }
            // Hands off to another module through a broadcast with action payment and then closes
            // this screen. respondent_context is added only when a respondent was loaded.
            Intent i = new Intent("com.jalmevio.surveys.PROCEED_TO_MODULE_SURVEY_BROADCAST");
            i.putExtra("action", "payment");
            i.putExtra("from", "surveys_finish_activity");
            i.putExtra("survey_id", surveyId);
            i.putExtra("respondent_id", respondentId);
            if (respondent != null) {
                i.putExtra("respondent_context", respondent.getRespondentIdContext());
            }
            sendBroadcast(i);
            finish();
        });

        viewCertificate.setOnClickListener((view) -> {
            // The stored reference respondent and the ids go to the certification farmer profile.
            // The inspection context falls back to 0 when that preference was never saved.
            Intent intent = new Intent(this, CertificationFarmerProfile.class);
            intent.putExtra("survey_id", surveyId);
            intent.putExtra("respondent_id", respondentId);
            intent.putExtra("reference_respondent", referenceRespondent);
            // The inspected farmer's context, as the farmer list stored it when the inspection started.
            intent.putExtra("inspection_respondent_context", PreferenceManager.getDefaultSharedPreferences(this).getInt("inspection_respondent_context", 0));
            intent.putExtra("server_respondent_id", serverRespondentId);
            Log.d("Details", certificationScheme + " ++ " + certificationDescription + " ++ " + certificationLogo);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Sets the repeat and new-reference buttons. An external-app respondent gets neither, and a
     * missing survey gets neither. A survey with no reference survey gets repeat only. A child
     * survey gets new reference, plus repeat when it allows multiple child responses. It expects a
     * stored respondent for respondentId, since that lookup is used without a null check.
     */
    void processRespondent() {
        survey = basePresenter.getSurvey(surveyId);
        respondent = basePresenter.getRespondent(respondentId);
        if (respondent.getExtAppIdQuestionId() == 0) {
            if (survey != null) {
                if (survey.getReferenceSurveyId() == 0) {
                    repeat.setVisibility(View.VISIBLE);
                    newReference.setVisibility(View.GONE);
                    repeat.setText(getResources().getString(R.string.repeat));
                } else {
                    newReference.setVisibility(View.VISIBLE);
                    if (survey.getMultipleChildResponses() == 1) {
                        repeat.setVisibility(View.VISIBLE);
                        Respondent respondent = basePresenter.getRespondent(respondentId);
                        // The parent reference is found by the parent's id and context together.
                        ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondentWithContext(respondent.getParentRespondentId(), respondent.getParentRespondentContext());
                        if (referenceRespondent != null) {
                            // For example, a parent titled Farm A gives the repeat text followed
                            // by " for Farm A".
                            repeat.setText(getResources().getString(R.string.repeat) + " for " + referenceRespondent.getTitleQuestion());
                        } else {
                            repeat.setText(getResources().getString(R.string.repeat));
                        }
                    } else {
                        repeat.setVisibility(View.GONE);
                    }
                }
            } else {
                newReference.setVisibility(View.GONE);
                repeat.setVisibility(View.GONE);
            }
        } else {
            repeat.setVisibility(View.GONE);
            newReference.setVisibility(View.GONE);
            // External-app respondents only log their external id here; the deep link is sent when
            // finish or payment is tapped.
            Log.d("Survey DeepLink Fin", "Ext Id: " + respondent.getExtAppId());
        }
    }

    /**
     * These overrides come from NFCActivity and the view contracts and are empty here, so calls to
     * them change nothing on this screen.
     */
    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void closeView() {

    }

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
    public void showDialog() {
    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onPause, so alive requests are answered
        // only while this screen is in the foreground.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(appAliveBroadcast);
        super.onPause();
    }

    //app context activity alive receiver
    private class AppAliveBroadcast extends BroadcastReceiver {
        /**
         * Answers each app-alive request with an alive broadcast whose from value is
         * MainActivityTab.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");

            /* send broadcast */
            Intent i = new Intent("com.jalmevio.surveys.broadcast");
            i.putExtra("action", "alive");
            i.putExtra("from", "MainActivityTab");
            sendBroadcast(i);

        }
    }

    /**
     * The URL is a fixed base followed by surveyId, the external app question id and the external
     * app id, separated by slashes. For example, survey 7, question 12 and external id A1 give the
     * base plus 7/12/A1. It needs respondent to be loaded.
     */
    public void sendDeepLinkIntent() {
        String ext_app_url = "http://loans.lender.example/";
        Uri page = Uri.parse(ext_app_url + surveyId + "/" + respondent.getExtAppIdQuestionId() + "/" + respondent.getExtAppId());
        Intent intent = new Intent(Intent.ACTION_VIEW, page);
        startActivity(intent);
    }

    /**
     * Called through the view contract; passing true also closes this screen after starting the
     * new one.
     */
    @Override
    public void startNewActivity(Intent intent, boolean showing) {
        startActivity(intent);
        if(showing){
            finish();
        }
    }

    void showScanNFC() {
        // check nfc is enabled or not first
        if (ismNFCAFeatureAvailable() && !ismNFCEnabled()) {
            // nfc is not enable, start enable nfc activity to user can enable it
            // once it is enable, we can read nfc data
            Log.d(TAG, "showScanNFC: NFC is off");
            showEnableNFC();
            return;
        }

        if (!ismNFCAFeatureAvailable()) {
            // nfc is not available in in device ,
            // do not proceed and show to user that nfc is not available
            Log.d(TAG, "showScanNFC: NFC is not available");
            Toast.makeText(this, R.string.nfc_not_supported, Toast.LENGTH_LONG).show();
            return;
        }

        // A new sheet is built on each tap, and its views replace the ones the NFC callbacks
        // update, so results show on the sheet opened most recently.
        this.builder = new RoundedBottomSheetDialog(this);
        View sheetView = this.getLayoutInflater().inflate(R.layout.dialog_nfc_scan, null);
        builder.setContentView(sheetView);

        builder.setCancelable(true);

        ImageView close = sheetView.findViewById(R.id.close);
        nfcImage = sheetView.findViewById(R.id.nfc_image);
        nfcMessage = sheetView.findViewById(R.id.status_message);
        progressBar = sheetView.findViewById(R.id.progress_bar);

        close.setOnClickListener(view -> builder.dismiss());

        builder.show();
    }

    @Override
    public void callbackWithReturnValue(Boolean returnValue) {
        if (builder == null)
            return;
        // Each view change is posted with runOnUiThread so it is applied on the main thread,
        // whichever thread calls back.
        runOnUiThread(() -> {
            nfcImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
        if (returnValue) {
            runOnUiThread(() -> nfcImage.setImageResource(R.drawable.success_check_circle));
            updateTexViewInUIThread(getResources().getString(R.string.profile_written_success));

        } else {
            runOnUiThread(() -> nfcImage.setImageResource(R.drawable.error_circle));
            updateTexViewInUIThread(getResources().getString(R.string.nfc_invalid));
        }
    }

    @Override
    public void onProgressUpdate(Boolean... progress) {
        // progress must hold at least one value, since it is read before the sheet check. True
        // shows the spinner and the writing message, and false shows the error icon and the
        // failed-write message.
        boolean getting = progress[0];
        if (builder == null)
            return;
        if (getting) {
            runOnUiThread(() -> {
                nfcImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            });
            updateTexViewInUIThread(getResources().getString(R.string.writing_to_card));
        } else {
            runOnUiThread(() -> {
                nfcImage.setImageResource(R.drawable.error_circle);
                nfcImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            });
            updateTexViewInUIThread(getResources().getString(R.string.writing_to_card_failed));
        }
    }

    @Override
    public void onError(Exception ex) {
        // Any exception from the write shows the same error icon and invalid-card text as a failed
        // write; the exception itself is not displayed.
        if (builder == null)
            return;
        runOnUiThread(() -> {
            nfcImage.setImageResource(R.drawable.error_circle);
            nfcImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
        updateTexViewInUIThread(getResources().getString(R.string.nfc_invalid));
    }

    /**
     * Updates the status text on the sheet opened most recently, on the main thread.
     */
    private void updateTexViewInUIThread(String message) {
        runOnUiThread(() -> nfcMessage.setText(message));
    }
}
