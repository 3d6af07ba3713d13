/*
 * Robolectric tests run the LoginActivity flows against a TestServer, one for each test: password
 * login, QR login through ScannerActivity, rejected credentials, no network, relaunch through a
 * saved account, logout with the server choice dialog, and a cancelled Google sign-in. A login
 * that succeeds finishes LoginActivity and starts PinCodeActivity, and assertPinScreenNext checks
 * exactly that. Other outcomes are checked through toasts, dialogs and the keys left in the
 * default prefs.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The log-in job against the survey server stand-in, and the replies it branches on. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * JUnit makes a new instance for each test, so these fields are read again from the
     * Robolectric application of that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which is stopped after the test whether it passed or
        // failed.
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The login ends in the background, so the check first waits for the activity to finish and
     * only then reads the intent it started.
     */
    private void assertPinScreenNext(LoginActivity login) {
        assertTrue(TestServer.await(login::isFinishing));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userLogsInWithPasswordAndReachesPinScreen() {
        // A password login saves the user's ids, status, code and organisations JSON in prefs.
        assertPinScreenNext(TestServer.logIn("agent", "agent123"));
        assertEquals("7", prefs.getString("aggregator_id", null));
        assertEquals("old", prefs.getString("user_status", null));
        assertEquals("AG07", prefs.getString("user_code", null));
        assertTrue(prefs.getString("organisations_json", "").contains("Hillside Farmers Union"));
    }

    /** Taps sign in with QR code, enters the code in the scanner and hands its result to the login screen. */
    private void scan(LoginActivity login, String code) {
        Touch.tap(login.findViewById(R.id.sign_with_qr));
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // The scanner shows a dialog for typing a code by hand; it is the latest dialog shown.
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.name)).setText(code);
        Touch.tap(entry.getButton(DialogInterface.BUTTON_POSITIVE));
        // Robolectric does not pass results back on its own, so the scanner's result is handed to
        // the login screen with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    @Test
    public void wrongPasswordOrQrCodeOrNoNetworkShowsItsToastAndStays() {
        LoginActivity login = TestServer.logIn("agent", "nope");
        // The toast comes after the server replies, so it is waited for.
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.wrong_username_password), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Cleared so the next wait cannot pass on the previous toast.
        ShadowToast.reset();
        // A rejected QR code shows the same toast as a wrong password, and the screen stays open.
        scan(login, "QR-0-000000");
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.wrong_username_password), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ShadowToast.reset();
        // No active network means the login is refused without a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity offline = TestServer.logIn("agent", "agent123");
        // Checked without waiting, since this toast is already shown when logIn returns.
        assertEquals(app.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isFinishing());
        // Nothing was saved from the server.
        assertNull(prefs.getString("organisations_json", null));
    }

    @Test
    public void scannedQrCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A valid code logs in and saves the username it carries.
        scan(login, "QR-8-81d0e4");
        assertPinScreenNext(login);
        assertEquals("kofi", prefs.getString("username", null));
    }

    @Test
    public void relaunchAfterTheOrganisationPickLogsInThroughTheAccount() {
        // The storage permission is granted before the login and the welcome page run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertPinScreenNext(TestServer.logIn("kofi", "kofi123"));
        // The welcome page is what adds the device account, and it does so in the background.
        Robolectric.buildActivity(WelcomePageActivity.class).setup();
        AccountManager accounts = AccountManager.get(app);
        assertTrue(TestServer.await(() -> accounts.getAccountsByType(LoginActivity.ACCOUNT_TYPE).length == 1));
        assertEquals("kofi.boateng@example.org", accounts.getAccountsByType(LoginActivity.ACCOUNT_TYPE)[0].name);
        // The welcome page then starts its next screen; that intent is taken off the queue so it
        // does not get in the way of the check below.
        assertTrue(TestServer.await(() -> shadowOf(app).getNextStartedActivity() != null));

        // A new login screen, given no input, logs in through the saved account and reaches the
        // PIN screen.
        assertPinScreenNext(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(app.getString(R.string.default_web_client_id), prefs.getString("webClientId", null));
    }

    @Test
    public void afterLogOutTheServerIsChosenAgainInTheLoginDialog() {
        assertPinScreenNext(TestServer.logIn("agent", "agent123"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logout asks for confirmation, and the positive button confirms it.
        Touch.tap(settings.findViewById(R.id.logout_layout));
        Touch.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logging out removes the saved custom domain.
        assertFalse(prefs.contains("custom_domain"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("agent");
        ((EditText) login.findViewById(R.id.password)).setText("agent123");
        // With no server chosen, the login button opens the server choice dialog instead of
        // logging in.
        Touch.tap(login.findViewById(R.id.login_btn));
        Dialog servers = ShadowDialog.getLatestDialog();
        // The master option is preselected and the custom domain field is hidden.
        assertTrue(((RadioButton) servers.findViewById(R.id.radio_master)).isChecked());
        assertFalse(servers.findViewById(R.id.custom_domain).isShown());
        // Cancel closes the dialog and leaves no auth token.
        Touch.tap(servers.findViewById(R.id.cancel));
        assertFalse(servers.isShowing());
        assertFalse(prefs.contains("auth_token"));

        // A login through TestServer afterwards still succeeds and saves custom as the config
        // type.
        assertPinScreenNext(TestServer.logIn("agent", "agent123"));
        assertEquals("custom", prefs.getString("config_type", null));
    }

    @Test
    public void googleSignInThatIsNotSignedInShowsTheMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Touch.tap(login.findViewById(R.id.login_with_google));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        // A cancelled result with no data counts as not signed in.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // This message comes in an AndroidX AlertDialog, unlike the framework dialogs used
        // elsewhere in these tests.
        androidx.appcompat.app.AlertDialog shown = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(app.getString(R.string.google_signin_error),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // No token is saved when the Google sign-in does not succeed.
        assertNull(prefs.getString("auth_token", null));
    }
}
