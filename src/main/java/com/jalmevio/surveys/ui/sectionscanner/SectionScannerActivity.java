/*
 * Shows one scan-answered survey question for a respondent and stores its answer through
 * basePresenter. onCreate reads the respondent, question and survey ids from the intent, restores
 * any earlier answer with setOldData, and picks which scan buttons to show from the question's bar
 * code type. The buttons launch ScannerActivity with request code 1, or a fingerprint enrollment
 * with request code 14, and onActivityResult writes the outcome into scannedResult and
 * fingerprintRespondentId. Done runs finalizeQuestion, which applies the mandatory rules and
 * saves. onPause also saves whenever abruptDestroy is still set; onResume turns that flag on, and
 * each launch or save turns it off.
 */
package com.jalmevio.surveys.ui.sectionscanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dalvevio.FingerprintReader;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

public class SectionScannerActivity extends BaseActivity implements View.OnClickListener {

    // Class Declarations
    Toolbar toolbar;
    /**
     * Default shared preferences, which setOldData reads for text kept under the scanner_restore
     * key.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    // Other Declarations
    TextView questionNumber;
    TextView questionTitle;
    TextView scannedResult;
    FloatingActionButton bScan;
    FloatingActionButton barCode;
    FloatingActionButton fingerprint;
    FloatingActionButton qrCode;
    FloatingActionMenu fam;
    RelativeLayout whiteBackground;
    TextView doneBtn;

    /**
     * Ids from the launching intent; each is 0 when its extra is missing.
     */
    int respondentId;
    int questionId;
    int surveyId;
    /**
     * The stored response for this respondent and question, or null until one is found or saved.
     */
    Response oldResponse;
    Question question;
    /**
     * True once a stored response exists, so saveResponse updates it rather than inserting
     * another.
     */
    boolean hasOld = false;
    FlaggedResponse oldFlaggedResponse;
    /**
     * Scan kind: 1 is bar code, 2 is QR code, 3 offers both through the menu, and 4 is
     * fingerprint. onCreate sets it from the question, and the menu buttons change it.
     */
    int type;

    AppAliveBroadcast appAliveBroadcast;
    /**
     * Chooses the flagged-response save path instead of the normal response in onPause and
     * finalizeQuestion.
     */
    boolean fromFlag = false;
    /**
     * Respondent id returned by the fingerprint reader; saveResponse stores it instead of the
     * visible text for type 4.
     */
    String fingerprintRespondentId;
    /**
     * The device IMEI and the respondent's response id joined by a dash, passed to the fingerprint
     * reader as its custom id.
     */
    String deviceResponseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The global handler is installed only when the current one is not already of that class,
        // so reopening the screen keeps the existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.section_activity_scanner_layout);
        // Injection fills basePresenter, which the question and respondent lookups below need.
        DaggerAppComponent.create().inject(this);

        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        questionNumber = findViewById(R.id.question_number);
        questionTitle = findViewById(R.id.question);
        fingerprint = findViewById(R.id.finger_print);
        doneBtn = findViewById(R.id.done);
        doneBtn.setOnClickListener(this);
        questionNumber.setTypeface(tf, Typeface.BOLD);
        questionTitle.setTypeface(tf, Typeface.BOLD);
        doneBtn.setTypeface(tf);

