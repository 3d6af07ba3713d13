/*
 * Mutable summary of a save attempt for one survey. It holds a status code, two lists of Integer
 * ids split into saved and not saved, a description, a survey title and a response count. The
 * four-argument constructor fills the id, status and both lists. Description, title and
 * numResponses are set only through their setters.
 */
package com.jalmevio.surveys.model;

import java.util.ArrayList;

public class SaveStatus {
    int surveyId;
    int status;
    /**
     * Both lists are stored and returned as the very objects passed in, with no copy. With the
     * no-arg constructor they stay null, so callers must null-check before iterating.
     */
    ArrayList<Integer> savedList;
    ArrayList<Integer> notSavedList;
    String description;
    String surveyTitle;

    public int getNumResponses() {
        return numResponses;
    }

    public void setNumResponses(int numResponses) {
        this.numResponses = numResponses;
    }

    /**
     * Not set by either constructor, so it reads 0 until setNumResponses is called.
     */
    int numResponses;

    public SaveStatus(int surveyId, int status, ArrayList<Integer> savedList, ArrayList<Integer> notSavedList) {
        this.surveyId = surveyId;
        this.status = status;
        this.savedList = savedList;
        this.notSavedList = notSavedList;
    }

    /**
     * All fields keep their defaults: ints 0, and the lists and Strings null.
     */
    public SaveStatus() {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<Integer> getSavedList() {
        return savedList;
    }

    public void setSavedList(ArrayList<Integer> savedList) {
        this.savedList = savedList;
    }

    public ArrayList<Integer> getNotSavedList() {
        return notSavedList;
    }

    public void setNotSavedList(ArrayList<Integer> notSavedList) {
        this.notSavedList = notSavedList;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }
}
