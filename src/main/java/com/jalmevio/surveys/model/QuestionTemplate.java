/*
 * Holds one template record: a template id, a form element id, a question id and a title, all
 * private and reached only through accessors. Neither constructor checks its arguments, and the
 * no-arg form leaves ids at 0 and the title null.
 */
package com.jalmevio.surveys.model;

public class QuestionTemplate {
    private int questionTemplateID;
    private int formElementId;
    private int questionId;
    private String title;

    /**
     * Arguments are taken in the order template id, form element id, question id, title; the first
     * three are all int, so a swapped order still compiles.
     */
    public QuestionTemplate(int questionTemplateID,int formElementId, int questionId, String title ) {
        this.questionTemplateID = questionTemplateID;
        this.formElementId = formElementId;
        this.questionId = questionId;
        this.title = title;
    }

    public QuestionTemplate() {

    }

    public int getQuestionTemplateID() {
        return questionTemplateID;
    }

    public void setQuestionTemplateID(int questionTemplateID) {
        this.questionTemplateID = questionTemplateID;
    }

    public int getFormElementId() {
        return formElementId;
    }

    public void setFormElementId(int formElementId) {
        this.formElementId = formElementId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
