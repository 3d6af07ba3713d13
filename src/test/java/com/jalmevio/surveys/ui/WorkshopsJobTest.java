package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.surveys.DataSavingActivity;
import com.jalmevio.surveys.ui.workshop.AttendanceFarmerList;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopManagerActivity;
import com.jalmevio.surveys.ui.workshop.posteval.CameraviewActivity;
import com.jalmevio.surveys.ui.workshop.posteval.CommentsActivity;
import com.jalmevio.surveys.ui.workshop.posteval.ImagesActivity;
import com.jalmevio.surveys.ui.workshop.posteval.WorkshopSignatureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The workshops job against the downloaded workshop, attendance, post-evaluation and facilitator forms. */
@RunWith(RobolectricTestRunner.class)
public class WorkshopsJobTest {
    private static final String WORKSHOP = "358240051111110-1768895100"; // its device_response_id on the server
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

    /** From the downloaded modules to the facilitator's workshop list, as the workshops module opens it. */
    private WorkshopActivity openWorkshops() {
        FarmersJobTest.openModule(FarmersJobTest.downloadAsAgent(app), R.string.manage_workshops);
        Robolectric.buildActivity(DataSavingActivity.class, FarmersJobTest.next(app, DataSavingActivity.class)).setup();
        assertTrue(TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(WorkshopActivity.class, FarmersJobTest.next(app, WorkshopActivity.class)).setup().get();
    }

    private WorkshopManagerActivity manageTheWorkshop() {
        WorkshopActivity workshops = openWorkshops();
        ListView list = workshops.findViewById(R.id.listview);
        // The workshop of the 28th of January is past: it shows under the past toggle.
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        workshops.findViewById(R.id.past_event_text).performClick();
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        return Robolectric.buildActivity(WorkshopManagerActivity.class, FarmersJobTest.next(app, WorkshopManagerActivity.class)).setup().get();
    }

    private AttendanceFarmerList openAttendance(WorkshopManagerActivity manager) {
        ((View) manager.findViewById(R.id.take_attendance).getParent().getParent()).performClick();
        return Robolectric.buildActivity(AttendanceFarmerList.class, FarmersJobTest.next(app, AttendanceFarmerList.class)).setup().get();
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void facilitatorOpensTheWorkshopAndRecordsAttendance() {
        WorkshopManagerActivity manager = manageTheWorkshop();
        assertEquals("Good agronomic practices", ((android.widget.TextView) manager.findViewById(R.id.workshop_title)).getText().toString());

        AttendanceFarmerList attendance = openAttendance(manager);
        assertEquals(2, count(attendance, R.id.farmer_list));
        assertEquals(0, count(attendance, R.id.attendee_list));
        ((RecyclerView) attendance.findViewById(R.id.farmer_list)).getChildAt(0).findViewById(R.id.linear_layout_attendant).performClick();
        attendance.findViewById(R.id.save_attendance).performClick();
        assertEquals(app.getString(R.string.x_attendees_recorded, 1), ShadowToast.getTextOfLatestToast());

        // Opened again, the list comes from the database: one farmer left, one attendee.
        AttendanceFarmerList again = openAttendance(manager);
        assertEquals(1, count(again, R.id.farmer_list));
        assertEquals(1, count(again, R.id.attendee_list));
    }

    @Test
    public void swipedWorkshopIsArchivedOnceTheUndoTimeIsOver() {
        WorkshopActivity workshops = openWorkshops();
        ListView list = workshops.findViewById(R.id.listview);
        assertTrue(TestServer.await(() -> list.getAdapter() != null));
        workshops.findViewById(R.id.past_event_text).performClick();
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        shadowOf(Looper.getMainLooper()).idle();

        long t = SystemClock.uptimeMillis();
        int y = list.getChildAt(0).getHeight() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
        Repository repository = new Repository(app);
        assertTrue(repository.getWorkshops(true).isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, repository.getWorkshops(true).size());
        assertTrue(TestServer.await(() -> workshops.findViewById(R.id.nocontentlayout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void newWorkshopStartsTheWorkshopForm() {
        WorkshopActivity workshops = openWorkshops();
        workshops.findViewById(R.id.fab).performClick();
        Intent form = FarmersJobTest.next(app, QuestionActivity.class);
        assertEquals(100000044, form.getIntExtra("survey_id", 0));
        assertTrue(form.getIntExtra("respondent_id", 0) > 0);
    }

    @Test
    public void postEvaluationNeedsAPhotoThenSavesPhotoCommentAndSignature() {
        WorkshopManagerActivity manager = manageTheWorkshop();
        ((View) manager.findViewById(R.id.take_post_eval).getParent().getParent()).performClick();
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, FarmersJobTest.next(app, ImagesActivity.class)).setup().get();

        images.findViewById(R.id.save_and_proceed).performClick();
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, FarmersJobTest.next(app, CommentsActivity.class)).setup().get();
        EditText remarks = comments.findViewById(R.id.remarks);
        remarks.setText("Too short");
        comments.findViewById(R.id.btn_action).performClick();
        assertEquals(app.getString(R.string.not_enough_words), ShadowToast.getTextOfLatestToast());
        remarks.setText("Farmers asked many good questions today");
        comments.findViewById(R.id.btn_action).performClick();

        WorkshopSignatureActivity signature = Robolectric.buildActivity(WorkshopSignatureActivity.class,
                FarmersJobTest.next(app, WorkshopSignatureActivity.class)).setup().get();
        SignaturePad pad = signature.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 20, 0));
        assertTrue(signature.findViewById(R.id.btn_action).isEnabled());
        signature.findViewById(R.id.btn_action).performClick();
        assertEquals(app.getString(R.string.mde_attach_workshop_images), ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());

        // The camera screen names the photo and hands the name back once it is confirmed.
        images.findViewById(R.id.take_another_picture).performClick();
        Intent cameraIntent = FarmersJobTest.next(app, CameraviewActivity.class);
        CameraviewActivity camera = Robolectric.buildActivity(CameraviewActivity.class, cameraIntent).setup().get();
        camera.findViewById(R.id.picture_take_picture).performClick();
        camera.findViewById(R.id.picture_confirm_picture).performClick();
        shadowOf(images).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(1, ((GridView) images.findViewById(R.id.grid)).getAdapter().getCount());

        signature.findViewById(R.id.btn_action).performClick();
        assertEquals(app.getString(R.string.evaluation_saved_successfully), ShadowToast.getTextOfLatestToast());
        Map<Integer, String> saved = saved();
        assertEquals("Farmers asked many good questions today", saved.get(601));
        assertEquals(WORKSHOP, saved.get(605));
        assertTrue(saved.get(602).endsWith(".jpg"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/" + saved.get(603)).length() > 0);
    }

    /** The post-evaluation form's answers on this device, by question. */
    private Map<Integer, String> saved() {
        Map<Integer, String> saved = new HashMap<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT question_id, response_value FROM responses WHERE survey_id = ?", new String[]{"100000064"})) {
            while (c.moveToNext()) saved.put(c.getInt(0), c.getString(1));
        }
        db.close();
        return saved;
    }
}
