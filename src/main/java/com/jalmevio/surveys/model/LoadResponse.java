/*
 * Carries one stored response: its survey and respondent ids, the answers to a title question and
 * four further questions, an image name, a creation time, and verified and selected flags.
 * Identity rests entirely on responseIdString, which both equals and hashCode read, while the
 * numeric id and the other fields play no part in comparison. toString renders only the five
 * answer fields, giving a one-line text form of the response.
 */
package com.jalmevio.surveys.model;

public class LoadResponse {

    private int id;
    private int surveyId;
    private int respondentId;
    private int respondentContext;
    private String titleQuestionResponse;
    private String questionOneResponse;
    private String questionTwoResponse;
    private String questionThreeResponse;
    private String questionFourResponse;
    private String imageName;
    private String createdAt;
    /**
     * verified and selected both default to false and change only through their setters; no
     * constructor takes them.
     */
    private boolean verified;
    private boolean selected;
    private String responseIdString;

    /**
     * Leaves id at 0, createdAt null and both flags false; only the ten listed fields are filled.
     */
    public LoadResponse(int surveyId, int respondentId, int respondentContext, String titleQuestionResponse, String questionOneResponse, String questionTwoResponse, String questionThreeResponse, String questionFourResponse, String imageName, String responseIdString) {
        this.surveyId = surveyId;
        this.respondentId = respondentId;
        this.respondentContext = respondentContext;
        this.titleQuestionResponse = titleQuestionResponse;
        this.questionOneResponse = questionOneResponse;
        this.questionTwoResponse = questionTwoResponse;
        this.questionThreeResponse = questionThreeResponse;
        this.questionFourResponse = questionFourResponse;
        this.imageName = imageName;
        this.responseIdString = responseIdString;
    }

    /**
     * Needed alongside the full constructor for callers that build the object field by field,
     * including LoadedOrganisation's no-argument constructor, which calls it explicitly.
     */
    public LoadResponse() {
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getResponseIdString() {
        return responseIdString;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public int getRespondentContext() {
        return respondentContext;
    }

    public void setRespondentContext(int respondentContext) {
        this.respondentContext = respondentContext;
    }

    public String getTitleQuestionResponse() {
        return titleQuestionResponse;
    }

    public void setTitleQuestionResponse(String titleQuestionResponse) {
        this.titleQuestionResponse = titleQuestionResponse;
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

    public String getQuestionFourResponse() {
        return questionFourResponse;
    }

    public void setQuestionFourResponse(String questionFourResponse) {
        this.questionFourResponse = questionFourResponse;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Two responses are equal when their responseIdString values match, even if their id, survey
     * or answers differ; for example, two objects with ids 3 and 9 but the same responseIdString
     * count as one entry in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadResponse)) return false;
        LoadResponse that = (LoadResponse) o;
        return responseIdString.equals(that.responseIdString);
    }

    /**
     * Derived from the same single field as equals, so equal objects always share a hash code, as
     * hash-based collections require.
     */
    @Override
    public int hashCode() {
        return responseIdString.hashCode();
    }

    /**
     * Joins the five answers with commas and no quoting or spacing, so title Farm A and answers x,
     * y, z, w give Farm A,x,y,z,w; a null answer appears as the text null.
     */
    @Override
    public String toString() {
        return titleQuestionResponse + ","+questionOneResponse + ","+ questionTwoResponse + ","+ questionThreeResponse + ","+ questionFourResponse;

    }
}
