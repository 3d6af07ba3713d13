/*
 * Scores a finished certification survey and restarts a survey for a new respondent, reading and
 * writing the local Database. getCertificationScore first collects the non-compliant answers
 * through getComplianceQuestions, then counts compliant and non-compliant responses over the
 * certification questions, turns the counts into a percentage, matches it against the survey's
 * grade ranges and stores the result. repeatSurvey creates a fresh respondent row and hands the
 * next screen's Intent to the attached view, so attachView must have been called before it runs.
 * The constructor opens the database, and each query method opens it again before reading.
 */
package com.jalmevio.surveys.ui.finish;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.NonComplaince;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

public class FinishPresenter implements FinishContract.Presenter {


    /**
     * Set by attachView and used only by repeatSurvey; detachView leaves it in place.
     */
    FinishContract.MyView myView;
    Database db;
    RemoteDataSource remoteDataSource;
    Context context;
    ArrayList<NonComplaince> nonComplainceArrayList;
    SharedPreferences prefs;
    JalmevioApplication jalmevioApplication;

    @Inject
    public FinishPresenter(Database db, Context context, RemoteDataSource remoteDataSource) {
        this.db = db; // Database instance
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        nonComplainceArrayList = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Opened at construction so the first query has a connection; the other methods still call
        // open themselves before querying.
        db.open();
    }


    @Override
    public void attachView(BaseView view) {
        myView = (FinishContract.MyView) view;
    }

    @Override
    public void detachView() {

    }
    /**
     * Writes the respondent's own id into its respondent_id column, using the same id to pick the
     * row.
     */
    public void updateRespondent(int respondentId) {
        db.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("respondent_id",respondentId);
        db.updateRespondent(respondentId,contentValues);
    }

    /**
     * Returns the percentage of compliant answers (0 to 100), or -1.0 if any step throws.
     * respondentID selects the responses and keys the stored score, while respondentId is only
     * passed on as the last argument of insertRespondentScore. Example: 6 compliant, 2
     * non-compliant and at least one non-compliance entry gives 6 / (2 + 1 + 6) * 100 = 66.67.
     */
    public double getCertificationScore(int surveyId,int respondentID,int respondentId) {
        double score = 0;
        try {
        //get non compilers
        ArrayList<NonComplaince> nonCompliances = getComplianceQuestions(surveyId,respondentID);
        db.open();
        ArrayList<Question> questions = db.getCertificationQuestions(surveyId);
        questions.size();
        double compilers = 0;
        double nonCompilers = 0;
        for (Question q : questions) {
            Response response = db.getResponse(respondentID,q.getServerId(),false);
            // Compliance 1 counts one compliant answer and 2 one non-compliant answer; responses
            // with any other code except 101, and missing responses, are not counted.
            if (response != null && response.getCompliance() == 1) {
                compilers++;
            } else if (response != null && response.getCompliance() == 2) {
                nonCompilers++;
            } else if (response != null && response.getCompliance() == 101) {
                String[] ans = response.getReponseValue().replace("[", "")
                        .replace("]", "").split(",");
                db.getOptions(Integer.parseInt(ans[0]));
                for (int i = 0; i < ans.length; i++) {
                    int ope = Integer.parseInt(ans[i]);
                    Option o = db.getOption(q.getServerId(),ope);
                    if (o.getIsCompliance() == 1) {
                        compilers++;
                    } else if (o.getIsCompliance() == 2) {
                        nonCompilers++;
                    }
                }
            }
        }
        ArrayList<Grade> grades = db.getGrades(surveyId);
        int gradeId = 0;
        String gradeRemarks = "";
        // any non-compliant answer adds one to the denominator
        int noncompilance = 0;
        // Adds at most one to the denominator, however many non-compliant entries were found.
        if (nonCompliances.size() > 0)
            noncompilance = 1;
        // With no counted answers and no non-compliance entries this is 0.0 / 0.0, which is NaN in
        // double arithmetic; NaN fails every range check below, so gradeRemarks stays empty and
        // gradeId stays 0.
        score = compilers / ((nonCompilers + noncompilance) + compilers);
        score = score * 100;
        if (grades != null) {
            for (Grade g : grades) {
                Log.d("BBNN","getCertificationScore: sta:"+g.getStartRange()+" sto:"+g.getEndRange()+" rem:"+g.getGradeRemarks());
                // Ranges include both ends, and the first matching grade wins, so overlapping
                // ranges are settled by list order.
                if (score >= g.getStartRange() && score <= g.getEndRange()) {
                    gradeRemarks = g.getGradeRemarks();
                    gradeId = g.getGradeID();
                    break;
                }
            }
        }
        // The score is stored before it is returned; an exception here also turns the result into
        // -1.0.
        db.insertRespondentScore(respondentID,surveyId, score, gradeRemarks, gradeId, respondentId);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            return -1.0;
        }
        return score;
    }

