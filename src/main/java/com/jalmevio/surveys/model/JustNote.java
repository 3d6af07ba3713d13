/*
 * Holds one note's ids and text, filled through setters and read back as id and responseValue.
 */
package com.jalmevio.surveys.model;

/**
 * A note (free text) attached to a question's answer.
 */
public class JustNote {

    private int id;
    private int respondentId;
    private int questionId;
    /**
     * The note text is stored as given, not trimmed or checked, and is null until set.
     */
    private String responseValue;
    /**
     * mainQuestion is an int kept beside questionId, stored as given and not checked against it.
     */
    private int mainQuestion;

    public JustNote() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getResponseValue() {
        return responseValue;
    }

    public void setResponseValue(String responseValue) {
        this.responseValue = responseValue;
    }

    public void setMainQuestion(int mainQuestion) {
        this.mainQuestion = mainQuestion;
    }
}
