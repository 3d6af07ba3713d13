/*
 * Drives PinCodeActivity in each of its modes and the password reset screens, with
 * SharedPreferences deciding the mode. With user_status "old" and a stored pin_code the screen
 * checks the PIN. With none it takes a new PIN and passes it in a "confirm" extra to a second PIN
 * screen, and only a matching second entry is saved. A messaging-service message with
 * response_status "4000" clears the PIN. The reset runs from username, through a code read from
 * the test server's outbox file, to a new password, stepping password_reset_level 2, 3, 0.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.service.MyFirebaseMessagingService;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.resetpassword.PincodeResetActivity;
import com.jalmevio.surveys.ui.resetpassword.SetNewPasswordActivity;
import com.jalmevio.surveys.ui.resetpassword.UsernameResetActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The returning user's PIN screen, choosing a PIN, and the password reset through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Key views indexed by digit, so KEYS[5] is the key for 5.
     */
    private static final int[] KEYS = {R.id.rlPin0, R.id.rlPin1, R.id.rlPin2, R.id.rlPin3, R.id.rlPin4,
            R.id.rlPin5, R.id.rlPin6, R.id.rlPin7, R.id.rlPin8, R.id.rlPin9};

    private static PinCodeActivity dial(Intent intent, String pin) {
        PinCodeActivity screen = Robolectric.buildActivity(PinCodeActivity.class, intent).setup().get();
        // c - '0' maps '0'..'9' to 0..9; each tap enters one digit, and the fourth makes the
        // screen act.
        for (char c : pin.toCharArray()) Touch.tap(screen.findViewById(KEYS[c - '0']));
        return screen;
    }

    private Intent next(Class<? extends Activity> expected) {
        // Takes the next started activity off the queue; if nothing started it is null and the
        // call below fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void returningUserEntersPinAndReachesMainScreen() {
        // commit writes synchronously, so the screen reads these values when it is created.
        prefs.edit().putString("user_status", "old").putBoolean("is_old_user", true).putString("pin_code", "2580").commit();
        // A wrong PIN shows invalid_code and leaves the screen open.
        PinCodeActivity wrong = dial(null, "1111");
        assertEquals(app.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());

        assertTrue(dial(null, "2580").isFinishing());
        next(MainActivityFirst.class);
    }

    @Test
    public void newUserChoosesPinConfirmsItAndGoesToOrganisations() {
        // No stored user state, so the first PIN finishes and opens the confirm screen.
        assertTrue(dial(null, "1357").isFinishing());
        Intent confirm = next(PinCodeActivity.class);

        // The confirm intent carries 1357; 1358 does not match, so nothing is saved.
        PinCodeActivity mismatch = dial(confirm, "1358");
        assertEquals(app.getString(R.string.code_doesnt_match), ShadowToast.getTextOfLatestToast());
        assertFalse(mismatch.isFinishing());
        assertEquals("", prefs.getString("pin_code", ""));

        // A matching entry saves the PIN and moves on to the organisation screen.
        assertTrue(dial(confirm, "1357").isFinishing());
        next(WelcomePageActivity.class);
        assertEquals("1357", prefs.getString("pin_code", null));
    }

    @Test
    public void pinIsChosenAgainFromTheConfirmScreen() {
        PinCodeActivity confirm = open(PinCodeActivity.class,
                new Intent(app, PinCodeActivity.class).putExtra("confirm", "4444").putExtra("old", "4444"));
        Touch.tap(confirm.findViewById(R.id.back_btn));
        // Going back and accepting the dialog restarts the PIN screen with no confirm extra, so a
        // new PIN is chosen.
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isFinishing());
        assertNull(next(PinCodeActivity.class).getStringExtra("confirm"));
    }

    @Test
    public void pinResetFromTheServerSendsTheUserToChooseANewPin() {
        prefs.edit().putString("user_status", "old").putBoolean("is_old_user", true).putString("pin_code", "2580").commit();
        PinCodeActivity locked = open(PinCodeActivity.class, null);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("response_status", "4000", "survey_response", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.getString("pin_code", null));
        assertTrue(locked.isFinishing());
        next(SplashActivity.class);

        open(PinCodeActivity.class, null);
        // The next PIN screen explains the reset in a dialog and then takes a new PIN.
        assertEquals(app.getString(R.string.reset_dialog_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(dial(null, "9753").isFinishing());
        assertEquals("9753", next(PinCodeActivity.class).getStringExtra("confirm"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        // A local server for this test only, stopped in finally even if an assertion fails.
        TestServer server = new TestServer();
        try {
            LoginActivity login = open(LoginActivity.class, null);
            Touch.tap(login.findViewById(R.id.forgot_password));
            UsernameResetActivity username = open(UsernameResetActivity.class, next(UsernameResetActivity.class));
            ((EditText) username.findViewById(R.id.username)).setText("kofi");
            Touch.tap(username.findViewById(R.id.reset_password));
            assertTrue(TestServer.await(username::isFinishing));
            // Accepting the username sets password_reset_level to 2.
            assertEquals(2, prefs.getInt("password_reset_level", 0));

            // Reads the code from the last digits on the line the server writes to outbox.txt for
            // this username.
            Matcher mailed = Pattern.compile("reset code for kofi .*: (\\d+)")
                    .matcher(Files.readString(server.store.resolve("outbox.txt")));
            assertTrue(mailed.find());
            PincodeResetActivity code = open(PincodeResetActivity.class, next(PincodeResetActivity.class));
            ((EditText) ((ViewGroup) code.findViewById(R.id.otp_view)).getChildAt(0)).setText(mailed.group(1));
            assertTrue(TestServer.await(code::isFinishing));
            assertEquals(3, prefs.getInt("password_reset_level", 0));

            SetNewPasswordActivity newPassword = open(SetNewPasswordActivity.class, next(SetNewPasswordActivity.class));
            ((EditText) newPassword.findViewById(R.id.new_password)).setText("short");
            ((EditText) newPassword.findViewById(R.id.new_password_confirm)).setText("short");
            Touch.tap(newPassword.findViewById(R.id.reset_password));
            // "short" is refused with weak_password and the level is unchanged.
            assertEquals(app.getString(R.string.weak_password), ShadowToast.getTextOfLatestToast());
            ((EditText) newPassword.findViewById(R.id.new_password)).setText("harvest2026");
            ((EditText) newPassword.findViewById(R.id.new_password_confirm)).setText("harvest2026");
            Touch.tap(newPassword.findViewById(R.id.reset_password));
            // Level 0 marks the reset as done once the server takes the new password.
            assertTrue(TestServer.await(() -> prefs.getInt("password_reset_level", -1) == 0));

            // The new password works for a fresh log-in.
            assertTrue(TestServer.await(TestServer.logIn("kofi", "harvest2026")::isFinishing));
        } finally {
            server.stop();
        }
    }
}
