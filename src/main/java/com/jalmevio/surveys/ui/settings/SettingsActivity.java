/*
 * Drives a settings screen that reads and writes the default SharedPreferences: theme index,
 * locale, background sync, several display toggles, a return-module choice and a fingerprint flag.
 * Most of these are saved by listeners the moment the user changes a control. onCreate binds the
 * views, loads stored values into them, and only then attaches the write-back listeners. Theme and
 * language changes save first and then restart the activity through reloadActivity. Survey data
 * actions (resync, full refresh, reverse sync, the unsynced-data check before logout) go through
 * the inherited basePresenter. Fingerprint enrolment runs through FingerPrintAuthHelper, whose
 * callbacks restyle one shared bottom sheet built by createDialog.
 */
package com.jalmevio.surveys.ui.settings;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.LanguageAdapter;
import com.jalmevio.surveys.activity.adapter.SurveysCheckListAdapter;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Language;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.editprofile.ChangePasswordActivity;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorReportActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.webview.WebViewActivity;
import com.jalmevio.surveys.utility.LanguageUtil;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as the click listener for most rows, so onClick dispatches on view id. It also serves as
 * the fingerprint callback, so the FingerPrintAuthCallback methods below update the shared bottom
 * sheet.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, FingerPrintAuthCallback {

    Toolbar toolbar;
    RelativeLayout logout, hardRefresh, fullRefresh, sendErrorLogs,languageLayout,revertSync;
    TextView userAgreement, selectLanguage ,versionName,selectedLanguage,mappingTypeHeader,mappingTypeDescription,
            privacyPolicy, helpCenter, language, about, screen, creditPage, versionHeader, others ,verifyIhDesc,verifyIdHeader,
            showCreditsHeader,showCreditsDescription,showQuestionListHeader,showQuestionListDescription ;
    Button update;
    Spinner languageSpinner;
    SwitchButton showCredits,showQuestionList,backgroundSync;
    View div8;
    RelativeLayout themeLayout, themeOne, themeTwo, themeThree, themeFour, themeFive;
    ImageView themeOneBg, themeTwoBg, themeThreeBg, themeFourBg, themeFiveBg;
    TextView themeOneTxt, themeTwoTxt, themeThreeTxt, themeFourTxt, themeFiveTxt;
    CheckBox mapDialogPrompt;
    SwitchButton fingerprint;
    ProgressDialog pDialog;
    /**
     * Index 0 to 4 of the selected theme tile. It is read from app_theme with a default of 1, so
     * with nothing stored the second tile is marked.
     */
    int appTheme;
    SharedPreferences prefs;
    /**
     * One editor shared by every listener. Each put is followed by apply or commit. doLogout
     * relies on clearing and then putting through this same editor.
     */
    SharedPreferences.Editor edit;
    boolean fingerprintAvailable = false;
    ArrayList<Language> languages;
    /**
     * Stays false until the spinner delivers its first onItemSelected after setup. That first call
     * is swallowed, so restoring the saved selection is not treated as a user choice.
     */
    boolean isLangSpinnerInitialised = false;
    AppAliveBroadcast appAliveBroadcast ;
    /**
     * Fingerprint bottom sheet, created once in createDialog. onAuthFailed,
     * onNoFingerPrintRegistered and onAuthSuccess reuse it, changing only its image, text and
     * button visibility.
     */
    private RoundedBottomSheetDialog builder;
    /**
     * Views inside the fingerprint bottom sheet, assigned in createDialog. The auth callbacks
     * dereference them directly, so createDialog has to run before any callback arrives.
     */
    View view;
    Button  button;
    LayoutInflater inflater;
    ImageView close;
    TextView  skip,desc;
    ImageView imageArea;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    DataSyncBroadcastReceiver dataSyncBroadcastReceiver ;
    RequestsUtilityJobDoneBroadcastReceiver requestsUtilityJobDoneBroadcastReceiver;
    /**
     * Overwritten from the from_a_module extra at the end of onCreate. True makes Up and Back open
     * a main screen before finishing; false only finishes.
     */
    boolean isFromModule= true;
    /**
     * Mirrors the fingerprint_enabled preference. initFingerPrint offers to disable when it is
     * true and starts enrolment when it is false.
     */
    boolean fingerPrintEnabled = false;
    /**
     * Copied from the launch intent's extras in onCreate. phoneIME is the exception: it is read
     * from the device_id preference instead.
     */
    String gcmCode,username,password,phoneIME,deviceId,androidVersion,aggId,userToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof check means a new GlobalExceptionHandler is installed only when the
        // current default is not already one, so recreating the activity does not replace an
        // existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }

        setContentView(R.layout.settings);
        StaticVariables.permissionRequestActivity = this;
        DaggerAppComponent.create().inject(this);
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        appTheme = prefs.getInt("app_theme", 1);
        // Spinner entries in a fixed order. The same list is passed to
        // LanguageUtil.getSelectedLanguagePosition, so the position it returns indexes these
        // entries.
        languages = new ArrayList<>();
        languages.add(new Language(0, getResources().getString(R.string.english), "en"));
        languages.add(new Language(1, getResources().getString(R.string.french), "fr"));
        languages.add(new Language(2, getResources().getString(R.string.spanish), "es"));
        pDialog = new ProgressDialog(this);

        // fingerprint_available defaults to true, so the fingerprint row shows unless false has
        // been stored. fingerprint_enabled defaults to false, so enrolment starts off.
        fingerprintAvailable = prefs.getBoolean("fingerprint_available",true);
        fingerPrintEnabled = prefs.getBoolean("fingerprint_enabled",false);

        //toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's action bar only because setSupportActionBar
        // ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //end toolbar

        themeLayout = findViewById(R.id.theme_layout);
        // The theme picker is hidden, though its tiles still get click listeners and
        // setCurrentTheme still marks the active one.
        themeLayout.setVisibility(View.GONE);
        sendErrorLogs = findViewById(R.id.send_error_layout);
        language = findViewById(R.id.language);
        selectedLanguage = findViewById(R.id.selected_language);
        selectLanguage = findViewById(R.id.select_language);
        versionName = findViewById(R.id.version_name);

        showQuestionListHeader = findViewById(R.id.show_questions_list_header);
        showQuestionListDescription = findViewById(R.id.show_questions_list_description);

        showCreditsDescription = findViewById(R.id.show_credits_description);
        showCreditsHeader = findViewById(R.id.show_credits_header);
        div8 = findViewById(R.id.div8);

        mappingTypeHeader = findViewById(R.id.mapping_type_header);
        mappingTypeDescription = findViewById(R.id.mapping_type_description);
        mapDialogPrompt = findViewById(R.id.map_dialog_prompt);

        fingerprint = findViewById(R.id.verify_id);
        verifyIhDesc  = findViewById(R.id.verify_id_desc);
        verifyIdHeader = findViewById(R.id.verify_id_header);

        about = findViewById(R.id.about);
        versionHeader = findViewById(R.id.version);
        helpCenter = findViewById(R.id.help_center);
        privacyPolicy = findViewById(R.id.privacy);
        userAgreement = findViewById(R.id.user_agreement);
        creditPage = findViewById(R.id.gaip_credit_link);
        others = findViewById(R.id.others);
        logout = findViewById(R.id.logout_layout);
        showCredits = findViewById(R.id.show_credits);
        showQuestionList = findViewById(R.id.show_questions_list);
        revertSync = findViewById(R.id.rev_sync_layout);
        // The reverse-sync row starts hidden, so its onClick case is not reachable from the screen
        // while it stays GONE.
        revertSync.setVisibility(View.GONE);

        themeOne = findViewById(R.id.theme_one);
        themeTwo = findViewById(R.id.theme_two);
        themeThree = findViewById(R.id.theme_three);
        themeFour = findViewById(R.id.theme_four);
        themeFive = findViewById(R.id.theme_five);
        themeOneBg = findViewById(R.id.theme_one_bg);
        themeTwoBg = findViewById(R.id.theme_two_bg);
        themeThreeBg = findViewById(R.id.theme_three_bg);
        themeFourBg = findViewById(R.id.theme_four_bg);
        themeFiveBg = findViewById(R.id.theme_five_bg);
        themeOneTxt = findViewById(R.id.theme_one_txt);
        themeTwoTxt = findViewById(R.id.theme_two_txt);
        themeThreeTxt = findViewById(R.id.theme_three_txt);
        themeFourTxt = findViewById(R.id.theme_four_txt);
        themeFiveTxt = findViewById(R.id.theme_five_txt);
        hardRefresh = findViewById(R.id.full_ref_layout);
        fullRefresh = findViewById(R.id.real_full_ref_layout);
        screen = findViewById(R.id.screen);
        update = findViewById(R.id.update);
        languageSpinner = findViewById(R.id.spinner);
        languageLayout = findViewById(R.id.language_);
        backgroundSync =  findViewById(R.id.background_sync);

        gcmCode = getIntent().getStringExtra("gcm_reg_id");
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        deviceId = getIntent().getStringExtra("device_id");
        androidVersion= getIntent().getStringExtra("android_version");
        aggId= getIntent().getStringExtra("aggregator_id");
        userToken = getIntent().getStringExtra("user_token");
        versionName.setText("6.5.2");

        // The adapter and listener are installed before setSelection below. The first selection
        // callback after setup is then absorbed by isLangSpinnerInitialised instead of causing a
        // reload.
        setLanguagesSpinner();

        //set default values from shared preferences
        selectedLanguage.setText(LanguageUtil.getSelectedLanguage(getResources(), prefs.getString("locale", "")));
        // Restores the stored locale into the label and the spinner. Because the first callback is
        // skipped, this does not write the locale back or restart the screen.
        languageSpinner.setSelection(LanguageUtil.getSelectedLanguagePosition(languages, prefs.getString("locale", "")));

        themeOne.setOnClickListener(this);
        themeTwo.setOnClickListener(this);
        themeThree.setOnClickListener(this);
        themeFour.setOnClickListener(this);
        themeFive.setOnClickListener(this);
        update.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        revertSync.setOnClickListener(this);

        hardRefresh.setOnClickListener(this);
        fullRefresh.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        creditPage.setOnClickListener(this);
        // The stored value is applied before the listener is attached further down, so loading it
        // never opens the turn-off confirmation dialog.
        backgroundSync.setChecked(prefs.getBoolean("sync_in_background",true));

        // When fingerprint is available, the helper is created and the switch shows
        // fingerprint_enabled. Otherwise all three fingerprint views are hidden and
        // mFingerPrintAuthHelper stays null.
        if(fingerprintAvailable){
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this,this);
            fingerprint.setChecked(fingerPrintEnabled);

        }else {
            fingerprint.setVisibility(View.GONE);
            verifyIhDesc.setVisibility(View.GONE);
            verifyIdHeader.setVisibility(View.GONE);
        }

        // for the internal test accounts, tapping the language label shows the current server
        String prefEmail = prefs.getString("email", "");
        // Only for two fixed account emails does tapping the language label open a dialog that
        // shows the current server URL. The title reads Dev when the URL contains -dev and Master
        // in every other case.
        if (prefEmail.contentEquals("qa-bot@company.example")
                || prefEmail.contentEquals("tester@company.example")) {
            language.setOnClickListener(view -> {
                String currentServer = StaticVariables.getServerUrl(SettingsActivity.this);
                String title = "";
                if (currentServer.contains("-dev")) {
                    title = "You are on Dev";
                } else {
                    title = "You are on Master";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle(title);
                builder.setMessage(StaticVariables.getServerUrl(SettingsActivity.this));
                builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                builder.show();
            });
        }


        // to enable/disable questions bottom sheet dialog
        if (Integer.parseInt(screen.getText().toString()) == 1) {
            // The screen TextView's text acts as a numeric flag. A value of 1 hides the
            // question-list toggle and any other number shows it. Text that is not an integer
            // makes parseInt throw NumberFormatException.
            showQuestionListHeader.setVisibility(View.GONE);
            showQuestionListDescription.setVisibility(View.GONE);
            showQuestionList.setVisibility(View.GONE);

        } else {
            showQuestionListHeader.setVisibility(View.VISIBLE);
            showQuestionListDescription.setVisibility(View.VISIBLE);
            showQuestionList.setVisibility(View.VISIBLE);
        }

        // to enable/disable auto mapping dialog
        if (prefs.getInt("credit_package_id",1) < 3) {
            // The auto-mapping prompt rows show only when credit_package_id is 3 or more. A
            // missing value defaults to 1 and hides them.
            mappingTypeHeader.setVisibility(View.GONE);
            mappingTypeDescription.setVisibility(View.GONE);
            mapDialogPrompt.setVisibility(View.GONE);

        } else {
            mappingTypeHeader.setVisibility(View.VISIBLE);
            mappingTypeDescription.setVisibility(View.VISIBLE);
            mapDialogPrompt.setVisibility(View.VISIBLE);
        }

        // Runs the String-pref cleanup only while string_prefs_deleted is false. deleteStringPrefs
        // sets that flag, so later launches skip the cleanup until the preferences are cleared.
        if (!prefs.getBoolean("string_prefs_deleted", false))
            deleteStringPrefs();

        // The receivers are only created here. They are registered in onResume and unregistered in
        // onPause, so each visible period has a matching pair of calls.
        dataSyncBroadcastReceiver = new DataSyncBroadcastReceiver();
        requestsUtilityJobDoneBroadcastReceiver = new RequestsUtilityJobDoneBroadcastReceiver();

        // Toggle values are loaded before their listeners are attached below, so setting them here
        // does not fire the write-back code.
        initToggles();

        backgroundSync.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning sync off is not saved until the user confirms. Continue stores false. The
            // Cancel button and cancelling the dialog both put the switch back on. Turning sync on
            // is stored immediately.
            if(!isChecked){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.info));
                builder.setMessage(getResources().getString(R.string.background_sync_note));
                builder.setPositiveButton(getResources().getString(R.string.continue_), (dialog, which) -> {
                    edit.putBoolean("sync_in_background", false);
                    edit.apply();
                    backgroundSync.setChecked(false);
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    backgroundSync.setChecked(true);
                });
                // show() returns the AlertDialog. Its cancel listener covers back presses and
                // outside taps, which never reach the negative button.
                builder.show().setOnCancelListener(dialog -> backgroundSync.setChecked(true));
            }else{
                edit.putBoolean("sync_in_background", true);
                edit.apply();
                backgroundSync.setChecked(true);
            }
        });

        // These three toggles write with commit, which blocks until the value is on disk. The sync
        // switch and the other dialogs use apply, which writes asynchronously.
        showQuestionList.setOnCheckedChangeListener(
                (compoundButton, b) -> {
            edit.putBoolean("show_side_bar_questions_list", b);
            edit.commit();
        });

        showCredits.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("PREF_SHOW_CREDITS", isChecked);
            edit.commit();
        });

        mapDialogPrompt.setOnCheckedChangeListener((compoundButton, b) -> {
            edit.putBoolean("show_auto_mapping_dialog", b);
            edit.commit();
        });

        // The credits toggle, its texts and its divider stay visible only when organisation_id is
        // 13. A missing id reads as 0 and hides them.
        int org = prefs.getInt("organisation_id", 0);
        if (org != 13) {
            div8.setVisibility(View.GONE);
            showCreditsHeader.setVisibility(View.GONE);
            showCredits.setVisibility(View.GONE);
            showCreditsDescription.setVisibility(View.GONE);
        }

        sendErrorLogs.setOnClickListener(this);
        verifyIhDesc.setOnClickListener(this);
        logout.setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        phoneIME = prefs.getString("device_id", "");

        // setCurrentTheme marks the tile for the loaded appTheme. createDialog must run here,
        // before any fingerprint callback, because those callbacks use the views it inflates.
        setCurrentTheme();
        createDialog();

        //It is used to determine if the back arrow should send the user back to the module
        isFromModule = getIntent().getBooleanExtra("from_a_module",true);
    }

    /**
     * delete the show_accuracy pref if it was stored as a String
     */
    public void deleteStringPrefs() {
        // Only a stored String value is removed. An absent key or a boolean is left untouched.
        if (prefs.getAll().get("show_accuracy") instanceof String) {
            // A separate editor removes the key and commits at once, independent of the shared
            // editor used for the flag below.
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("show_accuracy").commit();
            System.out.println("Survey show accuracy string pref removed");
        }

        // The flag is written whether or not a String was found, so the check runs once until the
        // preferences are cleared, for example by doLogout.
        edit.putBoolean("string_prefs_deleted", true);
        edit.commit();
    }

    /**
     * Copies three booleans into their controls, each defaulting to true when never stored.
     * onCreate calls this before setting their listeners, so loading does not trigger a
     * write-back.
     */
    public void initToggles() {
        showQuestionList.setChecked(prefs.getBoolean("show_side_bar_questions_list", true));
        showCredits.setChecked(prefs.getBoolean("PREF_SHOW_CREDITS", true));
        mapDialogPrompt.setChecked(prefs.getBoolean("show_auto_mapping_dialog", true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the Up arrow: when opened from a module, starts the phone or tablet main screen
        // using the same screen flag as onCreate, then finishes; otherwise it only finishes.
        // Returning true marks the item as handled, and other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(isFromModule){
                    if (Integer.parseInt(screen.getText().toString()) == 1) {
                        startActivity(new Intent(this, MainActivityPhone.class));
                    } else {
                        startActivity(new Intent(this, MainActivityTab.class));
                    }
                    finish();
                }else{
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids without a case do nothing.
        switch (view.getId()) {
            case R.id.update:
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.theme_one:
                // Each theme case saves its index, 0 to 4, with commit. The value is therefore on
                // disk before reloadActivity restarts the screen and onCreate reads app_theme
                // again.
                appTheme = 0;
                edit.putInt("app_theme", appTheme);
                edit.commit();
                setCurrentTheme();
                reloadActivity();
                break;
            case R.id.theme_two:
                appTheme = 1;
                edit.putInt("app_theme", appTheme);
                edit.commit();
                setCurrentTheme();
                reloadActivity();
                break;
            case R.id.theme_three:
                appTheme = 2;
                edit.putInt("app_theme", appTheme);
                edit.commit();
                setCurrentTheme();
                reloadActivity();
                break;
            case R.id.theme_four:
                appTheme = 3;
                edit.putInt("app_theme", appTheme);
                edit.commit();
                setCurrentTheme();
                reloadActivity();
                break;

            case R.id.theme_five:
                appTheme = 4;
                edit.putInt("app_theme", appTheme);
                edit.commit();
                setCurrentTheme();
                reloadActivity();
                break;

            case R.id.help_center:

                break;
            case R.id.privacy:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://core.company.example/privacy_policy"));
                break;
            case R.id.user_agreement:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://core.company.example/privacy_policy"));
                break;
            case R.id.gaip_credit_link:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://website.partner.example/"));
                break;
            case R.id.logout_layout:
                showLogOutDialog();
                break;

            case R.id.rev_sync_layout:
                showReverseSyncDialog();
                break;
            case R.id.full_ref_layout:
                // Calls the presenter with 0 and then opens showSyncOptions. Both methods are
                // inherited from BaseActivity.
                basePresenter.updateRespondentsForResync(0);
                showSyncOptions();
                break;

            case R.id.language_:
                // The whole language row forwards its click to the spinner, so a tap anywhere on
                // the row opens the dropdown.
                languageSpinner.performClick();
                break;

            case R.id.send_error_layout:
                startActivity(new Intent(this, ErrorReportActivity.class));
                break;

            case R.id.verify_id_desc:
                // Tapping the fingerprint description, not the switch, starts enrolment or asks to
                // disable it, depending on fingerPrintEnabled.
                initFingerPrint();
                break;

            case R.id.real_full_ref_layout:
                // A full refresh is refused while unsynced data exists: the user only gets an
                // informational OK dialog. With nothing pending, dataRefresh(true) from the base
                // class runs immediately.
                boolean unsynced = basePresenter.hasUnsyncedData();
                if (unsynced) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.full_refresh);
                    builder.setMessage(R.string.mde_sync_data_before_full_refresh);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    dataRefresh(true);
                }

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new AppAliveBroadcast is created on each resume and kept in the field, so onPause
        // unregisters exactly the instance registered here.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
        registerReceiver(dataSyncBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.broadcast"));
        registerReceiver(requestsUtilityJobDoneBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"));
    }

    @Override
    protected void onPause() {
        // Unregisters the three receivers registered in onResume. The lifecycle always pairs
        // onPause with an earlier onResume, so each one is registered at this point.
        unregisterReceiver(appAliveBroadcast);
        unregisterReceiver(dataSyncBroadcastReceiver);
        unregisterReceiver(requestsUtilityJobDoneBroadcastReceiver);

        // Stops fingerprint listening while the screen is not in front. The helper is null when
        // fingerprint_available was false, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            if (mFingerPrintAuthHelper != null) {
                mFingerPrintAuthHelper.stopAuth();

            }

        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. When it was opened from a module, the
        // matching main screen is still started afterwards, chosen by the same screen flag as the
        // Up arrow.
        super.onBackPressed();

        if(isFromModule){
            if (Integer.parseInt(screen.getText().toString()) == 1) {
                startActivity(new Intent(this, MainActivityPhone.class));
            } else {
                startActivity(new Intent(this, MainActivityTab.class));
            }
            finish();
        }else{
            finish();
        }
    }

    /**
     * Required by BaseActivity; does nothing on this screen.
     */
    @Override
    protected void finalizeQuestion() {

    }

    /**
     * Required by BaseActivity; does nothing on this screen.
     */
    @Override
    protected void onPermissionGranted() {

    }

    /**
     * shows the logout dialog, offering to sync first when there is unsynced data
     */
    public void showLogOutDialog() {

        // ThemeSwitcher supplies the dialog style resource for the current app theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.logout));
        builder.setCancelable(true);

        // With unsynced data: Force logout runs doLogout only when allowedToLogout is true and
        // otherwise shows a toast; Sync data opens showSyncDialog from the base class; Cancel
        // closes. Without unsynced data, Logout goes straight to doLogout.
        boolean unsynced = basePresenter.hasUnsyncedData();
        if (unsynced) {
            builder.setMessage(getResources().getString(R.string.there_are_unsynced_data));
            builder.setPositiveButton(getResources().getString(R.string.force_logout), (dialog, which) -> {
                if (allowedToLogout()) {
                    doLogout();
                } else {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.failed_to_logout), Toast.LENGTH_LONG).show();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.sync_data), (dialog, which) -> showSyncDialog());
            builder.setNeutralButton(getResources().getString(R.string.cancel), (dialog, whichButton) -> dialog.dismiss());

        } else {
            builder.setMessage(getResources().getString(R.string.verify_logout));

            builder.setPositiveButton(getResources().getString(R.string.logout), (dialog, which) -> doLogout());
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, whichButton) -> dialog.dismiss());

        }

        builder.show();
    }

    public void doLogout() {
        StaticVariables.saveErrorLogs("User logged out");
        // Both values are read before the clear below, because clear removes them too.
        String gcmId = prefs.getString("gcm_reg_id", "");
        int organisationId = prefs.getInt("organisation_id",0);
        // The first apply writes the clear. The two kept values then go in through a second apply,
        // so only gcm_reg_id and old_organisation_id remain afterwards.
        edit.clear();
        edit.apply();
        edit.putString("gcm_reg_id", gcmId);
        edit.putInt("old_organisation_id",organisationId);
        edit.apply();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity from the task, so Back from the
        // login screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Returns false only when sync_before_logout holds exactly ACTIVATED, compared
     * case-sensitively. Any other stored text, or a missing key, allows logout.
     */
    public boolean allowedToLogout() {
        String syncSureToLogout = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getString("sync_before_logout", "");
        return (!syncSureToLogout.contentEquals("ACTIVATED"));
    }


    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

        // Closes the sheet, swaps in the failure image and message, hides the button and Skip, and
        // shows the sheet again. A null message falls back to a string resource.
        dismissBuilderUse();
        if(errorMessage ==null){
            errorMessage = getResources().getString(R.string.f_auth_token_error);
        }
        imageArea.setImageDrawable(getResources().getDrawable(R.drawable.fingerprint_failed));
        desc.setText(errorMessage);
        button.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        // Guarded so the sheet is not shown twice. After dismissBuilderUse above it is normally
        // not showing.
        if(builder!=null && !builder.isShowing()) {
            builder.show();
        }
    }

    @Override
    public void showSyncInProgressDialog() {
        // Overrides the base class version with a themed dialog that only offers OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,new ThemeSwitcher(this).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.data_sync));
        builder.setMessage(getResources().getString(R.string.sync_in_progress));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        builder.show();

    }

    /**
     * method sets the appropriate theme config and layout on settings view
     */
    public void setCurrentTheme() {
        // Shows the background of one tile for appTheme 0 to 4 and hides the other four; any other
        // value changes nothing. For example, appTheme 3 shows themeFourBg and hides the other
        // four backgrounds.
        switch (appTheme) {
            case 0:
                setThemeSelected(themeOneBg);
                setThemeUnSelected(themeTwoBg);
                setThemeUnSelected(themeThreeBg);
                setThemeUnSelected(themeFourBg);
                setThemeUnSelected(themeFiveBg);
                break;
            case 1:
                setThemeSelected(themeTwoBg);
                setThemeUnSelected(themeOneBg);
                setThemeUnSelected(themeThreeBg);
                setThemeUnSelected(themeFourBg);
                setThemeUnSelected(themeFiveBg);
                break;
            case 2:
                setThemeSelected(themeThreeBg);
                setThemeUnSelected(themeOneBg);
                setThemeUnSelected(themeTwoBg);
                setThemeUnSelected(themeFourBg);
                setThemeUnSelected(themeFiveBg);
                break;
            case 3:
                setThemeSelected(themeFourBg);
                setThemeUnSelected(themeOneBg);
                setThemeUnSelected(themeTwoBg);
                setThemeUnSelected(themeThreeBg);
                setThemeUnSelected(themeFiveBg);
                break;
            case 4:
                setThemeSelected(themeFiveBg);
                setThemeUnSelected(themeOneBg);
                setThemeUnSelected(themeTwoBg);
                setThemeUnSelected(themeThreeBg);
                setThemeUnSelected(themeFourBg);
                break;
            default:

        }
    }

    /**
     * show bg of selected theme
     *
     * @param imageView the background of the selected theme
     */
    public void setThemeSelected(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * hide bg of unselected theme
     *
     * @param imageView the background of an unselected theme
     */
    public void setThemeUnSelected(ImageView imageView) {
        // GONE, unlike INVISIBLE, also removes the background from layout.
        imageView.setVisibility(View.GONE);
    }

    /**
     * method sets the languages array and initializes language spinner
     */
    public void setLanguagesSpinner() {
        // The adapter receives the same list that getSelectedLanguagePosition indexes, so spinner
        // positions and list entries line up.
        LanguageAdapter languageAdapter = new LanguageAdapter(this, languages);
        languageSpinner.setAdapter(languageAdapter);

        // To update language settings based on current selected item
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //skip the first call made when the spinner is initialised
                if (!isLangSpinnerInitialised) {
                    isLangSpinnerInitialised = true;
                    return;
                }
                Language language = (Language) adapterView.getAdapter().getItem(i);
                // Only a locale different from the stored one, ignoring case, is saved and
                // triggers a reload. Choosing the language already in use does nothing.
                if (!language.getLocale().equalsIgnoreCase(prefs.getString("locale", ""))) {
                    selectedLanguage.setText(language.getTitle());
                    edit.putString("locale", language.getLocale());
                    // apply updates the in-memory preferences immediately, so the getString on the
                    // next line already returns the new locale.
                    edit.apply();
                    selectedLanguage.setText(LanguageUtil.getSelectedLanguage(getResources(), prefs.getString("locale", "")));
                    reloadActivity();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * reloads the activity without animation, e.g. after a locale or theme change
     */
    public void reloadActivity() {
        // Finishes and then restarts the same intent. overridePendingTransition(0, 0) after each
        // call suppresses the exit and enter animations. The restarted intent keeps its original
        // extras, such as from_a_module.
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        overridePendingTransition(0, 0);
    }

    /**
     * method displays a dialog for reversing survey
     */
    public void showReverseSyncDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.survey_list_dialog, null);
        int theme = new ThemeSwitcher(this).setAlertDialogTheme();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, theme);
        builder.setTitle(getResources().getString(R.string.sync_data));
        builder.setView(view);

        RelativeLayout main = view.findViewById(R.id.main);
        TextView empty = view.findViewById(R.id.empty_txt);
        ListView surveyListView = view.findViewById(R.id.lvSurvey_listMain);
        CheckBox checkBox = view.findViewById(R.id.cbCheckBoxRow);

        // getSurveys(false) loads the candidate surveys, and getSyncedSurveyData turns them into
        // the list this dialog offers.
        ArrayList<Survey> surveys = basePresenter.getSurveys(false);
        final ArrayList<Survey> surveys_list = basePresenter.getSyncedSurveyData(surveys);

        // With an empty list, the dialog shows the empty text instead of the list and offers only
        // an OK button.
        if (surveys_list.size() == 0) {
            main.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        } else {
            main.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            SurveysCheckListAdapter checkListAdapter = new SurveysCheckListAdapter(this, surveys_list);
            surveyListView.setAdapter(checkListAdapter);

            //limit the list height to about ten and a half rows when there are more than ten surveys
            if (surveyListView.getCount() > 10) {
                // Measures the first row with unspecified size specs and sets the list to 10.5
                // rows high. For example, a 48 px row gives a 504 px list. This runs only when
                // there are more than ten rows.
                View vw = checkListAdapter.getView(0, null, surveyListView);
                vw.measure(0, 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (vw.getMeasuredHeight() * 10.5));
                surveyListView.setLayoutParams(lp);
            }

            // Select all and select none set the flag on every item and rebuild the adapter.
            checkBox.setOnClickListener(view1 -> {
                if (checkBox.isChecked()) {
                    for (Survey s : surveys_list) {
                        s.setSelected(true);
                    }
                    surveyListView.setAdapter(new SurveysCheckListAdapter(SettingsActivity.this, surveys_list));
                } else {

                    for (Survey s : surveys_list) {
                        s.setSelected(false);
                    }
                    surveyListView.setAdapter(new SurveysCheckListAdapter(SettingsActivity.this, surveys_list));
                }
            });

            builder.setPositiveButton(getResources().getString(R.string.sync), (dialog, which) -> {
                // Copies the selected ids from the Integer list into an int array, position by
                // position, then asks for confirmation. With nothing selected, a toast is shown
                // and the dialog closes as usual for a button press.
                int size = checkListAdapter.getSelectedCount();
                if (size > 0) {
                    ArrayList<Integer> arrayList = checkListAdapter.getSelectedIds();
                    int[] selectedSurveys = new int[arrayList.size()];
                    int count = 0;
                    for (int i : arrayList) {
                        selectedSurveys[count] = arrayList.get(count);
                        count++;
                    }
                    showSelectedReverseSurveysDialog(selectedSurveys);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_survey_selected), Toast.LENGTH_SHORT).show();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        }
        builder.show();
    }

    /**
     * method will be launched upon selection of at least one survey
     * it gets confirmation from the user for the selected surveys
     *
     * @param selected the selected surveys
     */
    public void showSelectedReverseSurveysDialog(int[] selected) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.selected_surveys_dialog_layout, null);
        int theme = new ThemeSwitcher(this).setAlertDialogTheme();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, theme);
        builder.setTitle(getResources().getString(R.string.sync_surveys_list));
        builder.setView(view);

        TextView surveys = view.findViewById(R.id.sync_surveys_list);
        TextView description_txt = view.findViewById(R.id.description_text);
        description_txt.setText(getResources().getString(R.string.reverse_confirm_msg));
        String update = "";

        // Builds the list text as one line per survey, a dash then the title, each followed by a
        // blank line. For example, two found surveys give two such entries. Ids for which
        // getSurvey returns null are skipped.
        for (int sur : selected) {
            Survey s = basePresenter.getSurvey(sur);
            if (s != null) {
                update = update + "- " + s.getTitle() + "\n\n";
            }
        }

        surveys.setText(update);
        builder.setPositiveButton(getResources().getString(R.string.reverse), (dialog, which) -> {
            ArrayList<Integer> respondentIds = new ArrayList<>();
            Log.d("Survey Ids List", Arrays.toString(selected));
            for (int sid : selected) {
                int transaction_id = basePresenter.getTransactionId(sid);
                // A transaction id of -1 is left out of respondentIds.
                if (transaction_id != -1){
                    respondentIds.add(transaction_id);
                }
            }

            // Sends an explicit intent to DataSyncBroadcastReceiver with action reverse, the
            // selected survey ids and sync_live set to true. That receiver handles the reversal.
            sendBroadcast(new Intent(this, DataSyncBroadcastReceiver.class)
                    .setAction("com.jalmevio.surveys.broadcast")
                    .putExtra("action", "reverse").putExtra("selected", selected).putExtra("sync_live",true));
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Answers each APP_ALIVE_BROADCAST with an implicit com.jalmevio.surveys.broadcast that
     * carries action alive and from SettingsActivity. It responds only between onResume and
     * onPause, while it is registered.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [SettingsActivity]");
            Intent in = new Intent("com.jalmevio.surveys.broadcast");
            in.putExtra("action", "alive");
            in.putExtra("from", "SettingsActivity");
            sendBroadcast(in);
        }
    }

    /**
     * A static nested class, so it holds no reference to the activity.
     */
    static class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * When fingerprint is already enabled, asks to disable it instead. Otherwise starts listening
     * through the helper, if one exists, and shows the bottom sheet so the user can touch the
     * scanner.
     */
    private void initFingerPrint(){
        if (fingerPrintEnabled){
            confirmDisableFingerPrintAuth();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (mFingerPrintAuthHelper != null) {
                mFingerPrintAuthHelper.startAuth();
            }
        }

        if(builder!=null && !builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * Only the Disable button changes state: it clears the field, stores false and unchecks the
     * switch. Cancel leaves enrolment as it was.
     */
    void confirmDisableFingerPrintAuth(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.disable_fingerprint_auth));
        builder.setMessage(getResources().getString(R.string.disable_fingerprint_auth_medssage));
        builder.setPositiveButton(getString(R.string.disable_fingerprint_auth), (dialog, which) -> {
            fingerPrintEnabled = false;
            edit.putBoolean("fingerprint_enabled", false);
            edit.apply();
            fingerprint.setChecked(false);

        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Closes the sheet and hides the switch, header and description, the same three views
        // onCreate hides when fingerprint is unavailable.
        dismissBuilderUse();
        verifyIhDesc.setVisibility(View.GONE);
        verifyIdHeader.setVisibility(View.GONE);
        fingerprint.setVisibility(View.GONE);
        int api = Build.VERSION.SDK_INT;

    }

    @Override
    public void onNoFingerPrintRegistered() {
        dismissBuilderUse();
        // Switches the sheet to a prompt asking the user to register a fingerprint, shows the
        // button and Skip, and shows the sheet. Skip only closes the sheet.
        imageArea.setImageDrawable(getResources().getDrawable(R.drawable.jalmevio_fingerprint));
        desc.setText(getResources().getString(R.string.please_configure_fingerprint));
        button.setVisibility(View.VISIBLE);
        skip.setVisibility(View.VISIBLE);
        if(builder!=null && !builder.isShowing()) {
            builder.show();
        }

        skip.setOnClickListener(v -> {
            if(builder!=null && builder.isShowing()){
                builder.dismiss();
            }
        });
    }

    @Override
    public void onBelowMarshmallow() {
        // Below Marshmallow the sheet is simply closed and no message is shown.
        dismissBuilderUse();
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

        // On success the sheet shows the success image and text, the close icon dismisses it, the
        // enabled flag is saved as true and the switch is checked. Listening then stops.
        dismissBuilderUse();
        imageArea.setImageDrawable(getResources().getDrawable(R.drawable.fingerprint_success));
        desc.setText(getResources().getString(R.string.verification_success));
        button.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        if(builder!=null && !builder.isShowing()) {
            builder.show();
        }
        close.setOnClickListener(v -> {
            if(builder!=null && builder.isShowing()){
                builder.dismiss();
            }
        });

        fingerPrintEnabled = true;
        edit.putBoolean("fingerprint_enabled", true);
        edit.apply();
        fingerprint.setChecked(true);

        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * Closes the fingerprint sheet when it exists and is showing; otherwise does nothing.
     */
    void dismissBuilderUse(){
        if(builder!=null && builder.isShowing()){
            builder.dismiss();
        }
    }

    /**
     * Takes a View so a layout can bind it as a click handler. It opens the system security
     * settings.
     */
    public void openSettings(View view) {
        FingerPrintUtils.openSecuritySettings(this);
    }

    private void createDialog(){
        // Builds the single fingerprint sheet in its starting state: scanner prompt text, with the
        // settings button and Skip hidden.
        builder = new RoundedBottomSheetDialog(this);
        inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.bottom_sheet_fingerprint, null);
        close = view.findViewById(R.id.close);
        button = view.findViewById(R.id.open_settings);
        skip = view.findViewById(R.id.skip);
        imageArea = view.findViewById(R.id.fingerprint_square);
        button.setVisibility(View.GONE);
        skip.setVisibility(View.GONE);
        desc = view.findViewById(R.id.desc);
        desc.setText(getResources().getString(R.string.touch_your_scanner));
        builder.setContentView(view);



        close.setOnClickListener(v -> {
            if(builder!=null && builder.isShowing()){
                builder.dismiss();
            }
        });
        // Dismissing and cancelling both stop fingerprint listening, so closing the sheet by any
        // route ends the scan.
        builder.setOnDismissListener(dialog -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mFingerPrintAuthHelper.stopAuth();
            }
        });

        builder.setOnCancelListener(dialog -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mFingerPrintAuthHelper.stopAuth();
            }
        });
    }

    public void showModuleDialog(View v){
        // Lets the user pick where to return: the last module, the list, or a custom module chosen
        // from the spinner. Each radio button saves return_module immediately with apply.
        View view = getLayoutInflater().inflate(R.layout.default_module_dialog,null);
        final RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(this);
        dialog.setContentView(view);
        Button cancel = view.findViewById(R.id.cancel);
        ImageView close = view.findViewById(R.id.close);
        RadioButton radioLast = view.findViewById(R.id.radio_last);
        RadioButton radioList = view.findViewById(R.id.radio_list);
        RadioButton radioCustom = view.findViewById(R.id.radio_custom);
        Spinner spinner = view.findViewById(R.id.spinner);
        RelativeLayout spinnerLayout = view.findViewById(R.id.spinner_layout);

        // Position 0 is a prompt entry. custom_module_selection stores the raw spinner position,
        // so reordering these entries changes what stored positions mean.
        ArrayList<String> modules = new ArrayList<>();
        modules.add(getResources().getString(R.string.select_module));
        modules.add(getResources().getString(R.string.profile_farmer));
        modules.add(getResources().getString(R.string.map_farms));
        modules.add(getResources().getString(R.string.certify_farmers));
        modules.add(getResources().getString(R.string.manage_workshops));
        modules.add(getResources().getString(R.string.collect_data));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,modules);
        spinner.setAdapter(adapter);

        cancel.setOnClickListener(view1 -> dialog.dismiss());
        close.setOnClickListener(view1 -> dialog.dismiss());

        radioLast.setOnClickListener(view1 -> {
            spinnerLayout.setVisibility(View.GONE);
            edit.putInt("return_module",StaticVariables.MODULE_LAST);
            edit.apply();
        });

        radioList.setOnClickListener(view1 -> {
            spinnerLayout.setVisibility(View.GONE);
            edit.putInt("return_module",StaticVariables.MODULE_LIST);
            edit.apply();
        });
        radioCustom.setOnClickListener(view1 -> {
            spinnerLayout.setVisibility(View.VISIBLE);
            edit.putInt("return_module",StaticVariables.MODULE_CUSTOM);
            edit.apply();
        });

        // Every selection is saved as its raw position. onNothingSelected resets return_module to
        // 0.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                edit.putInt("custom_module_selection",position);
                edit.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
               edit.putInt("return_module",0);
               edit.apply();
            }
        });

        // Restores the saved choice. A value matching none of the three constants leaves every
        // radio unchecked and the spinner hidden.
        int savedPref = prefs.getInt("return_module",0);
        if(savedPref ==StaticVariables.MODULE_LAST){
            radioLast.setChecked(true);
        }else if(savedPref==StaticVariables.MODULE_LIST){
            radioList.setChecked(true);
        }else if(savedPref==StaticVariables.MODULE_CUSTOM){
            radioCustom.setChecked(true);
            spinnerLayout.setVisibility(View.VISIBLE);
            spinner.setSelection(prefs.getInt("custom_module_selection",0));

        }
        dialog.show();
    }
    /**
     * Takes a View so a layout can use it as a click handler. It opens the password change screen
     * on top of settings.
     */
    public void  initPasswordChange(View v){
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }
    /**
     * Takes a View so a layout can use it as a click handler. It opens the profile editor on top
     * of settings.
     */
    public void  initProfileEdit(View v){
        startActivity(new Intent(this, EditProfileActivity.class));
    }


}
