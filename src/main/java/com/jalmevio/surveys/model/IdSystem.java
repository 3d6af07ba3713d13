/*
 * Holds one identifier value recorded against a survey question, with the local row id, survey id,
 * question id, an idSystemId and a server id; it has no behaviour beyond getters and setters.
 */
package com.jalmevio.surveys.model;

public class IdSystem {
    private int Id;
    private int surveyId;
    private int questionId;
    private int idSystemId;
    private String idValue;
    /**
     * Not taken by the five-argument constructor, so it stays 0 until setServerId is called.
     */
    private int serverId;

    public IdSystem() {
    }

    public IdSystem(int id, int surveyId, int questionId, int idSystemId, String idValue) {
        // The field is named Id with a capital letter, so the parameter id does not shadow it and
        // no this. prefix is needed.
        Id = id;
        this.surveyId = surveyId;
        this.questionId = questionId;
        this.idSystemId = idSystemId;
        this.idValue = idValue;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIdSystemId() {
        return idSystemId;
    }

    public void setIdSystemId(int idSystemId) {
        this.idSystemId = idSystemId;
    }

    public String getIdValue() {
        return idValue;
    }

    public void setIdValue(String idValue) {
        this.idValue = idValue;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
