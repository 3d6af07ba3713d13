/*
 * Holds one flagged response's values, filled through setters after the no-argument constructor
 * and read back unchanged through getters. Ints default to 0 and strings to null until set.
 */
package com.jalmevio.surveys.model;

/**
 * A response that the server flagged back for correction (table flagged_respondents), with
 * the answer to its title question for the list.
 */
public class FlaggedRespondent {

    /**
     * id and serverRespondentId are separate ints set by separate setters, so neither can be
     * derived from the other.
     */
    private int id;
    private int serverRespondentId;
    private int surveyId;
    /**
     * sentStatus and status are two separate int codes with no named constants here; their meaning
     * comes only from the values the caller stores.
     */
    private int sentStatus;
    private int status;
    private String comment;
    private String responseIdString;
    /**
     * titleQuestionAnswer is set from outside rather than computed here; it stays null if the
     * caller never sets it.
     */
    private String titleQuestionAnswer;
    /**
     * Locations and timestamps are Strings stored unparsed, so their format is whatever the caller
     * writes, and nothing checks that the end follows the start.
     */
    private String startLocation;
    private String endLocation;
    private String startTimeStamp;
    private String endTimeStamp;

    public FlaggedRespondent() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerRespondentId() {
        return serverRespondentId;
    }

    public void setServerRespondentId(int serverRespondentId) {
        this.serverRespondentId = serverRespondentId;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getResponseIdString() {
        return responseIdString;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public String getTitleQuestionAnswer() {
        return titleQuestionAnswer;
    }

    public void setTitleQuestionAnswer(String titleQuestionAnswer) {
        this.titleQuestionAnswer = titleQuestionAnswer;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }
}
