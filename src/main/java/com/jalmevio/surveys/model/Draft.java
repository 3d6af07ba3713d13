/*
 * Holds one saved draft of a survey response: its survey, response and draft ids, a display name,
 * the survey title, creation date and progress, each with a plain getter and setter. The
 * no-argument constructor is marked @Inject, so an injector can build empty drafts. lastQuestion
 * and temp are set only through their setters and stay 0 until then.
 */
package com.jalmevio.surveys.model;

import javax.inject.Inject;

public class Draft {

    int surveyId, responseId, draftId, lastQuestion, temp;
    String name, dateCreated, progress, surveyTitle;

    @Inject
    public Draft() {}

    // the fourth argument is accepted but not stored
    public Draft(int surveyId, int responseId, int draftId, String unused, String dateCreated, String name, String surveyTitle, String progress) {
        this.surveyId = surveyId;
        this.responseId = responseId;
        this.draftId = draftId;
        this.name = name;
        this.surveyTitle = surveyTitle;
        this.dateCreated = dateCreated;
        this.progress = progress;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getResponseId() {
        return responseId;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getLastQuestion() {
        return lastQuestion;
    }

    public void setLastQuestion(int lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

}
