/*
 * Collects a signature for one survey question and stores the answer as a bare image file name.
 * onCreateView and onResume load any earlier answer through setOldData or setOldFlaggedData, which
 * fill newFileName and imagePath and show the stored image. On forward, a freshly drawn signature
 * is written to an image file first. The question's mandatory value then decides whether to block,
 * save and ask for a justification note, or save and advance with a QUESTIONS_BROADCAST carrying
 * the position. Unsaved answers are also stored from onPause while abruptDestroy is set, or when
 * the activity sends the in-fragment save broadcast.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.clans.fab.FloatingActionButton;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Question screen that captures a signature. The stored answer is only the image file name, which
 * is resolved against the JALMEVIO/Images folder. In flag mode it reads and writes the
 * flagged-response record; otherwise it uses the normal response.
 */
public class SignatureFragment extends BaseFragment implements View.OnClickListener, SignaturePad.OnSignedListener {

    ImageView imageResult;
    TextView hint;
    FloatingActionButton undo;
    ImageButton forward, back;
    /**
     * Full path of the current signature image, or empty when there is no answer. The mandatory
     * checks in onClick test this field, not newFileName.
     */
    String imagePath = "";

    /**
     * hasOld is set once a stored answer exists, and saveResponse uses it to choose between
     * updating and inserting. fromPreview hides the back button and sets the broadcast type to
     * "preview".
     */
    boolean hasOld = false, fromPreview = false;
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    File jalmevioImages;

    JalmevioApplication application;

    SaveDataBroadcast saveBroadcast;
    Button navCancelBtn, initiatePayment;
    int position, questionId, surveyId, respondentId;
    Question question;
    /**
     * Bare file name written as the response value. imagePath is this name placed under
     * jalmevioImages, or empty when the name is empty.
     */
    String newFileName = "";

    File imageFile;
    Bitmap imageBitmap;
    SignaturePad signaturePad;