        scannedResult = findViewById(R.id.ettextBoxAnswer);
        bScan = findViewById(R.id.bScan);
        barCode = findViewById(R.id.bar_code);
        qrCode = findViewById(R.id.qr_code);
        fam = findViewById(R.id.fam);
        whiteBackground = findViewById(R.id.white_background);
        // The translucent white overlay dims the screen only while the scan menu is open.
        fam.setOnMenuToggleListener(isOpen -> {

            if (isOpen) {
                whiteBackground.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
            } else {
                whiteBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
        fam.setMenuButtonColorNormal(new ThemeSwitcher(this).setColorAccent());
        fam.setMenuButtonColorPressed(new ThemeSwitcher(this).setColorAccent());
        bScan.setColorNormal(new ThemeSwitcher(this).setColorAccent());
        bScan.setColorPressed(new ThemeSwitcher(this).setColorAccent());
        barCode.setColorNormal(new ThemeSwitcher(this).setColorAccent());
        barCode.setColorPressed(new ThemeSwitcher(this).setColorAccent());
        qrCode.setColorNormal(new ThemeSwitcher(this).setColorAccent());
        qrCode.setColorPressed(new ThemeSwitcher(this).setColorAccent());
        fingerprint.setColorNormal(new ThemeSwitcher(this).setColorAccent());
        fingerprint.setColorPressed(new ThemeSwitcher(this).setColorAccent());
        barCode.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        bScan.setOnClickListener(this);
        fingerprint.setOnClickListener(this);

        respondentId = getIntent().getIntExtra("respondent_id", 0);
        questionId = getIntent().getIntExtra("question_id", 0);
        surveyId = getIntent().getIntExtra("survey_id", 0);
        question = basePresenter.getQuestion(questionId);

        setOldData();
        questionTitle.setText(question.getTitle());
        questionNumber.setText(question.getQuestionNumber() + "");
        Respondent respondent = basePresenter.getRespondent(respondentId);
        String deviceIMIE = StaticVariables.getDeviceIMEI(this);
        // For example, IMEI 3569 and response id R12 give 3569-R12.
        deviceResponseId = deviceIMIE + "-" + respondent.getResponseIdString();

        // Types 1 and 2 hide the menu and leave the single scan button with a bar code or QR icon.
        // Type 3 hides that button, so both code kinds come from the menu. Type 4 gives the scan
        // button a fingerprint icon and keeps the menu.
        type = question.getBarCodeType();
        if (type == 1) {
            fam.setVisibility(View.GONE);
        } else if (type == 2) {
            fam.setVisibility(View.GONE);
        } else if (type == 3) {
            bScan.setVisibility(View.GONE);
        }else if (type == 4){
            bScan.setImageResource(R.drawable.fingerprint_icon_white);
        }

        if (type == 1){
            bScan.setImageResource(R.drawable.ic_bar_code);
        }else if (type == 2){
            bScan.setImageResource(R.drawable.ic_qr_code);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onPause() {
        // Saves only when no scan was launched and nothing was saved since onResume, so leaving
        // the screen any other way still keeps the answer.
        try {
            if (abruptDestroy) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }
            // Pairs with the registration in onResume.
            unregisterReceiver(appAliveBroadcast);
        } catch (Exception e) {
            Log.e("Survey Exception", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Armed on every resume, including the return from a scanner, so a later pause saves
        // again.
        abruptDestroy = true;
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Any non-empty text, even a failure message, leads to displayActionDialog; empty
                // text closes the screen at once.
                if (!scannedResult.getText().toString().isEmpty()) {
                    displayActionDialog();
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Shared by the code-scanner branches; the fingerprint branches do not use it.
        final Intent i = new Intent(SectionScannerActivity.this, ScannerActivity.class);
        switch (view.getId()) {
            case R.id.bScan:
                // For type 4 the main button starts fingerprint enrollment in the same way as the
                // fingerprint menu item.
                if (type == 4){
                    final FingerprintReader r = new FingerprintReader(SectionScannerActivity.this).recordImages(false).setFingers("10")
                            .setRequestCode(14).setVerificationCount(1).setCustomFPRespondentId(deviceResponseId);
                    try {
                        // If enroll throws, a toast shows and abruptDestroy stays set, so a later
                        // pause still saves.
                        r.enroll();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.finger_scan_failed, Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Cleared only after enroll returns, so the pause while the reader is shown
                    // does not save; its result arrives with request code 14.
                    abruptDestroy = false;
                    type = 4;
                    break;
                }else {
                    // The scanner receives the current type as a string, for example "1" for a bar
                    // code question.
                    i.putExtra("type", type + "");
                    abruptDestroy = false;
                    startActivityForResult(i, 1);
                    break;
                }
            case R.id.bar_code:
                i.putExtra("type", "1");
                // The type is switched so that a cancelled scan shows the bar code failure
                // message.
                type = 1;
                abruptDestroy = false;
                startActivityForResult(i, 1);
                break;
            case R.id.qr_code:
                i.putExtra("type", "2");
                // Likewise, a cancelled scan from here shows the QR failure message.
                type = 2;
                abruptDestroy = false;
                startActivityForResult(i, 1);
                break;
            case R.id.done:
                finalizeQuestion();
                break;
            case R.id.finger_print:

                final FingerprintReader r = new FingerprintReader(SectionScannerActivity.this).recordImages(false).setFingers("10")
                        .setRequestCode(14).setVerificationCount(1).setCustomFPRespondentId(deviceResponseId);
                try {
                    r.enroll();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.finger_scan_failed, Toast.LENGTH_LONG).show();
                    break;
                }

                abruptDestroy = false;
                type = 4;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!scannedResult.getText().toString().isEmpty()) {
            displayActionDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes an open menu first so the overlay clears whatever the result.
        if (fam.isOpened()) {
            fam.close(true);
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("scanner_result");
                scannedResult.setText(result);
            }
            // A cancelled scan replaces the text with a failure message for types 1 and 2; other
            // types keep the current text.
            if (resultCode == RESULT_CANCELED) {
                if (type == 1) {
                    scannedResult.setText(getResources().getString(R.string.bar_code_failed_msg));
                } else if (type == 2) {
                    scannedResult.setText(getResources().getString(R.string.qr_code_failed_msg));
                }
            }
        } else if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                // Only the id is kept for saving, while the text shows a success message in the
                // primary colour.
                fingerprintRespondentId = data.getStringExtra("respondent_result");
                scannedResult.setText(getResources().getString(R.string.finger_scan_success));
                scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
            } else if (resultCode == RESULT_CANCELED) {
                // A failed enrollment leaves fingerprintRespondentId as it was and changes only
                // the text.
                scannedResult.setText(getResources().getString(R.string.finger_scan_failed));
            }
        }
    }

    /**
     * saves the scanned value, or the fingerprint respondent id for fingerprint questions, as the response
     */
    public void saveResponse() {
        String response = scannedText();
        // For type 4 the stored value is the reader's respondent id. With no id, the visible text
        // is saved, or nothing when it is a failed scan's message.
        if (type == 4 && !TextUtils.isEmpty(fingerprintRespondentId)) {
            response = fingerprintRespondentId;
        }
        // hasOld comes from setOldData or the first insert, and updating keeps a single response per
        // respondent and question.
        if (hasOld) {
            // update the response
            basePresenter.updateResponse(oldResponse.getId(), response, null, 0);
        } else {
            // The new row is read back so its id drives later updates from this screen.
            basePresenter.saveResponse(surveyId, respondentId, questionId,
                    0, response, question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        // The reference copy gets the same value on every save: inserted the first time, updated
        // after that.
        saveReferenceQuestionResponse(response);
        // Cleared so the next pause does not save again.
        abruptDestroy = false;
    }

    /**
     * The shown text, or "" while it is the message of a cancelled or failed scan.
     */
    private String scannedText() {
        return StaticVariables.scannedText(this, scannedResult.getText().toString());
    }

    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);

            if (oldResponse != null) {

                hasOld = true;
                // Text kept under scanner_restore plus the respondent id (for respondent 7 the key
                // is scanner_restore7) takes precedence over the stored value. The key does not
                // include the question id.
                String prekeyScanner = "scanner_restore" + respondentId;
                boolean preload = !prefs.getString(prekeyScanner, "").isEmpty();
                if (preload) {
                    // For fingerprint answers the stored value is kept as the reader id, and only
                    // a success message is shown.
                    if (type == 4){
                        fingerprintRespondentId = oldResponse.getReponseValue();
                        scannedResult.setText(getResources().getString(R.string.finger_scan_success));
                        scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
                    }else
                    scannedResult.setText(prefs.getString(prekeyScanner, ""));
                } else {
                    if (type == 4){
                        fingerprintRespondentId = oldResponse.getReponseValue();
                        scannedResult.setText(getResources().getString(R.string.finger_scan_success));
                        scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
                    }else
                    scannedResult.setText(oldResponse.getReponseValue());
                }
            } else {
                // if there is preload data.
                String prekeyScanner = "scanner_restore" + respondentId;
                // With no stored response, only the restored text, if any, is shown, and hasOld
                // stays false.
                boolean preload = !prefs.getString(prekeyScanner, "").isEmpty();
                if (preload) {
                    if (type == 4){
                        fingerprintRespondentId = oldResponse.getReponseValue();
                        scannedResult.setText(getResources().getString(R.string.finger_scan_success));
                        scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
                    }else
                    scannedResult.setText(prefs.getString(prekeyScanner, ""));
                }
            }
        } catch (Exception e) {
            // Errors are logged, so the screen still opens without the old answer.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void setOldFlaggedData() {
        // Looks up the flagged response by the question's server id, not by questionId.
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            if (type == 4){
                fingerprintRespondentId = oldFlaggedResponse.getResponseValue();
                scannedResult.setText(getResources().getString(R.string.finger_scan_success));
                scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
            }else
            scannedResult.setText(oldFlaggedResponse.getResponseValue());
        }
    }

    /**
     * Writes the visible text, not fingerprintRespondentId, under the response id of
     * oldFlaggedResponse, which setOldFlaggedData must already have loaded.
     */
    public void saveFlaggedData() {

        basePresenter.updateFlaggedQuestionResponse(scannedResult.getText().toString(), questionId, oldFlaggedResponse.getResponseId());
        abruptDestroy = false;
    }

    public void saveReferenceQuestionResponse(String response){
        // Only referenced questions get a copy; a new copy records the respondent's parent
        // respondent id along with the answer.
        if (basePresenter.isReferencedQuestion(questionId)) {
            ReferenceQuestionResponse oldReferenceQuestionResponse = basePresenter.getReferenceQuestionResponse(questionId, respondentId);
            if (oldReferenceQuestionResponse == null) {
                Respondent selectedRespondent = basePresenter.getRespondent(respondentId);
                basePresenter.saveReferenceQuestionResponses(surveyId, respondentId, selectedRespondent.getParentRespondentId(), questionId, question.getQuestionType(), response, "");
            } else {
                basePresenter.updateReferenceQuestionResponse(oldReferenceQuestionResponse.getId(), response);
            }
        }
    }

    @Override
    public void finalizeQuestion() {
        // A failed scan's message is no answer; a fingerprint answer is the reader's id, as saveResponse stores it.
        boolean unanswered = scannedText().isEmpty() && (type != 4 || TextUtils.isEmpty(fingerprintRespondentId));
        //check if the answer is mandatory, not mandatory, or justification.
        if (question.getMandatory() == 1) {
            // Mandatory 1 stops here with a toast, and nothing is saved.
            if (unanswered) {
                Toast.makeText(this, getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (question.getMandatory() == 2) {
            //justification needed
            if (unanswered) {
                //editText is empty.
                //save the response.
                saveResponse();
                // The empty answer is saved first. The note dialog opens only when no
                // justification note exists; otherwise the screen closes. For example, after a
                // cancelled bar code scan the text is a failure message, scannedText gives empty,
                // and the dialog follows.
                if (basePresenter.getJustNote(questionId, respondentId) == null) {
                    showJustificationNoteDialog(surveyId, respondentId, questionId);
                } else {
                    finish();
                }
                return;
            }
        }
        // Answered questions, and unanswered ones that are not mandatory, are saved through the
        // flagged or normal path.
        if (fromFlag) {
            saveFlaggedData();
        } else {
            saveResponse();
        }
        //once done, check if it was edited and there was no justification, then delete the justification
        if (basePresenter.getJustNote(questionId, respondentId) != null) {
            basePresenter.deleteJustNote(questionId, respondentId);
        }
        finish();
    }

    /**
     * Answers each alive broadcast with an "alive" reply tagged as coming from MainActivityTab. It
     * is registered only between onResume and onPause.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");

            Intent broadcastActivityCreatedIntent = new Intent("com.jalmevio.surveys.broadcast");
            broadcastActivityCreatedIntent.putExtra("action", "alive");
            broadcastActivityCreatedIntent.putExtra("from", "MainActivityTab");

            sendBroadcast(broadcastActivityCreatedIntent);
        }
    }

}
