/*
 * Works out a respondent's certification results from locally stored answers.
 * getComplianceQuestions walks the survey's certification questions and builds the list of
 * non-compliant answers with their corrective actions, keeping that list in a field.
 * getCertificationScore then counts compliant and non-compliant answers, adds one extra
 * non-compliance when that list is non-empty, turns the counts into a percentage, matches it to a
 * grade and stores it. Calling getComplianceQuestions first is therefore what lets its findings
 * count in the score. The methods that query db call open first.
 */
package com.jalmevio.surveys.ui.farmercertification;

import android.util.Log;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.NonComplaince;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

public class CertificationPresenter extends Repository implements CertificationContract.Presenter {

    Database db;
    JalmevioApplication jalmevioApplication;
    /**
     * Filled by getComplianceQuestions and read by getCertificationScore. It is empty from
     * construction, so a score taken before any list is built gets no extra non-compliance.
     */
    ArrayList<NonComplaince> nonComplainceArrayList;

    @Inject
    public CertificationPresenter(Database db) {
        this.db = db;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        nonComplainceArrayList = new ArrayList<>();
    }

    @Override
    public void attachView(BaseView view) {
    }
    @Override
    public void detachView() {
    }

    @Override
    public Survey getSurvey(int surveyId) {
        return super.getSurvey(surveyId);
    }

    @Override
    public JalmevioApplication getJalmevioApplication() {
        return jalmevioApplication;
    }

    /**
     * The response's compliance code drives the result: 101 holds a bracketed list of selected
     * option ids, 1 means compliant and is skipped, and any other stored code is read as a single
     * option id. A question with no stored response adds nothing.
     */
    public ArrayList<NonComplaince> getComplianceQuestions(int surveyId, int respondentId) {
        db.open();
        // Reset on each call so repeated calls do not accumulate findings from earlier runs.
        nonComplainceArrayList = new ArrayList<>();
        ArrayList<Question> certificationQuestions = db.getCertificationQuestions(surveyId);
        for (Question question : certificationQuestions) {
            Response response = db.getResponse(respondentId, question.getServerId(), false);
            try {
                ArrayList<Option> options = db.getOptions(question.getServerId());
                String complianceRemarks = "";
                // When several options are marked non-compliant (isCompliance 2), the last one's
                // remarks win. These become the corrective action in the single-option branch.
                for (Option option : options) {
                    if (option.getIsCompliance() == 2) {
                        complianceRemarks = option.getComplianceRemarks();
                    }
                }
                if (response != null && response.getCompliance() == 101) {
                    // Strips the brackets and splits on commas, so "[3,5]" gives ids 3 and 5.
                    // Integer.parseInt does not trim, so "[3, 5]" fails on " 5" and drops into the
                    // catch.
                    String s = response.getReponseValue().replace("[", "").replace("]", "");
                    String[] arrSplit = s.split(",");
                    for (int i = 0; i < arrSplit.length; i++) {
                        Option option = db.getOption(question.getServerId(), Integer.parseInt(arrSplit[i]));
                        // Each selected non-compliant option gets its own entry, with that
                        // option's own remarks as the corrective action.
                        if ((option.getIsCompliance() == 2)) {
                            NonComplaince nonComplaince = new NonComplaince();
                            nonComplaince.setQuestion(question.getTitle());
                            nonComplaince.setAnswer(option.getTitle());
                            nonComplaince.setCorrectiveAction(option.getComplianceRemarks());
                            nonComplainceArrayList.add(nonComplaince);
                        }
                    }
                } else if (response != null && response.getCompliance() != 1) {
                    NonComplaince nonComplaince = new NonComplaince();
                    int optionId = Integer.parseInt(response.getReponseValue());
                    Option option = db.getOption(optionId);
                    nonComplaince.setQuestion(question.getTitle());
                    nonComplaince.setAnswer(option.getTitle());
                    nonComplaince.setCorrectiveAction(complianceRemarks);
                    nonComplainceArrayList.add(nonComplaince);
                }
            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
                if (response != null) {
                    ArrayList<Option> optionsCorrective = db.getOptions(question.getServerId());
                    NonComplaince nonComplaince = new NonComplaince();
                    String complianceRemarks = "";
                    for (Option optionCorrective : optionsCorrective) {
                        if (optionCorrective.getIsCompliance() == 2) {
                            complianceRemarks = optionCorrective.getComplianceRemarks();
                        }
                    }
                    nonComplaince.setQuestion(question.getTitle());
                    nonComplaince.setAnswer("NA");
                    nonComplaince.setCorrectiveAction(complianceRemarks);
                    nonComplainceArrayList.add(nonComplaince);
                }
            }
        }
        return nonComplainceArrayList;
    }

    /**
     * Returns the percentage of compliant answers, or -1 if anything throws. For example, 3
     * compliant and 1 non-compliant give 3 / 4 * 100 = 75. With the same answers and a non-empty
     * finding list, non becomes 2 and the score 60. The score is saved with insertRespondentScore
     * whether or not grades exist.
     */
    public double getCertificationScore(int surveyId, int respondentId, int serverRespondentId) {
        double scoreValue = 0;
        double non = 0, coms = 0;
        try {
            db.open();
            ArrayList<Question> certificationQuestions = db.getCertificationQuestions(surveyId);
            int numberOfCertificationQuestion = certificationQuestions.size();
            for (Question question : certificationQuestions) {
                Response response = db.getResponse(respondentId, question.getServerId(), false);
                if (response != null && response.getCompliance() == 1) {
                    coms++;
                } else if (response != null && response.getCompliance() == 2) {
                    non++;
                } else if (response != null && response.getCompliance() == 101) {
                    String s = response.getReponseValue().replace("[", "").replace("]", "");
                    String[] arrSplit = s.split(",");
                    ArrayList<Option> optionsCorrective = db.getOptions(Integer.parseInt(arrSplit[0]));
                    int totalOptions = optionsCorrective.size();
                    for (int i = 0; i < arrSplit.length; i++) {
                        Option option = db.getOption(question.getServerId(), Integer.parseInt(arrSplit[i]));
                        if (option.getIsCompliance() == 1) {
                            coms++;
                        } else if (option.getIsCompliance() == 2) {
                            non++;
                        }
                    }
                }
            }
            ArrayList<Grade> gradeList = db.getGrades(surveyId);
            if (nonComplainceArrayList.size() > 0) {
                non = non + 1;
            }
            scoreValue = coms / (coms + non) * 100;
            String remarks = "";
            int gradeId = 0;

            // With no grade list, the score is stored with empty remarks and grade id 0.
            if (gradeList == null) {
                db.insertRespondentScore(respondentId, surveyId, scoreValue, remarks, gradeId, serverRespondentId);
            } else {
                for (Grade grade : gradeList) {
                    Log.d("BBNN", "getCertificationScore: sta:" + grade.getStartRange() + " sto:" + grade.getEndRange() + " rem:" + grade.getGradeRemarks());
                    // Ranges are inclusive at both ends and the first matching grade wins. A score
                    // outside every range is stored like the no-grade case, with empty remarks and
                    // grade id 0.
                    if (scoreValue >= grade.getStartRange() &&
                            scoreValue <= grade.getEndRange()) {
                        remarks = grade.getGradeRemarks();
                        gradeId = grade.getGradeID();
                        break;
                    }
                }
                db.insertRespondentScore(respondentId, surveyId, scoreValue, remarks, gradeId, serverRespondentId);
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            return -1;
        }
        return scoreValue;
    }

    public void getCertificationGrade(int surveyId, double scoreValue) {
        db.open();
        db.getCertificationGrade(surveyId, scoreValue);
    }
}
