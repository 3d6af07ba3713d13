/*
 * Holds one listed response's ids, date and title answer; every field has a getter and a setter,
 * and values pass through unchanged.
 */
package com.jalmevio.surveys.model;

/**
 * A sent response as listed: its survey, respondent, date and title answer.
 */
public class RespondentItem {

    private int id;
    private int respondentId;
    private int surveyId;
    /**
     * The date is a String kept unparsed, in whatever format the caller supplies.
     */
    private String date;
    /**
     * The title answer is the text shown for the item and is null until set.
     */
    private String titleResponse;

    public RespondentItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitleResponse() {
        return titleResponse;
    }

    public void setTitleResponse(String titleResponse) {
        this.titleResponse = titleResponse;
    }
}
