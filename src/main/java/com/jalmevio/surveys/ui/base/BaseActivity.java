/*
 * An abstract activity that subclasses extend for shared survey, sync, permission and
 * image-capture dialogs. onCreate loads the default preferences, the preference wrapper, the
 * remote data source, the saved locale and the theme before calling super. Sync runs
 * showSyncOptions, then dataSyncAction and showSyncDialog, then showSelectedSurveysDialog, then
 * syncAllSurveys, which broadcasts to DataSyncBroadcastReceiver; ForeGroundSyncReceiver closes the
 * progress dialog when the done broadcast arrives. Permission requests pass through
 * customPermissionRationale and requestPermission and end in the subclass's onPermissionGranted,
 * while camera and gallery results return through onActivityResult. The dialog, builder, pDialog,
 * wakeLock, imageFile, imageSource and abruptDestroy fields are shared state across these flows.
 */
package com.jalmevio.surveys.ui.base;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.SurveysCheckListAdapter;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.model.LoadedOrganisation;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.farmermodules.ProfileSurveysAdapter;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.utility.DatabaseUtils;
import com.jalmevio.surveys.utility.LanguageUtil;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Starts true and is set to false just before finish() from the action dialog's delete option,
     * and before the camera or gallery flow starts from the image options.
     */
    protected boolean abruptDestroy = true;

    protected InputMethodManager inputMethodManager;

    /**
     * Shared by showJustificationNoteDialog, displayActionDialog and displayImageOptions; their
     * click handlers dismiss whatever dialog was stored here last. The other dialogs in this class
     * use local variables that shadow it.
     */
    protected AlertDialog dialog;

    protected AlertDialog.Builder builder;

    /**
     * Created by showCustomersSyncingDialog (cancelable) and by showDataSyncInProgress (not
     * cancelable). It is dismissed by ForeGroundSyncReceiver and by the organisation sync
     * callbacks in doOrganisationSync.
     */
    protected ProgressDialog pDialog;

    /**
     * Registered for the DEEP_LINK_REQUEST_DONE_BROADCAST action each time a sync progress dialog
     * is shown.
     */
    protected ForeGroundSyncReceiver requestDoneBroadcast;

    /**
     * Resolved against the external storage root. Both camera output and gallery copies are
     * written into this folder.
     */
    public final static String TRACK_DIRECTORY = "Jalmevio/Images";

    protected SharedPreferences prefs;

    protected JalmevioPreferenceManager preferenceManager;

    protected SharedPreferences.Editor edit;

    private RemoteDataSource remoteDataSource;

    protected PowerManager powerManager;

    /**
     * Reacts to the sync-done broadcast. It closes the progress dialog, releases the wake lock,
     * then shows a dialog whose message depends on the intent's "action" extra.
     */
    public class ForeGroundSyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The wake lock is released only inside this branch, so only when the progress dialog
            // is still on screen. Otherwise the lock ends at the timeout given in
            // showDataSyncInProgress.
            if (pDialog != null) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.data_sync));
            // "completed_sync", "incomplete_sync" and "nothing_to_sync" each pick a message. Any
            // other value shows a dialog with only the title.
            if (intent.getStringExtra("action").contentEquals("completed_sync")) {
                builder.setMessage(getResources().getString(R.string.sync_complete));
            } else if (intent.getStringExtra("action").contentEquals("incomplete_sync")) {
                builder.setMessage(getResources().getString(R.string.incomplete_sync));
            } else if (intent.getStringExtra("action").contentEquals("nothing_to_sync")) {
                builder.setMessage(getResources().getString(R.string.you_have_no_data_sync_pending));
            }
            builder.show();
        }
    }

    /**
     * Set by dispatchCameraIntent to the photo's target path and checked in onActivityResult for
     * request code 1.
     */
    private File imageFile;

    @Inject
    protected Repository basePresenter;

    @Inject
    protected TabletPresenter tabletPresenter;

    protected Typeface tf;

    /**
     * 1 means camera and 2 means gallery, matching the request codes passed to
     * startActivityForResult. It is set before the permission check, so it holds the chosen source
     * when onPermissionGranted runs.
     */
    protected int imageSource = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they are ready by the time a
        // subclass's onCreate continues after its super call.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        preferenceManager = new JalmevioPreferenceManager(this);
        remoteDataSource = new RemoteDataSource(this);
        // The locale comes from the "locale" preference and falls back to "en" when nothing is
        // stored.
        LanguageUtil.changeLocale(getResources(), prefs.getString("locale", "en"));
        new ThemeSwitcher(this).setTheme();
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(new ThemeSwitcher(this).setColorPrimaryDark());
        }
        // super.onCreate runs last, after the locale and theme are set, so the activity is created
        // with them.
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens a new response for the survey with the given local id. A missing survey shows a toast
     * and returns before the position reset and finish. A survey with a non-zero reference id
     * starts no activity, but the position reset and finish still apply. For example, display type
     * 2 with zero sections opens QuestionActivity, and display type 3 opens
     * SectionsQuestionActivity.
     */
    public void startSurvey(int survey_id, boolean justClose, boolean clearPreviousPosition, ArrayList<String> respondent_id, boolean isLinked) {

        // Stored before the survey lookup, so the flag changes even when the survey is not found.
        preferenceManager.put("is_from_attendance", isLinked);

        Survey survey = basePresenter.getSurvey(survey_id);
        if (survey == null) {
            Toast.makeText(this, R.string.linked_survey_not_exist, Toast.LENGTH_LONG).show();
            return;
        }
        if (survey.getReferenceSurveyId() == 0) {

            long respondent_ID;
            // The respondent row is created with the survey's server id and fixed values. The
            // returned long is narrowed to int for the intent extra.
            respondent_ID = basePresenter.createAndGetRespondentId(survey.getServerId(),
                    0, 0, 1,
                    1, 0);
            Intent intent;

            if (survey.getAndroidDisplayType() == 1) {
                intent = new Intent(this, QuestionActivity.class);
            } else if (survey.getAndroidDisplayType() == 2) {
                // Sections are looked up by the local survey_id, not the server id.
                if (basePresenter.getSections(survey_id).size() == 0) {
                    intent = new Intent(this, QuestionActivity.class);
                } else {
                    intent = new Intent(this, SectionsQuestionActivity.class);
                }
            } else {
                intent = new Intent(this, SectionsQuestionActivity.class);
            }
            intent.putExtra("survey_id", survey_id);
            intent.putExtra("respondent_id", (int) respondent_ID);
            if (respondent_id != null) {
                // The list of respondent ids travels under a separate key and is attached only
                // when non-null.
                intent.putExtra("respondent_id_string", respondent_id);
            }
            startActivity(intent);

        }
        // The shared StaticVariables.LAST_POSITION is reset before finishing, so the next screen
        // that reads it starts at position 0.
        if (clearPreviousPosition) StaticVariables.LAST_POSITION = 0;
        if (justClose) finish();
    }

    /**
     * Called once every requested permission is granted, or straight away below API 23. Subclasses
     * decide what to resume, for example by reading imageSource.
     */
    protected abstract void onPermissionGranted();

    /**
     * Asks for the permissions through Dexter. If any is denied, a dialog offers the app's
     * settings page; only a full grant reaches onPermissionGranted.
     */
    private void requestPermission(String permissions[], int title, int message) {
        Dexter.withActivity(this)
                .withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (!report.areAllPermissionsGranted()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.go_to_settings, (dialog, which) -> openSettings());
                    builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    onPermissionGranted();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                builder.show();
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Below API 23, permissions are granted at install time, so the subclass callback runs
     * directly. On newer releases, a dialog that cannot be cancelled explains the need first, and
     * only OK starts the actual request with the same title and message.
     */
    public void customPermissionRationale(String permissions[], int title, int message) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
                requestPermission(permissions, title, message);
            });
            builder.show();
        }
    }

    /**
     * Opens the system app-details screen. The URI is built from a fixed package name rather than
     * from getPackageName().
     */
    public void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.jalmevio.surveys", null);
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * Opens the wireless settings screen, the page used here to turn NFC on.
     */
    protected void openNFCSettings() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Builds the prompt with the framework android.app.AlertDialog, not the appcompat one used
     * elsewhere in this class.
     */
    protected void showEnableNFC() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.enable_nfc);
        builder.setMessage(R.string.please_enable_nfc);
        builder.setPositiveButton(getResources().getString(R.string.settings), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            openNFCSettings();
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }


    public int dpToPx(int dp) {
        // density is the scale of the density bucket, not the physical density. For example,
        // 10 dp at a density of 2.0 (320 dpi) gives 10 × 320 / 160 = 20 px.
        float px = dp * getResources().getDisplayMetrics().density;
        // Math.round rounds halves upward, so 3 dp at density 1.5 gives 4.5, which becomes 5 px.
        return Math.round(px);
    }

    /**
     * Shows a note dialog stored in the shared dialog field. Save accepts any non-empty text,
     * including text made only of spaces. Empty text puts an error on the TextInputLayout and
     * leaves the dialog open.
     */
    public void showJustificationNoteDialog(final int respondent_id, final int survey_id, final int question_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.justification_note_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // The dialog is created and shown before its views are looked up; the inflated view is
        // already attached through setView, so the lookups still find them.
        dialog = builder.create();
        dialog.show();

        TextView header = dialogView.findViewById(R.id.header);
        EditText reason = dialogView.findViewById(R.id.reason);
        TextInputLayout answer_til = dialogView.findViewById(R.id.answer_til);
        TextView description = dialogView.findViewById(R.id.description);
        TextView note = dialogView.findViewById(R.id.note);
        Button saveBtn = dialogView.findViewById(R.id.save);
        TextView cancel = dialogView.findViewById(R.id.cancel);


        cancel.setTextColor(new ThemeSwitcher(this).setColorAccent());
        saveBtn.setBackgroundDrawable(new ThemeSwitcher(this).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        saveBtn.setTypeface(tf);
        note.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        saveBtn.setOnClickListener(view -> {
            String reasonVal = reason.getText().toString();
            if (!reasonVal.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    // The keyboard is hidden only when the field still has focus, before the note
                    // is saved.
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
                saveJustificationNote(reasonVal, respondent_id, survey_id, question_id);
                // Dismissal comes after saveJustificationNote, which may already have called
                // finish().
                dialog.dismiss();
            } else {
                answer_til.setError(getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    /**
     * Saves the note with fixed zero values for the last three arguments. Only a successful save
     * shows the toast and closes the activity; a failed save gives no feedback.
     */
    public void saveJustificationNote(String justificationNote, int respondent_id, int survey_id, int question_id) {
        boolean isSave = basePresenter.saveJustificationNote(respondent_id, survey_id, question_id,
                justificationNote, 0, 0, 0);
        if (isSave) {
            Toast.makeText(BaseActivity.this, getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Offers save or delete in the shared builder and dialog fields. Save calls the subclass's
     * finalizeQuestion. Delete clears abruptDestroy and closes the activity without finalizing.
     */
    public void displayActionDialog() {
        builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.section_dialog_action_layout, null);
        builder.setTitle(getResources().getString(R.string.select_action));
        builder.setView(dialogView);
        builder.setCancelable(true);


        LinearLayout saveLayout = dialogView.findViewById(R.id.save_layout);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.delete_layout);
        ImageView save_img = dialogView.findViewById(R.id.save_img);
        ImageView delete_img = dialogView.findViewById(R.id.delete_img);
        Drawable save_drawable = getResources().getDrawable(R.drawable.save);
        Drawable delete_drawable = getResources().getDrawable(R.drawable.delete);
        save_drawable.setColorFilter(new ThemeSwitcher(this).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        delete_drawable.setColorFilter(new ThemeSwitcher(this).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        save_img.setImageDrawable(save_drawable);
        delete_img.setImageDrawable(delete_drawable);
        TextView save_msg = dialogView.findViewById(R.id.save_msg);
        TextView delete_msg = dialogView.findViewById(R.id.delete_msg);
        save_msg.setTypeface(tf);
        delete_msg.setTypeface(tf);

        TextView screen = dialogView.findViewById(R.id.screen);
        saveLayout.setOnClickListener(v -> {
            dialog.dismiss();
            finalizeQuestion();
        });
        deleteLayout.setOnClickListener(v -> {
            dialog.dismiss();
            abruptDestroy = false;
            finish();
        });
        dialog = builder.create();
        dialog.show();
        // The layout's "screen" text picks a fixed size: "2" gives 410×270 dp and "3" gives
        // 560×355 dp; any other value keeps the default size. At density 2.0, "2" becomes 820×540
        // px. The size is set after show().
        if (screen.getText().toString().contentEquals("2")) dialog.getWindow().setLayout(dpToPx(410), dpToPx(270));
        else if (screen.getText().toString().contentEquals("3")) dialog.getWindow().setLayout(dpToPx(560), dpToPx(355));
    }

    /**
     * Two Survey objects built in memory act as menu rows, with ids 1 and 2; they are not read
     * from the database.
     */
    public void showSyncOptions() {
        ArrayList<Survey> surveys = new ArrayList<>();
        Survey surveyOption1 = new Survey();
        surveyOption1.setServerId(1);
        surveyOption1.setId(1);
        surveyOption1.setTitle("Sync All Data");
        surveyOption1.setDescription("Sync all collected data from all your forms");

        Survey surveyOption2 = new Survey();
        surveyOption2.setServerId(2);
        surveyOption2.setId(2);
        surveyOption2.setTitle("Sync Select Data");
        surveyOption2.setDescription("Select which forms to be synced");

        surveys.add(surveyOption1);
        surveys.add(surveyOption2);

        View view = getLayoutInflater().inflate(R.layout.dialog_select_profile_survey, null);
        RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(this);
        dialog.setContentView(view);

        ListView surveyList = view.findViewById(R.id.lvSurvey_listMain);
        ImageView closeDialog = view.findViewById(R.id.close);
        TextView dialogTitle = view.findViewById(R.id.header_text);
        TextView surveysListTitle = view.findViewById(R.id.description);

        surveyList.setAdapter(new ProfileSurveysAdapter(this, surveys));
        dialogTitle.setText(R.string.choose_an_option);
        surveysListTitle.setText(R.string.data_sync_format_description);

        surveyList.setOnItemClickListener((adapterView, itemView, i, l) -> {
            dialog.dismiss();
            // l is the row id reported by ProfileSurveysAdapter. The value 2 opens the per-survey
            // selection; any other id syncs everything.
            if (l == 2) {
                dataSyncAction();
            } else {
                Toast.makeText(this, getResources().getString(R.string.syncing_all_data), Toast.LENGTH_LONG).show();
                // The database is exported before any sync request is sent.
                new DatabaseUtils(BaseActivity.this, null).exportDB(null);
                ArrayList<Survey> surveysWithData = basePresenter.getSurveysWithData();
                // With collected data, organisations sync silently and every survey with data is
                // sent. Without data, organisations alone are sent with a progress dialog, or a
                // toast appears if there are none.
                if (surveysWithData.size() > 0) {
                    doOrganisationSync(true);
                    // Collects server ids in list order; for example, surveys with server ids 7
                    // and 9 give {7, 9}.
                    int[] selected = new int[surveysWithData.size()];
                    for (int index = 0; index < surveysWithData.size(); index++) {
                        selected[index] = surveysWithData.get(index).getServerId();
                    }
                    syncAllSurveys(selected);
                } else {
                    ArrayList<LoadedOrganisation> organizations = basePresenter.getLoadedOrganisations(null, true);
                    if (organizations.size() > 0) {
                        showCustomersSyncingDialog();
                        doOrganisationSync(false);
                    } else {
                        Toast.makeText(this, "No data to sync", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        closeDialog.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows a cancelable progress dialog and listens for the done broadcast, which dismisses it
     * through ForeGroundSyncReceiver.
     */
    private void showCustomersSyncingDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setTitle(getResources().getString(R.string.data_sync));
        pDialog.setMessage(getResources().getString(R.string.syncing_customers));
        pDialog.setCancelable(true);
        pDialog.show();
        registerReceiver(requestDoneBroadcast, new IntentFilter("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST"));
    }

    private void dataSyncAction() {
        // StaticVariables.SYNCING_IN_PROGRESS is set by syncAllSurveys. While it is true, only the
        // in-progress notice appears.
        if (!StaticVariables.SYNCING_IN_PROGRESS) {
            new DatabaseUtils(this, null).exportDB(null);
            doOrganisationSync(true);
            showSyncDialog();
        } else {
            showSyncInProgressDialog();
        }
    }

    /**
     * Sends every loaded organisation to the server on a new thread. With doSilentSync true, no
     * toasts are shown and the progress dialog is left alone; the sent status is updated on
     * success either way. UI work in the callbacks goes through runOnUiThread because the work
     * starts off the main thread.
     */
    public void doOrganisationSync(boolean doSilentSync) {
        new Thread(() -> {

            // Covers the case where injection has not filled basePresenter.
            if (basePresenter == null) basePresenter = new Repository(this);

            // The payload has the form {"parent_id": stored organisation id, "organisations":
            // [...]}, with one object per loaded organisation.
            int parentId = preferenceManager.getInt("organisation_id");
            JsonObject surveyJSon = new JsonObject();
            surveyJSon.addProperty("parent_id", parentId);

            JsonArray orgsArray = new JsonArray();
            ArrayList<LoadedOrganisation> organisations = basePresenter.getLoadedOrganisations(null, true);
            if (organisations.size() == 0) {
                // With no organisations, the thread ends before any request. A progress dialog
                // shown by the caller then stays until it is cancelled or another event dismisses
                // it.
                return;
            } else if (!doSilentSync) {
                runOnUiThread(() -> Toast.makeText(BaseActivity.this, getString(R.string.syncing_customers), Toast.LENGTH_LONG).show());
            }

            for (LoadedOrganisation org : organisations) {
                JsonObject orgObject = new JsonObject();
                orgObject.addProperty("business_name", org.getQuestionOneResponse());
                orgObject.addProperty("business_type", org.getOrganisationTypeId());
                orgObject.addProperty("phone_number", org.getQuestionTwoResponse());
                orgObject.addProperty("uuid", org.getResponseIdString());
                orgObject.addProperty("country", org.getCountryId());
                // industry and localisation are always sent as 1.
                orgObject.addProperty("industry", 1);
                orgObject.addProperty("localisation", 1);
                orgObject.addProperty("community", org.getCommunity());
                orgObject.addProperty("owner_name", org.getOwnerName());
                orgObject.addProperty("region_id", org.getRegionId());
                orgObject.addProperty("district_id", org.getDistrictId());
                orgObject.addProperty("email", org.getQuestionThreeResponse());

                orgsArray.add(orgObject);
            }
            surveyJSon.add("organisations", orgsArray);

            // Request id 100 is passed as the last argument. Only onSuccess and onFailure act; the
            // other callbacks are empty.
            remoteDataSource.createOrganisations(this, surveyJSon, new RemoteDataSource.RemoteDataSourceInterface() {
                @Override
                public void onSuccess(JsonObject response, int requestId) {
                    if (!doSilentSync) {
                        runOnUiThread(() -> {
                            Toast.makeText(BaseActivity.this, getString(R.string.all_customers_synced), Toast.LENGTH_LONG).show();
                            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
                        });
                    }
                    // The sent status is updated after the toast is posted, on the callback's
                    // thread.
                    basePresenter.updateOrganisationSentStatus(1);
                }

                @Override
                public void updateProgressDialogText() {
                }

                @Override
                public void onRequestComplete(Exception error, Object responseObject, int requestId) {
                }

                @Override
                public void onFileDownloadSuccess(String filePath, int requestId) {
                }

                @Override
                public void onFailure(Exception exception, int responseCode, String serverMessage) {
                    if (!doSilentSync) {
                        runOnUiThread(() -> {
                            Toast.makeText(BaseActivity.this, getString(R.string.faile_to_synced_customers), Toast.LENGTH_LONG).show();
                            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
                        });
                    }
                }
            }, 100);

        }).start();
    }

    /**
     * Lists surveys that have collected data as checkboxes. When there are none, the list is
     * hidden, the empty text is shown, sync notifications are deleted and only an OK button stays
     * visible. Confirming with a selection opens showSelectedSurveysDialog.
     */
    public void showSyncDialog() {
        ArrayList<Survey> surveys = basePresenter.getSurveysWithData();

        View mView = getLayoutInflater().inflate(R.layout.survey_list_dialog, null);
        Dialog dialog = new Dialog(this, new ThemeSwitcher(this).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        RelativeLayout mainLayout = mView.findViewById(R.id.main);
        TextView emptyBox = mView.findViewById(R.id.empty_txt);
        ListView listView = mView.findViewById(R.id.lvSurvey_listMain);
        CheckBox checkAll = mView.findViewById(R.id.cbCheckBoxRow);
        TextView positiveButton = (TextView) mView.findViewById(R.id.positive_button);
        TextView negativeButton = (TextView) mView.findViewById(R.id.negative_button);

        emptyBox.setTypeface(tf);
        if (surveys.size() == 0) {
            mainLayout.setVisibility(View.GONE);
            emptyBox.setVisibility(View.VISIBLE);
            basePresenter.deleteSyncNotifications();
            positiveButton.setText(getResources().getString(R.string.ok));
            negativeButton.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            emptyBox.setVisibility(View.GONE);

            SurveysCheckListAdapter adapter = new SurveysCheckListAdapter(this, surveys);
            listView.setAdapter(adapter);

            // More than five rows caps the list height at 5.5 times the first row's measured
            // height; for example, 60 px rows give 330 px.
            if (listView.getCount() > 5) {
                View listItem = adapter.getView(0, null, listView);
                listItem.measure(0, 0);
                listView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, (int) (listItem.getMeasuredHeight() * 5.5)));
            }

            // Check-all sets the selected flag on every Survey object and rebuilds the list with a
            // new adapter, so the rows redraw with the new state.
            checkAll.setOnClickListener(v -> {
                if (checkAll.isChecked()) {
                    for (Survey s : surveys) {
                        s.setSelected(true);
                    }
                    listView.setAdapter(new SurveysCheckListAdapter(this, surveys));
                } else {
                    for (Survey s : surveys) {
                        s.setSelected(false);
                    }
                    listView.setAdapter(new SurveysCheckListAdapter(this, surveys));
                }
            });

            positiveButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (adapter.getSelectedCount() > 0) {
                    // The selected ids are copied in order into an int array for the confirmation
                    // dialog.
                    ArrayList<Integer> selectedIds = adapter.getSelectedIds();
                    int[] selected = new int[selectedIds.size()];
                    int index = 0;
                    for (int id : selectedIds) {
                        selected[index] = selectedIds.get(index);
                        index++;
                    }
                    showSelectedSurveysDialog(selected);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_survey_selected), Toast.LENGTH_LONG).show();
                }
            });

            negativeButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    /**
     * Created on first use in showDataSyncInProgress and released by ForeGroundSyncReceiver.
     */
    protected PowerManager.WakeLock wakeLock;

    private void syncAllSurveys(int[] selected) {
        // The flag is set before the broadcast, so a later dataSyncAction shows the in-progress
        // notice instead of starting a second sync.
        StaticVariables.SYNCING_IN_PROGRESS = true;
        // An explicit broadcast to DataSyncBroadcastReceiver carries the action "sync", the ids
        // and sync_live true.
        Intent intent = new Intent(this, DataSyncBroadcastReceiver.class);
        intent.setAction("com.jalmevio.surveys.broadcast");
        intent.putExtra("action", "sync");
        intent.putExtra("selected", selected);
        intent.putExtra("sync_live", true);
        sendBroadcast(intent);
        // The blocking progress dialog appears only when "sync_in_background" is false; when the
        // preference is missing, it counts as true.
        if (!prefs.getBoolean("sync_in_background", true)) showDataSyncInProgress();
    }

    /**
     * Lists the title of each selected id before the sync starts. Ids that getSurvey cannot find
     * are left out of the text but are still passed to syncAllSurveys.
     */
    public void showSelectedSurveysDialog(int[] selected) {
        View mView = getLayoutInflater().inflate(R.layout.selected_surveys_dialog_layout, null);
        Dialog dialog = new Dialog(this, new ThemeSwitcher(this).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mView);
        dialog.setCancelable(true);

        TextView positiveButton = mView.findViewById(R.id.positive_button);
        TextView negativeButton = mView.findViewById(R.id.negative_button);
        TextView surveysList = (TextView) mView.findViewById(R.id.sync_surveys_list);
        StringBuilder surveysTitle = new StringBuilder();
        for (int index = 0; index < selected.length; index++) {
            Survey surv = basePresenter.getSurvey(selected[index]);
            if (surv != null) {
                surveysTitle.append("- ").append(surv.getTitle()).append("\n\n");
            }
        }

        surveysList.setText(surveysTitle.toString());
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            syncAllSurveys(selected);
        });
        negativeButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * The title and message follow the requested mode, but the action runs a full refresh when one
     * was requested or when isAnyQuestionsSaved returns 0. For example, full=false with nothing
     * saved shows the partial-refresh text yet restarts the full download. A full refresh clears
     * tabletPresenter, opens DownloadProgressActivity with the stored organisation id (default 0)
     * and finishes; a partial one opens RefreshLoadingActivity.
     */
    public void dataRefresh(boolean full) {
        int questionSaved = basePresenter.isAnyQuestionsSaved();
        View mView = getLayoutInflater().inflate(R.layout.dialog_custom_info, null);

        Dialog dialog = new Dialog(this, new ThemeSwitcher(this).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mView);
        dialog.setCancelable(true);

        TextView title = mView.findViewById(R.id.header);
        TextView info = mView.findViewById(R.id.message);
        TextView positiveButton = mView.findViewById(R.id.positive_button);
        TextView negativeButton = mView.findViewById(R.id.negative_button);

        if (full) {
            title.setText(R.string.full_refresh);
            info.setText(R.string.confirm_refresh_message);
        } else {
            title.setText(R.string.refresh);
            info.setText(R.string.confirm_partial_refresh_message);
        }

        full = questionSaved == 0 || full;

        positiveButton.setText(R.string.refresh);
        negativeButton.setText(R.string.cancel);

        // full is reassigned above, so an effectively final copy is needed for the lambda.
        boolean finalFull = full;
        positiveButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (finalFull) {
                tabletPresenter.clear();
                Intent restartDownload = new Intent(BaseActivity.this, DownloadProgressActivity.class);
                restartDownload.putExtra("org_id", prefs.getInt("organisation_id", 0));
                startActivity(restartDownload);
                finish();
            } else doDataRefresh();
        });

        negativeButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }

    /**
     * A null or empty description shows the no-description text. A section count of zero or less
     * hides both the sections header and the sections count.
     */
    public void showSurveyInformation(String title, String description, int totalQuestions, int totalSections) {
        View mView = getLayoutInflater().inflate(R.layout.dialog_survey_info, null);

        Dialog dialog = new Dialog(this, new ThemeSwitcher(this).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mView);
        dialog.setCancelable(true);

        TextView surveyTitle = mView.findViewById(R.id.survey_title_text);
        TextView surveyDescription = mView.findViewById(R.id.survey_description_text);
        TextView surveyTotalQuestions = mView.findViewById(R.id.survey_questions_count_text);
        TextView positiveButton = mView.findViewById(R.id.positive_button);

        TextView surveyTotalSections = mView.findViewById(R.id.survey_section_count_text);

        TextView sectionsHeader = mView.findViewById(R.id.section_count_header);

        surveyTitle.setText(title);
        surveyDescription.setText((description != null && !description.isEmpty()) ? description : getString(R.string.no_description));
        surveyTotalQuestions.setText(getString(R.string.x_total_questions, totalQuestions));

        if (totalSections > 0) {
            surveyTotalSections.setText(getString(R.string.x_total_sections, totalSections));
        } else {
            sectionsHeader.setVisibility(View.GONE);
            surveyTotalSections.setVisibility(View.GONE);
        }
        positiveButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void doDataRefresh() {
        startActivity(new Intent(this, RefreshLoadingActivity.class));
    }

    /**
     * Called by the save option of displayActionDialog.
     */
    abstract protected void finalizeQuestion();

    /**
     * Built entirely from string literals; it does not read the package info.
     */
    public String getVersionText() {
        return "Surveyor v" + "6.5.2" + "-" + "2047";
    }

    /**
     * The wake lock is created once and then acquired again on each call, with a 300000 ms timeout
     * so it ends on its own. The progress dialog cannot be cancelled; it closes when the done
     * broadcast reaches ForeGroundSyncReceiver.
     */
    void showDataSyncInProgress() {
        if (wakeLock == null) wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "sync:data");
        wakeLock.acquire(300000 /*5 minutes*/);
        pDialog = new ProgressDialog(this);
        pDialog.setTitle(getResources().getString(R.string.data_sync));
        pDialog.setMessage(getResources().getString(R.string.data_sync_in_progress));
        pDialog.setCancelable(false);
        pDialog.show();
        registerReceiver(requestDoneBroadcast, new IntentFilter("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST"));
    }

    public void showSyncInProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.data_sync));
        builder.setMessage(getResources().getString(R.string.sync_in_progress));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Keeps the part before the first space, splits it on '-', requires exactly three numeric
     * parts and pads each single-digit part with a leading zero. For example, "123-4-56 x" gives
     * "123-04-56". Null input, a wrong part count or a non-numeric part returns January 1 of the
     * current year in the form year-01-01. Only one-character parts are padded, so "007" stays as
     * it is.
     */
    public String preFormatDate(String timeValue) {

        int year = Calendar.getInstance().get(Calendar.YEAR);

        String defaultValue = year + "-01-01";
        if (timeValue == null) return defaultValue;
        String[] newDate = timeValue.split(" ");
        // An empty input splits into a single empty part, so it fails the length check and gets
        // the default.
        newDate = newDate[0].split("-");
        if (newDate.length != 3) {
            return defaultValue;
        } else {
            StringBuilder finalTime = new StringBuilder();
            for (int index = 0; index < newDate.length; index++) {
                String str = newDate[index];
                try {
                    // The parsed value is not kept; the call only rejects non-numeric parts
                    // through the catch.
                    Integer.parseInt(str);
                    if (str.length() == 1) str = "0" + str;
                    if (index == newDate.length - 1) {
                        // The last part gets a trailing space, which the trim below removes.
                        finalTime.append(str).append(" ").append("");
                    } else {
                        finalTime.append(str).append("-");
                    }
                } catch (Exception e) {
                    return defaultValue;
                }
            }

            if (finalTime.toString().trim().isEmpty()) {
                return defaultValue;
            } else {
                return finalTime.toString().trim();
            }
        }

    }


    /**
     * Exports a backup named "Backup_", then the organisation id, "_" and the current epoch
     * milliseconds; for example, org 5 gives "Backup_5_" plus the time. Only after the export does
     * it open the database, log out and close it.
     */
    public void backupAndResetDb(int org_id) {
        long date = new Date().getTime();
        new DatabaseUtils(this, null).exportDB("Backup_" + org_id + "_" + date);
        Database db = new Database(this);
        db.open();
        db.logout();
        db.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reuses the save/delete action layout, with the icons and labels changed to camera and
     * gallery, in the shared builder and dialog fields. If the permission is missing, the request
     * goes through customPermissionRationale, and the subclass's onPermissionGranted must resume
     * using imageSource.
     */
    public void displayImageOptions(String respondentId) {
        builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.section_dialog_action_layout, null);
        builder.setTitle(getResources().getString(R.string.select_action));
        builder.setView(dialogView);
        builder.setCancelable(true);

        LinearLayout saveLayout = dialogView.findViewById(R.id.save_layout);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.delete_layout);
        ImageView save_img = dialogView.findViewById(R.id.save_img);
        ImageView delete_img = dialogView.findViewById(R.id.delete_img);
        Drawable save_drawable = getResources().getDrawable(R.drawable.camera);
        Drawable delete_drawable = getResources().getDrawable(R.drawable.picture);
        save_drawable.setColorFilter(new ThemeSwitcher(this).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        delete_drawable.setColorFilter(new ThemeSwitcher(this).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        save_img.setImageDrawable(save_drawable);
        delete_img.setImageDrawable(delete_drawable);

        TextView save_msg = dialogView.findViewById(R.id.save_msg);
        TextView delete_msg = dialogView.findViewById(R.id.delete_msg);
        save_msg.setText(getResources().getString(R.string.camera));
        delete_msg.setText(getResources().getString(R.string.gallery));
        save_msg.setTypeface(tf);
        delete_msg.setTypeface(tf);

        saveLayout.setOnClickListener(v -> {
            dialog.dismiss();
            abruptDestroy = false;
            imageSource = 1;
            // The camera path checks only CAMERA but asks for the storage permissions too.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                customPermissionRationale(permissions, R.string.media_permission_title, R.string.media_permission_body);
            } else dispatchCameraIntent(respondentId);
        });

        deleteLayout.setOnClickListener(v -> {
            dialog.dismiss();
            abruptDestroy = false;
            imageSource = 2;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                customPermissionRationale(permissions, R.string.media_permission_title, R.string.media_permission_body);
            } else
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Does nothing when no app can handle image capture. Otherwise, any earlier photo named after
     * the respondent is deleted and the camera is told to write to that path through a content
     * URI. FileProvider needs the authority packageName + ".module.fileProvider" to be declared
     * for this folder, or getUriForFile throws.
     */
    protected void dispatchCameraIntent(String respondentId) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + TRACK_DIRECTORY);

            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
            File pp = new File(mediaStorageDir + "/" + respondentId + ".jpg");
            if (pp.exists()) pp.delete();
            imageFile = new File(mediaStorageDir + "/" + respondentId + ".jpg");
            File file = new File(mediaStorageDir, respondentId + ".jpg");
            Uri photoURI = FileProvider.getUriForFile(this,
                    getApplicationContext()
                            .getPackageName() + ".module.fileProvider",
                    file);
            Log.d("Survey idk", "/" + respondentId + ".jpg");
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Request code 1 is routed to the camera branch of onActivityResult, which checks
            // imageFile.
            startActivityForResult(takePictureIntent, 1);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch only logs the path when the file exists. The gallery branch resolves
        // the picked URI to a file path through the MediaStore DATA column and copies that file.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (imageFile != null) {
                if (imageFile.exists()) {
                    Log.d("Survey camera path", imageFile.getPath());
                    if (imageFile.exists()) {

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                    }

                }

            }

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                Log.d("Survey gallery path", picturePath);
                cursor.close();
                // A missing path is reported as not accessible.
                if (new File(picturePath).exists()) {
                    String aggregatorId = preferenceManager.getString("aggregator_id", "0");
                    // Despite the variable name, this is the destination file:
                    // TRACK_DIRECTORY/<aggregator_id>.jpg, with "0" when no aggregator id is
                    // stored. It is not named after a respondent.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + TRACK_DIRECTORY + "/" + aggregatorId + ".jpg");
                    File pp = new File(picturePath);
                    moveFile(pp, mediaStorageDir);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
                // Returning here skips the super call, unlike every other path through this
                // method.
                return;
            }

        }
        // Other request codes, and cancelled results, go straight to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This copies bytes from source to dest and leaves the source in place. Errors are printed and
     * shown to the user as a toast, but the caller gets no signal of failure.
     */
    public void moveFile(File source, File dest) {
        FileChannel src = null;
        FileChannel dst = null;
        // The inner finally closes both channels, and an IOException from closing also reaches the
        // outer catch.
        try {
            try {
                // The destination is opened first, so it is created or truncated even when the
                // source cannot be opened.
                dst = new FileOutputStream(dest).getChannel();
                src = new FileInputStream(source).getChannel();
                src.transferTo(0, src.size(), dst);
            } finally {
                if (src != null) src.close();
                if (dst != null) dst.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Posting to the UI thread lets this method be called from a background thread.
            runOnUiThread(() -> Toast.makeText(this, getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show());
        }
    }

}
