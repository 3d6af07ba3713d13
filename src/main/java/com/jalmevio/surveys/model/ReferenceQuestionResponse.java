/*
 * Holds one answer of a downloaded response plus two pieces of list state, selected and
 * selectable. Values are set and read through accessors with no checks. displaytext is a public
 * field read and written directly, outside the accessors. selected starts false and changes only
 * through setSelected.
 */
package com.jalmevio.surveys.model;

/**
 * An answer of a reference (downloaded) response. displaytext is the text a list filters on;
 * nothing marks an item unselectable, so isSelectable() stays true.
 */
public class ReferenceQuestionResponse {

    /**
     * id, serverId and respondentId are separate ints set by separate setters; none is derived
     * from another.
     */
    private int id;
    private int serverId;
    private int respondentId;
    /**
     * The respondent id is kept as text beside the int respondentId; the two are set independently
     * and not kept in step.
     */
    private String respondentIdString;
    /**
     * parentRespondentId is stored as given and is 0 until set.
     */
    private int parentRespondentId;
    private int responseContext;
    private int surveyId;
    private int questionId;
    private int questionTypeId;
    /**
     * responseText is stored unchanged; correctiveAction and questionTypeId are kept beside it but
     * can only be set here.
     */
    private String responseText;
    private String correctiveAction;
    private boolean selected;
    private boolean selectable = true;
    /**
     * Public with no accessor, so code reads and assigns it directly. It is null until assigned
     * and is not derived from responseText here.
     */
    public String displaytext;

    public ReferenceQuestionResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public String getRespondentIdString() {
        return respondentIdString;
    }

    public void setRespondentIdString(String respondentIdString) {
        this.respondentIdString = respondentIdString;
    }

    public void setParentRespondentId(int parentRespondentId) {
        this.parentRespondentId = parentRespondentId;
    }

    public int getResponseContext() {
        return responseContext;
    }

    public void setResponseContext(int responseContext) {
        this.responseContext = responseContext;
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

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
