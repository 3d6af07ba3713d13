/*
 * Follows the steps after log-in against TestServer: choosing an organisation, its sales point,
 * creating a new organisation, and refusing a user. organisationsOf logs in through the login
 * screen, checks that the PIN screen comes next, and then opens the organisation screen directly.
 * Work that waits on the server finishes off the test thread, so awaitNext and TestServer.await
 * poll for the next started activity or condition. Results are checked in the default
 * SharedPreferences, the AccountManager, the local Database and the server's state.json.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.organisation.CreateOrganisationActivity;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.welcomepage.SelectSalesPointActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** After log-in: picking the organisation (or its automatic pick, or the refusal), its sales point, and creating one. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationJobTest {
    /**
     * The app's default preferences, where the screens under test store tokens, ids and names.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown.
        server = new TestServer();
        // Granted before any screen runs, as the flow needs storage permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the login screen and opens the organisation screen the PIN screen leads to. */
    private WelcomePageActivity organisationsOf(String username, String password) {
        // logIn returns the login activity; it finishes once the server answers.
        assertTrue(TestServer.await(TestServer.logIn(username, password)::isFinishing));
        // The PIN screen's intent is taken off the queue, and the organisation screen is built
        // directly in its place.
        assertEquals(PinCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
    }

    private Intent awaitNext(Class<?> expected) {
        // A one-item array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void agentPicksOneOfTwoOrganisationsAndGoesOnToDownload() {
        WelcomePageActivity welcome = organisationsOf("agent", "agent123");
        ListView list = welcome.findViewById(R.id.list);
        // This user has two organisations, so nothing starts until one is picked.
        assertEquals(2, list.getAdapter().getCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Picks the second row, which the download below shows is organisation 4.
        Touch.tap(list.getChildAt(1).findViewById(R.id.main));
        Touch.tap(welcome.findViewById(R.id.proceed));
        Intent salesPoints = awaitNext(SelectSalesPointActivity.class);
        // The sales point screen moves on to the download with no tap, storing sales_point_id 0.
        Robolectric.buildActivity(SelectSalesPointActivity.class, salesPoints).setup().get();
        assertEquals(4, awaitNext(DownloadProgressActivity.class).getIntExtra("org_id", 0));
        assertEquals(0, prefs.getInt("sales_point_id", -1));
        assertEquals(4, prefs.getInt("organisation_id", 0));
        assertEquals("Hillside Farmers Union", prefs.getString("organisation_name", null));
        assertFalse(prefs.getString("org_token", "").isEmpty());
        assertFalse(prefs.getString("bearer_token", "").isEmpty());
        // Set to "ACTIVATED" for this user; the lone-organisation user gets "".
        assertEquals("ACTIVATED", prefs.getString("sync_before_logout", null));
        // An account of LoginActivity.ACCOUNT_TYPE is added, and its "full_access" token equals
        // the stored auth_token.
        Account account = AccountManager.get(app).getAccountsByType(LoginActivity.ACCOUNT_TYPE)[0];
        assertEquals("ama.mensah@example.org", account.name);
        assertEquals(prefs.getString("auth_token", null), AccountManager.get(app).peekAuthToken(account, "full_access"));
    }

    @Test
    public void unansweredOrganisationPickShowsTheNetworkError() {
        WelcomePageActivity welcome = organisationsOf("agent", "agent123");
        // The list is already loaded; stopping the server makes the pick request itself fail.
        server.stop();
        ListView list = welcome.findViewById(R.id.list);
        Touch.tap(list.getChildAt(0).findViewById(R.id.main));
        Touch.tap(welcome.findViewById(R.id.proceed));
        assertTrue(TestServer.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // On failure no org_token is stored and no screen starts.
        assertFalse(prefs.contains("org_token"));
    }

    @Test
    public void loneOrganisationIsPickedWithoutATapThenItsSalesPointIsChosen() {
        // This user has one organisation, so it is picked with no tap and the sales point screen
        // starts on its own.
        organisationsOf("kofi", "kofi123");
        Intent salesPoints = awaitNext(SelectSalesPointActivity.class);
        assertEquals("Green Valley Cooperative", prefs.getString("organisation_name_second", null));
        assertEquals("", prefs.getString("sync_before_logout", null));

        SelectSalesPointActivity select = Robolectric.buildActivity(SelectSalesPointActivity.class, salesPoints).setup().get();
        ListView list = select.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The second sales point gives org_id 3 and sales_point_id 12, and its name becomes
        // organisation_name.
        Touch.tap(list.getChildAt(1).findViewById(R.id.main));
        Touch.tap(select.findViewById(R.id.proceed));
        assertEquals(3, awaitNext(DownloadProgressActivity.class).getIntExtra("org_id", 0));
        assertEquals(12, prefs.getInt("sales_point_id", 0));
        assertEquals("Juaso depot", prefs.getString("organisation_name", null));
    }

    @Test
    public void newOrganisationIsSavedAndSentToTheServer() throws Exception {
        organisationsOf("kofi", "kofi123");
        awaitNext(SelectSalesPointActivity.class);
        CreateOrganisationActivity create = Robolectric.buildActivity(CreateOrganisationActivity.class).setup().get();
        Spinner regions = create.findViewById(R.id.regionsSpinner);
        // The region spinner is filled from the server, so its adapter is awaited.
        assertTrue(TestServer.await(() -> regions.getAdapter() != null));
        ((EditText) create.findViewById(R.id.businessName)).setText("Ejisu Agro Inputs");
        ((EditText) create.findViewById(R.id.phone_number)).setText("0241234567");
        ((EditText) create.findViewById(R.id.businessOwner)).setText("Yaw Darko");
        ((EditText) create.findViewById(R.id.communityText)).setText("Ejisu");
        regions.setSelection(2);
        // Idling lets the district spinner update for region 2 before district 1 is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) create.findViewById(R.id.districtSpinner)).setSelection(1);
        Touch.tap(create.findViewById(R.id.layout_others));
        Touch.tap(create.findViewById(R.id.btn_action));
        assertEquals(app.getString(R.string.organisation_created), ShadowToast.getTextOfLatestToast());

        Database db = new Database(app);
        db.open();
        // Polls until the query with true returns nothing; the query with false still holds the
        // saved business name.
        assertTrue(TestServer.await(() -> db.getLoadedOrganisations(null, true).isEmpty()));
        assertEquals("Ejisu Agro Inputs", db.getLoadedOrganisations(null, false).get(0).getQuestionOneResponse());
        String stored = Files.readString(server.store.resolve("state.json"));
        assertTrue(stored.contains("Ejisu Agro Inputs"));
        // The phone is sent as 233241234567: the typed number's leading 0 becomes 233.
        assertTrue(stored.contains("233241234567"));
    }

    @Test
    public void userWithoutAppPermissionIsRefusedAndLoggedOut() {
        WelcomePageActivity welcome = organisationsOf("viewer", "viewer123");
        // This user lacks app permission, so the organisation screen shows a refusal dialog.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_not_allowed_descr),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        Touch.tap(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting finishes the screen, starts LoginActivity and removes auth_token.
        assertTrue(welcome.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.contains("auth_token"));
    }
}
