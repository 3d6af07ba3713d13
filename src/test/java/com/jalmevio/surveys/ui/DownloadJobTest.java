package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity;
import com.jalmevio.surveys.ui.welcomepage.SelectSalesPointActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The download after the organisation is picked (survey list, templates, reference data) and the refresh. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent awaitNext() {
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Logs in as a member of one organisation (picked at once), picks a sales point, returns the download screen's intent. */
    private Intent downloadScreen() {
        assertTrue(TestServer.await(TestServer.logIn("kofi", "kofi123")::isFinishing));
        awaitNext();
        Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        SelectSalesPointActivity select = Robolectric.buildActivity(SelectSalesPointActivity.class, awaitNext()).setup().get();
        ListView list = select.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.main).performClick();
        select.findViewById(R.id.proceed).performClick();
        Intent download = awaitNext();
        assertEquals(DownloadProgressActivity.class.getName(), download.getComponent().getClassName());
        return download;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadFillsTheDatabaseAndOpensTheMainScreen() {
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup().get();
        assertEquals(MainActivityFirst.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(prefs.getBoolean("is_all_data_downloaded", false));
        File profileImage = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/8.jpg");
        assertTrue(TestServer.await(() -> profileImage.length() > 0));
        MainActivityFirst home = Robolectric.buildActivity(MainActivityFirst.class).setup().get();
        assertNotNull(((ImageView) home.findViewById(R.id.nav_header).findViewById(R.id.logo)).getDrawable());

        Database db = new Database(app);
        db.open();
        assertTrue(db.getSurveysManifest().isEmpty());
        assertEquals("Farmer profile", db.getSurvey(100000014).getTitle());
        assertEquals("Household and farm survey", db.getSurvey(100000034).getTitle());
        assertFalse(db.getReports("responses").isEmpty());
        assertFalse(db.getLoadedOrganisations(null, false).isEmpty());
    }

    @Test
    public void refreshAsksForChangesSinceTheLastRefresh() {
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup().get();
        assertEquals(MainActivityFirst.class.getName(), awaitNext().getComponent().getClassName());

        RefreshLoadingActivity upToDate = Robolectric.buildActivity(RefreshLoadingActivity.class).setup().get();
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.no_new_data_retrieved), ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.await(upToDate::isFinishing));

        ShadowToast.reset();
        prefs.edit().putString("last_refresh_date", "2026-01-01 00:00:00").commit();
        Robolectric.buildActivity(RefreshLoadingActivity.class).setup().get();
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.data_refresh_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getString("last_refresh_date", "").startsWith("2026-01-01"));
        Database db = new Database(app);
        db.open();
        // the question changed since then is fetched and saved
        assertTrue(db.getSurveyQuestions(100000014).stream().anyMatch(question -> question.getServerId() == 105));
    }

    @Test
    public void unreachableServerShowsTheErrorLayoutAndRetryStartsOver() {
        Intent download = downloadScreen();
        server.stop();
        DownloadProgressActivity progress = Robolectric.buildActivity(DownloadProgressActivity.class, download).setup().get();
        assertTrue(TestServer.await(() -> progress.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        assertFalse(prefs.getBoolean("is_all_data_downloaded", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        progress.findViewById(R.id.retry_btn).performClick();
        assertTrue(progress.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadProgressActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("org_id", 0));
    }
}
