/*
 * Holds one typed "other" answer with its question, option and respondent ids, filled through
 * setters.
 */
package com.jalmevio.surveys.model;

/**
 * The text typed for an "other" option of a question.
 */
public class OtherResponse {

    private int id;
    private int questionId;
    private int optionId;
    /**
     * The text is stored as entered, not trimmed or checked; it is null until set, so a reader of
     * getResponseValue must allow for null.
     */
    private String responseValue;
    private int respondentId;

    public OtherResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getResponseValue() {
        return responseValue;
    }

    public void setResponseValue(String responseValue) {
        this.responseValue = responseValue;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }
}
