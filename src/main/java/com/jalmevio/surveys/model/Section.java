/*
 * Holds one survey section's ids, title, number and description, filled through setters.
 */
package com.jalmevio.surveys.model;

/**
 * A section of a survey template.
 */
public class Section {

    private int id;
    /**
     * serverId is kept apart from the local id and is the one exposed by a getter.
     */
    private int serverId;
    private String title;
    private int surveyId;
    /**
     * The section number is stored as given; nothing here sorts sections or checks that numbers
     * are unique, so order comes from the caller.
     */
    private int sectionNumber;
    private String description;

    public Section() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getSectionNumber() {
        return sectionNumber;
    }

    public void setSectionNumber(int sectionNumber) {
        this.sectionNumber = sectionNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
