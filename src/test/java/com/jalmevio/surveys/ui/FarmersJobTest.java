package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.surveys.DataSavingActivity;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The farmers job on the farmers the download brings (farmer profile survey, template 1). */
@RunWith(RobolectricTestRunner.class)
public class FarmersJobTest {
    private Application app;
    private TestServer server;
    // The screens install the app's crash handler, which ends the process; later tests get the old one back.
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TestServer();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    static Intent next(Application app, Class<? extends Activity> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Logs the agent in, picks the first organisation and downloads its data, as the app does. */
    static MainActivityFirst downloadAsAgent(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LoginActivity login = TestServer.logIn("agent", "agent123");
        assertTrue(TestServer.await(login::isFinishing));
        shadowOf(app).clearNextStartedActivities();
        // The PIN screen hands on to the organisation screen; the agent picks Green Valley.
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        ListView orgs = welcome.findViewById(R.id.list);
        Touch.tap(orgs.getChildAt(0).findViewById(R.id.main));
        Touch.tap(welcome.findViewById(R.id.proceed));
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Then the Ejisu depot, the first of its two sales points.
        SelectSalesPointActivity salesPoint = Robolectric.buildActivity(SelectSalesPointActivity.class,
                next(app, SelectSalesPointActivity.class)).setup().get();
        ListView points = salesPoint.findViewById(R.id.list);
        Touch.tap(points.getChildAt(0).findViewById(R.id.main));
        Touch.tap(salesPoint.findViewById(R.id.proceed));
        Robolectric.buildActivity(DownloadProgressActivity.class, next(app, DownloadProgressActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(MainActivityFirst.class, next(app, MainActivityFirst.class)).setup().get();
    }

    /** Taps the module of this name on the modules screen. */
    static void openModule(MainActivityFirst first, int name) {
        ListView modules = first.findViewById(R.id.modules_list_view);
        for (int i = 0; i < modules.getChildCount(); i++) {
            View row = modules.getChildAt(i);
            if (((TextView) row.findViewById(R.id.module_name)).getText().toString().equals(first.getString(name)))
                Touch.tap(row.findViewById(R.id.click_layout));
        }
    }

    /** The farmer profiling module, as its row on the modules screen opens it. */
    private FarmerListActivity openFarmerList() {
        openModule(downloadAsAgent(app), R.string.profile_farmers);
        Robolectric.buildActivity(DataSavingActivity.class, next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(FarmerListActivity.class, next(app, FarmerListActivity.class)).setup().get();
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void agentListsSearchesAndOpensADownloadedFarmer() {
        FarmerListActivity farmers = openFarmerList();
        ListView list = farmers.findViewById(R.id.list);
        // Only the organisation's two farmers; the third belongs to the other organisation.
        assertEquals(2, list.getAdapter().getCount());

        EditText search = farmers.findViewById(R.id.search_txt);
        search.setText("Abena");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Abena Owusu", name(list, 0));
        search.setText("Nobody");
        assertEquals(View.VISIBLE, farmers.findViewById(R.id.empty_view).getVisibility());

        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(list.getChildAt(1).findViewById(R.id.item_layout));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next(app, ProfileActivity.class)).setup().get();
        String shown = ((TextView) profile.findViewById(R.id.profile_name)).getText().toString();
        assertEquals(name(list, 1), shown);
        assertTrue(((TextView) profile.findViewById(R.id.profile_phone)).getText().toString().startsWith("02"));
        assertTrue(((ListView) profile.findViewById(R.id.user_profile_list)).getAdapter().getCount() > 0);
    }

    @Test
    public void mappingModuleOffersTheFarmSheetThatStartsTheMappingForm() {
        FarmerListActivity profiles = openFarmerList();
        // The responses are saved now, so the mapping module opens the list straight away.
        FarmerListActivity farmers = Robolectric.buildActivity(FarmerListActivity.class, new Intent(app, FarmerListActivity.class)
                .putExtra("module", 2).putExtra("profile_survey_id", profiles.getIntent().getIntExtra("profile_survey_id", 0))).setup().get();
        ListView list = farmers.findViewById(R.id.list);
        View farmer = list.getChildAt(0).findViewById(R.id.item_layout);
        // The mapping form's questions are stored when the form is first opened, as from its survey list.
        Touch.tap(farmer);
        assertEquals(app.getString(R.string.no_mapping_forms), ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(LocationPermissionRequestActivity.class, new Intent(app, LocationPermissionRequestActivity.class)
                .putExtra("survey_id", 100000024)).setup();
        Robolectric.buildActivity(DataSavingActivity.class, next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        shadowOf(app).clearNextStartedActivities();

        Touch.tap(farmer);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // No farm of this farmer is mapped yet.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.empty_state).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.view_all_farms).getVisibility());
        assertEquals(app.getString(R.string.field_mapping), ((TextView) sheet.findViewById(R.id.mapping_question)).getText().toString());
        Touch.tap(sheet.findViewById(R.id.proceed));
        Intent mapping = next(app, LocationPermissionRequestActivity.class);
        assertEquals(100000024, mapping.getIntExtra("survey_id", 0));
        assertEquals("profile", mapping.getStringExtra("from"));
        assertTrue(mapping.getIntExtra("reference_respondent_id", 0) > 0);
    }

    /** The device's media store: each inserted image is a file whose path its _data column gives. */
    public static class MediaStoreProvider extends ContentProvider {
        static File file(Context context, long id) {
            return new File(context.getExternalCacheDir(), "media-" + id + ".jpg");
        }

        private long count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri item = ContentUris.withAppendedId(uri, count++);
            File file = file(getContext(), ContentUris.parseId(item));
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{file(getContext(), ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Test
    public void inspectedFarmerGetsACertificateSavedAsAPdf() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Documents").mkdirs(); // as the download makes it
        FarmerListActivity profiles = openFarmerList();
        FarmerListActivity farmers = Robolectric.buildActivity(FarmerListActivity.class, new Intent(app, FarmerListActivity.class)
                .putExtra("module", 3).putExtra("profile_survey_id", profiles.getIntent().getIntExtra("profile_survey_id", 0))).setup().get();
        ListView list = farmers.findViewById(R.id.list);
        View farmer = list.getChildAt(0).findViewById(R.id.item_layout);
        String name = name(list, 0);

        // Not inspected yet: the inspection form starts, the farmer kept for the certification screen.
        Touch.tap(farmer);
        Intent inspection = next(app, LocationPermissionRequestActivity.class);
        assertEquals(100000084, inspection.getIntExtra("survey_id", 0));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(inspection.getIntExtra("reference_respondent_id", 0), prefs.getInt("inspection_reference_respondent", 0));
        // The inspection done, its certification screen records it.
        CertificationFarmerProfile inspected = Robolectric.buildActivity(CertificationFarmerProfile.class,
                new Intent(app, CertificationFarmerProfile.class).putExtra("survey_id", 100000084)
                        .putExtra("inspection_respondent_context", inspection.getIntExtra("reference_respondent_context", 0))).setup().get();
        assertEquals(name, ((TextView) inspected.findViewById(R.id.profile_name)).getText().toString());

        // Inspected: the farmer's sheet offers the certificate.
        Touch.tap(farmer);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_certificate));
        CertificationFarmerProfile certification = Robolectric.buildActivity(CertificationFarmerProfile.class,
                next(app, CertificationFarmerProfile.class)).setup().get();
        Touch.tap(certification.findViewById(R.id.view_certificate));
        ActivityCertificate certificate = Robolectric.buildActivity(ActivityCertificate.class,
                next(app, ActivityCertificate.class)).setup().visible().get();
        assertEquals(name, ((TextView) certificate.findViewById(R.id.farmer_name)).getText().toString());

        shadowOf(certificate).clickMenuItem(R.id.action_pdf);
        assertTrue(TestServer.await(certificate::isFinishing));
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Documents").listFiles();
        assertEquals(1, pdfs.length);
        assertTrue(new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
