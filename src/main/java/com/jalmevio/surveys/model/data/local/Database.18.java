package com.jalmevio.surveys.model.data.local;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.utility.StaticVariables;
import java.util.ArrayList;

/**
 * Reads rows of the respondents table into Respondent objects and counts them by survey and
 * status.
 */
public class Database {

	/**
	 * Every query goes through this handle, so it must be open before any method here is called.
	 */
	private SQLiteDatabase ourDatabase;

	/**
	 * Returns an empty list when the survey has no rows, and null if reading a row fails. Callers
	 * must handle both. Rows come back in the table's unspecified order.
	 */
	public ArrayList<Respondent> getRespondentWithSurvayId(int surveyId) {
		Cursor c = ourDatabase.query("respondents", null, "survey_id = " + surveyId, null, null, null, null, null);

		ArrayList<Respondent> respondentArray = new ArrayList<Respondent>();

		try {
			if (c.getCount() > 0) {

				while (c.moveToNext()) {
					Respondent respondent = new Respondent();

					respondent.setId((int) c.getInt(c.getColumnIndex("id")));
					respondent.setServerRespondentId((int) c.getInt(c.getColumnIndex("respondent_id")));
					respondent.setParentRespondentId((int) c.getInt(c.getColumnIndex("parent_respondent_id")));
					respondent.setParentRespondentContext((int) c.getInt(c.getColumnIndex("parent_respondent_id_context")));
					respondent.setRespondentIdContext((int) c.getInt(c.getColumnIndex("respondent_id_context")));
					respondent.setSentStatus((int) c.getInt(c.getColumnIndex("sent_status")));
					respondent.setDataSentStatus((int) c.getInt(c.getColumnIndex("data_sent_status")));

					respondent.setStatus((int) c.getInt(c.getColumnIndex("status")));
					respondent.setSurveyId((int) c.getInt(c.getColumnIndex("survey_id")));
					respondent.setCorrelatorId((String) c.getString(c.getColumnIndex("device_correlator_id")));

					respondent.setStartLocation((String) c.getString(c.getColumnIndex("start_location")));
					respondent.setEndLocation((String) c.getString(c.getColumnIndex("end_location")));
					respondent.setStartTimeStamp((String) c.getString(c.getColumnIndex("start_timestamp")));
					respondent.setEndTimeStamp((String) c.getString(c.getColumnIndex("end_timestamp")));
					respondent.setRemoteRespondentId((int) c.getInt(c.getColumnIndex("remote_respondent_id")));
					// The score column is stored as the weighted value.
					respondent.setWeightedValue((int) c.getInt(c.getColumnIndex("score")));
					respondent.setExtAppIdQuestionId((int) c.getInt(c.getColumnIndex("external_app_response_id_question")));
					respondent.setExtAppId((String) c.getString(c.getColumnIndex("external_app_response_id")));

					respondentArray.add(respondent);
				}
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
			// There is no finally block in this method, so the cursor is closed on the error path
			// before returning null.
			c.close();
			return null;
		}

		c.close();
		return respondentArray;
	}

	/**
	 * This matches on the respondent_id column, not the local id. Only the first matching row is
	 * read. Null means no match or a failed read.
	 */
	public Respondent getRespondentRespondentId(int respondentId) {
		Cursor c = ourDatabase.query("respondents", null, "respondent_id = " + respondentId, null, null, null, null, null);

		Respondent respondent = null;
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				respondent = new Respondent();

				respondent.setId((int) c.getInt(c.getColumnIndex("id")));
				respondent.setServerRespondentId((int) c.getInt(c.getColumnIndex("respondent_id")));
				respondent.setParentRespondentId((int) c.getInt(c.getColumnIndex("parent_respondent_id")));
				respondent.setParentRespondentContext((int) c.getInt(c.getColumnIndex("parent_respondent_id_context")));
				respondent.setRespondentIdContext((int) c.getInt(c.getColumnIndex("respondent_id_context")));
				respondent.setSentStatus((int) c.getInt(c.getColumnIndex("sent_status")));
				respondent.setDataSentStatus((int) c.getInt(c.getColumnIndex("data_sent_status")));

				respondent.setStatus((int) c.getInt(c.getColumnIndex("status")));
				respondent.setSurveyId((int) c.getInt(c.getColumnIndex("survey_id")));
				respondent.setCorrelatorId((String) c.getString(c.getColumnIndex("device_correlator_id")));

				respondent.setStartLocation((String) c.getString(c.getColumnIndex("start_location")));
				respondent.setEndLocation((String) c.getString(c.getColumnIndex("end_location")));
				respondent.setStartTimeStamp((String) c.getString(c.getColumnIndex("start_timestamp")));
				respondent.setEndTimeStamp((String) c.getString(c.getColumnIndex("end_timestamp")));
				respondent.setRemoteRespondentId((int) c.getInt(c.getColumnIndex("remote_respondent_id")));
				respondent.setWeightedValue((int) c.getInt(c.getColumnIndex("score")));
				respondent.setExtAppIdQuestionId((int) c.getInt(c.getColumnIndex("external_app_response_id_question")));
				respondent.setExtAppId((String) c.getString(c.getColumnIndex("external_app_response_id")));

			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
		} finally {
			c.close();
		}
		return respondent;
	}

