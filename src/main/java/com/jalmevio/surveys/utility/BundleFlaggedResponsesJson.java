/*
 * Builds the Gson payload for one respondent's flagged survey answers, reading everything from the
 * local Database. getResponsesJSON wraps getSurveyResponses, which adds the respondent's metadata,
 * locations and scores, then calls getRespondentResponses to turn each question's flagged answer
 * into a JSON entry chosen by question type. That method hands the nested parts to
 * getRadioResponses, getCheckBoxResponses, getImages and getCoordinates, which in turn uses
 * getLatLng. The constructor opens the shared database and getResponsesJSON closes it when done,
 * so the intended order is to construct the object and then call getResponsesJSON once. Most
 * methods catch their own exceptions, log them through StaticVariables.saveErrorLogs and return
 * whatever JSON they have built so far.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.InspectedSurvey;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Score;
import com.jalmevio.surveys.model.data.local.Database;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BundleFlaggedResponsesJson {
    /**
     * Read by getResponsesJSON and getTableResponses; getSurveyResponses and the other lookups
     * take their own surveyId parameter, which shadows this field.
     */
    int surveyId;
    Context context;
    /**
     * Respondent id that getResponsesJSON passes to db.getFlaggedRespondent; the per-question
     * lookups use the server respondent id read from that record instead.
     */
    int respondentId;
    /**
     * Shared by every method. It is opened in the constructor and closed at the end of
     * getResponsesJSON; only getScores opens it again.
     */
    Database db;

    final String TAG = "BundleFlaggedResponses";

    /**
     * Collects each FlaggedRespondent loaded by getSurveyResponses, in call order; getRespondents
     * hands out this same list.
     */
    ArrayList<FlaggedRespondent> totalRespondents;

    public BundleFlaggedResponsesJson(int surveyId, int respondentId, Context context) {
        this.surveyId = surveyId;
        this.context = context;
        this.respondentId = respondentId;
        db = new Database(context);
        db.open();

        totalRespondents = new ArrayList<>();
    }

    /**
     * Returns an array holding one survey object whose survey_responses carries this respondent's
     * entry. If anything here throws, the error is logged and the array is returned empty.
     */
    public JsonArray getResponsesJSON() {
        JsonArray surveysData = new JsonArray();
        try {
            JsonObject surveyData = new JsonObject();
            // survey_id carries the UUID that the database holds for the numeric id, not the
            // numeric id itself.
            surveyData.addProperty("survey_id", db.getSurveyIdUuid(surveyId));
            surveyData.add("survey_responses", getSurveyResponses(surveyId, respondentId));
            surveysData.add(surveyData);
            Log.d("Survey Response All Sur", surveysData.toString());
        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }

        // Runs whether or not the build failed, because the catch does not rethrow; this is the
        // only close in the class.
        db.close();
        return surveysData;
    }

    /**
     * Returns the score of the inspected-survey record for this survey and respondent, or 0 when
     * no such record exists.
     */
    private int getScore(int surveyId, int respondentId) {
        int score = 0;

        InspectedSurvey inspectedSurvey = db.getInspectedSurveys(surveyId, respondentId);
        if (inspectedSurvey != null) {
            score = inspectedSurvey.getScore();
        }
        return score;
    }

    public JsonArray getSurveyResponses(int surveyId, int respondentId) {
        JsonArray responseData = new JsonArray();


        try {
            // The respondent is added to totalRespondents before any JSON is built. getRespondents
            // therefore lists it even if a later step throws and the returned array stays empty.
            FlaggedRespondent respondent = db.getFlaggedRespondent(respondentId);
            totalRespondents.add(respondent);
            JsonObject surveyData = new JsonObject();

            surveyData.addProperty("device_response_id", respondent.getResponseIdString());
            // The score and the question answers are keyed by the respondent's server id, while
            // survey_scores below uses the record's own id and survey id.
            int score = getScore(surveyId, respondent.getServerRespondentId());
            surveyData.addProperty("score", score);
            surveyData.add("question_responses", getRespondentResponses(respondent.getServerRespondentId(), surveyId));
            surveyData.addProperty("start_timestamp", respondent.getStartTimeStamp());
            surveyData.addProperty("end_timestamp", respondent.getEndTimeStamp());
            // getLatLng sends a missing location as 0.0/0.0 with status 0.
            surveyData.add("start_location", getLatLng(respondent.getStartLocation()));
            surveyData.add("end_location", getLatLng(respondent.getEndLocation()));
            surveyData.addProperty("response_id_string", respondent.getResponseIdString());
            // Mode and language are sent as the fixed value 1 for every respondent.
            surveyData.addProperty("response_mode_id", 1);
            surveyData.addProperty("language_id", 1);
            surveyData.add("survey_scores", getScores(respondent.getId(), respondent.getSurveyId()));
            responseData.add(surveyData);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }


        return responseData;
    }

    /**
     * Builds the survey_scores object. With no Score row it sends grade 0, grade_id 0 and empty
     * remarks. On an exception it returns null, which Gson's add stores as JSON null under
     * survey_scores.
     */
    private JsonObject getScores(int respondentId, int surveyId) {
        try {
            db.open();
            JsonObject scoreObject = new JsonObject();
            Score score = db.getScore(respondentId, surveyId);
            scoreObject.addProperty("respondent_id", respondentId);
            scoreObject.addProperty("survey_id", db.getSurveyIdUuid(surveyId));

            scoreObject.addProperty("grade", score == null ? 0 : score.getScore());
            scoreObject.addProperty("grade_id", score != null ? score.getGradeID() : 0);
            scoreObject.addProperty("remarks", score == null ? "" : score.getRemarks());
            Log.d(TAG, "getScores: " + scoreObject.toString());

            return scoreObject;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            return null;
        }
    }

    /**
     * Loads the survey's questions and builds one entry per question from this respondent's
     * flagged answer. A question with no flagged answer is skipped with continue, which bypasses
     * the response.add after the switch. Table and matrix questions add one entry per changed row
     * directly, and empty objects left by other paths are stripped at the end.
     */
    public JsonArray getRespondentResponses(int respondentId, int surveyId) {
        JsonArray response = new JsonArray();

        // An exception while building one question drops only that question; the following
        // questions are still built, and all entries go through the empty-object cleanup.
        try {
            //questions load
            List<Question> questions = db.getQuestionsLabels(surveyId, null);
            for (Question q : questions) try {
                JsonObject responseData = new JsonObject();
                // Placeholders and form element type 1001 never produce an entry.
                if (q.getQuestionType() == StaticVariables.PLACEHOLDER || q.getQuestionType() == 1001)
                    continue;
                // Types with no case below fall out of the switch and add an empty object, which
                // the cleanup after the loop removes.
                switch (q.getQuestionType()) {
                    case StaticVariables.TEXTBOX:
                    case StaticVariables.TEXTAREA:
                    case StaticVariables.UNIQUE_RESPONSE_ID:
                    case StaticVariables.INTEGER:
                    case StaticVariables.DECIMAL:
                    case StaticVariables.PHONE_NUMBER:
                    case StaticVariables.DATE_TIME_PICKER:
                    case StaticVariables.DATE_PICKER:
                    case StaticVariables.TIMESAMPLE:
                    case StaticVariables.MONTH_PICKER:
                    case StaticVariables.DAY_OF_WEEK:
                    case StaticVariables.BARCODE:
                    case StaticVariables.QR_CODE:
                    case StaticVariables.PAYMENT:
                    case StaticVariables.FINGERPRINT:
                        // Every type in this group sends the stored string unchanged as
                        // response_text, with form_element_id set to the question type.
                        FlaggedResponse fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        responseData.addProperty("question_id", q.getServerId());
                        responseData.addProperty("response_text", fResponse.getResponseValue());
                        responseData.addProperty("form_element_id", q.getQuestionType());
                        // Remarks here come from getServerJustNote; some cases below use
                        // getJustNote instead. An empty string is sent when no note exists, so the
                        // remarks key is always present.
                        JustNote note = db.getServerJustNote(q.getServerId(), respondentId);
                        if (note != null) {
                            responseData.addProperty("remarks", note.getResponseValue());
                            Log.d("Survey Just Note Texts", note.getResponseValue());
                        } else {
                            responseData.addProperty("remarks", "");
                        }
                        break;
                    case StaticVariables.SELECT_BOX:
                    case StaticVariables.RADIOBUTTONS:
                        fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        responseData.addProperty("question_id", q.getServerId());
                        // Only a numeric value that resolves to an Option produces an entry. The
                        // non-numeric and unknown-option branches fill options and then continue,
                        // which skips response.add, so that question is left out of the payload.
                        if (!StaticVariables.isNumber(fResponse.getResponseValue())) {
                            responseData.add("options", getRadioResponses(fResponse.getResponseValue(), q.getServerId(), respondentId, surveyId));
                            continue;
                        } else {
                            Option option = db.getOption(Integer.parseInt(fResponse.getResponseValue()));
                            if (option == null) {
                                responseData.add("options", getRadioResponses(fResponse.getResponseValue(), q.getServerId(), respondentId, surveyId));
                                continue;
                            } else {
                                responseData.add("options", getRadioResponses(fResponse.getResponseValue(), q.getServerId(), respondentId, surveyId));
                                option = db.getOption(Integer.parseInt(fResponse.getResponseValue()));

                                if (option != null) {
                                    // An option marked as other (getOther() == 1) also sends the
                                    // typed text from the flagged other-response, or an empty
                                    // string when none is stored.
                                    if (option.getOther() == 1) {
                                        OtherResponse otherResponse = db.getFlagOtherOptionResponse(q.getServerId(), respondentId, option.getServerId());
                                        String otherValue = otherResponse == null ? "" : otherResponse.getResponseValue();
                                        responseData.addProperty("other_option", otherValue);
                                    }
                                }
                                JustNote justNote = db.getServerJustNote(q.getServerId(), respondentId);
                                if (justNote != null) {
                                    responseData.addProperty("remarks", justNote.getResponseValue());
                                    Log.d("Survey Just Note Texts", justNote.getResponseValue());
                                } else {
                                    responseData.addProperty("remarks", "");
                                }
                                responseData.addProperty("form_element_id", q.getQuestionType());


                            }
                        }

                        break;
                    case StaticVariables.LOAD_SURVEY_RESPONSES:
                        fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        // The stored value is a comma-separated list of response ids, sent as
                        // strings. For example "12,15" becomes ["12","15"], and an empty value
                        // becomes a one-element array holding "".
                        String[] childSIds = fResponse.getResponseValue().split(",");
                        JsonArray childResponsesIds = new JsonArray();
                        for (String childSID : childSIds) {
                            childResponsesIds.add(childSID);
                        }
                        responseData.addProperty("question_id", q.getServerId());
                        responseData.add("parent_response_ids", childResponsesIds);
                        // This case, like images and maps below, reads its note through
                        // getJustNote rather than getServerJustNote.
                        JustNote justNote = db.getJustNote(q.getServerId(), respondentId);
                        if (justNote != null) {
                            responseData.addProperty("remarks", justNote.getResponseValue());
                            Log.d("Survey Just Note Texts", justNote.getResponseValue());
                        } else {
                            responseData.addProperty("remarks", "");
                        }
                        responseData.addProperty("form_element_id", q.getQuestionType());
                        break;
                    case StaticVariables.CHECKBOX:
                        fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        // An empty value is skipped entirely. Otherwise the JSON parse in
                        // getCheckBoxResponses would fail and the entry would be sent with an
                        // empty options array.
                        if (fResponse.getResponseValue().isEmpty())
                            continue;
                        responseData.addProperty("question_id", q.getServerId());
                        // The four-argument overload drops option ids that are not numeric or that
                        // name no Option.
                        responseData.add("options", getCheckBoxResponses(fResponse.getResponseValue(), q.getServerId(), respondentId, surveyId));
                        JustNote justNote1 = db.getServerJustNote(q.getServerId(), respondentId);
                        if (justNote1 != null) {
                            responseData.addProperty("remarks", justNote1.getResponseValue());
                            Log.d("Survey Just Note Texts", justNote1.getResponseValue());
                        } else {
                            responseData.addProperty("remarks", "");
                        }

                        responseData.addProperty("form_element_id", q.getQuestionType());
                        break;
                    case StaticVariables.SIGNATURE:
                    case StaticVariables.IMAGE:

                        fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        responseData.addProperty("question_id", q.getServerId());
                        responseData.addProperty("form_element_id", q.getQuestionType());
                        // getImages uses the question's image type to decide whether the value is
                        // a single file name or a JSON array of names.
                        responseData.add("files", getImages(fResponse, q.getImageType()));
                        JustNote justNote3 = db.getJustNote(q.getServerId(), respondentId);
                        if (justNote3 != null) {
                            responseData.addProperty("remarks", justNote3.getResponseValue());
                            Log.d("Survey Just Note Images", justNote3.getResponseValue());
                        } else {
                            responseData.addProperty("remarks", "");
                        }

                        break;
                    case StaticVariables.AUDIO_RECORDING:
                        // Audio answers are never included in this payload.
                        continue;
                    case StaticVariables.POLYGON:
                    case StaticVariables.PATH:
                        fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        // Only location type 1 is sent; other types continue and are left out. For
                        // type 1, getCoordinates returns a fresh object holding just the first
                        // point and acres "0.0", and that object replaces responseData.
                        if (q.getLocationType() == 1) {
                            responseData = getCoordinates(fResponse.getResponseValue(), q.getLocationType());
                            responseData.addProperty("question_id", q.getServerId());
                            JustNote justNote2 = db.getJustNote(q.getServerId(), respondentId);
                            if (justNote2 != null) {
                                responseData.addProperty("remarks", justNote2.getResponseValue());
                                Log.d("Survey Just Note Maps", justNote2.getResponseValue());
                            } else {
                                responseData.addProperty("remarks", "");
                            }

                            responseData.addProperty("form_element_id", q.getQuestionType());
                        } else {
                            continue;
                        }
                        break;
                    case StaticVariables.LONGLAT:
                        fResponse = db.getFlaggedResponseForSync(respondentId, surveyId, q.getServerId());
                        if (fResponse == null)
                            continue;
                        responseData.addProperty("question_id", q.getServerId());
                        JsonObject gpsData = new JsonObject();
                        // The value is parsed as a JSON array of "lat,lng" strings, and only an
                        // array of exactly one point is split. For example ["12.5,36.8"] gives
                        // latitude "12.5" and longitude "36.8", while zero or several points send
                        // empty strings. A point with no comma throws, and the question is
                        // dropped.
                        JSONArray pointLatLongs = new JSONArray(fResponse.getResponseValue());
                        JsonArray gpsArray = new JsonArray();
                        if (pointLatLongs.length() == 1) {
                            gpsData.addProperty("latitude", pointLatLongs.getString(0).split(",")[0]);
                            gpsData.addProperty("longitude", pointLatLongs.getString(0).split(",")[1]);
                        } else {
                            gpsData.addProperty("latitude", "");
                            gpsData.addProperty("longitude", "");
                        }
                        gpsArray.add(gpsData);
                        responseData.add("gps", gpsArray);
                        responseData.addProperty("sequence", fResponse.getResponseStep());
                        JustNote pointNote = db.getServerJustNote(q.getServerId(), respondentId);
                        if (pointNote != null) {
                            responseData.addProperty("remarks", pointNote.getResponseValue());
                            Log.d("Survey Just Note Texts", pointNote.getResponseValue());
                        } else {
                            responseData.addProperty("remarks", "");
                        }
                        responseData.addProperty("form_element_id", q.getQuestionType());
                        break;
                    case StaticVariables.TABLE:
                    case StaticVariables.MATRIX:
                        // Rows are not tied to responseData. Each changed flagged answer of every
                        // column question becomes its own object, added straight to response.
                        List<Question> tableQuestions = db.getTableQuestions(q.getServerId());
                        for (Question tQ : tableQuestions) {
                            List<FlaggedResponse> fResponses = db.getFlaggedResponses(tQ.getServerId());
                            for (FlaggedResponse flaggedResponse : fResponses) {
                                // A row whose value equals its old value is skipped, so only
                                // edited cells are sent.
                                if (flaggedResponse.getResponseValue().equals(flaggedResponse.getOldResponseValue()))
                                    continue;
                                JsonObject obj = new JsonObject();
                                Log.d(TAG, "SA3T: 3" + flaggedResponse.getResponseValue() + " and " + flaggedResponse.getOldResponseValue());
                                obj.addProperty("question_id", flaggedResponse.getQuestionId());
                                // Text-like column types send the value as response_text. This
                                // list lacks DATE_TIME_PICKER, UNIQUE_RESPONSE_ID, PAYMENT and
                                // FINGERPRINT, which the top-level switch includes, so such
                                // columns get no value key.
                                if (tQ.getQuestionType() == StaticVariables.TEXTBOX || tQ.getQuestionType() == StaticVariables.TEXTAREA || tQ.getQuestionType() == StaticVariables.TIMESAMPLE || tQ.getQuestionType() == StaticVariables.INTEGER
                                        || tQ.getQuestionType() == StaticVariables.DECIMAL || tQ.getQuestionType() == StaticVariables.PHONE_NUMBER || tQ.getQuestionType() == StaticVariables.DATE_PICKER || tQ.getQuestionType() == StaticVariables.MONTH_PICKER || tQ.getQuestionType() == StaticVariables.DAY_OF_WEEK || tQ.getQuestionType() == StaticVariables.BARCODE || tQ.getQuestionType() == StaticVariables.QR_CODE
                                ) {
                                    obj.addProperty("response_text", flaggedResponse.getResponseValue());
                                } else {
                                    if (tQ.getQuestionType() == StaticVariables.RADIOBUTTONS || tQ.getQuestionType() == StaticVariables.SELECT_BOX) {
                                        obj.addProperty("option_id", flaggedResponse.getResponseValue());
                                    } else {
                                        if (tQ.getQuestionType() == StaticVariables.PATH || tQ.getQuestionType() == StaticVariables.POLYGON) {
                                            // Map columns replace obj with the coordinates object,
                                            // so the row holds coords and acres plus only the keys
                                            // added after this point.
                                            obj = getCoordinates(flaggedResponse.getResponseValue(), tQ.getLocationType());
                                        } else if (tQ.getQuestionType() == StaticVariables.LONGLAT) {
                                            // A table point is stored as a plain "lat,lng" string
                                            // rather than a JSON array. A value without a comma
                                            // throws, which abandons this table's remaining rows
                                            // but keeps the rows already added.
                                            String[] latLng = flaggedResponse.getResponseValue().split(",");
                                            obj.addProperty("latitude", latLng[0]);
                                            obj.addProperty("longitude", latLng[1]);

                                        } else if (tQ.getQuestionType() == StaticVariables.CHECKBOX) {
                                            // The three-argument overload keeps non-numeric
                                            // entries, and the list is sent under
                                            // multiple_choices.
                                            JsonArray checkBoxValue = getCheckBoxResponses(flaggedResponse.getResponseValue(), tQ.getServerId(), respondentId);
                                            obj.add("multiple_choices", checkBoxValue);
                                        } else if (tQ.getQuestionType() == StaticVariables.IMAGE || tQ.getQuestionType() == StaticVariables.SIGNATURE) {
                                            obj.add("images", getImages(flaggedResponse, tQ.getImageType()));
                                        }
                                    }
                                }
                                // id is the response's own id when it is positive; otherwise an
                                // empty string is sent.
                                if (flaggedResponse.getResponseId() > 0)
                                    obj.addProperty("id", flaggedResponse.getResponseId());
                                else {
                                    obj.addProperty("id", "");
                                }
                                obj.addProperty("pos", flaggedResponse.getResponseStep());

                                // Every row value is tried as an option id. A non-numeric value
                                // throws NumberFormatException here, which is logged and only
                                // leaves other_option out.
                                try {
                                    Option option = db.getOption(Integer.parseInt(flaggedResponse.getResponseValue()));
                                    if (option != null) {
                                        if (option.getOther() == 1) {
                                            OtherResponse otherResponse = db.getFlagOtherOptionResponse(flaggedResponse.getQuestionId(), respondentId, option.getServerId());
                                            String otherValue = otherResponse == null ? "" : otherResponse.getResponseValue();
                                            obj.addProperty("other_option", otherValue);
                                        }

                                    }
                                } catch (Exception e) {
                                    StaticVariables.saveErrorLogs(e);
                                }
                                // Table rows send their note under justification_note, looked up
                                // by the row's own question id, instead of remarks.
                                JustNote justNote4 = db.getServerJustNote(flaggedResponse.getQuestionId(), respondentId);
                                if (justNote4 != null) {
                                    obj.addProperty("justification_note", justNote4.getResponseValue());
                                    Log.d("Survey Just Note Texts", justNote4.getResponseValue());
                                } else {
                                    obj.addProperty("justification_note", "");
                                }
                                response.add(obj);
                                // responseData stays empty, so no row is added again after the switch
                                responseData = new JsonObject();
                            }
                        }
                        break;
                }
                // Reached only through break; the continue paths above skip it, so the objects
                // they had partly built are discarded.
                response.add(responseData);

            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
                Log.e("Survey Responses Json", "Error", e);
            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Responses Json", "Error", e);
        }
        if (response.size() > 0) {
            // Removes every empty object. i is stepped back after each removal because the next
            // entry shifts into index i, so [{}, {}, A] ends as [A].
            for (int i = 0; i < response.size(); i++) {

                if (response.get(i).toString().equals("{}")) {
                    response.remove(i);
                    i--;
                }
            }

        }
        if (response.size() > 0) {

            if (response.get(response.size() - 1).toString().equals("{}")) {

                response.remove(response.size() - 1);
            }
        }
        if (response.size() > 0) {

            if (response.get(0).toString().equals("{}")) {

                response.remove(0);
            }
        }
        Log.d("Survey Response All QQs", response.toString());
        return response;
    }

    /**
     * A non-numeric element is sent without an option lookup, and the later options are still
     * collected. option_id keeps the original string form.
     */
    public JsonArray getCheckBoxResponses(String responseValue, int questionId, int respondentId) {
        JsonArray responses = new JsonArray();
        try {
            // The value must be a JSON array string such as ["4","9"]. If parsing fails, the error
            // is logged and an empty array is returned.
            JSONArray checkBoxResponse = new JSONArray(responseValue);

            for (int i = 0; i < checkBoxResponse.length(); i++) {
                JsonObject obj = new JsonObject();
                obj.addProperty("option_id", checkBoxResponse.getString(i));
                Option option = StaticVariables.isNumber(checkBoxResponse.getString(i)) ? db.getOption(Integer.parseInt(checkBoxResponse.getString(i))) : null;

                if (option != null) {
                    if (option.getOther() == 1) {
                        // This overload reads the other text from the flagged store through
                        // getFlagOtherOptionResponse. The four-argument overload uses
                        // getOtherOptionResponse instead.
                        OtherResponse otherResponse = db.getFlagOtherOptionResponse(questionId, respondentId, option.getServerId());
                        String otherValue = otherResponse == null ? "" : otherResponse.getResponseValue();
                        obj.addProperty("other_option", otherValue);
                    }

                }
                responses.add(obj);
            }


        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        return responses;
    }

    /**
     * Builds one object per column question and per row position 1..size, ordered column by
     * column, from db.getResponse rather than the flagged lookups. Missing answers are skipped
     * with continue. Column types without a case still add an empty object, and this method
     * removes no empty objects.
     */
    public JsonArray getTableResponses(Question q, int respondentId, int size) {
        JsonArray jsonArrayTable = new JsonArray();
        List<Question> tQuestions = null;
        try {
            tQuestions = db.getTableQuestions(q.getServerId());

            for (Question tQ : tQuestions) {
                for (int i = 1; i <= size; i++) {
                    JsonObject obj = new JsonObject();
                    switch (tQ.getQuestionType()) {
                        case StaticVariables.LOAD_SURVEY_RESPONSES:
                        case StaticVariables.TEXTBOX:
                        case StaticVariables.TEXTAREA:
                        case StaticVariables.INTEGER:
                        case StaticVariables.DECIMAL:
                        case StaticVariables.PHONE_NUMBER:
                        case StaticVariables.DATE_PICKER:
                        case StaticVariables.TIMESAMPLE:
                        case StaticVariables.MONTH_PICKER:
                        case StaticVariables.DAY_OF_WEEK:
                        case StaticVariables.BARCODE:
                        case StaticVariables.QR_CODE:
                        case StaticVariables.FINGERPRINT:
                            Response response = db.getResponse(respondentId, tQ.getServerId(), i);
                            if (response == null) continue;
                            obj.addProperty("question_id", tQ.getServerId());
                            obj.addProperty("response_text", response.getReponseValue());
                            obj.addProperty("pos", i);
                            obj.addProperty("form_element_id", tQ.getQuestionType());
                            break;
                        case StaticVariables.SELECT_BOX:
                        case StaticVariables.RADIOBUTTONS:
                            response = db.getResponse(respondentId, tQ.getServerId(), i);
                            if (response == null) continue;
                            obj.addProperty("question_id", tQ.getServerId());

                            // As in getRespondentResponses, only a numeric value that names an
                            // existing Option is kept; the other two branches continue and discard
                            // obj. Here the other text comes from getOtherOptionResponse.
                            if (!StaticVariables.isNumber(response.getReponseValue())) {
                                obj.add("options", getRadioResponses(response.getReponseValue(), tQ.getServerId(), respondentId, surveyId));
                                continue;
                            } else {
                                Option option = db.getOption(Integer.parseInt(response.getReponseValue()));
                                if (option == null) {
                                    obj.add("options", getRadioResponses(response.getReponseValue(), tQ.getServerId(), respondentId, surveyId));
                                    continue;
                                } else {
                                    obj.add("options", getRadioResponses(response.getReponseValue(), tQ.getServerId(), respondentId, surveyId));

                                    option = db.getOption(Integer.parseInt(response.getReponseValue()));

                                    if (option != null) {
                                        if (option.getOther() == 1) {
                                            OtherResponse otherResponse = db.getOtherOptionResponse(tQ.getServerId(), respondentId, option.getServerId());
                                            String otherValue = otherResponse == null ? "" : otherResponse.getResponseValue();
                                            obj.addProperty("other_option", otherValue);
                                        }


                                    }
                                }
                            }
                            obj.addProperty("pos", i);
                            break;
                        case StaticVariables.CHECKBOX:
                            response = db.getResponse(respondentId, tQ.getServerId(), i);
                            if (response == null) continue;
                            obj.addProperty("question_id", tQ.getServerId());
                            obj.addProperty("form_element_id", tQ.getQuestionType());
                            JsonArray checkBoxValue = getCheckBoxResponses(response.getReponseValue(), tQ.getServerId(), respondentId, surveyId);
                            obj.add("options", checkBoxValue);
                            obj.addProperty("pos", i);
                            break;
                        case StaticVariables.LONGLAT:
                            response = db.getResponse(respondentId, tQ.getServerId(), i);
                            if (response == null) continue;
                            obj.addProperty("question_id", tQ.getServerId());

                            JsonObject gpsRes = new JsonObject();
                            // Follows the same one-point rule as the top-level LONGLAT case, but
                            // gps is sent as a single object, not an array.
                            JSONArray latLongs = new JSONArray(response.getReponseValue());
                            if (latLongs.length() == 1) {
                                gpsRes.addProperty("latitude", latLongs.getString(0).split(",")[0]);
                                gpsRes.addProperty("longitude", latLongs.getString(0).split(",")[1]);
                            } else {
                                gpsRes.addProperty("latitude", "");
                                gpsRes.addProperty("longitude", "");
                            }

                            obj.add("gps", gpsRes);
                            obj.addProperty("pos", i);
                            break;
                        case StaticVariables.PLACEHOLDER:
                            response = db.getResponse(respondentId, tQ.getServerId(), i);
                            if (response == null) continue;
                            obj.addProperty("question_id", tQ.getServerId());

                            // text defaults to "0" and is replaced by the last part of a four- or
                            // five-part comma list. "a,b,c,d" gives "d" and "a,b,c,d,e" gives "e";
                            // any other count keeps "0".
                            obj.addProperty("text", "0");
                            String[] values = response.getReponseValue().split(",");
                            if (values.length == 4)
                                obj.addProperty("text", values[3]);
                            else if (values.length == 5) {
                                obj.addProperty("text", values[4]);
                            }

                            obj.addProperty("pos", i);
                            break;
                        case StaticVariables.SIGNATURE:
                        case StaticVariables.IMAGE:
                            // Images come from a flagged lookup that does not depend on i. Every
                            // position therefore gets files from the same answer, each labelled
                            // with its own table_position.
                            FlaggedResponse fResponse = db.getFlaggedResponse(respondentId, surveyId, tQ.getServerId());
                            if (fResponse == null) continue;
                            obj.addProperty("question_id", tQ.getServerId());

                            obj.addProperty("form_element_id", tQ.getQuestionType());
                            obj.add("files", getImages(fResponse, tQ.getImageType(), i));
                            obj.addProperty("pos", i);
                            break;

                    }
                    // Reached after break and also for types with no case, which add an empty
                    // object.
                    jsonArrayTable.add(obj);
                }
            }
        } catch (Exception e) {
            // An exception stops both loops; the rows built so far are still returned.
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Responses Json", "Error", e);
        }
        return jsonArrayTable;
    }

    /**
     * Converts a comma-separated location string. null gives "0.0"/"0.0" with status 0. A
     * three-part value such as "12.5,36.8,4" keeps its first two parts with status 0, and any
     * other count, such as "12.5,36.8", gets status 1. A one-part value throws after latitude is
     * set, so the object is returned without longitude or status.
     */
    public JsonObject getLatLng(String latLng) {
        JsonObject latLongObj = new JsonObject();
        try {
            if (latLng == null) {
                latLongObj.addProperty("latitude", "0.0");
                latLongObj.addProperty("longitude", "0.0");
                latLongObj.addProperty("status", 0);
            } else {
                if (latLng.split(",").length == 3) {
                    latLongObj.addProperty("latitude", latLng.split(",")[0]);
                    latLongObj.addProperty("longitude", latLng.split(",")[1]);
                    latLongObj.addProperty("status", 0);
                } else {
                    latLongObj.addProperty("latitude", latLng.split(",")[0]);
                    latLongObj.addProperty("longitude", latLng.split(",")[1]);
                    latLongObj.addProperty("status", 1);
                }

            }
        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        return latLongObj;
    }

    /**
     * Parses a JSON array of point strings. Location type 1 keeps only the first point and leaves
     * acres at 0. Type 2 sends every point and puts the path distance from StaticVariables into
     * acres; any other type sends every point and the polygon area.
     */
    public JsonObject getCoordinates(String latLngjson, int locationType) {
        JsonObject coordinatesObj = new JsonObject();
        JsonArray coord = new JsonArray();
        double acerage = 0;
        try {
            JSONArray latLongs = new JSONArray(latLngjson);
            if (locationType == 1) {
                // The break limits this loop to at most one pass, so only index 0 is used, and an
                // empty array adds no coords.
                for (int i = 0; i < latLongs.length(); i++) {
                    if (latLongs.length() > 0)
                        coord.add(getLatLng(latLongs.getString(0)));
                    break;
                }

            } else {
                ArrayList<String> latLongList = new ArrayList<>();
                new StaticVariables(context);

                for (int i = 0; i < latLongs.length(); i++) {
                    coord.add(getLatLng(latLongs.getString(i)));
                    latLongList.add(latLongs.getString(i));
                }

                if (locationType == 2) {
                    acerage = StaticVariables.getDistanceOfPath(latLongList);
                } else {

                    // The area from the UTM-converted points is scaled by 0.000247105 and rounded
                    // to five decimals. For example 1.2345678 gives round(123456.78) = 123457,
                    // which becomes 1.23457.
                    double acre = StaticVariables.areaOfIregularPolygon(StaticVariables.getLatLongToUTM(latLongList)) * 0.000247105;
                    long acreRoundValue = Math.round(acre * 100000.0);
                    acerage = acreRoundValue / 100000.0;
                }
            }
            coordinatesObj.add("coords", coord);
            // toPlainString avoids the exponent form that Double.toString gives small values, so
            // 1.0E-5 is sent as "0.000010".
            coordinatesObj.addProperty("acres", BigDecimal.valueOf(acerage).toPlainString());

        } catch (Exception e) {
            // On a parse failure the returned object can lack both coords and acres.
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Responses Json", "Error", e);
        }
        return coordinatesObj;
    }

    /**
     * Wraps the stored value as one file entry at pos 1, using it as both filename and file.
     */
    public JsonArray getAudios(FlaggedResponse flaggedResponse) {
        JsonArray resObj = new JsonArray();
        try {
            JsonObject response = new JsonObject();
            response.addProperty("device_image_id", flaggedResponse.getId());
            response.addProperty("pos", 1);
            response.addProperty("question_id", flaggedResponse.getQuestionId());
            response.addProperty("filename", flaggedResponse.getResponseValue());
            response.addProperty("file", flaggedResponse.getResponseValue());
            resObj.add(response);
        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        return resObj;
    }

    /**
     * With image type 2 the value is parsed as a JSON array of file names. '["a.jpg","b.jpg"]'
     * yields two entries, each naming one file, while file carries the whole array string and no
     * pos is set. Any other type sends one entry at pos 1 with the raw value as filename and file.
     */
    public JsonArray getImages(FlaggedResponse flaggedResponse, int type) {
        JsonArray resObj = new JsonArray();
        try {
            if (type != 2) {
                JsonObject response = new JsonObject();
                response.addProperty("device_image_id", flaggedResponse.getId());
                response.addProperty("pos", 1);
                response.addProperty("question_id", flaggedResponse.getQuestionId());
                response.addProperty("filename", flaggedResponse.getResponseValue());
                response.addProperty("file", flaggedResponse.getResponseValue());
                resObj.add(response);
            } else {
                JSONArray imagesStrArray = new JSONArray(flaggedResponse.getResponseValue());
                for (int i = 0; i < imagesStrArray.length(); i++) {
                    JsonObject response = new JsonObject();
                    response.addProperty("device_image_id", flaggedResponse.getId());
                    response.addProperty("question_id", flaggedResponse.getQuestionId());
                    response.addProperty("filename", imagesStrArray.getString(i));
                    response.addProperty("file", flaggedResponse.getResponseValue());
                    resObj.add(response);
                }
            }
        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
            try {

                // When the value cannot be read as a JSON array, a fallback entry is added after
                // any entries already built. It uses the raw value as filename and carries the
                // response id.
                if (e instanceof JSONException) {
                    JsonObject response = new JsonObject();
                    response.addProperty("device_image_id", flaggedResponse.getId());
                    response.addProperty("question_id", flaggedResponse.getQuestionId());
                    response.addProperty("id", flaggedResponse.getResponseId());
                    response.addProperty("filename", flaggedResponse.getResponseValue());
                    resObj.add(response);


                }

            } catch (Exception ea) {
                e.printStackTrace();
            }

        }
        return resObj;
    }

    /**
     * Table variant of getImages that adds table_position and omits file. It has no JSONException
     * fallback, so an unparsable type-2 value yields an empty array.
     */
    public JsonArray getImages(FlaggedResponse flaggedResponse, int type, int pos) {

        JsonArray resObj = new JsonArray();
        try {
            if (type != 2) {
                JsonObject response = new JsonObject();
                response.addProperty("device_image_id", flaggedResponse.getId());
                response.addProperty("pos", 1);
                response.addProperty("table_position", pos);
                response.addProperty("question_id", flaggedResponse.getQuestionId());
                response.addProperty("filename", flaggedResponse.getResponseValue());
                resObj.add(response);
            } else {
                JSONArray imagesStrArray = new JSONArray(flaggedResponse.getResponseValue());
                for (int i = 0; i < imagesStrArray.length(); i++) {
                    JsonObject response = new JsonObject();
                    response.addProperty("device_image_id", flaggedResponse.getId());
                    response.addProperty("table_position", pos);
                    response.addProperty("question_id", flaggedResponse.getQuestionId());
                    response.addProperty("filename", imagesStrArray.getString(i));
                    resObj.add(response);
                }
            }
        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        return resObj;
    }

    /**
     * Returns the field itself, so later getSurveyResponses calls keep growing the list the caller
     * holds.
     */
    public ArrayList<FlaggedRespondent> getRespondents() {
        return totalRespondents;
    }


    /**
     * Produces at most one entry, and only for a numeric value that names an existing Option;
     * option_id is sent as an int. response_text prefers db.getOptionString, then the title from
     * db.getOption(questionId, id), then the id as text. For id 42 with neither found, the text is
     * "42".
     */
    public JsonArray getRadioResponses(String responseValue, int questionId, int respondentId, int surveyId) {
        JsonArray responses = new JsonArray();
        try {

            if (StaticVariables.isNumber(responseValue)) {
                int id = Integer.parseInt(responseValue);
                Option option = db.getOption(id);
                if (option != null) {

                    JsonObject obj = new JsonObject();
                    obj.addProperty("option_id", id);

                    String optionString = db.getOptionString(respondentId, surveyId, questionId, id);
                    optionString = optionString == null ? (db.getOption(questionId, id) == null ? String.valueOf(id) : db.getOption(questionId, id).getTitle()) : optionString;
                    obj.addProperty("response_text", optionString);

                    Option optionOther = db.getOption(id);

                    if (optionOther != null) {
                        if (optionOther.getOther() == 1) {
                            // The other text here comes from getOtherOptionResponse, not from the
                            // flagged lookup used by the three-argument checkbox overload.
                            OtherResponse otherResponse = db.getOtherOptionResponse(questionId, respondentId, optionOther.getServerId());
                            String otherValue = otherResponse == null ? "" : otherResponse.getResponseValue();
                            obj.addProperty("other_option", otherValue);

                        }

                    }
                    responses.add(obj);
                }
            }


        } catch (Exception e) {
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        return responses;
    }


    /**
     * Unlike the three-argument overload, elements that are not numeric or that name no Option are
     * dropped. ["3","x","7"] with no option 7 yields one entry, for 3. option_id stays a string,
     * and response_text follows the same fallback as getRadioResponses.
     */
    public JsonArray getCheckBoxResponses(String responseValue, int questionId, int respondentId, int surveyId) {
        JsonArray responses = new JsonArray();
        try {
            JSONArray checkBoxResponse = new JSONArray(responseValue);

            for (int i = 0; i < checkBoxResponse.length(); i++) {

                if (!StaticVariables.isNumber(checkBoxResponse.getString(i))) {
                    continue;
                }

                int id = Integer.parseInt(checkBoxResponse.getString(i));

                Option option = db.getOption(id);

                if (option == null) {
                    continue;
                }

                JsonObject obj = new JsonObject();
                obj.addProperty("option_id", checkBoxResponse.getString(i));
                String optionString = db.getOptionString(respondentId, surveyId, questionId, id);
                optionString = optionString == null ? (db.getOption(questionId, id) == null ? String.valueOf(id) : db.getOption(questionId, id).getTitle()) : optionString;
                obj.addProperty("response_text", optionString);
                Option optionOther = db.getOption(id);

                if (optionOther != null) {
                    if (optionOther.getOther() == 1) {
                        OtherResponse otherResponse = db.getOtherOptionResponse(questionId, respondentId, optionOther.getServerId());
                        String otherValue = otherResponse == null ? "" : otherResponse.getResponseValue();
                        obj.addProperty("other_option", otherValue);
                    }

                }
                responses.add(obj);


            }
        } catch (Exception e) {
            // A malformed array is logged, and the entries built before the failure are returned.
            Log.e("Survey Responses Json", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        return responses;
    }
}
