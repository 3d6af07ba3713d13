package com.jalmevio.surveys.model;

/**
 * A question answered with a non-compliant option, with the corrective action it asks for.
 */
public class NonComplaince {

    private String question;
    private String answer;
    private String correctiveAction;

    public NonComplaince() {
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }
}
