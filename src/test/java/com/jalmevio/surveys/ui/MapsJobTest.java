/*
 * Exercises the map screens, the background mapping helper and the respondent's start location
 * under Robolectric, against the app's own local database. Each test first stores the survey
 * template through JalmevioDatabase as a download would. It then either saves map answers directly
 * or makes them by simulating fixes on the shadow LocationManager and tapping the map page's
 * controls. openMap, backFrom and card move the sections screen and the map page through the
 * lifecycle order the system uses, and camera reads the GoogleMap's position once the main looper
 * has run. setUp opens the database, and tearDown resets both map services before closing it.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.JsonParser;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.service.BackgroundMapService;
import com.jalmevio.surveys.service.MapService;
import com.jalmevio.surveys.ui.fragment.question.MapFragment;
import com.jalmevio.surveys.ui.fragment.question.MapListFragment;
import com.jalmevio.surveys.ui.mapactivity.MapActivity;
import com.jalmevio.surveys.ui.mappreview.MapPreviewActivity;
import com.jalmevio.surveys.ui.sectionmap.SectionMapActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The map screens, the background mapping helper and the location the app stores, through the app's code. */
@RunWith(RobolectricTestRunner.class)
public class MapsJobTest {
    /**
     * The survey key in the string form the template carries; SURVEY_ID, derived from it by
     * StaticVariables.getLongFromUUID, is the numeric key that the database calls and intents
     * below use.
     */
    private static final String UUID = "27182818-aaaa-4bbb-8ccc-000000000002";
    private static final int SURVEY_ID = StaticVariables.getLongFromUUID(UUID);
    /**
     * One section (51) with four map questions: 951 is a boundary, 952 a path, and 953 and 954 are
     * points; title_question_id points at 951, so the boundary's title is what the map screen
     * shows first.
     */
    private static final String TEMPLATE = "{"
            + "\"id\":\"" + UUID + "\",\"name\":\"Farm boundaries\",\"gist\":\"Plots\","
            + "\"created_at\":\"2026-01-01 08:00:00\",\"updated_at\":\"2026-01-02 08:00:00\",\"sequence\":1,"
            + "\"survey_setting\":{\"survey_id\":\"" + UUID + "\",\"title_question_id\":951},"
            + "\"templates\":[{\"id\":3,\"name\":\"General\",\"pivot\":{\"survey_id\":\"" + UUID + "\"}}],"
            + "\"survey_sections\":[{\"id\":51,\"name\":\"Plot\",\"gist\":\"Where\",\"sequence\":1,\"questions\":["
            + question(951, 19, "Plot outline") + "," + question(952, 20, "Path to the plot") + "," + question(953, 21, "Plot gate") + "," + question(954, 21, "Well")
            + "]}]}";

    /** A map question as the server sends it: a boundary (19), a path (20) or a point (21). */
    private static String question(int id, int type, String title) {
        // The sequence is id - 950, so 951 gets 1 and 954 gets 4, and the cards come out in id
        // order; that is why openMap indexes 0, 2 and 3 mean questions 951, 953 and 954.
        return "{\"id\":" + id + ",\"form_element_id\":" + type + ",\"title\":\"" + title + "\",\"sequence\":" + (id - 950)
                + ",\"survey_id\":\"" + UUID + "\",\"survey_section_id\":51,\"is_mandatory\":1,\"options\":[],"
                + "\"question_validations\":[],\"question_calculations\":[]}";
    }

