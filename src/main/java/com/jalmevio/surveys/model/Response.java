/*
 * Mutable holder for one answer within a respondent record. It keeps the respondent, question and
 * survey ids, the answer as a String, and integer codes for image, compliance, sent, flagged and
 * attended states, plus previous and remark text. The nine-argument constructor fills nine fields.
 * responseStep, mainQuestion, surveyId, oldStockValue, stockParts, isFlagged, isAttendedTo,
 * oldValue and flagRemarks stay 0 or null until their setters run.
 */
package com.jalmevio.surveys.model;

public class Response {

    int id;
    int respondentId;
    int questionId;
    /**
     * An int code rather than a boolean. This class does not check or limit its value.
     */
    int isImage;
    /**
     * The value is kept as text whatever questionType is. Any conversion is left to callers.
     */
    String reponseValue;
    int questionType;
    int responseStep;
    int mainQuestion;
    int surveyId;
    String oldStockValue;
    int stockParts;
    private int compliance;
    private int sentStatus;
    private String correctiveAction;
    /**
     * Stored as int codes, like isImage and compliance. The fields declared private here are
     * reachable only through the accessors, unlike the package-private ones above.
     */
    private int isFlagged;
    private int isAttendedTo;
    private String oldValue;
    private String flagRemarks;

    /**
     * Parameter order mixes ints and Strings. Swapping two adjacent int arguments, such as
     * questionId and isImage, still compiles and silently stores the wrong values.
     */
    public Response(int id, int respondentId, int questionId, int isImage, String reponseValue, int questionType, int compliance, int sentStatus, String correctiveAction) {
        this.id = id;
        this.respondentId = respondentId;
        this.questionId = questionId;
        this.isImage = isImage;
        this.reponseValue = reponseValue;
        this.questionType = questionType;
        this.compliance = compliance;
        this.sentStatus = sentStatus;
        this.correctiveAction = correctiveAction;
    }

    /**
     * Every int is 0 and every String is null until the setters fill them.
     */
    public Response() {
        //empty response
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

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public String getReponseValue() {
        return reponseValue;
    }

    public void setReponseValue(String reponseValue) {
        this.reponseValue = reponseValue;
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

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getOldStockValue() {
        return oldStockValue;
    }

    public void setOldStockValue(String oldStockValue) {
        this.oldStockValue = oldStockValue;
    }

    public int getStockParts() {
        return stockParts;
    }

    public void setStockParts(int stockParts) {
        this.stockParts = stockParts;
    }

    public int getCompliance() {
        return compliance;
    }

    public void setCompliance(int compliance) {
        this.compliance = compliance;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public int getIsFlagged() {
        return isFlagged;
    }

    public void setIsFlagged(int isFlagged) {
        this.isFlagged = isFlagged;
    }

    public int getIsAttendedTo() {
        return isAttendedTo;
    }

    public void setIsAttendedTo(int isAttendedTo) {
        this.isAttendedTo = isAttendedTo;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getFlagRemarks() {
        return flagRemarks;
    }

    public void setFlagRemarks(String flagRemarks) {
        this.flagRemarks = flagRemarks;
    }

}
