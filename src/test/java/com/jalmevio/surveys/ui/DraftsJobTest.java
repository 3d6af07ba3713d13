package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The drafts job: save a draft mid-survey, list it, resume it at its section, delete it. */
@RunWith(RobolectricTestRunner.class)
public class DraftsJobTest {

    @Before
    public void setUp() throws Exception {
        SeededUser.logIn("1");
        SeededUser.downloadSurvey();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String section(SectionsQuestionActivity survey) {
        return ((TextView) survey.findViewById(R.id.tvQuesTabMain)).getText().toString();
    }

    /** Taps the survey on the home list, as the user begins a response. */
    private static SectionsQuestionActivity beginSurvey(MainActivityPhone home) throws Exception {
        ListView surveys = home.findViewById(R.id.lvSurvey_listMain);
        assertTrue(SeededUser.await(() -> surveys.getAdapter() != null));
        Touch.tap(surveys.getChildAt(0).findViewById(R.id.relative_layout_response));
        SeededUser.next(LocationPermissionRequestActivity.class);
        SectionsQuestionActivity survey = SeededUser.next(SectionsQuestionActivity.class);
        idle(500);
        return survey;
    }

    @Test
    public void draftIsSavedListedResumedAtItsSectionAndDeleted() throws Exception {
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        SectionsQuestionActivity survey = beginSurvey(home);
        Touch.tap(survey.findViewById(R.id.nav_proceed_btn));
        idle(500);
        assertEquals("Farm", section(survey));

        // Back offers to save a draft; the draft is named and the survey closes.
        survey.onBackPressed();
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

        Touch.tap(row.findViewById(R.id.parent));
        assertEquals("Farm", section(SeededUser.next(SectionsQuestionActivity.class)));

        Touch.tap(row.findViewById(R.id.delete));
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle(10);
        assertEquals("Total drafts: 0", ((TextView) home.findViewById(R.id.drafts_count)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void draftNameMustBeGivenAndUnusedAndDiscardKeepsNoDraft() throws Exception {
        JalmevioDatabase db = new JalmevioDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.createDraft("Mensah house", SeededUser.SURVEY_ID, (int) db.createRespondent(SeededUser.SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 0), 0, 0, 0);
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        SectionsQuestionActivity survey = beginSurvey(home);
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
        assertFalse(survey.isFinishing());

        name.dismiss();
        survey.onBackPressed();
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.discard));
        assertTrue(survey.isFinishing());
        assertNull(db.getDraft(respondent));
        db.close();
    }
}
