/*
 * Gives the UI tests a signed-in state without going through login. logIn writes the preference
 * keys the screens read, and downloadSurvey stores one two-section survey, built from the TEMPLATE
 * JSON, in the app database. Tests call logIn before building an activity, because the screens
 * read these values while they start. await and next then let a test follow the app from screen to
 * screen: await pumps the main looper while background work posts back, and next builds the
 * activity the app asked to start, with the intent it was given.
 */
package com.jalmevio.surveys.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonParser;
import com.jalmevio.surveys.api.JalmevioDatabase;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** A logged-in user's prefs as login and the organisation pick write them, and one downloaded survey. */
final class SeededUser {
    /**
     * The survey's uuid; the survey list, the template, the survey setting and every question's
     * survey_id all repeat it.
     */
    static final String UUID = "31415926-aaaa-4bbb-8ccc-000000000001";
    /**
     * The numeric id the database files this survey under. downloadSurvey passes it to
     * saveSurveyOnDemand and saveReferenceResponses, and tests create respondents against it.
     */
    static final int SURVEY_ID = 314159264; // StaticVariables.getLongFromUUID(UUID)

    /**
     * The template has two sections: 41 holds question 901 and 42 holds question 902.
     * title_question_id points at 901, the first section's only question.
     */
    private static final String TEMPLATE = "{\"id\":\"" + UUID + "\",\"name\":\"Household census\",\"gist\":\"Who lives here\","
            + "\"created_at\":\"2026-01-01 08:00:00\",\"updated_at\":\"2026-01-02 08:00:00\",\"sequence\":1,"
            + "\"survey_setting\":{\"survey_id\":\"" + UUID + "\",\"title_question_id\":901},\"templates\":[],\"survey_sections\":["
            + section(41, "Household", 1, 901, 5, "Head of household") + "," + section(42, "Farm", 2, 902, 17, "Farm photos") + "]}";

    /**
     * Builds one section holding a single non-mandatory question whose survey_section_id repeats
     * the section id. For example, section(42, "Farm", 2, 902, 17, ...) gives section 42 holding
     * question 902, with form element 17, at sequence 1, and no options.
     */
    private static String section(int id, String name, int sequence, int questionId, int type, String title) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"gist\":\"\",\"sequence\":" + sequence + ",\"questions\":[{\"id\":"
                + questionId + ",\"form_element_id\":" + type + ",\"title\":\"" + title + "\",\"sequence\":1,\"survey_id\":\"" + UUID
                + "\",\"survey_section_id\":" + id + ",\"is_mandatory\":0,\"options\":[],\"question_validations\":[],\"question_calculations\":[]}]}";
    }

    /** Prefs as the language picker, LoginPresenter and WelcomePageActivity write them; screen_size (null: not yet) as PinCodeActivity does. */
    static void logIn(String screenSize) {
        // commit() writes synchronously, so an activity built right after this call already sees
        // the values. A null screenSize passed to putString removes the key instead of storing a
        // value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("locale", "en").putString("user_status", "old").putString("aggregator_id", "11").putString("user_name", "ama")
                .putString("username", "ama").putString("email", "ama.mensah@example.org").putString("user_full_name", "Ama Mensah").putString("auth_token", "t")
                .putString("user_request_token", "u").putInt("organisation_id", 7).putString("organisation_name", "Coop")
                .putString("screen_size", screenSize).commit();
    }

    /** The survey list, the template and its (empty) reference responses, saved as the download saves them. */
    static void downloadSurvey() throws Exception {
        // Opens its own connection and closes it at the end, so nothing is left open for the
        // activities the test builds next.
        JalmevioDatabase db = new JalmevioDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.saveSurveyList(JsonParser.parseString("{\"data\":[{\"id\":2,\"name\":\"Census\",\"surveys\":[{\"id\":\""
                + UUID + "\",\"name\":\"Household census\"}]}]}").getAsJsonObject());
        // The same parsed template feeds both of the saves below.
        JSONObject template = new JSONObject(TEMPLATE);
        db.saveSurveysAndSurveyParts(template);
        db.saveSurveyOnDemand(template, null, SURVEY_ID);
        db.saveReferenceResponses(new JSONObject("{\"data\":[]}"), 0, SURVEY_ID, null, 0);
        db.close();
    }

    /** Runs the main looper until the condition holds (background loads post back to it). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no waiting.
        // There are at most 250 rounds of idling plus a 20 ms sleep, about five seconds of sleep,
        // which gives worker threads real time to post back.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns the last check instead of throwing, so the caller's assertion reports the
        // failure.
        return condition.getAsBoolean();
    }

    /** Starts the activity the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        // Consumes one started intent from the application's queue, so successive calls see
        // successive starts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // If nothing was started, or another class was started, the test fails at once with both
        // in the message; a missing intent prints as null.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        // Built from the started intent so that its extras reach the activity; setup() takes it
        // through create, start and resume.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Flushes the work the activity posted while starting, so callers read settled views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SeededUser() {
    }
}
