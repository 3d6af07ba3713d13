package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;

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
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void assertPinScreenNext(LoginActivity login) {
        assertTrue(TestServer.await(login::isFinishing));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userLogsInWithPasswordAndReachesPinScreen() {
        assertPinScreenNext(TestServer.logIn("agent", "agent123"));
        assertEquals("7", prefs.getString("aggregator_id", null));
        assertEquals("old", prefs.getString("user_status", null));
        assertEquals("AG07", prefs.getString("user_code", null));
        assertTrue(prefs.getString("organisations_json", "").contains("Hillside Farmers Union"));
    }

    @Test
    public void wrongPasswordOrNoNetworkShowsItsToastAndStays() {
        LoginActivity login = TestServer.logIn("agent", "nope");
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.wrong_username_password), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ShadowToast.reset();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity offline = TestServer.logIn("agent", "agent123");
        assertEquals(app.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offline.isFinishing());
        assertNull(prefs.getString("organisations_json", null));
    }

    @Test
    public void scannedQrCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_with_qr).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.name)).setText("QR-8-81d0e4");
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        assertPinScreenNext(login);
        assertEquals("kofi", prefs.getString("username", null));
    }

    @Test
    public void accountAlreadyOnTheDeviceLogsInThroughSocialLogin() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("kofi.boateng@example.org", LoginActivity.ACCOUNT_TYPE));
        assertPinScreenNext(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals("kofi", prefs.getString("username", null));
        assertEquals(app.getString(R.string.default_web_client_id), prefs.getString("webClientId", null));
    }

    @Test
    public void googleSignInThatIsNotSignedInShowsTheMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_with_google).performClick();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        androidx.appcompat.app.AlertDialog shown = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(app.getString(R.string.google_signin_error),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertNull(prefs.getString("auth_token", null));
    }
}
