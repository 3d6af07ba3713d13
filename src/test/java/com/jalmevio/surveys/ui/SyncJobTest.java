/*
 * Robolectric tests that drive the app's data sync against a local TestServer and check what it
 * stores and what it shows. setUp signs in before each test, and the tokens are kept in the
 * default SharedPreferences that every later call reads. Helpers download a survey template into
 * the app's database and build respondents, with image files on external storage. Each test then
 * starts a sync by tapping the drawer and the sync dialog, or by sending an intent straight to
 * DataSyncBroadcastReceiver. Results are checked by polling the SQLite file read-only, by reading
 * what the server keeps under its store, and by reading the result dialog or the sync-done
 * broadcasts.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.broadcast.RepeatingAlarmReceiver;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.downloadstatus.SaveStatusActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorReportActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.responses.ResponsesActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The sync job: completed responses, their images and the logs go to the survey server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    /**
     * UUID of the farmer profile template; download requests it as surveys/<uuid> and saves it
     * under FARMERS_ID.
     */
    static final String FARMERS = "10000001-f4a2-4c1e-9b1d-5e2a7c000001";
    static final int FARMERS_ID = 100000014; // StaticVariables.getLongFromUUID(FARMERS)

    /**
     * Fields are set again in setUp, so each test starts from its own server and signed-in
     * preferences.
     */
    private Application app;
    private SharedPreferences prefs;
    private TestServer server;

    /**
     * Signing in first matters because call reads all three tokens from prefs, and every later
     * request needs them.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        server = new TestServer();
        signIn(server, prefs);
    }

    /**
     * JUnit runs this after failing tests too, so the server is stopped either way.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends one request and returns its body parsed as a JSON object. The path is appended after a
     * slash, so it must not start with one. An error status makes getInputStream throw
     * IOException, which fails the test at the call site.
     */
    static JsonObject call(TestServer server, String method, String path, SharedPreferences prefs, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        // Missing tokens are sent as empty strings; before signIn all three headers are empty.
        c.setRequestProperty("auth-token", prefs.getString("auth_token", ""));
        c.setRequestProperty("user-token", prefs.getString("user_request_token", ""));
        c.setRequestProperty("org-token", prefs.getString("org_token", ""));
        // A null form sends no body, which is what the GET calls use.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole body is read; a body that is not a JSON object makes getAsJsonObject throw.
        try (var in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs the agent in to organisation 3; the tokens go where LoginPresenter and WelcomePagePresenter keep them. */
    static void signIn(TestServer server, SharedPreferences prefs) throws IOException {
        // At login only the auth and user tokens exist, so the org-token header is still empty
        // here.
        JsonObject login = call(server, "POST", "login", prefs, "username=agent&password=agent123&device_id=dev-1")
                .getAsJsonObject("data");
        JsonObject tokens = login.getAsJsonObject("auth_tokens");
        prefs.edit().putString("auth_token", tokens.get("auth-token").getAsString())
                .putString("user_request_token", tokens.get("user-token").getAsString()).commit();
        // The organisation request is sent only after commit has written both tokens
        // synchronously, since call reads its headers back from prefs.
        JsonObject org = call(server, "POST", "organisations/3", prefs, "device_uid=dev-1").getAsJsonObject("data");
        JsonObject auth = org.getAsJsonObject("auth_token");
        // Org token, bearer token, device ids, organisation 3 and the aggregator id from the login
        // reply are stored together in one commit.
        prefs.edit().putString("org_token", auth.get("org-token").getAsString())
                .putString("bearer_token", org.getAsJsonObject("pivot").get("token").getAsString())
                .putString("device_uid", auth.getAsJsonObject("device").get("id").getAsString())
                .putString("device_id", "dev-1").putInt("organisation_id", 3)
                .putString("aggregator_id", login.get("id").getAsString()).putString("user_status", "old").commit();
    }

    /** The survey list and one template, downloaded and saved as the app's download saves them. */
    static JalmevioDatabase download(TestServer server, SharedPreferences prefs, String uuid, int localId) throws Exception {
        // The database is returned open; callers must close it.
        JalmevioDatabase db = new JalmevioDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // The survey list is saved before the template, and then the template is saved on demand
        // under localId; that last call's result is not checked.
        assertTrue(db.saveSurveyList(call(server, "GET", "surveys", prefs, null)));
        JSONObject template = new JSONObject(call(server, "GET", "surveys/" + uuid, prefs, null).toString());
        assertTrue(db.saveSurveysAndSurveyParts(template));
        db.saveSurveyOnDemand(template, null, localId);
        return db;
    }

    /**
     * Each file's bytes include its own name, so every image has distinct content; mkdirs is
     * harmless when the folder already exists.
     */
    static void image(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), ("jpeg " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A completed farmer profile: a name and three photos in one answer. */
    static int farmer(JalmevioDatabase db, String name, String photoPrefix) throws IOException {
        // createRespondent returns a long id, cast here to int for the later calls.
        int id = (int) db.createRespondent(FARMERS_ID, 0, 0, 0, 1, 0, null, 0, null, 0);
        // Question 101 takes the farmer's name.
        db.saveResponse(FARMERS_ID, id, 101, 0, name, 5, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
        // Builds the photo answer as a JSON array of file names; for prefix "ama" it is
        // ["ama1.jpg","ama2.jpg","ama3.jpg"], with a comma before each name after the first.
        StringBuilder photos = new StringBuilder("[");
        for (int i = 1; i <= 3; i++) {
            image(photoPrefix + i + ".jpg");
            photos.append(i > 1 ? "," : "").append('"').append(photoPrefix).append(i).append(".jpg\"");
        }
        db.saveResponse(FARMERS_ID, id, 102, 1, photos.append(']').toString(), 17, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
        // Called once both answers are saved, and before the id is returned.
        db.updateRespondent(id);
        return id;
    }

    /** The farmer profile survey downloaded, with one farmer registered and not yet sent. */
    private void unsentFarmer() throws Exception {
        // Shared setup for the tests that only need one unsent respondent.
        JalmevioDatabase db = download(server, prefs, FARMERS, FARMERS_ID);
        farmer(db, "Ama Owusu", "ama");
        db.close();
    }

    /** The live sync of a survey's responses, as BaseActivity.syncAllSurveys sends it. */
    static void syncLive(int surveyId) {
        // The explicit component means only DataSyncBroadcastReceiver gets the intent; "selected"
        // carries a one-element array with the survey to send.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), DataSyncBroadcastReceiver.class)
                .setAction("com.jalmevio.surveys.broadcast").putExtra("action", "sync").putExtra("selected", new int[]{surveyId})
                .putExtra("sync_live", true));
    }

    /**
     * Opens the database file read-only on every call, so it sees whatever the app's own
     * connection has committed. It returns the first column of the first row, or -1 when the query
     * yields no rows.
     */
    static int count(String sql) {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = d.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            d.close();
        }
    }

    /**
     * Two farmers with three photos each give six images to upload.
     */
    @Test
    public void syncUploadsResponsesAndEveryImageAndMarksThemSent() throws Exception {
        JalmevioDatabase db = download(server, prefs, FARMERS, FARMERS_ID);
        farmer(db, "Ama Owusu", "ama");
        farmer(db, "Kofi Asante", "kofi");
        db.close();

        // The first main screen's drawer: Sync data, then "Sync All Data".
        MainActivityFirst first = Robolectric.buildActivity(MainActivityFirst.class).setup().get();
        ((DrawerLayout) first.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // The second child of the drawer's secondary list is the Sync data row.
        Touch.tap(((ViewGroup) first.findViewById(R.id.secondary)).getChildAt(1)); // Sync data
        syncAll();

        // Both respondents must end with their data and images marked sent; the test fails if
        // TestServer.await returns false.
        assertTrue(TestServer.await(() -> count("SELECT COUNT(*) FROM respondents WHERE image_sent_status = 1 AND sent_status = 1") == 2));
        assertEquals(app.getString(R.string.sync_complete), syncResult());
        // A transaction id above zero shows that the server's reply was recorded for each
        // respondent.
        assertEquals(2, count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 1 AND transaction_id > 0"));
        assertEquals(0, count("SELECT COUNT(*) FROM responses WHERE sent_status = 0"));
        // state.json in the server's store must contain both farmers' names.
        String state = Files.readString(server.store.resolve("state.json"));
        assertTrue(state.contains("Ama Owusu") && state.contains("Kofi Asante"));
        // Six photos in batches of five: the one past the first batch is uploaded too.
        assertEquals(6, server.store.resolve("files/images").toFile().list().length);

        // The sync log is kept where the log uploads read it, and Settings' error report sends it.
        File syncLog = new File(Environment.getExternalStorageDirectory(), "SURVEYDATA/Logs/Syncs.txt");
        assertTrue(Files.readString(syncLog.toPath()).contains("Kofi Asante"));
        ErrorReportActivity report = Robolectric.buildActivity(ErrorReportActivity.class).setup().get();
        // Clicks the menu item with id 1, which sends the logs; the toast then reports that two
        // log files arrived.
        shadowOf(report).clickMenuItem(1);
        assertTrue(TestServer.await(report::isFinishing));
        assertEquals("2 log file(s) received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remarkOnATableRowReachesTheServer() throws Exception {
        // Downloads the third survey, which has a table page, under local id 100000034.
        JalmevioDatabase db = download(server, prefs, "10000003-f4a2-4c1e-9b1d-5e2a7c000003", 100000034);
        // As the table page saves them: row 1's Sex answered Female, with a remark on that row.
        int id = (int) db.createRespondent(100000034, 0, 0, 0, 1, 0, null, 0, null, 0);
        db.saveResponse(100000034, id, 332, 0, "3322", 2, 1, 1, 0, "", 0, 0, "", 1, 0, "", 0, 322);
        // The row count is saved alongside the answer so that row 1 exists for the answer and the
        // remark that follows.
        db.saveTableRepeatCount(id, 322, 1);
        db.saveJustificationNote(100000034, id, 332, "Answered by her son", 1, 322, 1);
        db.updateRespondent(id);
        db.close();

        // Only this survey is named in the live sync.
        syncLive(100000034);

        assertTrue(TestServer.await(() -> count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 1") == 1));
        // The remark text must appear in what the server stored.
        assertTrue(Files.readString(server.store.resolve("state.json")).contains("Answered by her son"));
    }

    @Test
    @Config(qualifiers = "h900dp") // the drawer's Sync row fits on the screen
    public void syncThatTheServerFailsShowsTheFailureDialog() throws Exception {
        unsentFarmer();
        // The failing server is set as the app's server before the home screen is built.
        HttpServer failing = failingServer();
        try {
            MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
            ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            Touch.tap(((ViewGroup) home.findViewById(R.id.secondary)).getChildAt(1)); // Sync
            syncAll();

            assertEquals(app.getString(R.string.incomplete_sync), syncResult());
            // The refused respondent stays unsent, so it can be sent later.
            assertEquals(1, count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 0"));
        } finally {
            // stop(0) closes at once; in finally, it also runs when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletHomesSyncThatTheServerFailsShowsTheFailureDialog() throws Exception {
        unsentFarmer();
        HttpServer failing = failingServer();
        try {
            MainActivityTab home = Robolectric.buildActivity(MainActivityTab.class).setup().get();
            ArrayList<View> found = new ArrayList<>();
            // The tablet home has no drawer; its sync entry sits in the toolbar's overflow menu,
            // which is found by its content description.
            home.getWindow().getDecorView().findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            Touch.tap(found.get(0)); // the toolbar's menu
            // findViewsWithText appends to the same list, so entry 0 is still the menu button and
            // entry 1 is the first Sync data text found in the popup.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewsWithText(found, app.getString(R.string.sync_data), View.FIND_VIEWS_WITH_TEXT);
            // The text view's parent is the row that takes the tap.
            Touch.tap((View) found.get(1).getParent()); // Sync data, found after the menu button
            syncAll();

            assertEquals(app.getString(R.string.incomplete_sync), syncResult());
        } finally {
            failing.stop(0);
        }
    }

    /** A survey server that answers every call with 500, set as the app's server. */
    private HttpServer failingServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The trailing slash is kept so that request paths can be appended directly to the domain.
        prefs.edit().putString("custom_domain", "http://127.0.0.1:" + failing.getAddress().getPort() + "/").commit();
        return failing;
    }

    /** Taps "Sync All Data" in the sync options the screen shows. */
    static void syncAll() {
        // The dialog is the latest one shown; pending main-looper work is run before its first row
        // is tapped.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvSurvey_listMain);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(options.getChildAt(0));
        // Advances the paused main-looper clock by 200 ms, so work the tap posted with a short
        // delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The message of the dialog that tells the sync's result, once it shows. */
    static String syncResult() {
        // The wait ends once a dialog is showing and has a standard message view; only then is its
        // text read.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void refusedSyncLeavesResponsesUnsentAndSaysSo() throws Exception {
        unsentFarmer();
        prefs.edit().putInt("organisation_id", 4).commit(); // the server refuses responses for another organisation
        // The receiver is registered before the sync starts, so no early broadcast is missed.
        List<String> done = syncDoneActions();

        syncLive(FARMERS_ID);

        assertTrue(TestServer.await(() -> done.contains("incomplete_sync")));
        assertEquals(1, count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 0 AND image_sent_status = 0"));
        // The images folder is never created, which shows no image was uploaded after the refusal.
        assertFalse(Files.exists(server.store.resolve("files/images")));
    }

    /** The actions of the sync-done broadcasts sent from now on. */
    private List<String> syncDoneActions() {
        // The receiver fills this list on the main looper while TestServer.await polls it.
        List<String> done = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.add(intent.getStringExtra("action"));
            }
        }, new IntentFilter("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST"));
        return done;
    }

    @Test
    public void refusedFlagSyncKeepsTheFlaggedResponseToSendAgain() throws Exception {
        JalmevioDatabase db = download(server, prefs, FlagsJobTest.FARM_VISIT, FlagsJobTest.FARM_VISIT_ID);
        // As FlagFragment saves what the server flags.
        db.saveFlaggedResponse(new JSONArray("[{\"id\":41,\"remarks\":\"Measure again\",\"device_response_id\":\"d-41\","
                + "\"short_question_responses\":[{\"question_id\":205,\"short_response\":\"2.5\",\"is_flagged\":1}],\"long_question_responses\":[]}]"),
                FlagsJobTest.FARM_VISIT);
        // The flagged respondent and its response are now in the local tables.
        db.close();
        prefs.edit().putInt("organisation_id", 4).commit(); // the server refuses responses for another organisation
        List<String> done = syncDoneActions();

        // As the flagged responses list sends it when the user confirms the sync.
        app.sendBroadcast(new Intent(app, DataSyncBroadcastReceiver.class).setAction("com.jalmevio.surveys.broadcast")
                .putExtra("action", "sync_flag").putExtra("survey_id", FlagsJobTest.FARM_VISIT_ID).putExtra("respondent_id", 41));

        assertTrue(TestServer.await(() -> done.contains("incomplete_sync")));
        // After the refusal the flagged respondent and its flagged response are both still kept.
        assertEquals(1, count("SELECT COUNT(*) FROM flagged_respondents WHERE respondent_id = 41"));
        assertEquals(1, count("SELECT COUNT(*) FROM flagged_responses WHERE respondent_id = 41"));
    }

    @Test
    public void errorLogIsSentWhenAsked() throws Exception {
        // Writes an error log entry that the send_logs action should upload.
        StaticVariables.saveErrorLogs("Upload timed out");
        // As MyFirebaseMessagingService hands on a "send_logs" push.
        app.sendBroadcast(new Intent(app, DataSyncBroadcastReceiver.class).setAction("com.jalmevio.surveys.broadcast")
                .putExtra("action", "send_logs").putExtra("which_log", "error_logs"));

        File logs = server.store.resolve("files/logs").toFile();
        // Waits until exactly one log file has arrived, then checks that it holds the saved
        // message.
        assertTrue(TestServer.await(() -> logs.exists() && logs.list().length == 1));
        assertTrue(Files.readString(logs.listFiles()[0].toPath()).contains("Upload timed out"));
    }

    @Test
    public void repeatingAlarmIsArmedAgainOnlyWhileAScreenAnswers() throws Exception {
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        db.createRespondent(FARMERS_ID, 0, 0, 0, 1, 0, null, 0, null, 0); // starting a response sets the alarm
        db.close();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The alarm is already scheduled before any screen opens.
        assertNotNull(alarms.peekNextScheduledAlarm());
        // setup leaves ResponsesActivity resumed, so a screen is answering when the alarm fires.
        ActivityController<ResponsesActivity> screen = Robolectric.buildActivity(ResponsesActivity.class).setup();

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Three seconds covers the receiver's delayed check; because a screen answered, the alarm
        // is set again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(alarms.peekNextScheduledAlarm());

        // With the screen paused, the next firing finds no screen, so no alarm is left and
        // alarm_on is written as false.
        screen.pause();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(alarms.peekNextScheduledAlarm());
        // The default of true means this passes only when false was actually stored.
        assertFalse(prefs.getBoolean("alarm_on", true));
    }

    @Test
    public void repeatingAlarmKeepsItsBroadcastOpenUntilTheDelayedCheckHasRun() {
        // Records alarm_on at the moment the ordered broadcast's result receiver runs.
        List<Boolean> alarmOnWhenFinished = new ArrayList<>();
        // The alarm manager delivers an alarm as an ordered broadcast and lets its wake lock go when the result comes back.
        app.sendOrderedBroadcast(new Intent(app, RepeatingAlarmReceiver.class), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                alarmOnWhenFinished.add(prefs.getBoolean("alarm_on", true));
            }
        }, null, 0, null, null);

        // Running only the tasks due now, without moving the clock, must not finish the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarmOnWhenFinished.isEmpty());
        // Once the clock passes 3 seconds the check runs, stores false, and only then is the
        // result delivered, exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(false), alarmOnWhenFinished); // no screen answered, so the chain stopped before the result
    }

    @Test
    public void saveStatusScreenListsTheReferenceSurveysToSave() throws Exception {
        // Each download returns an open database, which is closed at once.
        download(server, prefs, FARMERS, FARMERS_ID).close();
        // The farm visit loads its farmer from the farmer profiles, which makes those a reference survey to save.
        download(server, prefs, "10000002-f4a2-4c1e-9b1d-5e2a7c000002", 100000024).close();

        SaveStatusActivity screen = Robolectric.buildActivity(SaveStatusActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvSurvey_listMain);
        // Only the farmer profile is listed, as the single reference survey.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Farmer profile", ((TextView) row.findViewById(R.id.survey_title)).getText().toString());
        assertEquals(app.getString(R.string.not_started), ((TextView) row.findViewById(R.id.status)).getText().toString());
        // The summary reads 0 of 1 forms saved, matching the single reference survey that has not
        // been started.
        assertEquals(app.getString(R.string.x_of_y_forms_savd, 0, 1), ((TextView) screen.findViewById(R.id.status)).getText().toString());
    }
}
