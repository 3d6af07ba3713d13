/*
 * Plain data holder for a survey template record: two integer ids, a string id and a display name,
 * each with a getter and setter. The full constructor sets all four fields at once.
 */
package com.jalmevio.surveys.model;

public class SurveyTemplate {
    private int surveyId;
    private int surveyTemplateId;
    private String surveyUUId;
    private String name;

    public SurveyTemplate(int surveyId, int surveyTemplateId, String surveyUUId, String name) {
        this.surveyId = surveyId;
        this.surveyTemplateId = surveyTemplateId;
        this.surveyUUId = surveyUUId;
        this.name = name;
    }

    /**
     * Leaves both ids at 0 and both string fields null until the setters fill them.
     */
    public SurveyTemplate() {
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getSurveyTemplateId() {
        return surveyTemplateId;
    }

    public void setSurveyTemplateId(int surveyTemplateId) {
        this.surveyTemplateId = surveyTemplateId;
    }

    public String getSurveyUUId() {
        return surveyUUId;
    }

    public void setSurveyUUId(String surveyUUId) {
        this.surveyUUId = surveyUUId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
