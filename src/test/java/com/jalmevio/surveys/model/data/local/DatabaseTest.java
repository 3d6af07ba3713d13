package com.jalmevio.surveys.model.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.model.Survey;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The data layer on Robolectric's real SQLite, called as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private static final String UUID = "31415926-aaaa-4bbb-8ccc-000000000001";
    private static final int SURVEY_ID = 314159264; // StaticVariables.getLongFromUUID(UUID)

    private Context context;
    private JalmevioDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (db != null) db.close();
    }

    private JalmevioDatabase openDb() {
        db = new JalmevioDatabase(context);
        db.open();
        return db;
    }

    private static List<String> columns(SQLiteDatabase sql, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = sql.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    @Test
    public void newDatabaseIsCreatedAtTheCurrentVersion() {
        assertTrue(openDb().isOpen());
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(context.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(55, sql.getVersion());
        assertTrue(columns(sql, "responses").contains("flagged_response"));
        assertTrue(columns(sql, "region").contains("district_id"));
        sql.close();
    }

    @Test
    public void olderDatabaseIsUpgradedThroughTheVersionSteps() {
        // A version 53 file with the tables that steps 53 and 54 alter, and one row in each.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jalmevio_db"), null);
        old.execSQL("CREATE TABLE organisations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, server_id INTEGER, name TEXT)");
        old.execSQL("CREATE TABLE reference_survey_list (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, survey_id INTEGER)");
        old.execSQL("CREATE TABLE responses (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, response_value TEXT)");
        old.execSQL("CREATE TABLE respondents (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, survey_id INTEGER)");
        old.execSQL("INSERT INTO organisations (server_id, name) VALUES (7, 'Coop')");
        old.execSQL("INSERT INTO responses (response_value) VALUES ('kept')");
        old.setVersion(53);
        old.close();

        openDb();

        SQLiteDatabase sql = SQLiteDatabase.openDatabase(context.getDatabasePath("jalmevio_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(55, sql.getVersion());
        assertTrue(columns(sql, "organisations").containsAll(List.of("region_id", "sent_status", "district_id")));
        assertTrue(columns(sql, "reference_survey_list").contains("truncate_question_ids"));
        assertTrue(columns(sql, "region").contains("region_name"));
        assertTrue(columns(sql, "respondents").contains("description"));
        try (Cursor c = sql.rawQuery("SELECT response_value, attended_to, flagged_response FROM responses", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("kept", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertEquals(0, c.getInt(2));
        }
        try (Cursor c = sql.rawQuery("SELECT sent_status, respondent_id_context FROM organisations WHERE server_id = 7", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(2, c.getInt(1));
        }
        sql.close();
    }

    private static final String TEMPLATE = "{"
            + "\"id\":\"" + UUID + "\",\"name\":\"Household census\",\"gist\":\"Who lives here\","
            + "\"created_at\":\"2026-01-01 08:00:00\",\"updated_at\":\"2026-01-02 08:00:00\",\"sequence\":1,"
            + "\"survey_setting\":{\"survey_id\":\"" + UUID + "\",\"title_question_id\":901},"
            + "\"templates\":[{\"id\":3,\"name\":\"General\",\"pivot\":{\"survey_id\":\"" + UUID + "\"}}],"
            + "\"survey_sections\":[{\"id\":41,\"name\":\"Household\",\"gist\":\"Members\",\"sequence\":1,\"questions\":["
            + "{\"id\":901,\"form_element_id\":5,\"title\":\"Head of household\",\"sequence\":1,\"survey_id\":\"" + UUID + "\","
            + "\"survey_section_id\":41,\"is_mandatory\":1,\"options\":[],\"question_validations\":[],\"question_calculations\":[]},"
            + "{\"id\":902,\"form_element_id\":2,\"title\":\"Owns land\",\"sequence\":2,\"survey_id\":\"" + UUID + "\","
            + "\"survey_section_id\":41,\"is_mandatory\":0,\"question_validations\":[],\"question_calculations\":[],"
            + "\"options\":[{\"id\":7001,\"code\":\"1\",\"text\":\"Yes\",\"question_id\":902,\"sequence\":\"1\"},"
            + "{\"id\":7002,\"code\":\"2\",\"text\":\"No\",\"question_id\":902,\"sequence\":\"2\"}]}"
            + "]}]}";

    private void saveTemplate() throws Exception {
        // As the download does it: the survey list first, then the template, then its questions.
        assertTrue(db.saveSurveyList(JsonParser.parseString("{\"data\":[{\"id\":2,\"name\":\"Census\",\"surveys\":[{\"id\":\""
                + UUID + "\",\"name\":\"Household census\"}]}]}").getAsJsonObject()));
        JSONObject template = new JSONObject(TEMPLATE);
        assertTrue(db.saveSurveysAndSurveyParts(template));
        db.saveSurveyOnDemand(template, null, SURVEY_ID);
    }

    @Test
    public void savedTemplateIsReadBackWhole() throws Exception {
        openDb();
        saveTemplate();

        Survey survey = db.getSurvey(SURVEY_ID);
        assertNotNull(survey);
        assertEquals("Household census", survey.getTitle());
        assertEquals(1, db.isQuestionsSaved(SURVEY_ID));

        ArrayList<Section> sections = db.getSections(SURVEY_ID);
        assertEquals(1, sections.size());
        assertEquals("Household", sections.get(0).getTitle());

        ArrayList<Question> questions = db.getSectionQuestions(SURVEY_ID, 41);
        assertEquals(2, questions.size());
        assertEquals("Head of household", questions.get(0).getTitle());
        Question choice = questions.get(1);
        assertEquals(902, choice.getServerId());
        assertEquals(2, choice.getQuestionType());

        ArrayList<Option> options = db.getOptions(902);
        assertEquals(2, options.size());
        assertEquals("Yes", options.get(0).getTitle());
        assertEquals("No", options.get(1).getTitle());
    }

    @Test
    public void responseAndDraftAreSavedReadBackAndDeleted() throws Exception {
        openDb();
        saveTemplate();
        int respondentId = (int) db.createRespondent(SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 0);
        assertTrue(respondentId > 0);

        assertTrue(db.saveResponse(SURVEY_ID, respondentId, 901, 0, "Ama Mensah", 5, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0));
        Response response = db.getResponse(respondentId, 901, false);
        assertNotNull(response);
        assertEquals("Ama Mensah", response.getReponseValue());

        assertTrue(db.createDraft("Mensah house", SURVEY_ID, respondentId, 2, 0, 0));
        Draft draft = db.getDraft(respondentId);
        assertNotNull(draft);
        assertEquals("Mensah house", draft.getName());
        assertEquals("Household census", draft.getSurveyTitle());
        assertEquals(2, draft.getLastQuestion());

        assertTrue(db.deleteDraft((long) respondentId));
        assertNull(db.getDraft(respondentId));
        assertTrue(db.deleteResponses(respondentId));
        assertNull(db.getResponse(respondentId, 901, false));
        assertFalse(db.hasDraftData());
    }
}
