/*
 * Shows one respondent's profile and issues an NFC card for it. When the respondent context is 1,
 * onCreate reads the name, phone and image through the respondent's own responses; for any other
 * context it reads them as reference question responses. It then fills the header and the list of
 * profile questions, and wires image previews. For the card, getIsCardIssued sets isCardIssued and
 * the card button. The button opens a bottom sheet, and each new intent then runs
 * WriteEmailNfcAsync with mAsyncOperationCallback. That callback writes an encrypted payload built
 * from fields set in onCreate, and the AsyncUiCallback methods update the sheet's views.
 */
package com.jalmevio.surveys.ui.farmer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import be.appfoundry.nfclibrary.tasks.interfaces.AsyncOperationCallback;
import be.appfoundry.nfclibrary.tasks.interfaces.AsyncUiCallback;
import be.appfoundry.nfclibrary.utilities.async.WriteEmailNfcAsync;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.NFCActivity;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.utility.Encryption;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import org.json.JSONArray;

public class ProfileActivity extends NFCActivity implements FarmerContract.MyView, AsyncUiCallback {
    private static final String TAG = "ProfileActivity";
    @Inject
    FarmerPresenter presenter;

    private TextView profileName;
    private TextView profilePhone;
    private ImageView ivUserAvatar;
    private ListView userProfileList;
    private Toolbar toolbar;
    private int respondentId;
    /**
     * A value of 1 selects the respondent's own responses and shows the edit button. Any other
     * value is passed as the context to the reference response lookups.
     */
    private int respondentContex;
    private QuestionResponseHandler responseHandler;
    private int surveyId;

    /**
     * These ids are taken from question templates 1 (name), 3 (phone) and 2 (image). Phone and
     * image stay 0 when their lookup throws, and onCreate uses 0 to skip their response lookups in
     * context 1.
     */
    int phoneNumberQuestion,nameQuestionId, imageQuestionId;
    /**
     * Holds the raw image response for the avatar click. In context 1 it is still the JSON array
     * text, because previewImage unpacks it again.
     */
    String gloImageResponseString;
    String nameRespoonse;
    String farmerCreatedAt;

    @Inject Repository basePresenter;
    private ImageView writeCard;
    /**
     * Read from the repository in getIsCardIssued and set to true after a successful write. While
     * it is true, onNewIntent returns early and the write callback returns false.
     */
    boolean isCardIssued;
    /**
     * Stays "-" only in a non-1 context when no name reference response is found. That value is
     * then used as the card's farmer_id and as the issued-card lookup key.
     */
    String respondentIdString = "-";
    TextView writeNfcText;
    RelativeLayout editDetails;

