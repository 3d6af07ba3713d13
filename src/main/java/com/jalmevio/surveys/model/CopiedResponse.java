/*
 * Holds an answer copied from a referenced response into a question of this survey, keyed by
 * survey, question and respondent plus a response context. Only id and value can be read back
 * here.
 */
package com.jalmevio.surveys.model;

/**
 * An answer copied from a referenced (parent) response into a question of this survey.
 */
public class CopiedResponse {

    private int id;
    private int surveyId;
    private int questionId;
    private int respondentId;
    private int responseContext;
    private String value;

    public CopiedResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public void setQuestioinId(int questionId) {
        this.questionId = questionId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setResponseContext(int responseContext) {
        this.responseContext = responseContext;
    }

    public String getValue() {
        return value;
    }

    /**
     * The copied answer text, stored unchanged.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
