/*
 * Holds one gallery image's ids, file name and sent status, filled through setters; values pass
 * through unchanged.
 */
package com.jalmevio.surveys.model;

/**
 * An image answer shown in the gallery, with the sent status of its response.
 */
public class GalleryImage {

    private int id;
    private int questionId;
    private int surveyId;
    private int respondentId;
    /**
     * Only the name is stored; no path is built and no file is checked here, so the image may be
     * absent on the device.
     */
    private String imageName;
    /**
     * An int code copied in by the caller, 0 until set; this class names none of its values.
     */
    private int dataSentStatus;

    public GalleryImage() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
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

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getDataSentStatus() {
        return dataSentStatus;
    }

    public void setDataSentStatus(int dataSentStatus) {
        this.dataSentStatus = dataSentStatus;
    }
}
