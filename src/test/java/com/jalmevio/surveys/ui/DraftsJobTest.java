/*
 * Robolectric tests that drive the drafts feature through the app's screens. Before each test,
 * setUp logs in a seeded user, downloads its survey and grants location permissions. begin then
 * opens a survey from the home list, passing through the location-permission screen first. A draft
 * is saved either from the toolbar's Drafts drawer or from the sheet that Back shows, and it is
 * named in a dialog. The tests then check what is listed, resumed, deleted or discarded by reading
 * the section header, the drafts list and the database. All helpers share the paused main looper,
 * which idle advances.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The drafts job: save a draft mid-survey, list it, resume it at its section, delete it. */
@RunWith(RobolectricTestRunner.class)
public class DraftsJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with the user logged in, the survey
        // downloaded, and fine and coarse location granted on the application shadow.
        SeededUser.logIn("1");
        SeededUser.downloadSurvey();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void idle(int millis) {
        // Advances the paused main looper by the given time, running tasks due within it;
        // idle(500) gives a newly opened survey screen time to settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String section(SectionsQuestionActivity survey) {
        // The header text of the page shown; the sectioned survey shows "Household" first and
        // "Farm" after one proceed.
        return ((TextView) survey.findViewById(R.id.tvQuesTabMain)).getText().toString();
    }

    /** Taps the named survey on the home list; it opens on the given screen. */
    private static <T extends Activity> T begin(MainActivityPhone home, String name, Class<T> screen) throws Exception {
        ListView surveys = home.findViewById(R.id.lvSurvey_listMain);
        ArrayList<View> found = new ArrayList<>();
        // Polls because the home list fills asynchronously; the assertion fails if no view ever
        // shows the survey's name.
        assertTrue(SeededUser.await(() -> {
            surveys.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
        // The match may be nested inside a row, so this climbs parents until it reaches the
        // ListView's direct child and can look up that row's tap target.
        View row = found.get(0);
        while (row.getParent() != surveys) row = (View) row.getParent();
        Touch.tap(row.findViewById(R.id.relative_layout_response));
        // A survey tap always starts LocationPermissionRequestActivity first, and only then the
        // survey screen of the requested class.
        SeededUser.next(LocationPermissionRequestActivity.class);
        T survey = SeededUser.next(screen);
        idle(500);
        return survey;
    }

    /** Taps the toolbar's button with this description, then the drawer shows. */
    private static View drawer(Activity screen, String button) {
        ArrayList<View> found = new ArrayList<>();
        // Matches the toolbar button by content description, not by text, and takes the first
        // match.
        screen.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Touch.tap(found.get(0));
        View drawer = screen.findViewById(R.id.nav_view);
        assertTrue(drawer.isShown());
        return drawer;
    }

    @Test
    public void draftsIconOpensTheDrawerThatSavesListsAndStartsNewOnBothSurveyScreens() throws Exception {
        TestServer server = new TestServer();
        try {
            // a one-question-per-page survey from the server stand-in, beside the sectioned one
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            // The numeric id of the one-question-per-page survey, derived from its UUID, used both
            // to download it and to store its reference responses.
            int feedback = StaticVariables.getLongFromUUID("10000010-f4a2-4c1e-9b1d-5e2a7c000010");
            SyncJobTest.signIn(server, prefs);
            JalmevioDatabase db = SyncJobTest.download(server, prefs, "10000010-f4a2-4c1e-9b1d-5e2a7c000010", feedback);
            db.saveReferenceResponses(new JSONObject("{\"data\":[]}"), 0, feedback, null, 0); // none to fetch, as SeededUser's
            db.close();
            MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
            Touch.tap(home.findViewById(R.id.nav_surveys)); // from the drawer the first launch opens
            // Each row gives a survey's list name, the screen class it opens on, and the draft
            // name to save, so the same steps cover QuestionActivity and SectionsQuestionActivity.
            for (Object[] s : new Object[][]{{"Farmer feedback", QuestionActivity.class, "Abena farm"},
                    {"Household census", SectionsQuestionActivity.class, "Mensah house"}}) {
                Class<? extends Activity> screen = (Class<? extends Activity>) s[1];
                // The drawer's "Save as draft" names the response as a draft and closes the survey.
                Activity survey = begin(home, (String) s[0], screen);
                Touch.tap(drawer(survey, "Drafts").findViewById(R.id.save_draft));
                // The latest dialog is the name dialog that the drawer's save button just opened.
                Dialog name = ShadowDialog.getLatestDialog();
                ((TextView) name.findViewById(R.id.name)).setText((String) s[2]);
                Touch.tap(name.findViewById(R.id.save_draft));
                assertTrue(survey.isFinishing());

                // Begun again, the drawer lists that survey's draft, and "Start new" starts a new response.
                survey = begin(home, (String) s[0], screen);
                View drawer = drawer(survey, "Drafts");
                ListView list = drawer.findViewById(R.id.menu_list);
                // Exactly one entry: on the second pass the first survey's draft also exists, so
                // this shows that the drawer lists only the current survey's drafts.
                assertEquals(1, list.getCount());
                assertEquals(s[2], ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
                Touch.tap(drawer.findViewById(R.id.start_new));
                // "Start new" asks for confirmation, so the positive button must be tapped before
                // the new screen starts.
                Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
                int respondent = survey.getIntent().getIntExtra("respondent_id", 0);
                // The started screen's respondent_id must exceed the current one; a missing extra
                // reads as 0 and fails the check.
                assertTrue(SeededUser.next(screen).getIntent().getIntExtra("respondent_id", 0) > respondent);
            }

            // The Drafts screen lists both named drafts.
            Touch.tap(drawer(home, "Open navigation drawer").findViewById(R.id.nav_draft));
            // Gives the Drafts fragment time to load its list.
            idle(10);
            ListView drafts = home.findViewById(R.id.list);
            ArrayList<String> names = new ArrayList<>();
            // Reads Draft items from the adapter rather than row views, so drafts scrolled off
            // screen are counted too.
            for (int i = 0; i < drafts.getCount(); i++) names.add(((Draft) drafts.getItemAtPosition(i)).getName());
            assertTrue(names.containsAll(List.of("Abena farm", "Mensah house")));
        } finally {
            // Stopped in finally so a failed assertion still frees the server.
            server.stop();
        }
    }

    @Test
    public void draftIsSavedListedResumedAtItsSectionAndDeleted() throws Exception {
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        SectionsQuestionActivity survey = begin(home, "Household census", SectionsQuestionActivity.class);
        // One proceed moves from the first section to "Farm", the section the draft must later
        // resume at.
        Touch.tap(survey.findViewById(R.id.nav_proceed_btn));
        idle(500);
        assertEquals("Farm", section(survey));

        // Back offers to save a draft; the draft is named and the survey closes.
        survey.onBackPressed();
        // Back shows a sheet whose save button leads to the same name dialog the drawer uses.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_draft));
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.name)).setText("Mensah house");
        Touch.tap(name.findViewById(R.id.save_draft));
        assertTrue(survey.isFinishing());

        Touch.tap(home.findViewById(R.id.nav_draft));
        idle(10);
        ListView drafts = home.findViewById(R.id.list);
        assertEquals("Total drafts: 1", ((TextView) home.findViewById(R.id.drafts_count)).getText().toString());
        View row = drafts.getChildAt(0);
        assertEquals("Mensah house", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Household census", ((TextView) row.findViewById(R.id.survey_title)).getText().toString());

        // Tapping the row resumes the draft on a new survey screen, which must open at "Farm"
        // rather than the first section.
        Touch.tap(row.findViewById(R.id.parent));
        assertEquals("Farm", section(SeededUser.next(SectionsQuestionActivity.class)));

        // The row is still held from before the resume, so its delete button is tapped here and
        // then confirmed in the alert.
        Touch.tap(row.findViewById(R.id.delete));
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(10);
        assertEquals("Total drafts: 0", ((TextView) home.findViewById(R.id.drafts_count)).getText().toString());
        // With zero drafts the list's empty view is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void draftNameMustBeGivenAndUnusedAndDiscardKeepsNoDraft() throws Exception {
        JalmevioDatabase db = new JalmevioDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Creates a draft named "Mensah house" up front so that saving under that name later hits
        // the duplicate check.
        db.createDraft("Mensah house", SeededUser.SURVEY_ID, (int) db.createRespondent(SeededUser.SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 0), 0, 0, 0);
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        SectionsQuestionActivity survey = begin(home, "Household census", SectionsQuestionActivity.class);
        int respondent = survey.getIntent().getIntExtra("respondent_id", 0);
        assertNotNull(db.getDraft(respondent)); // the response in progress is kept as a temporary draft

        survey.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Touch.tap(sheet.findViewById(R.id.save_draft));
        Dialog name = ShadowDialog.getLatestDialog();
        TextInputLayout field = name.findViewById(R.id.name_til);
        ((TextView) name.findViewById(R.id.name)).setText("  ");
        Touch.tap(name.findViewById(R.id.save_draft));
        assertEquals("Enter a draft name", String.valueOf(field.getError()));
        ((TextView) name.findViewById(R.id.name)).setText("Mensah house");
        Touch.tap(name.findViewById(R.id.save_draft));
        assertEquals("A draft with this name already exists", String.valueOf(field.getError()));
        // Both refusals leave the survey open.
        assertFalse(survey.isFinishing());

        // Dismissed first, so that after the next Back the latest dialog is the new sheet.
        name.dismiss();
        survey.onBackPressed();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.discard));
        assertTrue(survey.isFinishing());
        // Discard removes the temporary draft that was kept for the response in progress.
        assertNull(db.getDraft(respondent));
        db.close();
    }

    @Test
    public void responseDiscardedAtALaterSectionLetsTheNextOneStartAtTheFirst() throws Exception {
        StaticVariables.LAST_SECTION_POSITION = 0; // a fresh process: no section is left over from another test's survey
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        SectionsQuestionActivity survey = begin(home, "Household census", SectionsQuestionActivity.class);
        Touch.tap(survey.findViewById(R.id.nav_proceed_btn));
        idle(500);
        assertEquals("Farm", section(survey));

        survey.onBackPressed();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.discard));
        assertTrue(survey.isFinishing());
        // After a discard at "Farm", the next response opens at "Household", the first section.
        assertEquals("Household", section(begin(home, "Household census", SectionsQuestionActivity.class)));
    }
}