    /**
     * Builds one NonComplaince entry per non-compliant answer to a certification question;
     * questions without a response are skipped. Multi-select responses (code 101) give one entry
     * per selected option flagged 2, each with that option's remarks. Any other response whose
     * code is not 1 is read as a single option id and gets the question's fallback corrective
     * action.
     */
    private ArrayList<NonComplaince> getComplianceQuestions(int surveyId,int respondentId) {
        db.open();

        ArrayList<Question> mQuestions = db.getCertificationQuestions(surveyId);
        ArrayList<NonComplaince> noncompilancecase = new ArrayList<>();
        for (Question q : mQuestions) {

            Response response = db.getResponse(respondentId,q.getServerId(),false);

            try {
                ArrayList<Option> options = db.getOptions(q.getServerId());
                String correctiveAction = "";
                for (Option o : options) {
                    // The fallback corrective action is the remarks of the last option flagged 2,
                    // or empty if none is flagged.
                    if (o.getIsCompliance() == 2) {
                        correctiveAction = o.getComplianceRemarks();
                    }
                }
                if (response != null && response.getCompliance() == 101) {
                    String[] ans = response.getReponseValue().replace("[", "").replace("]", "").split(",");
                    for (int i = 0; i < ans.length; i++) {
                        int ope = Integer.parseInt(ans[i]);
                        Option o = db.getOption(q.getServerId(),ope);
                        if (o.getIsCompliance() == 2) {
                            NonComplaince nonCompliance = new NonComplaince();
                            nonCompliance.setQuestion(q.getTitle());
                            nonCompliance.setAnswer(o.getTitle());
                            nonCompliance.setCorrectiveAction(o.getComplianceRemarks());
                            noncompilancecase.add(nonCompliance);
                        }
                    }
                } else if (response != null && response.getCompliance() != 1) {
                    NonComplaince nonCompliance = new NonComplaince();
                    // The raw response value must be a plain option id; a non-numeric value throws
                    // into the catch below.
                    int ope = Integer.parseInt(response.getReponseValue());
                    nonCompliance.setQuestion(q.getTitle());
                    nonCompliance.setAnswer(db.getOption(ope).getTitle());
                    nonCompliance.setCorrectiveAction(correctiveAction);
                    noncompilancecase.add(nonCompliance);
                }
            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
                if (response != null) {
                    ArrayList<Option> options = db.getOptions(q.getServerId());
                    NonComplaince nonCompliance = new NonComplaince();
                    String correctiveAction = "";
                    for (Option o : options) {
                        if (o.getIsCompliance() == 2) {
                            correctiveAction = o.getComplianceRemarks();
                        }
                    }
                    nonCompliance.setQuestion(q.getTitle());
                    nonCompliance.setAnswer("NA");
                    nonCompliance.setCorrectiveAction(correctiveAction);
                    noncompilancecase.add(nonCompliance);
                }
            }
        }
        return noncompilancecase;
    }
    /**
     * Starts the same survey again under a new respondent and replaces the current screen with the
     * question screen for that respondent.
     */
    public void repeatSurvey(Survey survey, int respondentId, int surveyId, boolean isFromcertification) {
        long newRespondentId;
        // A survey with no reference survey gets a standalone respondent under its own server id,
        // which is then passed to updateRespondent. Otherwise the new respondent copies the server
        // respondent id and parent links of the current respondent and is created under the
        // surveyId argument.
        if (survey.getReferenceSurveyId() == 0) {
            newRespondentId = db.createRespondent(
                    survey.getServerId(), 0, 0,
                    1, 1, 0, null, 0L,null,0);
            db.updateRespondent((int) newRespondentId);
        } else {

            Respondent mRespondent = db.getRespondent(respondentId);
            newRespondentId = db.createRespondent(
                    surveyId, mRespondent.getServerRespondentId(), mRespondent.getParentRespondentId(),
                    mRespondent.getParentRespondentContext(), mRespondent.getRespondentIdContext(), 0, null, 0L,null,0);


        }
        Intent intent;
        // Display type 1 opens QuestionActivity; type 2 opens QuestionActivity only when the
        // survey has no sections; every other type opens SectionsQuestionActivity.
        if (survey.getAndroidDisplayType() == 1)
            intent = new Intent(context, QuestionActivity.class);
        else {
            if (survey.getAndroidDisplayType() == 2) {
                int count = db.getSections(surveyId).size();
                if (count == 0) {
                    intent = new Intent(context, QuestionActivity.class);
                } else
                    intent = new Intent(context, SectionsQuestionActivity.class);
            } else
                intent = new Intent(context, SectionsQuestionActivity.class);
        }

        intent.putExtra("survey_id", surveyId);
        // The row id from createRespondent is a long and is narrowed to int for the extra.
        intent.putExtra("respondent_id", (int) newRespondentId);
        intent.putExtra("is_from_certification", isFromcertification);
        // Passing true makes the view finish itself after starting the new screen.
        myView.startNewActivity(intent, true);
    }

}
