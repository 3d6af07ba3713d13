/*
 * Drives the login screen by turning a typed username and password, a scanned QR code, a stored
 * app account or a Google sign-in into calls on the injected LoginPresenter. The presenter calls
 * back through the LoginContract.MyView methods. The typed path runs in steps: the login button
 * asks the presenter for the device identifier, getValues checks the fields and opens the
 * server-choice dialog, and initiateLogin checks connectivity and calls registerGcm. A
 * PROCEED_TO_REGISTER_USER broadcast then makes the receiver call logUser with the same stored
 * values. phoneIME, userNameString and passwordString are shared by all these steps.
 */
package com.jalmevio.surveys.ui.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.databinding.DialogDomainConfigurationBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.resetpassword.PincodeResetActivity;
import com.jalmevio.surveys.ui.resetpassword.SetNewPasswordActivity;
import com.jalmevio.surveys.ui.resetpassword.UsernameResetActivity;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import javax.inject.Inject;

/**
 * Lifecycle order matters here: injection and attachView happen in onCreate, and both receivers
 * exist only between onResume and onPause.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.MyView, FingerPrintAuthCallback {
    private static final String TAG = "LoginActivity";
    Button loginBtn;
    TextView tvLoginTest, welcomeTxt;
    Drawable showPasswordImg, hidePasswordImg;
    /**
     * Tracks whether the password field shows plain text; onClick flips it on each press of the
     * eye icon.
     */
    boolean isPasswordShowing = false;
    /**
     * Set only by onImeiRetrieved. Every login path passes it on, so it stays null until the
     * presenter reports an identifier.
     */
    String testValue, phoneIME;
    ImageView showPassword;
    InputMethodManager inputMethodManager;
    Typeface tf;
    EditText userName, password;
    TextView signWithQR;
    LinearLayout loginWithGoogle;
    /**
     * Account type used by autoLogin to find accounts this app stored in AccountManager.
     */
    public static final String ACCOUNT_TYPE = "com.jalmevio.surveys";
    SharedPreferences prefs;
    /**
     * A single editor is reused for the activity's lifetime, so each apply() writes whatever has
     * been put on it since the last apply.
     */
    SharedPreferences.Editor edit;
    /**
     * Captured in getValues and read later by initiateLogin and ProceedLoginReceiver; null until
     * getValues has run.
     */
    String passwordString;
    String userNameString;
    @Inject
    LoginPresenter presenter;
    @Inject
    JalmevioPreferenceManager preferenceManager;
    ProgressDialog pDialog;
    ProceedLoginReceiver proceedLoginReceiver;
    DataSyncBroadcastReceiver dataSyncBroadcastReceiver;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private AccountManager accountManager;
    //Google Sign
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent, kept apart from code 1 (QR scanner) and 300 in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Translucent status bar is only requested on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.login);
        StaticVariables.permissionRequestActivity = this;
        StaticVariables.mContext = this.getApplicationContext();
        accountManager = AccountManager.get(this);
        // Fills presenter and preferenceManager; it must run before attachView and before any
        // click can reach the presenter.
        DaggerAppComponent.create().inject(this);
        tf = Typeface.createFromAsset(this.getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        showPasswordImg = this.getResources().getDrawable(R.drawable.show_password);
        hidePasswordImg = this.getResources().getDrawable(R.drawable.eye_open);
        showPassword = findViewById(R.id.show_password);
        showPassword.setImageDrawable(showPasswordImg);
        loginBtn = findViewById(R.id.login_btn);
//        set login button color
        ThemeSwitcher themeSwitcher = new ThemeSwitcher(this);
        loginBtn.setBackgroundDrawable(themeSwitcher.setButtonColorPrimary());
        tvLoginTest = findViewById(R.id.login_test);
        welcomeTxt = findViewById(R.id.welcome);
        welcomeTxt.setTypeface(tf, Typeface.BOLD);
        userName = findViewById(R.id.username);
        password = findViewById(R.id.password);
        signWithQR = findViewById(R.id.sign_with_qr);
        loginWithGoogle = findViewById(R.id.login_with_google);
        pDialog = new ProgressDialog(this);

        loginBtn.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        signWithQR.setTypeface(tf);
        signWithQR.setOnClickListener(this);
        loginWithGoogle.setOnClickListener(this);

        // The text of the hidden test label is stored under "screen" just below.
        testValue = tvLoginTest.getText().toString();
        proceedLoginReceiver = new ProceedLoginReceiver();
        dataSyncBroadcastReceiver = new DataSyncBroadcastReceiver();

        prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
//        set farmer profile screen always to start at screen 1, phone screen.
        edit = prefs.edit();
        // The first apply writes screen and phone_screen; the three flags after it go out with the
        // second apply.
        edit.putString("screen", testValue);
        edit.putInt("phone_screen", 1);
        edit.apply();
        edit.putBoolean("requires_fresh_refresh", false);
        edit.putBoolean("farmer_profile_retrieved", true);
        edit.putBoolean("checked_all_requirements", true);
        edit.apply();
        StaticVariables.mContext = this.getApplicationContext();
        // The view is attached before autoLogin, so presenter callbacks made during auto-login
        // already have a view.
        presenter.attachView(this);
        //FingerPrint API
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        // autoLogin only uses AccountManager and the presenter, so it can run before the Google
        // client exists; setupGoogleLogin still runs in onCreate, so the client is ready before
        // any click on the Google button.
        autoLogin();
        setupGoogleLogin();
    }

    private void autoLogin() {
        // Only the first stored account is used. With none, nothing happens and the form waits for
        // input.
        Account[] list = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE); //Fetch Accounts from App specific
        if (list.length > 0) {
            String googleEmail = list[0].name;
            String googleAPI = getResources().getString(R.string.default_web_client_id);
            // The third argument here is the default_web_client_id string; handleSignInResult
            // passes the Google account ID in that position.
            presenter.logUserGoogle(googleEmail, phoneIME, googleAPI);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered only while the screen is in the foreground, so a proceed
        // broadcast sent while it is paused is not handled.
        registerReceiver(proceedLoginReceiver, new IntentFilter("com.jalmevio.surveys.PROCEED_TO_REGISTER_USER_BROADCAST"));
        registerReceiver(dataSyncBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.broadcast"));
        int sdk = Build.VERSION.SDK_INT;
    }

    @Override
    protected void onPause() {
        // These calls pair with the registrations in onResume; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(proceedLoginReceiver);
        unregisterReceiver(dataSyncBroadcastReceiver);
        //FingerPrint API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (mFingerPrintAuthHelper != null) {
                // Stops fingerprint listening while the screen is not visible.
                mFingerPrintAuthHelper.stopAuth();
            }
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.login_btn) {
            // The login button does not read the fields itself; it only asks the presenter for the
            // device identifier.
            presenter.getImei();
        } else if (view.getId() == R.id.show_password) {
            // When the text is showing, this branch hides it by switching back to the password
            // input type; the else branch shows it with plain text.
            if (isPasswordShowing) {
                // The tint is set on showPasswordImg in both branches, although the visible state
                // displays hidePasswordImg.
                showPasswordImg.setColorFilter(getResources().getColor(R.color.secondary_text), PorterDuff.Mode.SRC_ATOP);

                showPassword.setImageDrawable(showPasswordImg);
                isPasswordShowing = false;
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            } else {
                showPasswordImg.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                showPassword.setImageDrawable(hidePasswordImg);
                isPasswordShowing = true;
                password.setInputType(InputType.TYPE_CLASS_TEXT);
            }

        } else if (view.getId() == R.id.sign_with_qr) {
            Intent callAuthenticationActivity = new Intent(this, ScannerActivity.class);
            callAuthenticationActivity.putExtra("type", "2");
            // Request code 1 is matched in onActivityResult to read "scanner_result"; the "type"
            // extra is passed to the scanner as "2".
            startActivityForResult(callAuthenticationActivity, 1);

        } else if (view.getId() == R.id.login_with_google) {
            signInWithGoogle();
        }

    }

    private void setupGoogleLogin() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }


    public void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A QR result is handled only on RESULT_OK. A cancelled scan does nothing and leaves the
        // form as it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String scannerResult = data.getStringExtra("scanner_result");
                // A non-empty code starts the scanner login; an empty one shows the invalid-code
                // dialog instead.
                if (!scannerResult.isEmpty()) {
                    initiateLogin(scannerResult, phoneIME);
                } else {
                    showInvalidQRCodeDialog();
                }
            }
        } else if (requestCode == RC_SIGN_IN) {
            // The Google result is handled whatever resultCode is, because a failed or cancelled
            // sign-in shows up as an ApiException in handleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == 300) {
            Log.d(TAG, "onActivityResult: " + data.toString());
        }

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; the catch then logs it and shows
            // the error dialog.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String email = account.getEmail();
            String googleAPI = getResources().getString(R.string.web_client_id);
            String userName = account.getId();
            // Sends the account email, the stored device identifier and the Google account ID to
            // the presenter.
            presenter.logUserGoogle(email, phoneIME, userName);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code= " + e.getMessage());
            e.printStackTrace();
            showGoogleSignInErrorDialog();
        }
    }


    void showGoogleSignInErrorDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.google_sign_in));
        alertDialog.setMessage(getResources().getString(R.string.google_signin_error));
        alertDialog.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.show();

    }

    private void showInvalidQRCodeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
        alertDialog.setTitle(getResources().getString(R.string.invalid_code));
        alertDialog.setMessage(getResources().getString(R.string.invalid_qr_code));
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.show();
    }

    public void customPermissionRationale() {
        // Below API 23 permissions are granted at install time, so no rationale is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Phone Permission");
        alertBuilder.setMessage("Phone permission is used to uniquely identify this device. To do this, ExampleApp needs the phone permission. Please allow the phone permission in the next dialog.");
        // The dialog cannot be cancelled, so OK is the only way out, and OK always goes on to
        // presenter.checkPermissions().
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> {
            dialog.dismiss();
            presenter.checkPermissions();
        });
        alertBuilder.show();
    }

    @Override
    public void getValues() {
        // The username is trimmed but the password is taken as typed, so spaces in a password are
        // kept.
        userNameString = userName.getText().toString().trim();
        passwordString = password.getText().toString();

        // The dialog only opens when both fields are non-empty. For example, "  " as the username
        // trims to "" and shows the toast.
        if (userNameString.contentEquals("")) {
            Toast.makeText(this, getResources().getString(R.string.username_error), Toast.LENGTH_LONG).show();
        } else if (passwordString.contentEquals("")) {
            Toast.makeText(this, getResources().getString(R.string.username_error), Toast.LENGTH_LONG).show();
        } else {
            showDomainConfigDialog();
        }

    }

    /**
     * The server choice between the checked form and the login: Proceed saves it and logs in,
     * Cancel and close leave without logging in.
     */
    private void showDomainConfigDialog() {
        DialogDomainConfigurationBinding binding = DialogDomainConfigurationBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        // Preselects the radio button from the saved "config_type", or "master" if none is saved.
        presenter.displayViews(prefs.getString("config_type", "master"), binding.radioMaster, binding.radioDev,
                binding.radioCustom, binding.customDomain, inputMethodManager);
        binding.radioMaster.setOnClickListener(v -> presenter.setMasterSelected(binding.radioMaster, binding.radioDev,
                binding.radioCustom, binding.customDomain, inputMethodManager));
        binding.radioDev.setOnClickListener(v -> presenter.setDevSelected(binding.radioMaster, binding.radioDev,
                binding.radioCustom, binding.customDomain, inputMethodManager));
        // Unlike the other two buttons, the custom choice passes false and no InputMethodManager.
        binding.radioCustom.setOnClickListener(v -> presenter.setCustomSelected(false, binding.radioMaster, binding.radioDev,
                binding.radioCustom, binding.customDomain));
        binding.proceed.setOnClickListener(v -> {
            // The dialog is closed before saveConfig runs, so it is already gone when the login
            // continues.
            dialog.dismiss();
            presenter.saveConfig(binding.radioMaster, binding.radioDev, binding.radioCustom, binding.customDomain);
        });
        binding.cancel.setOnClickListener(v -> dialog.dismiss());
        binding.close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onImeiRetrieved(String imei) {
        phoneIME = imei;
    }

    @Override
    public void initiateLogin() {
        // The progress dialog cannot be cancelled. It stays up until dismissDialog or onDestroy,
        // or it is closed below when there is no connection.
        pDialog.setMessage(getResources().getString(R.string.logging_in));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        ConnectionDetector connectionDetector = new ConnectionDetector(LoginActivity.this);
        if (connectionDetector.isConnectingToInternet()) {
            // Uses the username and password captured by getValues and the identifier from
            // onImeiRetrieved.
            presenter.registerGcm(userNameString, passwordString, phoneIME);
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Toast.makeText(LoginActivity.this, getResources().getText(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * QR variant of the login: the same progress and connectivity handling, but it sends the
     * scanned code to logUser. It is not part of LoginContract and is called from
     * onActivityResult.
     */
    public void initiateLogin(String scannerResult, String phoneIME) {

        pDialog.setMessage(getResources().getString(R.string.logging_in));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        ConnectionDetector connectionDetector = new ConnectionDetector(LoginActivity.this);
        if (connectionDetector.isConnectingToInternet()) {
            presenter.logUser(scannerResult, phoneIME);

        } else {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Toast.makeText(LoginActivity.this, getResources().getText(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void dismissDialog() {
        // Null and showing checks make this safe to call more than once, or before the dialog was
        // shown.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void startNewActivity(Intent intent, boolean finishActivity) {
        startActivity(intent);
        // Finishing takes the login screen off the back stack, so Back from the new screen does
        // not return here.
        if (finishActivity) {
            finish();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Availability results are only written to default preferences under
        // "fingerprint_available" or "fingerprints_registered"; nothing on this screen reads them.
        edit.putBoolean("fingerprint_available", false);
        edit.apply();
    }

    @Override
    public void onNoFingerPrintRegistered() {
        edit.putBoolean("fingerprints_registered", false);
        edit.apply();
    }

    @Override
    public void onBelowMarshmallow() {
        // A device below Marshmallow is recorded the same way as one with no fingerprint hardware.
        edit.putBoolean("fingerprint_available", false);
        edit.apply();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before destruction so its window is not left attached
        // to a dead activity.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    public void forgotPassword(View view) {
        // The reset level comes from preferences. Level 2 opens the PIN reset, level 3 the
        // new-password screen, and any other value opens the username step.
        int level = preferenceManager.getInt("password_reset_level");
        if (level == 2) {
            Intent intent = new Intent(this, PincodeResetActivity.class);
            startActivity(intent);
        } else if (level == 3) {
            Intent intent = new Intent(this, SetNewPasswordActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, UsernameResetActivity.class));
        }
    }

    @Override
    public void closeView() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    /**
     * Fingerprint authentication results are ignored; only the availability callbacks above record
     * anything.
     */
    @Override
    public void onAuthFailed(int i, String s) {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showProgress(ProgressDialog progressInterface) {

    }

    @Override
    public void showToast() {

    }

    /**
     * Finishes the username and password login when the proceed broadcast arrives, checking
     * connectivity again first.
     */
    private class ProceedLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectionDetector connectionDetector = new ConnectionDetector(LoginActivity.this);
            if (!connectionDetector.isConnectingToInternet()) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_internet_msg),
                        Toast.LENGTH_LONG).show();
                return;
            }
            // If getValues has not run, both strings are still null here.
            presenter.logUser(userNameString, passwordString, phoneIME);
        }
    }
}
