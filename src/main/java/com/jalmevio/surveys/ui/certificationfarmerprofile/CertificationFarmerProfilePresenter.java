/*
 * Works out, for one saved survey response, which inspection questions were answered with an
 * option flagged as compliance, and turns that into a certification score. isResponseComplied is
 * the single test: it reads the stored answer through the Repository and checks each chosen
 * option's compliance flag. calculateCertificationScore and getCompliedQuestions both load the
 * survey's inspection questions from the Database and filter them with that test. The first
 * returns a rounded percentage and the second returns the matching questions. The constructor
 * opens the Database and builds its own Repository, which setBasePresenter can replace before
 * later lookups.
 */
package com.jalmevio.surveys.ui.certificationfarmerprofile;

import android.content.Context;
import android.util.Log;

import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

public class CertificationFarmerProfilePresenter implements CertificationFarmerProfileContract.Presenter {

    Database db;
    Context context;
    Repository basePresenter;
    CertificationFarmerProfileContract.MyView myView;

    @Inject
    public CertificationFarmerProfilePresenter(Database db, Context context) {
        this.db = db;
        this.context = context;
        this.basePresenter = new Repository(db,context);
        this.db.open();
    }

    public void setBasePresenter(Repository basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void attachView(BaseView view) {
        // The view must be a MyView; any other BaseView makes this cast throw ClassCastException.
        myView = (CertificationFarmerProfileContract.MyView) view;
    }

    @Override
    public void detachView() {

    }

    /**
     * Returns true as soon as one selected option carries isCompliance == 1. A missing response,
     * an empty value or an unmatched option gives false, as does any question type other than
     * checkbox, radio button or select box.
     */
    public boolean isResponseComplied(int surveyResponseId, Question question) {
        boolean isResponseComplied = false;

        if (question.getQuestionType() == StaticVariables.CHECKBOX) {
            Response response = basePresenter.getResponse(surveyResponseId, question.getServerId());

            if (response == null)
                return false;

            try {

                if (!response.getReponseValue().isEmpty()) {

                    // Checkbox answers are stored as a JSON array of option ids, and options are
                    // looked up under this question's server id. Any parse or lookup exception is
                    // logged and leaves the result false.
                    int[] optionIds = basePresenter.getIntArrayFromJsonString(response.getReponseValue());

                    for (int i = 0; i < optionIds.length; i++) {
                        Option option = basePresenter.getOption(question.getServerId(), optionIds[i]);

                        if (option != null && option.getIsCompliance() == 1) {
                            return true;
                        }
                    }
                }

            } catch (Exception e) {
                Log.e("Survey ", "Error", e);
                StaticVariables.saveErrorLogs(e);
            }
        } else if (question.getQuestionType() == StaticVariables.RADIOBUTTONS ||
                question.getQuestionType() == StaticVariables.SELECT_BOX) {

            Response response = basePresenter.getResponse(surveyResponseId, question.getServerId());
            if (response == null)
                return false;
            if (!response.getReponseValue().isEmpty()) {
                // if the value is a number then get the option
                if (basePresenter.isNumber(response.getReponseValue())) {
                    int sqOption = Integer.parseInt(response.getReponseValue());
                    Option option = basePresenter.getOption(sqOption);
                    // get the option from the local db and if it is not part of the compliance than ignore the response
                    if (option != null && option.getIsCompliance() == 1) {
                        return true;
                    }
                }
            }
        }

        return isResponseComplied;
    }

    /**
     * Iterate over all the questions for the particular survey and calculate the percentage of compliance and non-compliance
     *
     * @param surveyResponseId
     */
    public int calculateCertificationScore(int surveyId, int surveyResponseId) {
        // get all the questions of the particular survey
        final ArrayList<Question> questions = db.getInspectionQuestions(surveyId);
        // get all the compilance question for further processing
        final ArrayList<Question> compliedQuestions = new ArrayList<>();

        // compute the questions for compliance
        for (Question q : questions) {
            if (isResponseComplied(surveyResponseId, q)) {
                compliedQuestions.add(q);
            }
        }

        int size = questions.size();
        double allQuestions = questions.size();
        double compiledQuestionSize = compliedQuestions.size();
        // The score falls as compliance answers rise: 3 complied out of 7 gives 100 - 42.857 =
        // 57.143, rounded to 57. With no questions 0/0 is NaN, and Math.round maps NaN to 0, so
        // the score is 0.
        double certificationScore = 100 - (compiledQuestionSize / allQuestions) * 100;
        certificationScore = Math.round(certificationScore);
        return (int) certificationScore;
    }

    /**
     * Uses the same filter as calculateCertificationScore and returns the complied questions in
     * the order the Database lists them.
     */
    public ArrayList<Question> getCompliedQuestions(int surveyId, int surveyResponseId) {
        // get all the questions of the particular survey
        final ArrayList<Question> questions = db.getInspectionQuestions(surveyId);
        // get all the compilance question for further processing
        final ArrayList<Question> compliedQuestions = new ArrayList<>();

        // compute the questions for compliance
        for (Question q : questions) {
            if (isResponseComplied(surveyResponseId, q)) {
                compliedQuestions.add(q);
            }
        }
        return compliedQuestions;
    }
}
