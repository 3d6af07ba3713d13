/*
 * Walks each survey's completed respondents, then each respondent's audio responses, and turns
 * every usable response value into an AudioResponse whose path is the Audios folder plus that
 * value. The database is opened and closed inside the constructor, so the getters only hand back
 * lists that are already filled.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.os.Environment;

import com.jalmevio.surveys.model.AudioResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;

import java.util.ArrayList;

/**
 * Collects, for the given surveys, the audio files (JALMEVIO/Audios) of completed respondents
 * that are not uploaded yet. Everything is read once, in the constructor.
 */
public class BundleResponsesAudio {

    private final ArrayList<AudioResponse> audioResponses = new ArrayList<>();
    /**
     * Gets every respondent the query returned, including those whose audio responses are all
     * empty.
     */
    private final ArrayList<Respondent> totalRespondents = new ArrayList<>();

    public BundleResponsesAudio(int[] surveyIds, Context context) {
        String audios = Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/";
        Database db = new Database(context);
        db.open();
        try {
            for (int surveyId : surveyIds) {
                ArrayList<Respondent> respondents = db.getCompletedSurveyRespondents(surveyId, false, true, false);
                totalRespondents.addAll(respondents);
                for (Respondent respondent : respondents) {
                    for (Response response : db.getAudioResponses(respondent.getId())) {
                        // Null or empty values are skipped, so no entry ever points at the bare
                        // folder.
                        if (response.getReponseValue() != null && !response.getReponseValue().isEmpty()) {
                            audioResponses.add(new AudioResponse(response.getId(), audios + response.getReponseValue()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged and swallowed, so both lists keep whatever was added before it
            // and the caller gets no exception.
            StaticVariables.saveErrorLogs(e);
        } finally {
            db.close();
        }
    }

    public ArrayList<AudioResponse> getAudioResponses() {
        return audioResponses;
    }

    public ArrayList<Respondent> getTotalRespondents() {
        return totalRespondents;
    }
}
