/*
 * Robolectric tests of crash handling and error reports. The first test lets the home screen
 * install the app's default uncaught-exception handler. It then makes exit calls throw and record
 * their status, crashes a worker thread, and checks the exit status, the error log, the error
 * dialog, and that its OK button reopens home on the drafts. The other two tests send an error
 * report through menu item 1: once to TestServer, where it must arrive and close the screen, and
 * once to a port with no listener, where the screen must stay open.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.errorhandler.ErrorHandlerActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorReportActivity;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/** Job 15: an uncaught exception reaches the error screen, which reopens home; the error report screen. */
@RunWith(RobolectricTestRunner.class)
public class ErrorsJobTest {

    private static String logs() throws Exception {
        // Reads the whole error log under external storage; it throws if the handler wrote no
        // file.
        return Files.readString(new File(Environment.getExternalStorageDirectory(), "SURVEYDATA/Logs/ErrorLogs.txt").toPath());
    }

    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionIsLoggedAndTheErrorScreenReopensHomeOnTheDrafts() throws Exception {
        SeededUser.logIn("1");
        Thread.setDefaultUncaughtExceptionHandler(null); // a fresh process: an earlier test's screens installed one
        Robolectric.buildActivity(MainActivityPhone.class).setup(); // installs the global handler
        AtomicInteger exitStatus = new AtomicInteger(-1);
        SecurityManager before = System.getSecurityManager();
        // checkExit records the status and then throws, so the handler's exit call cannot end the
        // test JVM; anything thrown from an uncaught-exception handler is ignored by the JVM.
        System.setSecurityManager(new SecurityManager() { // the handler ends the process; here it only records that
            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("Sync state lost");
            });
            worker.start();
            // join waits until the handler has logged and tried to exit, so the assertions below
            // see its effects.
            worker.join();
        } finally {
            System.setSecurityManager(before);
        }
        // The handler exits with status 2; the initial -1 would show that exit was never called.
        assertEquals(2, exitStatus.get());
        assertTrue(logs().contains("java.lang.IllegalStateException: Sync state lost"));

        ErrorHandlerActivity error = SeededUser.next(ErrorHandlerActivity.class);
        AlertDialog oops = (AlertDialog) ShadowDialog.getLatestDialog();
        // The error dialog's message is the exception's toString, class name and message.
        assertEquals("java.lang.IllegalStateException: Sync state lost",
                ((TextView) oops.findViewById(android.R.id.message)).getText().toString());
        Touch.tap(oops.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs what the OK tap posted, so the finish and the home launch have happened before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.isFinishing());
        MainActivityPhone home = SeededUser.next(MainActivityPhone.class);
        assertTrue(HomeJobTest.shown(home) instanceof DraftsFragment);
    }

    @Test
    public void errorReportSendsTheLogWithTheDescriptionToTheServer() throws Exception {
        TestServer server = new TestServer();
        try {
            ErrorReportActivity report = Robolectric.buildActivity(ErrorReportActivity.class).setup().get();
            ((EditText) report.findViewById(R.id.description_box)).setText("Sync button does nothing");
            // Menu item 1 sends the report with the description typed above.
            shadowOf(report).clickMenuItem(1);
            assertTrue(TestServer.await(report::isFinishing));
            assertEquals("1 log file(s) received", ShadowToast.getTextOfLatestToast());
            // The server stores received logs under files/logs; the directory stream is closed by
            // try-with-resources.
            try (Stream<java.nio.file.Path> stored = Files.list(server.store.resolve("files/logs"))) {
                assertTrue(Files.readString(stored.findFirst().get()).contains("Error report: Sync button does nothing"));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnsentReportStaysOpen() throws Exception {
        int closedPort;
        // Binds an ephemeral port and closes it at once, leaving a port likely to refuse
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("config_type", "custom").putString("custom_domain", "http://127.0.0.1:" + closedPort + "/").commit();
        ErrorReportActivity report = Robolectric.buildActivity(ErrorReportActivity.class).setup().get();
        shadowOf(report).clickMenuItem(1);
        // Waits for any toast, since the failed send reports asynchronously.
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("Unable to send", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}
