/*
 * Pairs a survey's id, name and description with the number of its flagged responses. The count is
 * stored, not counted here: it starts at 0 and changes only through setFlaggedCount.
 */
package com.jalmevio.surveys.model;

/**
 * A survey that has flagged responses, with their count.
 */
public class FlaggedSurvey {

    private int surveyId;
    private String surveyName;
    private String surveyDescription;
    private int flaggedCount;

    public FlaggedSurvey() {
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public String getSurveyDescription() {
        return surveyDescription;
    }

    public void setSurveyDescription(String surveyDescription) {
        this.surveyDescription = surveyDescription;
    }

    public int getFlaggedCount() {
        return flaggedCount;
    }

    public void setFlaggedCount(int flaggedCount) {
        this.flaggedCount = flaggedCount;
    }
}