	/**
	 * Both respondent_id and survey_id must match. Only the first matching row is read, and null
	 * means no match or a failed read.
	 */
	public Respondent getRespondent(int respondentId, int sid) {
		Cursor c = ourDatabase.query("respondents", null, "respondent_id = " + respondentId + " AND " + "survey_id" + " = " + sid, null, null, null, null, null);

		Respondent respondent = null;
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				respondent = new Respondent();

				respondent.setId((int) c.getInt(c.getColumnIndex("id")));
				respondent.setServerRespondentId((int) c.getInt(c.getColumnIndex("respondent_id")));
				respondent.setParentRespondentId((int) c.getInt(c.getColumnIndex("parent_respondent_id")));
				respondent.setParentRespondentContext((int) c.getInt(c.getColumnIndex("parent_respondent_id_context")));
				respondent.setRespondentIdContext((int) c.getInt(c.getColumnIndex("respondent_id_context")));
				respondent.setSentStatus((int) c.getInt(c.getColumnIndex("sent_status")));
				respondent.setDataSentStatus((int) c.getInt(c.getColumnIndex("data_sent_status")));

				respondent.setStatus((int) c.getInt(c.getColumnIndex("status")));
				respondent.setSurveyId((int) c.getInt(c.getColumnIndex("survey_id")));
				respondent.setCorrelatorId((String) c.getString(c.getColumnIndex("device_correlator_id")));

				respondent.setStartLocation((String) c.getString(c.getColumnIndex("start_location")));
				respondent.setEndLocation((String) c.getString(c.getColumnIndex("end_location")));
				respondent.setStartTimeStamp((String) c.getString(c.getColumnIndex("start_timestamp")));
				respondent.setEndTimeStamp((String) c.getString(c.getColumnIndex("end_timestamp")));
				respondent.setRemoteRespondentId((int) c.getInt(c.getColumnIndex("remote_respondent_id")));
				respondent.setWeightedValue((int) c.getInt(c.getColumnIndex("score")));
				respondent.setExtAppIdQuestionId((int) c.getInt(c.getColumnIndex("external_app_response_id_question")));
				respondent.setExtAppId((String) c.getString(c.getColumnIndex("external_app_response_id")));

			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
		} finally {
			c.close();
		}
		return respondent;
	}

	// Looks up a respondent by its device correlator ID
	public Respondent getRespondent(String correlatorId) {
		Respondent r = null;
		Cursor c = null;
		try {
			// The id is bound as an argument. A null correlatorId becomes the text "null" through
			// String.valueOf, so it matches only a row holding that literal text.
			c = ourDatabase.query("respondents", null, "device_correlator_id = ?", new String[] { String.valueOf(correlatorId) }, null, null, null, null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				r = new Respondent();

				r.setId((int) c.getInt(c.getColumnIndex("id")));
				r.setServerRespondentId((int) c.getInt(c.getColumnIndex("respondent_id")));
				r.setParentRespondentId((int) c.getInt(c.getColumnIndex("parent_respondent_id")));
				r.setParentRespondentContext((int) c.getInt(c.getColumnIndex("parent_respondent_id_context")));
				r.setRespondentIdContext((int) c.getInt(c.getColumnIndex("respondent_id_context")));
				r.setSentStatus((int) c.getInt(c.getColumnIndex("sent_status")));
				r.setDataSentStatus((int) c.getInt(c.getColumnIndex("data_sent_status")));

				r.setStatus((int) c.getInt(c.getColumnIndex("status")));
				r.setSurveyId((int) c.getInt(c.getColumnIndex("survey_id")));
				r.setCorrelatorId((String) c.getString(c.getColumnIndex("device_correlator_id")));

				r.setStartLocation((String) c.getString(c.getColumnIndex("start_location")));
				r.setEndLocation((String) c.getString(c.getColumnIndex("end_location")));
				r.setStartTimeStamp((String) c.getString(c.getColumnIndex("start_timestamp")));
				r.setEndTimeStamp((String) c.getString(c.getColumnIndex("end_timestamp")));
				r.setRemoteRespondentId((int) c.getInt(c.getColumnIndex("remote_respondent_id")));
				r.setWeightedValue((int) c.getInt(c.getColumnIndex("score")));
			}

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			e.printStackTrace();
		} finally {
			// The cursor can still be null here if the query itself threw.
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					StaticVariables.saveErrorLogs(e);
					e.printStackTrace();
				}
			}
		}

		return r;
	}

	/**
	 * This looks up by external_app_response_id, bound as an argument. It returns null when
	 * nothing matches or reading fails.
	 */
	public Respondent getExternalRespondent(String extAppRespondentId) {
		Cursor c = ourDatabase.query("respondents", null, "external_app_response_id = ?", new String[] { String.valueOf(extAppRespondentId) }, null, null, null, null);

		Respondent respondent = null;
		try {
			if (c.getCount() > 0) {
				c.moveToFirst();
				respondent = new Respondent();

				respondent.setId((int) c.getInt(c.getColumnIndex("id")));
				respondent.setServerRespondentId((int) c.getInt(c.getColumnIndex("respondent_id")));
				respondent.setParentRespondentId((int) c.getInt(c.getColumnIndex("parent_respondent_id")));
				respondent.setParentRespondentContext((int) c.getInt(c.getColumnIndex("parent_respondent_id_context")));
				respondent.setRespondentIdContext((int) c.getInt(c.getColumnIndex("respondent_id_context")));
				respondent.setSentStatus((int) c.getInt(c.getColumnIndex("sent_status")));
				respondent.setDataSentStatus((int) c.getInt(c.getColumnIndex("data_sent_status")));

				respondent.setStatus((int) c.getInt(c.getColumnIndex("status")));
				respondent.setSurveyId((int) c.getInt(c.getColumnIndex("survey_id")));
				respondent.setCorrelatorId((String) c.getString(c.getColumnIndex("device_correlator_id")));

				respondent.setStartLocation((String) c.getString(c.getColumnIndex("start_location")));
				respondent.setEndLocation((String) c.getString(c.getColumnIndex("end_location")));
				respondent.setStartTimeStamp((String) c.getString(c.getColumnIndex("start_timestamp")));
				respondent.setEndTimeStamp((String) c.getString(c.getColumnIndex("end_timestamp")));
				respondent.setRemoteRespondentId((int) c.getInt(c.getColumnIndex("remote_respondent_id")));
				respondent.setWeightedValue((int) c.getInt(c.getColumnIndex("score")));
				respondent.setExtAppIdQuestionId((int) c.getInt(c.getColumnIndex("external_app_response_id_question")));
				respondent.setExtAppId((String) c.getString(c.getColumnIndex("external_app_response_id")));

			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
		} finally {
			c.close();
		}
		return respondent;
	}

	// A transaction id of 0 returns the ids of all respondents
	public int[] getTransactionRespondents(int transactionId) {
		Cursor c = null;
		int[] transactionRespondents = null;
		if (transactionId == 0)
			c = ourDatabase.query("respondents", null, null, null, null, null, null, null);
		else
			c = ourDatabase.query("respondents", null, "transaction_id = " + transactionId, null, null, null, null, null);
		int i = 0;
		// The array is sized from the row count before the loop, so the index never passes its
		// end. If reading stops early, the remaining entries stay 0.
		transactionRespondents = new int[c.getCount()];
		try {
			while (c.moveToNext()) {
				transactionRespondents[i] = c.getInt(c.getColumnIndex("id"));
				i++;
			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error", "Transaction", e);
		} finally {
			c.close();
		}
		return transactionRespondents;
	}

	public int getTransactionId(int surveyId) {
		Cursor c = null;
		// This stays -1 when the survey has no rows or the read fails. With several matching rows,
		// the transaction id comes from whichever row the unordered query returns first.
		int result = -1;

		try {
			c = ourDatabase.query("respondents", null, "survey_id = " + surveyId, null, null, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				result = c.getInt(c.getColumnIndex("transaction_id"));
				Log.d("getTransactionId", "" + result);
				// The cursor is closed here because returning early skips the close below.
				c.close();
				return result;
			}
			c.close();

		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Error", "Transaction", e);
		}
		return result;
	}

	/**
	 * Counts only the rows with status 1. An error also yields 0, which looks the same as having
	 * no rows.
	 */
	public int getSurveyRespondentCount(int surveyId) {
		Cursor c = null;
		int count = 0;
		try {
			c = ourDatabase.query("respondents", null, "survey_id = " + surveyId + " AND " + "status" + " = 1", null, null, null, null, null);
			count = c.getCount();
			c.close();
			Log.d("Survey Sync Resp Count " + surveyId, "Count : " + count);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
			return 0;
		}
		return count;
	}

	/**
	 * Counts rows with sent_status 1 whatever their status, unlike the count below that also
	 * requires status 1. An error yields 0.
	 */
	public int getSyncedSurveyRespondentCount(int surveyId) {
		Cursor c = null;
		int count = 0;
		try {
			c = ourDatabase.query("respondents", null, "survey_id = " + surveyId + " AND " + "sent_status" + " = 1", null, null, null, null, null);
			count = c.getCount();
			c.close();
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);

			return 0;
		}
		return count;
	}

	/**
	 * Completed rows (status 1) that have not been sent (sent_status 0). An error yields 0.
	 */
	public int getUnsycedSurveyRespondentCount(int surveyId) {
		Cursor c = null;
		int count = 0;
		try {
			c = ourDatabase.query("respondents", null, "survey_id = " + surveyId + " AND " + "sent_status" + " = 0" + " AND " + "status" + " = 1", null, null, null, null, null);
			count = c.getCount();
			c.close();
			Log.d("Survey Sync Resp Count " + surveyId, "Count : " + count);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
			return 0;
		}
		return count;
	}

	/**
	 * Completed rows (status 1) that have been sent (sent_status 1). An error yields 0.
	 */
	public int getSycedSurveyRespondentCount(int surveyId) {
		Cursor c = null;
		int count = 0;
		try {
			c = ourDatabase.query("respondents", null, "survey_id = " + surveyId + " AND " + "sent_status" + " = 1" + " AND " + "status" + " = 1", null, null, null, null, null);
			count = c.getCount();
			c.close();
			Log.d("Survey Sync Resp Count " + surveyId, "Count : " + count);
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Exception", "Exception", e);
			return 0;
		}
		return count;
	}

	/**
	 * Returns the completed, sent respondents of a survey that belong to the
	 * given parent respondent.
	 */
	public ArrayList<Respondent> getSyncedSurveyRespondents(int pid, int parentRespondentId) {
		ArrayList<Respondent> sentRespondents = new ArrayList<Respondent>();
		Cursor result = null;
		String where;

		where = "survey_id = " + pid + " AND " + "status" + " = 1 " + " AND " + "sent_status" + " = 1" + " AND " + "parent_respondent_id" + " = " + parentRespondentId;

		// The ordering by id makes the returned list follow row id order.
		result = ourDatabase.query("respondents", null, where, null, null, null, "id" + " ASC");
		try {
			while (result.moveToNext()) {

				Respondent r = new Respondent();
				// Data sent status, score and the external app question id are not read here, so
				// they keep the Respondent defaults. If reading fails, the rows read so far are
				// returned.
				r.setId((int) result.getInt(result.getColumnIndex("id")));
				r.setServerRespondentId((int) result.getInt(result.getColumnIndex("respondent_id")));
				r.setParentRespondentId((int) result.getInt(result.getColumnIndex("parent_respondent_id")));
				r.setParentRespondentContext((int) result.getInt(result.getColumnIndex("parent_respondent_id_context")));
				r.setRespondentIdContext((int) result.getInt(result.getColumnIndex("respondent_id_context")));
				r.setSentStatus((int) result.getInt(result.getColumnIndex("sent_status")));
				r.setStatus((int) result.getInt(result.getColumnIndex("status")));
				r.setSurveyId((int) result.getInt(result.getColumnIndex("survey_id")));
				r.setStartLocation((String) result.getString(result.getColumnIndex("start_location")));
				r.setCorrelatorId((String) result.getString(result.getColumnIndex("device_correlator_id")));
				r.setEndLocation((String) result.getString(result.getColumnIndex("end_location")));
				r.setStartTimeStamp((String) result.getString(result.getColumnIndex("start_timestamp")));
				r.setEndTimeStamp((String) result.getString(result.getColumnIndex("end_timestamp")));
				r.setRemoteRespondentId((int) result.getInt(result.getColumnIndex("remote_respondent_id")));
				r.setExtAppId((String) result.getString(result.getColumnIndex("external_app_response_id")));
				r.setSubresponseid(result.getInt(result.getColumnIndex("sub_response_id")));
				sentRespondents.add(r);

			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Respondent Error", "Error", e);
		} finally {
			result.close();
		}
		return sentRespondents;
	}

	/**
	 * Completed rows (status 1) of survey pid whose selected sent-status column is still 0,
	 * ordered by id. If a row fails to read, the rows read before it are returned.
	 */
	public ArrayList<Respondent> getCompletedSurveyRespondents(int pid, boolean sentImages, boolean sentAudio, boolean sentFiles) {
		ArrayList<Respondent> completedRespondents = new ArrayList<Respondent>();
		Cursor completed = null;
		// Only the first true flag counts, checked in the order images, audio, files. Passing
		// several flags filters on the first one alone, and the other columns are ignored.
		String whereClause = null;
		// The flags select which unsent status column to filter on; none set means unsent data
		if (sentImages) {
			whereClause = "survey_id = " + pid + " AND " + "status" + " = 1 " + " AND " + "image_sent_status" + " = 0";
		} else if (sentAudio) {
			whereClause = "survey_id = " + pid + " AND " + "status" + " = 1 " + " AND " + "audio_sent_status" + " = 0";
		} else if (sentFiles) {
			whereClause = "survey_id = " + pid + " AND " + "status" + " = 1 " + " AND " + "file_sent_status" + " = 0";
		} else if (!sentAudio && !sentImages && !sentFiles) {
			whereClause = "survey_id = " + pid + " AND " + "status" + " = 1 " + " AND " + "data_sent_status" + " = 0";
		}

		completed = ourDatabase.query("respondents", null, whereClause, null, null, null, "id" + " ASC");
		try {
			while (completed.moveToNext()) {

				Respondent r = new Respondent();
				r.setId((int) completed.getInt(completed.getColumnIndex("id")));
				r.setServerRespondentId((int) completed.getInt(completed.getColumnIndex("respondent_id")));
				r.setParentRespondentId((int) completed.getInt(completed.getColumnIndex("parent_respondent_id")));
				r.setParentRespondentContext((int) completed.getInt(completed.getColumnIndex("parent_respondent_id_context")));
				r.setRespondentIdContext((int) completed.getInt(completed.getColumnIndex("respondent_id_context")));
				r.setSentStatus((int) completed.getInt(completed.getColumnIndex("sent_status")));
				r.setStatus((int) completed.getInt(completed.getColumnIndex("status")));
				r.setSurveyId((int) completed.getInt(completed.getColumnIndex("survey_id")));
				r.setStartLocation((String) completed.getString(completed.getColumnIndex("start_location")));
				r.setCorrelatorId((String) completed.getString(completed.getColumnIndex("device_correlator_id")));
				r.setEndLocation((String) completed.getString(completed.getColumnIndex("end_location")));
				r.setStartTimeStamp((String) completed.getString(completed.getColumnIndex("start_timestamp")));
				r.setEndTimeStamp((String) completed.getString(completed.getColumnIndex("end_timestamp")));
				r.setRemoteRespondentId((int) completed.getInt(completed.getColumnIndex("remote_respondent_id")));
				r.setExtAppId((String) completed.getString(completed.getColumnIndex("external_app_response_id")));
				r.setSubresponseid(completed.getInt(completed.getColumnIndex("sub_response_id")));

				// This column is read with getLong so that values beyond the int range are not cut
				// to 32 bits.
				r.setResponseIdString((long) completed.getLong(completed.getColumnIndex("respondent_time_stamp")));
				// The respondent_id column fills both the server respondent id above and this
				// respondent id.
				r.setRespondentId((int) completed.getInt(completed.getColumnIndex("respondent_id")));

				r.setDescription((String) completed.getString(completed.getColumnIndex("description")));
				completedRespondents.add(r);

			}
		} catch (Exception e) {
			StaticVariables.saveErrorLogs(e);
			Log.e("Survey Respondent Error", "Error", e);
		} finally {
			completed.close();
		}
		return completedRespondents;
	}

}
