/*
 * Holds one workshop response as plain fields, filled through the no-argument constructor and one
 * setter per field; the class itself never reads any of them back.
 */
package com.jalmevio.surveys.model;

/**
 * A workshop response read from the workshop survey's answers.
 */
public class Workshop {

    /**
     * id, surveyId, respondentId and context are ints; the response key, createdAt, date, time and
     * end are kept as unparsed strings, so their setters accept any text.
     */
    private int id;
    private int surveyId;
    private String responseIdString;
    private int respondentId;
    private String createdAt;
    private int context;
    private String date;
    private String title;
    private String time;
    private String venue;
    private String facilitator;
    private String farmerGroup;
    private String end;
    private String articles;

    /**
     * Every int starts at 0 and every string at null until its setter runs, so an instance can be
     * only partly filled.
     */
    public Workshop() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setFacilitator(String facilitator) {
        this.facilitator = facilitator;
    }

    public void setFarmerGroup(String farmerGroup) {
        this.farmerGroup = farmerGroup;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setArticles(String articles) {
        this.articles = articles;
    }
}
