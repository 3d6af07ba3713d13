/*
 * Wraps the local survey store used by the api package. Construction hands an Android Context to
 * Database, and after that nearly every call goes straight to the inherited implementation with
 * the same arguments, so stored data and query results come from Database alone. The class
 * declares no fields, so an instance differs from a plain Database only where a method adds logic
 * of its own. savePaymentSettings rejects a settings object whose providers entry is absent or
 * JSON null before Database sees it. Two additions serve callers holding this type: a draft helper
 * that fills in a zero answer id, and a workshop attendance lookup routed to a reference-response
 * query on Database.
 */
package com.jalmevio.surveys.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.model.Category;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.CropOption;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.FlaggedSurvey;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.Icon;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.NewCertificationScheme;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.ReportValue;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.ResponseEditLog;
import com.jalmevio.surveys.model.Score;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.model.StockPart;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyManifest;
import com.jalmevio.surveys.model.data.local.Database;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin subclass of Database. Every override forwards its arguments unchanged and returns the
 * superclass result. Only savePaymentSettings adds a check of its own. Because these are
 * overrides, callers holding a plain Database reference to an instance of this class still reach
 * them through dynamic dispatch. The five-argument createDraft and getWorkshopAttendance are not
 * overrides, so they are only visible through a JalmevioDatabase reference.
 */
public class JalmevioDatabase extends Database {
    /**
     * Error-log storage is also reached through saveError and getErrorLogs, which delegate the
     * same way; this class has no fields, so a clear here leaves no local copy of the log behind.
     */
    @Override
    public void clearErrorLogs() {
        super.clearErrorLogs();
    }

    /**
     * Database receives the Context unchanged. JalmevioDatabase declares no fields, so nothing
     * else is initialised here and no call order is imposed beyond what Database itself requires.
     */
    public JalmevioDatabase(Context context) {
        super(context);
    }

    /**
     * The declared return type stays Database, so a chain such as new
     * JalmevioDatabase(context).open() yields a value whose static type cannot reach the
     * five-argument createDraft or getWorkshopAttendance without a cast; keep the original
     * JalmevioDatabase reference when those are needed.
     */
    @Override
    public Database open() {
        return super.open();
    }

    /**
     * android.database.SQLException extends RuntimeException, so the throws clause here and on
     * close does not force callers to catch it; an exception raised in Database passes through
     * this override untouched.
     */
    @Override
    public boolean isOpen() throws SQLException {
        return super.isOpen();
    }

    @Override
    public void close() throws SQLException {
        super.close();
    }

    @Override
    public boolean isDBLocked() {
        return super.isDBLocked();
    }

