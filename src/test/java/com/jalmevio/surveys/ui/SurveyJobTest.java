/*
 * Drives the survey-taking screens end to end under Robolectric. Tests seed a template into the
 * template file and the database, then start it either as a calling app does through
 * JalmevioSurveys or from the survey list. They tap through fragments, dialogs and
 * result-returning activities, and check what the database stores. Every seed overload ends in the
 * five-argument form, which builds the template from q and options JSON and sets surveyId, so seed
 * has to run before startedByCaller or anything else that reads surveyId. The navigation helpers
 * idle the main looper, so the fragment read after a tap is the one that tap led to.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.api.JalmevioSurveys;
import com.jalmevio.surveys.api.Theme;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.finish.PaymentFinishActivity;
import com.jalmevio.surveys.ui.fragment.general.PreviewFragment;
import com.jalmevio.surveys.ui.fragment.general.SectionQuestionsFragment;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.questionlist.QuestionsListActivity;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.ui.sectionaudio.SectionAudioActivity;
import com.jalmevio.surveys.ui.sectionpayment.SectionPaymentActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.sectionscanner.SectionScannerActivity;
import com.jalmevio.surveys.ui.sectiontable.SectionTableActivity;
import com.jalmevio.surveys.ui.surveys.DataSavingActivity;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;
import com.jalmevio.surveys.ui.surveys.SurveysActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Billing;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Taking a survey: the one-question-per-page and sectioned flows, validation, skips, preview, finish. */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobTest {
    /**
     * The uuid that q writes into each question; seed swaps it for another uuid when given one.
     */
    static final String UUID = "27182818-aaaa-4bbb-8ccc-000000000002";
    private Application app;
    /**
     * Opened in setUp and closed in tearDown; used both to seed and to read the stored answers.
     */
    private JalmevioDatabase db;
    /**
     * Set by seed from the uuid in use; tests read it only after seeding.
     */
    private int surveyId;

    /** A mandatory name with a length rule, a choice, a question shown only on "Yes", and notes. */
    private static final String PHONE_QUESTIONS = String.join(",",
            q(801, 5, "Your name", ",\"is_mandatory\":1,\"question_validations\":[{\"question_validation_type_id\":1,"
                    + "\"comparison_operator_id\":5,\"valid_value\":\"2,60\"}]"),
            q(802, 2, "Do you own a phone?", options(802, "Yes", "No")),
            q(803, 5, "Phone brand", ",\"question_skips\":[{\"subject_value_type_id\":2,\"default_visibility\":0,"
                    + "\"subject_values\":\"8021\",\"subject_question_id\":802}]"),
            q(804, 6, "Notes", ""));

    /** A question as the server sends it; keys in extra replace the defaults. */
    private static String q(int id, int type, String title, String extra) {
        // The sequence is the id's last two digits, so 803 gives 3. The quoted "SECTION" is a
        // placeholder that seed replaces with the section id. extra is appended after the
        // defaults, so a key can appear twice. Parsing with Gson and writing the result back out
        // keeps a single, later copy; that matters because org.json's JSONObject rejects duplicate
        // keys when seed parses the template.
        return JsonParser.parseString("{\"id\":" + id + ",\"form_element_id\":" + type + ",\"title\":\"" + title + "\",\"sequence\":"
                + id % 100 + ",\"survey_id\":\"" + UUID + "\",\"survey_section_id\":\"SECTION\",\"is_mandatory\":0,\"options\":[],"
                + "\"question_validations\":[],\"question_calculations\":[]" + extra + "}").toString();
    }

    /**
     * A template as the download leaves it: the survey list, the template's parts and its file;
     * a section id of 0 makes a one-question-per-page survey. Questions are saved on demand by
     * DataSavingActivity, or here when questionsToo.
     */
    private void seed(int sectionId, boolean questionsToo) throws Exception {
        // The phone questions, with no templates attached.
        seed(sectionId, questionsToo, "", PHONE_QUESTIONS);
    }

    /**
     * An option's id is questionId * 10 plus its position from 1, and its code and sequence are
     * that position. For example, options(802, "Yes", "No") gives ids 8021 and 8022, which are the
     * values stored for a choice and the values skip rules name.
     */
    private static String options(int questionId, String... titles) {
        StringBuilder o = new StringBuilder(",\"options\":[");
        for (int i = 1; i <= titles.length; i++) {
            o.append(i > 1 ? "," : "").append("{\"id\":").append(questionId * 10 + i).append(",\"code\":\"").append(i)
                    .append("\",\"text\":\"").append(titles[i - 1]).append("\",\"question_id\":").append(questionId)
                    .append(",\"sequence\":\"").append(i).append("\"}");
        }
        return o.append("]").toString();
    }

    private void seed(int sectionId, boolean questionsToo, String templates, String questions) throws Exception {
        // Keeps the class's default uuid.
        seed(UUID, sectionId, questionsToo, templates, questions);
    }

    /** As above, under another survey's uuid (one the server stand-in knows). */
    private void seed(String uuid, int sectionId, boolean questionsToo, String templates, String questions) throws Exception {
        // Category 2 is the one the sectioned test opens SurveysActivity with.
        db.saveSurveyList(JsonParser.parseString("{\"data\":[{\"id\":2,\"name\":\"Census\",\"surveys\":[{\"id\":\""
                + uuid + "\",\"name\":\"Phone census\"}]}]}").getAsJsonObject());
        // q embeds UUID, so that text is replaced with the given uuid. The quoted "SECTION"
        // placeholder becomes the bare number, for example "survey_section_id":31.
        String template = "{\"id\":\"" + uuid + "\",\"name\":\"Phone census\",\"gist\":\"Phones\","
                + "\"created_at\":\"2026-01-01 08:00:00\",\"updated_at\":\"2026-01-02 08:00:00\",\"sequence\":1,"
                + "\"survey_setting\":{\"survey_id\":\"" + uuid + "\",\"title_question_id\":801},\"templates\":[" + templates + "],"
                + "\"survey_sections\":[{\"id\":" + sectionId + ",\"name\":\"Phones\",\"gist\":\"\",\"sequence\":1,\"questions\":["
                + questions.replace(UUID, uuid).replace("\"SECTION\"", "" + sectionId) + "]}]}";
        // The id has to follow the uuid in use, because writeSurveys and saveSurveyOnDemand file
        // the template under it.
        surveyId = StaticVariables.getLongFromUUID(uuid);
        StaticVariables.writeSurveys(template, surveyId);
        db.saveSurveysAndSurveyParts(new JSONObject(template));
        // Without this, only the survey's parts are saved; the sectioned test then checks that
        // DataSavingActivity saves the questions when the survey is opened.
        if (questionsToo) db.saveSurveyOnDemand(new JSONObject(template), null, surveyId);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        com.jalmevio.surveys.DeviceCamera.install();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_name", "ama").putInt("organisation_id", 7)
                .putString("screen_size", "1").commit();
        db = new JalmevioDatabase(app);
        db.open();
        // A fresh process: no question position is left over from a survey another test left open.
        StaticVariables.LAST_POSITION = 0;
        StaticVariables.LAST_SECTION_POSITION = 0;
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where worker threads post back, until the condition holds. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each moving the looper clock 100 ms and sleeping 20 ms of real time,
        // about ten seconds of sleep in all. Unlike SeededUser.await, this also runs delayed
        // posts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static Fragment shown(FragmentActivity a) {
        // Idles first, so that a fragment swap posted by the last tap has been committed before
        // the lookup.
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void forward(Fragment f) {
        Touch.tap(f.getView().findViewById(R.id.nav_proceed_btn));
    }

    /**
     * Returns the fragment shown afterwards; when the answer is refused, that is still f.
     */
    private static Fragment answer(FragmentActivity a, Fragment f, String text) {
        ((EditText) f.getView().findViewById(R.id.ettextBoxAnswer)).setText(text);
        forward(f);
        return shown(a);
    }

    private static Fragment choose(FragmentActivity a, Fragment f, int index) {
        RadioGroup group = f.getView().findViewById(R.id.radioGroup);
        // index picks a radio button by position, so 0 is the first option, for example 8021 for
        // question 802.
        group.check(group.getChildAt(index).getId());
        forward(f);
        return shown(a);
    }

    private static String title(FragmentActivity a) {
        return ((TextView) a.findViewById(R.id.tvQuesTabMain)).getText().toString();
    }

    /**
     * getResponse returns null when nothing is stored, so this helper is used only for questions
     * already answered.
     */
    private String value(int respondentId, int questionId) {
        return db.getResponse(respondentId, questionId, false).getReponseValue();
    }

    /** Submits from the preview and checks that the finish screen follows and the response is complete. */
    private void submitAndFinish(FragmentActivity a, int respondentId) {
        Fragment preview = shown(a);
        assertTrue(preview instanceof PreviewFragment);
        Touch.tap(preview.getView().findViewById(R.id.submit));
        idle();
        Intent finish = shadowOf(a).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Status 1 marks the respondent as complete, and submitting removes its draft.
        assertEquals(1, db.getRespondent(respondentId).getStatus());
        assertNull(db.getDraft(respondentId));

        // Repeat opens the same screen on a new response.
        FinishActivity done = Robolectric.buildActivity(FinishActivity.class, finish).setup().get();
        Touch.tap(done.findViewById(R.id.repeat));
        Intent again = shadowOf(done).getNextStartedActivity();
        assertEquals(a.getClass().getName(), again.getComponent().getClassName());
        assertEquals(surveyId, again.getIntExtra("survey_id", 0));
        // Repeat creates a respondent whose id is larger than the one just submitted.
        assertTrue(again.getIntExtra("respondent_id", 0) > respondentId);
        assertTrue(done.isFinishing());
    }

    /**
     * Walks the four phone questions one per page: the mandatory and length checks on the name,
     * the brand page shown after Yes, then two Backs to the choice and No.
     */
    @Test
    public void callerStartsOnePerPageSurveyThatValidatesSkipsAndSaves() throws Exception {
        seed(0, true);
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // setRequestCode makes this a start for a result, which is why the intent is read with
        // getNextStartedActivityForResult.
        new JalmevioSurveys(caller, surveyId, 0, "#0b9874", Theme.values()[0]).setRequestCode(5).startSurvey();
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        int respondentId = started.getIntExtra("respondent_id", 0);
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        Fragment f = shown(page);
        assertEquals("Your name", title(page));

        // Forward with the name empty is refused with the mandatory toast.
        forward(f);
        assertEquals(app.getString(R.string.question_is_mandatory), ShadowToast.getTextOfLatestToast());
        // A one-letter name fails the length rule, so the same fragment stays shown.
        assertEquals(f, answer(page, f, "A"));
        assertEquals(app.getString(R.string.satisfy_validations), ShadowToast.getTextOfLatestToast());
        f = answer(page, f, "Ama Mensah");
        assertEquals("Do you own a phone?", title(page));

        f = choose(page, f, 0);
        assertEquals("Phone brand", title(page));
        f = answer(page, f, "Tecno");
        assertEquals("Notes", title(page));
        // The brand is stored as soon as its page is passed.
        assertEquals("Tecno", value(respondentId, 803));

        // Back twice, to the choice, and "No" hides the brand and drops its answer.
        page.onBackPressed();
        page.onBackPressed();
        f = shown(page);
        assertEquals("Do you own a phone?", title(page));
        // Choosing No goes straight to Notes, and the brand's stored answer is removed.
        f = choose(page, f, 1);
        assertEquals("Notes", title(page));
        assertNull(db.getResponse(respondentId, 803, false));

        forward(f);
        submitAndFinish(page, respondentId);
        assertEquals("Ama Mensah", value(respondentId, 801));
        // 8022 is the id that options() gave the No option.
        assertEquals("8022", value(respondentId, 802));
    }

    /**
     * Starts the sectioned survey from its category list. The location permission screen, then
     * DataSavingActivity saving the questions, lead to the section screen, whose cards are
     * answered through dialogs.
     */
    @Test
    public void sectionedSurveyStartsFromTheListThroughDataSavingAndBlocksOnMandatory() throws Exception {
        seed(31, false, "", PHONE_QUESTIONS + "," + q(805, 24, "Voucher barcode", "") + "," + q(806, 12, "Visit date", ""));
        // Granted in advance, so the permission screen passes straight on to saving.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SurveysActivity list = Robolectric.buildActivity(SurveysActivity.class,
                new Intent(app, SurveysActivity.class).putExtra("category_id", 2)).setup().get();
        ListView surveys = list.findViewById(R.id.lvSurvey_listMain);
        // The list loads in the background, and its one entry is the seeded survey.
        assertTrue(await(() -> surveys.getAdapter() != null && surveys.getAdapter().getCount() == 1));
        Touch.tap(surveys.getChildAt(0).findViewById(R.id.relative_layout_response));

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LocationPermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        Activity location = Robolectric.buildActivity(LocationPermissionRequestActivity.class, next).setup().get();
        next = shadowOf(location).getNextStartedActivity();
        assertEquals(DataSavingActivity.class.getName(), next.getComponent().getClassName());
        Activity saving = Robolectric.buildActivity(DataSavingActivity.class, next).setup().get();
        assertTrue(await(saving::isFinishing));
        // 1 means the questions are now saved, which this seed left to DataSavingActivity.
        assertEquals(1, db.isQuestionsSaved(surveyId));
        next = shadowOf(saving).getNextStartedActivity();
        assertEquals(SectionsQuestionActivity.class.getName(), next.getComponent().getClassName());
        int respondentId = next.getIntExtra("respondent_id", 0);

        SectionsQuestionActivity sections = Robolectric.buildActivity(SectionsQuestionActivity.class, next).setup().get();
        assertEquals("Phones", title(sections));
        // Each shown question once (the brand waits for "Yes"); Next with the name empty stays.
        assertTrue(await(() -> cards(sections).getChildCount() == 5));
        // Next with the mandatory name empty keeps the section fragment shown.
        Touch.tap(shown(sections).getView().findViewById(R.id.nav_proceed_btn));
        assertTrue(shown(sections) instanceof SectionQuestionsFragment);

        // The name through its dialog: empty is refused, then saved; "Yes" brings the brand in.
        Touch.tap(cards(sections).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Touch.tap(dialog.findViewById(R.id.done_button));
        // In the dialog, the refusal appears as the field's error rather than a toast.
        assertEquals(app.getString(R.string.question_is_mandatory), ((TextInputLayout) dialog.findViewById(R.id.answer_til)).getError().toString());
        ((EditText) dialog.findViewById(R.id.answer)).setText("Kofi");
        Touch.tap(dialog.findViewById(R.id.done_button));
        assertFalse(dialog.isShowing());
        assertEquals("Kofi", value(respondentId, 801));
        Touch.tap(cards(sections).getChildAt(1));
        dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radio_group);
        group.check(group.getChildAt(0).getId());
        Touch.tap(dialog.findViewById(R.id.done_button));
        // Choosing Yes inserts the brand card, making six; the date is then the last card, at
        // index 5.
        assertTrue(await(() -> cards(sections).getChildCount() == 6));
        // The date's dialog heads each spinner's column with its own word.
        Touch.tap(cards(sections).getChildAt(5));
        dialog = ShadowDialog.getLatestDialog();
        for (int[] column : new int[][]{{R.id.days, R.string.day}, {R.id.months, R.string.month}, {R.id.years, R.string.year}})
            assertEquals(app.getString(column[1]), ((TextView) ((ViewGroup) dialog.findViewById(column[0]).getParent()).getChildAt(0)).getText().toString());
        Touch.tap(dialog.findViewById(R.id.done_button));

        Touch.tap(shown(sections).getView().findViewById(R.id.nav_proceed_btn));
        submitAndFinish(sections, respondentId);
        // 8021 is the Yes option's id.
        assertEquals("8021", value(respondentId, 802));
    }

    /**
     * A recording that is made and then reset leaves the mandatory audio question unanswered.
     */
    @Test
    public void sectionAudioResetLeavesNoAnswerToSave() throws Exception {
        seed(32, true, "", q(821, 18, "Interview", ",\"is_mandatory\":1"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SectionAudioActivity audio = sectionPage(startedByCaller(), 1, SectionAudioActivity.class);
        Touch.tap(audio.findViewById(R.id.button));
        // Real time passes between the two taps on the same button.
        Thread.sleep(300);
        Touch.tap(audio.findViewById(R.id.button));
        Touch.tap(audio.findViewById(R.id.reset));
        // The recording is deleted, so Done finds no answer for the mandatory question.
        Touch.tap(audio.findViewById(R.id.done));
        assertEquals(app.getString(R.string.question_is_mandatory), ShadowToast.getTextOfLatestToast());
        assertFalse(audio.isFinishing());
    }

    /**
     * Network question 853 stays hidden until 850 is answered 8501. The section therefore shows
     * four cards, and the last one, the payment, opens its page.
     */
    @Test
    public void sectionPaymentOpensBeforeItsNetworkQuestionIsShown() throws Exception {
        seed(33, true, "", String.join(",",
                q(850, 2, "Mobile money?", options(850, "Yes", "No")),
                q(851, 9, "Amount", ""),
                q(852, 10, "Phone number", ""),
                q(853, 2, "Network", options(853, "MTN", "Vodafone") + ",\"question_skips\":[{\"subject_value_type_id\":2,"
                        + "\"default_visibility\":0,\"subject_values\":\"8501\",\"subject_question_id\":850}]"),
                q(854, 26, "Payment", ",\"question_payment\":{\"amount_question_id\":851,"
                        + "\"network_question_id\":853,\"phone_number_question_id\":852,\"payment_type_id\":\"1\"}")));
        SectionPaymentActivity payment = sectionPage(startedByCaller(), 4, SectionPaymentActivity.class);
        // No network is chosen yet, so none is shown.
        assertEquals("-", ((TextView) payment.findViewById(R.id.selected_network)).getText().toString());
    }

    /**
     * The section fragment's card container, holding one child per question shown.
     */
    private static ViewGroup cards(FragmentActivity a) {
        return shown(a).getView().findViewById(R.id.questions_container);
    }

    /** Opens the sections page that the caller started, waits for its cards and touches the last one, which opens page. */
    private static <T extends Activity> T sectionPage(Intent started, int cardCount, Class<T> page) throws InterruptedException {
        // Waits for cardCount cards before tapping the last one; the page is built from the intent
        // that tap started.
        SectionsQuestionActivity sections = Robolectric.buildActivity(SectionsQuestionActivity.class, started).setup().get();
        assertTrue(await(() -> cards(sections).getChildCount() == cardCount));
        Touch.tap(cards(sections).getChildAt(cardCount - 1));
        return Robolectric.buildActivity(page, shadowOf(sections).getNextStartedActivity()).setup().get();
    }

    /**
     * Native graphics let BitmapFactory decode real pixels, so the saved photo's width can be
     * checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageQuestionTakesItsPhotoWithTheDeviceCamera() throws Exception {
        seed(0, true, "", q(811, 17, "Farm photo", ""));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent started = startedByCaller();
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        Fragment f = shown(page);
        // A gallery item that is no image (it can't be decoded) adds nothing.
        Robolectric.setupContentProvider(FarmersJobTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        Files.write(FarmersJobTest.MediaStoreProvider.file(app, 0).toPath(), "not an image".getBytes());
        // The dialog's delete_layout entry starts the pick for a result.
        Touch.tap(f.getView().findViewById(R.id.pick_image));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The result points at item 0 under the pick's URI, whose bytes cannot be decoded.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(pick.getData(), 0)));
        Touch.tap(f.getView().findViewById(R.id.pick_image));
        // The dialog's save_layout entry starts the capture.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_layout));
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        // The activity that resolves the capture intent is built by class name, and its result is
        // handed back to the page.
        String cameraApp = app.getPackageManager().resolveActivity(capture, 0).activityInfo.name;
        Activity camera = Robolectric.buildActivity(Class.forName(cameraApp).asSubclass(Activity.class), new Intent(capture)).setup().get();
        shadowOf(page).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        forward(f);
        JSONArray photos = new JSONArray(value(started.getIntExtra("respondent_id", 0), 811));
        // Only the captured photo is stored; the undecodable pick added nothing.
        assertEquals(1, photos.length());
        String photo = photos.getString(0);
        assertTrue(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "JALMEVIO/Images/" + photo).getPath()).getWidth() > 0);
    }

    /**
     * Repeats the table once, then leaves it; Back then returns to its second repeat.
     */
    @Test
    public void tableRepeatsOnRequestAndBackReentersItsLastRepeat() throws Exception {
        seed(0, true, "", String.join(",",
                q(871, 22, "Members", ",\"table_questions\":[" + q(872, 5, "Name", ",\"parent_question_id\":871") + "]"),
                q(873, 5, "Village", "")));
        Intent started = startedByCaller();
        int respondentId = started.getIntExtra("respondent_id", 0);
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();

        // At the table's end the user repeats it once, then goes on.
        for (int choice : new int[]{R.id.repeat_layout, R.id.forward_layout}) {
            Fragment table = shown(page);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the table picks its first row
            forward(table);
            // The dialog shown at the table's end: repeat_layout on the first pass, forward_layout
            // on the second.
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(choice));
        }
        shown(page);
        assertEquals("Village", title(page));
        // Two repeats: the first pass plus the one requested.
        assertEquals(2, db.getTableRepeatCount(respondentId, 871));

        page.onBackPressed();
        Fragment table = shown(page);
        assertEquals("Members", title(page));
        // current_step 2 is the last repeat.
        assertEquals(2, table.getArguments().getInt("current_step"));
    }

    /**
     * Fills two rows of a sectioned table, asking for one repeat. The test then backs out of the
     * end-of-table dialog and then out of the table, and both rows stay stored.
     */
    @Test
    public void sectionTableRepeatedAndLeftWithBackKeepsItsTwoRows() throws Exception {
        seed(31, true, "", q(871, 22, "Members", ",\"table_questions\":[" + q(872, 5, "Name", ",\"parent_question_id\":871") + "]"));
        Intent started = startedByCaller();
        int respondentId = started.getIntExtra("respondent_id", 0);
        SectionTableActivity members = sectionPage(started, 1, SectionTableActivity.class);
        for (String name : new String[]{"Ama", "Kofi"}) {
            Fragment table = shown(members);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the table opens its first row
            ((EditText) table.getView().findViewById(R.id.textbox)).setText(name);
            // next taps the same proceed button as forward.
            next(table);
            if (name.equals("Ama")) Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.repeat_layout));
        }
        // The second row typed, the user backs out of the choice and of the table.
        ShadowDialog.getLatestDialog().onBackPressed();
        members.onBackPressed();
        assertTrue(members.isFinishing());
        // The second row's name is stored under repeat index 2.
        assertEquals("Kofi", db.getResponse(respondentId, 872, 2).getReponseValue());
        assertEquals(2, db.getTableRepeatCount(respondentId, 871));
    }

    /**
     * Stores the first row, steps back with cancel, and edits the mandatory name. Tapping the next
     * row's title stores the edit.
     */
    @Test
    public void sectionTableMandatoryTextEditedAfterABackStepIsStoredByATitleTap() throws Exception {
        seed(31, true, "", q(871, 22, "Members", ",\"table_questions\":[" + q(872, 5, "Name", ",\"parent_question_id\":871,\"is_mandatory\":1")
                + "," + q(873, 5, "Village", ",\"parent_question_id\":871") + "]"));
        Intent started = startedByCaller();
        Fragment table = shown(sectionPage(started, 1, SectionTableActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the table opens its first row
        ViewGroup rows = table.getView().findViewById(R.id.table_container);
        ((EditText) rows.getChildAt(0).findViewById(R.id.textbox)).setText("Ama");
        next(table);
        // nav_cancel_btn steps back within the table.
        Touch.tap(table.getView().findViewById(R.id.nav_cancel_btn));
        ((EditText) rows.getChildAt(0).findViewById(R.id.textbox)).setText("Abena");
        Touch.tap(rows.getChildAt(1).findViewById(R.id.question));
        // Repeat 1 now holds the edited name rather than the first one typed.
        assertEquals("Abena", db.getResponse(started.getIntExtra("respondent_id", 0), 872, 1).getReponseValue());
    }

    /** A table, a matrix of two crops and a yield in bags and kilograms, on one page each. */
    private static final String HARVEST_QUESTIONS = String.join(",",
            q(871, 22, "Members", ",\"table_questions\":[" + q(872, 5, "Name", ",\"parent_question_id\":871") + ","
                    + q(874, 12, "Born", ",\"parent_question_id\":871,\"question_validations\":[{\"question_validation_type_id\":1,"
                    + "\"comparison_operator_id\":2,\"valid_value\":\"2000-01-01\"}]") + "," + q(875, 14, "Month", ",\"parent_question_id\":871") + "]"),
            q(881, 23, "Crops", options(881, "Maize", "Cassava") + ",\"table_questions\":[" + q(882, 8, "Bags", ",\"parent_question_id\":881") + "]"),
            q(891, 1000, "Harvest", ",\"metric_id\":1,\"division_concat\":\"/\"" + options(891, "Bags", "Kilograms")));

    /** What a calling app's start of the seeded survey through the public API opens. */
    private Intent startedByCaller() throws Exception {
        // Theme index 0 is the default for the tests that do not choose a theme.
        return startedByCaller(Theme.values()[0]);
    }

    private Intent startedByCaller(Theme theme) throws Exception {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // startSurvey starts the survey screen for a result on the caller.
        new JalmevioSurveys(caller, surveyId, 0, "#0b9874", theme).startSurvey();
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    private static void next(Fragment f) {
        Touch.tap(f.getView().findViewById(R.id.nav_proceed_btn));
    }

    /** Types the yield's parts into the dialog the edit button (or the section card) opens, then Done. */
    private static void typeYield(String... parts) {
        // Reads the latest dialog, so it must follow the tap that opened the yield dialog; part i
        // goes into the field of child i.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup fields = dialog.findViewById(R.id.dates);
        for (int i = 0; i < parts.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.view_ans1)).setText(parts[i]);
        }
        Touch.tap(dialog.findViewById(R.id.done_button));
    }

    /** The view just above this one in its column. */
    private static View above(View v) {
        // For a first child this asks for index -1, for which ViewGroup.getChildAt returns null.
        return ((ViewGroup) v.getParent()).getChildAt(((ViewGroup) v.getParent()).indexOfChild(v) - 1);
    }

    /**
     * position is a spinner index, not a value; idling lets any work posted by the selection run.
     */
    private static void pick(View row, int spinner, int position) {
        ((android.widget.Spinner) row.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Fills a table row (a name, a date with a before rule, a month), then two matrix pages of
     * bags and the yield. It checks the stored values and that the preview lists them.
     */
    @Test
    public void tableMatrixAndYieldPagesStoreWhatIsTypedAndThePreviewShowsIt() throws Exception {
        seed(0, true, "", HARVEST_QUESTIONS);
        Intent started = startedByCaller();
        int respondentId = started.getIntExtra("respondent_id", 0);
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();

        Fragment table = shown(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the table opens its first row
        ((EditText) table.getView().findViewById(R.id.textbox)).setText("Ama");
        // next moves the table on to its date row.
        next(table);
        // The date row heads each spinner with its word and shows a refusal under its field; a date before 2000 passes.
        ViewGroup rows = table.getView().findViewById(R.id.table_container);
        for (int[] column : new int[][]{{R.id.days, R.string.day}, {R.id.months, R.string.month}, {R.id.years, R.string.year}})
            assertEquals("[" + app.getString(column[1]) + "]", texts(above(rows.getChildAt(1).findViewById(column[0]))).toString());
        // The error text sits directly under the date field.
        assertEquals(rows.getChildAt(1).findViewById(R.id.date), above(rows.getChildAt(1).findViewById(R.id.error_text)));
        TextView error = rows.getChildAt(1).findViewById(R.id.error_text);
        for (int year : new int[]{1, 2}) { // the 1st of February 2000 is refused, of 1999 passes
            // Years are picked first, then months, then days, each by spinner position.
            for (int[] part : new int[][]{{R.id.years, year}, {R.id.months, 2}, {R.id.days, 1}}) pick(rows.getChildAt(1), part[0], part[1]);
            next(table);
            // The first year picked is refused and shows the error; the second clears it.
            assertEquals(year == 1, error.getVisibility() == View.VISIBLE);
        }
        // The error text is still set after the view is hidden.
        assertTrue(error.getText().toString().startsWith(app.getString(R.string.date_less_than)));
        assertEquals("[" + app.getString(R.string.month) + "]", texts(above(rows.getChildAt(2).findViewById(R.id.months))).toString());
        // Month position 1 is stored as the january string.
        pick(rows.getChildAt(2), R.id.months, 1);
        next(table);
        // forward_layout leaves the table without a repeat.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.forward_layout));
        // One matrix page per crop option, in option order: 5 bags for the first option and 6 for
        // the second.
        for (String bags : new String[]{"5", "6"}) {
            Fragment matrix = shown(page);
            assertEquals("Crops", title(page));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            ((EditText) matrix.getView().findViewById(R.id.number)).setText(bags);
            next(matrix);
        }
        Fragment yield = shown(page);
        assertEquals("Harvest", title(page));
        Touch.tap(yield.getView().findViewById(R.id.get_yield));
        // division_concat joins the parts, so 12 and 40 are stored as 12/40.
        typeYield("12", "40");
        Touch.tap(yield.getView().findViewById(R.id.forward));

        assertEquals("Ama", db.getResponse(respondentId, 872, 1).getReponseValue());
        assertEquals("1999-02-01", db.getResponse(respondentId, 874, 1).getReponseValue());
        assertEquals(app.getString(R.string.january), db.getResponse(respondentId, 875, 1).getReponseValue());
        // The second matrix row's bags are stored under repeat index 2.
        assertEquals("6", db.getResponse(respondentId, 882, 2).getReponseValue());
        assertEquals("12/40", value(respondentId, 891));
        Fragment preview = shown(page);
        assertTrue(preview instanceof PreviewFragment);
        // The preview fills in the background, so the test waits for all the texts.
        assertTrue(await(() -> texts(preview.getView()).containsAll(java.util.List.of("Ama", "Maize", "Cassava", "5", "6", "12/40"))));
    }

    /**
     * Question 862 aggregates the answers to 861; with 861 left blank, 862 stores 0.
     */
    @Test
    public void previewCountsAnUnansweredListAsNone() throws Exception {
        seed(0, true, "", q(861, 5, "Children's names", "") + "," + q(862, 5, "Number of children",
                ",\"question_aggregate\":{\"subject_question_id\":861,\"question_aggregate_type_id\":1}"));
        Intent started = startedByCaller();
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        // Both pages are passed with nothing typed.
        forward(shown(page));
        forward(shown(page));
        Fragment preview = shown(page);
        assertTrue(preview instanceof PreviewFragment);
        // A name list left blank counts as no names, in the preview and in what it stores.
        assertTrue(await(() -> texts(preview.getView()).contains("Number of children")));
        assertEquals("0", value(started.getIntExtra("respondent_id", 0), 862));
    }

    /**
     * Three cards: table, matrix and yield. The yield card opens its dialog directly, with no page
     * in between.
     */
    @Test
    public void yieldThroughSectionsStoresItsPartsJoined() throws Exception {
        seed(31, true, "", HARVEST_QUESTIONS);
        Intent started = startedByCaller();
        SectionsQuestionActivity sections = Robolectric.buildActivity(SectionsQuestionActivity.class, started).setup().get();
        assertTrue(await(() -> cards(sections).getChildCount() == 3));
        Touch.tap(cards(sections).getChildAt(2));
        typeYield("12", "40");
        assertEquals("12/40", value(started.getIntExtra("respondent_id", 0), 891));
    }

    /**
     * Rule type 2 with value 2 on a three-option checkbox; the two ticked options are stored as a
     * list of their ids.
     */
    @Test
    public void sectionCheckboxTakesAsManyChoicesAsItsRuleAsks() throws Exception {
        seed(31, true, "", q(821, 3, "Crops grown", options(821, "Maize", "Cassava", "Yam")
                + ",\"question_validations\":[{\"question_validation_type_id\":2,\"comparison_operator_id\":1,\"valid_value\":\"2\"}]"));
        Intent started = startedByCaller();
        SectionsQuestionActivity sections = Robolectric.buildActivity(SectionsQuestionActivity.class, started).setup().get();
        assertTrue(await(() -> cards(sections).getChildCount() == 1));
        Touch.tap(cards(sections).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView crops = dialog.findViewById(R.id.list);
        Touch.tap(crops.getChildAt(0));
        Touch.tap(crops.getChildAt(1));
        Touch.tap(dialog.findViewById(R.id.done_button));
        // 8211 and 8212 are options 1 and 2 from options().
        assertEquals("[8211,8212]", value(started.getIntExtra("respondent_id", 0), 821));
    }

    /**
     * Signs in to a TestServer, fills a one-column matrix and a yield, submits, and syncs. It then
     * reads the server's saved state to check that both arrived as typed, and stops the server in
     * finally.
     */
    @Test
    public void yieldAndOneColumnMatrixReachTheServerAsTyped() throws Exception {
        TestServer server = new TestServer();
        try {
            SyncJobTest.signIn(server, PreferenceManager.getDefaultSharedPreferences(app));
            // The stand-in's household survey by its matrix and yield ids, one page a question, the matrix with one column.
            seed("10000003-f4a2-4c1e-9b1d-5e2a7c000003", 0, true, "", String.join(",",
                    q(323, 23, "Harvest", options(323, "Major season", "Minor season") + ",\"table_questions\":["
                            + q(334, 8, "Bags", ",\"parent_question_id\":323") + "]"),
                    q(335, 1000, "Yield", ",\"metric_id\":1,\"division_concat\":\"/\"" + options(335, "Bags", "Kilograms"))));
            // startedByCaller comes after seed, which set surveyId from this uuid.
            QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, startedByCaller()).setup().get();
            for (String bags : new String[]{"40", "15"}) {
                Fragment matrix = shown(page);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                ((EditText) matrix.getView().findViewById(R.id.number)).setText(bags);
                next(matrix);
            }
            Fragment yield = shown(page);
            Touch.tap(yield.getView().findViewById(R.id.get_yield));
            typeYield("12", "40");
            Touch.tap(yield.getView().findViewById(R.id.forward));
            // The preview follows the yield, and submitting completes the respondent so the sync
            // can send it.
            Touch.tap(shown(page).getView().findViewById(R.id.submit));

            SyncJobTest.syncLive(surveyId);
            // data_sent_status 1 on the one respondent shows that the upload finished.
            assertTrue(TestServer.await(() -> SyncJobTest.count("SELECT COUNT(*) FROM respondents WHERE data_sent_status = 1") == 1));
            // The server keeps its state as JSON in its store directory; the first saved response
            // is read.
            JsonObject stored = JsonParser.parseString(Files.readString(server.store.resolve("state.json"))).getAsJsonObject()
                    .getAsJsonArray("responses").get(0).getAsJsonObject();
            // The yield travels as a short response, with its parts joined.
            assertEquals("12/40", stored.getAsJsonArray("short_question_responses").get(0).getAsJsonObject().get("short_response").getAsString());
            // The matrix travels as a long response whose text is itself JSON, with a table keyed
            // by option id.
            JsonObject table = JsonParser.parseString(stored.getAsJsonArray("long_question_responses").get(0).getAsJsonObject()
                    .get("long_response").getAsString()).getAsJsonObject().getAsJsonObject("table");
            // Option ids 3231 and 3232 come from options(323, ...), one key per row.
            assertEquals(java.util.Set.of("3231", "3232"), table.keySet());
            assertEquals("40", table.getAsJsonArray("3231").get(0).getAsJsonObject().get("response_text").getAsString());
            assertEquals("15", table.getAsJsonArray("3232").get(0).getAsJsonObject().get("response_text").getAsString());
        } finally {
            server.stop();
        }
    }

    /**
     * Collects the text of every TextView, depth first with a parent before its children; buttons
     * and edit texts count because they are TextViews.
     */
    static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Four questions give four groups; group 1 is question 802, labelled with the type name for
     * form element 2.
     */
    @Test
    public void questionListShowsEachQuestionWithItsType() throws Exception {
        seed(0, true);
        QuestionsListActivity list = Robolectric.buildActivity(QuestionsListActivity.class,
                new Intent(app, QuestionsListActivity.class).putExtra("survey_id", surveyId)).setup().get();
        ExpandableListView questions = list.findViewById(R.id.list);
        assertEquals(4, questions.getExpandableListAdapter().getGroupCount());
        View row = questions.getExpandableListAdapter().getGroupView(1, false, null, questions);
        assertEquals("Do you own a phone?", ((TextView) row.findViewById(R.id.question)).getText().toString());
        assertEquals(StaticVariables.getQuestionType(2), ((TextView) row.findViewById(R.id.question_type)).getText().toString());
    }

    /**
     * is_mandatory 2 asks for a note when nothing is chosen; after the note is closed, the choice
     * made next is the one stored.
     */
    @Test
    public void choiceMadeAfterClosingTheJustificationNoteIsTheOneStored() throws Exception {
        seed(0, true, "", q(802, 2, "Do you own a phone?", options(802, "Yes", "No") + ",\"is_mandatory\":2"));
        Intent started = startedByCaller();
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        Fragment f = shown(page);
        forward(f); // nothing chosen: the note is asked for, and the user closes it
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        choose(page, f, 0);
        assertEquals("8021", value(started.getIntExtra("respondent_id", 0), 802));
    }

    /**
     * With no name typed and a refused date, going back and then forward again must reach the
     * row's answer view.
     */
    @Test
    public void tableLeftBackwardFromARefusedDateGoesForwardAgain() throws Exception {
        seed(0, true, "", HARVEST_QUESTIONS);
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, startedByCaller()).setup().get();
        Fragment table = shown(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        next(table);
        ViewGroup rows = table.getView().findViewById(R.id.table_container);
        for (int[] part : new int[][]{{R.id.years, 1}, {R.id.months, 2}, {R.id.days, 1}}) pick(rows.getChildAt(1), part[0], part[1]);
        next(table); // the 1st of February 2000 is refused
        Touch.tap(table.getView().findViewById(R.id.nav_cancel_btn));
        next(table);
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.answer).getVisibility());
    }

    /**
     * default_visibility 1 shows 862 unless 861 is answered 8612, the reverse of the brand's rule,
     * which uses 0.
     */
    @Test
    public void hideIfOptionSkipsItsQuestionBothWaysAndChoosingAgainBringsItBack() throws Exception {
        seed(0, true, "", String.join(",",
                q(861, 2, "Any children?", options(861, "Yes", "No")),
                q(862, 8, "How many?", ",\"question_skips\":[{\"subject_value_type_id\":2,\"default_visibility\":1,"
                        + "\"subject_values\":\"8612\",\"subject_question_id\":861}]"),
                q(863, 5, "Village", "")));
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, startedByCaller()).setup().get();

        // Index 1 is No, 8612, so 862 is skipped.
        Fragment f = choose(page, shown(page), 1);
        assertEquals("Village", title(page));
        page.onBackPressed();
        f = shown(page);
        assertEquals("Any children?", title(page));
        // Choosing Yes brings 862 back.
        choose(page, f, 0);
        assertEquals("How many?", title(page));
    }

    /**
     * A search that hides the first ticked option must not drop it from the answer.
     */
    @Test
    public void checkboxAskingForExactlyTwoKeepsAChoiceHiddenBySearch() throws Exception {
        seed(0, true, "", String.join(",",
                q(871, 3, "Crops grown", options(871, "Maize", "Beans", "Rice") + ",\"question_validations\":[{"
                        + "\"question_validation_type_id\":2,\"comparison_operator_id\":1,\"valid_value\":\"2\"}]"),
                q(872, 5, "Village", "")));
        Intent started = startedByCaller();
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        Fragment f = shown(page);
        ListView crops = f.getView().findViewById(R.id.lvSurvey_listMain);
        Touch.tap(crops.getChildAt(0).findViewById(R.id.cbCheckBoxRow)); // Maize
        ((EditText) f.getView().findViewById(R.id.search_txt)).setText("bea");
        // Filtering runs in the background and leaves one row, the match.
        assertTrue(TestServer.await(() -> crops.getCount() == 1));
        Touch.tap(crops.getChildAt(0).findViewById(R.id.cbCheckBoxRow)); // Beans
        forward(f);
        shown(page);
        assertEquals("Village", title(page));
        assertEquals("[8711,8712]", value(started.getIntExtra("respondent_id", 0), 871));
    }

    /**
     * Two bad starts throw, and a third starts nothing. A valid start with theme 1, no preview and
     * respondent id strings opens the section screen and stores its settings.
     */
    @Test
    public void callerApiRefusesBadSettingsAndOpensTheSectionScreenForSections() throws Exception {
        seed(31, true);
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        try {
            // A four-digit colour is refused.
            new JalmevioSurveys(caller, surveyId, 0, "#0b98", Theme.values()[0]).startSurvey();
            throw new AssertionError("a colour that is not hexadecimal is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("Invalid hexadecimal color format"));
        }
        try {
            // 12345 matches no saved survey.
            new JalmevioSurveys(caller, 12345, 0, "#0b9874", Theme.values()[0]).startSurvey();
            throw new AssertionError("an unknown survey is refused");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().startsWith("Survey is null"));
        }
        // With 77 as the third argument, nothing is started.
        new JalmevioSurveys(caller, surveyId, 77, "#0b9874", Theme.values()[0]).startSurvey();
        assertNull(shadowOf(caller).getNextStartedActivityForResult());

        new JalmevioSurveys(caller, surveyId, 0, "#0b9874", Theme.values()[1]).setShowPreview(false).startSurvey("R-1", "R-2");
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(SectionsQuestionActivity.class.getName(), started.getComponent().getClassName());
        // The id strings arrive as a list extra, in the order given.
        assertEquals(java.util.List.of("R-1", "R-2"), started.getSerializableExtra("respondent_id_string"));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The theme index and the preview flag are kept in preferences.
        assertEquals(1, prefs.getInt("app_theme", 0));
        assertFalse(prefs.getBoolean("show_preview", true));
    }

    /**
     * Logs in, waits for the organisation token, and takes a produce survey up to its mandatory
     * payment. Retry first reports a failed settlement, then queues a new payment, and after a
     * successful settlement reports success. The finish screen shows the amount, and the server is
     * stopped in finally.
     */
    @Test
    public void produceSurveyPaymentStaysQueuedUntilTheBillingServiceSettlesIt() throws Exception {
        TestServer server = new TestServer();
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Login must finish before the welcome page is built.
            assertTrue(TestServer.await(TestServer.logIn("kofi", "kofi123")::isFinishing));
            Robolectric.buildActivity(WelcomePageActivity.class).setup();
            // Waits until the welcome page has stored a non-empty org_token.
            assertTrue(TestServer.await(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("org_token", "").isEmpty()));
            seed(0, true, "{\"id\":26,\"name\":\"Produce\",\"pivot\":{\"survey_id\":\"" + UUID + "\",\"survey_template_id\":26}}",
                    String.join(",",
                            q(851, 9, "Amount", ",\"question_template_ids\":[271]"),
                            q(852, 10, "Phone number", ""),
                            q(853, 2, "Network", options(853, "MTN", "Vodafone")),
                            q(854, 26, "Payment", ",\"is_mandatory\":1,\"question_payment\":{\"amount_question_id\":851,"
                                    + "\"network_question_id\":853,\"phone_number_question_id\":852,\"payment_type_id\":\"1\"}")));
            Intent started = startedByCaller();
            int respondentId = started.getIntExtra("respondent_id", 0);
            QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
            Fragment f = shown(page);
            ((EditText) f.getView().findViewById(R.id.etNumberPickerNumber)).setText("25");
            forward(f);
            f = shown(page);
            ((EditText) f.getView().findViewById(R.id.etNumberPickerNumber)).setText("0244000008");
            forward(f);
            f = choose(page, shown(page), 0);
            assertEquals("Payment", title(page));
            // The network chosen on the previous page shows on the payment page.
            assertEquals("MTN", ((TextView) f.getView().findViewById(R.id.selected_network)).getText().toString());

            Fragment payment = f;
            Touch.tap(payment.getView().findViewById(R.id.nav_proceed_btn));
            // The payment is queued, and the proceed button becomes Retry.
            assertTrue(await(() -> app.getString(R.string.payment_queued).equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(app.getString(R.string.retry), ((TextView) payment.getView().findViewById(R.id.nav_proceed_btn)).getText().toString());

            // After a failure Retry starts a new payment rather than asking about the failed one again.
            Billing.settleAll("Failed");
            // Retry checks the failed payment and reports the failure.
            Touch.tap(payment.getView().findViewById(R.id.nav_proceed_btn));
            assertTrue(await(() -> app.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast())));
            // Retry after a failure queues a new payment.
            Touch.tap(payment.getView().findViewById(R.id.nav_proceed_btn));
            assertTrue(await(() -> app.getString(R.string.payment_queued).equals(ShadowToast.getTextOfLatestToast())));

            // Once the billing service has settled it, Retry finds it paid and Proceed moves on.
            Billing.settleAll("Success");
            Touch.tap(payment.getView().findViewById(R.id.nav_proceed_btn));
            assertTrue(await(() -> app.getString(R.string.payment_success).equals(ShadowToast.getTextOfLatestToast())));
            // Proceed stores the result, Success followed by a PAY reference, and moves on.
            Touch.tap(payment.getView().findViewById(R.id.nav_proceed_btn));
            assertTrue(value(respondentId, 854).matches("Success\\|PAY\\w+"));

            // A produce survey finishes on the payment screen, with the amount question's value.
            Fragment preview = shown(page);
            assertTrue(preview instanceof PreviewFragment);
            Touch.tap(preview.getView().findViewById(R.id.submit));
            idle();
            Intent finish = shadowOf(page).getNextStartedActivity();
            assertEquals(PaymentFinishActivity.class.getName(), finish.getComponent().getClassName());
            PaymentFinishActivity paid = Robolectric.buildActivity(PaymentFinishActivity.class, finish).setup().get();
            // The amount 25 is formatted through the ghs string as 25.0.
            assertEquals(app.getString(R.string.ghs, 25.0), ((TextView) paid.findViewById(R.id.total_amount_paid)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Passes the audio player, goes back, and passes it again; exactly one response row is kept
     * for it.
     */
    @Test
    public void audioPlayerPassedTwiceKeepsOneAnswer() throws Exception {
        seed(0, true, "", q(841, 28, "Listen to the message", "") + "," + q(842, 5, "Village", ""));
        Intent started = startedByCaller();
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        forward(shown(page));
        assertEquals("Village", title(page));
        page.onBackPressed();
        Fragment player = shown(page);
        assertEquals("Listen to the message", title(page));
        forward(player);
        assertEquals("Village", title(page));
        assertEquals(1, SyncJobTest.count("SELECT COUNT(*) FROM responses WHERE question_id = 841 AND respondent_id = "
                + started.getIntExtra("respondent_id", 0)));
    }

    /**
     * Backing out of the scanner leaves the mandatory question unanswered, so Done is refused. A
     * code read on the next try is stored, and the page closes.
     */
    @Test
    public void sectionScannerCancelledIsNoAnswerUntilACodeIsRead() throws Exception {
        seed(31, true, "", q(831, 25, "Voucher code", ",\"is_mandatory\":1"));
        Intent started = startedByCaller();
        int respondentId = started.getIntExtra("respondent_id", 0);
        SectionScannerActivity scanner = sectionPage(started, 1, SectionScannerActivity.class);

        // The user backs out of the scan: its message shows, and Done finds the mandatory question unanswered.
        scanWith(scanner, scanner.findViewById(R.id.bScan), null);
        // The failure message is shown in the answer field.
        assertEquals(app.getString(R.string.qr_code_failed_msg), ((TextView) scanner.findViewById(R.id.ettextBoxAnswer)).getText().toString());
        Touch.tap(scanner.findViewById(R.id.done));
        assertEquals(app.getString(R.string.question_is_mandatory), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        // A code read on the next try is the answer.
        scanWith(scanner, scanner.findViewById(R.id.bScan), "VC-2041");
        Touch.tap(scanner.findViewById(R.id.done));
        // Done now finds an answer and closes the page.
        assertTrue(scanner.isFinishing());
        assertEquals("VC-2041", value(respondentId, 831));
    }

    /**
     * The same as the section test, on a one-question-per-page survey, with Next in place of Done.
     */
    @Test
    public void scannerPageCancelledIsNoAnswerUntilACodeIsRead() throws Exception {
        seed(0, true, "", q(851, 25, "Voucher code", ",\"is_mandatory\":1") + "," + q(852, 5, "Village", ""));
        Intent started = startedByCaller();
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        Fragment f = shown(page);
        scanWith(page, f.getView().findViewById(R.id.bScan), null);
        forward(f);
        assertEquals(app.getString(R.string.question_is_mandatory), ShadowToast.getTextOfLatestToast());
        // The refused page stays on the scanner question.
        assertEquals("Voucher code", title(page));
        scanWith(page, f.getView().findViewById(R.id.bScan), "VC-2041");
        forward(f);
        assertEquals("Village", title(page));
        assertEquals("VC-2041", value(started.getIntExtra("respondent_id", 0), 851));
    }

    /** Taps scan on the scanner screen or page, then enters the code in the scanner screen (or backs out when null) and hands back its result. */
    private static void scanWith(Activity section, View scan, String code) {
        Touch.tap(scan);
        Intent request = shadowOf(section).getNextStartedActivityForResult().intent;
        // Built from the request intent, so that its result can be read back.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, request).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (code == null) {
            // Backing out of the manual code dialog leaves the scanner without a code.
            dialog.onBackPressed();
        } else {
            ((EditText) dialog.findViewById(R.id.name)).setText(code);
            // The positive button submits the typed code.
            Touch.tap(((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        }
        idle();
        // The scanner finishes either way.
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent go back to the page, answering its request.
        shadowOf(section).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /**
     * Uses the sales theme, with is_mandatory 2 asking for a note when the quantity is empty. The
     * number typed after the note is closed is stored, and it is the only response row for 881.
     */
    @Test
    public void salesQuantityLeftEmptyAsksForANoteAndKeepsTheNumberTypedAfter() throws Exception {
        seed(0, true, "", q(881, 8, "Bags sold", ",\"question_template_ids\":[269],\"is_mandatory\":2"));
        Intent started = startedByCaller(Theme.SALES_APP_THEME);
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        Fragment f = shown(page);
        forward(f); // nothing typed: the note is asked for, and the user closes it
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        ((EditText) f.getView().findViewById(R.id.product_quantity)).setText("5");
        forward(f);
        assertEquals("5", value(started.getIntExtra("respondent_id", 0), 881));
        assertEquals(1, SyncJobTest.count("SELECT COUNT(*) FROM responses WHERE question_id = 881"));
    }
}
