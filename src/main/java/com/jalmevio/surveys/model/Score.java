/*
 * Holds one response's score, the grade id it was given and the remarks, plus survey, respondent
 * and server ids, filled through setters.
 */
package com.jalmevio.surveys.model;

/**
 * The score a response got, with its grade and remarks.
 */
public class Score {

    private int id;
    /**
     * gradeID can be matched by value against a Grade's gradeID. It is set separately from score
     * and is not derived from it here, so setting one does not change the other.
     */
    private int gradeID;
    private String remarks;
    private int respondentID;
    private int score;
    private int surveyId;
    private int serverId;

    public Score() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRespondentID(int respondentID) {
        this.respondentID = respondentID;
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

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