    /**
     * Null until showScanNFC first opens the sheet, which also sets nfcImage, nfcMessage and
     * progressBar. The async callbacks check it before touching those views.
     */
    RoundedBottomSheetDialog builder;
    ImageView nfcImage;
    TextView nfcMessage;
    ProgressBar progressBar;
    AsyncOperationCallback mAsyncOperationCallback;
        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_profile_acvtivity1);
            DaggerAppComponent.create().inject(this);
            // Missing extras default to 0, and farmerCreatedAt to null. A null date is written
            // through Gson's addProperty as a JSON null in the card payload.
            respondentId = getIntent().getIntExtra("respondent_id", 0);
            respondentContex = getIntent().getIntExtra("respondent_context", 0);
            surveyId = getIntent().getIntExtra("survey_id", 0);
            farmerCreatedAt = getIntent().getStringExtra("created_at");
            toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // Tints the back arrow white before it is set as the up indicator.
            final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

            ivUserAvatar = (ImageView) findViewById(R.id.imgb_avatar_wrap);
            userProfileList = (ListView) findViewById(R.id.user_profile_list);
            profileName = (TextView) findViewById(R.id.profile_name);
            profilePhone = (TextView) findViewById(R.id.profile_phone);
            writeCard = findViewById(R.id.write_card);
            writeNfcText = findViewById(R.id.text_write_nfc);
            editDetails = findViewById(R.id.edit_details);

             // Unlike the phone and image lookups, this call is not guarded, so template 1 has to
             // resolve for onCreate to finish.
             nameQuestionId = basePresenter.getQuestionTemplate(1).getQuestionId();
            // Phone is looked up before image, so if the phone lookup throws, imageQuestionId
            // stays 0 as well.
            try {
                phoneNumberQuestion = basePresenter.getQuestionTemplate(3).getQuestionId();
                imageQuestionId = basePresenter.getQuestionTemplate(2).getQuestionId();
            }catch (Exception e){}

            if(respondentContex==1){
            editDetails.setVisibility(View.VISIBLE);
            Response imageResponseClass=null;
            // With an id of 0 the lookup is skipped, the response stays null, and the field
            // displays "-".
            if (imageQuestionId!=0)
                imageResponseClass= basePresenter.getResponse(respondentId, imageQuestionId);
            Response phoneResponseClass=null ;
            if (phoneNumberQuestion!=0)
                phoneResponseClass= basePresenter.getResponse(respondentId, phoneNumberQuestion);
            Response nameResponseClass= basePresenter.getResponse(respondentId, nameQuestionId);

            String imageResponse = imageResponseClass!=null?imageResponseClass.getReponseValue():"-";
            String nameResponse = nameResponseClass!=null?nameResponseClass.getReponseValue():"-";
            String phoneResponse = phoneResponseClass!=null?phoneResponseClass.getReponseValue():"-";
            profilePhone.setText(phoneResponse);
            profileName.setText(nameResponse);
            gloImageResponseString =imageResponse;
            nameRespoonse = nameResponse;
            // In context 1 the card id comes from the reference respondent rather than from a
            // response.
            respondentIdString = basePresenter.getReferenceRespondent(respondentId).getResponseIdString();

            // The image response is stored as a JSON array and only its first element is loaded,
            // so ["p1","p2"] loads p1. Text that is not an array, such as "-", is logged and
            // passed to the loader unchanged.
            try{
                JSONArray photoArray = new JSONArray(imageResponse);
                imageResponse = photoArray.getString(0);
            }catch (Exception e){
                StaticVariables.saveErrorLogs(e);
            }
            basePresenter.getJalmevioApplication().
                    setImageWithPicasso(imageResponse,ivUserAvatar);

            getSupportActionBar().setTitle(nameResponse);
        }else{
            editDetails.setVisibility(View.GONE);

            // These lookups run even when an id is 0, and a null result falls back to "-".
            ReferenceQuestionResponse refNameResponseClass= basePresenter.getReferenceQuestionResponse(nameQuestionId,respondentId, respondentContex);
            ReferenceQuestionResponse refImageResponseClass= basePresenter.getReferenceQuestionResponse(imageQuestionId,respondentId, respondentContex);
            ReferenceQuestionResponse refPhoneResponseClass= basePresenter.getReferenceQuestionResponse(phoneNumberQuestion,respondentId, respondentContex);

            String name = refNameResponseClass!=null?refNameResponseClass.getResponseText():"-";
            // Only the name response supplies respondentIdString in this branch.
            if (refNameResponseClass!=null)
                respondentIdString = refNameResponseClass.getRespondentIdString();
            String image  = refImageResponseClass!=null?refImageResponseClass.getResponseText():"-";
            String phone = refPhoneResponseClass!=null?refPhoneResponseClass.getResponseText():"-";

            profilePhone.setText(phone);
            profileName.setText(name);
            gloImageResponseString = image;
            nameRespoonse = name;

            basePresenter.getJalmevioApplication().setLocalImageWithPicasso(image,ivUserAvatar);

            getSupportActionBar().setTitle(name);

        }

        responseHandler = new QuestionResponseHandler();
        // Builds the list of the survey's profile questions for this respondent and context.
        responseHandler.initListView(userProfileList, this, respondentId, respondentContex, surveyId);



        ivUserAvatar.setOnClickListener(v -> previewImage(gloImageResponseString));

        // Only IMAGE and SIGNATURE questions react to a click. Their stored path is fetched
        // through the presenter and previewed, and other question types do nothing.
        userProfileList.setOnItemClickListener((parent, view, position, id) -> {
            Question question = (Question) parent.getAdapter().getItem(position);
            if (question.getQuestionType() == StaticVariables.IMAGE
                    ||  question.getQuestionType() == StaticVariables.SIGNATURE) {
                String imagePathResponse = presenter.getResponseString(respondentContex,question,respondentId);
                previewImage(imagePathResponse);
            }
        });







        // This has to come after both branches above, because the issued-card lookup is keyed by
        // respondentIdString.
        getIsCardIssued(respondentIdString);
        // Returns whether the tag was written. UI changes are posted with runOnUiThread, so they
        // apply on the main thread whichever thread calls this.
        mAsyncOperationCallback = textFromNfcUtility -> {
                // Refuses a second write, so a farmer keeps at most one issued card.
                if (isCardIssued) return false;
                SimpleDateFormat df;
                // "HH" is a 24-hour field, so 14:05 and 02:05 format as different times.
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                // The same timestamp goes into the payload and into saveCardHolder, so the card
                // and the stored record match.
                String createdDate = df.format(new Date());
                JsonObject object = new JsonObject();
                object.addProperty("farmer_id",respondentIdString);
                object.addProperty("farmer_name",nameRespoonse);
                object.addProperty("date_farmer_created",farmerCreatedAt);
                object.addProperty("date_card_created",createdDate);
                boolean written = false;
                try {
                    // The JSON payload is encrypted before writing, and the tag is taken from the
                    // activity's current intent.
                    written = textFromNfcUtility.writeTextToTagFromIntent(Encryption.encrypt(object.toString()),getIntent());
                } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException | InvalidAlgorithmParameterException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The card holder is persisted, and the button switched to its issued look, only
                // after a confirmed write.
                if(written) {
                    basePresenter.saveCardHolder(nameRespoonse, respondentIdString, createdDate);
                    isCardIssued = true;
                    runOnUiThread(() -> {
                        writeCard.setImageResource(R.drawable.check_circle_white);
                        writeNfcText.setText(getResources().getString(R.string.nfc_card_issued));
                    });
                }
                return written;
            };


            presenter.attachView(this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Once a card is recorded, new intents are dropped before super is called and before any
        // write starts.
        if (isCardIssued) return;
        super.onNewIntent(intent);
        // Passes this activity as the UI callback, so progress, results and errors reach the
        // AsyncUiCallback methods below.
        new WriteEmailNfcAsync(this,mAsyncOperationCallback).executeWriteOperation();
    }

    /**
     * Sets the flag and matches the icon and text to it. Both views open the scan sheet in either
     * state.
     */
    void getIsCardIssued(String farmerNAtionalId){
        isCardIssued = basePresenter.getIsCardIssued(farmerNAtionalId);
            if(isCardIssued) {
                writeCard.setImageResource(R.drawable.check_circle_white);
                writeNfcText.setText(getResources().getString(R.string.nfc_card_issued));
            }
            else {
                writeCard.setImageResource(R.drawable.img_nfc_card);
                writeNfcText.setText(getResources().getString(R.string.issue_nfc_card));
            }
        writeCard.setOnClickListener(view -> showScanNFC());
        writeNfcText.setOnClickListener(view -> showScanNFC());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows one image in a dialog. For context 1 the response is unpacked from a JSON array first,
     * falling back to the raw string. Loading is skipped only when the response is empty,
     * and "-" counts as non-empty.
     */
    private void previewImage(String response) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialog = getLayoutInflater().inflate(R.layout.preview_image_dialog_layout, null);
        builder.setView(dialog);
        builder.setCancelable(true);

        // The inner try handles a response that is not JSON. This outer catch logs any other
        // failure, and the dialog is still shown, possibly without an image.
        try {
            if(respondentContex==1) {
                // For example, "-" is not a JSON array, so the exception is logged and "-" is
                // passed to the loader.
                try{
                    JSONArray jsonArray = new JSONArray(response);
                    response = jsonArray.getString(0);
                }catch (Exception e){
                    StaticVariables.saveErrorLogs(e);
                }
                ImageView image = (ImageView) dialog.findViewById(R.id.image);
                if (!TextUtils.isEmpty(response))
                    basePresenter.getJalmevioApplication().setImageWithPicasso(response, image);
            } else{
                ImageView image = (ImageView) dialog.findViewById(R.id.image);
                if (!TextUtils.isEmpty(response))
                    basePresenter.getJalmevioApplication().setLocalImageWithPicassoNoResize(response,image);
            }
        } catch (Exception e) {
            Log.e("Survey", "error", e);
            StaticVariables.saveErrorLogs(e);
        }

        String doneString = getResources().getString(R.string.close);
        builder.setPositiveButton(doneString,(dialogInterface, which) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * There are three cases. NFC present but disabled asks the user to enable it, no NFC shows a
     * toast, and otherwise the sheet opens. Opening the sheet starts no write; writes start from
     * onNewIntent.
     */
    void showScanNFC() {
        if(ismNFCAFeatureAvailable() && !ismNFCEnabled())
        {
            showEnableNFC();
            return;
        }
        else if (!ismNFCAFeatureAvailable()){
            Toast.makeText(this,R.string.nfc_not_supported, Toast.LENGTH_LONG).show();
            return;
        }
        // A new sheet is created on each call, replacing builder and its view references, so async
        // updates go to the latest sheet.
        builder = new RoundedBottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_nfc_scan, null);
        builder.setContentView(dialogView);
        builder.setCancelable(true);

        ImageView close = dialogView.findViewById(R.id.close);
         nfcImage = dialogView.findViewById(R.id.nfc_image);
         nfcMessage = dialogView.findViewById(R.id.status_message);
         progressBar = dialogView.findViewById(R.id.progress_bar);
        close.setOnClickListener(view -> builder.dismiss());
        builder.show();

    }

    @Override
    public void callbackWithReturnValue(Boolean written) {
        if(builder!=null) {
            runOnUiThread(() -> {
                nfcImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            });
            if (written) {
                runOnUiThread(() -> nfcImage.setImageResource(R.drawable.success_check_circle));
                updateTexViewInUIThread(getResources().getString(R.string.profile_written_success));
            } else {
                runOnUiThread(() -> nfcImage.setImageResource(R.drawable.error_circle));
                updateTexViewInUIThread(getResources().getString(R.string.nfc_invalid));
            }
        }
    }

    @Override
    public void onProgressUpdate(Boolean... values) {
        // Only the first value is read, so callers have to pass at least one.
        boolean canContinue = values[0];
        if (builder != null) {
            // True shows the progress bar with a writing message; false shows the error icon with
            // a failed-write message.
            if (canContinue) {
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
    }

    @Override
    public void onError(Exception error) {
        if (builder != null) {
            runOnUiThread(() -> {
                nfcImage.setImageResource(R.drawable.error_circle);
                nfcImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            });
            updateTexViewInUIThread(getResources().getString(R.string.nfc_invalid));
        }
    }



    /**
     * All status text changes are posted to the main thread through this helper.
     */
    private void updateTexViewInUIThread(String message){
        runOnUiThread(() -> nfcMessage.setText(message));
    }

    /**
     * These overrides have empty bodies, so calls to them on this screen do nothing.
     */
    @Override
    protected void finalizeQuestion() {

    }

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


    /**
     * Display type 1, or type 2 when the survey has no sections, opens QuestionActivity. Every
     * other case opens SectionsQuestionActivity, so type 2 with three sections goes there.
     */
    public void previewSavedResponse(View view) {
        Intent intent;
        Survey survey = basePresenter.getSurvey(surveyId);
        if (survey.getAndroidDisplayType() == 1)
            intent = new Intent(ProfileActivity.this, QuestionActivity.class);
        else if (survey.getAndroidDisplayType() == 2
                && basePresenter.getSections(survey.getServerId()).size() == 0) //sections question display with no section
            intent = new Intent(ProfileActivity.this, QuestionActivity.class);
        else
            intent = new Intent(ProfileActivity.this, SectionsQuestionActivity.class); // display section questions
        // Runs before the editor opens, so the responses are marked unsynced even if nothing is
        // changed there.
        basePresenter.setResponseAsUnsynced(respondentId);
        intent.putExtra("respondent_id", respondentId);
        intent.putExtra("from_edit",1);
        intent.putExtra("survey_id", surveyId);
        // Starts the editor with the new-task flag, passing the respondent id, survey id and
        // from_edit set to 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void closeView() {

    }
}
