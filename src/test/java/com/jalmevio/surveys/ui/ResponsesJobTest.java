/*
 * Checks that a survey's completed responses are listed, opened for editing, and dropped from the
 * list once synced. SyncJobTest's helpers sign in, download the survey and add two completed
 * responses before the screen opens. The sync is then set off by the same broadcast the app sends,
 * and the test waits on the respondents table until both are marked as sent.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.responses.ResponsesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The responses job: a survey's completed responses, listed by their title answer until they are synced. */
@RunWith(RobolectricTestRunner.class)
public class ResponsesJobTest {
    private Application app;
    private SharedPreferences prefs;
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        server = new TestServer();
        // Signs in against this test's server and stores the tokens in prefs.
        SyncJobTest.signIn(server, prefs);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As SurveyAdapter opens it from a survey's bottom sheet. */
    private ResponsesActivity open() {
        Intent intent = new Intent(app, ResponsesActivity.class).putExtra("survey_id", SyncJobTest.FARMERS_ID);
        return Robolectric.buildActivity(ResponsesActivity.class, intent).setup().get();
    }

    @Test
    public void completedResponsesAreListedAndOpenedUntilSynced() throws Exception {
        // The download returns an open database; farmer adds one completed response and returns
        // its respondent id.
        JalmevioDatabase db = SyncJobTest.download(server, prefs, SyncJobTest.FARMERS, SyncJobTest.FARMERS_ID);
        int ama = SyncJobTest.farmer(db, "Ama Owusu", "ama");
        SyncJobTest.farmer(db, "Kofi Asante", "kofi");
        // Closed before the screen opens so that the screen's own database access is used.
        db.close();

        ResponsesActivity responses = open();
        RecyclerView list = responses.findViewById(R.id.recycler_view_responses);
        assertEquals(2, list.getAdapter().getItemCount());
        // The toolbar title carries the number of responses.
        assertEquals("Responses (2)", ((androidx.appcompat.widget.Toolbar) responses.findViewById(R.id.toolbar)).getTitle().toString());
        View first = list.getChildAt(0);
        // Each row is titled by its title-question answer.
        assertEquals("Ama Owusu", ((TextView) first.findViewById(R.id.text_view_title)).getText().toString());

        Touch.tap(first.findViewById(R.id.relative_layout_response));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ama, edit.getIntExtra("respondent_id", 0));
        // The edit screen opens with the respondent's id and from_edit 1.
        assertEquals(1, edit.getIntExtra("from_edit", 0));

        // Synced as BaseActivity.syncAllSurveys sends it.
        app.sendBroadcast(new Intent(app, DataSyncBroadcastReceiver.class).setAction("com.jalmevio.surveys.broadcast")
                .putExtra("action", "sync").putExtra("selected", new int[]{SyncJobTest.FARMERS_ID}));
        // Both respondents are marked data_sent_status 1 once the server has taken them.
        assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 1") == 2));
        // A freshly opened screen shows its empty view, since sent responses are no longer listed.
        assertEquals(View.VISIBLE, open().findViewById(R.id.emptyView).getVisibility());
    }
}
