package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.SaveStatus;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database {
    private SQLiteDatabase ourDatabase;

    public ArrayList<Question> getQuestionsLabels(int mSurveyId, String questionGroups) {
        ArrayList<Question> questionsList = new ArrayList<>();
        String qFilter;
        if (questionGroups == null) {
            // Table questions and question type 30 never reach this list.
            qFilter = "survey_id = " + mSurveyId + " AND is_table_question = 0 AND question_type_id != 30";
        } else {
            // questionGroups is placed as-is inside IN (...), so it must be a comma-separated list
            // of server ids. A null value drops the group filter entirely.
            qFilter = "survey_id = " + mSurveyId + " AND is_table_question = 0 AND question_type_id != 30 AND server_id IN (" + questionGroups + ")";
        }
        try {
            // Rows are grouped by server_id, so rows sharing a server_id come back as a single
            // question. The list follows question_number in ascending order.
            Cursor c = ourDatabase.query("questions", null, qFilter, null, "server_id", null, "question_number ASC");
            try {
                // An integer column holding NULL reads as 0 and a text column holding NULL reads
                // as null, so the setters below get 0 for absent ids. Every column named here must
                // exist in questions, or the read throws and ends the loop through the catch.
                while (c.moveToNext()) {
                    Question mQuestion = new Question();
                    int mIndex = c.getColumnIndex("id");
                    int mData = c.getInt(mIndex);
                    mQuestion.setId(mData);

                    mIndex = c.getColumnIndex("is_compliance");
                    mData = c.getInt(mIndex);
                    mQuestion.setCompliance(mData);

                    mIndex = c.getColumnIndex("server_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setServerId(mData);

                    mIndex = c.getColumnIndex("survey_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setSurveyId(mData);

                    mIndex = c.getColumnIndex("title");
                    String mStringData = c.getString(mIndex);
                    mQuestion.setTitle(mStringData);

                    mIndex = c.getColumnIndex("label");
                    String mLabelStringData = c.getString(mIndex);
                    mQuestion.setLabel(mLabelStringData);

                    mIndex = c.getColumnIndex("age_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setAgeQuestionId(mData);

                    mIndex = c.getColumnIndex("barcode_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setBarCodeType(mData);

                    mIndex = c.getColumnIndex("description");
                    mStringData = c.getString(mIndex);
                    mQuestion.setDescription(mStringData);

                    mIndex = c.getColumnIndex("display_question");
                    mData = c.getInt(mIndex);
                    mQuestion.setDisplayQuestion(mData);

                    mIndex = c.getColumnIndex("has_options");
                    mData = c.getInt(mIndex);
                    mQuestion.setHasOptions(mData);

                    mIndex = c.getColumnIndex("image_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setImageType(mData);

                    mIndex = c.getColumnIndex("is_age");
                    mData = c.getInt(mIndex);
                    mQuestion.setIsAge(mData);

                    mIndex = c.getColumnIndex("is_dob");
                    mData = c.getInt(mIndex);
                    mQuestion.setIsDob(mData);

                    mIndex = c.getColumnIndex("is_name");
                    mData = c.getInt(mIndex);
                    mQuestion.setIsName(mData);

                    mIndex = c.getColumnIndex("is_referenced_survey_question");
                    mData = c.getInt(mIndex);
                    mQuestion.setIsReferenceSurveyQuestion(mData);

                    mIndex = c.getColumnIndex("is_table_question");
                    mData = c.getInt(mIndex);
                    mQuestion.setIsTableQuestion(mData);

                    mIndex = c.getColumnIndex("location_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setLocationType(mData);

                    mIndex = c.getColumnIndex("main_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setMainQuestionId(mData);

                    mIndex = c.getColumnIndex("image_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setImageType(mData);

                    mIndex = c.getColumnIndex("mandatory");
                    mData = c.getInt(mIndex);
                    mQuestion.setMandatory(mData);

                    mIndex = c.getColumnIndex("question_number");
                    mData = c.getInt(mIndex);
                    mQuestion.setQuestionNumber(mData);

                    mIndex = c.getColumnIndex("parent_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setParentQuestionId(mData);

                    mIndex = c.getColumnIndex("question_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setQuestionType(mData);

                    mIndex = c.getColumnIndex("whole_number");
                    mData = c.getInt(mIndex);
                    mQuestion.setWholeNumber(mData);

                    mIndex = c.getColumnIndex("length_operator_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setLengthOperator(mData);

                    mIndex = c.getColumnIndex("length_parameter");
                    mStringData = c.getString(mIndex);
                    mQuestion.setLengthParameter(mStringData);

                    mIndex = c.getColumnIndex("value_operator_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setValueOperator(mData);

                    mIndex = c.getColumnIndex("value_parameter");
                    mStringData = c.getString(mIndex);
                    mQuestion.setValueParameter(mStringData);

                    mIndex = c.getColumnIndex("question_id_parameter");
                    mStringData = c.getString(mIndex);
                    mQuestion.setQuestionValueParameter(mStringData);

                    mIndex = c.getColumnIndex("question_template_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setQuestionTemplateId(mData);

                    mIndex = c.getColumnIndex("skip_operator_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setSkipOperatorId(mData);

                    mIndex = c.getColumnIndex("skip_question_ids");
                    mStringData = c.getString(mIndex);
                    mQuestion.setSkipQuestionIds(mStringData);

                    mIndex = c.getColumnIndex("skip_parameter");
                    mStringData = c.getString(mIndex);
                    mQuestion.setSkipParameter(mStringData);

                    mIndex = c.getColumnIndex("calculation_operator");
                    mStringData = c.getString(mIndex);
                    mQuestion.setCalculationOperator(mStringData);

                    mIndex = c.getColumnIndex("calculation_question_ids");
                    mStringData = c.getString(mIndex);
                    mQuestion.setCalculationQuestionIds(mStringData);

                    mIndex = c.getColumnIndex("aggregate_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setAggregateQuestionId(mData);

                    mIndex = c.getColumnIndex("aggregate_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setAggregateTypeId(mData);

                    mIndex = c.getColumnIndex("autocomplete");
                    mData = c.getInt(mIndex);
                    mQuestion.setAutoComplete(mData);

                    mIndex = c.getColumnIndex("showif_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setShowIfQuestionId(mData);

                    mIndex = c.getColumnIndex("showif_option_ids");
                    mStringData = c.getString(mIndex);
                    mQuestion.setShowIfOptionIds(mStringData);

                    mIndex = c.getColumnIndex("reference_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setReferenceQuestionId(mData);

                    mIndex = c.getColumnIndex("referenced");
                    mData = c.getInt(mIndex);
                    mQuestion.setReferenced(mData);

                    mIndex = c.getColumnIndex("copy_referenced_response");
                    mData = c.getInt(mIndex);
                    mQuestion.setCopyReferencedTitle(mData);

                    mIndex = c.getColumnIndex("link_referenced_response");
                    mData = c.getInt(mIndex);
                    mQuestion.setChangeReferenceParent(mData);

                    mIndex = c.getColumnIndex("copy_last_response");
                    mData = c.getInt(mIndex);
                    mQuestion.setCopylastResponseValue(mData);

                    mIndex = c.getColumnIndex("question_section_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setSectionId(mData);

                    mIndex = c.getColumnIndex("number_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setNumberTypeId(mData);

                    mIndex = c.getColumnIndex("decimal_place");
                    mData = c.getInt(mIndex);
                    mQuestion.setDecimalPlace(mData);

                    mIndex = c.getColumnIndex("date_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setDateQuestionId(mData);

                    mIndex = c.getColumnIndex("copy_referenced_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setCopyReferencedQuestionId(mData);


                    mIndex = c.getColumnIndex("stock_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setStockQuestion(mData);


                    mIndex = c.getColumnIndex("polygon_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setPolygonQuestionId(mData);


                    mIndex = c.getColumnIndex("metric_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setMetricId(mData);

                    mIndex = c.getColumnIndex("short_tex_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setShortTextType(mData);

                    mIndex = c.getColumnIndex("loadresponse_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setFilterLoadResponsesTypeId(mData);

                    mIndex = c.getColumnIndex("loadresponse_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setFilterLoadResponsesQuestionId(mData);

                    mIndex = c.getColumnIndex("id_prefix");
                    mStringData = c.getString(mIndex);
                    mQuestion.setIdPrefix(mStringData);

                    mIndex = c.getColumnIndex("payment_type");
                    mStringData = c.getString(mIndex);
                    mQuestion.setPaymentType(mStringData);

                    mIndex = c.getColumnIndex("payment_amount_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setPaymentAmountQuestionId(mData);

                    mIndex = c.getColumnIndex("payment_network_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setPaymentNetworkQuestionId(mData);

                    mIndex = c.getColumnIndex("payment_number_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setPaymentNumberQuestionId(mData);

                    mIndex = c.getColumnIndex("name_question_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setNameQuestionId(mData);

                    mIndex = c.getColumnIndex("default_value");
                    mStringData = c.getString(mIndex);
                    mQuestion.setDefaultValue(mStringData);

                    mIndex = c.getColumnIndex("default_visibility");
                    mData = c.getInt(mIndex);
                    mQuestion.setDefaultVisibility(mData);

                    mIndex = c.getColumnIndex("division_concat");
                    mStringData = c.getString(mIndex);
                    mQuestion.setMetricConcatenator(mStringData);

                    mIndex = c.getColumnIndex("load_reference_type_id");
                    mData = c.getInt(mIndex);
                    mQuestion.setLoadReferenceTypeId(mData);

                    mIndex = c.getColumnIndex("load_survey_id");
                    // This is the column updateReferenceListTitleQuestions matches on when it sets
                    // reference_question_id.
                    mData = c.getInt(mIndex);
                    mQuestion.setLoadSurveysId(mData);

                    questionsList.add(mQuestion);
                }
            } finally {

                if (c != null) {

                    c.close();
                }
            }

        } catch (Exception e) {
            // Any failure is logged and the questions built before it are still returned, so the
            // list may be partial. It is empty, never null, when nothing matched.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return questionsList;
    }

    public int getQuestionId(int mSurveyId) {
        String mFilter = "survey_id = " + mSurveyId;
        try {
            Cursor c = ourDatabase.query("reference_survey_list", null, mFilter, null, null, null, null);
            try {
                // Only the first matching row is read, and the return inside the try still closes
                // the cursor through the finally. The method gives 0 when there is no row or the
                // read fails.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    int mId = c.getInt(c.getColumnIndex("title_question_id"));
                    return mId;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return 0;
    }

    public String getTruncateQuestionIds(int mSurveyId) {
        String mFilter = "survey_id = " + mSurveyId;
        try {
            Cursor c = ourDatabase.query("reference_survey_list", null, mFilter, null, null, null, null);
            try {
                // This reads the first matching row only. The column value is returned as stored
                // and can be null, while no row or a failure gives an empty string.
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    String mId = c.getString(c.getColumnIndex("truncate_question_ids"));
                    return mId;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return "";
    }

    public ArrayList<SaveStatus> getSurveyResponseStatus() {
        ArrayList<SaveStatus> statusList = new ArrayList<>();
        try {
            // Rows come back with the highest response_save_status first, and every survey in
            // reference_survey_list is included.
            Cursor cursor = ourDatabase.query("reference_survey_list", null, null, null, null, null, "response_save_status DESC");
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        SaveStatus uStatus = new SaveStatus();
                        int mSurvey = cursor.getInt(cursor.getColumnIndex("survey_id"));
                        int mStatus = cursor.getInt(cursor.getColumnIndex("response_save_status"));
                        uStatus.setSurveyId(mSurvey);
                        uStatus.setStatus(mStatus);
                        statusList.add(uStatus);
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return statusList;
    }

    public int getQuestionIdFromSettings(int mSurveyId) {
        try {
            String mFilter = "survey_id = " + mSurveyId;
            // This reads title_question_id from survey_settings rather than reference_survey_list.
            // It returns 0 when no row exists or the read fails.
            Cursor c = ourDatabase.query("survey_settings", null, mFilter, null, null, null, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                int mData = c.getInt(c.getColumnIndex("title_question_id"));
                c.close();
                return mData;
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return 0;
    }

    public boolean updateReferenceListTitleQuestions(int surveyId, int questionId) {
        try {
            // Every question whose load_survey_id equals surveyId gets the new
            // reference_question_id. The method returns true even when no row matched.
            String whereClause = "load_survey_id = " + surveyId;
            Log.d("DBMS", "updateReferenceListTitleQuestions: "+whereClause);
            ContentValues mContentValues = new ContentValues();
            mContentValues.put("reference_question_id", questionId);
            ourDatabase.update("questions", mContentValues, whereClause, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    private int getQuestionGroupId(int mFormElementId) {
        int groupId = 0;
        try {
            String mFilter = "form_element_id = " + mFormElementId;
            // This maps a form_element_id to the server_id of its question type and gives 0 when
            // none matches or the query fails.
            Cursor c = ourDatabase.query("question_types", null, mFilter, null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                groupId = c.getInt(c.getColumnIndex("server_id"));
            }
            c.close();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return groupId;
    }

    public boolean saveMatrixOptions(JSONArray data) {
        try {
            // insertMatrixOptions catches its own failures and returns false, so a bad option is
            // skipped and this loop still ends with true. Only a non-object array entry ends the
            // loop early and returns false. Options inserted before that stay in the table.
            for (int i = 0; i < data.length(); i++) {
                JSONObject optionObject = data.getJSONObject(i);
                insertMatrixOptions(optionObject);
            }
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    public boolean insertMatrixOptions(JSONObject optionObject) {
        try {
            ContentValues contentValues = new ContentValues();
            // A missing id, text, question_id or sequence key throws here and the method returns
            // false without inserting. The sequence is read with getString, so a numeric sequence
            // is stored as text.
            contentValues.put("server_id", optionObject.getInt("id"));
            contentValues.put("title", optionObject.getString("text"));
            contentValues.put("question_id", optionObject.getInt("question_id"));
            contentValues.put("position", optionObject.getString("sequence"));

            // insertOrThrow turns a failed insert into an exception, so a rejected row also yields
            // false.
            ourDatabase.insertOrThrow("matrix_options_table", null, contentValues);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    public boolean insertAgentStock(JSONObject stockObject) {
        try {
            JSONArray jArray = stockObject.getJSONArray("data");
            // There is no transaction here. If one item fails, the items inserted before it stay
            // and the method returns false.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                ContentValues cValues = new ContentValues();
                // isNull is true for a missing key as well as a JSON null, so an absent field is
                // stored as an empty string. Prices and quantities are kept as text.
                cValues.put("product_id", (object.isNull("input_id")) ? "" : object.getString("input_id"));
                cValues.put("agent_id", (object.isNull("sale_point_id")) ? "" : object.getString("sale_point_id"));
                cValues.put("selling_price", (object.isNull("current_price")) ? "" : object.getString("current_price"));
                cValues.put("quantity", (object.isNull("current_quantity")) ? "" : object.getString("current_quantity"));
                ourDatabase.insertOrThrow("agent_stocks", null, cValues);
                Log.d("DBMS", "insertAgentStock: " + object.toString());
            }
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    //inserting organisations for preloaded list

    public boolean insertOrganisations(JSONObject orgObject) {
        // Organisations from the server are stored with sent_status 1 so they are not treated as
        // new. A missing or null field falls back to 0 for id, "NA" for uuid, 1 for the numeric
        // ids and status, and "-" for the place and owner names. Items inserted before a failing
        // one remain in the table.
        try {
            JSONArray jArray = orgObject.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("server_id", (object.isNull("id")) ? 0 : object.getInt("id"));
                contentValues.put("response_id_string", (object.isNull("uuid")) ? "NA" : object.getString("uuid"));
                contentValues.put("name", (object.isNull("name")) ? "" : object.getString("name"));
                contentValues.put("country_id", (object.isNull("country_id")) ? 1 : object.getInt("country_id"));
                contentValues.put("email", (object.isNull("email")) ? "" : object.getString("email"));
                contentValues.put("status", (object.isNull("status")) ? 1 : object.getInt("status"));
                contentValues.put("phone_number", (object.isNull("phone_number")) ? "" : object.getString("phone_number"));
                contentValues.put("organisation_type_id", (object.isNull("organisation_type_id")) ? 1 : object.getInt("organisation_type_id"));
                contentValues.put("region", (object.isNull("region")) ? "-" : object.getString("region"));
                contentValues.put("region_id", (object.isNull("region_id")) ? 1 : object.getInt("region_id"));
                contentValues.put("district_name", (object.isNull("district")) ? "-" : object.getString("district"));
                contentValues.put("district_id", (object.isNull("district_id")) ? 1 : object.getInt("district_id"));
                contentValues.put("community", (object.isNull("community")) ? "-" : object.getString("community"));
                contentValues.put("sent_status", 1);
                contentValues.put("owner_name", (object.isNull("owner_name")) ? "-" : object.getString("owner_name"));
                ourDatabase.insertOrThrow("organisations", null, contentValues);
            }

            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    //inserting the new organisation

    public boolean insertOrganisations(String responseIds, String businessName, String email, String phoneNumber, int mType,
                                       String region, int regionId, String community, String ownerName, String districtName, int districtId) {
        try {
            ContentValues contentValues = new ContentValues();
            // The phone number's hashCode stands in as server_id, so the same number always gives
            // the same id, the id can be negative, and different numbers can share one. For "12"
            // it is 49 * 31 + 50 = 1569. A null phone number throws here and the method returns
            // false.
            contentValues.put("server_id", phoneNumber.hashCode());
            contentValues.put("response_id_string", responseIds);
            contentValues.put("name", businessName);
            contentValues.put("country_id", 288);
            contentValues.put("email", email);
            contentValues.put("status", 1);
            contentValues.put("phone_number", phoneNumber);
            contentValues.put("organisation_type_id", mType);
            contentValues.put("region", region);
            contentValues.put("region_id", regionId);
            contentValues.put("district_name", districtName);
            contentValues.put("district_id", districtId);
            contentValues.put("community", community);
            // A sent_status of 0 marks this row as created on the device, while rows loaded from
            // the server are stored with 1.
            contentValues.put("sent_status", 0);
            contentValues.put("respondent_id_context", 1);
            contentValues.put("owner_name", ownerName);
            ourDatabase.insertOrThrow("organisations", null, contentValues);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    //checking if phone or email exists

    public boolean isOrgPhoneOrEmailExists(String emailPhone) {
        String mFilter = "phone_number = ? OR email = ?";
        // The same value is matched against both phone_number and email, and it is passed as a
        // bound argument. A null input becomes the text "null" and is searched for literally.
        String mValue = String.valueOf(emailPhone);
        try {
            Cursor c = ourDatabase.query("organisations", null, mFilter, new String[]{mValue, mValue}, null, null, null);
            try {
                // Any matching row counts, whether it came from the server or was created on the
                // device. A query failure reports false, the same as no match.
                if (c.getCount() > 0) {
                    return true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }


        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    // updating sent status

    public boolean updateOrganisationSentStatus(int mStatus) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("sent_status", mStatus);
            // There is no where clause, so every row in organisations gets this status, including
            // rows loaded from the server.
            ourDatabase.update("organisations", cv, null, null);
            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    //inserting users

    public boolean insertUsers(JSONObject mObject) {
        // Each user must carry a pivot object, or getJSONObject throws and the method returns
        // false. Users inserted before that point stay in the table.
        try {
            JSONArray jArray = mObject.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                JSONObject pivot = object.getJSONObject("pivot");
                ContentValues contentValues = new ContentValues();
                contentValues.put("server_id", (object.isNull("id")) ? 0 : object.getInt("id"));
                contentValues.put("name", (object.isNull("name")) ? "" : object.getString("name"));
                // A missing organisation_id or role_id in pivot is stored as 1.
                contentValues.put("organisation_id", (pivot.isNull("organisation_id")) ? 1 : pivot.getInt("organisation_id"));
                // The username from the server is stored in the email column.
                contentValues.put("email", (object.isNull("username")) ? "" : object.getString("username"));
                contentValues.put("role_id", (pivot.isNull("role_id")) ? 1 : pivot.getInt("role_id"));
                contentValues.put("phone_number", (object.isNull("phone_number")) ? "" : object.getString("phone_number"));
                contentValues.put("profile_image", (object.isNull("profile_image")) ? "" : object.getString("profile_image"));

                ourDatabase.insertOrThrow("users", null, contentValues);
            }

            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }

    //inserting products

    public boolean insertProducts(JSONObject mObject) {

        // A missing or null field falls back to 0 for id, 1 for organisation and category, and an
        // empty string for text fields. Price is stored as text, and products inserted before a
        // failure remain.
        try {
            JSONArray jArray = mObject.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject object = jArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("server_id", (object.isNull("id")) ? 0 : object.getInt("id"));
                contentValues.put("name", (object.isNull("name")) ? "" : object.getString("name"));
                contentValues.put("organisation_id", (object.isNull("organisation_id")) ? 1 : object.getInt("organisation_id"));
                // The server's product_category_id is stored under product_category.
                contentValues.put("product_category", (object.isNull("product_category_id")) ? 1 : object.getInt("product_category_id"));
                contentValues.put("image_link", (object.isNull("image")) ? "" : object.getString("image"));
                contentValues.put("price", (object.isNull("price")) ? "" : object.getString("price"));
                contentValues.put("description", (object.isNull("description")) ? "" : object.getString("description"));

                ourDatabase.insertOrThrow("products", null, contentValues);
            }

            return true;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        return false;
    }
}