    /**
     * logout, clear and the clear methods that follow return void, so this layer gives no success
     * flag for them; a failure can only reach the caller as an exception raised inside Database.
     */
    @Override
    public void logout() {
        super.logout();
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void clearAllServerSavedResponses() {
        super.clearAllServerSavedResponses();
    }

    @Override
    public void clearAllExistingSurveyResponse(int surveyId) {
        super.clearAllExistingSurveyResponse(surveyId);
    }

    @Override
    public void clearReferences(int surveyId) {
        super.clearReferences(surveyId);
    }

    @Override
    public void clearServerQuestionResponses() {
        super.clearServerQuestionResponses();
    }

    @Override
    public void clearCerticationSchemes() {
        super.clearCerticationSchemes();
    }

    /**
     * Overloads updateFlaggedQuestionResponse(String, int, int) further down; the compiler picks
     * between them by whether the first argument is a JSONArray or a String, and only this form
     * also takes a separate trailing value.
     */
    @Override
    public void updateFlaggedQuestionResponse(JSONArray response, int respondentId, int questionId, String value) {
        super.updateFlaggedQuestionResponse(response, respondentId, questionId, value);
    }

    /**
     * The JSON ingestion methods from here on take org.json types, while saveSurveyList takes a
     * Gson JsonObject; the two libraries' objects are unrelated classes, so data parsed with one
     * cannot be passed where the other is expected without converting it. Each boolean result is
     * returned exactly as Database produced it.
     */
    @Override
    public boolean saveSurveysAndSurveyParts(JSONObject response) {
        return super.saveSurveysAndSurveyParts(response);
    }

    @Override
    public void saveSurveyReferenceResponses(JSONArray response) {
        super.saveSurveyReferenceResponses(response);
    }

    @Override
    public boolean insertSurvey(JSONObject jsonSurvey) {
        return super.insertSurvey(jsonSurvey);
    }

    /**
     * Two updateSurvey overloads exist: this one takes a JSONObject and returns a boolean, the int
     * one further down returns nothing. For example updateSurvey(42) reaches the void version,
     * while updateSurvey(new JSONObject()) reaches this one.
     */
    @Override
    public boolean updateSurvey(JSONObject jsonSurvey) {
        return super.updateSurvey(jsonSurvey);
    }

    /**
     * Both getComponentId and the int updateSurvey take a single survey id; the result here is
     * Database's int, returned without adjustment.
     */
    @Override
    public int getComponentId(int surveyId) {
        return super.getComponentId(surveyId);
    }

    @Override
    public void updateSurvey(int surveyId) {
        super.updateSurvey(surveyId);
    }

    @Override
    public boolean getColumnsAvailability() {
        return super.getColumnsAvailability();
    }

    @Override
    public void saveScores(JSONArray response) {
        super.saveScores(response);
    }

    @Override
    public void saveCertificationSchemes(JSONArray response) {
        super.saveCertificationSchemes(response);
    }

    /**
     * getCertificationSchemes() returns a list, while getCertificationSchemes(int) below returns a
     * single NewCertificationScheme for one survey id; only the argument count selects between
     * them.
     */
    @Override
    public ArrayList<NewCertificationScheme> getCertificationSchemes() {
        return super.getCertificationSchemes();
    }

    @Override
    public NewCertificationScheme getCertificationSchemes(int surveyId) {
        return super.getCertificationSchemes(surveyId);
    }

    @Override
    public void saveCertification(int respondentId, String score, String grade, String characteristic) {
        super.saveCertification(respondentId, score, grade, characteristic);
    }

    /**
     * The two getGrade overloads are told apart only by the static type of the second argument:
     * getGrade("B", 7) binds to this int version, getGrade("B", "7") to the String version below.
     * The first parameter is named grade here and score there, but both are Strings passed through
     * unchanged.
     */
    @Override
    public Grade getGrade(String grade, int surveyId) {
        return super.getGrade(grade, surveyId);
    }

    @Override
    public Grade getGrade(String score, String surveyId) {
        return super.getGrade(score, surveyId);
    }

    /**
     * getGrades follows the same pattern: getGrades("x", 3) and getGrades("x", "3") reach
     * different Database methods, and getGrades(3) with a single int reaches a third.
     */
    @Override
    public ArrayList<Grade> getGrades(String type, int surveyId) {
        return super.getGrades(type, surveyId);
    }

    @Override
    public ArrayList<Grade> getGrades(String type, String surveyId) {
        return super.getGrades(type, surveyId);
    }

    @Override
    public ArrayList<Grade> getGrades(int surveyId) {
        return super.getGrades(surveyId);
    }

    /**
     * score is a double here but an int in insertRespondentCompliance below, so a fractional value
     * needs an explicit cast for the compliance method, which truncates, e.g. (int) 7.9 becomes 7.
     * The trailing synced and rr are both ints, so swapping them still compiles.
     */
    @Override
    public void insertRespondentScore(int respondentId, int surveyId, double score, String type, int synced, int rr) {
        super.insertRespondentScore(respondentId, surveyId, score, type, synced, rr);
    }

    @Override
    public void insertRespondentCompliance(int respondentId, int surveyId, int score, String type, int synced) {
        super.insertRespondentCompliance(respondentId, surveyId, score, type, synced);
    }

    /**
     * getScore and getScoreWithServerId both take two ints, so the compiler cannot catch one id
     * passed where the other is meant; the method name alone selects the lookup.
     */
    @Override
    public Score getScore(int respondentId, int surveyId) {
        return super.getScore(respondentId, surveyId);
    }

    @Override
    public Score getScoreWithServerId(int serverId, int surveyId) {
        return super.getScoreWithServerId(serverId, surveyId);
    }

    @Override
    public ArrayList<Score> getScores() {
        return super.getScores();
    }

    /**
     * getSurveys(boolean, int) and getSurveys(int) are separate Database methods: getSurveys(true,
     * 5) runs this one, getSurveys(5) runs the single-argument one below, even though both carry
     * an int.
     */
    @Override
    public ArrayList<Survey> getSurveys(boolean active, int recent) {
        return super.getSurveys(active, recent);
    }

    @Override
    public ArrayList<Survey> getWorkshopSurveys() {
        return super.getWorkshopSurveys();
    }

    @Override
    public ArrayList<Survey> getSurveys(int type) {
        return super.getSurveys(type);
    }

    @Override
    public ArrayList<Survey> getQuickActionSurveys() {
        return super.getQuickActionSurveys();
    }

    @Override
    public ArrayList<Survey> getSurveysForResponseDownload(int type) {
        return super.getSurveysForResponseDownload(type);
    }

    /**
     * getSurvey, getSurveyWithLoadSurveyId and getReferencedSurvey all take one int and return a
     * Survey, so swapping one for another compiles and runs a different Database lookup.
     */
    @Override
    public Survey getSurvey(int id) {
        return super.getSurvey(id);
    }

    @Override
    public Survey getSurveyWithLoadSurveyId(int id) {
        return super.getSurveyWithLoadSurveyId(id);
    }

    @Override
    public Survey getReferencedSurvey(int id) {
        return super.getReferencedSurvey(id);
    }

    @Override
    public ArrayList<Integer> getReferencedChildSurveys(int id) {
        return super.getReferencedChildSurveys(id);
    }

    @Override
    public int getSurveysCount() {
        return super.getSurveysCount();
    }

    @Override
    public int getUnDownloadedSurveyCount() {
        return super.getUnDownloadedSurveyCount();
    }

    /**
     * saveQuestions and saveSections both take a JSONArray plus survey id; the array parameter of
     * saveSections is forwarded unchanged in the same position as in saveQuestions.
     */
    @Override
    public boolean saveQuestions(JSONArray questions, int surveyId) {
        return super.saveQuestions(questions, surveyId);
    }

    @Override
    public boolean saveSections(JSONArray questions, int surveyId) {
        return super.saveSections(questions, surveyId);
    }

    /**
     * id and surveyId are adjacent ints, so reversing them at a call site compiles; they are
     * forwarded in exactly the order received.
     */
    @Override
    public boolean insertSection(JSONObject section, int id, int surveyId) {
        return super.insertSection(section, id, surveyId);
    }

    @Override
    public ArrayList<Section> getSections(int surveyId) {
        return super.getSections(surveyId);
    }

    @Override
    public Section getSection(int sectionId, int surveyId) {
        return super.getSection(sectionId, surveyId);
    }

    @Override
    public boolean insertQuestion(JSONObject jsonQuestion, int surveyId) {
        return super.insertQuestion(jsonQuestion, surveyId);
    }

    /**
     * saveMatrixOptions takes the whole array and insertMatrixOptions a single object; both return
     * Database's boolean, and getMatrixOptions reads by question id.
     */
    @Override
    public boolean saveMatrixOptions(JSONArray options) {
        return super.saveMatrixOptions(options);
    }

    @Override
    public boolean insertMatrixOptions(JSONObject jsonMatrixOption) {
        return super.insertMatrixOptions(jsonMatrixOption);
    }

    @Override
    public ArrayList<MatrixOption> getMatrixOptions(int questionId) {
        return super.getMatrixOptions(questionId);
    }

    @Override
    public ArrayList<Question> getQuestions() {
        return super.getQuestions();
    }

    /**
     * part is forwarded as the second argument; both are ints, so getQuestionsCount(part,
     * surveyId) would compile and pass the values the wrong way round.
     */
    @Override
    public int getQuestionsCount(int surveyId, int part) {
        return super.getQuestionsCount(surveyId, part);
    }

    /**
     * labels is one String handed to Database as it is; this layer does not split, trim or
     * validate it.
     */
    @Override
    public ArrayList<Question> getQuestionsLabels(int surveyId, String labels) {
        return super.getQuestionsLabels(surveyId, labels);
    }

    @Override
    public ArrayList<Question> getQuestionsLabelsForFlags(int surveyId) {
        return super.getQuestionsLabelsForFlags(surveyId);
    }

    @Override
    public ArrayList<Question> getCertificationQuestions(int surveyId) {
        return super.getCertificationQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getSectionQuestions(int surveyId, int section) {
        return super.getSectionQuestions(surveyId, section);
    }

    @Override
    public ArrayList<Question> getDisplayQuestions(int surveyId) {
        return super.getDisplayQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getSurveyQuestions(int surveyId) {
        return super.getSurveyQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getWeightedQuestions(int surveyId) {
        return super.getWeightedQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getTableQuestions(int surveyId) {
        return super.getTableQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getMatrixTableQuestions(int surveyId) {
        return super.getMatrixTableQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getImageQuestions(int surveyId) {
        return super.getImageQuestions(surveyId);
    }

    @Override
    public ArrayList<Question> getMapQuestions(int surveyId) {
        return super.getMapQuestions(surveyId);
    }

    /**
     * These single-question lookups each take one int; getParentReferencedQuestion needs the
     * survey id after the question id, and getTableDependentQuestion a String label after it.
     */
    @Override
    public Question getQuestion(int questionId) {
        return super.getQuestion(questionId);
    }

    @Override
    public Question getTrimmedQuestion(int questionId) {
        return super.getTrimmedQuestion(questionId);
    }

    @Override
    public Question getGeneratedIdQuestion(int questionId) {
        return super.getGeneratedIdQuestion(questionId);
    }

    @Override
    public Question getParentReferencedQuestion(int questionId, int surveyId) {
        return super.getParentReferencedQuestion(questionId, surveyId);
    }

    @Override
    public ArrayList<Question> getTableDependentQuestion(int questionId, String label) {
        return super.getTableDependentQuestion(questionId, label);
    }

    /**
     * saveCropOptions takes the survey id first and the array second, whereas getCropOption below
     * takes the crop id first and the survey id second; mixing those orders compiles because both
     * ids are ints.
     */
    @Override
    public boolean saveCropOptions(int surveyId, JSONArray options) {
        return super.saveCropOptions(surveyId, options);
    }

    @Override
    public boolean insertCropOption(int surveyId, JSONObject option) {
        return super.insertCropOption(surveyId, option);
    }

    @Override
    public ArrayList<CropOption> getCropOptions(int surveyId) {
        return super.getCropOptions(surveyId);
    }

    @Override
    public CropOption getCropOption(int cropId, int surveyId) {
        return super.getCropOption(cropId, surveyId);
    }

    @Override
    public boolean saveOptions(JSONArray options) {
        return super.saveOptions(options);
    }

    @Override
    public boolean insertOption(JSONObject option) {
        return super.insertOption(option);
    }

    @Override
    public boolean updateOptions(JSONObject options, int questionId) {
        return super.updateOptions(options, questionId);
    }

    /**
     * getOptions(int) and getOptions(int, int) differ in meaning, not just arity: getOptions(12)
     * passes 12 as a question id, while getOptions(12, 3) passes 12 as a survey id and 3 as a
     * parent.
     */
    @Override
    public ArrayList<Option> getOptions(int questionId) {
        return super.getOptions(questionId);
    }

    @Override
    public ArrayList<Option> getOptions(int surveyId, int parent) {
        return super.getOptions(surveyId, parent);
    }

    /**
     * Likewise getOption(8, 2) forwards 8 as a parent and 2 as a section constraint, while
     * getOption(8) forwards 8 as an option id.
     */
    @Override
    public Option getOption(int parent, int sectionConstraint) {
        return super.getOption(parent, sectionConstraint);
    }

    @Override
    public Option getOption(int optionId) {
        return super.getOption(optionId);
    }

    @Override
    public boolean isShowIfQuestion(int questionId) {
        return super.isShowIfQuestion(questionId);
    }

    /**
     * respondentId is a long and the result is a long; int arguments widen automatically, but
     * storing the result in an int needs a cast that drops the upper bits. Several int parameters
     * sit in a row, so a misordered call still compiles.
     */
    @Override
    public long createRespondent(long respondentId, int surveyId, int userId, int syncId, int rr, int count, String resps, long responsLength, String code, int externalSync) {
        return super.createRespondent(respondentId, surveyId, userId, syncId, rr, count, resps, responsLength, code, externalSync);
    }

    /**
     * Takes a Gson JsonObject rather than an org.json object, unlike the other save methods;
     * callers holding an org.json JSONObject must convert it first.
     */
    @Override
    public boolean saveSurveyList(JsonObject surveys) {
        return super.saveSurveyList(surveys);
    }

    @Override
    public ArrayList<SurveyManifest> getSurveysManifest() {
        return super.getSurveysManifest();
    }

    /**
     * updateRespondent(int) and updateRespondent(int, ContentValues) are distinct Database
     * methods; a literal null second argument still selects the two-argument version and is
     * forwarded as null.
     */
    @Override
    public boolean updateRespondent(int respondentId) {
        return super.updateRespondent(respondentId);
    }

    @Override
    public void updateRespondentLocation(int respondentId) {
        super.updateRespondentLocation(respondentId);
    }

    /**
     * updateResponseEditLog(int) returns a boolean, while updateResponseEditLog(int, int) below
     * returns void, so only the single-argument form reports an outcome.
     */
    @Override
    public boolean updateResponseEditLog(int respondentId) {
        return super.updateResponseEditLog(respondentId);
    }

    @Override
    public void updateResponseEditLog(int respondentId, int responseId) {
        super.updateResponseEditLog(respondentId, responseId);
    }

    @Override
    public void saveResponseEditLog(int respondentId) {
        super.saveResponseEditLog(respondentId);
    }

    @Override
    public boolean deleteResponseEditLog(int respondentId) {
        return super.deleteResponseEditLog(respondentId);
    }

    @Override
    public ResponseEditLog getLastSavedEditLog(int respondentId) {
        return super.getLastSavedEditLog(respondentId);
    }

    @Override
    public ArrayList<ResponseEditLog> getResponseEdits(int respondentId) {
        return super.getResponseEdits(respondentId);
    }

    /**
     * The two updateFlaggedRespondent overloads split on the second argument: an int server id
     * here, ContentValues in the later one. A literal null second argument resolves to the
     * ContentValues form, since null cannot be an int.
     */
    @Override
    public boolean updateFlaggedRespondent(int respondentId, int serverId) {
        return super.updateFlaggedRespondent(respondentId, serverId);
    }

    @Override
    public boolean updateRespondent(int respondentId, ContentValues values) {
        return super.updateRespondent(respondentId, values);
    }

    @Override
    public boolean updateUnsentRespondent() {
        return super.updateUnsentRespondent();
    }

    @Override
    public boolean updateFlaggedRespondent(int respondentId, ContentValues values) {
        return super.updateFlaggedRespondent(respondentId, values);
    }

    @Override
    public boolean deleteRespondent(int respondentId) {
        return super.deleteRespondent(respondentId);
    }

    /**
     * Three getRespondent overloads are selected by argument types: getRespondent(15) uses the int
     * id, getRespondent(15, 4) adds a survey id, getRespondent("15") passes the value as a
     * respondent code. The int and String forms look alike at the call site but reach different
     * Database methods.
     */
    @Override
    public Respondent getRespondent(int respondentId) {
        return super.getRespondent(respondentId);
    }

    @Override
    public ArrayList<Respondent> getRespondentWithSurvayId(int respondentId) {
        return super.getRespondentWithSurvayId(respondentId);
    }

    @Override
    public Respondent getRespondentRespondentId(int respondentId) {
        return super.getRespondentRespondentId(respondentId);
    }

    @Override
    public Respondent getRespondent(int respondentId, int surveyId) {
        return super.getRespondent(respondentId, surveyId);
    }

    @Override
    public Respondent getRespondent(String respondentCode) {
        return super.getRespondent(respondentCode);
    }

    /**
     * getRespondentSales also overloads on int versus String, so getRespondentSales(9) and
     * getRespondentSales("9") are different lookups.
     */
    @Override
    public Respondent getRespondentSales(int surveyId) {
        return super.getRespondentSales(surveyId);
    }

    @Override
    public Respondent getRespondentSales(String respondentCode) {
        return super.getRespondentSales(respondentCode);
    }

    @Override
    public Respondent getExternalRespondent(String respondentCode) {
        return super.getExternalRespondent(respondentCode);
    }

    /**
     * Returns the int array from Database directly; this override neither copies it nor checks its
     * length, so callers receive the same array reference Database returned.
     */
    @Override
    public int[] getTransactionRespondents(int respondentId) {
        return super.getTransactionRespondents(respondentId);
    }

    @Override
    public int getTransactionId(int respondentId) {
        return super.getTransactionId(respondentId);
    }

    /**
     * The count methods return Database's ints without any adjustment; nothing is cached here, so
     * each call asks Database again.
     */
    @Override
    public int getSurveyRespondentCount(int type) {
        return super.getSurveyRespondentCount(type);
    }

    @Override
    public int getSyncedSurveyRespondentCount(int respondentId) {
        return super.getSyncedSurveyRespondentCount(respondentId);
    }

    @Override
    public int getUnsycedSurveyRespondentCount(int surveyId) {
        return super.getUnsycedSurveyRespondentCount(surveyId);
    }

    @Override
    public int getSycedSurveyRespondentCount(int surveyId) {
        return super.getSycedSurveyRespondentCount(surveyId);
    }

    /**
     * limit is forwarded as given; this layer applies no bounds, so zero or negative values reach
     * Database unchanged.
     */
    @Override
    public ArrayList<Respondent> getSyncedSurveyRespondents(int surveyId, int limit) {
        return super.getSyncedSurveyRespondents(surveyId, limit);
    }

    /**
     * The three booleans are positional, completed then synced then sales, and are forwarded in
     * that order; the compiler cannot catch two of them swapped at a call site.
     */
    @Override
    public ArrayList<Respondent> getCompletedSurveyRespondents(int surveyId, boolean completed, boolean synced, boolean sales) {
        return super.getCompletedSurveyRespondents(surveyId, completed, synced, sales);
    }

    @Override
    public Respondent getLastCompletedSurveyRespondent(int surveyId) {
        return super.getLastCompletedSurveyRespondent(surveyId);
    }

    /**
     * zoneId and continentId are adjacent ints forwarded in that order; swapping them at a call
     * site compiles.
     */
    @Override
    public Respondent getLastChildSurveyRespondent(int surveyId, int zoneId, int continentId) {
        return super.getLastChildSurveyRespondent(surveyId, zoneId, continentId);
    }

    @Override
    public String getSurveyRespondentParentIds(int surveyId) {
        return super.getSurveyRespondentParentIds(surveyId);
    }

    /**
     * hasUnsyncedData and hasDraftData take no arguments and return Database's answer directly;
     * nothing here caches it, so each result reflects only the moment of the call.
     */
    @Override
    public boolean hasUnsyncedData() {
        return super.hasUnsyncedData();
    }

    @Override
    public boolean hasDraftData() {
        return super.hasDraftData();
    }

    /**
     * surveyId is a long while the other seventeen parameters mix int and String; an int survey id
     * widens automatically. With many adjacent ints such as row, column, option and count, the
     * compiler cannot catch a misordered call, so match the parameter order exactly.
     */
    @Override
    public boolean saveResponse(long surveyId, int respondentId, int questionId, int optionId, String optionName, int row, int column, int option, int count, String scheme, int columnValue, int sync, String app, int page, int otherChecked, String location, int openCode, int rr) {
        return super.saveResponse(surveyId, respondentId, questionId, optionId, optionName, row, column, option, count, scheme, columnValue, sync, app, page, otherChecked, location, openCode, rr);
    }

    /**
     * The four- and five-argument saveOtherOptionResponse overloads differ only by the trailing
     * int response; saveFlagOtherOptionResponse shares the four-argument shape, so the method name
     * alone decides which Database method runs.
     */
    @Override
    public boolean saveOtherOptionResponse(int questionId, int followupQuestionId, String other, int respondentId) {
        return super.saveOtherOptionResponse(questionId, followupQuestionId, other, respondentId);
    }

    @Override
    public boolean saveFlagOtherOptionResponse(int questionId, int followupQuestionId, String other, int respondentId) {
        return super.saveFlagOtherOptionResponse(questionId, followupQuestionId, other, respondentId);
    }

    @Override
    public boolean saveOtherOptionResponse(int questionId, int followupQuestionId, String other, int respondentId, int response) {
        return super.saveOtherOptionResponse(questionId, followupQuestionId, other, respondentId, response);
    }

    /**
     * Two survey-id parameters, surveyId and surveyId1, are forwarded each in its own position;
     * saveServerJustificationNote below has the identical signature, so only the name decides the
     * target.
     */
    @Override
    public boolean saveJustificationNote(int questionId, int sectionId, int surveyId, String jus, int respondentId, int surveyId1, int otherChecked) {
        return super.saveJustificationNote(questionId, sectionId, surveyId, jus, respondentId, surveyId1, otherChecked);
    }

    @Override
    public boolean saveServerJustificationNote(int questionId, int sectionId, int surveyId, String jus, int respondentId, int surveyId1, int otherChecked) {
        return super.saveServerJustificationNote(questionId, sectionId, surveyId, jus, respondentId, surveyId1, otherChecked);
    }

    /**
     * The three-int getJustNote takes an answer id as its third value, whereas the three-int
     * getServerJustNote takes a section id there; calls with the same three numbers pass different
     * meanings.
     */
    @Override
    public JustNote getJustNote(int questionId, int surveyId) {
        return super.getJustNote(questionId, surveyId);
    }

    @Override
    public JustNote getServerJustNote(int questionId, int surveyId) {
        return super.getServerJustNote(questionId, surveyId);
    }

    @Override
    public JustNote getJustNote(int questionId, int surveyId, int answerId) {
        return super.getJustNote(questionId, surveyId, answerId);
    }

    @Override
    public JustNote getServerJustNote(int questionId, int surveyId, int sectionId) {
        return super.getServerJustNote(questionId, surveyId, sectionId);
    }

    /**
     * deleteJustNote(int, int) and deleteJustNote(int, int, int) are selected by argument count;
     * the two-argument deleteServerJustNote has the same shape as the first.
     */
    @Override
    public boolean deleteJustNote(int questionId, int sectionId) {
        return super.deleteJustNote(questionId, sectionId);
    }

    @Override
    public boolean deleteServerJustNote(int questionId, int sectionId) {
        return super.deleteServerJustNote(questionId, sectionId);
    }

    @Override
    public boolean deleteJustNote(int questionId, int sectionId, int answerId) {
        return super.deleteJustNote(questionId, sectionId, answerId);
    }

    /**
     * Three updateResponse overloads are resolved by the later arguments: updateResponse(1, "v",
     * 5) picks the int option id, updateResponse(1, "v", "here") picks the String location, and
     * updateResponse(1, "v", "5", 5) picks the four-argument form. A literal null third argument
     * in a three-argument call resolves to the location version because null cannot be an int.
     */
    @Override
    public boolean updateResponse(int responseId, String value, String optionId, int optionId1) {
        return super.updateResponse(responseId, value, optionId, optionId1);
    }

    @Override
    public boolean updateFlaggedResponse(int responseId, String value) {
        return super.updateFlaggedResponse(responseId, value);
    }

    @Override
    public boolean updateResponse(int responseId, String value, int optionId) {
        return super.updateResponse(responseId, value, optionId);
    }

    @Override
    public boolean updateResponse(int responseId, String value, String location) {
        return super.updateResponse(responseId, value, location);
    }

    @Override
    public boolean updateOtherOptionResponse(int responseId, String other) {
        return super.updateOtherOptionResponse(responseId, other);
    }

    @Override
    public boolean updateFlagOtherOptionResponse(int responseId, String other) {
        return super.updateFlagOtherOptionResponse(responseId, other);
    }

    /**
     * getOtherOptionResponse with three ints and with four ints differ only by the trailing option
     * id; getFlagOtherOptionResponse shares the three-int shape.
     */
    @Override
    public OtherResponse getOtherOptionResponse(int respondentId, int questionId, int parentId) {
        return super.getOtherOptionResponse(respondentId, questionId, parentId);
    }

    @Override
    public OtherResponse getFlagOtherOptionResponse(int respondentId, int questionId, int parentId) {
        return super.getFlagOtherOptionResponse(respondentId, questionId, parentId);
    }

    @Override
    public OtherResponse getOtherOptionResponse(int respondentId, int questionId, int parentId, int optionId) {
        return super.getOtherOptionResponse(respondentId, questionId, parentId, optionId);
    }

    /**
     * The AsSent updates below each take a respondent id and a question id and return Database's
     * boolean untouched; this class records nothing, so a false result leaves no trace here and
     * the caller must act on it.
     */
    @Override
    public boolean updateOtherOptionResponseAsSent(int respondentId, int questionId) {
        return super.updateOtherOptionResponseAsSent(respondentId, questionId);
    }

    @Override
    public boolean deleteOtherOptionResponses(int respondentId) {
        return super.deleteOtherOptionResponses(respondentId);
    }

    @Override
    public boolean deleteFlagOtherOptionResponses(int respondentId) {
        return super.deleteFlagOtherOptionResponses(respondentId);
    }

    @Override
    public boolean updateImageResponseAsSent(int respondentId, int questionId) {
        return super.updateImageResponseAsSent(respondentId, questionId);
    }

    @Override
    public boolean updateFlaggedImageResponseAsSent(int respondentId, int questionId) {
        return super.updateFlaggedImageResponseAsSent(respondentId, questionId);
    }

    @Override
    public boolean updateAudioResponseAsSent(int respondentId, int questionId) {
        return super.updateAudioResponseAsSent(respondentId, questionId);
    }

    @Override
    public boolean updateDataResponseAsSent(int respondentId, int questionId) {
        return super.updateDataResponseAsSent(respondentId, questionId);
    }

    @Override
    public boolean updateDataFlaggedResponseAsSent(int respondentId, int questionId) {
        return super.updateDataFlaggedResponseAsSent(respondentId, questionId);
    }

    /**
     * Takes only a respondent id, unlike the per-question AsSent updates around it, and returns
     * Database's boolean unchanged.
     */
    @Override
    public boolean rollbackSentResponnses(int respondentId) {
        return super.rollbackSentResponnses(respondentId);
    }

    @Override
    public boolean updateJusticationNoteAsSent(int respondentId, int questionId) {
        return super.updateJusticationNoteAsSent(respondentId, questionId);
    }

    /**
     * geResponseObject(String) and geResponseObject() are both overrides; the String form takes
     * the respondent id as text, so an int must be converted first, e.g. String.valueOf(14) gives
     * "14".
     */
    @Override
    public Response geResponseObject(String respondentId) {
        return super.geResponseObject(respondentId);
    }

    @Override
    public ArrayList<Response> getSurveyResponses(int surveyId) {
        return super.getSurveyResponses(surveyId);
    }

    @Override
    public Response geResponseObjectLastRecord() {
        return super.geResponseObjectLastRecord();
    }

    /**
     * geResponseObjectArray, geResponseObjectArray2 and geResponseObjectArray3 share the same
     * (int, int) signature and return type, so only the name chooses which Database query runs.
     */
    @Override
    public ArrayList<Response> geResponseObjectArray(int respondentId, int surveyId) {
        return super.geResponseObjectArray(respondentId, surveyId);
    }

    @Override
    public ArrayList<Response> geResponseObjectArray2(int respondentId, int surveyId) {
        return super.geResponseObjectArray2(respondentId, surveyId);
    }

    @Override
    public ArrayList<Response> geResponseObjectArray3(int respondentId, int surveyId) {
        return super.geResponseObjectArray3(respondentId, surveyId);
    }

    @Override
    public Response geResponseObject() {
        return super.geResponseObject();
    }

    /**
     * getLastResponse and the getResponse overloads below each return a single Response;
     * getResponse is chosen by argument types, e.g. getResponse(5, 2, true) uses the boolean form,
     * getResponse(5, 2, 9) the int question id form, and getResponse(5, "9") the String question
     * id form.
     */
    @Override
    public Response getLastResponse(int respondentId, int surveyId) {
        return super.getLastResponse(respondentId, surveyId);
    }

    @Override
    public Response getResponse(int respondentId, int surveyId, boolean other) {
        return super.getResponse(respondentId, surveyId, other);
    }

    @Override
    public boolean updateMapResponse(int respondentId, int surveyId, int questionId, String latlng) {
        return super.updateMapResponse(respondentId, surveyId, questionId, latlng);
    }

    @Override
    public Response getResponse(int respondentId, String questionId) {
        return super.getResponse(respondentId, questionId);
    }

    @Override
    public Response getResponse(int respondentId, int surveyId, int questionId) {
        return super.getResponse(respondentId, surveyId, questionId);
    }

    @Override
    public ArrayList<Response> getImageResponses(int respondentId) {
        return super.getImageResponses(respondentId);
    }

    /**
     * getResponses(int) and getResponses(int, int) are both forwarded; the second adds the survey
     * id after the respondent id.
     */
    @Override
    public ArrayList<Response> getResponses(int respondentId) {
        return super.getResponses(respondentId);
    }

    @Override
    public ArrayList<Response> getResponsesForCount() {
        return super.getResponsesForCount();
    }

    @Override
    public ArrayList<Response> getResponses(int respondentId, int surveyId) {
        return super.getResponses(respondentId, surveyId);
    }

    @Override
    public ArrayList<Response> getResponsesAvailability(int respondentId, int surveyId) {
        return super.getResponsesAvailability(respondentId, surveyId);
    }

    @Override
    public Response getServerQuestionResponse(int respondentId, int surveyId) {
        return super.getServerQuestionResponse(respondentId, surveyId);
    }

    /**
     * getServerResponse() returns a List, while getServerResponse(int, int, int) further down
     * returns one Response, so code switching between them must change the variable type too.
     */
    @Override
    public List<Response> getServerResponse() {
        return super.getServerResponse();
    }

    /**
     * Unlike getImageResponses, which yields Response items, this returns FlaggedResponse items;
     * the two lists cannot be assigned to each other.
     */
    @Override
    public ArrayList<FlaggedResponse> getFlaggedImageResponses(int respondentId) {
        return super.getFlaggedImageResponses(respondentId);
    }

    @Override
    public ArrayList<Response> getTableResponses(int respondentId, int surveyId) {
        return super.getTableResponses(respondentId, surveyId);
    }

    @Override
    public ArrayList<Response> getTableResponses(int respondentId, int surveyId, int questionId) {
        return super.getTableResponses(respondentId, surveyId, questionId);
    }

    @Override
    public boolean updateTableResponseSequence(int responseId, int sequence) {
        return super.updateTableResponseSequence(responseId, sequence);
    }

    /**
     * surveyId comes first and the boolean flagged second, so getSurveyImageResponses(6, true)
     * forwards survey 6 with flagged set.
     */
    @Override
    public ArrayList<Response> getSurveyImageResponses(int surveyId, boolean flagged) {
        return super.getSurveyImageResponses(surveyId, flagged);
    }

    @Override
    public ArrayList<Response> getAudioResponses(int respondentId) {
        return super.getAudioResponses(respondentId);
    }

    @Override
    public ArrayList<Response> getSurveyAudioResponses(int surveyId) {
        return super.getSurveyAudioResponses(surveyId);
    }

    @Override
    public ArrayList<Response> geMapQuestionResponses(int surveyId) {
        return super.geMapQuestionResponses(surveyId);
    }

    @Override
    public boolean deleteResponses(int respondentId) {
        return super.deleteResponses(respondentId);
    }

    @Override
    public boolean deleteResponses(int respondentId, int responseId) {
        return super.deleteResponses(respondentId, responseId);
    }

    /**
     * deleteTableResponses and deleteTableResponsesRow differ only by the trailing row id; both
     * return Database's boolean unchanged.
     */
    @Override
    public boolean deleteTableResponses(int respondentId, int responseId) {
        return super.deleteTableResponses(respondentId, responseId);
    }

    @Override
    public boolean deleteTableResponsesRow(int respondentId, int responseId, int rowId) {
        return super.deleteTableResponsesRow(respondentId, responseId, rowId);
    }

    /**
     * saveTableRepeatCount and updateTableRepeatCount share the same three-int signature, so the
     * choice between them rests entirely on which name the caller uses.
     */
    @Override
    public boolean saveTableRepeatCount(int respondentId, int parentId, int questionId) {
        return super.saveTableRepeatCount(respondentId, parentId, questionId);
    }

    @Override
    public boolean updateTableRepeatCount(int respondentId, int parentId, int questionId) {
        return super.updateTableRepeatCount(respondentId, parentId, questionId);
    }

    /**
     * The two getTableRepeatCount overloads return different types: two ints give a single int,
     * one int gives an int array, so getTableRepeatCount(3, 8) and getTableRepeatCount(3) cannot
     * be assigned to the same variable.
     */
    @Override
    public int getTableRepeatCount(int surveyId, int questionId) {
        return super.getTableRepeatCount(surveyId, questionId);
    }

    @Override
    public int[] getTableRepeatCount(int respondentId) {
        return super.getTableRepeatCount(respondentId);
    }

    @Override
    public boolean tableCountSaved(int respondentId, int questionId) {
        return super.tableCountSaved(respondentId, questionId);
    }

    @Override
    public boolean deleteTableRepeatCount(int respondentId, int surveyId) {
        return super.deleteTableRepeatCount(respondentId, surveyId);
    }

    @Override
    public Response getServerResponse(int respondentId, int surveyId, int questionId) {
        return super.getServerResponse(respondentId, surveyId, questionId);
    }

    /**
     * Boxed Integer parameters let a caller pass null, which this override forwards unchanged; int
     * arguments are autoboxed on the way in.
     */
    @Override
    public void saveQuestionResponse(Integer respondentId, Integer questionId, Integer surveyId, String value) {
        super.saveQuestionResponse(respondentId, questionId, surveyId, value);
    }

    /**
     * getServerResponseValue and getFlaggedServerResponseValue share the signature (JSONObject,
     * Question) and both return the String Database builds.
     */
    @Override
    public String getServerResponseValue(JSONObject options, Question question) {
        return super.getServerResponseValue(options, question);
    }

    @Override
    public String getFlaggedServerResponseValue(JSONObject options, Question question) {
        return super.getFlaggedServerResponseValue(options, question);
    }

    /**
     * Both bundle methods take the ids string first and the response object second; the flagged
     * form needs a FlaggedResponse and the plain form a Response.
     */
    @Override
    public String bundleFlaggedServerArrayListResponse(String ids, FlaggedResponse response) {
        return super.bundleFlaggedServerArrayListResponse(ids, response);
    }

    @Override
    public String bundleServerArrayListResponse(String ids, Response response) {
        return super.bundleServerArrayListResponse(ids, response);
    }

    @Override
    public String getParentsString(JSONArray parents) {
        return super.getParentsString(parents);
    }

    /**
     * saveCopiedResponse takes respondent, survey and question ids, while updateCopiedResponse
     * takes only the respondent id and the new text; updateCopiedResponseAsSent returns void, so
     * its outcome is not reported through a return value.
     */
    @Override
    public boolean saveCopiedResponse(int respondentId, int surveyId, int questionId, String response) {
        return super.saveCopiedResponse(respondentId, surveyId, questionId, response);
    }

    @Override
    public boolean updateCopiedResponse(int respondentId, String response) {
        return super.updateCopiedResponse(respondentId, response);
    }

    @Override
    public void updateCopiedResponseAsSent(int respondentId) {
        super.updateCopiedResponseAsSent(respondentId);
    }

    /**
     * getCopiedResponse and getCopiedResponseFromRR take the same three ints in the same order;
     * the name alone selects the lookup.
     */
    @Override
    public CopiedResponse getCopiedResponse(int respondentId, int surveyId, int questionId) {
        return super.getCopiedResponse(respondentId, surveyId, questionId);
    }

    @Override
    public CopiedResponse getCopiedResponseFromRR(int respondentId, int surveyId, int questionId) {
        return super.getCopiedResponseFromRR(respondentId, surveyId, questionId);
    }

    @Override
    public boolean copiedQuestion(int questionId) {
        return super.copiedQuestion(questionId);
    }

    @Override
    public boolean stockQuestion(int questionId) {
        return super.stockQuestion(questionId);
    }

    /**
     * getCurrentStockValue and updateQuestionStockValue carry stock as double, so a fractional
     * amount such as 2.5 crosses this layer without rounding.
     */
    @Override
    public double getCurrentStockValue(int respondentId, int surveyId, int questionId) {
        return super.getCurrentStockValue(respondentId, surveyId, questionId);
    }

    @Override
    public boolean stockAvailable(int respondentId, int surveyId, int questionId) {
        return super.stockAvailable(respondentId, surveyId, questionId);
    }

    @Override
    public boolean updateQuestionStockValue(int respondentId, double resposne, int surveyId, int questionId, int stockQestionId) {
        return super.updateQuestionStockValue(respondentId, resposne, surveyId, questionId, stockQestionId);
    }

    /**
     * value is a String here while the other stock methods use double; a numeric amount must be
     * converted first, e.g. String.valueOf(2.5) gives "2.5".
     */
    @Override
    public void inertStockValue(int id, String value, int sectionId) {
        super.inertStockValue(id, value, sectionId);
    }

    @Override
    public ArrayList<Question> getStockQuestions(int surveyId) {
        return super.getStockQuestions(surveyId);
    }

    /**
     * The fifteen arguments are forwarded in order; revision is an int here but a String in
     * updateEditedReferenceResponses, so a value from one needs conversion before use in the
     * other.
     */
    @Override
    public boolean saveReferenceResponses(int questionId, int respondentId, int sectionId, int surveyId, int revision, int position, String revisionLabel, String revisionMessage, String userId, String userName, String planting, String reject, String certificate, String assignedAt, int references) {
        return super.saveReferenceResponses(questionId, respondentId, sectionId, surveyId, revision, position, revisionLabel, revisionMessage, userId, userName, planting, reject, certificate, assignedAt, references);
    }

    /**
     * All six values after the respondent id are Strings, including revision and rejected, so
     * their order cannot be checked by the compiler.
     */
    @Override
    public boolean updateEditedReferenceResponses(int respondentId, String revision, String message, String userId, String userName, String planting, String rejected) {
        return super.updateEditedReferenceResponses(respondentId, revision, message, userId, userName, planting, rejected);
    }

    /**
     * updateReferenceResponsesAsSent(int) and updateReferenceResponsesAsSent(int, int) differ only
     * by the survey id; the one-argument form passes just the respondent id.
     */
    @Override
    public boolean updateReferenceResponsesAsSent(int respondentId) {
        return super.updateReferenceResponsesAsSent(respondentId);
    }

    @Override
    public boolean updateReferenceResponsesAsSent(int respondentId, int surveyId) {
        return super.updateReferenceResponsesAsSent(respondentId, surveyId);
    }

    @Override
    public boolean updateReferenceResponseAsComplete(int respondentId, int surveyId) {
        return super.updateReferenceResponseAsComplete(respondentId, surveyId);
    }

    /**
     * Three getReferenceRespondent overloads are selected by types and count:
     * getReferenceRespondent(4, 2) forwards 2 as a survey id, getReferenceRespondent(4, true)
     * forwards 4 as references with a completed flag, and getReferenceRespondent(4, 2, 1) adds an
     * attendance id. Java does not convert int to boolean, so 1 cannot stand in for true.
     */
    @Override
    public ReferenceRespondent getReferenceRespondent(int respondentId, int surveyId) {
        return super.getReferenceRespondent(respondentId, surveyId);
    }

    @Override
    public ReferenceRespondent getReferenceRespondent(int references, boolean completed) {
        return super.getReferenceRespondent(references, completed);
    }

    @Override
    public ReferenceRespondent getReferenceRemoteRespondent(int surveyId) {
        return super.getReferenceRemoteRespondent(surveyId);
    }

    @Override
    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentArrary(int surveyId) {
        return super.getReferenceRemoteRespondentArrary(surveyId);
    }

    /**
     * The int and no-argument forms of getReferenceRemoteRespondentWithSurveyId both return lists;
     * the no-argument one passes no survey id to Database.
     */
    @Override
    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentWithSurveyId(int surveyId) {
        return super.getReferenceRemoteRespondentWithSurveyId(surveyId);
    }

    @Override
    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentWithSurveyId() {
        return super.getReferenceRemoteRespondentWithSurveyId();
    }

    @Override
    public ReferenceRespondent getLastReferenceRespondent(int groupId) {
        return super.getLastReferenceRespondent(groupId);
    }

    /**
     * getReferenceRespondentWithContext has a two-int form and a no-argument form; both return one
     * ReferenceRespondent as Database gives it.
     */
    @Override
    public ReferenceRespondent getReferenceRespondentWithContext(int groupId, int questionId) {
        return super.getReferenceRespondentWithContext(groupId, questionId);
    }

    @Override
    public ReferenceRespondent getReferenceRespondentWithContext() {
        return super.getReferenceRespondentWithContext();
    }

    @Override
    public ArrayList<ReferenceRespondent> getChildReferenceResponses(int surveyId, int respondentId, int parent) {
        return super.getChildReferenceResponses(surveyId, respondentId, parent);
    }

    /**
     * getReferenceQuestionResponse(int) and getReferenceQuestionResponse(int, int) are chosen by
     * count; the second adds a respondent id after the survey id.
     */
    @Override
    public ReferenceQuestionResponse getReferenceQuestionResponse(int surveyId) {
        return super.getReferenceQuestionResponse(surveyId);
    }

    @Override
    public boolean isReferencedQuestion(int surveyId) {
        return super.isReferencedQuestion(surveyId);
    }

    @Override
    public ReferenceQuestionResponse getReferenceQuestionResponse(int surveyId, int respondentId) {
        return super.getReferenceQuestionResponse(surveyId, respondentId);
    }

    @Override
    public ArrayList<ReferenceQuestionResponse> getSurveyReferenceQuestionResponse(int surveyId) {
        return super.getSurveyReferenceQuestionResponse(surveyId);
    }

    @Override
    public ArrayList<Integer> getReferencedQuestionsSurveys(int questionId) {
        return super.getReferencedQuestionsSurveys(questionId);
    }

    /**
     * rFollowUp is a boolean here but a String in getNoRepeatReferenceQuestionResponses and
     * saveReferenceQuestionResponses, so a value held for one must be converted before being
     * passed to the others.
     */
    @Override
    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponses(int groupId, boolean rFollowUp, int surveyId) {
        return super.getReferenceQuestionResponses(groupId, rFollowUp, surveyId);
    }

    @Override
    public ArrayList<ReferenceQuestionResponse> getNoRepeatReferenceQuestionResponses(int groupId, String rFollowUp, String regionId) {
        return super.getNoRepeatReferenceQuestionResponses(groupId, rFollowUp, regionId);
    }

    @Override
    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponsesOfParent(int groupId, String label, int respondentId) {
        return super.getReferenceQuestionResponsesOfParent(groupId, label, respondentId);
    }

    @Override
    public boolean saveReferenceQuestionResponses(int questionId, int respondentId, int sectionId, int surveyId, int referenceId, String rFollowUp, String rReferenceId) {
        return super.saveReferenceQuestionResponses(questionId, respondentId, sectionId, surveyId, referenceId, rFollowUp, rReferenceId);
    }

    /**
     * updateReferenceQuestionResponse overloads split on the second argument:
     * updateReferenceQuestionResponse(3, 11) forwards 11 as a question id,
     * updateReferenceQuestionResponse(3, "11") forwards "11" as the response text.
     */
    @Override
    public boolean updateReferenceQuestionResponse(int respondentId, int questionId) {
        return super.updateReferenceQuestionResponse(respondentId, questionId);
    }

    @Override
    public boolean updateReferenceQuestionResponse(int respondentId, String response) {
        return super.updateReferenceQuestionResponse(respondentId, response);
    }

    @Override
    public boolean deleteReferenceQuestionResponse(int sectionId) {
        return super.deleteReferenceQuestionResponse(sectionId);
    }

    /**
     * The one- and two-argument AsSent forms differ by the question id;
     * updateReferenceQuestionResponseAsDone shares the one-argument shape, so the name decides
     * which Database method runs.
     */
    @Override
    public boolean updateReferenceQuestionResponseAsSent(int respondentId) {
        return super.updateReferenceQuestionResponseAsSent(respondentId);
    }

    @Override
    public boolean updateReferenceQuestionResponseAsSent(int respondentId, int questionId) {
        return super.updateReferenceQuestionResponseAsSent(respondentId, questionId);
    }

    @Override
    public boolean updateReferenceQuestionResponseAsDone(int respondentId) {
        return super.updateReferenceQuestionResponseAsDone(respondentId);
    }

    @Override
    public ReferenceRespondent getReferenceRespondent(int respondentId, int parentId, int attendanceId) {
        return super.getReferenceRespondent(respondentId, parentId, attendanceId);
    }

    @Override
    public ReferenceRespondent getRemoteReferenceRespondent(int respondentId, int parentId) {
        return super.getRemoteReferenceRespondent(respondentId, parentId);
    }

    @Override
    public ReferenceRespondent getParentReferenceRespondent(int respondentId, int parentId, int surveyId) {
        return super.getParentReferenceRespondent(respondentId, parentId, surveyId);
    }

    /**
     * getReferenceResponses has (int), () and (int, String) overrides here, while the (String,
     * int) form is inherited unchanged and reached through getWorkshopAttendance;
     * getReferenceResponses(3, "R1") and getReferenceResponses("R1", 3) therefore call different
     * methods.
     */
    @Override
    public ArrayList<ReferenceRespondent> getReferenceResponses(int surveyId) {
        return super.getReferenceResponses(surveyId);
    }

    @Override
    public ArrayList<ReferenceRespondent> getReferenceResponses() {
        return super.getReferenceResponses();
    }

    @Override
    public ArrayList<ReferenceRespondent> getLocalReferenceResponses(int surveyId) {
        return super.getLocalReferenceResponses(surveyId);
    }

    /**
     * respondentId is a String here, though most respondent lookups take an int; the survey id
     * stays an int.
     */
    @Override
    public ArrayList<String> getRemoteReferenceResponseIds(String respondentId, int surveyId) {
        return super.getRemoteReferenceResponseIds(respondentId, surveyId);
    }

    @Override
    public ArrayList<ReferenceRespondent> getUsedReferenceResponses(int surveyId) {
        return super.getUsedReferenceResponses(surveyId);
    }

    @Override
    public ArrayList<ReferenceRespondent> getFilteredReferenceResponses(int groupId, String label, String regionId) {
        return super.getFilteredReferenceResponses(groupId, label, regionId);
    }

    @Override
    public ArrayList<ReferenceRespondent> getReferenceResponses(int references, String rRegionId) {
        return super.getReferenceResponses(references, rRegionId);
    }

    /**
     * The geFilteredReferenceResponses methods take several Strings in a row, so label, region and
     * message can be swapped without a compile error; they are forwarded in the order received.
     */
    @Override
    public ArrayList<ReferenceRespondent> geFilteredReferenceResponses(int references, int referenceId, String label, String regionId, String reviosionMessage) {
        return super.geFilteredReferenceResponses(references, referenceId, label, regionId, reviosionMessage);
    }

    @Override
    public ArrayList<ReferenceRespondent> geFilteredReferenceResponsesFromResponseIdLabel(int references, String label, String codeLabel, String message) {
        return super.geFilteredReferenceResponsesFromResponseIdLabel(references, label, codeLabel, message);
    }

    @Override
    public ArrayList<ReferenceRespondent> getReferenceResponsesFromResponseIdLabel(int id, String label) {
        return super.getReferenceResponsesFromResponseIdLabel(id, label);
    }

    /**
     * saveFlaggedResponse(JSONArray, String) returns void and takes the respondent id as text,
     * while the six-argument form below returns a boolean and takes it as an int.
     */
    @Override
    public void saveFlaggedResponse(JSONArray response, String respondentId) {
        super.saveFlaggedResponse(response, respondentId);
    }

    /**
     * insertFlaggedQuestionResponse returns void while insertServerEditQuestionResponse, with the
     * same first three parameters, returns a boolean; sequence is the third argument in both.
     */
    @Override
    public void insertFlaggedQuestionResponse(JSONArray response, int respondentId, int sequence, String value) {
        super.insertFlaggedQuestionResponse(response, respondentId, sequence, value);
    }

    @Override
    public boolean insertServerEditQuestionResponse(JSONArray response, int respondentId, int sequence) {
        return super.insertServerEditQuestionResponse(response, respondentId, sequence);
    }

    @Override
    public void saveError(String error) {
        super.saveError(error);
    }

    @Override
    public boolean saveFlaggedResponse(int respondentId, int questionId, int sectionId, int surveyId, String local, int connectionId) {
        return super.saveFlaggedResponse(respondentId, questionId, sectionId, surveyId, local, connectionId);
    }

    /**
     * Unlike the JSONArray overload, this form takes the value first:
     * updateFlaggedQuestionResponse("x", 5, 9) forwards value "x", respondent 5 and question 9.
     */
    @Override
    public void updateFlaggedQuestionResponse(String value, int respondentId, int questionId) {
        super.updateFlaggedQuestionResponse(value, respondentId, questionId);
    }

    @Override
    public ArrayList<FlaggedSurvey> getFlaggedSurveys() {
        return super.getFlaggedSurveys();
    }

    @Override
    public ArrayList<FlaggedRespondent> getFlaggedRespondents() {
        return super.getFlaggedRespondents();
    }

    @Override
    public ArrayList<FlaggedRespondent> getFlaggedRespondents(int respondentId) {
        return super.getFlaggedRespondents(respondentId);
    }

    @Override
    public FlaggedRespondent getFlaggedRespondent(int respondentId) {
        return super.getFlaggedRespondent(respondentId);
    }

    /**
     * getFlaggedResponse, getFlaggedResponseWithStep and getFlaggedResponseForSync share the
     * leading respondent, question and survey ids; the four-int forms differ only in whether the
     * fourth is a type or a step, so the name, not the types, decides between them.
     */
    @Override
    public FlaggedResponse getFlaggedResponse(int respondentId, int questionId, int surveyId) {
        return super.getFlaggedResponse(respondentId, questionId, surveyId);
    }

    @Override
    public FlaggedResponse getFlaggedResponse(int respondentId, int questionId, int surveyId, int type) {
        return super.getFlaggedResponse(respondentId, questionId, surveyId, type);
    }

    @Override
    public FlaggedResponse getFlaggedResponseWithStep(int respondentId, int questionId, int surveyId, int step) {
        return super.getFlaggedResponseWithStep(respondentId, questionId, surveyId, step);
    }

    @Override
    public FlaggedResponse getFlaggedResponseForSync(int respondentId, int questionId, int surveyId) {
        return super.getFlaggedResponseForSync(respondentId, questionId, surveyId);
    }

    /**
     * getFlaggedResponses has zero-, one- and three-argument forms, chosen purely by count; each
     * returns Database's list unchanged.
     */
    @Override
    public ArrayList<FlaggedResponse> getFlaggedResponses(int respondentId, int questionId, int surveyId) {
        return super.getFlaggedResponses(respondentId, questionId, surveyId);
    }

    @Override
    public ArrayList<FlaggedResponse> getFlaggedResponses(int respondentId) {
        return super.getFlaggedResponses(respondentId);
    }

    @Override
    public ArrayList<FlaggedResponse> getFlaggedResponses() {
        return super.getFlaggedResponses();
    }

    @Override
    public ArrayList<FlaggedResponse> getUnEditedFlaggedResponses(int respondentId, int questionId) {
        return super.getUnEditedFlaggedResponses(respondentId, questionId);
    }

    @Override
    public boolean deleteFlaggedResponse(int questionId) {
        return super.deleteFlaggedResponse(questionId);
    }

    /**
     * surveyId is a String here although most methods take it as an int, so a numeric id must be
     * converted first, e.g. String.valueOf(12) gives "12".
     */
    @Override
    public boolean createDraft(String surveyId, int respondentId, int sectionId, int questionId, int sequence, int answerId) {
        return super.createDraft(surveyId, respondentId, sectionId, questionId, sequence, answerId);
    }

    /**
     * Calls the six-argument createDraft through normal dispatch rather than super, so an override
     * of that method in a subclass also handles these calls. Example: createDraft("12", 4, 2, 30,
     * 1) runs createDraft("12", 4, 2, 30, 1, 0), with answerId fixed at zero.
     */
    public boolean createDraft(String surveyId, int respondentId, int sectionId, int questionId, int sequence) {
        return createDraft(surveyId, respondentId, sectionId, questionId, sequence, 0);
    }

    /**
     * deleteDraft(long) returns a boolean while deleteDraft(int, boolean) returns void. A single
     * int argument such as deleteDraft(5) widens to long and reaches this boolean form, because
     * the int overload needs a second argument.
     */
    @Override
    public boolean deleteDraft(long id) {
        return super.deleteDraft(id);
    }

    @Override
    public void deleteDraft(int id, boolean available) {
        super.deleteDraft(id, available);
    }

    /**
     * The Cursor from Database is handed back as is and this class keeps no reference to it, so
     * closing it falls to the caller.
     */
    @Override
    public Cursor retrieveDraft(int id) {
        return super.retrieveDraft(id);
    }

    /**
     * The four-argument updateDraft adds draftFlagValues after the title; the three-argument form
     * below stops at the title. In both, the first id is a long and the second an int.
     */
    @Override
    public boolean updateDraft(long surveyDraftId, int id, String surveyTitle, int draftFlagValues) {
        return super.updateDraft(surveyDraftId, id, surveyTitle, draftFlagValues);
    }

    /**
     * date is a String passed straight through; no parsing or format check happens in this layer.
     */
    @Override
    public boolean checkDate(String date) {
        return super.checkDate(date);
    }

    @Override
    public boolean updateDraft(long id, int surveyId, String surveyTitle) {
        return super.updateDraft(id, surveyId, surveyTitle);
    }

    @Override
    public ArrayList<Draft> retrieveDrafts() {
        return super.retrieveDrafts();
    }

    /**
     * getSurveyDrafts(int, int) and getSurveyDrafts(int) are chosen by argument count; the
     * single-argument override sits further down.
     */
    @Override
    public ArrayList<Draft> getSurveyDrafts(int surveyId, int id) {
        return super.getSurveyDrafts(surveyId, id);
    }

    @Override
    public Draft getDraft(int id) {
        return super.getDraft(id);
    }

    /**
     * saveSurveyResponseId takes a JSONArray plus a survey id, while updateSurveyResponseId takes
     * three ints, not-saved id, section id and survey id, in that order.
     */
    @Override
    public void saveSurveyResponseId(JSONArray response, int surveyId) {
        super.saveSurveyResponseId(response, surveyId);
    }

    @Override
    public void updateSurveyResponseId(int notSavedId, int sectionId, int surveyId) {
        super.updateSurveyResponseId(notSavedId, sectionId, surveyId);
    }

    @Override
    public boolean newServerIdsAvailable(int surveyId) {
        return super.newServerIdsAvailable(surveyId);
    }

    @Override
    public ArrayList<Integer> getNewServerIds(int surveyId) {
        return super.getNewServerIds(surveyId);
    }

    /**
     * remaining is a double in saveStockPart but an int in updateStockPart, so a fractional
     * remainder such as 3.5 can be saved directly but must be cast, becoming 3, before it can be
     * passed to the update.
     */
    @Override
    public void saveStockPart(int id, int surveyId, int questionId, double remaining, int used) {
        super.saveStockPart(id, surveyId, questionId, remaining, used);
    }

    @Override
    public void updateStockPart(int id, int surveyId, int questionId, int remaining) {
        super.updateStockPart(id, surveyId, questionId, remaining);
    }

    @Override
    public void updateStockPartAsSent(int id, int surveyId) {
        super.updateStockPartAsSent(id, surveyId);
    }

    /**
     * getStockParts takes the id first and the survey id second, in the same order as
     * updateStockPartAsSent.
     */
    @Override
    public ArrayList<StockPart> getStockParts(int id, int surveyId) {
        return super.getStockParts(id, surveyId);
    }

    /**
     * saveCategories returns void while insertCategory reports a boolean; saveIcons and insertIcon
     * follow the same split.
     */
    @Override
    public void saveCategories(JSONArray categories) {
        super.saveCategories(categories);
    }

    @Override
    public boolean insertCategory(JSONObject category) {
        return super.insertCategory(category);
    }

    @Override
    public ArrayList<Category> getCategories() {
        return super.getCategories();
    }

    /**
     * getCategoryIds returns the ids as Strings; turning one into an int for getCategory needs
     * Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    @Override
    public ArrayList<String> getCategoryIds() {
        return super.getCategoryIds();
    }

    @Override
    public Category getCategory(int categoryId) {
        return super.getCategory(categoryId);
    }

    @Override
    public void saveIcons(JSONArray response) {
        super.saveIcons(response);
    }

    @Override
    public boolean insertIcon(JSONObject jsonIcon) {
        return super.insertIcon(jsonIcon);
    }

    @Override
    public void deleteReports() {
        super.deleteReports();
    }

    @Override
    public ArrayList<Icon> getIcons() {
        return super.getIcons();
    }

    /**
     * questionId is a String here, unlike most question lookups that take an int; convert with
     * String.valueOf before calling.
     */
    @Override
    public ArrayList<ReportValue> getReports(String questionId) {
        return super.getReports(questionId);
    }

    @Override
    public Icon getIcon(int surveyId) {
        return super.getIcon(surveyId);
    }

    /**
     * getAggregateResponseValue returns a double, the same type as getCertificationGrade's value
     * parameter, so one result can be passed to the other without conversion.
     */
    @Override
    public double getAggregateResponseValue(int surveyId) {
        return super.getAggregateResponseValue(surveyId);
    }

    @Override
    public Grade getCertificationGrade(int surveyId, double value) {
        return super.getCertificationGrade(surveyId, value);
    }

    @Override
    public ArrayList<String> getErrorLogs() {
        return super.getErrorLogs();
    }

    @Override
    public boolean saveQuestionTypes(JSONArray questions) {
        return super.saveQuestionTypes(questions);
    }

    @Override
    public ArrayList<Draft> getSurveyDrafts(int surveyId) {
        return super.getSurveyDrafts(surveyId);
    }

    @Override
    public ArrayList<Respondent> getRespondents() {
        return super.getRespondents();
    }

    /**
     * respondentId and locationId are boxed Integers, so null can be passed and is forwarded
     * unchanged; surveyId stays a primitive int and cannot be null.
     */
    @Override
    public ArrayList<Respondent> getRespondentAndResponsesBySurveySales(int surveyId, Integer respondentId, Integer locationId) {
        return super.getRespondentAndResponsesBySurveySales(surveyId, respondentId, locationId);
    }

    /**
     * An override may only declare a checked exception its superclass method declares, so
     * Database's version also throws JSONException; callers must catch or declare it whichever of
     * the two raises it.
     */
    @Override
    public boolean savePaymentSettings(JSONObject settings) throws JSONException {
        // isNull is true when the key is absent or maps to JSONObject.NULL, so both {} and
        // {"providers": null} are rejected, while {"providers": []} passes on to Database. A null
        // settings reference throws NullPointerException on this call before any check.
        if (settings.isNull("providers")) {
            throw new JSONException("Invalid Json Data");
        }
        // Reached only once providers is present and not JSON null; Database's boolean is returned
        // unchanged.
        return super.savePaymentSettings(settings);
    }

    /**
     * workshopCode is a String and referenceId an int, matching the (String, int)
     * getReferenceResponses overload, which this class does not override. Example:
     * getWorkshopAttendance("W7", 3) runs super.getReferenceResponses("W7", 3).
     */
    public ArrayList<ReferenceRespondent> getWorkshopAttendance(String workshopCode, int referenceId) {
        // super is used, so even if a subclass overrides the (String, int) overload, this method
        // still runs Database's version; the (int, String) override in this class is a different
        // method and is not involved.
        return super.getReferenceResponses(workshopCode, referenceId);
    }
}
