package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.util.Log;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database {
    private SQLiteDatabase ourDatabase;

    /**
     * Interface for save surveys on demand
     */
    public interface SaveSurveyOnDemandListener{
        void onProgress(double progress,double totalProgress, int id);
        void onCompleting(int id);
        void onStart(int id);
        void onComplete(int id);
        void onError(Throwable t);
    }

    /**
     * Imports one page of server responses for a survey into the local reference tables in a
     * single transaction. The id is only passed back to the listener. Any exception rolls back
     * every row written for every record in the call. The listener then gets onError instead of
     * onComplete, and nothing is rethrown.
     */
    public void saveReferenceResponses(JSONObject reponse,int displayQuestionId, int surveyId, SaveSurveyOnDemandListener listener, int id) {
        if (listener != null) {
            // onStart fires before any reads, so it is reported even when the import later fails.
            listener.onStart(id);
        }
        boolean transactionStarted = false;
        try {
            // Display questions are read before the transaction starts. Their order gives the
            // value column each one fills.
            ArrayList<Question> displayQuestions = getDisplayQuestions(surveyId);
            int count = 1;
            HashMap<Integer, Integer> map = new HashMap<>();
            // Maps a question server id to its 1-based position. For example, with display
            // questions 7, 9 and 4 the map is 7→1, 9→2, 4→3.
            for (Question q : displayQuestions) {
                //add positions
                map.put(q.getServerId(), count);
                count++;
            }
            JSONArray data = reponse.getJSONArray("data");
            ArrayList<SurveyTemplate> surveyTemplates = getAllTemplates();
            ArrayList<Question> questions = getQuestions();
            // The transaction starts only after the lookups above have succeeded. Failures before
            // this point leave transactionStarted false, so finally does not call endTransaction.
            ourDatabase.beginTransactionWithListenerNonExclusive(new SQLiteTransactionListener() {
                @Override
                public void onBegin() {
                    Log.d("DBMS", "onBegin: TRANSACTION STARTED");
                }

                @Override
                public void onCommit() {
                    Log.d("DBMS", "onCommit: TRANSACTION COMMITTED");
                }

                @Override
                public void onRollback() {

                }
            });
            transactionStarted = true;
            for (int i = 0; i < data.length(); i++) {
                JSONObject userResponseObject = data.getJSONObject(i);

                // A null or absent survey_response_validated counts as unverified. Any object
                // present sets verified_status to 1.
                JSONObject userResponseValidated = userResponseObject.isNull("survey_response_validated") ?
                        null : userResponseObject.getJSONObject("survey_response_validated");
                int respondentId = 0;
                String responseIdString = "";
                String createdAt = "";
                String deviceCorrelatorId = "";

                //clear existing references for the respondent
                clearReferences(userResponseObject.getInt("id"));
                //SURVEY ID
                ContentValues refResponseCV = new ContentValues();
                ContentValues userCV = new ContentValues();
                ContentValues facilitatorCV = new ContentValues();
                refResponseCV.put("survey_id", surveyId);
                facilitatorCV.put("survey_id", surveyId);
                userCV.put("survey_id", surveyId);
                //THE RESPONSE ID IS USED AS SERVER ID AND RESPONDENT ID
                if (userResponseObject.isNull("id")) {
                    respondentId = 0;
                } else {
                    respondentId = userResponseObject.getInt("id");
                }

                refResponseCV.put("respondent_id", respondentId);
                userCV.put("respondent_id", respondentId);
                facilitatorCV.put("respondent_id", respondentId);
                refResponseCV.put("remote_respondent_id", respondentId);
                refResponseCV.put("remote_parent_respondent_id", userResponseObject.isNull("parent_id") ? 0 : userResponseObject.getInt("parent_id"));
                refResponseCV.put("title_question_id", displayQuestionId);
                refResponseCV.put("reference_context", 2);
                userCV.put("reference_context", 2);
                facilitatorCV.put("reference_context", 2);
                refResponseCV.put("parent_respondent_id_context", 2);
                createdAt = userResponseObject.isNull("created_at") ? "" : userResponseObject.getString("created_at");
                refResponseCV.put("created_at", createdAt);
                userCV.put("created_at", createdAt);
                facilitatorCV.put("created_at", createdAt);
                responseIdString = userResponseObject.isNull("device_response_id") ? "" : userResponseObject.getString("device_response_id");
                refResponseCV.put("response_id_string", responseIdString);
                userCV.put("response_id_string", responseIdString);
                facilitatorCV.put("response_id_string", responseIdString);
                deviceCorrelatorId = userResponseObject.isNull("correlator_id") ? "" : userResponseObject.getString("correlator_id");
                refResponseCV.put("device_correlator_id", deviceCorrelatorId);
                refResponseCV.put("respondent_id_label", respondentId);
                refResponseCV.put("parents", 0);

                refResponseCV.put("sent_status", 1);
                // A null score is stored as 0.
                refResponseCV.put("score", userResponseObject.isNull("score") ? 0 : userResponseObject.getInt("score"));

                refResponseCV.put("verified_status", userResponseValidated == null ? 0 : 1);
                //fetch short responses
                JSONArray shortResponses = userResponseObject.getJSONArray("short_question_responses");
                //fetch long responses
                JSONArray longResponses = userResponseObject.getJSONArray("long_question_responses");
                StringBuilder facilitator = new StringBuilder();
                for (int j = 0; j < shortResponses.length(); j++) {
                    JSONObject shortResponseObject = shortResponses.getJSONObject(j);
                    int questionId = shortResponseObject.getInt("question_id");
                    //fetch question using id from returned list
                    Question question = getQuestion(questions, questionId);

                    // Responses to questions missing from the local question list are dropped
                    // entirely: no reference row and no value columns.
                    if (question == null) continue;
                        String shortResponse = "";

                        shortResponse = shortResponseObject.isNull("short_response") ? "" : shortResponseObject.getString("short_response");


                    // ContentValues.put replaces an earlier value, so the last matching response
                    // sets the title. A long response for the same question wins over a short one.
                    if (displayQuestionId == questionId) {
                        //that is the title question.put the short response as the title question value
                        refResponseCV.put("title_question_value", shortResponse);
                    }
                    if (question.getDisplayQuestion() == 1 ) {


                        // A question absent from the map gets position 0 and fills no column. Only
                        // positions 1 to 4 have columns, so a fifth display question is not copied
                        // into reference_responses.
                        int displayPosition = map.get(question.getServerId()) == null ? 0 : map.get(question.getServerId());
                        if (displayPosition == 1) {
                            refResponseCV.put("value_one", shortResponse);
                        } else if (displayPosition == 2) {
                            refResponseCV.put("value_two", shortResponse);
                        } else if (displayPosition == 3) {

                            refResponseCV.put("value_three", shortResponse);
                        } else if (displayPosition == 4) {
                            refResponseCV.put("value_four", shortResponse);
                        }
                    }
                    if (question.getQuestionTemplateId() == 1) {
                        userCV.put("name", shortResponse);
                    } else if (question.getQuestionTemplateId() == 2) {
                        userCV.put("image_question_value", shortResponse);

                    } else if (question.getQuestionTemplateId() == 3 ||
                            question.getQuestionTemplateId() == 25) {
                        userCV.put("phone_number_question_value", shortResponse);

                    } else if (question.getQuestionTemplateId() == 42) {
                        userCV.put("age_question_value", shortResponse);

                    } else if (question.getQuestionTemplateId() == 5 ||
                            question.getQuestionTemplateId() == 40) {
                        userCV.put("gender_question_value", shortResponse);
                    } else if (question.getQuestionTemplateId() == 6) {
                        userCV.put("dob_qustion_value", shortResponse);
                    }
                    //workshop questions
                    else if (question.getQuestionTemplateId() == 183) {
                        facilitatorCV.put("title", shortResponse);
                    }
                    else if (question.getQuestionTemplateId() == 186) {
                        facilitatorCV.put("workshop_date", shortResponse);
                    }
                    else if (question.getQuestionTemplateId() == 187) {
                        facilitatorCV.put("time", shortResponse);
                        // The same response is stored as both time and start.
                        facilitatorCV.put("start", shortResponse);
                    }
                    else if (question.getQuestionTemplateId() == 188) {
                        facilitatorCV.put("end", shortResponse);
                    }
                    else if (question.getQuestionTemplateId() == 184) {
                        // Facilitators are joined with a trailing comma. For example, responses
                        // "Ann" and "Bo" give "Ann,Bo,". An empty response still adds a comma.
                        facilitator.append(shortResponse);
                        facilitator.append(",");
                    }
                    else if (question.getQuestionTemplateId() == 185) {
                        facilitatorCV.put("venue", shortResponse);
                    }
                    else if (question.getQuestionTemplateId() == 640) {
                        facilitatorCV.put("farmer_group", shortResponse);
                    }
                    else if (question.getQuestionTemplateId() == 189) {
                        facilitatorCV.put("articles", shortResponse);


                        // The workshop row keeps the response text, but the reference row below
                        // stores the option_id instead, or "" when it is null.
                        shortResponse = shortResponseObject.isNull("option_id") ? "" : shortResponseObject.getString("option_id");

                    }

                    Log.d("DBMS", "saveReferenceResponses: " + shortResponse);
                    //UPDATE THE REFERENCE TABLE
                    ContentValues cv = new ContentValues();
                    cv.put("survey_id", surveyId);
                    // The response id serves as both server id and respondent id of each reference
                    // row.
                    cv.put("server_id", respondentId);
                    cv.put("respondent_id", respondentId);//the respondent that filled the responses
                    cv.put("parent_respondent_id", userResponseObject.isNull("parent_id") ? 0 : userResponseObject.getInt("parent_id"));
                    cv.put("reference_context", 2);
                    cv.put("question_id", question.getServerId());
                    cv.put("question_type_id", question.getQuestionType());
                    cv.put("response_value", shortResponse);
                    cv.put("compliance_remarks", userResponseObject.isNull("remarks") ? "" : userResponseObject.getString("remarks"));
                    cv.put("response_id_string", userResponseObject.isNull("device_response_id") ? "" : userResponseObject.getString("device_response_id"));
                    cv.put("status", 1);

                    // insertOrThrow turns a failed insert into an exception, which rolls back the
                    // whole import.
                    ourDatabase.insertOrThrow("reference_question_responses", null, cv);

                }

                for (int j = 0; j < longResponses.length(); j++) {
                    JSONObject longResponseObject = longResponses.getJSONObject(j);
                    int questionId = longResponseObject.getInt("question_id");
                    //fetch question using id from returned list
                    Question question = getQuestion(questions, questionId);
                    if (question == null) continue;
                    String longResponse = longResponseObject.isNull("long_response") ? "" : longResponseObject.getString("long_response");
                    if (displayQuestionId == questionId) {
                        //that is the title question.put the long response as the title question value
                        refResponseCV.put("title_question_value", longResponse);
                    }
                    //display questions fill the value columns by their position
                    if (question.getDisplayQuestion() == 1) {
                        int displayPosition = 1;
                        // Here a display question absent from the map is treated as position 1.
                        if (map.containsKey(question.getServerId()))
                            displayPosition = map.get(question.getServerId()) == null ? 0 : map.get(question.getServerId());
                        if (displayPosition == 1) {
                            refResponseCV.put("value_one", longResponse);
                        } else if (displayPosition == 2) {
                            refResponseCV.put("value_two", longResponse);
                        } else if (displayPosition == 3) {
                            refResponseCV.put("value_three", longResponse);
                        } else if (displayPosition == 4) {
                            refResponseCV.put("value_four", longResponse);
                        }
                    }
                    if (question.getQuestionTemplateId() == 1) {
                        userCV.put("name", longResponse);
                    } else if (question.getQuestionTemplateId() == 2) {
                        userCV.put("image_question_value", longResponse);

                    } else if (question.getQuestionTemplateId() == 3 ||
                            question.getQuestionTemplateId() == 25) {
                        userCV.put("phone_number_question_value", longResponse);

                    } else if (question.getQuestionTemplateId() == 42) {
                        userCV.put("age_question_value", longResponse);

                    } else if (question.getQuestionTemplateId() == 5 ||
                            question.getQuestionTemplateId() == 40) {
                        userCV.put("gender_question_value", longResponse);
                    } else if (question.getQuestionTemplateId() == 6) {
                        userCV.put("dob_qustion_value", longResponse);
                    }
                    //workshop questions
                    else if (question.getQuestionTemplateId() == 183) {
                        facilitatorCV.put("title", longResponse);
                    }
                    else if (question.getQuestionTemplateId() == 186) {
                        facilitatorCV.put("workshop_date", longResponse);
                    }
                    else if (question.getQuestionTemplateId() == 187) {
                        facilitatorCV.put("time", longResponse);
                        facilitatorCV.put("start", longResponse);
                    }
                    else if (question.getQuestionTemplateId() == 188) {
                        facilitatorCV.put("end", longResponse);
                    }
                    else if (question.getQuestionTemplateId() == 184) {
                        facilitator.append(longResponse);
                        facilitator.append(",");
                    }
                    else if (question.getQuestionTemplateId() == 185) {
                        facilitatorCV.put("venue", longResponse);
                    }
                    else if (question.getQuestionTemplateId() == 640) {
                        facilitatorCV.put("farmer_group", longResponse);
                    }
                    else if (question.getQuestionTemplateId() == 189) {
                        facilitatorCV.put("articles", longResponse);
                    }

                    Log.d("DBMS", "saveReferenceResponses: " + longResponse);
                    //UPDATE THE REFERENCE TABLE
                    ContentValues cv = new ContentValues();
                    cv.put("survey_id", surveyId);
                    cv.put("server_id", respondentId);
                    cv.put("respondent_id", respondentId);//the respondent that filled the responses
                    cv.put("parent_respondent_id", userResponseObject.isNull("parent_id") ? 0 : userResponseObject.getInt("parent_id"));
                    cv.put("reference_context", 2);
                    cv.put("question_id", question.getServerId());
                    cv.put("question_type_id", question.getQuestionType());
                    cv.put("response_value", longResponse);
                    cv.put("compliance_remarks", userResponseObject.isNull("remarks") ? "" : userResponseObject.getString("remarks"));
                    cv.put("response_id_string", userResponseObject.isNull("device_response_id") ? "" : userResponseObject.getString("device_response_id"));
                    cv.put("status", 1);

                    ourDatabase.insertOrThrow("reference_question_responses", null, cv);

                }

                // Set even when no facilitator question was answered, giving an empty string.
                facilitatorCV.put("facilitator",facilitator.toString());

                //update the table
                ourDatabase.insertOrThrow("reference_responses", null, refResponseCV);
                //store farmer or workshop rows depending on the survey templates
                ArrayList<SurveyTemplate> surveyTemplatesForSurvey = getTemplatesWithSurveyId(surveyTemplates, surveyId);
                if (surveyTemplatesForSurvey.size() > 0) {
                    // Only the first template with id 1 or 20 is used. A survey with both writes
                    // only the row for whichever comes first in the list.
                    for (SurveyTemplate template : surveyTemplatesForSurvey) {
                        if (template.getSurveyTemplateId() == 1) {
                            try {
                                // userCV is built for every record, but it is only stored for
                                // surveys with template 1. A failed insert is swallowed, and the
                                // transaction carries on.
                                ourDatabase.insertOrThrow("farmers", null, userCV);
                            } catch (Exception ignored) {
                                //a failed farmer row does not stop the import
                            }
                            break;
                        } else if (template.getSurveyTemplateId() == 20) {
                            try {
                                // facilitatorCV is only stored for surveys with template 20.
                                ourDatabase.insertOrThrow("workshops", null, facilitatorCV);
                            } catch (Exception ignored) {
                                //a failed workshop row does not stop the import
                            }

                            break;
                        }
                    }
                }


                // Reports records done against total. For example, after the 3rd of 10 records the
                // listener gets (3, 10).
                if (listener != null)
                    listener.onProgress(i + 1, data.length(), id);
            }
            //update is responses saved in surveys manifest;

            ContentValues cv = new ContentValues();
            // This is set even when data is empty, so a survey with no responses is still marked
            // as saved.
            cv.put("is_responses_saved", 1);
            // surveyId is an int, so concatenating it into the where clause yields a plain number
            // comparison. Matching no manifest row is not an error.
            ourDatabase.update("surveys_manifest", cv, "server_id" + " = " + surveyId, null);
            // onComplete is reported before the transaction is marked successful. An exception
            // thrown from it is caught below and rolls the import back.
            if (listener != null)
                listener.onComplete(id);
            ourDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are logged and passed to the listener only. The caller gets no return value
            // or exception.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            if (listener != null) listener.onError(e);
        } finally {
            //only end a transaction that was started here
            if (transactionStarted) {
                // Commits if setTransactionSuccessful was reached, otherwise rolls back.
                ourDatabase.endTransaction();
            }

        }
    }

}
