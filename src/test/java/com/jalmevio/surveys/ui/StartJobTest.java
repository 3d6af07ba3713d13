/*
 * Covers the launch path: the splash screen, the device requirements check, and the screen each
 * leads to depending on the preference flags. start builds an activity and moves the paused main
 * looper's clock forward a number of seconds, so delayed transitions fire; nextStarted and
 * getNextStartedActivity then read where the app went. device sets whether the Play Services
 * package is installed and the total memory, and tests call it before building the requirements
 * check.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.requirechecks.RequirementsCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start job from the manifest's launcher, and the routing it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Starts the activity and lets the main looper run its delayed work. */
    private static <T extends Activity> T start(Class<T> type, Intent intent, int seconds) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // idleFor advances the looper clock, which runs work posted with delays of up to the given
        // number of seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return activity;
    }

    /**
     * Consumes one started intent; returns null when nothing was started, otherwise the started
     * class name.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The simulated device: Play Services installed or not, and its total memory. */
    private void device(boolean playServices, long totalMegs) {
        // Play Services counts as present only when its package is installed; passing false
        // installs nothing.
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(gms);
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Converts megabytes to bytes; 2048 gives 2147483648, which is beyond int range, so the
        // value is kept as a long.
        memory.totalMem = totalMegs * 1048576L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void newUserPicksLanguageThenPassesChecksToLogin() {
        // Confirms that the manifest's application class is the one running.
        assertTrue(app instanceof JalmevioApplication);
        device(true, 2048);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = start(SplashActivity.class, launch, 2);
        // A new user first sees the language list.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.language_layout).getVisibility());

        ListView list = splash.findViewById(R.id.listview);
        // Child 1 is the second language, and choosing it stores locale fr.
        Touch.tap(list.getChildAt(1));
        // a list row's click follows its pressed state
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("fr", prefs.getString("locale", null));
        Button proceed = splash.findViewById(R.id.proceed);
        assertEquals("Confirmer", proceed.getText().toString());
        assertEquals("Sélectionnez votre langue préférée", ((TextView) splash.findViewById(R.id.slect_text)).getText().toString());

        // Proceed opens the requirements check, which within eight seconds records the pass and
        // opens login.
        Touch.tap(proceed);
        Intent checks = shadowOf(app).getNextStartedActivity();
        assertEquals(RequirementsCheckActivity.class.getName(), checks.getComponent().getClassName());
        start(RequirementsCheckActivity.class, checks, 8);
        assertTrue(prefs.getBoolean("checked_all_requirements", false));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Button logIn = start(LoginActivity.class, login, 1).findViewById(R.id.login_btn);
        assertTrue(logIn.isShown());
        assertEquals("Se connecter", logIn.getText().toString());
    }

    /**
     * First a device without Play Services: the report offers only a close button, which finishes
     * the screen and starts nothing. Then a low-memory device with Play Services: the report's
     * negative button lets the user go on to login, but the pass is still not recorded.
     */
    @Test
    public void failedChecksLeaveOnlyCloseAndLoneRamWarningMayBeIgnored() {
        device(false, 2048);
        RequirementsCheckActivity checks = start(RequirementsCheckActivity.class, null, 8);
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(report.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        Touch.tap(report.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checks.isFinishing());
        assertNull(nextStarted());
        assertFalse(prefs.getBoolean("checked_all_requirements", false));

        device(true, 512);
        start(RequirementsCheckActivity.class, null, 8);
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertFalse(prefs.getBoolean("checked_all_requirements", false));
    }

    /**
     * Backing out and destroying the screen before its delayed work runs means that work starts
     * nothing once the clock moves past it.
     */
    @Test
    public void leavingTheChecksWhileTheyRunOpensNothingLater() {
        device(true, 2048);
        ActivityController<RequirementsCheckActivity> checks = Robolectric.buildActivity(RequirementsCheckActivity.class).setup();
        checks.get().onBackPressed();
        checks.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(nextStarted());
    }

    /**
     * With the pass flag already set, the splash screen skips the language list and the checks.
     */
    @Test
    public void newUserWhoPassedTheChecksGoesToLogin() {
        prefs.edit().putBoolean("checked_all_requirements", true).commit();
        assertTrue(start(SplashActivity.class, null, 2).isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    /**
     * user_status old sends the user to the PIN screen, and that screen stays open.
     */
    @Test
    public void returningUserGoesToPinScreen() {
        prefs.edit().putString("user_status", "old").commit();
        assertTrue(start(SplashActivity.class, null, 2).isFinishing());
        Intent pin = shadowOf(app).getNextStartedActivity();
        assertEquals(PinCodeActivity.class.getName(), pin.getComponent().getClassName());
        assertFalse(start(PinCodeActivity.class, pin, 1).isFinishing());
    }
}
