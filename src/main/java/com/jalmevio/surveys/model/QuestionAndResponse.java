/*
 * Holds one question's number, title and answer text for a response, filled through setters.
 */
package com.jalmevio.surveys.model;

/**
 * A question of a response with the answer given to it.
 */
public class QuestionAndResponse {

    private int context;
    private int questionId;
    /**
     * questionNumber is kept apart from questionId and is the only value with a getter, so it is
     * what callers can sort or show by.
     */
    private int questionNumber;
    private String questionTitle;
    /**
     * The answer is one String, so an answer with several parts can only be held as one combined
     * text.
     */
    private String questionResponse;

    public QuestionAndResponse() {
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setQuestionResponse(String questionResponse) {
        this.questionResponse = questionResponse;
    }
}
