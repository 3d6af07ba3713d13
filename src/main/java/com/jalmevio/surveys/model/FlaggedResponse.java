/*
 * Carries one flagged survey answer: ids for the response, respondent, question and survey, the
 * answer text, question type, step, and the main and table question. It also holds remarks, an
 * edited flag and an older answer value. The full constructor fills the first group, and remarks,
 * responseEdited, oldResponseValue and responseId are set only through setters.
 */
package com.jalmevio.surveys.model;

public class FlaggedResponse {

    int id, respondentId, questionId, isImage, surveyId, questionType, responseStep, mainQuestion,  responseId,responseEdited;
   /**
    * tableQuestion alone is private. The other fields are package-private, so classes in this
    * package can read or set them without the accessors.
    */
   private int tableQuestion;
    String responseValue, remarks,oldResponseValue;

    public FlaggedResponse(){
    }

    /**
     * Each argument goes to the field of the same name. responseValue comes sixth, between
     * surveyId and questionType, not at the end with the other data.
     */
    public FlaggedResponse(int id, int respondentId, int questionId, int isImage,
                           int surveyId, String responseValue, int questionType, int responseStep, int mainQuestion,
                           int tableQuestion) {
        this.id = id;
        this.respondentId = respondentId;
        this.questionId = questionId;
        this.isImage = isImage;
        this.surveyId = surveyId;
        this.responseValue = responseValue;
        this.questionType = questionType;
        this.responseStep = responseStep;
        this.mainQuestion = mainQuestion;
        this.tableQuestion = tableQuestion;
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

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * isImage is an int, not a boolean, so callers pass and compare a number. The constructor
     * stores it unchanged.
     */
    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getResponseValue() {
        return responseValue;
    }

    public void setResponseValue(String responseValue) {
        this.responseValue = responseValue;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getResponseStep() {
        return responseStep;
    }

    public void setResponseStep(int responseStep) {
        this.responseStep = responseStep;
    }

    public int getMainQuestion() {
        return mainQuestion;
    }

    public void setMainQuestion(int mainQuestion) {
        this.mainQuestion = mainQuestion;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the id field, so the value follows setId and the constructor's first argument, not
     * setResponseId.
     */
    public int getResponseId() {
        return id;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public int getResponseEdited() {
        return responseEdited;
    }

    public void setResponseEdited(int responseEdited) {
        this.responseEdited = responseEdited;
    }

    public String getOldResponseValue() {
        return oldResponseValue;
    }

    public void setOldResponseValue(String oldResponseValue) {
        this.oldResponseValue = oldResponseValue;
    }

    public int getTableQuestion() {
        return tableQuestion;
    }

    public void setTableQuestion(int tableQuestion) {
        this.tableQuestion = tableQuestion;
    }
}
