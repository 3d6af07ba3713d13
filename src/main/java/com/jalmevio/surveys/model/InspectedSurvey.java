/*
 * Holds one inspection survey's completion flag, ids and score, filled through setters; only
 * responseRespondentId and score can be read back.
 */
package com.jalmevio.surveys.model;

/**
 * An inspection survey taken for a respondent, with its score.
 */
public class InspectedSurvey {

    /**
     * completed is an int rather than a boolean, so any value can be stored; it is 0 until set.
     */
    private int completed;
    private int respondentIdContext;
    private int respondentId;
    private String responseIdString;
    private int responseRespondentId;
    private int score;
    private int surveyId;

    public InspectedSurvey() {
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    /**
     * The setter for respondentIdContext is spelled setRespndentIdContext, so calls must use that
     * spelling.
     */
    public void setRespndentIdContext(int respondentIdContext) {
        this.respondentIdContext = respondentIdContext;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public int getResponseRespondentId() {
        return responseRespondentId;
    }

    public void setResponseRespondentId(int responseRespondentId) {
        this.responseRespondentId = responseRespondentId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }
}
