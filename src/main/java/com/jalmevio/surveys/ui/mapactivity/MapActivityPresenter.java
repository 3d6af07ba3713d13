package com.jalmevio.surveys.ui.mapactivity;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Reads what the map screen shows: the survey's map questions and the answers stored on this
 * device for them, each a JSON array of "lat,lng" strings. jalmevioApplication is set by field
 * injection after the constructor.
 */
public class MapActivityPresenter {
    Database db;
    Context context;
    RemoteDataSource remoteDataSource;
    ConnectionDetector connectionDetector;

    @Inject
    JalmevioApplication jalmevioApplication;

    @Inject
    public MapActivityPresenter(Database db, Context context, RemoteDataSource remoteDataSource, ConnectionDetector connectionDetector) {
        this.db = db;
        this.context = context;
        this.remoteDataSource = remoteDataSource;
        this.connectionDetector = connectionDetector;
        db.open();
    }

    /** The survey's map questions: boundaries (type 19), paths (20) and points (21). */
    public ArrayList<Question> getMapQuestions(int surveyId) {
        ArrayList<Question> questions = db.getQuestionsImageQuestion(19, surveyId);
        questions.addAll(db.getQuestionsImageQuestion(20, surveyId));
        questions.addAll(db.getQuestionsImageQuestion(21, surveyId));
        return questions;
    }

    /** Every stored answer of the survey to the question, one per respondent. */
    public ArrayList<Response> getMapResponses(int surveyId, Question question) {
        ArrayList<Response> responses = new ArrayList<>();
        for (Response response : db.getSurveyResponses(surveyId)) {
            if (response.getQuestionId() == question.getServerId() && response.getReponseValue() != null)
                responses.add(response);
        }
        return responses;
    }

    /** The points of one answer; none when it cannot be read. */
    public ArrayList<LatLng> getPoints(Response response) {
        ArrayList<LatLng> points = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response.getReponseValue());
            for (int i = 0; i < array.length(); i++) {
                String[] latLng = array.getString(i).split(",");
                points.add(new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return points;
    }
}
