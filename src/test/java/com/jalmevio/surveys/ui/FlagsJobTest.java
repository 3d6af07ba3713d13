/*
 * Robolectric tests drive the flag screens end to end: each test signs in against its own
 * TestServer, seeds the local database with a survey and a flagged answer, then moves through the
 * screens by taps and checks list counts, database rows and the server's stored state. Work on
 * background threads is waited for by polling with TestServer.await. Work posted to the UI is
 * flushed by idling the main looper. An activity that a tap starts is never launched by
 * Robolectric on its own, so each test reads the started intent and builds that activity from it,
 * which keeps its extras.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionsActivity;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment;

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
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;

/** The flags job: responses the server flags are listed, opened and answered again. */
@RunWith(RobolectricTestRunner.class)
public class FlagsJobTest {
    /**
     * Survey UUID passed to SyncJobTest.download; the int below is the key the database rows and
     * intent extras use for the same survey.
     */
    static final String FARM_VISIT = "10000002-f4a2-4c1e-9b1d-5e2a7c000002";
    static final int FARM_VISIT_ID = 100000024; // StaticVariables.getLongFromUUID(FARM_VISIT)

    private Application app;
    private SharedPreferences prefs;
    private TestServer server;

    /**
     * Runs before every test, so each test gets a new server and a signed-in session in the
     * default prefs before anything is downloaded or synced.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        server = new TestServer();
        SyncJobTest.signIn(server, prefs);
        // Saved with commit, not apply, so the value is already on disk when the activities built
        // later read it.
        prefs.edit().putString("screen_size", "1").commit();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so a server never outlives its test.
        server.stop();
    }

    /** A farm visit with a farm size of 0 acres, which the server's rule flags, synced as the app syncs. */
    private void syncFlaggedVisit() throws Exception {
        // The handle returned here is used for the seeding writes and closed before the sync
        // starts.
        JalmevioDatabase db = SyncJobTest.download(server, prefs, FARM_VISIT, FARM_VISIT_ID);
        db.saveReferenceResponses(new JSONObject("{\"data\":[]}"), 0, FARM_VISIT_ID, null, 0);
        // The row id comes back as a long and is cast because saveResponse and updateRespondent
        // take an int.
        int id = (int) db.createRespondent(FARM_VISIT_ID, 0, 0, 0, 1, 0, null, 0, null, 0);
        // Question 205 is the one the flagged JSON in the other tests marks with is_flagged,
        // answered here with "0".
        db.saveResponse(FARM_VISIT_ID, id, 205, 0, "0", 9, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
        db.updateRespondent(id);
        db.close();
        // The sync finishes in the background, so the wait below passes only once exactly one
        // respondent row has data_sent_status 1; a false from await fails the test.
        SyncJobTest.syncLive(FARM_VISIT_ID);
        assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 1") == 1));
    }

    @Test
    public void flaggedAnswerIsRetrievedCorrectedAndSentBack() throws Exception {
        syncFlaggedVisit();
        // setup() runs the activity through create, start and resume, so its drawer and fragments
        // exist before the flags item is chosen.
        MainActivityPhone main = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        main.selectDrawerItem(main.findViewById(R.id.nav_flags));
        // Fragment transactions are posted to the main looper and only commit when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        FlagFragment flags = (FlagFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // Calling onRefresh straight away runs the same fetch of flagged answers from the server.
        flags.onRefresh(); // the pull-to-refresh gesture
        ListView surveys = flags.getView().findViewById(R.id.lvSurvey_listMain);
        // The adapter is set only when the fetch ends, so the wait checks for null before counting
        // the single survey row.
        assertTrue(TestServer.await(() -> surveys.getAdapter() != null && surveys.getAdapter().getCount() == 1));
        // The fetch also saves the flagged respondent locally, one row for this survey.
        assertEquals(1, SyncJobTest.count("SELECT COUNT(*) FROM flagged_respondents WHERE survey_id = " + FARM_VISIT_ID));

        Touch.tap(surveys.getChildAt(0));
        // getNextStartedActivity hands back the intent the tap started and removes it from
        // Robolectric's queue, so the next call sees the following launch.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FlagActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent so FlagActivity gets the survey extras the tap put on it.
        FlagActivity list = Robolectric.buildActivity(FlagActivity.class, next).setup().get();
        ListView respondents = list.findViewById(R.id.lvSurvey_listMain);
        assertEquals(1, respondents.getAdapter().getCount());
        // The one respondent row opens the flagged questions of that response.
        Touch.tap(respondents.getChildAt(0));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(FlaggedQuestionsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FlaggedQuestionsActivity> screen = Robolectric.buildActivity(FlaggedQuestionsActivity.class, next).setup();
        FlaggedQuestionsActivity answer = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the preview fills itself a moment after showing

        // The preview offers the flagged farm size for editing; the number page takes the new answer.
        Touch.tap(edit(answer.findViewById(R.id.content_frame)));
        // Lets the number page that the edit tap opened become the shown page.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().restart().resume(); // the screen goes off and on
        ((EditText) answer.findViewById(R.id.etNumberPickerNumber)).setText("2.5");
        Touch.tap(answer.findViewById(R.id.nav_proceed_btn));
        // A second of looper time lets the number page hand over and the preview refill itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2.50", ((TextView) answer.findViewById(R.id.answer_text)).getText().toString()); // the preview shows it
        // Sending triggers the upload; the checks below wait for both the local table and the
        // server file to change.
        Touch.tap(answer.findViewById(R.id.sync_now));

        // The local flagged row is deleted once the corrected answer has been sent.
        assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT COUNT(*) FROM flagged_respondents") == 0));
        // The corrected answer replaces the flagged one on the server, which flags nothing any more.
        assertTrue(TestServer.await(() -> stored().contains("\"short_response\": \"2.50\"")));
        // The server is asked directly; an empty data array means no flagged answers are left for
        // this user.
        assertEquals(0, SyncJobTest.call(server, "GET", "get-flagged-responses", prefs, null).getAsJsonArray("data").size());
    }

    @Test
    public void flagsRetrievedFromThePromptStopThePrompt() throws Exception {
        syncFlaggedVisit();
        // Opened directly because this test seeds a flag id without going through any screen.
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        db.saveSurveyResponseId(new JSONArray("[100003]"), 1); // a new flag the server reported
        db.close();
        // The controller is kept so the same screen can go through its lifecycle later in this
        // test.
        ActivityController<MainActivityPhone> screen = Robolectric.buildActivity(MainActivityPhone.class).setup();
        MainActivityPhone main = screen.get();
        main.selectDrawerItem(main.findViewById(R.id.nav_flags));
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the flags screen with that stored id shows exactly one new-flag prompt.
        assertEquals(1, newFlagPrompts());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt retrieves the flag, which fills the survey list with one row.
        Touch.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        FlagFragment flags = (FlagFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView surveys = flags.getView().findViewById(R.id.lvSurvey_listMain);
        assertTrue(TestServer.await(() -> surveys.getAdapter() != null && surveys.getAdapter().getCount() == 1));

        // the screen goes off and on twice; the retrieved flag is not announced again
        screen.pause().stop().restart().resume().pause().stop().restart().resume();
        // getShownDialogs keeps every dialog shown in this test, so a second announcement after
        // the restarts would raise the count to 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, newFlagPrompts());
    }

    /**
     * Counts the AlertDialogs shown whose message is the new_flag string; String.valueOf turns a
     * null message into "null", which never matches.
     */
    private long newFlagPrompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && app.getString(R.string.new_flag).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    @Test
    public void searchKeepsOnlyFlaggedResponsesWhoseTitleMatches() throws Exception {
        // No sync here: the survey is downloaded and two flagged answers are written straight into
        // the database.
        JalmevioDatabase db = SyncJobTest.download(server, prefs, FARM_VISIT, FARM_VISIT_ID);
        // As FlagFragment saves what the server sends; neither response answers the title question.
        db.saveFlaggedResponse(new JSONArray("[{\"id\":41,\"remarks\":\"Measure again\",\"device_response_id\":\"d-41\","
                + "\"short_question_responses\":[{\"question_id\":205,\"short_response\":\"0\",\"is_flagged\":1}],\"long_question_responses\":[]},"
                + "{\"id\":42,\"remarks\":\"Measure again\",\"device_response_id\":\"d-42\","
                + "\"short_question_responses\":[{\"question_id\":205,\"short_response\":\"0\",\"is_flagged\":1}],\"long_question_responses\":[]}]"), FARM_VISIT);
        db.close();
        // The survey_id extra is the int key, the same key the flagged rows were saved under.
        FlagActivity list = Robolectric.buildActivity(FlagActivity.class,
                new Intent(app, FlagActivity.class).putExtra("survey_id", FARM_VISIT_ID)).setup().get();
        ListView respondents = list.findViewById(R.id.lvSurvey_listMain);
        TextView search = list.findViewById(R.id.search_txt);
        // Both flagged answers of the survey are listed before any search.
        assertEquals(2, respondents.getAdapter().getCount());

        // A term that no listed title contains leaves the adapter empty and shows the empty view.
        search.setText("kwame");
        assertEquals(0, respondents.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        search.setText("FLAG"); // untitled responses are shown as "Flagged"; case does not matter
        assertEquals(2, respondents.getAdapter().getCount());
    }

    @Test
    public void recreatedQuestionScreenStaysOnTheQuestionReached() throws Exception {
        JalmevioDatabase db = SyncJobTest.download(server, prefs, FARM_VISIT, FARM_VISIT_ID);
        db.saveFlaggedResponse(new JSONArray("[{\"id\":41,\"remarks\":\"Measure again\",\"device_response_id\":\"d-41\","
                + "\"short_question_responses\":[{\"question_id\":205,\"short_response\":\"0\",\"is_flagged\":1}],\"long_question_responses\":[]}]"), FARM_VISIT);
        db.close();
        // Walked question by question from the farm size question (position 5).
        ActivityController<FlaggedQuestionsActivity> screen = Robolectric.buildActivity(FlaggedQuestionsActivity.class,
                new Intent(app, FlaggedQuestionsActivity.class).putExtra("survey_id", FARM_VISIT_ID).putExtra("respondent_id", 41)
                        .putExtra("from_edit", 3).putExtra("last", 5)).setup();
        // Lets the question screen show the question the intent points at.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Farm size (acres)", title(screen.get()));
        ((EditText) screen.get().findViewById(R.id.etNumberPickerNumber)).setText("2.5");
        // Proceeding after the new value moves on by one question, from farm size to the signature
        // question.
        Touch.tap(screen.get().findViewById(R.id.nav_proceed_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Farmer's signature", title(screen.get()));

        screen.recreate(); // the screen is rotated
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the same question is shown, not the one the intent started at.
        assertEquals("Farmer's signature", title(screen.get()));
    }

    /**
     * Reads the question title from its text view on the questions screen.
     */
    private static String title(FlaggedQuestionsActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvQuesTabMain)).getText().toString();
    }

    /**
     * Reads the server's state.json from its store folder as text.
     */
    private String stored() {
        try {
            return Files.readString(server.store.resolve("state.json"));
        } catch (java.io.IOException e) {
            // An unreadable or not yet written file gives "", so the polling in the first test
            // keeps waiting instead of throwing.
            return "";
        }
    }

    /** The shown edit button of the preview (only flagged answers have one). */
    private static View edit(View root) {
        // Searches depth first in child order and returns the first edit button that is visible,
        // so edit buttons of answers that are not flagged, which are hidden, are skipped.
        if (root.getId() == R.id.edit_button && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = edit(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Null when no visible edit button exists anywhere under root.
        return null;
    }
}
