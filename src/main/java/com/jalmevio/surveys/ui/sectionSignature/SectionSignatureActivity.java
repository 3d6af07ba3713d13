/*
 * Shows one signature question of a survey and records the answer as an image file name. The pad's
 * callbacks set isSigned. When Done is pressed, finalizeQuestion writes a new image only if
 * isSigned is true, then saveResponse stores newFileName through basePresenter, updating the
 * stored response when hasOld is true and inserting one otherwise. newFileName and imagePath hold
 * the current answer; setOldData fills them from a stored response, and onClear empties them.
 * onResume sets abruptDestroy so that onPause saves when the screen is left without saveResponse
 * having run, and it registers a receiver that answers alive pings.
 */
package com.jalmevio.surveys.ui.sectionSignature;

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
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.github.clans.fab.FloatingActionButton;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SectionSignatureActivity extends BaseActivity implements View.OnClickListener, SignaturePad.OnSignedListener {

    TextView questionNumber, questionTitle, doneBtn, hint;
    SignaturePad signaturePad;
    FloatingActionButton undo;
    Question question;
    Response oldResponse;
    int respondentId, questionId, surveyId;
    Toolbar toolbar;

    ImageView imageResult;
    Bitmap imageBitmap;
    File imageFile;
    /**
     * Full path of the current answer's image; empty means there is no answer, which lets back and
     * up leave without a dialog.
     */
    String imagePath = "";

    /**
     * True once a stored response exists for this respondent and question.
     */
    boolean hasOld = false;
    /**
     * The file name alone is the stored response value; imagePath is built from it.
     */
    String newFileName = "";

    AppAliveBroadcast appAliveBroadcast;

    /**
     * Set by onSigned and cleared by onClear.
     */
    boolean isSigned = false;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof check installs the crash handler only when a GlobalExceptionHandler is
        // not already the default.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));

        setContentView(R.layout.section_activity_signature_layout);

        // Must run before basePresenter is first used, when the question is loaded below.
        DaggerAppComponent.create().inject(this);

        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        questionNumber = findViewById (R.id.question_number);
        questionTitle = findViewById (R.id.question);
        doneBtn = findViewById (R.id.done);
        imageResult = findViewById (R.id.image);
        hint = findViewById (R.id.hint);
        undo = findViewById (R.id.undo);
        signaturePad = findViewById (R.id.signature_pad);

        undo.setColorNormal(new ThemeSwitcher(this).setColorAccent());
        undo.setColorPressed(new ThemeSwitcher(this).setColorAccent());

        questionNumber.setTypeface(tf, Typeface.BOLD);


        questionTitle.setTypeface(tf, Typeface.BOLD);
        doneBtn.setTypeface(tf);
        hint.setTypeface(tf);

        imageResult.setVisibility(View.GONE);

        hint.setVisibility (View.GONE);
        undo.setVisibility (View.GONE);

        doneBtn.setOnClickListener (this);
        undo.setOnClickListener (this);

        signaturePad.setOnSignedListener (this);

        // A missing extra falls back to 0 for each id.
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        questionId = getIntent().getIntExtra("question_id", 0);
        surveyId = getIntent().getIntExtra("survey_id", 0);

        question = basePresenter.getQuestion (questionId);
        // Needs respondentId and questionId from the intent already read.
        setOldData ();


        questionTitle.setText(question.getTitle ());
        // Concatenating with "" passes a String, so setText does not treat the int as a resource
        // id.
        questionNumber.setText ("" + question.getQuestionNumber ());


        // Asks for read and write storage when write is not granted; onPermissionGranted does
        // nothing, so the screen behaves the same after a grant.
        if (ActivityCompat.checkSelfPermission(SectionSignatureActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            customPermissionRationale(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE }, R.string.media_permission_title, R.string.media_permission_body);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause () {
        try {
            // abruptDestroy is set in onResume and cleared by saveResponse, so leaving by any path
            // that skipped saveResponse stores the current file name, which may be empty.
            if (abruptDestroy)
                saveResponse ();
            // Pairs with the registration in onResume; a failure here is logged and pause still
            // completes.
            unregisterReceiver(appAliveBroadcast);
        } catch (Exception ex) {
            Log.e("Survey Exception", "Error", ex);
            StaticVariables.saveErrorLogs (ex);
        }
        super.onPause();
    }

    @Override
    public void onResume () {
        super.onResume();
        abruptDestroy = true;
        // A new receiver on each resume keeps the instance unregistered in onPause the same one
        // that was registered.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId () == android.R.id.home ) {
            // A non-empty path is set by an old response or a new signature, so leaving asks for
            // confirmation. An old response with an empty value leaves the path empty.
            if (imagePath.isEmpty())
                finish ();
            else
                displayActionDialog ();
        }
        // Runs even after finish or the dialog has been started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick (View view) {
        int id = view.getId();

        if (id == R.id.undo) {
            // Both branches clear the pad; with an old answer the stored image view is also
            // hidden.
            if (hasOld) {
                imageResult.setVisibility(View.GONE);
                signaturePad.clear();
            } else {
                signaturePad.clear();
            }
        } else if (id == R.id.done) {
            finalizeQuestion();
        }
    }

    @Override
    public void onBackPressed () {
        if (imagePath.isEmpty())
            finish ();
        else
            displayActionDialog ();
    }

    @Override
    public void onStartSigning() {

    }

    @Override
    public void onSigned() {
        hint.setVisibility (View.VISIBLE);
        undo.setVisibility (View.VISIBLE);
        isSigned = true;
    }

    @Override
    public void onClear () {
        undo.setVisibility (View.GONE);
        hint.setVisibility (View.GONE);
        isSigned = false;
        imagePath = "";
        newFileName = "";
    }

    public void saveResponse () {

        String response = newFileName;
        Log.d ("Survey", "Response Value: " + response);

        // Only the value changes on update; an insert passes the question's type and compliance
        // with fixed values for the other fields.
        if (hasOld)
            basePresenter.updateResponse(oldResponse.getId(), response, null, 0);
        else
            basePresenter.saveResponse (surveyId, respondentId, questionId, 1, response, question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
        // Reloading after an insert makes a second save in this activity update that row instead
        // of inserting another.
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;

        // Stops onPause from saving again after finish.
        abruptDestroy = false;
    }

    public void setOldData () {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if ( oldResponse != null ) {
                hasOld = true;

                newFileName = oldResponse.getReponseValue();

                String JALMEVIOImages = new File (Environment.getExternalStorageDirectory() + "/JALMEVIO/Images").getPath();
                // A stored value of "x.jpg" gives "<external storage>/JALMEVIO/Images/x.jpg"; an
                // empty value keeps the path empty.
                imagePath = newFileName.isEmpty() ? "" : JALMEVIOImages + "/" + newFileName;

                if (!newFileName.isEmpty()) {
                    imageResult.setVisibility(View.VISIBLE);
                    undo.setVisibility(View.VISIBLE);

                    // The stored image is shown with undo and hint, but isSigned stays false, so
                    // Done keeps this file unless the user draws again.
                    basePresenter.getJalmevioApplication().setImageWithPicasso(newFileName, imageResult);

                    hint.setVisibility (View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace ();
            StaticVariables.saveErrorLogs (ex);
        }
    }

    public void saveSignatureToDirectory () {

        // Kept so that a failed write can bring back the previous answer.
        String oldFileName = newFileName, oldImagePath = imagePath;
        imageBitmap =signaturePad.getSignatureBitmap();

        JalmevioPreferenceManager preferenceManager = new JalmevioPreferenceManager (this);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date_string = sdf.format(new Date());
        String time_string = new Date().getTime() + "";
        String date = date_string + "-" + time_string;

        // With device id D and organisation 7, the name is "D7-" followed by the yyyy-MM-dd date,
        // a dash, the epoch milliseconds and ".jpg", so saves made in different milliseconds give
        // different names.
        newFileName = StaticVariables.getDeviceIMEI(this) + preferenceManager.getInt("organisation_id", 0) + "-" + date + ".jpg";

        // The existence check below reads this path, so it must match the location where
        // copyImageNoRotationHD writes newFileName.
        imagePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + newFileName;

        imageFile = new File (imagePath);

        basePresenter.getJalmevioApplication().copyImageNoRotationHD(imageBitmap, newFileName);
        // Compresses only if the copy actually produced the file. If either write fails, the
        // earlier answer stays.
        if (!imageFile.exists() || basePresenter.getJalmevioApplication().compressAndDisplayImage(1, imagePath, newFileName, null) == null) {
            newFileName = oldFileName;
            imagePath = oldImagePath;
        }
    }

    @Override
    public void finalizeQuestion() {
        // Without a new stroke, the loaded or empty path stays as the answer.
        if (isSigned) {
            saveSignatureToDirectory();
        }

        // Mandatory 1 with no image only shows a toast and keeps the screen open.
        if (question.getMandatory() == 1 && imagePath.isEmpty()) {
            Toast.makeText(this, getResources().getString (R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
        } else if (question.getMandatory() == 2 && imagePath.isEmpty()) {
            // Mandatory 2 allows an empty answer but requires a justification note; when one
            // already exists the screen just closes.
            saveResponse ();

            if (basePresenter.getJustNote (questionId, respondentId) == null)
                showJustificationNoteDialog (surveyId, respondentId, questionId);
            else
                finish ();
        } else {
            saveResponse ();

            // An answered question needs no justification, so any note left over from an earlier
            // empty answer is removed.
            if (basePresenter.getJustNote (questionId, respondentId) != null)
                basePresenter.deleteJustNote (questionId, respondentId);

            finish ();
        }
    }

    @Override
    protected void onPermissionGranted () {

    }

    /**
     * Answers each app-alive broadcast with an "alive" broadcast tagged "MainActivityTab"; it is
     * registered only between onResume and onPause.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive (Context context, Intent intent) {
            Log.d ("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");

            Intent broadcastIntent = new Intent ();
            broadcastIntent.setAction("com.jalmevio.surveys.broadcast");
            broadcastIntent.putExtra("action", "alive");
            broadcastIntent.putExtra("from", "MainActivityTab");
            sendBroadcast(broadcastIntent);
        }
    }
}
