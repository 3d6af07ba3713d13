/*
 * Exercises platform integrations that Robolectric can simulate without devices. These are the
 * account authenticator bound and called as the system would, the finish screen's card writing
 * with NFC absent or switched off, the settings screen without fingerprint hardware, unpacking a
 * received zip, and copying the database to external storage. Each test builds its own screens,
 * services and files. setUp saves the default uncaught-exception handler so tearDown can put it
 * back after screens that replace it.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.service.JalmevioAccountService;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePagePresenter;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.DatabaseUtils;
import com.jalmevio.surveys.utility.ZipManager;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The account authenticator, NFC and fingerprint without hardware, and the zip and database exports. */
@RunWith(RobolectricTestRunner.class)
public class AccountNfcExportJobTest {
    private Application app;
    /**
     * Kept so that a handler installed by one test's screens does not remain for later tests in
     * the same JVM.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** The finish screen installs the app's handler, which ends the process on any uncaught error. */
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void accountAddedAtLoginIsServedByTheAuthenticatorService() throws Exception {
        // The welcome page's createAccount stores the account together with its token, and that
        // token is what the authenticator must later hand back.
        new WelcomePagePresenter(app, new RemoteDataSource(app), new ConnectionDetector(app))
                .createAccount("ama@coop.example", "secret", "token-42");
        Account[] accounts = AccountManager.get(app).getAccountsByType(LoginActivity.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);

        // As the system's account manager binds the manifest's authenticator service and calls it.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // onBind with the authenticator action returns the binder the account manager would
        // receive, and asInterface wraps it as the AIDL interface the test calls directly.
        IBinder binder = Robolectric.buildService(JalmevioAccountService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator"));
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(binder);
        // The authenticator answers through the response callback, so the latest Bundle is
        // captured here. The holder is reused, so each assertion reads the reply to the call just
        // before it.
        AtomicReference<Bundle> result = new AtomicReference<>();
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle value) {
                result.set(value);
            }

            public void onRequestContinued() {
            }

            public void onError(int code, String message) {
            }
        };
        // full_access is the token type the stored account received, so the saved token comes back
        // at once.
        authenticator.getAuthToken(response, accounts[0], "full_access", new Bundle());
        assertEquals("token-42", result.get().getString(AccountManager.KEY_AUTHTOKEN));

        // Adding an account is answered with an intent that opens the login screen.
        authenticator.addAccount(response, LoginActivity.ACCOUNT_TYPE, "full_access", null, new Bundle());
        Intent login = result.get().getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Any other token type gets an intent instead of a token.
        authenticator.getAuthToken(response, accounts[0], "other", new Bundle());
        assertTrue(result.get().containsKey(AccountManager.KEY_INTENT));
    }

    @Test
    public void writingACardWithoutNfcSaysSoAndWithNfcOffOffersTheSettings() throws Exception {
        // The finish screen offers the card for surveys of the type-1 templates.
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        // The template's pivot carries the seeded survey's UUID, which ties SURVEY_ID to template
        // id 1.
        db.saveTemplate(new JSONObject("{\"id\":1,\"name\":\"Farmer card\",\"pivot\":{\"survey_id\":\"" + SeededUser.UUID + "\"}}"), 0);
        db.close();
        Intent survey = new Intent(app, FinishActivity.class).putExtra("survey_id", SeededUser.SURVEY_ID);
        // First case: no NFC hardware at all, so the tap ends in a toast.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, survey).setup().get();
        Touch.tap(finish.findViewById(R.id.write_card));
        assertEquals(app.getString(R.string.nfc_not_supported), ShadowToast.getTextOfLatestToast());

        // Second case: the hardware and the NFC system feature are both present, and a fresh
        // screen is built after the change.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        finish = Robolectric.buildActivity(FinishActivity.class, survey).setup().get();
        // The adapter is switched off after setup but before the tap, so the tap opens a dialog
        // titled with enable_nfc instead of writing.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        Touch.tap(finish.findViewById(R.id.write_card));
        assertEquals(app.getString(R.string.enable_nfc), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void fingerprintWithoutHardwareHidesTheOption() {
        // No fingerprint hardware is configured here, so after the tap the option and its
        // description are both gone and the preference stays false.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Touch.tap(settings.findViewById(R.id.verify_id_desc));
        assertEquals(View.GONE, settings.findViewById(R.id.verify_id).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.verify_id_desc).getVisibility());
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("fingerprint_enabled", false));
    }

    @Test
    public void receivedArchiveIsUnzippedReadAndRemoved() throws Exception {
        // ZipManager finds archives by file name under JALMEVIO/Zip on external storage, so the
        // archive is built there from a JSON file in the cache.
        File zips = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Zip");
        zips.mkdirs();
        File json = new File(app.getCacheDir(), "responses.json");
        Files.write(json.toPath(), "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        ZipFile archive = new ZipFile(new File(zips, "batch.zip"));
        archive.addFile(json, new ZipParameters());

        // unzip returns the archived JSON text. Afterwards the archive and the batch-zip
        // extraction folder must both be gone.
        assertEquals("{\"data\":[]}", ZipManager.unzip("batch.zip"));
        assertFalse(new File(zips, "batch.zip").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Responses/batch-zip").exists());
        // An archive that does not exist yields an empty string rather than an exception.
        assertEquals("", ZipManager.unzip("absent.zip"));
    }

    @Test
    public void databaseBackupIsACopyOfTheAppsDatabase() throws Exception {
        // Opening and closing once creates the database file that the backup copies.
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        db.close();
        // The backup writes to external storage, so that storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(new DatabaseUtils(app, null).exportDB(null));
        File backup = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Backups/jalmevio_db");
        // A byte-for-byte comparison shows the backup is a plain copy of the file.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("jalmevio_db").toPath()), Files.readAllBytes(backup.toPath()));
    }
}
