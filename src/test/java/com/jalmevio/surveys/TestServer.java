package com.jalmevio.surveys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import com.jalmevio.surveys.ui.login.LoginActivity;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.SurveyServer;

/** The survey server stand-in on a free port of this machine, with the app pointed at it. */
public final class TestServer {
    public final SurveyServer server;
    public final Path store;
    /** The address a user types in the login's server dialog. */
    private static String address;

    public TestServer() throws IOException {
        // the simulated device has an Android ID, which the app sends as its device id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        store = Files.createTempDirectory("survey-store");
        server = new SurveyServer(Paths.get("stubs/server/data"), store);
        server.start(0);
        address = "http://127.0.0.1:" + server.port() + "/";
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("config_type", "custom")
                .putString("custom_domain", address).commit();
    }

    /** Stops the server and removes its store. */
    public void stop() {
        server.stop();
        FileUtils.deleteQuietly(store.toFile());
    }

    /**
     * Types the user's name and password on the login screen and taps log in, then in the server
     * dialog taps Custom, types the stand-in's address and taps Proceed.
     */
    public static LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        Touch.tap(login.findViewById(R.id.login_btn));
        Dialog servers = ShadowDialog.getLatestDialog();
        Touch.tap(servers.findViewById(R.id.radio_custom));
        ((EditText) servers.findViewById(R.id.custom_domain)).setText(address);
        Touch.tap(servers.findViewById(R.id.proceed));
        return login;
    }

    /** Runs the main looper, where the replies arrive, until the condition holds (at most 20 s). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
