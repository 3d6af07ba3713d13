/*
 * Holds one workshop's details as plain strings and ints, filled field by field through setters
 * after the no-argument constructor and read back through getters. No setter checks, trims or
 * converts its value. Until a setter runs, each String field reads as null and each int as 0, so a
 * caller that skips a setter gets those defaults back.
 */
package com.jalmevio.surveys.model;

/**
 * A workshop as listed to the facilitator, put together from the answers of one workshop
 * response: title, date, times, venue, facilitator contacts and farmer groups.
 */
public class CustomWorkshop {

    /**
     * Ids of the survey and respondent of the workshop response; both stay 0 if never set.
     */
    private int surveyId;
    private int respondentId;
    /**
     * The response id is kept as text beside the numeric respondentId; the two are set separately
     * and nothing here keeps them in step.
     */
    private String responseIdString;
    private String title;
    private int titleQuestionId;
    /**
     * Date and the three time values are stored as the strings given, with no parsing, so their
     * format is whatever the caller supplies and nothing checks that end follows start.
     */
    private String date;
    private String time;
    private String start;
    private String end;
    private String facilitator;
    /**
     * Phones and emails are each one String, so several numbers or addresses can only be held as
     * one combined text.
     */
    private String phones;
    private String emails;
    private String venue;
    private String farmerGroup;

    public CustomWorkshop() {
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public String getResponseIdString() {
        return responseIdString;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleQuestionId(int titleQuestionId) {
        this.titleQuestionId = titleQuestionId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(String facilitator) {
        this.facilitator = facilitator;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getFarmerGroup() {
        return farmerGroup;
    }

    public void setFarmerGroup(String farmerGroup) {
        this.farmerGroup = farmerGroup;
    }
}