    /**
     * True after the pad reports a stroke and false after a clear. A new image file is written on
     * forward only while this is true.
     */
    boolean isSigned = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_signature_layout, container, false);
        // Injection has to fill basePresenter before the argument reads below call getQuestion on
        // it.
        DaggerAppComponent.create().inject(this);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        application = (JalmevioApplication) requireActivity().getApplication();
        // Folder that stored file names are resolved against. It must be set before the load
        // methods below build imagePath from it.
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/" + "JALMEVIO/Images");

        imageResult = view.findViewById(R.id.image);
        hint = view.findViewById(R.id.hint);

        undo = view.findViewById(R.id.undo);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);

        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);

        signaturePad = view.findViewById(R.id.signature_pad);

        Drawable next_icon = getResources().getDrawable(R.drawable.chevron_back);
        Drawable back_icon = getResources().getDrawable(R.drawable.chevron_back);

        next_icon.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        back_icon.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(next_icon);
        back.setImageDrawable(back_icon);

        undo.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        undo.setColorPressed(new ThemeSwitcher(requireActivity()).setColorAccent());

        hint.setTypeface(tf);

        // The image, hint and undo button start hidden. Loading an earlier answer or signing shows
        // them again.
        imageResult.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);
        undo.setVisibility(View.GONE);

        undo.setOnClickListener(this);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        signaturePad.setOnSignedListener(this);

        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        question = basePresenter.getQuestion(questionId);

        // Loading runs only after question is set, because the flagged lookup reads its server id.
        if (fromFlag) setOldFlaggedData();
        else setOldData();

        fromPreview = getArguments().getBoolean("from_preview", false);
        // The back button is hidden only when the screen is opened from the preview list.
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // Only the write permission is checked, but both read and write are requested through the
        // base-class rationale.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            customPermissionRationale(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    R.string.media_permission_title, R.string.media_permission_body);
        }

        return view;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOldFlaggedData() {
        try {
            // The flagged record is looked up by the question's server id, while saveFlaggedData
            // writes with the local questionId.
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
            if (oldFlaggedResponse != null) {
                // Only a record whose responseEdited equals 1 counts as an earlier answer.
                // Otherwise hasOld, newFileName and imagePath keep their current values.
                if (oldFlaggedResponse.getResponseEdited() == 1) {
                    hasOld = true;
                    newFileName = oldFlaggedResponse.getResponseValue();
                    // A stored value of "a.jpg" gives the folder path plus "/a.jpg". An empty
                    // value keeps imagePath empty, so a mandatory check still treats the question
                    // as unanswered.
                    imagePath = newFileName.isEmpty() ? "" : jalmevioImages.getPath() + "/" + newFileName;
                    Log.d("Survey newFileName", newFileName);
                    Log.d("Survey imagePath", imagePath);

                    if (!newFileName.isEmpty()) {
                        imageResult.setVisibility(View.VISIBLE);
                        application.setImageWithPicasso(newFileName, imageResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy stays true from onResume until a save or the save broadcast clears it,
            // so leaving without pressing forward still stores the current file name.
            if (abruptDestroy) {
                if (fromFlag) saveFlaggedData();
                else saveResponse();
            }
            // The receiver is dropped on every pause and registered again in onResume, which
            // checks that saveBroadcast is null.
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        abruptDestroy = true;
        // Reloading on every resume can overwrite newFileName and imagePath with the stored
        // values.
        if (fromFlag) setOldFlaggedData();
        else {
            setOldData();

            Log.d("Survey Broadcast", "Has Old: " + hasOld);
        }
        // The null check keeps a second receiver from being registered while one is already held.
        if (saveBroadcast == null) {
            saveBroadcast = new SaveDataBroadcast();
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast,
                    new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.undo) {
            // Both branches clear the pad. When an earlier answer exists, the stored image shown
            // above the pad is hidden as well.
            if (hasOld) {
                imageResult.setVisibility(View.GONE);
                signaturePad.clear();
            } else {
                signaturePad.clear();
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            requireActivity().onBackPressed();
        } else if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            // The drawn signature is saved first, so imagePath reflects it before the mandatory
            // checks read it.
            if (isSigned) saveSignatureToDirectory();
            // A mandatory value of 1 blocks an empty answer with a toast, and nothing is saved.
            if (question.getMandatory() == 1 && imagePath.isEmpty()) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
            } else {
                // A mandatory value of 2 allows an empty answer. Outside flag mode it opens the
                // justification dialog when no note exists, and in that case no broadcast is sent
                // here.
                if (question.getMandatory() == 2 && imagePath.isEmpty()) {
                    if (fromFlag) {
                        saveFlaggedData();
                        // The broadcast carries the position and the type "preview" or "question",
                        // depending on fromPreview.
                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        intent.putExtra("position", position);
                        intent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(intent);
                    } else {
                        saveResponse();

                        if (basePresenter.getJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    }
                } else {
                    // This branch is reached when an answer exists, or when the mandatory value is
                    // neither 1 nor 2. Outside flag mode, any leftover justification note is
                    // deleted before advancing.
                    if (fromFlag) {
                        saveFlaggedData();
                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        intent.putExtra("position", position);
                        intent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(intent);
                    } else {
                        saveResponse();

                        if (basePresenter.getJustNote(questionId, respondentId) != null) {
                            basePresenter.deleteJustNote(questionId, respondentId);
                        }

                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        intent.putExtra("position", position);
                        intent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(intent);
                    }
                }
            }
        }
    }

    /**
     * Inserts a flagged record when none was loaded and otherwise updates the loaded one by its
     * response id. Clearing abruptDestroy keeps onPause from saving again.
     */
    public void saveFlaggedData() {
        String text = newFileName;
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 1, text, question.getQuestionType());
        } else {
            basePresenter.updateFlaggedQuestionResponse(text, questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    @Override
    public void onStartSigning() {

    }

    @Override
    public void onSigned() {
        // Once the pad reports a completed stroke, the hint and undo button are shown and isSigned
        // marks that forward should write a new image.
        hint.setVisibility(View.VISIBLE);
        undo.setVisibility(View.VISIBLE);

        isSigned = true;
    }

    @Override
    public void onClear() {
        undo.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);

        isSigned = false;
        // Clearing also drops the file name and path. A save after a clear stores an empty value,
        // and a mandatory value of 1 then blocks forward.
        imagePath = "";
        newFileName = "";
    }

    public void saveResponse() {
        String text = newFileName;
        // hasOld decides whether the existing row is updated by its id or a new response is
        // inserted.
        if (hasOld)
            basePresenter.updateResponse(oldResponse.getId(), text, null, 0);
        else
            basePresenter.saveResponse(surveyId, respondentId,
                    questionId, 1, text, question.getQuestionType(), 0, 0,
                    question.getCompliance(), "", 0, 0, "",
                    1, 0, "", 0, 0);
        // Re-reading after the write lets the next save update the row that was just inserted
        // instead of inserting another one.
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;
        abruptDestroy = false;
    }

    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                newFileName = oldResponse.getReponseValue();
                // An empty stored value leaves imagePath empty and the image, hint and undo button
                // unchanged.
                imagePath = newFileName.isEmpty() ? "" : jalmevioImages.getPath() + "/" + newFileName;
                if (!newFileName.isEmpty()) {
                    imageResult.setVisibility(View.VISIBLE);
                    // Unlike the flagged load, this path also shows the undo button and the hint.
                    undo.setVisibility(View.VISIBLE);

                    application.setImageWithPicasso(newFileName, imageResult);
                    hint.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void unregisterBroadcast() {
        try {
            // Unregistering a receiver that is not registered throws. The catch logs it so onPause
            // still reaches super.onPause.
            requireActivity().unregisterReceiver(saveBroadcast);
            saveBroadcast = null;
            Log.d("Survey Broadcast", " Broadcast Unregistered [Image]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any type other than "unregister" saves through the current mode. Every broadcast
            // clears abruptDestroy, so the next onPause does not save again.
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if (fromFlag) saveFlaggedData();
                else saveResponse();
            }
            abruptDestroy = false;
        }
    }

    public void saveSignatureToDirectory() {
        try {
            // The previous name and path are kept so they can be restored when the new image file
            // is not produced.
            String oldFileName = newFileName, oldImagePath = imagePath;
            imageBitmap = signaturePad.getSignatureBitmap();

            JalmevioPreferenceManager preferenceManager = new JalmevioPreferenceManager(requireActivity());
            // The stamp is the yyyy-MM-dd date, a dash and the epoch milliseconds. The name joins
            // the device id, the organisation id (0 when unset), a dash, the stamp and ".jpg".
            String stamp = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" + new Date().getTime();
            newFileName = StaticVariables.getDeviceIMEI(getContext())
                    + "" + preferenceManager.getInt("organisation_id", 0) + "-" + stamp + ".jpg";

            // Built from the storage root, this path matches the jalmevioImages folder plus the
            // new name.
            imagePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + newFileName;
            imageFile = new File(imagePath);

            // The application helper writes the bitmap under newFileName. The existence check
            // below compresses only when that write produced a file; if either write fails, the
            // earlier answer stays.
            basePresenter.getJalmevioApplication().copyImageNoRotationHD(imageBitmap, newFileName);

            if (!imageFile.exists() || application.compressAndDisplayImage(1, imagePath, newFileName, null) == null) {
                newFileName = oldFileName;
                imagePath = oldImagePath;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
    }
}
