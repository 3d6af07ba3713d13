/*
 * Runs the app's four-digit PIN screen, which either sets a new PIN in two passes or checks a
 * stored one, then sends the user on to the next screen. Each keypad tap changes the typed digits
 * in val, and makeChanges redraws the four circles. When four digits are present, makeDial either
 * relaunches this activity to confirm a new PIN, saves the confirmed PIN, or checks it against
 * pin_code. A successful check calls routeUser, which picks a destination through getRouteIntent
 * and getSelectedModuleIntent from stored preferences. onResume and onPause pair the fingerprint
 * helper's start and stop with registering and unregistering the reset receiver.
 */
package com.jalmevio.surveys.ui.pincode;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.SplashActivity;
import com.jalmevio.surveys.ui.downloadprogress.PermissionRequestActivity;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity;
import com.jalmevio.surveys.utility.LanguageUtil;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import java.util.ArrayList;

/**
 * PinCodeActivity handles PIN code operations including authentication, setup, and biometric integration.
 */
public class PinCodeActivity extends AppCompatActivity implements View.OnClickListener,
        FingerPrintAuthCallback {

    private static final String TAG = "PinCodeActivity";
    RelativeLayout rlPin1, rlPin2, rlPin3, rlPin4, rlPin5, rlPin6, rlPin7, rlPin8, rlPin9, rlPin0, rlPindelete, rootLayout;
    TextView tvPin, tvPinEnter, tvPinEnterDesc;
    ImageView back_btn, circle4, circle3, circle2, circle1;
    Typeface tf;
    /**
     * pin is the stored PIN, or "" when none is saved; val holds the 0 to 4 digits typed so far;
     * screenSize comes from the layout text of tvPin and steers routing; confirm and oldPin are
     * set only from intent extras on the confirmation pass.
     */
    String pin = "", val = "", screenSize, oldPin, confirm;
    /**
     * Read from "is_old_user"; it decides the header texts, whether the fingerprint prompt
     * appears, and whether a success goes to routeUser or to WelcomePageActivity.
     */
    boolean isOldUser;
    SharedPreferences prefs;
    /**
     * One editor shared by every method; some paths commit and others apply, and both write the
     * same pending edits.
     */
    SharedPreferences.Editor edit;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    boolean fingerprintEnabled = false;
    /**
     * Defaults to true until onNoFingerPrintRegistered stores false, which only takes effect on
     * the next onCreate.
     */
    boolean fingerprintRegistered = true;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives while this screen is
     * in the foreground.
     */
    ResetPermissionBroadcast resetPermissionBroadcast;

    static {
        // Runs once when the class loads; onCreate sets the same flag again.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so the layout inflates in the saved
        // language, "en" when none is stored.
        LanguageUtil.changeLocale(getResources(), PreferenceManager.getDefaultSharedPreferences(this).getString("locale", "en"));
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        try {
            // FLAG_SECURE blocks screenshots and hides the PIN pad in the recent-apps preview; a
            // failure here is only printed and the screen still opens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.pin_code);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        // Both flags are written every time this screen is created, whichever path follows.
        edit.putBoolean("new_pers", false);
        edit.apply();
        fingerprintEnabled = prefs.getBoolean("fingerprint_enabled", false);
        fingerprintRegistered = prefs.getBoolean("fingerprints_registered", true);

        resetPermissionBroadcast = new ResetPermissionBroadcast();

        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        isOldUser = prefs.getBoolean("is_old_user", false);
        edit.putBoolean("is_new_ghost", true);
        edit.commit();
        System.out.println("------------------------------------PinCodeActivity--------------------------------");
        StaticVariables.LAST_POSITION = 0;

        rlPin1 = (RelativeLayout) findViewById(R.id.rlPin1);
        rlPin2 = (RelativeLayout) findViewById(R.id.rlPin2);
        rlPin3 = (RelativeLayout) findViewById(R.id.rlPin3);
        rlPin4 = (RelativeLayout) findViewById(R.id.rlPin4);
        rlPin5 = (RelativeLayout) findViewById(R.id.rlPin5);
        rlPin6 = (RelativeLayout) findViewById(R.id.rlPin6);
        rlPin7 = (RelativeLayout) findViewById(R.id.rlPin7);
        rlPin8 = (RelativeLayout) findViewById(R.id.rlPin8);
        rlPin9 = (RelativeLayout) findViewById(R.id.rlPin9);
        rlPin0 = (RelativeLayout) findViewById(R.id.rlPin0);
        rlPindelete = (RelativeLayout) findViewById(R.id.rlPinDelete);
        tvPin = (TextView) findViewById(R.id.tvPin);
        circle4 = (ImageView) findViewById(R.id.circle4);
        circle3 = (ImageView) findViewById(R.id.circle3);
        circle2 = (ImageView) findViewById(R.id.circle2);
        circle1 = (ImageView) findViewById(R.id.circle1);
        tvPinEnter = (TextView) findViewById(R.id.tvPinEnter);
        tvPinEnterDesc = (TextView) findViewById(R.id.tv_pin_desc);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        tvPinEnter.setTypeface(tf, Typeface.BOLD);

        // The text is set in the layout resource, not at run time; routeUser only starts an
        // activity when it equals "1" or "4".
        screenSize = tvPin.getText().toString();

        rlPin1.setOnClickListener(this);
        rlPin2.setOnClickListener(this);
        rlPin3.setOnClickListener(this);
        rlPin4.setOnClickListener(this);
        rlPin5.setOnClickListener(this);
        rlPin6.setOnClickListener(this);
        rlPin7.setOnClickListener(this);
        rlPin8.setOnClickListener(this);
        rlPin9.setOnClickListener(this);
        rlPin0.setOnClickListener(this);
        rlPindelete.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        // An empty result selects the setup path in makeDial; a non-empty one selects
        // verification.
        pin = prefs.getString("pin_code", "");
        Intent data = getIntent();
        // The confirm extra marks the second setup pass; these texts may be overwritten just below
        // by the old-user or confirm branch.
        if (data.getStringExtra("confirm") != null) {
            confirm = data.getStringExtra("confirm");
            tvPinEnter.setText(getResources().getString(R.string.confirm_pin));
            tvPinEnterDesc.setText(getResources().getString(R.string.confirm_pin_desc_2));
        }

        if (data.getStringExtra("old") != null) {
            oldPin = data.getStringExtra("old");
        }

        // Old users get no back button, and the prompt dialog and fingerprint helper are created
        // only when fingerprints are both enabled and registered.
        if (isOldUser) {
            back_btn.setVisibility(View.GONE);
            tvPinEnter.setText(getResources().getString(R.string.pincode_hint));
            tvPinEnterDesc.setText(getResources().getString(R.string.pincode_hint_desc));
            if (fingerprintRegistered && fingerprintEnabled) {
                useFingerprintPrompt();
                mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            }

        } else {
            if (data.getStringExtra("confirm") != null) {
                confirm = data.getStringExtra("confirm");
                tvPinEnter.setText(getResources().getString(R.string.confirm_pin));
                StaticVariables.saveErrorLogs("User logged in");
                tvPinEnterDesc.setText(getResources().getString(R.string.confirm_pin_desc));
                // On the confirm pass, back opens the retry dialog instead of leaving the screen.
                back_btn.setOnClickListener(v -> retryPincCode());
            } else {
                back_btn.setVisibility(View.GONE);
                tvPinEnter.setText(getResources().getString(R.string.choose_code));
                tvPinEnterDesc.setText(getResources().getString(R.string.choose_code_desc));
                // The helper is also created on the choose-code pass, but onAuthSuccess ignores
                // success unless isOldUser is true.
                mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            }
        }

        // The "reset" flag only shows a notice here; makeDial and the retry dialog clear it.
        boolean reset = prefs.getBoolean("reset", false);
        if (reset) {
            showResetPermissionDialog();
        }

        StaticVariables.mContext = getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration must stay paired with the unregister in onPause; starting fingerprint auth
        // here lets a scan log the user in while the screen is visible.
        IntentFilter intentFilter = new IntentFilter("com.jalmevio.surveys.RESET_PERMISSION_BROADCAST");
        registerReceiver(resetPermissionBroadcast, intentFilter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (null != mFingerPrintAuthHelper) {
                mFingerPrintAuthHelper.startAuth();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onResume having registered it.
        unregisterReceiver(resetPermissionBroadcast);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (null != mFingerPrintAuthHelper) {
                mFingerPrintAuthHelper.stopAuth();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each digit key appends its digit only while fewer than four are typed, and extra taps
        // are ignored. For example, "123" plus a tap on 7 gives "1237", which then reaches
        // makeDial.
        int id = v.getId();
        if (id == R.id.rlPin0) {
            if (val.length() < 4)
                val = val + "0";
        } else if (id == R.id.rlPin1) {
            if (val.length() < 4)
                val = val + "1";
        } else if (id == R.id.rlPin2) {
            if (val.length() < 4)
                val = val + "2";
        } else if (id == R.id.rlPin3) {
            if (val.length() < 4)
                val = val + "3";
        } else if (id == R.id.rlPin4) {
            if (val.length() < 4)
                val = val + "4";
        } else if (id == R.id.rlPin5) {
            if (val.length() < 4)
                val = val + "5";
        } else if (id == R.id.rlPin6) {
            if (val.length() < 4)
                val = val + "6";
        } else if (id == R.id.rlPin7) {
            if (val.length() < 4)
                val = val + "7";
        } else if (id == R.id.rlPin8) {
            if (val.length() < 4)
                val = val + "8";
        } else if (id == R.id.rlPin9) {
            if (val.length() < 4)
                val = val + "9";
        } else if (id == R.id.rlPinDelete) {
            // Delete drops the last digit; with one or zero digits it leaves val empty, so it
            // never fails on an empty string.
            if (val.length() > 1)
                val = val.substring(0, val.length() - 1);
            else
                val = "";
        }

        // Circles are redrawn after every tap, including ignored ones, so the display always
        // matches val.
        makeChanges();

        // makeDial runs on any tap that leaves exactly four digits in val.
        if (val.length() == 4) {
            makeDial(val);
        }
    }

    /**
     * Shows the first n circles filled, where n is the length of val, and the rest hollow. For
     * "12", circles 1 and 2 are white and 3 and 4 are hollow; any length outside 0 to 4 leaves the
     * circles unchanged.
     */
    private void makeChanges() {
        System.out.println("length here: " + val.length());
        switch (val.length()) {
            case 0:
                circle1.setImageResource(R.drawable.circle_hollow);
                circle2.setImageResource(R.drawable.circle_hollow);
                circle3.setImageResource(R.drawable.circle_hollow);
                circle4.setImageResource(R.drawable.circle_hollow);
                break;
            case 1:
                circle1.setImageResource(R.drawable.circle_white);
                circle2.setImageResource(R.drawable.circle_hollow);
                circle3.setImageResource(R.drawable.circle_hollow);
                circle4.setImageResource(R.drawable.circle_hollow);
                break;
            case 2:
                circle1.setImageResource(R.drawable.circle_white);
                circle2.setImageResource(R.drawable.circle_white);
                circle3.setImageResource(R.drawable.circle_hollow);
                circle4.setImageResource(R.drawable.circle_hollow);
                break;
            case 3:
                circle1.setImageResource(R.drawable.circle_white);
                circle2.setImageResource(R.drawable.circle_white);
                circle3.setImageResource(R.drawable.circle_white);
                circle4.setImageResource(R.drawable.circle_hollow);
                break;
            case 4:
                circle1.setImageResource(R.drawable.circle_white);
                circle2.setImageResource(R.drawable.circle_white);
                circle3.setImageResource(R.drawable.circle_white);
                circle4.setImageResource(R.drawable.circle_white);
                break;
            default:
                break;
        }
    }

    private void makeDial(String value) {
        // With no stored PIN this is the two-pass setup; otherwise the typed value is checked
        // against the stored PIN.
        if (pin.contentEquals("")) {
            try {
                // On the confirm pass, the value must equal oldPin, the PIN chosen on the first
                // pass and passed in as an extra.
                if (confirm != null) {
                    if (value.contentEquals(oldPin)) {
                        Intent intent;
                        if (isOldUser) {
                            // routeUser applies the pending edits and finishes the screen itself;
                            // the edits below are still committed afterwards.
                            routeUser();
                        } else {
                            intent = new Intent(PinCodeActivity.this, WelcomePageActivity.class);
                            startActivity(intent);
                        }
                        edit.putString("pin_code", value);
                        // As routeUser does, which the first login's new PIN does not reach.
                        edit.putString("screen_size", screenSize);
                        // Marks the user status "old" and clears the reset flag along with saving
                        // the PIN.
                        edit.putString("user_status", "old");
                        edit.putBoolean("reset", false);
                        edit.commit();
                        finish();
                    } else {
                        // On a mismatch, the typed digits and circles are cleared and the user
                        // stays on the confirm pass.
                        val = "";
                        makeChanges();
                        Toast.makeText(PinCodeActivity.this, getResources().getString(R.string.code_doesnt_match), Toast.LENGTH_LONG).show();
                    }
                } else {

                    // The first pass relaunches this activity with the chosen PIN in both extras,
                    // and the new instance reads them into confirm and oldPin; nothing is saved
                    // until confirmation.
                    Intent intent = new Intent(PinCodeActivity.this, PinCodeActivity.class);
                    intent.putExtra("confirm", value);
                    intent.putExtra("old", value);
                    edit.putBoolean("reset", false);
                    edit.commit();
                    startActivity(intent);
                    finish();
                }

            } catch (Exception e) {
                // Any exception in setup is printed and logged, and the user stays on this screen.
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }


        } else {
            // A wrong PIN shakes the llPinBullet row for 700 ms, clears the digits and shows a
            // toast; there is no limit on attempts.
            if (value.contentEquals(pin)) {
                routeUser();
            } else {
                val = "";
                YoYo.with(Techniques.Shake).duration(700).repeat(0).playOn(findViewById(R.id.llPinBullet));
                makeChanges();
                Toast.makeText(PinCodeActivity.this, getResources().getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
            }
        }
        // The reset flag is cleared after every four-digit attempt, whether it succeeded or
        // failed.
        edit.putBoolean("reset", false);
        edit.commit();
    }

    /**
     * Goes to the same destinations as a successful confirmation but writes no preferences;
     * onAuthSuccess calls it only when isOldUser is true, so that path always reaches routeUser.
     */
    private void makeDialFingerPrint() {
        Intent intent;
        if (isOldUser) {
            routeUser();
        } else {
            intent = new Intent(PinCodeActivity.this, WelcomePageActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The dialog only informs the user; OK just dismisses it.
     */
    public void showResetPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PinCodeActivity.this,
                new ThemeSwitcher(this).setAlertDialogTheme());

        builder.setTitle(getResources().getString(R.string.reset_dialog_title));
        builder.setMessage(getResources().getString(R.string.reset_dialog_text));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Stored as false here and in onBelowMarshmallow; this class writes
        // "fingerprint_available" but does not read it.
        edit.putBoolean("fingerprint_available", false);
        edit.apply();
    }

    @Override
    public void onNoFingerPrintRegistered() {
        // Persists that no fingerprints are enrolled; onCreate reads this on the next launch, so
        // the prompt and helper are then skipped for old users.
        edit.putBoolean("fingerprints_registered", false);
        edit.apply();
    }

    @Override
    public void onBelowMarshmallow() {
        edit.putBoolean("fingerprint_available", false);
        edit.apply();
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Log.d(TAG, "onAuthSuccess: Authentication successful");
        if (isOldUser) {
            makeDialFingerPrint();
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // A null message is replaced by a resource string; only error codes 456 and 843 show a
        // toast, and other codes fail silently.
        if (null == errorMessage) {
            errorMessage = getResources().getString(R.string.f_auth_token_error);
        }
        switch (errorCode) {

            case 456:
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                break;
            case 843:
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Continue clears the stored PIN and the reset flag, then restarts this activity without
     * extras so it opens on the choose-code pass; Cancel keeps the current confirm pass.
     */
    private void retryPincCode() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PinCodeActivity.this);
        builder.setTitle(getResources().getString(R.string.retry_pin));

        builder.setMessage(getResources().getString(R.string.confirm_pin_retry));

        builder.setPositiveButton(getResources().getString(R.string.continue_),
                (dialog, which) -> {
                    Intent intent = new Intent(PinCodeActivity.this, PinCodeActivity.class);
                    edit.putString("pin_code", "");
                    edit.putBoolean("reset", false);
                    edit.apply();
                    startActivity(intent);
                    finish();
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * The dialog is only visual, since the actual scan runs through the helper started in
     * onResume. Cancel closes the dialog without stopping the helper.
     */
    public void useFingerprintPrompt() {
        if (fingerprintRegistered && fingerprintEnabled) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PinCodeActivity.this, R.style.Theme_AppCompat_DayNight_NoActionBar);
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View promptView = inflater.inflate(R.layout.scan_fingerprint_dialog, null);

            ImageView cancelButton = (ImageView) promptView.findViewById(R.id.cancel);

            builder.setView(promptView);
            final AlertDialog alert = builder.create();
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_transparent_black)));

            cancelButton.setOnClickListener((v) -> alert.dismiss());

            alert.show();
        }
    }


    /**
     * Reads "return_module", which defaults to MODULE_LIST, to build the route. The intent is
     * started and screenSize saved only when screenSize is "1" or "4". For any other value no
     * activity starts, but the screen still finishes.
     */
    void routeUser() {

        int moduleSelectionMode = prefs.getInt("return_module", StaticVariables.MODULE_LIST);

        Intent routIntent = getRouteIntent(moduleSelectionMode);


        switch (screenSize) {
            case "1":
                edit.putString("screen_size", "1");
                startActivity(routIntent);
                break;
            case "4":
                edit.putString("screen_size", "4");
                startActivity(routIntent);
                break;
        }
        edit.apply();
        finish();
    }

    private Intent getRouteIntent(int moduleSelectionMode) {
        Intent routIntent;

        // Defaults to true, so routing is normal unless the flag was explicitly stored as false;
        // false sends the user to PermissionRequestActivity whatever the module mode.
        boolean isAllDataDownloaded = prefs.getBoolean("is_all_data_downloaded", true);

        if (!isAllDataDownloaded) {
            return new Intent(PinCodeActivity.this,
                    PermissionRequestActivity.class);
        }

        switch (moduleSelectionMode) {
            // MODULE_LAST resolves to the stored "last_used_module", 0 when none is stored, which
            // getSelectedModuleIntent sends to its default main screen.
            case StaticVariables.MODULE_LAST:
                moduleSelectionMode = prefs.getInt("last_used_module", 0);
                routIntent = getSelectedModuleIntent(moduleSelectionMode);
                break;
            case StaticVariables.MODULE_LIST:
                routIntent = new Intent(PinCodeActivity.this, MainActivityFirst.class);
                break;
            case StaticVariables.MODULE_CUSTOM:
                // MODULE_CUSTOM loads the FARMER_PROFILE_SURVEY templates. If there are none, or
                // the result is null, the mode is forced to 5, which falls to the main screen in
                // getSelectedModuleIntent.
                Database database = new Database(this);
                database.open();
                ArrayList<SurveyTemplate> templates = database.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
                moduleSelectionMode =
                        prefs.getInt("custom_module_selection", 0);
                if (templates == null || templates.size() == 0) {
                    moduleSelectionMode = 5;
                }
                routIntent = getSelectedModuleIntent(moduleSelectionMode);
                break;
            default:
                routIntent = new Intent(PinCodeActivity.this, MainActivityFirst.class);
                break;
        }
        return routIntent;
    }

    /**
     * Modes 1 to 3 open FarmerListActivity with the mode and the stored default profile id, and
     * mode 4 opens WorkshopActivity. Any other mode opens MainActivityPhone when screenSize is "1"
     * and MainActivityTab otherwise. For example, custom selection 2 with templates present opens
     * FarmerListActivity with module 2.
     */
    private Intent getSelectedModuleIntent(int moduleSelectionMode) {
        Intent routIntent;
        switch (moduleSelectionMode) {
            case 1:
            case 2:
            case 3:
                routIntent = new Intent(PinCodeActivity.this, FarmerListActivity.class)
                        .putExtra("module", moduleSelectionMode)
                        .putExtra("default_selected_profile_id",
                                prefs.getInt("default_selected_profile_id", 0));
                break;
            case 4:
                routIntent = new Intent(PinCodeActivity.this, WorkshopActivity.class);
                break;
            default:
                routIntent = screenSize.contentEquals("1") ?
                        new Intent(PinCodeActivity.this, MainActivityPhone.class)
                        : new Intent(PinCodeActivity.this, MainActivityTab.class);
                break;
        }
        return routIntent;
    }

    /**
     * Any broadcast on the reset action, received while this screen is resumed, sends the user
     * back to SplashActivity and closes the PIN screen.
     */
    private class ResetPermissionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(PinCodeActivity.this, SplashActivity.class));
            finish();
        }
    }
}
