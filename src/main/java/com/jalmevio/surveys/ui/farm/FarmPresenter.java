package com.jalmevio.surveys.ui.farm;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Reads a farmer's mapped farms: the farms are the respondents of the mapping survey whose
 * answers point at the farmer, and a farm's boundary is its answer to the map question, a JSON
 * array of "lat,lng" strings. basePresenter is set by field injection after the constructor.
 */
public class FarmPresenter {
    Database db;
    Context context;

    @Inject
    Repository basePresenter;

    @Inject
    public FarmPresenter(Database database, Context context) {
        this.db = database;
        this.context = context;
        db.open();
    }

    /**
     * The farms linked to the farmer in the survey of the map question, as FarmerAdapter finds
     * them. An unknown question gives no farms.
     */
    public ArrayList<ReferenceRespondent> getFarms(String farmerResponseIdString, int mapQuestionId) {
        ArrayList<ReferenceRespondent> farms = new ArrayList<>();
        Question mapQuestion = db.getQuestion(mapQuestionId);
        if (mapQuestion == null)
            return farms;
        for (ReferenceQuestionResponse response : db.getReferenceQuestionResponses(farmerResponseIdString, mapQuestion.getSurveyId(), null)) {
            ReferenceRespondent farm = db.getReferenceRespondent(response.getRespondentId(), mapQuestion.getSurveyId());
            if (farm != null)
                farms.add(farm);
        }
        return farms;
    }

    /**
     * The farm's answer to a question: the local response for context 1, the downloaded reference
     * response otherwise; "" when there is none.
     */
    public String getAnswer(ReferenceRespondent farm, int questionId) {
        if (farm.getRespondentContext() == 1) {
            Response response = db.getResponse(farm.getRespondentId(), questionId, false);
            return response == null || response.getReponseValue() == null ? "" : response.getReponseValue().trim();
        }
        ReferenceQuestionResponse response = db.getReferenceQuestionResponse(questionId, farm.getRespondentId(), farm.getRespondentContext());
        return response == null || response.getResponseText() == null ? "" : response.getResponseText();
    }

    /** The boundary points of the farm; none when the map answer is missing or unreadable. */
    public ArrayList<String> getFarmPoints(ReferenceRespondent farm, int mapQuestionId) {
        ArrayList<String> points = new ArrayList<>();
        String answer = getAnswer(farm, mapQuestionId);
        if (answer.isEmpty())
            return points;
        try {
            JSONArray array = new JSONArray(answer);
            for (int i = 0; i < array.length(); i++)
                points.add(array.getString(i));
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        return points;
    }

    public static ArrayList<LatLng> toLatLngs(ArrayList<String> points) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (String point : points) {
            String[] latLng = point.split(",");
            latLngs.add(new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
        }
        return latLngs;
    }

    /** The area inside the boundary in acres, rounded to 5 decimals as the survey upload does. */
    public double getAcres(ArrayList<String> points) {
        if (points.size() < 3)
            return 0;
        double acres = StaticVariables.areaOfIregularPolygon(StaticVariables.getLatLongToUTM(points)) * 0.000247105;
        return Math.round(acres * 100000.0) / 100000.0;
    }

    /** The farm's display name: its title answer, else its first answer. */
    public String getFarmName(ReferenceRespondent farm) {
        String name = farm.getTitleQuestion();
        if (name == null || name.isEmpty())
            name = farm.getQuestionOneResponse();
        return name == null || name.isEmpty() ? "-" : name;
    }

    /** The mapping survey's profile questions, the map question itself left out. */
    public ArrayList<Question> getDetailQuestions(int mapQuestionId) {
        ArrayList<Question> questions = new ArrayList<>();
        Question mapQuestion = db.getQuestion(mapQuestionId);
        if (mapQuestion == null)
            return questions;
        for (Question question : db.getDisplayQuestionsForProfile(mapQuestion.getSurveyId())) {
            if (question.getServerId() != mapQuestion.getServerId())
                questions.add(question);
        }
        return questions;
    }

    public String getFormattedAnswer(ReferenceRespondent farm, Question question) {
        return basePresenter.getFormattedResponseText(question, getAnswer(farm, question.getServerId()));
    }
}
