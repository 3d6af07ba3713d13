/*
 * Shows one survey question answered by a bar-code or QR scan or by a fingerprint capture,
 * restores any earlier answer, and saves the answer through the injected basePresenter.
 * onCreateView reads the fragment arguments, loads the question and its stored answer, and picks
 * which scan buttons show from the question's bar-code type. Scans go to ScannerActivity with
 * request code 1, and fingerprints go to a FingerprintReader enrollment with request code 14.
 * onActivityResult and the SaveDataBroadcast receiver write the outcome into scannedResult and,
 * for fingerprints, into fingerprintRespondentId. The forward buttons save either a regular or a
 * flagged response and then broadcast the position to move on. abruptDestroy is set true in
 * onResume and cleared by each deliberate save or launch, so onPause saves the answer only when
 * the fragment is left without one; the receiver is registered in each onResume and unregistered
 * in each onPause.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalvevio.FingerprintReader;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

public class ScannerFragment extends BaseFragment implements View.OnClickListener {

    FloatingActionButton bScan, barCode, qrCode, fingerprint;

    TextView scannedResult, answerProvided, answerProvidedLabel;
    ScrollView answerProvidedLayout;
    Question question;
    /**
     * type holds the question's bar-code type. 1 shows a bar-code scan button, 2 a QR scan button,
     * 3 a menu offering both, and 4 a fingerprint capture; the menu choices and the fingerprint
     * button overwrite it.
     */
    int respondentId, surveyId, questionId, type, position;
    /**
     * hasOld is true once a stored response row is known, and it makes saveResponse update that
     * row instead of inserting one.
     */
    boolean hasOld = false, fromPreview = false;
    Response oldResponse;
    ImageButton forward, back;
    FlaggedResponse oldFlaggedResponse;
    SaveDataBroadcast saveBroadcast;
    RelativeLayout whiteBackground;
    /**
     * deviceResponseId is the device IMEI, a "-" and the respondent's response id string, and it
     * is handed to FingerprintReader. fingerprintRespondentId is the id returned by a fingerprint
     * capture, and it is saved in place of the displayed text.
     */
    String deviceResponseId, fingerprintRespondentId;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Kept apart from request codes 1 (scanner) and 14 (fingerprint) so that onActivityResult can
     * tell the three results apart.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    FloatingActionMenu fam;
    Button initiatePayment, navCancelBtn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_scanner_layout, container, false);
        // Injection must come before the basePresenter calls further down in this method.
        DaggerAppComponent.create().inject(ScannerFragment.this);
        preferenceManager = new JalmevioPreferenceManager(getContext());

        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);

        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);

        answerProvidedLayout = view.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = view.findViewById(R.id.answer_provided_label);
        answerProvided = view.findViewById(R.id.answer_provided);
        // The previous-answer panel starts hidden and is shown only for flagged questions.
        answerProvided.setText("");
        answerProvidedLayout.setVisibility(View.GONE);
        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);
        scannedResult = view.findViewById(R.id.ettextBoxAnswer);
        bScan = view.findViewById(R.id.bScan);
        barCode = view.findViewById(R.id.bar_code);
        qrCode = view.findViewById(R.id.qr_code);
        fingerprint = view.findViewById(R.id.finger_print);
        fam = view.findViewById(R.id.fam);
        whiteBackground = view.findViewById(R.id.white_background);

        // While the menu is open, the background is dimmed with translucent white; it turns
        // transparent again when the menu closes.
        fam.setOnMenuToggleListener(opened -> {
            if(opened){
                whiteBackground.setBackgroundColor(getResources().getColor(R.color.white_transluscent));

            } else{
                whiteBackground.setBackgroundColor(getResources().getColor(R.color.transparent));

            }

        });


        fam.setMenuButtonColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        fam.setMenuButtonColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());
        bScan.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        bScan.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());
        barCode.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        barCode.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());
        qrCode.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        qrCode.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());
        fingerprint.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        fingerprint.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());

        barCode.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        bScan.setOnClickListener(this);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        fingerprint.setOnClickListener(this);
        // The arguments bundle must be present. Missing int keys read as 0, and a missing flag or
        // from_preview reads as false.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        // The question must be loaded before restoring, because setOldFlaggedData uses its server
        // id.
        question = basePresenter.getQuestion(questionId);
        // type is not yet assigned at this point, so the type-4 branches of setOldData cannot run
        // on this first call; onResume restores again once type is set.
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }

        // Type 3 hides the single scan button and leaves the menu. Types 1, 2 and 4 hide the menu
        // and use the single button, and the block below gives that button a matching icon.
        type = question.getBarCodeType();
        if(type == 1) {
            fam.setVisibility(View.GONE);
        } else if(type == 2) {
            fam.setVisibility(View.GONE);
        } else if(type == 3) {
            bScan.setVisibility(View.GONE);
        } else if(type == 4) {
            fam.setVisibility(View.GONE);
        }

        if (type == 1) {
            bScan.setImageResource(R.drawable.ic_bar_code);
        } else if (type == 2) {
            bScan.setImageResource(R.drawable.ic_qr_code);
        } else if(type == 4) {
            bScan.setImageResource(R.drawable.fingerprint_icon_white);
        }

        fromPreview = getArguments().getBoolean("from_preview", false);

        // Opened from a preview, the fragment offers no back button; the flag also sets the "type"
        // extra of the navigation broadcasts.
        if (fromPreview) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        Respondent respondent = basePresenter.getRespondent(respondentId);
        // For example, IMEI "123" and a response id string "R7" give "123-R7".
        deviceResponseId = StaticVariables.getDeviceIMEI(requireActivity()) + "-" + respondent.getResponseIdString();

        // getDefaultAdapter returns null on devices without Bluetooth. The fragment still works in
        // that case, and onResume skips the request to enable it.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Is Bluetooth supported on this device?
        if (mBluetoothAdapter == null) {
            Toast.makeText(getContext(), R.string.bluetooth_not_supported, Toast.LENGTH_LONG).show();
        }

        return view;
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
        // abruptDestroy is still true only if nothing was saved or launched since onResume, so
        // leaving the fragment then keeps the current answer. Errors are logged so that
        // super.onPause always runs.
        try {
            if (abruptDestroy) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }
            unregisterBroadcast();
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Exception", "Error", ex);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored answer is restored on every resume, not only when the view is created.
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }

        // The receiver is created once and registered again on each resume, to pair with the
        // unregister in onPause. RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within
        // this app.
        if (saveBroadcast == null) {
            saveBroadcast = new SaveDataBroadcast();
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // This arms the save-on-pause path until a deliberate save or launch clears it.
        abruptDestroy = true;

        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (mBluetoothAdapter == null) {
            return;
        }

        // Only fingerprint questions need Bluetooth. When it is off, the system is asked to enable
        // it, and the answer comes back under REQUEST_ENABLE_BT.
        if (type == 4 && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bScan:
                // For a fingerprint question, the single button starts the same enrollment as the
                // finger_print menu button.
                if (type == 4) {
                    // Request code 14 routes the capture result to the matching branch of
                    // onActivityResult.
                    FingerprintReader myfinger = new FingerprintReader((AppCompatActivity) requireActivity())
                            .recordImages(false)
                            .setFingers("10")
                            .setRequestCode(14)
                            .setVerificationCount(1)
                            .setCustomFPRespondentId(deviceResponseId);

                    // If enroll throws, the loop breaks before abruptDestroy is cleared, so a
                    // later pause still saves the current answer.
                    try {
                        myfinger.enroll();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(requireActivity(), R.string.finger_scan_failed, Toast.LENGTH_LONG).show();
                        break;
                    }

                    // This is cleared so that leaving for the capture screen does not save the
                    // current text as the answer.
                    abruptDestroy = false;
                    type = 4;

                } else {
                    // Types 1 and 2 reach this point; ScannerActivity receives the type as a
                    // string and replies under request code 1.
                    Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                    abruptDestroy = false;
                    intent.putExtra("type", "" + type);
                    startActivityForResult(intent, 1);
                }

                break;

            case R.id.bar_code:
                Intent intent = new Intent(requireActivity(), ScannerActivity.class);
                abruptDestroy = false;
                // Fixing type here picks the failure message shown on cancel, and it makes
                // saveResponse treat the answer as a scan rather than a fingerprint.
                type = 1;
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
                break;

            case R.id.qr_code:
                Intent intent2 = new Intent(requireActivity(), ScannerActivity.class);
                abruptDestroy = false;
                type = 2;
                intent2.putExtra("type", "2");
                startActivityForResult(intent2, 1);
                break;

            case R.id.finger_print:
                FingerprintReader myfinger = new FingerprintReader((AppCompatActivity) requireActivity())
                        .recordImages(false)
                        .setFingers("10")
                        .setRequestCode(14)
                        .setVerificationCount(1)
                        .setCustomFPRespondentId(deviceResponseId);

                try {
                    myfinger.enroll();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(requireActivity(), R.string.finger_scan_failed, Toast.LENGTH_LONG).show();
                    break;
                }

                abruptDestroy = false;
                type = 4;
                break;

            // Back and cancel are both left to the activity's own back handling.
            case R.id.back:
            case R.id.nav_cancel_btn:
                requireActivity().onBackPressed();
                break;

            case R.id.forward:
            case R.id.nav_proceed_btn:

                // Mandatory 1 blocks moving on while the answer is empty, except for fingerprint
                // questions. scannedText returns "" for a failure message, so a failed scan also
                // counts as empty.
                if(question.getQuestionType() != StaticVariables.FINGERPRINT && question.getMandatory() == 1 && scannedText().isEmpty()){
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else if(question.getMandatory() == 2 && scannedText().isEmpty()){
                    if(fromFlag){
                        saveFlaggedData();

                        if(basePresenter.getServerJustNote(questionId,respondentId) == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        } else {
                            // A note already exists, so the fragment moves on directly by
                            // broadcasting its position.
                            Intent intentJ = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intentJ.putExtra("position", position);
                            intentJ.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intentJ);
                        }
                    } else {
                        saveResponse();

                        if(basePresenter.getJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        } else {
                            Intent intentJ = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intentJ.putExtra("position", position);
                            intentJ.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intentJ);
                        }
                    }
                }
                else {
                    // Once an answer is given, or none is needed, any stale justification note is
                    // removed after saving.
                    if(fromFlag){
                        saveFlaggedData();
                        basePresenter.deleteServerJustNote(questionId, respondentId);
                    } else {
                        saveResponse();
                        basePresenter.deleteJustNote(questionId,respondentId);
                    }

                    // The receiver of this broadcast moves on from this position; "type" tells it
                    // whether this is a preview or a normal question flow.
                    Intent intent3 = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent3.putExtra("position", position);
                    intent3.putExtra("type", fromPreview ? "preview" : "question");
                    requireActivity().sendBroadcast(intent3);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The menu is closed whenever any launched screen returns.
        if(fam.isOpened()) {
            fam.close(true);
        }

        if (requestCode == 1) {

            // The result intent is read only on RESULT_OK, where it carries the "scanner_result"
            // extra.
            if (resultCode == requireActivity().RESULT_OK) {
                scannedResult.setText(intent.getStringExtra("scanner_result"));
            }

            if (resultCode == requireActivity().RESULT_CANCELED) {
                // These failure texts are not kept as answers: saveResponse blanks them.
                if (type == 1) {
                    scannedResult.setText(requireActivity().getResources().getString(R.string.bar_code_failed_msg));
                } else if (type == 2) {
                    scannedResult.setText(requireActivity().getResources().getString(R.string.qr_code_failed_msg));
                }
            }
        } else if(requestCode == 14) {

            // The success message is shown instead of the captured id; the id itself is kept in
            // fingerprintRespondentId for saving.
            if (resultCode == Activity.RESULT_OK) {
                fingerprintRespondentId = intent.getStringExtra("respondent_result");
                scannedResult.setText(requireActivity().getResources().getString(R.string.finger_scan_success));
                scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                scannedResult.setText(getResources().getString(R.string.finger_scan_failed));
            }

        } else if(requestCode == REQUEST_ENABLE_BT) {

            // A refusal only shows a toast, and the fragment stays usable.
            if(resultCode != Activity.RESULT_OK){
                Toast.makeText(getContext(), R.string.bt_request_denied, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The value is the displayed text, blanked while it is a failed scan's message.
     * For type 4 with a non-empty fingerprint id, that id replaces it. The method updates the
     * existing response when one was loaded, otherwise it inserts a new one.
     */
    public void saveResponse() {
        String value = scannedText();

        if (type == 4 && !TextUtils.isEmpty(fingerprintRespondentId)) {
            value = fingerprintRespondentId;
        }

        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), value, null, 0);
        } else {
            basePresenter.saveResponse(surveyId,
                    respondentId,
                    questionId,
                    0,
                    value,
                    question.getQuestionType(),
                    0, 0,
                    question.getCompliance(),
                    "",
                    0,
                    0,
                    "",
                    1,
                    0,
                    "",
                    0,
                    0
            );
            // The row is reloaded after an insert, so the next save updates it instead of
            // inserting a second one.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        // The same value is also passed on as the answer of any question that refers to this one.
        basePresenter.saveReferenceQuestionResponse(value,question,respondentId,surveyId,questionId);

        abruptDestroy = false;
    }

    /**
     * The shown text, or "" while it is the message of a cancelled or failed scan.
     */
    private String scannedText() {
        return StaticVariables.scannedText(requireContext(), scannedResult.getText().toString());
    }

    /**
     * Fills scannedResult from the stored response and the "scanner_restore" preference for this
     * respondent. For scan types, a non-empty preference wins: stored "ABC" with preference "XYZ"
     * shows "XYZ". For type 4, the success or waiting message is shown instead of the raw id.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null && !oldResponse.getReponseValue().isEmpty()) {
                // hasOld decides update versus insert in saveResponse, and is set here only when
                // the stored value is non-empty.
                hasOld = true;
                if (preferenceManager.getString("scanner_restore" + respondentId, "").isEmpty()) {
                    if (type == 4) {
                        // A fingerprint id captured since the fragment was created is kept over
                        // the stored one.
                        if (TextUtils.isEmpty(fingerprintRespondentId))
                            fingerprintRespondentId = oldResponse.getReponseValue();
                        scannedResult.setText(requireActivity().getResources().getString(R.string.finger_scan_success));
                        scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
                    } else {
                        scannedResult.setText(oldResponse.getReponseValue());
                    }
                } else {
                    if (type == 4) {
                        fingerprintRespondentId = oldResponse.getReponseValue();
                        scannedResult.setText(requireActivity().getResources().getString(R.string.finger_scan_success));
                        scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
                    } else {
                        scannedResult.setText(preferenceManager.getString("scanner_restore" + respondentId, ""));
                    }
                }

            } else {
                // With no stored value, only the preference can restore text; with an empty
                // preference, scannedResult is left unchanged.
                if (!preferenceManager.getString("scanner_restore" + respondentId, "").isEmpty()) {
                    if (type == 4) {
                        if (oldResponse != null && TextUtils.isEmpty(fingerprintRespondentId))
                            fingerprintRespondentId = oldResponse.getReponseValue();
                        scannedResult.setText(requireActivity().getResources().getString(R.string.waiting_to_scan));
                    } else {
                        scannedResult.setText(preferenceManager.getString("scanner_restore" + respondentId, ""));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged, and whatever text was already set stays in place.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void setOldFlaggedData() {
        // Flagged answers are looked up by the question's server id, not by the local questionId.
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            // The new answer goes in the editable field, and the earlier answer goes in the
            // read-only panel.
            scannedResult.setText(oldFlaggedResponse.getResponseValue());
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
        }
    }

    /**
     * Saves the displayed text as it stands, without the failure-message blanking or the
     * fingerprint-id substitution that saveResponse applies.
     */
    public void saveFlaggedData() {
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId,
                    respondentId,
                    questionId,
                    0,
                    scannedResult.getText().toString(),
                    question.getQuestionType());
            // The row is reloaded after an insert, so later calls take the update branch.
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());

        } else {
            basePresenter.updateFlaggedQuestionResponse(scannedResult.getText().toString(), questionId, oldFlaggedResponse.getResponseId());
        }

        abruptDestroy = false;
    }

    public void unregisterBroadcast() {
        try {
            // Unregistering a receiver that is not registered throws; that case is logged and
            // ignored.
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

    }

    /**
     * Receives app-internal save requests and fingerprint results for this fragment while it is
     * resumed.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "type" extra must be present. "unregister" does nothing except clear
            // abruptDestroy.
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if(intent.getStringExtra("type").contentEquals("fingerprint")) {
                    // A missing status reads as 0, which equals Activity.RESULT_CANCELED, so it
                    // shows the failure message.
                    int resultCode = intent.getIntExtra("status", 0);
                    if (resultCode == Activity.RESULT_OK) {
                        fingerprintRespondentId = intent.getStringExtra("fingerprint_data");
                        scannedResult.setText(requireActivity().getResources().getString(R.string.finger_scan_success));
                        scannedResult.setTextColor(getResources().getColor(R.color.colorPrimary1));
                    }

                    if (resultCode == Activity.RESULT_CANCELED) {
                        scannedResult.setText(getResources().getString(R.string.finger_scan_failed));
                    }
                } else {
                    // Any other type saves the current answer to the store that matches the
                    // flagged mode.
                    if (fromFlag)
                        saveFlaggedData();
                    else
                        saveResponse();
                }
            }

            // This is cleared in every case, so the next onPause does not save again.
            abruptDestroy = false;
        }
    }
}
