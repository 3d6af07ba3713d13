/*
 * Mutable description of one survey entry in a listing. It holds a server id, a category, a
 * sequence, a code, a default language, a status id, a downloaded marker, a title, a description
 * and a UUID string. Every field is private and reached only through plain accessors. The
 * ten-argument constructor fills all of them, while the no-arg constructor leaves ints at 0 and
 * Strings null.
 */
package com.jalmevio.surveys.model;

public class SurveyManifest {
    private int serverId;
    private int categoryId;
    private int sequence;
    private int code;
    private int defaultLanguageId;
    private int surveysStatusId;
    /**
     * An int code rather than a boolean. Nothing in this class restricts it to particular values.
     */
    private int downloaded;
    private String title;
    private String description;
    /**
     * The accessors are named getSurveyUUID and setSurveyUUID. The matching Survey accessors are
     * spelled getSurveyUUId and setSurveyUUId, so copying between the two classes has to name each
     * side explicitly.
     */
    private String surveyUUID;

    public SurveyManifest() {

    }

    /**
     * Parameters follow field order: seven ints, then three Strings. Two adjacent ints in the
     * wrong order, such as sequence and code, compile and store swapped values.
     */
    public SurveyManifest(int serverId, int categoryId, int sequence, int code, int defaultLanguageId, int surveysStatusId, int downloaded, String title, String description,String surveyUUID) {
        this.serverId = serverId;
        this.categoryId = categoryId;
        this.sequence = sequence;
        this.code = code;
        this.defaultLanguageId = defaultLanguageId;
        this.surveysStatusId = surveysStatusId;
        this.downloaded = downloaded;
        this.title = title;
        this.description = description;
        this.surveyUUID = surveyUUID;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDefaultLanguageId() {
        return defaultLanguageId;
    }

    public void setDefaultLanguageId(int defaultLanguageId) {
        this.defaultLanguageId = defaultLanguageId;
    }

    public int getSurveysStatusId() {
        return surveysStatusId;
    }

    public void setSurveysStatusId(int surveysStatusId) {
        this.surveysStatusId = surveysStatusId;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSurveyUUID() {
        return surveyUUID;
    }

    public void setSurveyUUID(String surveyUUID) {
        this.surveyUUID = surveyUUID;
    }
}
