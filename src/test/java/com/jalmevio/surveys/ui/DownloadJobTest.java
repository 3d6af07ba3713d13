/*
 * Drives the download end to end against a TestServer: log in, reach the sales-point choice, run
 * DownloadProgressActivity and the SaveDataService it starts, then check the database, preferences
 * and files on external storage. Robolectric only records the starts of activities and services,
 * so each test takes the next intent with awaitNext or getNextStartedService and builds that
 * screen or service itself, in the app's navigation order. TestServer.await pumps the main looper
 * while server replies arrive.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.api.JalmevioSurveys;
import com.jalmevio.surveys.api.Theme;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.SaveDataService;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.downloadprogress.PermissionRequestActivity;
import com.jalmevio.surveys.ui.downloadstatus.SaveStatusActivity;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity;
import com.jalmevio.surveys.ui.welcomepage.SelectSalesPointActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;
import com.jalmevio.surveys.utility.DataRequestUtility;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The download after the organisation is picked (survey list, templates, reference data) and the refresh. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * A fresh server per test; its constructor also points the app's preferences at its port.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Storage is granted by default so that login leads straight to the sales-point choice.
        // One test revokes it to reach the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pumps the looper until an activity start is recorded and returns its intent, failing the
     * test after TestServer's 20 second limit. getNextStartedActivity removes the intent from the
     * queue, so the lambda stores it in the array instead of polling twice.
     */
    private Intent awaitNext() {
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Logs in as a member of one organisation (picked at once), picks a sales point, returns the download screen's intent. */
    private Intent downloadScreen() {
        // The login screen finishing shows the server accepted the credentials. The intent it
        // started is dropped because the welcome page is built directly below.
        assertTrue(TestServer.await(TestServer.logIn("kofi", "kofi123")::isFinishing));
        awaitNext();
        // Building the welcome page is what starts the sales-point screen, whose intent awaitNext
        // then returns.
        Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        SelectSalesPointActivity select = Robolectric.buildActivity(SelectSalesPointActivity.class, awaitNext()).setup().get();
        ListView list = select.findViewById(R.id.list);
        // The first sales point, tapped through the row's main view as a finger would.
        Touch.tap(list.getChildAt(0).findViewById(R.id.main));
        Touch.tap(select.findViewById(R.id.proceed));
        Intent download = awaitNext();
        // Every caller relies on getting the download screen's intent back.
        assertEquals(DownloadProgressActivity.class.getName(), download.getComponent().getClassName());
        return download;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadFillsTheDatabaseAndOpensTheMainScreen() {
        // Setup runs the whole download, and when it ends the main screen is the next start.
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup().get();
        assertEquals(MainActivityFirst.class.getName(), awaitNext().getComponent().getClassName());
        assertTrue(prefs.getBoolean("is_all_data_downloaded", false));
        // The profile image is written after the main screen starts, so it is awaited on its own
        // before the home header's logo is checked.
        File profileImage = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/8.jpg");
        assertTrue(TestServer.await(() -> profileImage.length() > 0));
        MainActivityFirst home = Robolectric.buildActivity(MainActivityFirst.class).setup().get();
        assertNotNull(((ImageView) home.findViewById(R.id.nav_header).findViewById(R.id.logo)).getDrawable());

        Database db = new Database(app);
        db.open();
        assertTrue(db.getSurveysManifest().isEmpty());
        // The survey ids are those in the test server's data, and the titles confirm each
        // definition was stored.
        assertEquals("Farmer profile", db.getSurvey(100000014).getTitle());
        assertEquals("Household and farm survey", db.getSurvey(100000034).getTitle());
        assertFalse(db.getReports("responses").isEmpty());
        assertFalse(db.getLoadedOrganisations(null, false).isEmpty());
        // the stock served for the Ejisu depot caps the sales cart; the question types are stored
        assertEquals(40, db.getAgentStocksMaxQuantity("11", "801"));
        // Question types are counted straight from the file through a separate read-only
        // connection.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(app.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(27, DatabaseUtils.queryNumEntries(sql, "question_types"));
        sql.close();
    }

    @Test
    public void grantingStoragePermissionLeadsToTheSalesPointChoice() {
        // Revoked before login so that the welcome page starts the permission screen instead of
        // the sales-point choice.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(TestServer.await(TestServer.logIn("kofi", "kofi123")::isFinishing));
        awaitNext();
        Robolectric.buildActivity(WelcomePageActivity.class).setup();
        PermissionRequestActivity permission = Robolectric.buildActivity(PermissionRequestActivity.class, awaitNext()).setup().get();
        Touch.tap(permission.findViewById(R.id.btn_action));
        // the user allows it in the system dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        // Robolectric does not answer permission requests, so the test grants the permissions and
        // calls the result callback itself. The array holds one GRANTED per permission and has two
        // entries.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent choice = awaitNext();
        assertEquals(SelectSalesPointActivity.class.getName(), choice.getComponent().getClassName());
        SelectSalesPointActivity select = Robolectric.buildActivity(SelectSalesPointActivity.class, choice).setup().get();
        ListView list = select.findViewById(R.id.list);
        // The second row this time, whose id, 12, is what the preference must hold afterwards.
        Touch.tap(list.getChildAt(1).findViewById(R.id.main));
        Touch.tap(select.findViewById(R.id.proceed));
        assertEquals(DownloadProgressActivity.class.getName(), awaitNext().getComponent().getClassName());
        assertEquals(12, prefs.getInt("sales_point_id", 0));
    }

    @Test
    public void referencesAreSavedInTheBackgroundWithTheirPhotos() {
        // The download runs, but the main screen is not built, which leaves the background save as
        // the subject here.
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup();
        Intent main = awaitNext();
        // Alongside the main screen the download starts SaveDataService for organisation 3. The
        // test builds and starts it, and the await ends when the service stops itself.
        Intent save = shadowOf(app).getNextStartedService();
        assertEquals(SaveDataService.class.getName(), save.getComponent().getClassName());
        assertEquals(3, save.getIntExtra("organisation_id", 0));
        SaveDataService service = Robolectric.buildService(SaveDataService.class, save).create().startCommand(0, 1).get();
        assertTrue(TestServer.await(() -> shadowOf(service).isStoppedBySelf()));

        // Every row of the save-status list must read completed_saved, and the next assertion
        // makes sure the loop checks at least one row.
        ListView statuses = Robolectric.buildActivity(SaveStatusActivity.class).setup().get().findViewById(R.id.lvSurvey_listMain);
        assertTrue(statuses.getChildCount() > 0);
        for (int i = 0; i < statuses.getChildCount(); i++)
            assertEquals(app.getString(R.string.completed_saved), ((TextView) statuses.getChildAt(i).findViewById(R.id.status)).getText().toString());
        File photo = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/reference_Images/farmer-1.jpg");
        assertTrue(photo.length() > 0);

        // the farmer module lists each farmer once, and Abena's profile shows her photo
        MainActivityFirst first = Robolectric.buildActivity(MainActivityFirst.class, main).setup().get();
        ListView modules = first.findViewById(R.id.modules_list_view);
        // Finds the farmers' module by its label rather than by position, then taps it.
        for (int i = 0; i < modules.getChildCount(); i++)
            if (((TextView) modules.getChildAt(i).findViewById(R.id.module_name)).getText().toString().equals(app.getString(R.string.profile_farmers)))
                Touch.tap(modules.getChildAt(i).findViewById(R.id.click_layout));
        FarmerListActivity farmers = Robolectric.buildActivity(FarmerListActivity.class, awaitNext()).setup().get();
        ListView list = farmers.findViewById(R.id.list);
        // The adapter's count includes rows that are not laid out as children.
        assertEquals(2, list.getAdapter().getCount());
        Touch.tap(list.getChildAt(1).findViewById(R.id.item_layout));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, awaitNext()).setup().get();
        assertEquals("Abena Owusu", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        ImageView avatar = profile.findViewById(R.id.imgb_avatar_wrap);
        // getCreatedFromPath shows the avatar bitmap was decoded from the downloaded reference
        // photo file.
        assertEquals(photo.getPath(), shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void referenceRequestsFetchTheReferencePhotosAgain() {
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup();
        awaitNext();
        SaveDataService service = Robolectric.buildService(SaveDataService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(TestServer.await(() -> shadowOf(service).isStoppedBySelf()));
        File photo = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/reference_Images/farmer-1.jpg");
        // Deleting the photo makes its return the evidence that the request below fetches it
        // again.
        assertTrue(photo.delete());

        // the reference responses are asked for again; after the last page their photos follow
        new DataRequestUtility(app, false).init().getReferenceSurveyResponses();
        assertTrue(TestServer.await(() -> photo.length() > 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void salesCartQuantityStopsAtTheStockServedForTheSalesPoint() throws Exception {
        // Row 0 is a header, so the product is at index 1.
        QuestionActivity page = salesProductsPage().get();
        ListView products = page.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.lvSurvey_listMain);
        assertEquals("NPK fertiliser 50 kg", ((TextView) products.getChildAt(1).findViewById(R.id.title_response)).getText().toString());
        Touch.tap(products.getChildAt(1).findViewById(R.id.cbCheckBoxRowParent));
        Dialog quantity = ShadowDialog.getLatestDialog();
        // Fifteen taps, more than the stock, show that the quantity stops at the cap instead of
        // reaching 15.
        for (int i = 0; i < 15; i++) Touch.tap(quantity.findViewById(R.id.add_prod));
        // the Ejisu depot was served 12 bags of NPK
        assertEquals("12", ((EditText) quantity.findViewById(R.id.quantity_text)).getText().toString());
        // Once the cap is hit, the price line shows the stock-limit message.
        assertEquals(app.getString(R.string.reached_stock_limit), ((TextView) quantity.findViewById(R.id.set_price)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void salesProductsChosenAreStoredOnceThoughTheScreenWentOffBetween() throws Exception {
        ActivityController<QuestionActivity> screen = salesProductsPage();
        QuestionActivity page = screen.get();
        Fragment products = page.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = products.getView().findViewById(R.id.lvSurvey_listMain);
        Touch.tap(list.getChildAt(1).findViewById(R.id.cbCheckBoxRowParent)); // NPK, under the header row
        Dialog quantity = ShadowDialog.getLatestDialog();
        Touch.tap(quantity.findViewById(R.id.add_prod));
        Touch.tap(quantity.findViewById(R.id.add_to_cart));
        // Pausing, stopping and resuming must not store the chosen product a second time.
        screen.pause().stop().restart().resume(); // the screen goes off and on
        Touch.tap(products.getView().findViewById(R.id.nav_proceed_btn));

        Database db = new Database(app);
        db.open();
        // The stored response to question 1322 holds an id string, and the reference table ties
        // that id to the product's name.
        String stored = db.getResponse(page.getIntent().getIntExtra("respondent_id", 0), 1322, false).getReponseValue();
        db.close();
        assertTrue(SyncJobTest.count("SELECT COUNT(*) FROM reference_question_responses WHERE response_value = "
                + "'NPK fertiliser 50 kg' AND response_id_string = '" + stored + "'") > 0);
        // Exactly one responses row for the question shows the choice was saved once despite the
        // restart.
        assertEquals(1, SyncJobTest.count("SELECT COUNT(*) FROM responses WHERE question_id = 1322"));
        // Queued work runs before submit is tapped. The fragment is looked up again because
        // proceeding put a different page in the same frame.
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(page.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.submit)); // the sale is finished from its preview
    }

    /** Downloads for the first sales point; a sales app then opens the sales survey in its theme through the app's API, and the point is picked: the products page. */
    private ActivityController<QuestionActivity> salesProductsPage() throws Exception {
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup();
        awaitNext();
        SaveDataService service = Robolectric.buildService(SaveDataService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(TestServer.await(() -> shadowOf(service).isStoppedBySelf()));
        int sales = 100000324;
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        // The sales survey is stored on demand from the bundled surveys file before it is opened.
        db.saveSurveyOnDemand(new JSONObject(StaticVariables.readSurveysFile(sales)), null, sales);
        db.close();
        // An empty AppCompatActivity plays the calling sales app. startSurvey starts for a result,
        // so the intent comes from that caller's result queue.
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new JalmevioSurveys(caller, sales, 0, "#0b9874", Theme.SALES_APP_THEME).startSurvey();
        ActivityController<QuestionActivity> screen = Robolectric.buildActivity(QuestionActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup();

        Fragment point = screen.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RadioGroup points = point.getView().findViewById(R.id.radioGroup);
        // After the point is picked and Proceed is tapped, the same controller holds the products
        // page for the caller.
        Touch.tap(points.getChildAt(0)); // Ejisu depot
        Touch.tap(point.getView().findViewById(R.id.nav_proceed_btn));
        return screen;
    }

    @Test
    public void refreshAsksForChangesSinceTheLastRefresh() {
        // A full download comes first, so a last refresh date exists to compare against.
        Robolectric.buildActivity(DownloadProgressActivity.class, downloadScreen()).setup().get();
        assertEquals(MainActivityFirst.class.getName(), awaitNext().getComponent().getClassName());

        // Right after the download nothing has changed, so the refresh reports no new data and
        // finishes itself.
        RefreshLoadingActivity upToDate = Robolectric.buildActivity(RefreshLoadingActivity.class).setup().get();
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.no_new_data_retrieved), ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.await(upToDate::isFinishing));

        // Clears the earlier toast so the next await cannot be satisfied by it.
        ShadowToast.reset();
        // Moving the last refresh date back makes the server's later changes count as new, and a
        // successful refresh replaces the date.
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
        // Stopped after the download screen is reached, so only the download itself fails.
        server.stop();
        DownloadProgressActivity progress = Robolectric.buildActivity(DownloadProgressActivity.class, download).setup().get();
        assertTrue(TestServer.await(() -> progress.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        // The default of true means the key must have been written as false, not merely left
        // absent.
        assertFalse(prefs.getBoolean("is_all_data_downloaded", true));
        assertNull(shadowOf(app).getNextStartedActivity());

        Touch.tap(progress.findViewById(R.id.retry_btn));
        // Retry finishes this screen and starts a new download screen carrying the same
        // organisation id, 3.
        assertTrue(progress.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadProgressActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("org_id", 0));
    }
}
