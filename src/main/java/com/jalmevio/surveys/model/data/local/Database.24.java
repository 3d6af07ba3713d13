package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This handles local SQLite storage for survey data. Reference responses downloaded from the
 * server are written through a single-thread queue so the inserts keep their order.
 */
public class Database {
    /**
     * Every insert goes through this single background thread, so queued rows are written in the
     * order they were submitted. The direct update calls elsewhere run at once on the caller's
     * thread, ahead of any inserts still waiting in the queue.
     */
    ExecutorService dbInsertQueue = Executors.newSingleThreadExecutor();
    private SQLiteDatabase ourDatabase;

    /**
     * This stores one page of server responses for a survey as local reference rows: one per
     * response, one per known question answer, plus copied, server, farmer and workshop rows. The
     * saved status is 2 while this runs and 3 once everything is queued. It returns false if any
     * step throws.
     */
    public boolean saveReferenceResponses(JSONObject responseData, int titleQuestionID, int surveyid, SaveServerResponsesCallback callback) {
        updateResponseSavedStatus(surveyid, 2);
        try {
            int i = 1;
            ArrayList<Question> questions = getDisplayQuestions(surveyid);
            // This maps each display question's server id to its 1-based position. For example,
            // server ids 11, 7 and 30 in that order give 11→1, 7→2, 30→3. Only positions 1 to 4
            // have a value column, so a fifth display question is never stored in one.
            HashMap<Integer, Integer> questionPositions = new HashMap();
            Iterator it = questions.iterator();
            while (it.hasNext()) {
                questionPositions.put(((Question) it.next()).getServerId(), Integer.valueOf(i));
                i++;
            }
            // A null or absent value is passed on as -1.
            int last_response_id_db = responseData.isNull("last_survey_response_id") ? -1 : responseData.getInt("last_survey_response_id");
            int responses_left = responseData.isNull("responses_left") ? -1 : responseData.getInt("responses_left");
            // A missing "data" array throws and is reported through onError.
            JSONArray all_responses = responseData.getJSONArray("data");
            for (i = 0; i < all_responses.length(); i++) {
                JSONObject surveyData;
                final JSONObject response = all_responses.getJSONObject(i);
                if (response.isNull("survey_response_validated")) {
                    surveyData = null;
                } else {
                    surveyData = response.getJSONObject("survey_response_validated");
                }
                // Old reference rows for this respondent are cleared before new ones are built, so
                // downloading the same response again replaces its rows. getInt throws on a null
                // or missing id, which ends the whole batch, so the fallback to 0 below only
                // matters after this line.
                clearReferences(response.getInt("id"));
                final ContentValues responseValues = new ContentValues();
                final ContentValues farmerValues = new ContentValues();
                final ContentValues workshopValues = new ContentValues();
                int remote_respondent_id = response.isNull("id") ? 0 : response.getInt("id");
                responseValues.put("survey_id", Integer.valueOf(surveyid));
                // The response counts as verified, stored as 1, only when the server sent a
                // survey_response_validated object.
                int i2 = surveyData == null ? 0 : 1;
                responseValues.put("verified_status", Integer.valueOf(i2));
                responseValues.put("respondent_id", Integer.valueOf(remote_respondent_id));
                farmerValues.put("survey_id", Integer.valueOf(surveyid));
                farmerValues.put("respondent_id", Integer.valueOf(remote_respondent_id));
                workshopValues.put("survey_id", Integer.valueOf(surveyid));
                workshopValues.put("respondent_id", Integer.valueOf(remote_respondent_id));
                responseValues.put("remote_respondent_id", Integer.valueOf(remote_respondent_id));
                // A null or absent parent id is stored as 0.
                responseValues.put("remote_parent_respondent_id", Integer.valueOf(response.isNull("parent_id") ? 0 : response.getInt("parent_id")));
                responseValues.put("title_question_id", Integer.valueOf(titleQuestionID));
                responseValues.put("reference_context", Integer.valueOf(2));
                farmerValues.put("reference_context", Integer.valueOf(2));
                workshopValues.put("reference_context", Integer.valueOf(2));
                responseValues.put("parent_respondent_id_context", Integer.valueOf(2));
                // Null text fields are stored as empty strings, never as SQL NULL.
                String created_at = response.isNull("created_at") ? "" : response.getString("created_at");
                responseValues.put("created_at", created_at);
                farmerValues.put("created_at", created_at);
                workshopValues.put("created_at", created_at);
                String response_string = response.isNull("device_response_id") ? "" : response.getString("device_response_id");
                responseValues.put("response_id_string", response_string);
                farmerValues.put("response_id_string", response_string);
                workshopValues.put("response_id_string", response_string);
                responseValues.put("device_correlator_id", response.isNull("correlator_id") ? "" : response.getString("correlator_id"));
                responseValues.put("respondent_id_label", Integer.valueOf(remote_respondent_id));
                responseValues.put("parents", Integer.valueOf(0));
                responseValues.put("sent_status", Integer.valueOf(1));
                responseValues.put("score", Integer.valueOf(response.isNull("score") ? 0 : response.getInt("score")));
                JSONArray background_responses = response.getJSONArray("short_question_responses");
                final JSONArray body_responses = response.getJSONArray("long_question_responses");
                // This collects every template-184 answer from both loops, each followed by a
                // comma. For example, "A" and "B" give "A,B,". It stays empty if there are none.
                StringBuilder stringBuilder2 = new StringBuilder();
                int j = 0;
                while (true) {
                    if (j >= background_responses.length()) {
                        break;
                    }
                    String val;
                    JSONObject jsonObject = background_responses.getJSONObject(j);
                    int question_id = jsonObject.getInt("question_id");
                    // Answers to questions that have no local record are skipped completely, and
                    // no rows are written for them.
                    Question question = getTrimmedQuestion(question_id);
                    if (question != null) {
                        val = jsonObject.isNull("short_response") ? "" : jsonObject.getString("short_response");
                        if (titleQuestionID == question_id) {
                            responseValues.put("title_question_value", val);
                        }
                        if (question.getDisplayQuestion() == 1) {
                            int optionNumber;
                            // A question absent from the map gets 0 and is written to no value
                            // column.
                            if (questionPositions.get(question.getServerId()) == null) {
                                optionNumber = 0;
                            } else {
                                optionNumber = ((Integer) questionPositions.get(question.getServerId())).intValue();
                            }
                            if (optionNumber == 1) {
                                responseValues.put("value_one", val);
                            } else if (optionNumber == 2) {
                                responseValues.put("value_two", val);
                            } else if (optionNumber == 3) {
                                responseValues.put("value_three", val);
                            } else if (optionNumber == 4) {
                                responseValues.put("value_four", val);
                            }
                        }
                        if (isImageQuestionTeamplate(question_id)) {
                            responseValues.put("image_question_value", val);
                        }
                        // Only the first matching template id applies. The farmer and workshop
                        // values are only written if the survey has the matching template below.
                        if (question.getQuestionTemplateId() == 1) {
                            farmerValues.put("name", val);
                        } else if (question.getQuestionTemplateId() == 2) {
                            farmerValues.put("image_question_value", val);
                        } else if (question.getQuestionTemplateId() == 3 || question.getQuestionTemplateId() == 25) {
                            farmerValues.put("phone_number_question_value", val);
                        } else if (question.getQuestionTemplateId() == 42) {
                            farmerValues.put("age_question_value", val);
                        } else if (question.getQuestionTemplateId() == 5 || question.getQuestionTemplateId() == 40) {
                            farmerValues.put("gender_question_value", val);
                        } else if (question.getQuestionTemplateId() == 6) {
                            farmerValues.put("dob_qustion_value", val);
                        } else if (question.getQuestionTemplateId() == 183) {
                            workshopValues.put("title", val);
                        } else if (question.getQuestionTemplateId() == 186) {
                            workshopValues.put("workshop_date", val);
                        } else if (question.getQuestionTemplateId() == 187) {
                            // Template 187 fills both the time and the start columns with the same
                            // value.
                            workshopValues.put("time", val);
                            workshopValues.put("start", val);
                        } else if (question.getQuestionTemplateId() == 188) {
                            workshopValues.put("end", val);
                        } else if (question.getQuestionTemplateId() == 184) {
                            stringBuilder2.append(val).append(",");
                        } else if (question.getQuestionTemplateId() == 185) {
                            workshopValues.put("venue", val);
                        } else if (question.getQuestionTemplateId() == 640) {
                            workshopValues.put("farmer_group", val);
                        } else if (question.getQuestionTemplateId() == 189) {
                            workshopValues.put("articles", val);
                        }
                        Log.d("DBMS", "saveReferenceResponses: " + val);
                        final ContentValues referenceQuestionReply = new ContentValues();
                        referenceQuestionReply.put("survey_id", Integer.valueOf(surveyid));
                        referenceQuestionReply.put("server_id", Integer.valueOf(remote_respondent_id));
                        referenceQuestionReply.put("respondent_id", Integer.valueOf(remote_respondent_id));
                        referenceQuestionReply.put("parent_respondent_id", Integer.valueOf(response.isNull("parent_id") ? 0 : response.getInt("parent_id")));
                        referenceQuestionReply.put("reference_context", Integer.valueOf(2));
                        referenceQuestionReply.put("question_id", Integer.valueOf(question.getServerId()));
                        referenceQuestionReply.put("question_type_id", Integer.valueOf(question.getQuestionType()));
                        referenceQuestionReply.put("response_value", val);
                        referenceQuestionReply.put("compliance_remarks", response.isNull("remarks") ? "" : response.getString("remarks"));
                        referenceQuestionReply.put("response_id_string", response.isNull("device_response_id") ? "" : response.getString("device_response_id"));
                        referenceQuestionReply.put("status", Integer.valueOf(1));
                        this.dbInsertQueue.execute(() -> {
                            // An insertOrThrow failure inside a queued task is thrown on the queue
                            // thread. It never reaches the catch block below, so onError is not
                            // called for it.
                            ourDatabase.insertOrThrow("reference_question_responses", null, referenceQuestionReply);
                        });
                        if (copiedQuestion(question.getServerId())) {
                            final String copiedAnswer;
                            // For type 3, each selected option's title is appended to the existing
                            // copied row. For example, "Red" followed by option "Blue" gives
                            // "Red,Blue", and an empty value leaves a trailing comma, as in
                            // "Red,". A non-numeric value throws here and ends the batch.
                            if (question.getQuestionType() == 3) {
                                final CopiedResponse previousKPembaResponse = getCopiedResponse(remote_respondent_id, 2, question.getServerId());
                                final ContentValues copiedBaseResponse = new ContentValues();
                                if (previousKPembaResponse != null) {
                                    copiedBaseResponse.put("response_value", previousKPembaResponse.getValue() + "," + (val.isEmpty() ? "" : getOption(Integer.parseInt(val)).getTitle()));
                                    // This update runs directly rather than through the queue. It
                                    // appends to the row found by the lookup just above.
                                    ourDatabase.update("copied_question_responses", copiedBaseResponse, "id = " + previousKPembaResponse.getId(), null);
                                } else {
                                    copiedBaseResponse.put("survey_id", Integer.valueOf(surveyid));
                                    copiedBaseResponse.put("respondent_id", Integer.valueOf(remote_respondent_id));
                                    copiedBaseResponse.put("reference_context", Integer.valueOf(2));
                                    copiedBaseResponse.put("question_id", question.getServerId());
                                    copiedBaseResponse.put("response_value", val.isEmpty() ? "" : getOption(Integer.parseInt(val)).getTitle());
                                    this.dbInsertQueue.execute(() -> {
                                        ourDatabase.insertOrThrow("copied_question_responses", null, copiedBaseResponse);
                                    });
                                }
                            } else {
                                // For types 1 and 2 the value is an option id. An empty value is
                                // looked up as 0, and an id with no option is stored as "".
                                if (question.getQuestionType() == 2 || question.getQuestionType() == 1) {
                                    Option selectedOption = getOption(Integer.parseInt(val.isEmpty() ? "0" : val));
                                    copiedAnswer = selectedOption == null ? "" : selectedOption.getTitle();
                                } else {
                                    copiedAnswer = val;
                                }
                                final ContentValues copiedKPembaResponse = new ContentValues();
                                copiedKPembaResponse.put("survey_id", Integer.valueOf(surveyid));
                                copiedKPembaResponse.put("respondent_id", Integer.valueOf(remote_respondent_id));
                                copiedKPembaResponse.put("reference_context", Integer.valueOf(2));
                                copiedKPembaResponse.put("question_id", question.getServerId());
                                copiedKPembaResponse.put("response_value", copiedAnswer);
                                this.dbInsertQueue.execute(() -> {
                                    ourDatabase.insertOrThrow("copied_question_responses", null,  copiedKPembaResponse);
                                });
                            }
                        }
                        // Any stock question in the response marks it as not completed (0),
                        // whatever its value.
                        if (stockQuestion(question.getServerId())) {
                            responseValues.put("completed", Integer.valueOf(0));
                        }
                        // Location answers of types 19 and 20, unless the location type is 1, are
                        // merged with any earlier server row for the same respondent and question.
                        // The merged text then replaces val, so saveQuestionResponse below stores
                        // the merged value rather than the raw one.
                        if (question.getQuestionType() == 19 || question.getQuestionType() == 20) {
                            if (question.getLocationType() != 1) {
                                Response lonVerifier = getServerResponse(remote_respondent_id, surveyid, question.getServerId());
                                if (lonVerifier == null) {
                                    val = bundleServerArrayListResponse(val, null);
                                    final ContentValues mServerResponse = new ContentValues();
                                    mServerResponse.put("survey_id", Integer.valueOf(surveyid));
                                    mServerResponse.put("respondent_id", Integer.valueOf(remote_respondent_id));
                                    mServerResponse.put("question_id", Integer.valueOf(question_id));
                                    mServerResponse.put("question_type_id", Integer.valueOf(question.getQuestionType()));
                                    mServerResponse.put("response_value", val);
                                    this.dbInsertQueue.execute(() -> {
                                        // The question_id here is the id from the JSON. The lookup
                                        // above uses the question's server id.
                                        ourDatabase.insertOrThrow("server_responses", null, mServerResponse);
                                    });
                                } else {
                                    val = bundleServerArrayListResponse(val, lonVerifier);
                                    final ContentValues serverResponse = new ContentValues();
                                    serverResponse.put("response_value", val);
                                    this.ourDatabase.update("server_responses", serverResponse, "id = " + lonVerifier.getId(), null);
                                }
                            }
                        }
                        // This is a direct call, not queued, and it uses the value after any
                        // location merge above.
                        saveQuestionResponse(surveyid, remote_respondent_id, question_id, val);
                    }
                    j++;
                }
                // Long answers are processed after short ones. Where both set the same column,
                // such as title_question_value or a value column, the long answer wins.
                for (int b = 0; b < body_responses.length(); b++) {
                    JSONObject jsonObject = body_responses.getJSONObject(b);
                    int question_id = jsonObject.getInt("question_id");
                    Question question = getTrimmedQuestion(question_id);
                    if (question != null) {
                        String val = jsonObject.isNull("long_response") ? "" : jsonObject.getString("long_response");
                        if (titleQuestionID == question_id) {
                            responseValues.put("title_question_value", val);
                        }
                        if (question.getDisplayQuestion() == 1) {
                            int optionNumber;
                            // This differs from the short-response loop. Here a question missing
                            // from the map goes to value_one, while there it gets no column.
                            if (questionPositions.containsKey(question.getServerId())) {
                                if (questionPositions.get(question.getServerId()) == null) {
                                    optionNumber = 0;
                                } else {
                                    optionNumber = ((Integer) questionPositions.get(question.getServerId())).intValue();
                                }
                            } else {
                                optionNumber = 1;
                            }
                            if (optionNumber == 1) {
                                responseValues.put("value_one", val);
                            } else if (optionNumber == 2) {
                                responseValues.put("value_two", val);
                            } else if (optionNumber == 3) {
                                responseValues.put("value_three", val);
                            } else if (optionNumber == 4) {
                                responseValues.put("value_four", val);
                            }
                        }
                        if (isImageQuestionTeamplate(question_id)) {
                            responseValues.put("image_question_value", val);
                        }
                        if (question.getQuestionTemplateId() == 1) {
                            farmerValues.put("name", val);
                        } else if (question.getQuestionTemplateId() == 2) {
                            farmerValues.put("image_question_value", val);
                        } else if (question.getQuestionTemplateId() == 3 || question.getQuestionTemplateId() == 25) {
                            farmerValues.put("phone_number_question_value", val);
                        } else if (question.getQuestionTemplateId() == 42) {
                            farmerValues.put("age_question_value", val);
                        } else if (question.getQuestionTemplateId() == 5 || question.getQuestionTemplateId() == 40) {
                            farmerValues.put("gender_question_value", val);
                        } else if (question.getQuestionTemplateId() == 6) {
                            farmerValues.put("dob_qustion_value", val);
                        } else if (question.getQuestionTemplateId() == 183) {
                            workshopValues.put("title", val);
                        } else if (question.getQuestionTemplateId() == 186) {
                            workshopValues.put("workshop_date", val);
                        } else if (question.getQuestionTemplateId() == 187) {
                            workshopValues.put("time", val);
                            workshopValues.put("start", val);
                        } else if (question.getQuestionTemplateId() == 188) {
                            workshopValues.put("end", val);
                        } else if (question.getQuestionTemplateId() == 184) {
                            stringBuilder2.append(val).append(",");
                        } else if (question.getQuestionTemplateId() == 185) {
                            workshopValues.put("venue", val);
                        } else if (question.getQuestionTemplateId() == 640) {
                            workshopValues.put("farmer_group", val);
                        } else if (question.getQuestionTemplateId() == 189) {
                            workshopValues.put("articles", val);
                        }
                        Log.d("DBMS", "saveReferenceResponses: " + val);
                        ContentValues referenceQuestionReply = new ContentValues();
                        referenceQuestionReply.put("survey_id", Integer.valueOf(surveyid));
                        referenceQuestionReply.put("server_id", Integer.valueOf(remote_respondent_id));
                        referenceQuestionReply.put("respondent_id", Integer.valueOf(remote_respondent_id));
                        referenceQuestionReply.put("parent_respondent_id", Integer.valueOf(response.isNull("parent_id") ? 0 : response.getInt("parent_id")));
                        referenceQuestionReply.put("reference_context", Integer.valueOf(2));
                        referenceQuestionReply.put("question_id", Integer.valueOf(question.getServerId()));
                        referenceQuestionReply.put("question_type_id", Integer.valueOf(question.getQuestionType()));
                        referenceQuestionReply.put("response_value", val);
                        referenceQuestionReply.put("compliance_remarks", response.isNull("remarks") ? "" : response.getString("remarks"));
                        referenceQuestionReply.put("response_id_string", response.isNull("device_response_id") ? "" : response.getString("device_response_id"));
                        referenceQuestionReply.put("status", Integer.valueOf(1));
                        // This is copied to a final variable so the queued lambda can capture it.
                        final ContentValues finalreferenceQuestionReply6 = referenceQuestionReply;
                        this.dbInsertQueue.execute(() -> {
                            ourDatabase.insertOrThrow("reference_question_responses", null, finalreferenceQuestionReply6);
                        });
                        if (copiedQuestion(question.getServerId())) {
                            String copiedObj;
                            if (question.getQuestionType() == 3) {
                                CopiedResponse copiedResponse = getCopiedResponse(remote_respondent_id, 2, question.getServerId());
                                if (copiedResponse != null) {
                                    ContentValues copiedValues = new ContentValues();
                                    copiedValues.put("response_value", copiedResponse.getValue() + "," + (val.isEmpty() ? "" : getOption(Integer.parseInt(val)).getTitle()));
                                    ourDatabase.update("copied_question_responses", copiedValues, "id = " + copiedResponse.getId(), null);
                                } else {
                                    ContentValues contentValues2 = new ContentValues();
                                    contentValues2.put("survey_id", Integer.valueOf(surveyid));
                                    contentValues2.put("respondent_id", Integer.valueOf(remote_respondent_id));
                                    contentValues2.put("reference_context", Integer.valueOf(2));
                                    contentValues2.put("question_id", question.getServerId());
                                    contentValues2.put("response_value", val.isEmpty() ? "" : getOption(Integer.parseInt(val)).getTitle());
                                    this.dbInsertQueue.execute(() -> {
                                        ourDatabase.insertOrThrow("copied_question_responses", null, contentValues2);
                                    });
                                }
                            } else {
                                if (question.getQuestionType() == 2 || question.getQuestionType() == 1) {
                                    Option selectedOption = getOption(Integer.parseInt(val.isEmpty() ? "0" : val));
                                    copiedObj = selectedOption == null ? "" : selectedOption.getTitle();
                                } else {
                                    copiedObj = val;
                                }
                                ContentValues contentValues3 = new ContentValues();
                                contentValues3.put("survey_id", Integer.valueOf(surveyid));
                                contentValues3.put("respondent_id", Integer.valueOf(remote_respondent_id));
                                contentValues3.put("reference_context", Integer.valueOf(2));
                                contentValues3.put("question_id", question.getServerId());
                                contentValues3.put("response_value", copiedObj);
                                this.dbInsertQueue.execute(() -> {
                                    ourDatabase.insertOrThrow("copied_question_responses", null, contentValues3);
                                });
                            }
                        }
                        if (stockQuestion(question.getServerId())) {
                            responseValues.put("completed", Integer.valueOf(0));
                        }
                        if ((question.getQuestionType() == 19 || question.getQuestionType() == 20) && question.getLocationType() != 1) {
                            ContentValues mServerResponse;
                            Response serverResponse2 = getServerResponse(remote_respondent_id, surveyid, question.getServerId());
                            if (serverResponse2 == null) {
                                val = bundleServerArrayListResponse(val, null);
                                mServerResponse = new ContentValues();
                                mServerResponse.put("survey_id", Integer.valueOf(surveyid));
                                mServerResponse.put("respondent_id", Integer.valueOf(remote_respondent_id));
                                mServerResponse.put("question_id", Integer.valueOf(question_id));
                                mServerResponse.put("question_type_id", Integer.valueOf(question.getQuestionType()));
                                mServerResponse.put("response_value", val);
                                final ContentValues finalMServerResponse4 = mServerResponse;
                                this.dbInsertQueue.execute(() -> {
                                    ourDatabase.insertOrThrow("server_responses", null, finalMServerResponse4);
                                });
                            } else {
                                val = bundleServerArrayListResponse(val, serverResponse2);
                                ContentValues serverResponse3 = new ContentValues();
                                serverResponse3.put("response_value", val);
                                this.ourDatabase.update("server_responses", serverResponse3, "id = " + serverResponse2.getId(), null);
                            }
                        }
                        saveQuestionResponse(surveyid, remote_respondent_id, question_id, val);
                    }
                }
                // The facilitator field keeps the trailing comma built above. It is stored even
                // when empty.
                final String facilitator = stringBuilder2.toString();
                workshopValues.put("facilitator", facilitator);
                ExecutorService executorService = this.dbInsertQueue;
                // SINGLE EXECUTE PROCESS
                executorService.execute(() -> {
                    // This is queued after all of this response's question rows, so the callback
                    // runs on the queue thread once those rows and this one are inserted. It fires
                    // once per response, and it can fire before the farmer or workshop row below
                    // is written.
                    ourDatabase.insertOrThrow("reference_responses", null, responseValues);
                    if (callback != null) {
                        callback.onSurveyResponsesSaved(surveyid);
                    }
                });
                // only the first farmer or workshop template is saved
                for (SurveyTemplate template : getTemplatesWithSurveyId(surveyid)) {
                    if (template.getSurveyTemplateId() == 1) {
                        final ContentValues finalfarmerValues = farmerValues;
                        executorService.execute(() -> {
                            this.ourDatabase.insertOrThrow("farmers", null, finalfarmerValues);
                        });
                        break;
                    } else if (template.getSurveyTemplateId() == 20) {
                        final ContentValues finalworkshopValues1 = workshopValues;
                        executorService.execute(() -> {
                            this.ourDatabase.insertOrThrow("workshops", null, finalworkshopValues1);
                        });
                        break;
                    }
                }
            }
            // This fires on the calling thread as soon as every row has been queued. Queued
            // inserts may still be pending, and the status set just below can read 3 before they
            // have all been written.
            if (callback != null) {
                callback.onLastResponseSaved(last_response_id_db, responses_left, surveyid);
            }
            // State 3 is only reached when no exception was thrown. It means all rows were queued,
            // not that they were all written.
            updateResponseSavedStatus(surveyid, 3);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
            return false;
        }
    }

    public interface SaveServerResponsesCallback {
        void onSurveyResponsesSaved(int surveyId);
        void onLastResponseSaved(int last_response_id, int responses_left, int surveyid);
        void onResponseSaved(int key_reference_context_farmer, int i);
        void onError(Throwable e);
    }
}
