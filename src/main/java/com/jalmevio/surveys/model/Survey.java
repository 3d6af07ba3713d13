/*
 * Mutable description of one survey: local and server ids, creation and update times as Strings,
 * title, reference-survey links, question ids used for title, filter and image, display and report
 * settings, a certification id, a UUID string, plus in-memory selected and pinned flags. Only the
 * fifteen-argument constructor fills the core fields. quickAction, mapAccuracy,
 * surveyReportTypeId, androidDisplayType, imageQuestionId, specialSurveyType,
 * multipleChildResponses, label, responsesDownloadCount, surveyUUId, selected and isPinned are
 * changed only through setters. Package-private fields can also be written directly by other
 * classes in this package.
 */
package com.jalmevio.surveys.model;

public class Survey {
    int id;
    int serverId;
    int identificationNumber;
    /**
     * Timestamps are kept as raw Strings and never parsed here, so they are compared or ordered
     * only as text unless a caller parses them.
     */
    String createdAt;
    String updatedAt;
    String title;
    /**
     * An int code rather than a boolean; isReferenceSurvey and display work the same way. This
     * class puts no limit on the range.
     */
    int active;
    int referenceSurveyId;
    int questionTitleId;
    int filterQuestionId;
    int isReferenceSurvey;
    String description;
    /**
     * Starts false under both constructors, and neither constructor sets it, so only setSelected
     * changes it.
     */
    boolean selected = false;
    String quickAction;
    int mapAccuracy;
    int surveyReportTypeId;
    int androidDisplayType;
    int imageQuestionId;
    int surveyComponentId;
    String specialSurveyType;
    int multipleChildResponses;
    int display;
    String label;
    int responsesDownloadCount;
    int certificationId;
    /**
     * These two fields are private, so unlike the fields above they can be changed only through
     * their setters.
     */
    private String surveyUUId;
    private boolean isPinned;

    public String getSpecialSurveyType() {
        return specialSurveyType;
    }

    public void setSpecialSurveyType(String specialSurveyType) {
        this.specialSurveyType = specialSurveyType;
    }

    /**
     * Every int is 0, every String is null, and selected and isPinned are false.
     */
    public Survey() {

    }

    /**
     * The last three parameters, surveyComponentId, display and certificationId, do not follow
     * field declaration order. They are all ints, so passing them in field order compiles and
     * silently stores the wrong values.
     */
    public Survey(int id, int serverId, int identificationNumber, String createdAt, String updatedAt, String title, int active, int referenceSurveyId, int questionTitleId, int filterQuestionId, int isReferenceSurvey, String description,int surveyComponentId,int display ,int certificationId) {
        this.id = id;
        this.serverId = serverId;
        this.identificationNumber = identificationNumber;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.title = title;
        this.active = active;
        this.referenceSurveyId = referenceSurveyId;
        this.questionTitleId = questionTitleId;
        this.filterQuestionId = filterQuestionId;
        this.isReferenceSurvey = isReferenceSurvey;
        this.description = description;
        this.surveyComponentId = surveyComponentId;
        this.display= display;
        this.certificationId = certificationId;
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

    public int getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(int identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getReferenceSurveyId() {
        return referenceSurveyId;
    }

    public void setReferenceSurveyId(int referenceSurveyId) {
        this.referenceSurveyId = referenceSurveyId;
    }

    public int getQuestionTitleId() {
        return questionTitleId;
    }

    public void setQuestionTitleId(int questionTitleId) {
        this.questionTitleId = questionTitleId;
    }

    public int getFilterQuestionId() {
        return filterQuestionId;
    }

    public void setFilterQuestionId(int filterQuestionId) {
        this.filterQuestionId = filterQuestionId;
    }

    public int getIsReferenceSurvey() {
        return isReferenceSurvey;
    }

    public void setIsReferenceSurvey(int isReferenceSurvey) {
        this.isReferenceSurvey = isReferenceSurvey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The boolean getter uses the is prefix, so the bean property is named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getQuickAction() {
        return quickAction;
    }

    public void setQuickAction(String quickAction) {
        this.quickAction = quickAction;
    }

    public int getMapAccuracy() {
        return mapAccuracy;
    }

    public void setMapAccuracy(int mapAccuracy) {
        this.mapAccuracy = mapAccuracy;
    }

    public int getSurveyReportTypeId() {
        return surveyReportTypeId;
    }

    public void setSurveyReportTypeId(int surveyReportTypeId) {
        this.surveyReportTypeId = surveyReportTypeId;
    }

    public int getAndroidDisplayType() {
        return androidDisplayType;
    }

    public void setAndroidDisplayType(int androidDisplayType) {
        this.androidDisplayType = androidDisplayType;
    }

    public int getImageQuestionId() {
        return imageQuestionId;
    }

    public void setImageQuestionId(int imageQuestionId) {
        this.imageQuestionId = imageQuestionId;
    }

    public int getSurveyComponentId() {
        return surveyComponentId;
    }

    public void setSurveyComponentId(int surveyComponentId) {
        this.surveyComponentId = surveyComponentId;
    }

    public int getMultipleChildResponses() {
        return multipleChildResponses;
    }

    public void setMultipleChildResponses(int multipleChildResponses) {
        this.multipleChildResponses = multipleChildResponses;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getResponsesDownloadCount() {
        return responsesDownloadCount;
    }

    public void setResponsesDownloadCount(int responsesDownloadCount) {
        this.responsesDownloadCount = responsesDownloadCount;
    }

    public int getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(int certificationId) {
        this.certificationId = certificationId;
    }

    public String getSurveyUUId() {
        return surveyUUId;
    }

    public void setSurveyUUId(String surveyUUId) {
        this.surveyUUId = surveyUUId;
    }

    /**
     * The field isPinned and this getter share a name. The matching setter is setPinned, so the
     * bean property is named pinned, not isPinned.
     */
    public boolean isPinned() {
        return isPinned;
    }

    /**
     * Writes the isPinned field without the this qualifier, which works because the parameter is
     * named pinned and does not shadow the field.
     */
    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }
}
