/*
 * Holds one respondent entry as a mutable, serializable bean: local and remote ids, parent ids,
 * several response texts, a selection flag, two status ints and a creation date kept as text. The
 * nine-argument constructor fills id, respondentId, titleQuestion, the first three responses,
 * surveyId, titleQuestionId and responseIdString; every other field stays at its Java default
 * until a setter or a direct write from this package changes it. Accessors copy values in and out
 * with no checks, and respondent_child_id is public with no accessor.
 */
package com.jalmevio.surveys.model;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class structure;
 * adding, removing or retyping members changes it, and data serialized before such a change no
 * longer deserializes. Every field is serialized, since none is transient.
 */
public class ReferenceRespondent implements Serializable {
    int id;
    int respondentId;
    int weightedValue;
    String titleQuestion;
    String questionOneResponse;
    String questionTwoResponse;
    String questionThreeResponse;
    String questionFourResponse;
    int remoteRespondentId;
    int respondentContext;
    int parentRespondentId;
    int remoteParentRespondentId;
    int parentRespondentContext;
    String imageQuestionResponse;
    int localId;
    boolean selected;
    String respondentIdLabel;
    String referenceParents;
    String correlatorId;
    String createdDate;
    private int surveyId;
    private int titleQuestionId;
    private String responseIdString;
    /**
     * Leaves every field at its Java default: ints 0, Strings null, selected false and
     * respondent_child_id null.
     */
    public ReferenceRespondent(){

    }
    /**
     * Reads sentstatus, which is declared just below; no constructor sets it, so it is 0 until
     * setSentstatus is called.
     */
    public int getSentstatus() {
        return sentstatus;
    }

    public void setSentstatus(int sentstatus) {
        this.sentstatus = sentstatus;
    }

    private int sentstatus;
    /**
     * Public Integer with no getter or setter, so it is read and written directly and starts as
     * null; unboxing it to int while null throws NullPointerException.
     */
    public Integer respondent_child_id;
    /**
     * Private and not set by any constructor, so it reads 0 until setVerifiedStatus is called.
     */
    private int verifiedStatus;

    @Inject
    public ReferenceRespondent(int id, int respondentId, String titleQuestion, String questionOneResponse, String questionTwoResponse, String questionThreeResponse, int surveyId, int titleQuestionId, String responseIdString) {
        this.id = id;
        this.respondentId = respondentId;
        this.titleQuestion = titleQuestion;
        this.questionOneResponse = questionOneResponse;
        this.questionTwoResponse = questionTwoResponse;
        this.questionThreeResponse = questionThreeResponse;
        this.surveyId = surveyId;
        this.titleQuestionId = titleQuestionId;
        this.responseIdString = responseIdString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public String getTitleQuestion() {
        return titleQuestion;
    }

    public void setTitleQuestion(String titleQuestion) {
        this.titleQuestion = titleQuestion;
    }

    public String getQuestionOneResponse() {
        return questionOneResponse;
    }

    public void setQuestionOneResponse(String questionOneResponse) {
        this.questionOneResponse = questionOneResponse;
    }

    public String getQuestionTwoResponse() {
        return questionTwoResponse;
    }

    public void setQuestionTwoResponse(String questionTwoResponse) {
        this.questionTwoResponse = questionTwoResponse;
    }

    public String getQuestionThreeResponse() {
        return questionThreeResponse;
    }

    public void setQuestionThreeResponse(String questionThreeResponse) {
        this.questionThreeResponse = questionThreeResponse;
    }

    /**
     * The fourth response is not a constructor argument, so it stays null until
     * setQuestionFourResponse is called.
     */
    public String getQuestionFourResponse() {
        return questionFourResponse;
    }

    public void setQuestionFourResponse(String questionFourResponse) {
        this.questionFourResponse = questionFourResponse;
    }

    public int getRemoteRespondentId() {
        return remoteRespondentId;
    }

    public void setRemoteRespondentId(int remoteRespondentId) {
        this.remoteRespondentId = remoteRespondentId;
    }

    public int getRespondentContext() {
        return respondentContext;
    }

    public void setRespondentContext(int respondentContext) {
        this.respondentContext = respondentContext;
    }

    public int getParentRespondentId() {
        return parentRespondentId;
    }

    public void setParentRespondentId(int parentRespondentId) {
        this.parentRespondentId = parentRespondentId;
    }

    public int getRemoteParentRespondentId() {
        return remoteParentRespondentId;
    }

    public void setRemoteParentRespondentId(int remoteParentRespondentId) {
        this.remoteParentRespondentId = remoteParentRespondentId;
    }

    public int getParentRespondentContext() {
        return parentRespondentContext;
    }

    public void setParentRespondentContext(int parentRespondentContext) {
        this.parentRespondentContext = parentRespondentContext;
    }

    public String getImageQuestionResponse() {
        return imageQuestionResponse;
    }

    public void setImageQuestionResponse(String imageQuestionResponse) {
        this.imageQuestionResponse = imageQuestionResponse;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    /**
     * Starts false for both constructors; only setSelected or a direct write from this package
     * changes it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRespondentIdLabel() {
        return respondentIdLabel;
    }

    public void setRespondentIdLabel(String respondentIdLabel) {
        this.respondentIdLabel = respondentIdLabel;
    }

    public String getReferenceParents() {
        return referenceParents;
    }

    public void setReferenceParents(String referenceParents) {
        this.referenceParents = referenceParents;
    }

    public String getCorrelatorId() {
        return correlatorId;
    }

    public void setCorrelatorId(String correlatorId) {
        this.correlatorId = correlatorId;
    }

    /**
     * Kept as the String it was given; this class never parses or checks its format.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Not set by either constructor, so it reads 0 until setWeightedValue is called.
     */
    public int getWeightedValue() {
        return weightedValue;
    }

    public void setWeightedValue(int weightedValue) {
        this.weightedValue = weightedValue;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getTitleQuestionId() {
        return titleQuestionId;
    }

    public void setTitleQuestionId(int titleQuestionId) {
        this.titleQuestionId = titleQuestionId;
    }

    public String getResponseIdString() {
        return responseIdString;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }
}
