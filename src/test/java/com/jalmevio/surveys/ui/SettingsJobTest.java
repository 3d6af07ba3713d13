/*
 * Exercises the settings screen and the screens it opens (web view, error report, profile editing
 * and password change), the gallery reached from the survey summary, and domain selection in
 * JalmevioSurveys. Most tests seed preferences with SeededUser.logIn, build activities directly,
 * and follow each screen change through SeededUser.next. One test logs in against a TestServer, so
 * the profile and password changes make real requests, and it stops the server in finally. Another
 * test points the app at a local port with nothing listening, so its profile update fails. setUp
 * re-reads app and prefs for every test.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.api.JalmevioSurveys;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.editprofile.ChangePasswordActivity;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorReportActivity;
import com.jalmevio.surveys.ui.gallery.GalleryActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.ui.webview.WebViewActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** Job 14: settings and the screens it opens, the survey gallery, edit profile and change password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private Application app;
    private SharedPreferences prefs;

    /**
     * Runs before each test, so both fields belong to the current test's application.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * findViewsWithText can also return plain labels that carry the same text. Those are passed
     * over, and only the first match with a click listener is tapped. If no match is clickable,
     * the test fails.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.hasOnClickListeners()) {
                Touch.tap(view);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Reads the text of the view with this id under root; a view that is not a TextView fails with
     * a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens settings from the home screen's settings action, which finishes home. From the same
     * settings instance it opens each linked screen and checks the extra or field that screen
     * receives. It then picks the second language, which restarts settings, and backs out to home.
     */
    @Test
    public void settingsFromTheDrawerSwitchLanguageAndOpenTheirScreens() throws Exception {
        SeededUser.logIn("1");
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        Touch.tap(home.findViewById(R.id.action_settings));
        // Idles so that the start and the finish posted by the tap have run before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        SettingsActivity settings = SeededUser.next(SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();

        Touch.tap(settings.findViewById(R.id.privacy));
        // The privacy row hands the web view the page to show as its url extra.
        assertEquals("https://core.company.example/privacy_policy",
                SeededUser.next(WebViewActivity.class).getIntent().getStringExtra("url"));
        Touch.tap(settings.findViewById(R.id.send_error_layout));
        SeededUser.next(ErrorReportActivity.class);
        clickText(screen, "Edit profile");
        // The profile screen fills its name field from the user_full_name preference that logIn
        // wrote.
        assertEquals("Ama Mensah", text(SeededUser.next(EditProfileActivity.class).getWindow().getDecorView(), R.id.full_name));
        clickText(screen, "Change password");
        SeededUser.next(ChangePasswordActivity.class);

        // the language row names the language once (the list's spinner takes no room) and opens the list, where the user picks Français
        assertEquals(0, settings.findViewById(R.id.spinner).getHeight());
        // Tapping the language row opens a list popup; child 1 is the second entry, and picking it
        // stores locale fr.
        Touch.tap(settings.findViewById(R.id.language_));
        Touch.tap(ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildAt(1));
        assertEquals("fr", prefs.getString("locale", null));
        // The language change finishes this settings screen and starts a new one, so the new
        // locale applies.
        assertTrue(settings.isFinishing());
        SettingsActivity reloaded = SeededUser.next(SettingsActivity.class);
        // Discards any other queued starts, so the back press below is the only start read
        // afterwards.
        shadowOf(app).clearNextStartedActivities();
        assertEquals("Français", text(reloaded.getWindow().getDecorView(), R.id.selected_language));

        // Back from settings starts the home screen again instead of only closing.
        reloaded.onBackPressed();
        assertEquals(MainActivityPhone.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Seeds a respondent whose answer to question 902 lists two files. The test then reaches the
     * gallery through the survey list's options menu and the summary dialog.
     */
    @Test
    public void galleryFromTheSurveySummaryShowsItsImageAnswers() throws Exception {
        SeededUser.logIn("1");
        SeededUser.downloadSurvey();
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        // createRespondent returns a long; the cast gives the int id that saveResponse takes.
        int respondent = (int) db.createRespondent(SeededUser.SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 1);
        // The answer is a bracketed list of two file names. 17 matches question 902's
        // form_element_id in SeededUser's template.
        db.saveResponse(SeededUser.SURVEY_ID, respondent, 902, 1, "[farm-1.jpg,farm-2.jpg]", 17, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
        db.close();

        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class).setup().get();
        ListView surveys = home.findViewById(R.id.lvSurvey_listMain);
        // The list adapter is set only after a background load posts back, so the test waits for
        // it.
        assertTrue(SeededUser.await(() -> surveys.getAdapter() != null));
        Touch.tap(surveys.getChildAt(0).findViewById(R.id.options));
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the summary item instead of clicking a shown
        // menu.
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(R.id.summary));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.gallery_layout));

        GalleryActivity gallery = SeededUser.next(GalleryActivity.class);
        // Two grid entries, one for each file name in the saved answer.
        assertEquals(2, ((GridView) gallery.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("1 / 1", text(gallery.getWindow().getDecorView(), R.id.current));
    }

    /**
     * Logs in through TestServer, changes the profile and then the password, and proves the new
     * password by logging in again with it. The server is stopped in finally even when an
     * assertion fails.
     */
    @Test
    public void profileAndPasswordChangesAreSentToTheServer() throws Exception {
        TestServer server = new TestServer();
        try {
            LoginActivity login = TestServer.logIn("agent", "agent123");
            // The login screen finishing shows that the login request completed and its
            // preferences were written.
            assertTrue(TestServer.await(login::isFinishing));
            // The profile picture, fetched as DownloadProgressActivity.verifyOrganisation fetches it.
            File picture = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/7.jpg");
            picture.getParentFile().mkdirs();
            // Fetches the URL that login stored in profile_image and writes its bytes to the file
            // before EditProfileActivity is built.
            try (InputStream in = new URL(prefs.getString("profile_image", null)).openStream()) {
                Files.copy(in, picture.toPath());
            }

            EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            ((EditText) profile.findViewById(R.id.full_name)).setText("Ama Serwaa Mensah");
            ((EditText) profile.findViewById(R.id.phone_number)).setText("0244000077");
            Touch.tap(profile.findViewById(R.id.update_btn));
            // The update runs in the background, and the name preference changes only once the
            // server has answered, so the test waits on it.
            assertTrue(TestServer.await(() -> "Ama Serwaa Mensah".equals(prefs.getString("user_full_name", null))));
            assertEquals("0244000077", prefs.getString("user_phone_number", null));

            ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            ((EditText) password.findViewById(R.id.current_password)).setText("agent123");
            // The first tap checks the current password and reveals the new-password fields.
            Touch.tap(password.findViewById(R.id.btn_action));
            assertEquals(View.VISIBLE, password.findViewById(R.id.new_password_layout).getVisibility());
            ((EditText) password.findViewById(R.id.new_password)).setText("harvest2026");
            ((EditText) password.findViewById(R.id.conf_password)).setText("harvest2026");
            Touch.tap(password.findViewById(R.id.btn_action));
            // The stored password changes only after the change request returns.
            assertTrue(TestServer.await(() -> "harvest2026".equals(prefs.getString("password", null))));
            // The confirmation dialog's positive button closes the screen.
            Touch.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(password.isFinishing());

            // Logging in again with the new password shows that the server accepted the change.
            LoginActivity again = TestServer.logIn("agent", "harvest2026");
            assertTrue(TestServer.await(again::isFinishing));
        } finally {
            server.stop();
        }
    }

    /**
     * Checks three refusals made on the device, each shown as a toast. The stored password is set
     * first so the current-password check has something to compare with.
     */
    @Test
    public void passwordChangeRefusesAWrongCurrentPasswordAndAWeakOrUnconfirmedNewOne() {
        SeededUser.logIn("1");
        prefs.edit().putString("password", "agent123").commit();
        ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertFalse(password.findViewById(R.id.new_password).isShown());
        ((EditText) password.findViewById(R.id.current_password)).setText("agent12");
        // A wrong current password leaves the new-password fields hidden.
        Touch.tap(password.findViewById(R.id.btn_action));
        assertEquals("Wrong password. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(password.findViewById(R.id.new_password).isShown());

        ((EditText) password.findViewById(R.id.current_password)).setText("agent123");
        Touch.tap(password.findViewById(R.id.btn_action));
        ((EditText) password.findViewById(R.id.new_password)).setText("harvest");
        ((EditText) password.findViewById(R.id.conf_password)).setText("harvest");
        // A weak password is refused even when both fields match.
        Touch.tap(password.findViewById(R.id.btn_action));
        assertEquals("The password is too weak", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.conf_password)).setText("harvest2026");
        // Only the confirmation changed, so the pair no longer matches and the toast reports it.
        Touch.tap(password.findViewById(R.id.btn_action));
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        assertTrue(password.findViewById(R.id.btn_action).isEnabled()); // no request was sent
    }

    /**
     * Checks the name and phone field errors first. It then sends a valid update to a port with
     * nothing listening, so the request fails and the stored profile stays as logIn wrote it.
     */
    @Test
    public void profileNeedsAFullNameAndAValidPhoneAndAFailedUpdateKeepsTheOldProfile() throws Exception {
        SeededUser.logIn("1");
        int closedPort;
        // Binding port 0 gets a free port; the socket is closed as the try block ends, so nothing
        // listens on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        prefs.edit().putString("config_type", "custom").putString("custom_domain", "http://127.0.0.1:" + closedPort + "/").commit();
        File picture = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/11.jpg");
        picture.getParentFile().mkdirs();
        // A 4x4 JPEG written with ImageIO, put in place before the profile screen is built.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.full_name);
        EditText phone = profile.findViewById(R.id.phone_number);
        // A single word is refused as a full name.
        name.setText("Ama");
        Touch.tap(profile.findViewById(R.id.update_btn));
        assertEquals("Enter your full name", String.valueOf(name.getError()));
        name.setText("Ama Owusu");
        phone.setText("0314000077");
        Touch.tap(profile.findViewById(R.id.update_btn));
        assertEquals("A valid phone number is required", String.valueOf(phone.getError()));

        // Unlike the number refused above, this one is accepted.
        phone.setText("244000077"); // the leading 0 is added
        Touch.tap(profile.findViewById(R.id.update_btn));
        // The update button is enabled again once the failed request returns.
        assertTrue(TestServer.await(() -> profile.findViewById(R.id.update_btn).isEnabled()));
        assertEquals("Profile update failed", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // After the failure the stored name is still the one logIn wrote.
        assertEquals("Ama Mensah", prefs.getString("user_full_name", null));
    }

    /**
     * Works on JalmevioSurveys alone, with no activity built.
     */
    @Test
    public void serverChoiceTakesOnlyAWellFormedCustomDomainAndEndsItWithASlash() throws Exception {
        JalmevioSurveys surveys = new JalmevioSurveys(app, 0, 0);
        // Storing a custom domain also sets config_type, and a trailing slash is added.
        surveys.useCustomDomain("http://127.0.0.1:8089");
        assertEquals("custom", prefs.getString("config_type", null));
        assertEquals("http://127.0.0.1:8089/", surveys.getDomain());
        // A domain without a scheme is refused and leaves the previous domain in place.
        assertThrows(MalformedURLException.class, () -> surveys.useCustomDomain("surveys.local"));
        assertEquals("http://127.0.0.1:8089/", surveys.getDomain());
        surveys.useDevDomain();
        assertEquals(StaticVariables.DOMAIN_DEV, surveys.getDomain());
    }
}