    /**
     * Built fresh in setUp for each test.
     */
    private Application app;
    private JalmevioDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new JalmevioDatabase(app);
        db.open();
    }

    @After
    public void tearDown() {
        // Both services are reset through static calls, because the tests reach them through
        // static members (startForeground, isBackgroundMapping) rather than through instances.
        BackgroundMapService.destroy();
        MapService.destroy();
        db.close();
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Stamped with the current time and a "satellites" extra of 7; tests that need a fix without
     * extras set the bundle to null afterwards.
     */
    private static Location fix(String provider, double lat, double lng, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        location.setExtras(extras);
        return location;
    }

    /** Saves the template as the download does and starts one respondent. */
    private int seed() throws Exception {
        // The survey list goes in first, one category holding the survey, before its sections and
        // questions are saved.
        assertTrue(db.saveSurveyList(JsonParser.parseString("{\"data\":[{\"id\":2,\"name\":\"Farms\",\"surveys\":[{\"id\":\""
                + UUID + "\",\"name\":\"Farm boundaries\"}]}]}").getAsJsonObject()));
        JSONObject template = new JSONObject(TEMPLATE);
        assertTrue(db.saveSurveysAndSurveyParts(template));
        db.saveSurveyOnDemand(template, null, SURVEY_ID);
        // createRespondent returns a long, cast here to the int id that saveResponse and the
        // intents take.
        return (int) db.createRespondent(SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 0);
    }

    /** Saves the template and one respondent's answer to its map question. */
    private int saveAnswer(String points) throws Exception {
        int respondentId = seed();
        // The answer is stored as question 951 of type 19, with points given as a JSON array of
        // "lat,lng" strings.
        assertTrue(db.saveResponse(SURVEY_ID, respondentId, 951, 0, points, 19, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0));
        return respondentId;
    }

    /**
     * The first idle lets the map fragment attach. getMapAsync only queues its callback, so the
     * second idle is needed before map holds a GoogleMap; without it map.get() is null.
     */
    private static CameraPosition camera(androidx.fragment.app.FragmentActivity activity) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        shadowOf(Looper.getMainLooper()).idle();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapMainMap)).getMapAsync(map::set);
        shadowOf(Looper.getMainLooper()).idle();
        return map.get().getCameraPosition();
    }

    @Test
    public void surveyMapShowsTheStoredBoundaryPathAndPointOneQuestionAfterTheOther() throws Exception {
        // Boundary answer with three points, the last at 5.62,-0.19.
        int respondentId = saveAnswer("[\"5.60,-0.20\",\"5.61,-0.21\",\"5.62,-0.19\"]");
        assertTrue(db.saveResponse(SURVEY_ID, respondentId, 952, 0, "[\"5.63,-0.22\",\"5.64,-0.23\"]", 20, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0));
        // A point answer with a "{mode=manual}" suffix after the coordinates; the camera check
        // below shows the coordinates are still read from it.
        assertTrue(db.saveResponse(SURVEY_ID, respondentId, 953, 0, "[\"5.65,-0.24,{mode=manual}\"]", 21, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0));
        // As the survey Summary's map action starts it.
        Intent intent = new Intent(app, MapActivity.class).putExtra("survey_id", SURVEY_ID).putExtra("questions_count", 3);
        // questions_count 3 lets the fab step through 951, 952 and 953.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Plot outline", toolbar.getSubtitle().toString());
        // The camera sits on the boundary's last point (latitude 5.62) at zoom 15.
        assertEquals(5.62, camera(activity).target.latitude, 1e-9);
        assertEquals(15f, camera(activity).zoom, 0f);
        // Each tap on the fab moves to the next question, changing the subtitle and the camera.
        Touch.tap(activity.findViewById(R.id.fab));
        assertEquals("Path to the plot", toolbar.getSubtitle().toString());
        // The path's last point is 5.64,-0.23, so the camera's longitude is -0.23.
        assertEquals(-0.23, camera(activity).target.longitude, 1e-9);
        Touch.tap(activity.findViewById(R.id.fab));
        assertEquals("Plot gate", toolbar.getSubtitle().toString());
        assertEquals(5.65, camera(activity).target.latitude, 1e-9);
    }

    @Test
    public void unreadableAnswerLeavesTheMapWithNoPointsNotice() throws Exception {
        // Text that is not a JSON point list.
        saveAnswer("not a point list");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, new Intent(app, MapActivity.class)
                .putExtra("survey_id", SURVEY_ID).putExtra("questions_count", 1)).setup().get();
        // With nothing to show, the camera stays at zoom 2 and a toast reports no_points_picked.
        assertEquals(2f, camera(activity).zoom, 0f);
        assertEquals(app.getString(R.string.no_points_picked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewCentresOnTheLastPointOfTheAnswer() throws Exception {
        // Two points; the preview centres on the second, 5.65,-0.25, at zoom 17.
        int respondentId = saveAnswer("[\"5.60,-0.20\",\"5.65,-0.25\"]");
        // As the preview screen's "view map" starts it.
        Intent intent = new Intent(app, MapPreviewActivity.class).putExtra("respondent_id", respondentId)
                .putExtra("question_id", 951).putExtra("position", 0).putExtra("map_type", 2);
        MapPreviewActivity activity = Robolectric.buildActivity(MapPreviewActivity.class, intent).setup().get();
        CameraPosition camera = camera(activity);
        assertEquals(5.65, camera.target.latitude, 1e-9);
        assertEquals(17f, camera.zoom, 0f);
        Touch.tap(activity.findViewById(R.id.cancel));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boundaryWalkedOnTheSectionMapShowsOnItsCardAfterDone() throws Exception {
        // Location permissions are granted before the activity is built, so the map page can
        // listen for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SectionsQuestionActivity> sections = Robolectric.buildActivity(SectionsQuestionActivity.class,
                new Intent(app, SectionsQuestionActivity.class).putExtra("survey_id", SURVEY_ID).putExtra("respondent_id", seed())).setup();
        // Index 0 is the boundary question, 951.
        ActivityController<SectionMapActivity> mapping = openMap(sections, 0);
        // Accepts the dialog the map page shows when it opens.
        Touch.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The toggles switch between the list of points and the map.
        Touch.tap(mapping.get().findViewById(R.id.view_with_list));
        assertTrue(mapping.get().getSupportFragmentManager().findFragmentById(R.id.new_content_frame) instanceof MapListFragment);
        Touch.tap(mapping.get().findViewById(R.id.view_with_map));
        assertTrue(mapping.get().getSupportFragmentManager().findFragmentById(R.id.new_content_frame) instanceof MapFragment);
        // Each fix is followed by a tap on the manual mapping control, which records that fix;
        // three taps leave three points.
        for (double[] at : new double[][]{{5.60, -0.20}, {5.61, -0.21}, {5.62, -0.19}}) {
            shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, at[0], at[1], 4));
            Touch.tap(mapping.get().findViewById(R.id.manual_mapping_layout));
        }
        // Done finishes the map page, and the section shows the saved answer once it resumes.
        Touch.tap(mapping.get().findViewById(R.id.done));
        assertTrue(mapping.get().isFinishing());

        backFrom(mapping, sections);
        TextView answer = card(sections.get(), 0).findViewById(R.id.answer_text);
        // The card shows the map_coordinates label and the point count, here 3.
        assertEquals(app.getString(R.string.map_coordinates) + ": 3", answer.getText().toString());
    }

    @Test
    public void pointIsTakenFromAFixThatCarriesNoExtras() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<SectionsQuestionActivity> sections = Robolectric.buildActivity(SectionsQuestionActivity.class,
                new Intent(app, SectionsQuestionActivity.class).putExtra("survey_id", SURVEY_ID).putExtra("respondent_id", seed())).setup();
        // Index 2 is the point question, 953.
        ActivityController<SectionMapActivity> mapping = openMap(sections, 2);
        Location fix = fix(LocationManager.GPS_PROVIDER, 5.65, -0.24, 4);
        fix.setExtras(null); // a fix need not carry an extras bundle
        shadowOf(locationManager()).simulateLocation(fix);
        Touch.tap(mapping.get().findViewById(R.id.manual_mapping_layout));
        Touch.tap(mapping.get().findViewById(R.id.done));
        backFrom(mapping, sections);
        TextView answer = card(sections.get(), 2).findViewById(R.id.answer_text);
        // The single point is counted even though its fix had no extras.
        assertEquals(app.getString(R.string.map_coordinates) + ": 1", answer.getText().toString());
    }

    /** Taps the question card at index, whose map page the section starts, and opens that page over it. */
    private static ActivityController<SectionMapActivity> openMap(ActivityController<SectionsQuestionActivity> sections, int index) {
        // Tapping the card starts SectionMapActivity; its intent is then taken from the section's
        // started activities.
        Touch.tap(card(sections.get(), index));
        // The section pauses before the new page is set up and stops after it, the order the
        // system uses when one activity opens over another.
        sections.pause();
        ActivityController<SectionMapActivity> mapping = Robolectric.buildActivity(SectionMapActivity.class,
                shadowOf(sections.get()).getNextStartedActivity()).setup();
        sections.stop();
        return mapping;
    }

    /** Back on the section once the map page has finished, as the system returns to it. */
    private static void backFrom(ActivityController<SectionMapActivity> mapping, ActivityController<SectionsQuestionActivity> sections) {
        // The map page pauses, the section restarts and resumes, and only then is the map page
        // stopped and destroyed, as when the system goes back.
        mapping.pause();
        sections.restart().start().resume();
        mapping.stop().destroy();
    }

    /** The section's question card at index (the section is drawn 100 ms after it resumes). */
    private static View card(FragmentActivity activity, int index) {
        // Idling 200 ms covers the section's 100 ms delay before it draws its cards, so the card
        // views exist when they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup cards = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.questions_container);
        return cards.getChildAt(index);
    }

    @Test
    public void previewShowsEachPointPickedOnTheMapPage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The boundary and path answers are saved directly; the two point questions (indexes 2 and
        // 3) are answered on the map page.
        int respondentId = saveAnswer("[\"5.60,-0.20\",\"5.61,-0.21\",\"5.62,-0.19\"]");
        assertTrue(db.saveResponse(SURVEY_ID, respondentId, 952, 0, "[\"5.63,-0.22\",\"5.64,-0.23\"]", 20, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0));
        ActivityController<SectionsQuestionActivity> sections = Robolectric.buildActivity(SectionsQuestionActivity.class,
                new Intent(app, SectionsQuestionActivity.class).putExtra("survey_id", SURVEY_ID).putExtra("respondent_id", respondentId)).setup();
        // Points picked for question 953 and then 954, one map page each.
        double[][] points = {{5.65, -0.24}, {5.66, -0.25}};
        for (int i = 0; i < points.length; i++) {
            ActivityController<SectionMapActivity> mapping = openMap(sections, 2 + i);
            shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, points[i][0], points[i][1], 4));
            Touch.tap(mapping.get().findViewById(R.id.manual_mapping_layout));
            Touch.tap(mapping.get().findViewById(R.id.done));
            backFrom(mapping, sections);
        }
        // Proceed opens the preview in the same content_frame.
        Touch.tap(sections.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.nav_proceed_btn));
        // The preview fills itself on a worker thread and closes its loading dialog when done.
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        List<String> shown = SurveyJobTest.texts(sections.get().getSupportFragmentManager().findFragmentById(R.id.content_frame).getView());
        for (double[] point : points) {
            // Each point appears as a latitude line and a longitude line, e.g. "…: 5.65\n…:
            // -0.24", built with Java's double formatting.
            assertTrue(shown.contains(app.getString(R.string.latitude) + ": " + point[0] + "\n" + app.getString(R.string.longitude) + ": " + point[1]));
        }
    }

    @Test
    public void newRespondentStoresThePlatformsLastFixAsItsStartLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The last known GPS fix is 5.55,-0.2; creating the respondent stores it as "lat,lng".
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 5.55, -0.2, 4));
        int respondentId = saveAnswer("[]");
        // The respondents table is read straight from the jalmevio_db file, read-only, to see the
        // raw stored column.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(app.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = sql.rawQuery("SELECT start_location FROM respondents WHERE id = ?", new String[]{String.valueOf(respondentId)})) {
            assertTrue(c.moveToFirst());
            assertEquals("5.55,-0.2", c.getString(0));
        }
        sql.close();
        // Creating a respondent also leaves an alarm scheduled.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
    }

    @Test
    public void approximateLocationAloneStillGivesTheStartLocation() throws Exception {
        // Only coarse permission is granted, and just the network provider is enabled, with a 40 m
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 6.1, -1.3, 40));
        assertEquals("6.1,-1.3", db.getRespondent(seed()).getStartLocation());
    }

    @Test
    public void fixWithoutExtrasDuringASurveyBecomesTheNextStartLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opening the sections screen makes it take location updates while the survey runs.
        Robolectric.buildActivity(SectionsQuestionActivity.class,
                new Intent(app, SectionsQuestionActivity.class).putExtra("survey_id", SURVEY_ID).putExtra("respondent_id", seed())).setup();
        // A fix with no extras bundle, accuracy 5.
        Location bare = fix(LocationManager.GPS_PROVIDER, 6.2, -1.4, 5);
        bare.setExtras(null);
        shadowOf(locationManager()).simulateLocation(bare);
        shadowOf(Looper.getMainLooper()).idle();
        // The next respondent created takes 6.2,-1.4 as its start location.
        assertEquals("6.2,-1.4", db.getRespondent((int) db.createRespondent(SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 0)).getStartLocation());
    }

    /**
     * The limit passed below is 10: an 8 m fix is kept and a 12 m fix is turned away.
     */
    @Test
    public void autoMappingKeepsOnlyFixesWithinTheAccuracyLimit() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Intent> broadcasts = new ArrayList<>();
        ArrayList<String> points = new ArrayList<>();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // As the map question fragment runs it.
        BackgroundMapService.startForeground(app);
        BackgroundMapService.continueAutoMapping(app, 10, points, vibrator);
        // Before any fix arrives, the first broadcast carries is_null set to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra("is_null", false));

        // Accuracy 8 is within 10, so "5.6,-0.2" is added to the list the test passed in.
        shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 5.6, -0.2, 8));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("5.6,-0.2"), points);

        // Accuracy 12 is over the limit; the list is unchanged, the last broadcast has is_accepted
        // false, and the vibrator runs.
        shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 5.7, -0.3, 12));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("5.6,-0.2"), points);
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertFalse(last.getBooleanExtra("is_accepted", true));
        assertTrue(shadowOf(vibrator).isVibrating());

        // Stopping clears the same list and resets isBackgroundMapping.
        BackgroundMapService.stopAutoMapping();
        assertTrue(points.isEmpty());
        assertFalse(BackgroundMapService.isBackgroundMapping);
    }
}
