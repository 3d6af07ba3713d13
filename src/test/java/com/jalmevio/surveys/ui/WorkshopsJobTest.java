/*
 * Drives the workshops module under Robolectric. It goes from the downloaded modules to the
 * workshop list, the manager and details screens, attendance, post-evaluation photos with comments
 * and a signature, and the workshop form's date page. It then checks the app's SQLite tables and
 * what reaches the TestServer store. A fresh TestServer is started before each test and stopped
 * after it, and the default uncaught-exception handler is restored. Navigation helpers build each
 * next screen from the intent FarmersJobTest.next returns for that class, so taps must come in the
 * order the app launches screens. Helpers for photos, the drawer, spinners and reading saved
 * answers are shared by several tests.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.DeviceCamera;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity;
import com.jalmevio.surveys.ui.WorkshopManagementActivity;
import com.jalmevio.surveys.ui.surveys.DataSavingActivity;
import com.jalmevio.surveys.ui.workshop.AttendanceFarmerList;
import com.jalmevio.surveys.ui.workshop.PostEvaluationActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopArchive;
import com.jalmevio.surveys.ui.workshop.WorkshopInfoActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopManagerActivity;
import com.jalmevio.surveys.ui.workshop.posteval.CameraviewActivity;
import com.jalmevio.surveys.ui.workshop.posteval.CommentsActivity;
import com.jalmevio.surveys.ui.workshop.posteval.ImagesActivity;
import com.jalmevio.surveys.ui.workshop.posteval.WorkshopSignatureActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The workshops job against the downloaded workshop, attendance, post-evaluation and facilitator forms. */
@RunWith(RobolectricTestRunner.class)
public class WorkshopsJobTest {
    /**
     * Compared with the workshop id stored under question 502 after attendance registration and
     * under 605 after post-evaluation.
     */
    private static final String WORKSHOP = "358240051111110-1768895100"; // its device_response_id on the server
    private Application app;
    private TestServer server;
    // The screens install the app's crash handler, which ends the process; later tests get the old one back.
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own server, stopped in tearDown.
        server = new TestServer();
    }

    @After
    public void tearDown() {
        // The handler is restored before the server stops, so a crash during shutdown cannot reach
        // the app's handler.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.stop();
    }

    /** From the downloaded modules to the facilitator's workshop list, as the workshops module opens it. */
    private WorkshopActivity openWorkshops() {
        // DataSavingActivity must be built and allowed to start its successor before
        // WorkshopActivity can be built from that started intent.
        FarmersJobTest.openModule(FarmersJobTest.downloadAsAgent(app), R.string.manage_workshops);
        Robolectric.buildActivity(DataSavingActivity.class, FarmersJobTest.next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(WorkshopActivity.class, FarmersJobTest.next(app, WorkshopActivity.class)).setup().get();
    }

    private WorkshopManagerActivity manageTheWorkshop() {
        return manageTheWorkshop(openWorkshops());
    }

    private WorkshopManagerActivity manageTheWorkshop(WorkshopActivity workshops) {
        ListView list = workshops.findViewById(R.id.listview);
        // The workshop of the 28th of January is past: it shows under the past toggle.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        Touch.tap(workshops.findViewById(R.id.past_event_text));
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        return Robolectric.buildActivity(WorkshopManagerActivity.class, FarmersJobTest.next(app, WorkshopManagerActivity.class)).setup().get();
    }

    private AttendanceFarmerList openAttendance(WorkshopManagerActivity manager) {
        // The tap goes to the view two levels above take_attendance, not the label itself; the
        // attendance screen is then built from the intent that tap started.
        Touch.tap(((View) manager.findViewById(R.id.take_attendance).getParent().getParent()));
        return Robolectric.buildActivity(AttendanceFarmerList.class, FarmersJobTest.next(app, AttendanceFarmerList.class)).setup().get();
    }

    private static int count(Activity a, int list) {
        // Reads the item count of the RecyclerView's adapter; a list with no adapter yet throws
        // NullPointerException.
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void facilitatorOpensTheWorkshopAndRecordsAttendance() {
        WorkshopManagerActivity manager = manageTheWorkshop();
        assertEquals("Good agronomic practices", ((android.widget.TextView) manager.findViewById(R.id.workshop_title)).getText().toString());

        AttendanceFarmerList attendance = openAttendance(manager);
        // Before saving, both farmers are in the farmer list and the attendee list is empty.
        assertEquals(2, count(attendance, R.id.farmer_list));
        assertEquals(0, count(attendance, R.id.attendee_list));
        Touch.tap(((RecyclerView) attendance.findViewById(R.id.farmer_list)).getChildAt(0).findViewById(R.id.linear_layout_attendant));
        Touch.tap(attendance.findViewById(R.id.save_attendance));
        // Ticking the first farmer row and saving records one attendee, reported through the
        // x_attendees_recorded toast with count 1.
        assertEquals(app.getString(R.string.x_attendees_recorded, 1), ShadowToast.getTextOfLatestToast());

        // Opened again, the list comes from the database: one farmer left, one attendee.
        AttendanceFarmerList again = openAttendance(manager);
        assertEquals(1, count(again, R.id.farmer_list));
        assertEquals(1, count(again, R.id.attendee_list));
    }

    @Test
    public void farmerRegisteredFromTheAttendanceListIsRecordedPresentAtTheWorkshop() throws Exception {
        StaticVariables.LAST_POSITION = 0; // a fresh process: an earlier test left a form part-way, and this form opens where one was left
        AttendanceFarmerList attendance = openAttendance(manageTheWorkshop());
        DeviceCamera.install();
        Touch.tap(attendance.findViewById(R.id.add_farmer));
        FarmersJobTest.register(app, "Yaw Mensah");
        // The attendance record kept for the other forms: the farmer, the workshop and the time, each under its own question.
        Map<Integer, String> record = new HashMap<>();
        // Reads the app's jalmevio_db directly and read-only, mapping each question id to its
        // value; a repeated id keeps the last row read.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT question_id, response_value FROM reference_question_responses WHERE question_id IN (501, 502, 503)", null)) {
            while (c.moveToNext()) record.put(c.getInt(0), c.getString(1));
        }
        db.close();
        assertEquals(WORKSHOP, record.get(502));
        // The stored value is passed as the message, so a failed match prints what was saved; 503
        // must have the yyyy-MM-dd HH:mm:ss shape.
        assertTrue(record.get(503), record.get(503).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(record.get(501), record.get(501).contains("-") && !record.get(501).contains(":")); // a response id, not the time

        // A farmer inspected next from the inspection module's list is not recorded at the workshop too.
        shadowOf(app).clearNextStartedActivities();
        FarmersJobTest.openModule(Robolectric.buildActivity(MainActivityFirst.class).setup().get(), R.string.inspect_farms);
        FarmerListActivity farmers = Robolectric.buildActivity(FarmerListActivity.class, FarmersJobTest.next(app, FarmerListActivity.class)).setup().get();
        Touch.tap(((ListView) farmers.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.item_layout));
        QuestionActivity form = FarmersJobTest.openForm(app).get();
        // The first proceed skips the farmer page, then the first radio option is chosen and the
        // form is submitted.
        Touch.tap(FarmersJobTest.page(form).findViewById(R.id.nav_proceed_btn)); // the farmer, chosen already
        Touch.tap(((RadioGroup) FarmersJobTest.page(form).findViewById(R.id.radioGroup)).getChildAt(0));
        Touch.tap(FarmersJobTest.page(form).findViewById(R.id.nav_proceed_btn));
        Touch.tap(FarmersJobTest.page(form).findViewById(R.id.submit));
        FarmersJobTest.next(app, FinishActivity.class); // submitted
        // Still exactly one row for question 502, so the inspection did not add a second workshop
        // record.
        assertEquals(1, SyncJobTest.count("SELECT COUNT(*) FROM reference_question_responses WHERE question_id = 502"));
    }

    @Test
    public void swipedWorkshopIsArchivedOnceTheUndoTimeIsOver() {
        WorkshopActivity workshops = openWorkshops();
        ListView list = workshops.findViewById(R.id.listview);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        Touch.tap(workshops.findViewById(R.id.past_event_text));
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // Idles the main looper so row 0 is laid out and has a height before the swipe uses it.
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        int y = list.getChildAt(0).getHeight() / 2;
        // Synthetic swipe on row 0 at its mid-height, from x = 10 to width - 10, finishing within
        // 20 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
        Repository repository = new Repository(app);
        // getWorkshops(true) is still empty right after the swipe, while the undo time runs.
        assertTrue(repository.getWorkshops(true).isEmpty());

        // Advances the looper clock by 7 seconds. Only then does getWorkshops(true) hold the
        // workshop, and the list shows its empty-content layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, repository.getWorkshops(true).size());
        assertTrue(TestServer.await(() -> workshops.findViewById(R.id.nocontentlayout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void pastWorkshopTappedBesideAnUpcomingOneOpensItsOwnDetails() throws Exception {
        // Another device of the organisation planned a workshop for next month with the same facilitator.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // %tF formats the Calendar as yyyy-MM-dd, so question 404 holds a date one month from
        // today, which places the posted workshop under Upcoming.
        FarmersJobTest.postedByAnotherDevice(app, server, "10000004-f4a2-4c1e-9b1d-5e2a7c000004", String.format(Locale.US, "{"
                + "\"device_response_id\":\"dev-1-9\",\"score\":0,\"question_responses\":[{\"question_id\":401,\"response_text\":\"Composting day\"},"
                + "{\"question_id\":402,\"response_text\":\"358240051111110-1768800000\"},{\"question_id\":404,\"response_text\":\"%tF\"}]}", next));

        WorkshopActivity workshops = openWorkshops();
        ListView list = workshops.findViewById(R.id.listview);
        // Upcoming is shown first: only the planned workshop; the downloaded one of January is past.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The upcoming adapter is kept so the next wait can tell when the past list replaces it;
        // both lists have a count of 1.
        ListAdapter upcoming = list.getAdapter();
        Touch.tap(workshops.findViewById(R.id.past_event_text));
        assertTrue(TestServer.await(() -> list.getAdapter() != upcoming && list.getAdapter().getCount() == 1));
        // Tapping the row view itself, not performItemClick, must still open the past workshop
        // rather than the upcoming one.
        Touch.tap(list.getChildAt(0));
        assertEquals("Good agronomic practices", ((TextView) open(WorkshopManagerActivity.class).findViewById(R.id.workshop_title)).getText().toString());
    }

    @Test
    public void newWorkshopStartsTheWorkshopForm() {
        WorkshopActivity workshops = openWorkshops();
        Touch.tap(workshops.findViewById(R.id.fab));
        Intent form = FarmersJobTest.next(app, QuestionActivity.class);
        // The floating button starts the workshop form, survey 100000044, with a positive
        // respondent_id already assigned.
        assertEquals(100000044, form.getIntExtra("survey_id", 0));
        assertTrue(form.getIntExtra("respondent_id", 0) > 0);
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Builds and sets up the screen from the next started intent for that class; the test
        // fails inside next if no such intent was queued.
        return Robolectric.buildActivity(screen, FarmersJobTest.next(app, screen)).setup().get();
    }

    @Test
    public void workshopDetailsEvaluationsAttendanceAndArchiveAreReachedByTaps() {
        WorkshopActivity workshops = openWorkshops();
        WorkshopManagerActivity manager = manageTheWorkshop(workshops);
        Touch.tap(manager.findViewById(R.id.workshop_title));
        WorkshopInfoActivity info = open(WorkshopInfoActivity.class);
        assertEquals("Ejisu community centre", ((TextView) info.findViewById(R.id.text_view_workshop_venue)).getText().toString());

        Touch.tap(info.findViewById(R.id.text_view_pre_evaluation));
        // getNextStartedActivity consumes the intent, so later next() calls do not see the
        // pre-evaluation launch.
        assertEquals(100000094, shadowOf(app).getNextStartedActivity().getIntExtra("survey_id", 0));
        // Two post-evaluation forms: the user picks one.
        Touch.tap(info.findViewById(R.id.text_view_post_evaluation));
        RecyclerView forms = open(PostEvaluationActivity.class).findViewById(R.id.recycler_view_post_eval_workshops);
        assertEquals(2, forms.getAdapter().getItemCount());
        // With two post-evaluation forms listed, tapping the second one starts survey 100000104.
        Touch.tap(forms.getChildAt(1).findViewById(R.id.linear_layout_workshop));
        assertEquals(100000104, shadowOf(app).getNextStartedActivity().getIntExtra("survey_id", 0));

        Touch.tap(info.findViewById(R.id.text_view_workshop_attendance));
        WorkshopManagementActivity attendance = open(WorkshopManagementActivity.class);
        // Before any attendance is saved, the counter reads 0 and both farmers are offered.
        assertEquals("0", ((TextView) attendance.findViewById(R.id.attendance)).getText().toString());
        Touch.tap(attendance.findViewById(R.id.attendancebtn));
        assertEquals(2, count(open(AttendanceFarmerList.class), R.id.farmer_list));

        // Archived here, the workshop is listed in the archive that the workshop list's menu opens.
        Touch.tap(info.findViewById(R.id.text_view_archive));
        // button1 is the dialog's positive button. Confirming the archive finishes the details
        // screen.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(info.isFinishing());
        // The archive menu item is tapped on the workshop list screen built earlier, which is
        // still alive; the archive then lists the one workshop.
        Touch.tap(workshops.findViewById(R.id.action_archive));
        assertEquals(1, ((ListView) open(WorkshopArchive.class).findViewById(R.id.listview)).getAdapter().getCount());
    }

    /**
     * Native graphics mode lets the saved photo be decoded into a real bitmap, so its width can be
     * checked later.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postEvaluationTakesAPhotoThenSavesPhotoCommentAndSignature() {
        WorkshopManagerActivity manager = manageTheWorkshop();
        Touch.tap(((View) manager.findViewById(R.id.take_post_eval).getParent().getParent()));
        ActivityController<ImagesActivity> imagesScreen = Robolectric.buildActivity(ImagesActivity.class, FarmersJobTest.next(app, ImagesActivity.class)).setup();
        ImagesActivity images = imagesScreen.get();

        // The camera screen names the photo, offers to confirm it once taken and hands the name back.
        Touch.tap(images.findViewById(R.id.btn_action));
        Intent cameraIntent = FarmersJobTest.next(app, CameraviewActivity.class);
        // The images screen is paused while the camera screen runs. The camera result is delivered
        // with receiveResult, and resume lets the grid show the one photo.
        imagesScreen.pause();
        CameraviewActivity camera = Robolectric.buildActivity(CameraviewActivity.class, cameraIntent).setup().get();
        // The confirm button stays hidden until a picture has been taken.
        assertFalse(camera.findViewById(R.id.picture_confirm_picture).isShown());
        Touch.tap(camera.findViewById(R.id.picture_take_picture));
        Touch.tap(camera.findViewById(R.id.picture_confirm_picture));
        shadowOf(images).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        imagesScreen.resume();
        assertEquals(1, ((GridView) images.findViewById(R.id.grid)).getAdapter().getCount());

        Touch.tap(images.findViewById(R.id.save_and_proceed));
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, FarmersJobTest.next(app, CommentsActivity.class)).setup().get();
        EditText remarks = comments.findViewById(R.id.remarks);
        remarks.setText("Too short");
        Touch.tap(comments.findViewById(R.id.btn_action));
        // A remark that is too short is refused with not_enough_words. The longer remark below is
        // accepted and leads to the signature screen.
        assertEquals(app.getString(R.string.not_enough_words), ShadowToast.getTextOfLatestToast());
        remarks.setText("Farmers asked many good questions today");
        Touch.tap(comments.findViewById(R.id.btn_action));

        WorkshopSignatureActivity signature = Robolectric.buildActivity(WorkshopSignatureActivity.class,
                FarmersJobTest.next(app, WorkshopSignatureActivity.class)).setup().get();
        SignaturePad pad = signature.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // A three-event stroke (down, move, up) draws on the pad, so saving has a signature to
        // store.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 20, 0));
        Touch.tap(signature.findViewById(R.id.btn_action));
        assertEquals(app.getString(R.string.evaluation_saved_successfully), ShadowToast.getTextOfLatestToast());
        // After the save, 601 holds the remark and 605 the workshop id. 602 names the photo under
        // JALMEVIO/Images, and 603 names a non-empty file there.
        Map<Integer, String> saved = saved();
        assertEquals("Farmers asked many good questions today", saved.get(601));
        assertEquals(WORKSHOP, saved.get(605));
        File photo = new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/" + saved.get(602));
        assertTrue(BitmapFactory.decodeFile(photo.getPath()).getWidth() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/" + saved.get(603)).length() > 0);

        // The sync sends the photo itself.
        drawerAction(Robolectric.buildActivity(MainActivityFirst.class).setup().get(), 1);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvSurvey_listMain);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(options.getChildAt(0)); // Sync All Data
        File sent = server.store.resolve("files/images/" + saved.get(602)).toFile();
        assertTrue(TestServer.await(sent::exists));
        assertEquals(photo.length(), sent.length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoTakenAfterADeletedOneAddsNoEmptyCell() {
        WorkshopManagerActivity manager = manageTheWorkshop();
        Touch.tap(((View) manager.findViewById(R.id.take_post_eval).getParent().getParent()));
        ActivityController<ImagesActivity> imagesScreen = Robolectric.buildActivity(ImagesActivity.class, FarmersJobTest.next(app, ImagesActivity.class)).setup();
        GridView grid = imagesScreen.get().findViewById(R.id.grid);
        takePhoto(imagesScreen, R.id.btn_action);
        takePhoto(imagesScreen, R.id.take_another_picture);
        shadowOf(Looper.getMainLooper()).idle();
        // Two photos are taken, then the first is deleted through its bin and the confirm dialog.
        // A third photo must bring the grid to exactly 2 cells.
        Touch.tap(grid.getChildAt(0).findViewById(R.id.bin));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        takePhoto(imagesScreen, R.id.take_another_picture);
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** Taps the button that opens the camera, takes and confirms a photo, and hands it back to the images screen. */
    private void takePhoto(ActivityController<ImagesActivity> imagesScreen, int button) {
        // Same steps as the camera round-trip in the post-evaluation test. The images screen is
        // paused before the camera is built and resumed after the result arrives.
        ImagesActivity images = imagesScreen.get();
        Touch.tap(images.findViewById(button));
        Intent cameraIntent = FarmersJobTest.next(app, CameraviewActivity.class);
        imagesScreen.pause();
        CameraviewActivity camera = Robolectric.buildActivity(CameraviewActivity.class, cameraIntent).setup().get();
        Touch.tap(camera.findViewById(R.id.picture_take_picture));
        Touch.tap(camera.findViewById(R.id.picture_confirm_picture));
        shadowOf(images).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        imagesScreen.resume();
    }

    /** Taps the drawer's Refresh (0) or Sync (1) on the first main screen. */
    private static void drawerAction(MainActivityFirst first, int item) {
        ((DrawerLayout) first.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // The drawer is opened at START first, then the child at that index of the secondary group
        // is tapped.
        Touch.tap(((ViewGroup) first.findViewById(R.id.secondary)).getChildAt(item));
    }

    /** Taps the date page's spinner, then its entry with that text; the spinner reports its shown row, as on a device. */
    private static void pick(View spinner, String entry) {
        // The property is set only while picking and cleared once a matching entry is tapped. When
        // no entry matches, an AssertionError is thrown and the property stays set.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Touch.tap(spinner);
        ListView entries = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // setSelection followed by idle scrolls row i into view. The child index subtracts the
            // first visible position because the ListView holds only its visible rows.
            entries.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = entries.getChildAt(i - entries.getFirstVisiblePosition());
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(entry)) {
                Touch.tap(row);
                System.clearProperty("robolectric.useRealSpinnerSelection");
                return;
            }
        }
        throw new AssertionError("no " + entry);
    }

    private void pickDate(Activity form, Calendar date) {
        pick(form.findViewById(R.id.years), String.valueOf(date.get(Calendar.YEAR)));
        // Months are matched by their short name for the 1-based month; days are matched as
        // two-digit, zero-padded text.
        pick(form.findViewById(R.id.months), StaticVariables.getMonthStringShort(app, date.get(Calendar.MONTH) + 1));
        pick(form.findViewById(R.id.days), String.format(Locale.US, "%02d", date.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void workshopCreatedHereShowsAfterSyncAndRefresh() {
        Touch.tap(openWorkshops().findViewById(R.id.fab));
        Intent formIntent = FarmersJobTest.next(app, QuestionActivity.class);
        // The respondent id the new form was opened with; the answers below are saved under it.
        int id = formIntent.getIntExtra("respondent_id", 0);
        // The form's answers before its date: title, facilitator (the agent's facilitator profile), venue.
        JalmevioDatabase db = new JalmevioDatabase(app);
        db.open();
        String[] answers = {"Composting day", "358240051111110-1768800000", "Ejisu market"};
        int[] types = {5, 4, 5};
        // Writes questions 401 to 403 for survey 100000044 in order, with the types 5, 4 and 5
        // passed alongside.
        for (int i = 0; i < answers.length; i++)
            db.saveResponse(100000044, id, 401 + i, 0, answers[i], types[i], 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
        // The form goes past them to its date page, where the 15th of next month is picked.
        QuestionActivity form = Robolectric.buildActivity(QuestionActivity.class, formIntent).setup().get();
        // Three proceeds move past the pages answered above to the date page.
        for (int i = 0; i < 3; i++) Touch.tap(FarmersJobTest.page(form).findViewById(R.id.nav_proceed_btn));
        Calendar next = Calendar.getInstance();
        // Its length rule offers last, this and next year, so a workshop can be dated ahead across the new year.
        Spinner years = form.findViewById(R.id.years);
        // The last year offered is the current year plus one.
        assertEquals(String.valueOf(next.get(Calendar.YEAR) + 1), years.getAdapter().getItem(years.getCount() - 1));
        // ... and refuses a date more than 90 days ahead.
        Calendar late = Calendar.getInstance(), limit = Calendar.getInstance();
        late.add(Calendar.DAY_OF_YEAR, 120);
        limit.add(Calendar.DAY_OF_YEAR, 90);
        pickDate(form, late);
        Touch.tap(form.findViewById(R.id.nav_proceed_btn));
        // A date 120 days ahead is refused. The error names the limit, today plus 90 days,
        // formatted as dd/mm/yyyy.
        assertEquals(String.format(Locale.US, "Date must be on or before %1$td/%1$tm/%1$tY", limit),
                ((TextView) form.findViewById(R.id.error_text)).getText().toString());
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 15);
        pickDate(form, next);
        Touch.tap(form.findViewById(R.id.nav_proceed_btn));
        // The accepted date is stored under question 404 as yyyy-MM-15, with the month 1-based and
        // padded to two digits.
        assertEquals(String.format(Locale.US, "%d-%02d-15", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1),
                db.getResponse(id, 404, false).getReponseValue());
        // updateRespondent runs before the sync. The wait below then expects exactly one
        // respondent with sent_status = 1.
        db.updateRespondent(id);
        db.close();

        MainActivityFirst first = Robolectric.buildActivity(MainActivityFirst.class).setup().get();
        drawerAction(first, 1);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvSurvey_listMain);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(options.getChildAt(0)); // Sync All Data
        // Gives the looper 200 ms of clock time so the sync's posted work can run before the
        // database is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT COUNT(*) FROM respondents WHERE sent_status = 1") == 1));
        // Drawer item 0 starts a refresh. Its positive_button confirms, and RefreshLoadingActivity
        // is built from the intent that was started.
        drawerAction(first, 0);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        Robolectric.buildActivity(RefreshLoadingActivity.class, FarmersJobTest.next(app, RefreshLoadingActivity.class)).setup();
        // Two workshops for survey 100000044 after refresh: the downloaded one and the one created
        // and synced here.
        assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT COUNT(*) FROM reference_responses WHERE survey_id = 100000044") == 2));

        // Clears the queued intents so the module's launch chain is read fresh.
        shadowOf(app).clearNextStartedActivities();
        FarmersJobTest.openModule(Robolectric.buildActivity(MainActivityFirst.class).setup().get(), R.string.manage_workshops);
        Robolectric.buildActivity(DataSavingActivity.class, FarmersJobTest.next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        WorkshopActivity workshops = Robolectric.buildActivity(WorkshopActivity.class, FarmersJobTest.next(app, WorkshopActivity.class)).setup().get();
        ListView list = workshops.findViewById(R.id.listview);
        // Listed under Upcoming, which the list shows first (the downloaded workshop of January is past).
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The only upcoming row carries the title answered above.
        assertEquals("Composting day", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void farmerUntickedOnTheAttendanceFormAfterTheListWasDraggedIsNotRecorded() throws Exception {
        // Four farmers another device synced come first, so the organisation's two are below the farmers page's screen.
        FarmersJobTest.syncedByAnotherDevice(app, server, "Yaw Boateng", "Efua Mensah", "Kojo Antwi", "Akua Sarpong");
        manageTheWorkshop();
        // The attendance form, found by its name in the survey list of the module for collecting data.
        FarmersJobTest.openModule(Robolectric.buildActivity(MainActivityFirst.class).setup().get(), R.string.collect_data);
        MainActivityPhone home = open(MainActivityPhone.class);
        // From the drawer shown on first launch, the surveys section is opened.
        Touch.tap(home.findViewById(R.id.nav_surveys)); // from the drawer the first launch opens
        ListView surveys = home.findViewById(R.id.lvSurvey_listMain);
        assertTrue(TestServer.await(() -> surveys.getAdapter() != null));
        ((EditText) home.findViewById(R.id.search_txt)).setText("Workshop attendance");
        assertTrue(TestServer.await(() -> surveys.getCount() == 1));
        Touch.tap(surveys.getChildAt(0).findViewById(R.id.relative_layout_response));
        QuestionActivity form = FarmersJobTest.openForm(app).get();
        // Akua ticked; the list dragged down to Abena, which takes Akua off the screen, and back; Akua unticked.
        FarmersJobTest.choose(form, "Akua Sarpong");
        FarmersJobTest.choose(form, "Abena Owusu");
        ListView farmers = FarmersJobTest.page(form).findViewById(R.id.lvSurvey_listMain);
        // Child 1 of the farmer rows is unticked after the list was scrolled down and back.
        Touch.tap(farmers.getChildAt(1).findViewById(R.id.cbCheckBoxRow));
        Touch.tap(FarmersJobTest.page(form).findViewById(R.id.nav_proceed_btn));
        // The wait ends when the latest dialog is no longer showing.
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing())); // the preview Next opens, loaded in the background
        // Only Abena (her id on the server) is recorded present.
        assertEquals("358240051111110-1768206600", new Repository(app).getResponse(form.getIntent().getIntExtra("respondent_id", 0), 501).getReponseValue());
    }

    /** The post-evaluation form's answers on this device, by question. */
    private Map<Integer, String> saved() {
        Map<Integer, String> saved = new HashMap<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Reads every saved answer of survey 100000064 into a map by question; a repeated question
        // keeps the last row read.
        try (Cursor c = db.rawQuery("SELECT question_id, response_value FROM responses WHERE survey_id = ?", new String[]{"100000064"})) {
            while (c.moveToNext()) saved.put(c.getInt(0), c.getString(1));
        }
        db.close();
        return saved;
    }
}
