/*
 * Builds the JSON upload payload for completed survey responses from the local database.
 * getResponsesJSON walks the survey ids given to the constructor and, for each survey, calls
 * getSurveyResponses to build one object per completed respondent. getSurveyResponses calls
 * getRespondentResponses, which turns each question's stored answer into a typed entry. Helpers
 * expand option ids, files, coordinates and table cells into sub-arrays. The constructor opens the
 * Database and injects the Repository, and every builder shares both. Every respondent fetched is
 * also kept in a list that getRespondents returns after the build, and most builders catch their
 * own exceptions, log them and return what they had built so far.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevio.utils.FPDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.StockPart;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Each instance keeps one Database open for all of its builds and gathers respondents across them.
 * Running getResponsesJSON a second time on the same instance fetches the respondents again and
 * appends them to the same list.
 */
public class BundleResponsesJson1
{
    private final String TAG = BundleResponsesJson1.class.getSimpleName();
    /**
     * Holds every respondent returned by the completed-respondent query. getSurveyResponses
     * appends them before the named-survey filter runs, so the list also holds respondents whose
     * answers were left out of the JSON. Nothing in this class clears it.
     */
    ArrayList<Respondent> totalRespondents;
    Context context;
    /**
     * Set by the Dagger component inside the constructor. getSurveyResponses relies on it for the
     * named-template check, the template question, the option title and the score.
     */
    @Inject
    Repository presenter;
    /**
     * Opened in the constructor and shared by every builder below; all answer, option, note, table
     * and file lookups go through it.
     */
    Database db;
    /**
     * Ids of the surveys to export, in the order their objects appear in the result of
     * getResponsesJSON.
     */
    int[] surveyIds;

    /**
     * The survey ids array is stored as given, not copied, so a change the caller makes to it
     * before getResponsesJSON is seen by the build. The database is opened first and the
     * Repository injected next, so both are ready before any public method runs.
     */
    public BundleResponsesJson1(int surveyIds[], Context context)
    {
        this.surveyIds = surveyIds;
        this.context = context;
        db = new Database(context);
        db.open();
        DaggerAppComponent.create().inject(this);
        totalRespondents = new ArrayList<>();
    }

    /**
     * Returns one object per survey id with the survey's uuid, its respondents' responses and the
     * last generated id. responseMode is not checked and is written unchanged into every response
     * object as response_mode_id. An exception for one survey stops the loop, so the surveys
     * before it are returned and the ones after it are not.
     */
    public JsonArray getResponsesJSON(int responseMode)
    {

        JsonArray surveyResponsesArray = new JsonArray();

        try
        {
            for (int surveyId : surveyIds)
            {
                JsonObject object = new JsonObject();
                // The local integer id is used for every lookup below, and only this uuid form is
                // written to the output.
                object.addProperty("survey_id", db.getSurveyIdUuid(surveyId));
                object.add("survey_responses", getSurveyResponses(surveyId, responseMode));
                object.add("last_generated_id", getLastIdObject(surveyId));
                surveyResponsesArray.add(object);
            }

        }
        catch (Exception e)
        {
            StaticVariables.saveErrorLogs(e);
        }
        return surveyResponsesArray;
    }

