package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes survey templates, question templates, options and reference responses through
 * ourDatabase, which must be open before any call. Readers catch every exception, log it, and
 * return null, false or an empty list instead of throwing.
 */
public class Database {

	private SQLiteDatabase ourDatabase;
	
	
	/**
	 * Each short response is written to three places: its row in reference_question_responses, the
	 * title column of reference_responses, and one of the value_one to value_four columns when the
	 * question appears among the display questions. A failure anywhere ends the whole loop,
	 * because the catch is outside both loops, so later responses are not written.
	 */
	public void updateReferenceResponses(JSONObject jsonReferenceResponseSet){
    	try {
			JSONArray responses = jsonReferenceResponseSet.getJSONArray("data");
			for(int i=0; i< responses.length(); i++){
				JSONObject data_response = responses.getJSONObject(i);
				// A missing or null id leaves the respondent id at 0, so the updates then target
				// rows whose respondent_id is 0.
				int REF_RESPONDENT_ID = 0;				
				if(!data_response.isNull("id")){
					REF_RESPONDENT_ID = data_response.getInt("id");
				}
				JSONArray short_question_responses = data_response.getJSONArray("short_question_responses");
				for(int j=0; j< short_question_responses.length(); j++){
					
					JSONObject short_response = short_question_responses.getJSONObject(j);
					
					int short_question_id = short_response.getInt("question_id");
					
					// A null short_response is stored as the literal text "N/A", not as SQL NULL.
					String strshortResponse = "N/A";
					
					if(!short_response.isNull("short_response")){
						strshortResponse = short_response.getString("short_response");
					}
					 ContentValues values = new ContentValues();
					 ContentValues values_2 = new ContentValues();
					
						values.put("response_value", strshortResponse);
						values_2.put("title_question_value", strshortResponse);
											
						String where = "question_id = "+short_question_id+" AND respondent_id = "+REF_RESPONDENT_ID; 
						// With CONFLICT_REPLACE, a row that would break a uniqueness constraint
						// after the update is replaced rather than aborting the statement.
						ourDatabase.updateWithOnConflict("reference_question_responses", values, where, null, SQLiteDatabase.CONFLICT_REPLACE);
				
						String where_2 = "title_question_id = "+short_question_id+" AND respondent_id = "+REF_RESPONDENT_ID; 
						ourDatabase.update("reference_responses", values_2,where_2, null);
					
						Question title_question = this.getQuestion(short_question_id);
					
						if(title_question != null){
							ArrayList<Question> filtered_reference_questions = this.getDisplayQuestions(title_question.getSurveyId());					
							if(filtered_reference_questions.size() > 0 ){
								// k is the 1-based position of the question among the display questions
								int k = 1;
								// k advances for every display question, matched or not, so the
								// column chosen depends on the question's place in the whole list.
								// For example, a match as the third entry writes value_three.
								for(Question question_titled : filtered_reference_questions){
									if(question_titled.getServerId() == short_question_id){
										ContentValues values_3 = new ContentValues();
										// Only positions 1 to 4 have a column, and a match at a
										// later position puts nothing into values_3.
										if(k == 1){
											values_3.put("value_one", strshortResponse);
										}else if(k == 2){
												values_3.put("value_two", strshortResponse);
											}else if(k == 3){
												values_3.put("value_three", strshortResponse);
											}else if(k == 4){
													values_3.put("value_four", strshortResponse);
												}
										
										// This filters by respondent only, so every
										// reference_responses row of that respondent gets the same
										// value column.
										String where_3 = "respondent_id = "+REF_RESPONDENT_ID; 
										ourDatabase.update("reference_responses", values_3, where_3, null);
									}
									k++;
								}
							}
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	
    }
    
    /**
     * Returns the first matching template, or null when none matches or the read fails.
     */
    public SurveyTemplate getTemplate(int SURVEY_TEMPALTE_ID){
		SurveyTemplate template = null;
		try{
			String mySelection = "survey_template_id = " + SURVEY_TEMPALTE_ID;
			Cursor cursor = ourDatabase.query("survey_tempplates", null, mySelection, null, null, null, null,null);
			Log.d("Survey Questions Count", ""+cursor.getCount());
			if(cursor.getCount() > 0 ){				
				cursor.moveToFirst();
				template = new SurveyTemplate();
				template.setName(cursor.getString(cursor.getColumnIndex("name")));
				template.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
				template.setSurveyUUId(cursor.getString(cursor.getColumnIndex("survey_uuid")));
				template.setSurveyTemplateId(cursor.getInt(cursor.getColumnIndex("survey_template_id")));
			}
			cursor.close();
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return template;
	}
	
	public ArrayList<SurveyTemplate> getTemplates(Integer SURVEY_TEMPALTE_ID){
		ArrayList<SurveyTemplate> templates = new ArrayList<SurveyTemplate>();
		String mySelection = "survey_template_id = " + SURVEY_TEMPALTE_ID;
		try{
			Cursor cursor;
			// A null id lists every template. mySelection is built beforehand, but it is used only
			// when an id is given.
			if(SURVEY_TEMPALTE_ID == null){
				cursor = ourDatabase.query("survey_tempplates", null, null, null, null, null, null,null);
			}else{
				cursor = ourDatabase.query("survey_tempplates", null, mySelection, null, null, null, null,null);
			}
			try{
				// The cursor starts before the first row, so moveToNext visits every row, and an
				// empty result leaves the list empty.
				if(cursor.getCount() > 0 ){		
					while(cursor.moveToNext()){
						SurveyTemplate template = new SurveyTemplate();
						template.setName(cursor.getString(cursor.getColumnIndex("name")));
						template.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
						template.setSurveyUUId(cursor.getString(cursor.getColumnIndex("survey_uuid")));
						template.setSurveyTemplateId(cursor.getInt(cursor.getColumnIndex("survey_template_id")));
						templates.add(template);
					}
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return templates;
	}
	
	public ArrayList<SurveyTemplate> getAllTemplates(){
		ArrayList<SurveyTemplate> templates = new ArrayList<SurveyTemplate>();
		try{
			Cursor cursor = ourDatabase.query("survey_tempplates", null, null, null, null, null, null,null);
			try{
				if(cursor.getCount() > 0 ){		
					while(cursor.moveToNext()){
						SurveyTemplate template = new SurveyTemplate();
						template.setName(cursor.getString(cursor.getColumnIndex("name")));
						template.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
						template.setSurveyUUId(cursor.getString(cursor.getColumnIndex("survey_uuid")));
						template.setSurveyTemplateId(cursor.getInt(cursor.getColumnIndex("survey_template_id")));
						templates.add(template);
					}
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return templates;
	}
	
	/**
	 * Filters in memory and keeps the input order. Returns an empty list when nothing matches.
	 */
	public ArrayList<SurveyTemplate> getTemplatesWithSurveyId(ArrayList<SurveyTemplate> templates, int surveyid){
		ArrayList<SurveyTemplate> filtered_set = new ArrayList<SurveyTemplate>();
		for(SurveyTemplate template : templates){
			if(template.getSurveyId() == surveyid){
				filtered_set.add(template);
			}
		}
		return filtered_set;
	}
	
	/**
	 * Returns the first question with this server id, or null when the list has none.
	 */
	public Question getQuestion(ArrayList<Question> questions, int serverQuestionId){
		for(Question question : questions){
			if(question.getServerId() == serverQuestionId){
				return question;
			}
		}
		
		return null;
	}
	
	public ArrayList<SurveyTemplate> getTemplatesWithSurveyId(int surveyid){
		ArrayList<SurveyTemplate> templates = new ArrayList<SurveyTemplate>();
		String SURVEY_SELECTION = "survey_id = " + surveyid;
		try{
			Cursor cursor = ourDatabase.query("survey_tempplates", null, SURVEY_SELECTION, null, null, null, null,null);
			try{	
				if(cursor.getCount() > 0 ){		
					while(cursor.moveToNext()){
						SurveyTemplate template = new SurveyTemplate();
						template.setName(cursor.getString(cursor.getColumnIndex("name")));
						template.setSurveyId(cursor.getInt(cursor.getColumnIndex("survey_id")));
						template.setSurveyUUId(cursor.getString(cursor.getColumnIndex("survey_uuid")));
						template.setSurveyTemplateId(cursor.getInt(cursor.getColumnIndex("survey_template_id")));
						templates.add(template);
					}
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return templates;
	}
	
	/**
	 * Inserts one row per id in the array. A JSONException stops at that index, and rows already
	 * inserted remain.
	 */
	public void saveQuestionTemplate(JSONArray rel_question_server_ids, int questionId , String title, int formElementId){
		try {
			for(int i =0; i < rel_question_server_ids.length(); i++){
				int question_template_id = rel_question_server_ids.getInt(i);
				this.saveQuestionTemplate(question_template_id, questionId , title,formElementId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void saveQuestionTemplate(int question_template_id, int questionId, String title, int formElementId){
		try {
			
			ContentValues tempvalues = new ContentValues();

			tempvalues.put("question_template_id", question_template_id);
			tempvalues.put("form_element_id", formElementId);
			tempvalues.put("question_id", questionId);
			tempvalues.put("title", title);

			// insertOrThrow lets a constraint failure reach the catch, so it is logged and this
			// single row is skipped.
			ourDatabase.insertOrThrow("question_tempplates", null, tempvalues);

		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns only the first row for this template id, or null when there is none.
	 */
	public QuestionTemplate getQuestionTemplate(int QUESTION_TEMPALTE_ID){
		QuestionTemplate template = null;
		try{
			String mySelection = "question_template_id = " + QUESTION_TEMPALTE_ID;
			Cursor cursor = ourDatabase.query("question_tempplates", null, mySelection, null, null, null, null,null);
			Log.d("Survey Questions Count", ""+cursor.getCount());
			if(cursor.getCount() > 0 ){				
				cursor.moveToFirst();
				template = new QuestionTemplate();
				template.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				template.setQuestionTemplateID(cursor.getInt(cursor.getColumnIndex("question_template_id")));
				template.setFormElementId(cursor.getInt(cursor.getColumnIndex("form_element_id")));
				template.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));		
			}
			cursor.close();
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return template;
	}
	
	/**
	 * Returns the first template row linked to this question, or null when there is none.
	 */
	public QuestionTemplate getQuestionTemplateFromQuestion(int QUESTION_ID ){
		QuestionTemplate template = null;
		try{
			String mySelection = "question_id = " + QUESTION_ID;
			Cursor cursor = ourDatabase.query("question_tempplates", null, mySelection, null, null, null, null,null);
			try{
				if(cursor.getCount() > 0 ){				
					cursor.moveToFirst();
					template = new QuestionTemplate();
					template.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					template.setQuestionTemplateID(cursor.getInt(cursor.getColumnIndex("question_template_id")));
					template.setFormElementId(cursor.getInt(cursor.getColumnIndex("form_element_id")));
					template.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));		
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return template;
	}
	
	/**
	 * Returns every row for this template id, which may be several question links.
	 */
	public ArrayList<QuestionTemplate> getQuestionTemplates(int QUESTION_TEMPALTE_ID){
		ArrayList<QuestionTemplate> templates = new ArrayList<QuestionTemplate>();
		try{
			String mySelection = "question_template_id = " + QUESTION_TEMPALTE_ID;
			Cursor cursor = ourDatabase.query("question_tempplates", null, mySelection, null, null, null, null,null);
			Log.d("Survey Questions Count", ""+cursor.getCount());
			if(cursor.getCount() > 0 ){		
				while(cursor.moveToNext()){
					QuestionTemplate template = new QuestionTemplate();
					template.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					template.setQuestionTemplateID(cursor.getInt(cursor.getColumnIndex("question_template_id")));
					template.setFormElementId(cursor.getInt(cursor.getColumnIndex("form_element_id")));
					template.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));		
					templates.add(template);
				}
			}
			cursor.close();
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return templates;
	}
	
	public boolean isImageQuestionTeamplate(int QUESTION_ID ){
		boolean isImageQuestionTemplate = false; 
		String mySelection = "";
		// True only when some row for this question has form_element_id 17 and one of the three
		// listed template ids.
		mySelection = "question_id = " + QUESTION_ID+ " AND form_element_id = 17 AND question_template_id IN (2,8,271)";
		try{
			Cursor cursor = ourDatabase.query("question_tempplates", null, mySelection, null, null, null, null,null);	
			try{
				if(cursor.getCount() > 0 ){		
					isImageQuestionTemplate = true;
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
			
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return isImageQuestionTemplate;
	}
	
	public ArrayList<Option> getOptions(int question_id){
		ArrayList<Option> options = new ArrayList<Option>();
		try{
		    // Grouping by server_id returns one row per server id. When a server id appears more
		    // than once for a question, SQLite takes the column values from one row of the group,
		    // and the result is ordered by position.
		    Cursor cursor = ourDatabase.query("options", null, "question_id=" + question_id, null, "server_id", null,  "position ASC" );
		    try{
		    	while (cursor.moveToNext()) {
			      Option option = new Option();
			      option.setId(cursor.getInt(cursor.getColumnIndex("id")));
			      option.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			      option.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
			      option.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			      option.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			      option.setSkipTo(cursor.getInt(cursor.getColumnIndex("skip_to")));
			      option.setParentOptionId(cursor.getInt(cursor.getColumnIndex("parent_option_id")));
			      option.setSkipToQuestionNumber(cursor.getInt(cursor.getColumnIndex("skip_to_number")));
			      option.setOther(cursor.getInt(cursor.getColumnIndex("other_option")));
			      option.setSkipQuestionNumbers(cursor.getString(cursor.getColumnIndex("skip_question_ids")));
			      option.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
			      option.setIsCompliance(cursor.getInt(cursor.getColumnIndex("compliance")));
			      option.setExclusiveOption(cursor.getInt(cursor.getColumnIndex("is_exclusive_option")) == 1 ? true : false);
			      option.setComplianceRemarks(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
			      options.add(option);
			    }
		    }finally{
		    	if(cursor!= null){
		    		cursor.close();
		    	}
		    }
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return options;
	}
	
	public ArrayList<Option> getOptions(int question_id, int option_id){
		ArrayList<Option> options = new ArrayList<Option>();
		try{
		    // Returns the children of option_id plus every "other" option of the question.
		    // Ordering by other_option first places rows with other_option = 1 after the rest, and
		    // each group is sorted by title.
		    Cursor cursor = ourDatabase.query("options", null, "question_id=" + question_id +" AND (parent_option_id = "+option_id+" OR other_option = 1 )", null, "server_id", null,  "other_option, title ASC");
		    try{
		    	while (cursor.moveToNext()) {
			      Option option = new Option();
			      option.setId(cursor.getInt(cursor.getColumnIndex("id")));
			      option.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			      option.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
			      option.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			      option.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			      option.setSkipTo(cursor.getInt(cursor.getColumnIndex("skip_to")));
			      option.setParentOptionId(cursor.getInt(cursor.getColumnIndex("parent_option_id")));
			      option.setSkipToQuestionNumber(cursor.getInt(cursor.getColumnIndex("skip_to_number")));
			      option.setOther(cursor.getInt(cursor.getColumnIndex("other_option")));
			      option.setSkipQuestionNumbers(cursor.getString(cursor.getColumnIndex("skip_question_ids")));
			      option.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
			      option.setIsCompliance(cursor.getInt(cursor.getColumnIndex("compliance")));
			      option.setComplianceRemarks(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
			      options.add(option);
			    }
		    }finally{
		    	if(cursor!= null){
		    		cursor.close();
		    	}
		    }
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
		return options;
	}
	
	public Option getOption(int question_id, int server_option_id){
		Option option = null;
		String mySelection = "question_id = "+question_id+" AND server_id = "+server_option_id;
	    // The query runs outside the try, so an exception from it reaches the caller. Only
	    // failures while reading columns are logged here.
	    Cursor cursor = ourDatabase.query("options", null, mySelection, null, null, null,null);
	    try{
		    if(cursor.getCount() > 0 ){	
		    	cursor.moveToFirst();
			    option = new Option();
			    option.setId(cursor.getInt(cursor.getColumnIndex("id")));
			    option.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
			    option.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
			    option.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
			    option.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			    option.setSkipTo(cursor.getInt(cursor.getColumnIndex("skip_to")));
			    option.setSkipToQuestionNumber(cursor.getInt(cursor.getColumnIndex("skip_to_number")));
			    option.setSkipQuestionNumbers(cursor.getString(cursor.getColumnIndex("skip_question_ids")));
			    option.setOther(cursor.getInt(cursor.getColumnIndex("other_option")));
			    option.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
			    option.setIsCompliance(cursor.getInt(cursor.getColumnIndex("compliance")));
			    option.setExclusiveOption(cursor.getInt(cursor.getColumnIndex("is_exclusive_option")) == 1 ? true : false);
			    option.setComplianceRemarks(cursor.getString(cursor.getColumnIndex("compliance_remarks")));
		    }
	    }catch(Exception e){
	    	StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
	    }finally{
	    	cursor.close();
	    }
	    return  option;
	}
	
	/**
	 * Matches on server_id alone, so when several questions share a server id, the first row found
	 * is used.
	 */
	public Option getOption(int server_option_id){
		Option option = null;
		String mySelection = "server_id = "+server_option_id;
		try{
		    Cursor cursor = ourDatabase.query("options", null, mySelection, null, null, null,null);
		    try{
			    if(cursor.getCount() > 0 ){	
			    	cursor.moveToFirst();
				    option = new Option();
				    option.setId(cursor.getInt(cursor.getColumnIndex("id")));
				    option.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
				    option.setQuestionId(cursor.getInt(cursor.getColumnIndex("question_id")));
				    option.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
				    option.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				    option.setSkipTo(cursor.getInt(cursor.getColumnIndex("skip_to")));
				    option.setOther(cursor.getInt(cursor.getColumnIndex("other_option")));
				    option.setSkipToQuestionNumber(cursor.getInt(cursor.getColumnIndex("skip_to_number")));
				    option.setSkipQuestionNumbers(cursor.getString(cursor.getColumnIndex("skip_question_ids")));
				    option.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
				    option.setIsCompliance(cursor.getInt(cursor.getColumnIndex("compliance")));
				    option.setExclusiveOption(cursor.getInt(cursor.getColumnIndex("is_exclusive_option")) == 1 ? true : false);
				    option.setCode(cursor.getString(cursor.getColumnIndex("code")));
			    }
		    }finally{
		    	cursor.close();
		    }
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		}
	    return  option;
	}
	
	/**
	 * True when any question names this one as its show-if question.
	 */
	public boolean  isShowIfQuestion(int question_id){
		boolean isShowIfQuestion = false;
		Question question = new Question();
		try{
			String mySelection = "showif_question_id = "+question_id;
			Cursor questCursor = ourDatabase.query("questions", null, mySelection, null, null, null, null);
			
			if(questCursor.getCount() > 0){
				isShowIfQuestion = true;
			}else{
				isShowIfQuestion = false;
			}
			questCursor.close();
		}catch(Exception e){
			StaticVariables.saveErrorLogs(e);
			Log.e("Exception", "Error", e);
		}
		return isShowIfQuestion;
	}
}
