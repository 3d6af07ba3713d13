package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.jalmevio.surveys.DeviceCamera;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.Module;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.farm.FarmsActivity;
import com.jalmevio.surveys.ui.farmercertification.ActivityFarmerCertification;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment;
import com.jalmevio.surveys.ui.fragment.general.farmersdash.FarmerDashboardFragment;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.question.QuestionActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

    /** Taps the module of this name on the modules screen, its row scrolled into sight first (a phone shows only some). */
    static void openModule(MainActivityFirst first, int name) {
        ListView modules = first.findViewById(R.id.modules_list_view);
        for (int i = 0; i < modules.getCount(); i++) {
            if (((Module) modules.getItemAtPosition(i)).getName().equals(first.getString(name))) {
                modules.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                Touch.tap(modules.getChildAt(i - modules.getFirstVisiblePosition()).findViewById(R.id.click_layout));
            }
        }
    }

    /** The farmers of this module, as its row on the modules screen opens them. */
    private FarmerListActivity openFarmerList(int module) {
        openModule(downloadAsAgent(app), module);
        Robolectric.buildActivity(DataSavingActivity.class, next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // The list is started while its farmers are still saved in the background; it reads them as it starts, so once they are.
        Intent list = next(app, FarmerListActivity.class);
        assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT is_responses_saved FROM surveys_manifest WHERE server_id = "
                + list.getIntExtra("profile_survey_id", 0)) == 1));
        return Robolectric.buildActivity(FarmerListActivity.class, list).setup().get();
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void agentListsSearchesAndOpensADownloadedFarmer() {
        FarmerListActivity farmers = openFarmerList(R.string.profile_farmers);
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
    public void mappingModuleMapsTwoFarmsFromTheFarmSheet() throws Exception {
        // Two farmers another device synced come first, so the form's Farmer page has the organisation's two below its screen.
        syncedByAnotherDevice(app, server, "Yaw Boateng", "Efua Mensah");
        FarmerListActivity farmers = openFarmerList(R.string.map_farms);
        ListView list = farmers.findViewById(R.id.list);
        View farmer = list.getChildAt(2).findViewById(R.id.item_layout);
        // The mapping form's questions are stored when the form is first opened, as from its survey list.
        Touch.tap(farmer);
        assertEquals(app.getString(R.string.no_mapping_forms), ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(LocationPermissionRequestActivity.class, new Intent(app, LocationPermissionRequestActivity.class)
                .putExtra("survey_id", 100000024)).setup();
        Robolectric.buildActivity(DataSavingActivity.class, next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Opened so, with no farmer's sheet behind it, the form chooses nobody.
        var unchosen = Robolectric.buildActivity(QuestionActivity.class, next(app, QuestionActivity.class)).setup();
        assertEquals(List.of(), ticked(unchosen.get()));
        unchosen.pause();

        // No farm yet: the sheet's empty state offers Proceed; then it offers a new farm and the farms.
        // Each sheet's form comes with its farmer chosen, and the farm is stored under that farmer.
        Touch.tap(farmer);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.proceed));
        mapFarm(name(list, 2), "North plot", 5.600);
        Touch.tap(farmer);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selector));
        mapFarm(name(list, 2), "River plot", 5.604);
        // From his sheet another farmer is chosen instead; after the screen goes off and on, and after Next and Back,
        // that choice stays, and the farm is his alone.
        Touch.tap(farmer);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.selector));
        ActivityController<QuestionActivity> shown = openForm(app);
        QuestionActivity form = shown.get();
        choose(form, name(list, 1));
        shown.pause().stop().restart().resume();
        assertEquals(List.of(name(list, 1)), ticked(form));
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        Touch.tap(page(form).findViewById(R.id.nav_cancel_btn));
        assertEquals(List.of(name(list, 1)), ticked(form));
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        fillFarm(form, "Hill plot", 5.608);
        // One Farmer answer for each of the four forms, the first left empty.
        assertEquals(4, SyncJobTest.count("SELECT COUNT(*) FROM responses WHERE question_id = 201"));
        assertEquals(List.of("North plot", "River plot"), farms(list, 2));
        assertEquals(List.of("Hill plot"), farms(list, 1));
    }

    /** Farmers another device of the organisation registered and synced to the server, as its sync posts them. */
    static void syncedByAnotherDevice(Application app, TestServer server, String... farmers) throws Exception {
        StringBuilder responses = new StringBuilder();
        for (int i = 0; i < farmers.length; i++)
            responses.append(i == 0 ? "" : ",").append("{\"device_response_id\":\"dev-1-").append(i)
                    .append("\",\"score\":0,\"question_responses\":[{\"question_id\":101,\"response_text\":\"").append(farmers[i]).append("\"}]}");
        postedByAnotherDevice(app, server, SyncJobTest.FARMERS, responses.toString());
    }

    /** Responses to a survey that another device of the organisation posts to the server, as its sync does. */
    static void postedByAnotherDevice(Application app, TestServer server, String surveyId, String responses) throws Exception {
        SharedPreferences device = app.getSharedPreferences("another-device", Context.MODE_PRIVATE);
        SyncJobTest.signIn(server, device);
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.server.port() + "/save-responses").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("auth-token", device.getString("auth_token", ""));
        post.setRequestProperty("user-token", device.getString("user_request_token", ""));
        post.setRequestProperty("org-token", device.getString("org_token", ""));
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"surveys\":[{\"survey_id\":\"" + surveyId + "\",\"survey_responses\":[" + responses + "]}]}").getBytes());
        assertEquals(200, post.getResponseCode());
    }

    /** Taps this farmer's row on the form's Farmer page, the list dragged to it and back up (which brings back the buttons). */
    static void choose(QuestionActivity form, String farmerName) {
        ListView respondents = page(form).findViewById(R.id.lvSurvey_listMain);
        for (int i = respondents.getHeaderViewsCount(); i < respondents.getCount(); i++)
            if (((LoadResponse) respondents.getItemAtPosition(i)).getTitleQuestionResponse().equals(farmerName)) {
                respondents.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                Touch.tap(respondents.getChildAt(i - respondents.getFirstVisiblePosition()).findViewById(R.id.cbCheckBoxRowParent));
            }
        respondents.setSelection(0);
    }

    /** The form page shown, once the screen has settled. */
    static View page(QuestionActivity form) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View page = form.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // A page with a list loads its rows on a background thread, its progress bar shown until they are in.
        assertTrue(TestServer.await(() -> page.findViewById(R.id.lvSurvey_listMain) == null
                || page.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
        return page;
    }

    /** Fills the mapping form the farm sheet starts: the farmer left as chosen, the farm's name and a boundary walked by hand; the rest left out. */
    private void mapFarm(String farmerName, String farmName, double latitude) {
        QuestionActivity form = openForm(app).get();
        assertEquals(List.of(farmerName), ticked(form));
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        fillFarm(form, farmName, latitude);
    }

    /** The mapping form's pages after the Farmer page, to the saved form. */
    private void fillFarm(QuestionActivity form, String farmName, double latitude) {
        ((EditText) page(form).findViewById(R.id.ettextBoxAnswer)).setText(farmName);
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        View boundary = page(form);
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int corner = 0; corner < 3; corner++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude + (corner == 0 ? 0 : 0.001));
            fix.setLongitude(-0.2 + (corner == 2 ? 0.001 : 0));
            fix.setAccuracy(4);
            fix.setTime(System.currentTimeMillis());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 7);
            fix.setExtras(extras);
            shadowOf(locationManager).simulateLocation(fix);
            Touch.tap(boundary.findViewById(R.id.manual_mapping_layout));
        }
        // On past the gate, the path, the size and the signature to the preview, and save.
        for (int i = 0; i < 5; i++)
            Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        Touch.tap(page(form).findViewById(R.id.submit));
        shadowOf(app).clearNextStartedActivities();
    }

    /** The form a farmer's sheet, a list or the survey list starts, through the location and data-saving screens. */
    static ActivityController<QuestionActivity> openForm(Application app) {
        Robolectric.buildActivity(LocationPermissionRequestActivity.class, next(app, LocationPermissionRequestActivity.class)).setup();
        Robolectric.buildActivity(DataSavingActivity.class, next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(QuestionActivity.class, next(app, QuestionActivity.class)).setup();
    }

    /** The farmers ticked on the form's Farmer page, which shows its "add new" row and a farmer or two: the rows below too, read without drawing them. */
    private static List<String> ticked(QuestionActivity form) {
        ListView respondents = page(form).findViewById(R.id.lvSurvey_listMain);
        assertTrue(respondents.getChildCount() < respondents.getCount());
        List<String> names = new ArrayList<>();
        for (int i = respondents.getHeaderViewsCount(); i < respondents.getCount(); i++)
            if (((LoadResponse) respondents.getItemAtPosition(i)).isSelected())
                names.add(((LoadResponse) respondents.getItemAtPosition(i)).getTitleQuestionResponse());
        return names;
    }

    /** The farms that this farmer's sheet, no longer empty, shows on the farms map. */
    private List<String> farms(ListView list, int farmer) throws Exception {
        Touch.tap(list.getChildAt(farmer).findViewById(R.id.item_layout));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.empty_state).getVisibility());
        Touch.tap(sheet.findViewById(R.id.mapping_update));
        return markerTitles(Robolectric.buildActivity(FarmsActivity.class, next(app, FarmsActivity.class)).setup().get());
    }

    /** The titles of the markers on the map (a real map shows one when its marker is tapped; the map stand-in keeps them). */
    private static List<String> markerTitles(FarmsActivity farms) throws Exception {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) farms.getSupportFragmentManager().findFragmentById(R.id.mapMainMap)).getMapAsync(map::set);
        shadowOf(Looper.getMainLooper()).idle();
        Field markers = GoogleMap.class.getDeclaredField("markers");
        Field title = MarkerOptions.class.getDeclaredField("title");
        markers.setAccessible(true);
        title.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Object marker : (List<?>) markers.get(map.get()))
            titles.add((String) title.get(marker));
        return titles;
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
        FarmerListActivity farmers = openFarmerList(R.string.inspect_farms);
        // A non-compliance lowers the score and is listed; a compliant farm scores full.
        certify(farmers, 0, "Not compliant", 0, "No chemicals stored near water");
        certify(farmers, 1, "Compliant", 100);

        // Inspected, the farmer's sheet offers the certificate again.
        Touch.tap(((ListView) farmers.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.item_layout));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_certificate));
        CertificationFarmerProfile again = Robolectric.buildActivity(CertificationFarmerProfile.class,
                next(app, CertificationFarmerProfile.class)).setup().get();
        assertEquals("0%", ((TextView) again.findViewById(R.id.score)).getText().toString());
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cert_close));

        // A new farmer is not registered without a photo, nor without a phone number; with them, the farmer is.
        DeviceCamera.install();
        register(farmers, "Yaw Mensah");
        // Found and inspected, the farmer registered on the device has the photo taken on the certificate's profile.
        EditText search = farmers.findViewById(R.id.search_txt);
        search.setText("Yaw Mensah");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = farmers.findViewById(R.id.list);
        String yaw = photo(list.getChildAt(0).findViewById(R.id.image));
        assertTrue(yaw.endsWith(".jpg"));
        certify(farmers, 0, "Compliant", 100);

        // With another registered so, each shows his own photo on the inspection form's Farmer page too, also after the list is dragged,
        // and the downloaded farmers without a photo file show the plain placeholder, not the photo of a row dragged off the screen.
        register(farmers, "Kofi Asante");
        search.setText("Kofi Asante");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> photos = List.of("Kofi Asante " + photo(list.getChildAt(0).findViewById(R.id.image)), "Yaw Mensah " + yaw);
        Touch.tap(list.getChildAt(0).findViewById(R.id.item_layout));
        QuestionActivity form = openForm(app).get();
        ListView respondents = page(form).findViewById(R.id.lvSurvey_listMain);
        assertEquals(photos, shownPhotos(respondents));
        respondents.scrollListBy(respondents.getHeight()); // dragged down a screen, rows handed on as a finger drags, and back up, which brings back the buttons
        assertEquals(List.of(photos.get(0), photos.get(1), "Kwame Asare null", "Abena Owusu null"), shownPhotos(respondents));
        shadowOf(Looper.getMainLooper()).idle();
        respondents.setSelection(0);
        page(form);
        respondents.setSelection(respondents.getHeaderViewsCount()); // then to the first farmer
        assertEquals(List.of(photos.get(0), photos.get(1), "Kwame Asare null"), shownPhotos(page(form).findViewById(R.id.lvSurvey_listMain)));
    }

    @Test
    public void certificationPanelOpensTheCertificateWithTheFarmersScore() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        FarmerListActivity farmers = openFarmerList(R.string.inspect_farms);
        // Two farmers inspected, so the second inspection's respondent and its farmer have different numbers.
        certify(farmers, 0, "Not compliant", 0, "No chemicals stored near water");
        certify(farmers, 1, "Compliant", 100);
        // That inspection's certification screen, given what its finish screen is given; a tap on its panel opens the certificate.
        ActivityFarmerCertification certification = Robolectric.buildActivity(ActivityFarmerCertification.class,
                new Intent(app, ActivityFarmerCertification.class).putExtra("survey_id", 100000084)
                        .putExtra("respondent_id", SyncJobTest.count("SELECT MAX(id) FROM respondents WHERE survey_id = 100000084"))).setup().get();
        Touch.tap(certification.findViewById(R.id.layout_view_certification));
        Intent certificate = next(app, ActivityCertificate.class);
        assertEquals(100, certificate.getIntExtra("compliance_score", -1));
        // It shows the farmer of that inspection, the last one taken.
        ActivityCertificate shown = Robolectric.buildActivity(ActivityCertificate.class, certificate).setup().get();
        assertEquals(name(farmers.findViewById(R.id.list), 1), ((TextView) shown.findViewById(R.id.farmer_name)).getText().toString());
        assertEquals("100.0%", ((TextView) shown.findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void dashboardOpensWithOrWithoutItsDataAndCanBeLeftWhileItCounts() throws Exception {
        openModule(downloadAsAgent(app), R.string.collect_data);
        MainActivityPhone home = Robolectric.buildActivity(MainActivityPhone.class, next(app, MainActivityPhone.class)).setup().get();
        // What goes wrong on the dashboard's background thread would end the process; here it is kept.
        List<Throwable> crashes = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        View dashboard = new View(home);
        dashboard.setId(R.id.nav_dashboard); // the drawer's dashboard item
        home.selectDrawerItem(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeJobTest.shown(home) instanceof FarmerDashboardFragment);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), crashes);

        // With its data saved, it shows its figures: the farms are the server's three, none of them on this device.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("dashboard_data", "{\"points\":[{\"data_point\":3},{\"data_point\":40}],\"charts\":[]}").commit();
        home.selectDrawerItem(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        View figures = HomeJobTest.shown(home).getView();
        assertEquals(View.VISIBLE, figures.findViewById(R.id.contentlayout).getVisibility());
        assertEquals("3", HomeJobTest.text(figures, R.id.num_farms));
        // Opened again and left for the surveys before it has counted, it leaves the app running.
        home.selectDrawerItem(dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        Touch.tap(home.findViewById(R.id.nav_surveys));
        assertTrue(HomeJobTest.shown(home) instanceof SurveysFragment);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), crashes);
    }

    /** Registers a farmer from the list's button: not without a photo, nor without a phone number; with them, he is. */
    private void register(FarmerListActivity farmers, String farmerName) throws Exception {
        Touch.tap(farmers.findViewById(R.id.fab));
        register(app, farmerName);
    }

    /** Fills the registration form a tap has started, as above, and submits it. */
    static void register(Application app, String farmerName) throws Exception {
        QuestionActivity registration = Robolectric.buildActivity(QuestionActivity.class, next(app, QuestionActivity.class)).setup().get();
        ((EditText) page(registration).findViewById(R.id.ettextBoxAnswer)).setText(farmerName);
        Touch.tap(page(registration).findViewById(R.id.nav_proceed_btn));
        refuses(registration, "Farmer photo");
        Touch.tap(page(registration).findViewById(R.id.pick_image)); // a photo with the device's camera
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_layout));
        Intent capture = shadowOf(app).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(Class.forName(app.getPackageManager().resolveActivity(capture, 0).activityInfo.name)
                .asSubclass(Activity.class), new Intent(capture)).setup().get();
        shadowOf(registration).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Touch.tap(page(registration).findViewById(R.id.nav_proceed_btn));
        refuses(registration, "Phone number");
        ((EditText) page(registration).findViewById(R.id.etNumberPickerNumber)).setText("0244000009");
        Touch.tap(page(registration).findViewById(R.id.nav_proceed_btn));
        Touch.tap(((RadioGroup) page(registration).findViewById(R.id.radioGroup)).getChildAt(0)); // Male
        for (int i = 0; i < 5; i++) // past the gender, the rest left out, to the preview
            Touch.tap(page(registration).findViewById(R.id.nav_proceed_btn));
        Touch.tap(page(registration).findViewById(R.id.submit));
        Touch.tap(Robolectric.buildActivity(FinishActivity.class, next(app, FinishActivity.class)).setup().get().findViewById(R.id.ok));
    }

    /** The farmers' rows on screen on the form's Farmer page, by name and the photo's file (null for the plain placeholder). */
    private static List<String> shownPhotos(ListView respondents) {
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < respondents.getChildCount(); i++)
            if (respondents.getItemAtPosition(respondents.getFirstVisiblePosition() + i) instanceof LoadResponse farmer)
                photos.add(farmer.getTitleQuestionResponse() + " " + photo(respondents.getChildAt(i).findViewById(R.id.user_image)));
        return photos;
    }

    /** Next on this question, left unanswered, is refused as mandatory. */
    private static void refuses(QuestionActivity form, String question) {
        ShadowToast.reset();
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        assertEquals(form.getString(R.string.question_is_mandatory), ShadowToast.getTextOfLatestToast());
        assertEquals(question, ((TextView) form.findViewById(R.id.tvQuesTabMain)).getText().toString());
    }

    /** The file of the photo this image view shows, also scaled to the view (none for a drawable, the app's own or the plain placeholder). */
    private static String photo(View image) {
        String shown = shadowOf(((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap()).getDescription();
        return shown.startsWith("Bitmap for file:") ? shown.substring(16).split(" ")[0] : null;
    }

    /** Inspects the farmer of this row, answering so, then goes from the finish screen to the certificate and its PDF. */
    private void certify(FarmerListActivity farmers, int row, String answer, int score, String... nonCompliances) throws Exception {
        ListView list = farmers.findViewById(R.id.list);
        String name = name(list, row);
        String photo = photo(list.getChildAt(row).findViewById(R.id.image));
        Touch.tap(list.getChildAt(row).findViewById(R.id.item_layout));
        QuestionActivity form = openForm(app).get();
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn)); // the farmer, chosen already
        RadioGroup options = page(form).findViewById(R.id.radioGroup);
        for (int i = 0; i < options.getChildCount(); i++)
            if (((TextView) options.getChildAt(i)).getText().toString().equals(answer))
                Touch.tap(options.getChildAt(i));
        Touch.tap(page(form).findViewById(R.id.nav_proceed_btn));
        Touch.tap(page(form).findViewById(R.id.submit));
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next(app, FinishActivity.class)).setup().get();
        Touch.tap(finish.findViewById(R.id.view_certificate));
        CertificationFarmerProfile profile = Robolectric.buildActivity(CertificationFarmerProfile.class,
                next(app, CertificationFarmerProfile.class)).setup().get();
        assertEquals(name, ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(photo, photo(profile.findViewById(R.id.profile_image))); // none on either without the photo file
        ListView listed = profile.findViewById(R.id.user_profile_list);
        assertEquals(score + "%", ((TextView) listed.findViewById(R.id.score)).getText().toString());
        List<String> questions = new ArrayList<>();
        for (int i = 1; i < listed.getChildCount(); i++) // below the score
            questions.add(((TextView) listed.getChildAt(i).findViewById(R.id.question)).getText().toString());
        assertEquals(List.of(nonCompliances), questions);

        Touch.tap(profile.findViewById(R.id.view_certificate));
        ActivityCertificate certificate = Robolectric.buildActivity(ActivityCertificate.class,
                next(app, ActivityCertificate.class)).setup().visible().get();
        assertEquals(name, ((TextView) certificate.findViewById(R.id.farmer_name)).getText().toString());
        assertEquals(score + ".0%", ((TextView) certificate.findViewById(R.id.score)).getText().toString());
        shadowOf(certificate).clickMenuItem(R.id.action_pdf);
        assertTrue(TestServer.await(certificate::isFinishing));
        // The farmer's PDF holds the certificate's panel as its screen shows it, name and score with it.
        String farmer = "cert_100000084and" + PreferenceManager.getDefaultSharedPreferences(app).getInt("inspection_reference_respondent", 0) + "and";
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Documents").listFiles((dir, file) -> file.startsWith(farmer));
        assertEquals(1, pdfs.length);
        PdfDictionary images = new PdfReader(pdfs[0].getPath()).getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        byte[] pdf = PdfReader.getStreamBytes(images.getKeys().stream().map(key -> (PRStream) images.getAsStream(key))
                .filter(image -> image.contains(PdfName.SMASK)).findFirst().get()); // the colours, the alpha kept apart
        View panel = certificate.findViewById(R.id.certificate);
        assertEquals(panel.getWidth() * panel.getHeight() * 3, pdf.length);
    }
}