    /**
     * Builds one object per completed respondent of the survey, each holding its id, score,
     * timestamps, locations and nested question_responses. The whole loop sits in one try, so an
     * exception for any respondent, such as a non-numeric response id string, ends the loop. Only
     * the respondents built before it are returned.
     */
    public JsonArray getSurveyResponses(int surveyId, int responseMode)
    {
        JsonArray surveyResponsesArray = new JsonArray();
        try
        {
            ArrayList<Respondent> respondents = db.getCompletedSurveyRespondents(surveyId, false, false, false);
            // Added before any filtering, so getRespondents later reports these respondents even
            // when the check below skips them.
            totalRespondents.addAll(respondents);
            for (Respondent respondent : respondents)
            {
                //Named Survey only
                if ((presenter.isNamedTemplateSurvey(respondent.getSurveyId(), StaticVariables.FARMER_PROFILE_SURVEY)))
                {
                    // Skip respondents whose answer to template question 240 is "No"
                    QuestionTemplate questionTemplate = presenter.getQuestionTemplate(240);

                    // When the template question cannot be found, no respondent is skipped.
                    if (questionTemplate != null)
                    {
                        Response response = presenter.getResponse(respondent.getId(), questionTemplate.getQuestionId());

                        // Any failure inside is swallowed and the respondent is exported as usual.
                        // This covers no stored response for the question and a value that is not
                        // an option id.
                        try
                        {
                            int optionId = Integer.parseInt(response.getReponseValue());
                            Option option = presenter.getOption(optionId);

                            // The title test ignores case, so an option titled NO or no also
                            // causes the skip; an unknown option id keeps the respondent.
                            if (option != null && option.getTitle().equalsIgnoreCase("No"))
                            {
                                continue;
                            }

                        }
                        catch (Exception ignored)
                        {

                        }

                    }
                }
                JsonObject responseObject = new JsonObject();

                // A respondent with a non-empty description is sent under its correlator id.
                // Otherwise the id joins the device IMEI and the response id string with a hyphen:
                // for a response id string of 17 on a device whose IMEI is D, the value is D-17.
                responseObject.addProperty("device_response_id", (respondent.getDescription() != null && !respondent.getDescription().isEmpty()) ? respondent.getCorrelatorId() : StaticVariables.getDeviceIMEI(context) + "-" + respondent.getResponseIdString());
                // The score is keyed by getRespondentId, whereas question_responses below is keyed
                // by getId, so the two ids are not interchangeable here.
                responseObject.addProperty("score", presenter.getScore(surveyId, respondent.getRespondentId()));
                responseObject.add("question_responses", getRespondentResponses(respondent.getId(), surveyId));
                responseObject.addProperty("start_timestamp", respondent.getStartTimeStamp());
                responseObject.addProperty("end_timestamp", respondent.getEndTimeStamp());
                // Parsed to a Long so it is written as a JSON number. A value that is not a whole
                // number throws NumberFormatException, and the outer catch then ends the loop.
                responseObject.addProperty("response_id_string", Long.valueOf(respondent.getResponseIdString()));
                responseObject.addProperty("response_mode_id", responseMode);
                responseObject.addProperty("language_id", 1);
                // getLatLng turns a null location into zero coordinates with status 0, so a
                // respondent without a stored location still gets both location objects.
                responseObject.add("start_location", getLatLng(respondent.getStartLocation()));
                responseObject.add("end_location", getLatLng(respondent.getEndLocation()));


                surveyResponsesArray.add(responseObject);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return surveyResponsesArray;
    }

    /**
     * Lists the stock parts stored for one question and respondent as parent id and value pairs. A
     * reference context of 1 puts the referenced respondent id under android_parent_id, and any
     * other context puts it under parent_id, so each entry carries exactly one of the two keys.
     * getRespondentResponses calls this for questions of number type 5.
     */
    public JsonArray getStockReferences(int questionId, int respondentColumnId)
    {
        JsonArray stockReferences = new JsonArray();
        // The database call takes the respondent id first and the question id second, the reverse
        // of this method's parameters. getRespondentResponses passes the question's server id and
        // the local respondent id.
        for (StockPart stockPart : db.getStockParts(respondentColumnId, questionId))
        {
            JsonObject stockReference = new JsonObject();

            if (stockPart.getReferenceRespondentContext() == 1)
            {
                stockReference.addProperty("android_parent_id", stockPart.getReferenceRespondentId());
            }
            else
            {
                stockReference.addProperty("parent_id", stockPart.getReferenceRespondentId());
            }


            stockReference.addProperty("value", stockPart.getStockValue());

            stockReferences.add(stockReference);
        }

        return stockReferences;
    }

    /**
     * Turns every question of the survey into one entry of question_responses for the given local
     * respondent id. Each case reads the stored answer and skips the question with continue when
     * there is nothing to send. Otherwise it fills question_id, the answer fields, remarks and
     * form_element_id. Questions that reach the add with an empty object, such as types handled by
     * default, are removed afterwards, so the result holds no empty objects.
     */
    public JsonArray getRespondentResponses(int respondentId, int surveyId)
    {
        JsonArray respondentResponses = new JsonArray();
        // An exception while building one question, such as a non-numeric value for type 38 or
        // 39, drops only that question; the following questions are still built, and all
        // entries are cleaned and returned.
        try
        {
            // Questions are taken in the order the database returns them, and the output keeps
            // that order.
            ArrayList<Question> questions = db.getQuestionsLabels(surveyId, null);

            // The try sits on each loop pass, so an exception drops only the question being built.
            // A continue also bypasses both the add and the stock references below.
            for (Question question : questions) try
            {
                JsonObject singleResponse = new JsonObject();
                Response response = null;
                switch (question.getQuestionType())
                {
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

                        response = db.getResponse(respondentId, question.getServerId(), false);
                        if (response == null)
                            continue;
                        else
                        {
                            String responseText = response.getReponseValue();
                            // A question that copies another question's answer sends the copied
                            // value instead of its own stored one.
                            if (question.getCopyReferencedQuestionId() != 0)
                            {
                                responseText = getCopiedResponseValue(question, respondentId);

                                if (responseText.equals("Unknown"))
                                    responseText = response.getReponseValue();
                            }
                            else
                                responseText = response.getReponseValue();

                            // "|"-separated value: keep the second part when there are more than two
                            if (question.getQuestionType() == StaticVariables.PAYMENT)
                            {
                                if (!TextUtils.isEmpty(responseText))
                                {
                                    // split takes a regular expression, so the pipe is escaped. A
                                    // stored value a|250|b has three parts and sends 250, while
                                    // a|250 has only two parts and is sent whole.
                                    String[] number = responseText.split("\\|");
                                    if (number.length > 2)
                                        responseText = number[1];


                                }
                            }
                            // fingerprint template is sent as Base64
                            if (question.getQuestionType() == StaticVariables.FINGERPRINT)
                            {
                                if (!TextUtils.isEmpty(responseText))
                                {
                                    // The stored value is the key for the fingerprint record in a
                                    // separate fingerprint database, which is opened for this
                                    // lookup and closed after it.
                                    FPDatabase fpDatabase = new FPDatabase(context);
                                    fpDatabase.open();
                                    // Flag 0 is Base64.DEFAULT, which pads the output and ends its
                                    // lines with newline characters, so the response text contains
                                    // them.
                                    responseText = Base64.encodeToString(fpDatabase.getFingerPrintRespondentResponse(response.getReponseValue()).getFpData(), 0);
                                    fpDatabase.close();
                                }
                            }
                            singleResponse.addProperty("question_id", question.getServerId());
                            singleResponse.addProperty("response_text", responseText);
                            // Every answered question gets a remarks key, and an empty string
                            // stands for no note.
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            // The element id sent is the local question type value itself.
                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        break;

                    case StaticVariables.SELECT_BOX:
                    case StaticVariables.RADIOBUTTONS:
                    case StaticVariables.ORGANISATIONS:
                    case StaticVariables.USERS:
                    case StaticVariables.PRODUCTS:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else
                        {
                            singleResponse.addProperty("question_id", question.getServerId());
                            if ((question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS) && !(StaticVariables.isNumber(response.getReponseValue()) && db.getOption(Integer.parseInt(response.getReponseValue())) != null))
                            {
                                singleResponse.add("options", getRadioResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                                continue;
                            }
                            // Organisation, user and product answers are looked up in their own
                            // tables rather than in the option table.
                            if (question.getQuestionType() == StaticVariables.ORGANISATIONS)
                            {
                                singleResponse.add("options", getOrganisation(response.getReponseValue()));
                            }
                            else if (question.getQuestionType() == StaticVariables.USERS)
                            {
                                singleResponse.add("options", getUser(response.getReponseValue()));
                            }
                            else if (question.getQuestionType() == StaticVariables.PRODUCTS)
                            {
                                singleResponse.add("options", getProduct(response.getReponseValue()));
                            }
                            else
                            {
                                singleResponse.add("options", getRadioResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                            }

                            if (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS)
                            {
                                // Select box and radio answers reach this point only when the
                                // value is a number naming a known option, as checked above, so
                                // this parse cannot throw.
                                Option option = db.getOption(Integer.parseInt(response.getReponseValue()));
                                if (option != null && option.getOther() == 1)
                                {
                                    // Only an option flagged as other has a free-text companion;
                                    // other_option is an empty string when none was stored.
                                    OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                    singleResponse.addProperty("other_option", otherResponse == null ? "" : otherResponse.getResponseValue());
                                }
                            }


                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());

                        }
                        break;
                    case StaticVariables.CHECKBOX:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        // An empty checkbox value is skipped here, before getCheckBoxResponses
                        // would try to parse it as a JSON array.
                        if (response == null || response.getReponseValue().isEmpty())
                            continue;
                        else
                        {
                            singleResponse.addProperty("question_id", question.getServerId());
                            singleResponse.add("options", getCheckBoxResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        break;
                    case StaticVariables.LOAD_SURVEY_RESPONSES:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else
                        {
                            // The stored value is a comma list of parent response ids, sent as
                            // strings. The value 12,15 becomes the strings 12 and 15, and an empty
                            // value becomes an array holding one empty string.
                            String[] parentIds = response.getReponseValue().split(",");
                            JsonArray parentResponseIds = new JsonArray();
                            for (String parentId : parentIds)
                                parentResponseIds.add(parentId);

                            singleResponse.addProperty("question_id", question.getServerId());
                            singleResponse.add("parent_response_ids", parentResponseIds);
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        break;
                    case StaticVariables.SIGNATURE:
                    case StaticVariables.IMAGE:
                    case StaticVariables.PDF_FILE:
                    case StaticVariables.FILE_ELEMENT:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        // An empty stored value means no file was captured, and the question is
                        // left out.
                        if (response == null)
                            continue;
                        else if (!response.getReponseValue().isEmpty())
                        {
                            singleResponse.addProperty("question_id", question.getServerId());
                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                            // PDF and file elements send the last #-separated part of the value as
                            // a single file. Signatures and images are listed by getImages
                            // according to the question's image type.
                            if (question.getQuestionType() == StaticVariables.PDF_FILE || question.getQuestionType() == StaticVariables.FILE_ELEMENT)
                                singleResponse.add("files", getPDF(response));
                            else
                                singleResponse.add("files", getImages(response, question.getImageType()));
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");
                        }
                        else
                            continue;
                        break;

                    case StaticVariables.POLYGON:
                    case StaticVariables.PATH:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else if (!response.getReponseValue().isEmpty())
                        {
                            // The whole entry is replaced by the object from getCoordinates, which
                            // holds gps and acres. The question keys are added to it afterwards,
                            // so this assignment must come before them.
                            singleResponse = getCoordinates(response.getReponseValue(), question.getLocationType());
                            singleResponse.addProperty("question_id", question.getServerId());
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        else
                            continue;
                        break;
                    case StaticVariables.LONGLAT:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else if (!response.getReponseValue().isEmpty())
                        {
                            // The question's location type decides whether one point or a shape is
                            // read; a point question yields a single gps entry and an acres value
                            // of 0.
                            singleResponse = getCoordinates(response.getReponseValue(), question.getLocationType());
                            singleResponse.addProperty("question_id", question.getServerId());
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        else
                            continue;
                        break;
                    case StaticVariables.AUDIO_RECORDING:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else
                        {
                            singleResponse.addProperty("question_id", question.getServerId());
                            // The local response row id identifies the recording both here and
                            // inside the file entry from getAudios.
                            singleResponse.addProperty("device_recording_id", response.getId());
                            singleResponse.add("files", getAudios(response));
                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");
                        }
                        break;

                    case StaticVariables.TABLE:
                    case StaticVariables.MATRIX:
                        // The repeat count sets how many table positions getTableResponses reads,
                        // and zero leaves the table out.
                        int tableRepeatCount = db.getTableRepeatCount(respondentId, question.getServerId());
                        if (tableRepeatCount == 0)
                        {
                            continue;
                        }
                        else
                        {
                            singleResponse.addProperty("question_id", question.getServerId());
                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                            singleResponse.add("table", getTableResponses(question, respondentId, tableRepeatCount, surveyId));
                        }
                        break;
                    case StaticVariables.PLACEHOLDER:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else
                        {
                            String responseValue = response.getReponseValue();
                            String[] coordinates = response.getReponseValue().split(",");
                            // Type 1000 sends the last part of a four- or five-part comma value,
                            // and any other value as stored. For example, "1.2,3.4,5,7" sends "7".
                            if (coordinates.length == 4)
                                responseValue = coordinates[3];
                            else if (coordinates.length == 5)
                                responseValue = coordinates[4];

                            singleResponse.addProperty("question_id", question.getServerId());

                            singleResponse.addProperty("response_text", responseValue);
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        break;

                    case 1001:
                        response = db.getResponse(respondentId, question.getServerId(), false);

                        if (response == null)
                            continue;
                        else
                        {
                            // Type 1001 stores "option,latitude,longitude[,text]". For example,
                            // "8,1.5,2.5,note" sends option 8 at 1.5/2.5 with text "note". A value
                            // with fewer than three parts throws, and only this question is left
                            // out.
                            String[] responseValues = response.getReponseValue().split(",");
                            singleResponse.addProperty("question_id", question.getServerId());
                            singleResponse.addProperty("option_id", responseValues[0]);

                            singleResponse.addProperty("response_text", responseValues.length == 4 ? responseValues[3] : "");
                            singleResponse.addProperty("latitude", responseValues[1]);
                            singleResponse.addProperty("longitude", responseValues[2]);
                            JustNote justNote = db.getJustNote(question.getServerId(), respondentId);
                            if (justNote != null)
                                singleResponse.addProperty("remarks", justNote.getResponseValue());
                            else
                                singleResponse.addProperty("remarks", "");

                            singleResponse.addProperty("form_element_id", question.getQuestionType());
                        }
                        break;
                    default:
                        break;
                }

                // Questions of number type 5 also carry their stock references. They are added
                // after the switch, so they apply to every handled type, and a question reaching
                // default with this number type keeps an object holding only stock_references.
                if (question.getNumberTypeId() == 5)
                    singleResponse.add("stock_references", getStockReferences(question.getServerId(), respondentId));


                respondentResponses.add(singleResponse);
            }
            catch (Exception e)
            {
                StaticVariables.saveErrorLogs(e);
            }
        }
        catch (Exception e)
        {
            StaticVariables.saveErrorLogs(e);
        }

        if (respondentResponses.size() > 0)
        {
            // Removes every empty object. The index steps back after each removal so that the
            // element shifted into that slot is checked as well; with entries A, {}, {}, B the
            // loop removes both empties and leaves A and B.
            for (int i = 0; i < respondentResponses.size(); i++)
            {
                if (respondentResponses.get(i).toString().equals("{}"))
                    respondentResponses.remove(i--);
            }
        }

        if (respondentResponses.size() > 0 && respondentResponses.get(respondentResponses.size() - 1).toString().equals("{}"))
            respondentResponses.remove(respondentResponses.size() - 1);


        if (respondentResponses.size() > 0 && respondentResponses.get(0).toString().equals("{}"))
            respondentResponses.remove(0);

        return respondentResponses;
    }


    /**
     * Expands a checkbox answer stored as a JSON array of option ids, such as ["4","9"], into one
     * entry per known option. Each entry's text comes from the respondent's stored option string,
     * else the option's title for this question, else the id itself. An other option with stored
     * free text sends that text instead. Parsing or lookup failures are logged and end the loop,
     * returning the entries collected up to that point.
     */
    public JsonArray getCheckBoxResponses(String array, int questionId, int respondentId, int surveyId)
    {

        JsonArray respondentResponses = new JsonArray();
        try
        {
            JSONArray optionValues = new JSONArray(array);

            for (int i = 0; i < optionValues.length(); i++)
            {
                // A non-numeric entry is skipped, and the later options are still collected.
                if (StaticVariables.isNumber(optionValues.getString(i)) && db.getOption(Integer.parseInt(optionValues.getString(i))) != null)
                {
                    int optionId = Integer.parseInt(optionValues.getString(i));
                    JsonObject singleResponse = new JsonObject();
                    // The option id is written as a string here, while getRadioResponses writes it
                    // as a number.
                    singleResponse.addProperty("option_id", optionValues.getString(i));

                    // A stored option string takes precedence over the option title.
                    String responseValue = db.getOptionString(respondentId, surveyId, questionId, optionId);

                    if (responseValue == null)
                    {
                        // When the option does not belong to this question, the id is sent as its
                        // own text: option 9 with no stored string and no question match sends
                        // response_text 9.
                        if (db.getOption(questionId, optionId) == null)
                            responseValue = String.valueOf(optionId);
                        else
                            responseValue = db.getOption(questionId, optionId).getTitle();
                    }
                    Option option = db.getOption(optionId);
                    if (option != null && option.getOther() == 1)
                    {
                        OtherResponse otherResponse = db.getOtherOptionResponse(questionId, respondentId, option.getServerId());
                        singleResponse.addProperty("other_option", otherResponse == null ? "" : otherResponse.getResponseValue());
                        // For an other option with stored text, that text replaces the response
                        // text too, so other_option and response_text then carry the same value.
                        if (otherResponse != null)
                            responseValue = otherResponse.getResponseValue();
                    }

                    singleResponse.addProperty("response_text", responseValue);
                    respondentResponses.add(singleResponse);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return respondentResponses;
    }

    /**
     * Wraps a single option answer in a one-element array, using the same text rules as
     * getCheckBoxResponses. A value that is not a number, or a number with no matching option,
     * yields an empty array rather than an error.
     */
    public JsonArray getRadioResponses(String responseValueString, int questionId, int respondentId, int surveyId)
    {

        JsonArray respondentResponses = new JsonArray();
        try
        {
            if (StaticVariables.isNumber(responseValueString))
            {
                int optionId = Integer.parseInt(responseValueString);
                if (db.getOption(optionId) != null)
                {
                    JsonObject singleResponse = new JsonObject();
                    singleResponse.addProperty("option_id", optionId);

                    String responseValue = db.getOptionString(respondentId, surveyId, questionId, optionId);

                    if (responseValue == null)
                    {
                        if (db.getOption(questionId, optionId) == null)
                            responseValue = String.valueOf(optionId);
                        else
                            responseValue = db.getOption(questionId, optionId).getTitle();
                    }
                    Option option = db.getOption(optionId);
                    if (option != null && option.getOther() == 1)
                    {
                        OtherResponse otherResponse = db.getOtherOptionResponse(questionId, respondentId, option.getServerId());
                        singleResponse.addProperty("other_option", otherResponse == null ? "" : otherResponse.getResponseValue());
                        if (otherResponse != null)
                            responseValue = otherResponse.getResponseValue();
                    }

                    singleResponse.addProperty("response_text", responseValue);
                    respondentResponses.add(singleResponse);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }

        return respondentResponses;
    }

    /**
     * Looks an organisation up by the stored value as a string key and returns a one-entry array
     * with its title, or an empty array when none matches. The value is not parsed, so option_id
     * is sent as a string.
     */
    public JsonArray getOrganisation(String responseValue)
    {
        JsonArray respondentResponses = new JsonArray();

        LoadResponse organisation = db.getOrganisation(responseValue);
        if (organisation != null)
        {
            JsonObject singleResponse = new JsonObject();
            singleResponse.addProperty("option_id", responseValue);
            singleResponse.addProperty("response_text", organisation.getTitleQuestionResponse());

            respondentResponses.add(singleResponse);
        }

        return respondentResponses;
    }

    /**
     * Unlike getOrganisation, this parses the value as an integer first. A non-numeric value
     * throws NumberFormatException, which is not caught here and reaches the caller's catch.
     */
    public JsonArray getUser(String responseValue)
    {
        JsonArray respondentResponses = new JsonArray();
        int id = Integer.parseInt(responseValue);

        LoadResponse loadResponse = db.getUser(id);
        if (loadResponse != null)
        {
            JsonObject singleResponse = new JsonObject();
            singleResponse.addProperty("option_id", id);
            singleResponse.addProperty("response_text", loadResponse.getTitleQuestionResponse());

            respondentResponses.add(singleResponse);
        }
        return respondentResponses;
    }

    /**
     * Same shape as getUser: an integer parse that can throw to the caller, then a one-entry array
     * with the product title, or an empty array when the product is not found.
     */
    public JsonArray getProduct(String responseValue)
    {

        JsonArray respondentResponses = new JsonArray();
        int id = Integer.parseInt(responseValue);
        LoadResponse loadResponse = db.getProduct(id);
        if (loadResponse != null)
        {

            JsonObject singleResponse = new JsonObject();
            singleResponse.addProperty("option_id", id);
            singleResponse.addProperty("response_text", loadResponse.getTitleQuestionResponse());

            respondentResponses.add(singleResponse);
        }
        return respondentResponses;

    }

    /**
     * Reads every cell of a table or matrix question for positions 1 to tableRepeatCount, tagging
     * each cell with its position as pos, then groups the cells into rows through
     * getTableJsonArray. An exception anywhere in the loop ends all remaining cells, and the cells
     * built before it are still grouped and returned.
     */
    public JsonObject getTableResponses(Question tableQuestion, int respondentId, int tableRepeatCount, int surveyId)
    {
        JsonArray tableObject = new JsonArray();
        // Starts as an empty list so that its size can still be passed on when the table question
        // lookup throws.
        ArrayList<Question> tableQuestions = new ArrayList<>();
        try
        {
            tableQuestions = db.getTableQuestions(tableQuestion.getServerId());

            // Positions are counted from 1, and the inner loop follows the order of the table's
            // questions, so cells arrive grouped by position.
            for (int tablePosition = 1; tablePosition <= tableRepeatCount; tablePosition++)
            {
                for (Question question : tableQuestions)
                {
                    JsonObject responseObject = new JsonObject();
                    Response response;
                    switch (question.getQuestionType())
                    {
                        // Inside a table, a load-responses answer is sent as plain response_text,
                        // not split into parent_response_ids as it is at the top level.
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
                            // The position overload reads the answer stored for this cell, and
                            // remarks are likewise read per position.
                            response = db.getResponse(respondentId, question.getServerId(), tablePosition);
                            if (response == null)
                                continue;
                            else
                            {
                                String responseValue = response.getReponseValue();

                                // fingerprint template is sent as Base64
                                if (question.getQuestionType() == StaticVariables.FINGERPRINT)
                                {
                                    if (!TextUtils.isEmpty(responseValue))
                                    {
                                        FPDatabase fpDatabase = new FPDatabase(context);
                                        fpDatabase.open();
                                        responseValue = Base64.encodeToString(fpDatabase.getFingerPrintRespondentResponse(response.getReponseValue()).getFpData(), 0);
                                        fpDatabase.close();
                                    }
                                }
                                responseObject.addProperty("question_id", question.getServerId());
                                responseObject.addProperty("form_element_id", question.getQuestionType());
                                responseObject.addProperty("response_text", responseValue);
                                // Every non-empty cell object gets pos. getTableJsonArray reads
                                // that key from each object, so a cell without it would throw
                                // there.
                                responseObject.addProperty("pos", tablePosition);

                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                if (justNote != null)
                                    responseObject.addProperty("remarks", justNote.getResponseValue());
                                else
                                    responseObject.addProperty("remarks", "");
                            }
                            break;

                        case StaticVariables.SELECT_BOX:
                        case StaticVariables.RADIOBUTTONS:
                        case StaticVariables.ORGANISATIONS:
                        case StaticVariables.USERS:
                        case StaticVariables.PRODUCTS:
                            response = db.getResponse(respondentId, question.getServerId(), tablePosition);
                            if (response == null)
                                continue;
                            else
                            {
                                if (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS)
                                {
                                    responseObject.addProperty("question_id", question.getServerId());
                                    if (StaticVariables.isNumber(response.getReponseValue()) && db.getOption(Integer.parseInt(response.getReponseValue())) != null)
                                    {
                                        if (question.getQuestionType() == StaticVariables.ORGANISATIONS)
                                        {
                                            responseObject.add("options", getOrganisation(response.getReponseValue()));
                                        }
                                        else if (question.getQuestionType() == StaticVariables.USERS)
                                        {
                                            responseObject.add("options", getUser(response.getReponseValue()));
                                        }
                                        else if (question.getQuestionType() == StaticVariables.PRODUCTS)
                                        {
                                            responseObject.add("options", getProduct(response.getReponseValue()));
                                        }
                                        else
                                        {
                                            responseObject.add("options", getRadioResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                                        }
                                        responseObject.addProperty("pos", tablePosition);
                                        if (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS)
                                        {
                                            Option option = db.getOption(Integer.parseInt(response.getReponseValue()));
                                            if (option != null && option.getOther() == 1)
                                            {
                                                OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                                responseObject.addProperty("other_option", otherResponse == null ? "" : otherResponse.getResponseValue());
                                            }
                                        }
                                        JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                        if (justNote != null)
                                            responseObject.addProperty("remarks", justNote.getResponseValue());
                                        else
                                            responseObject.addProperty("remarks", "");

                                        responseObject.addProperty("form_element_id", question.getQuestionType());
                                    }
                                    else
                                    {
                                        responseObject.add("options", getRadioResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                                        continue;
                                    }
                                }
                                else
                                {
                                    // Organisation, user and product cells use their own lookups
                                    // and are not checked against the option table.
                                    if (question.getQuestionType() == StaticVariables.ORGANISATIONS)
                                    {
                                        responseObject.add("options", getOrganisation(response.getReponseValue()));
                                    }
                                    else if (question.getQuestionType() == StaticVariables.USERS)
                                    {
                                        responseObject.add("options", getUser(response.getReponseValue()));
                                    }
                                    else if (question.getQuestionType() == StaticVariables.PRODUCTS)
                                    {
                                        responseObject.add("options", getProduct(response.getReponseValue()));
                                    }
                                    else
                                        responseObject.add("options", getRadioResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                                    responseObject.addProperty("pos", tablePosition);

                                    if (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS)
                                    {
                                        Option option = db.getOption(Integer.parseInt(response.getReponseValue()));
                                        if (option != null && option.getOther() == 1)
                                        {
                                            OtherResponse otherResponse = db.getOtherOptionResponse(question.getServerId(), respondentId, option.getServerId());
                                            responseObject.addProperty("other_option", otherResponse == null ? "" : otherResponse.getResponseValue());
                                        }
                                    }
                                    JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                    if (justNote != null)
                                        responseObject.addProperty("remarks", justNote.getResponseValue());
                                    else
                                        responseObject.addProperty("remarks", "");

                                    responseObject.addProperty("form_element_id", question.getQuestionType());
                                }

                            }
                            break;

                        case StaticVariables.CHECKBOX:
                            response = db.getResponse(respondentId, question.getServerId(), tablePosition);

                            // Empty checkbox answers are skipped, so getCheckBoxResponses never
                            // receives an empty string from this path.
                            if (response == null || response.getReponseValue().isEmpty())
                                continue;
                            else
                            {
                                responseObject.addProperty("question_id", question.getServerId());
                                responseObject.addProperty("form_element_id", question.getQuestionType());
                                responseObject.add("options", getCheckBoxResponses(response.getReponseValue(), question.getServerId(), respondentId, surveyId));
                                responseObject.addProperty("pos", tablePosition);
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                if (justNote != null)
                                    responseObject.addProperty("remarks", justNote.getResponseValue());
                                else
                                    responseObject.addProperty("remarks", "");
                            }
                            break;

                        case StaticVariables.SIGNATURE:
                        case StaticVariables.IMAGE:
                            response = db.getResponse(respondentId, question.getServerId(), tablePosition);

                            if (response == null)
                                continue;
                            else if (!response.getReponseValue().isEmpty())
                            {

                                responseObject.addProperty("question_id", question.getServerId());
                                responseObject.addProperty("form_element_id", question.getQuestionType());
                                // Table images go through the overload that adds table_position
                                // and writes no file key.
                                responseObject.add("files", getImages(response, question.getImageType(), tablePosition));
                                responseObject.addProperty("pos", tablePosition);
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                if (justNote != null)
                                    responseObject.addProperty("remarks", justNote.getResponseValue());
                                else
                                    responseObject.addProperty("remarks", "");
                            }
                            else
                                continue;
                            break;

                        case StaticVariables.LONGLAT:
                            response = db.getResponse(respondentId, question.getServerId(), tablePosition);

                            if (response == null)
                                continue;
                            else
                            {


                                responseObject.addProperty("question_id", question.getServerId());
                                JsonObject gpsObject = new JsonObject();
                                // A table location is stored as a JSON array of lat,lng strings.
                                // Exactly one entry, such as ["1.5,2.5"], sends latitude 1.5 and
                                // longitude 2.5, and any other count sends empty strings. A value
                                // that is not a JSON array throws, which ends the whole table
                                // loop.
                                JSONArray jsonArray = new JSONArray(response.getReponseValue());
                                if (jsonArray.length() != 1)
                                {
                                    gpsObject.addProperty("latitude", "");
                                    gpsObject.addProperty("longitude", "");
                                }
                                else
                                {

                                    gpsObject.addProperty("latitude", jsonArray.getString(0).split(",")[0]);
                                    gpsObject.addProperty("longitude", jsonArray.getString(0).split(",")[1]);
                                }
                                responseObject.add("gps", gpsObject);
                                responseObject.addProperty("pos", tablePosition);
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                if (justNote != null)
                                    responseObject.addProperty("remarks", justNote.getResponseValue());
                                else
                                    responseObject.addProperty("remarks", "");

                                responseObject.addProperty("form_element_id", question.getQuestionType());
                            }
                            break;

                        case StaticVariables.PLACEHOLDER:
                            response = db.getResponse(respondentId, question.getServerId(), tablePosition);

                            if (response == null)
                                continue;
                            else
                            {
                                String responseValue = response.getReponseValue();
                                String[] coordinates = response.getReponseValue().split(",");
                                if (coordinates.length == 4)
                                    responseValue = coordinates[3];
                                else if (coordinates.length == 5)
                                    responseValue = coordinates[4];

                                responseObject.addProperty("question_id", question.getServerId());
                                responseObject.addProperty("response_text", responseValue);
                                responseObject.addProperty("pos", tablePosition);
                                JustNote justNote = db.getJustNote(question.getServerId(), respondentId, tablePosition);
                                if (justNote != null)
                                    responseObject.addProperty("remarks", justNote.getResponseValue());
                                else
                                    responseObject.addProperty("remarks", "");

                                responseObject.addProperty("form_element_id", question.getQuestionType());
                            }
                            break;

                        // Types not listed, such as PAYMENT or DATE_TIME_PICKER, leave an empty
                        // object that the cleanup after the loop removes.
                        default:
                            break;
                    }

                    tableObject.add(responseObject);
                }
            }
        }
        catch (Exception e)
        {
            // Logged only; the cells gathered so far still go through cleanup and grouping.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }


        if (tableObject.size() > 0)
        {
            // Same empty-object removal as in getRespondentResponses, so no cell lacks pos when
            // grouping starts.
            for (int i = 0; i < tableObject.size(); i++)
            {

                if (tableObject.get(i).toString().equals("{}"))
                    tableObject.remove(i--);
            }
        }

        if (tableObject.size() > 0 && tableObject.get(tableObject.size() - 1).toString().equals("{}"))
            tableObject.remove(tableObject.size() - 1);


        if (tableObject.size() > 0 && tableObject.get(0).toString().equals("{}"))
            tableObject.remove(0);

        // This call is outside the try, so an exception while grouping, such as a matrix with
        // fewer options than rows, reaches the per-question catch in getRespondentResponses and
        // drops the table.
        return getTableJsonArray(tableObject, tableQuestions.size(), tableQuestion);
    }

    /**
     * Converts a stored comma value of the form lat,lng[,metadata] into latitude, longitude,
     * status and metadata. For 12.3,45.6,gps the result is latitude 12.3, longitude 45.6, status 1
     * and metadata gps, and parts after the third are ignored. Coordinates are written as the
     * stored strings, not parsed.
     */
    public JsonObject getLatLng(String response)
    {
        JsonObject latLngObject = new JsonObject();
        try
        {
            // A null value yields status 0 and zero coordinates, which sets it apart from a
            // recorded location, always sent with status 1.
            if (response == null)
            {
                latLngObject.addProperty("latitude", "0.0");
                latLngObject.addProperty("longitude", "0.0");
                latLngObject.addProperty("status", 0);
                latLngObject.addProperty("metadata", "na");
            }
            else
            {

                String[] coordinates = response.split(",");
                if (coordinates.length >= 3)
                {
                    latLngObject.addProperty("latitude", coordinates[0]);
                    latLngObject.addProperty("longitude", coordinates[1]);
                    latLngObject.addProperty("status", 1);
                    latLngObject.addProperty("metadata", coordinates[2]);
                }
                else
                {
                    // A value without a comma throws on the longitude after latitude is set, so
                    // the object returned then holds only latitude.
                    latLngObject.addProperty("latitude", coordinates[0]);
                    latLngObject.addProperty("longitude", coordinates[1]);
                    latLngObject.addProperty("status", 1);
                    latLngObject.addProperty("metadata", "na");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return latLngObject;
    }

    /**
     * Reports the question that generates ids for this survey, together with the last id produced
     * for it. A survey without such a question, or a failed lookup, yields an empty object.
     */
    public JsonObject getLastIdObject(int surveyId)
    {

        JsonObject object = new JsonObject();
        try
        {
            Question question = db.getGeneratedIdQuestion(surveyId);
            if (question != null)
            {
                object.addProperty("question_id", question.getServerId());
                object.addProperty("id_text", StaticVariables.getLastGeneratedId(context, question));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return object;
    }

    /**
     * Builds the gps array and the acres figure for a location answer stored as a JSON array of
     * lat,lng strings, with each point expanded by getLatLng. On an exception the object holds
     * whatever keys were added before it, possibly none.
     */
    public JsonObject getCoordinates(String responseValue, int locationType)
    {
        JsonObject pathObject = new JsonObject();

        try
        {


            // Stays 0 for a single point, so acres is still written for that case.
            double acres = 0;
            JSONArray jsonArray = new JSONArray(responseValue);
            JsonArray gpsPoints = new JsonArray();
            // 1: single point, 2: path (distance), otherwise polygon (area in acres)
            if (locationType == 1)
            {
                // An empty array leaves gps empty rather than failing.
                if (jsonArray.length() > 0)
                    gpsPoints.add(getLatLng(jsonArray.getString(0)));
            }
            else
            {
                ArrayList<String> coordinates = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    gpsPoints.add(getLatLng(jsonArray.getString(i)));
                    // The raw strings are kept alongside the JSON points because the distance and
                    // area helpers take the stored lat,lng form.
                    coordinates.add(jsonArray.getString(i));
                }
                if (locationType == 2)
                {
                    // The path length is written under the acres key, in whatever unit
                    // getDistanceOfPath returns.
                    acres = StaticVariables.getDistanceOfPath(coordinates);
                }
                else
                {
                    // The polygon is projected to UTM, whose coordinates are in metres, so the
                    // area is in square metres. Multiplying by 0.000247105 gives acres, and the
                    // round trip through 100000 keeps five decimals: an area of 10000 square
                    // metres gives 2.47105 acres.
                    double areaOfPolygon = StaticVariables.areaOfIregularPolygon(StaticVariables.getLatLongToUTM(coordinates));
                    double areaChange = Math.round(areaOfPolygon * 0.000247105 * 100000);
                    acres = areaChange / (double) 100000;
                }
            }
            pathObject.add("gps", gpsPoints);

            // toPlainString avoids exponent notation, so a tiny value such as 1.0E-5 is written as
            // 0.000010.
            pathObject.addProperty("acres", BigDecimal.valueOf(acres).toPlainString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return pathObject;
    }

    /**
     * Lists the image files of one answer. Image type 2 holds several names in a JSON array and
     * sends one entry per name, and every other type sends the stored value as a single file at
     * pos 1. All entries share the response row id as device_image_id, and filename and file carry
     * the same name.
     */
    public JsonArray getImages(Response response, int imageType)
    {
        JsonArray filesObject = new JsonArray();

        try
        {
            if (imageType != 2)
            {
                JsonObject object = new JsonObject();
                object.addProperty("device_image_id", response.getId());

                object.addProperty("pos", 1);
                object.addProperty("question_id", response.getQuestionId());
                object.addProperty("filename", response.getReponseValue());
                object.addProperty("file", response.getReponseValue());

                filesObject.add(object);
            }
            else
            {
                String responseValueString = response.getReponseValue();
                // A type 2 value without a bracket is wrapped in brackets before parsing, so it is
                // read as the elements of an array.
                if (!response.getReponseValue().contains("["))
                    responseValueString = "[" + responseValueString + "]";

                // A value that does not parse as an array throws here, and the method then returns
                // an empty array.
                JSONArray filesArray = new JSONArray(responseValueString);
                for (int i = 0; i < filesArray.length(); i++)
                {
                    JsonObject object = new JsonObject();
                    object.addProperty("device_image_id", response.getId());
                    object.addProperty("question_id", response.getQuestionId());
                    object.addProperty("filename", filesArray.getString(i));
                    object.addProperty("file", filesArray.getString(i));

                    filesObject.add(object);
                }
            }
        }
        catch (Exception e)
        {
            StaticVariables.saveErrorLogs(e);
        }
        return filesObject;
    }


    /**
     * Sends the last #-separated part of the stored value as the file name. For a/b#report.pdf
     * that is report.pdf, and a value without # is sent whole.
     */
    public JsonArray getPDF(Response response)
    {
        JsonArray filesObject = new JsonArray();

        try
        {
            String[] responseValueString = response.getReponseValue().split("#");
            String pdfName = responseValueString[responseValueString.length - 1];

            JsonObject object = new JsonObject();
            object.addProperty("device_image_id", response.getId());
            object.addProperty("question_id", response.getQuestionId());
            object.addProperty("filename", pdfName);
            object.addProperty("file", pdfName);

            filesObject.add(object);

        }
        catch (Exception e)
        {
            StaticVariables.saveErrorLogs(e);
        }
        return filesObject;
    }

    /**
     * Wraps the stored recording name in a single file entry at pos 1, with the response row id as
     * device_recording_id.
     */
    public JsonArray getAudios(Response response)
    {
        JsonArray filesObject = new JsonArray();

        try
        {

            JsonObject object = new JsonObject();
            object.addProperty("device_recording_id", response.getId());

            object.addProperty("pos", 1);
            object.addProperty("question_id", response.getQuestionId());
            object.addProperty("filename", response.getReponseValue());
            object.addProperty("file", response.getReponseValue());

            filesObject.add(object);


        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return filesObject;
    }

    /**
     * Table counterpart of getImages: each entry adds table_position and omits the file key.
     */
    public JsonArray getImages(Response response, int imageType, int tablePosition)
    {
        JsonArray filesObject = new JsonArray();

        try
        {
            if (imageType != 2)
            {
                JsonObject object = new JsonObject();
                object.addProperty("device_image_id", response.getId());

                object.addProperty("pos", 1);

                object.addProperty("table_position", tablePosition);
                object.addProperty("question_id", response.getQuestionId());
                object.addProperty("filename", response.getReponseValue());

                filesObject.add(object);
            }
            else
            {
                // For image type 2, a value without a bracket is sent as one file name as stored,
                // rather than wrapped and parsed as the two-argument getImages does.
                if (!response.getReponseValue().contains("["))
                {
                    JsonObject object = new JsonObject();
                    object.addProperty("device_image_id", response.getId());
                    object.addProperty("table_position", tablePosition);
                    object.addProperty("question_id", response.getQuestionId());
                    object.addProperty("filename", response.getReponseValue());

                    filesObject.add(object);
                }
                else
                {
                    JSONArray filesArray = new JSONArray(response.getReponseValue());
                    for (int i = 0; i < filesArray.length(); i++)
                    {
                        JsonObject object = new JsonObject();
                        object.addProperty("device_image_id", response.getId());
                        object.addProperty("table_position", tablePosition);
                        object.addProperty("question_id", response.getQuestionId());
                        object.addProperty("filename", filesArray.getString(i));

                        filesObject.add(object);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        return filesObject;
    }

    /**
     * Finds the value a copied question should send. For a respondent with a remote id above 0 it
     * returns that respondent's own stored answer. Otherwise it looks for the referenced
     * question's answer under the parent respondent and its context, first through
     * getCopiedResponse, then through getCopiedResponseFromRR. When neither finds one it returns
     * the marker Unknown, which the caller replaces with the stored answer.
     */
    public String getCopiedResponseValue(Question question, int respondentId)
    {
        String responseValue = "";
        Respondent respondent = db.getRespondent(respondentId);
        // db.getRespondent must find the respondent, since its result is used without a null
        // check.
        if (respondent.getRemoteRespondentId() > 0)
            responseValue = db.getResponse(respondentId, question.getServerId(), false).getReponseValue();
        else
        {
            int respondentContext = respondent.getParentRespondentContext();
            CopiedResponse copiedResponse = db.getCopiedResponse(respondent.getParentRespondentId(), respondentContext, question.getCopyReferencedQuestionId());
            if (copiedResponse != null)
                return copiedResponse.getValue();
            else
            {
                CopiedResponse copiedResponseFromRR = db.getCopiedResponseFromRR(respondent.getParentRespondentId(), respondentContext, question.getCopyReferencedQuestionId());
                if (copiedResponseFromRR != null)
                {
                    return copiedResponseFromRR.getValue();
                }
            }
            // Reached only when the respondent has no remote id and neither lookup found a value.
            responseValue = "Unknown";
        }


        return responseValue;
    }

    /**
     * Returns the list field itself, not a copy, so it reflects every build run so far and a
     * caller's changes alter it.
     */
    public ArrayList<Respondent> getRespondents()
    {
        return totalRespondents;
    }


    /**
     * Groups table cells into rows by their pos value and returns an object mapping each row key
     * to its cells. Cells must arrive ordered by position, as getTableResponses produces them, and
     * a new row starts whenever pos differs from the current row. For positions 1,1,2,2 the loop
     * closes [a,b] when the first 2 arrives and adds [c,d] at the last cell.
     */
    private JsonObject getTableJsonArray(JsonArray tableObject, int size, Question question)
    {
        JsonArray allRow = new JsonArray();
        JsonArray singleRow = new JsonArray();
        int row = 1;
        for (int i = 0; i < tableObject.size(); i++)
        {
            JsonObject jsonObject = (JsonObject) tableObject.get(i);
            int pos = jsonObject.get("pos").getAsInt();
            // Starting at row 1 means a first cell at another position closes an empty row first,
            // so positions 2,2 give the rows [] and [a,b].
            if (pos == row)
            {
                singleRow.add(jsonObject);
                if (i + 1 == tableObject.size())
                    allRow.add(singleRow);
            }
            else
            {
                allRow.add(singleRow);
                singleRow = new JsonArray();
                singleRow.add(jsonObject);
                row = pos;
            }
        }

        // When the last cell starts a new position, the loop has started that row but not added
        // it. For example, positions 1,1,2 leave [c] pending. For types 22 and 23 this block adds
        // the pending row unless it is identical to the last row already added.
        if (allRow.size() < tableObject.size())
        {
            // When every cell shares one position, singleRow is the row the loop already added, so
            // the equality test keeps it from being added twice.
            if ((question.getQuestionType() == StaticVariables.TABLE || question.getQuestionType() == StaticVariables.MATRIX) && allRow.size() > 0 && allRow.get(0) != null)
            {
                if (!allRow.get(allRow.size() - 1).toString().equals(singleRow.toString()))
                    allRow.add(singleRow);
            }
        }
        JsonObject allTable = new JsonObject();
        // Non-matrix rows are numbered 1, 2 and so on in the order they were built, not by pos, so
        // positions 1 and 3 become keys 1 and 2.
        for (int i = 0; i < allRow.size(); i++)
        {
            // rows of type 23 tables are keyed by matrix option server id
            if (question.getQuestionType() == StaticVariables.MATRIX)
                allTable.add(db.getMatrixOptions(question.getServerId()).get(i).getServerId() + "", allRow.get(i).getAsJsonArray());
            else
                allTable.add((i + 1) + "", allRow.get(i).getAsJsonArray());
        }
        return allTable;
    }
}
