/*
 * Holds a compact pointer to a survey by its numeric id and UUID string, together with the id of
 * its title question; it offers only field access.
 */
package com.jalmevio.surveys.model;

public class MiniReference {

    private int surveyId;
    private String surveyUUID;
    private int titleQuestionID;

    public MiniReference() {
    }

    /**
     * All three values come in together here; the no-argument constructor instead leaves the ints
     * at 0 and surveyUUID null.
     */
    public MiniReference(int surveyId, String surveyUUID, int titleQuestionID) {
        this.surveyId = surveyId;
        this.surveyUUID = surveyUUID;
        this.titleQuestionID = titleQuestionID;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyUUID() {
        return surveyUUID;
    }

    public void setSurveyUUID(String surveyUUID) {
        this.surveyUUID = surveyUUID;
    }

    public int getTitleQuestionID() {
        return titleQuestionID;
    }

    public void setTitleQuestionID(int titleQuestionID) {
        this.titleQuestionID = titleQuestionID;
    }
}
