/*
 * Represents one answer option of a survey question: its title, local and server ids, owning
 * question id, position, skip targets, parent option, weight, compliance details, a code and an
 * exclusive flag. Equality, hashing and the text form all rest on the title alone, so collections
 * and any code that calls toString treat options with the same title as the same option.
 */
package com.jalmevio.surveys.model;

public class Option {

    /**
     * The fields without a modifier are package-private, so other classes in this package can read
     * and write them directly, bypassing the setters.
     */
    int id;
    int serverId;
    String title;
    int questionId;
    int position;
    int skipTo;
    int skipToQuestionNumber;
    String skipQuestionNumbers;
    /**
     * Starts unselected; the no-argument and title-only constructors keep this false.
     */
    boolean selected = false;
    int parentOptionId;
    int other;
    int weight;
    private int isCompliance;
    private String complianceRemarks;
    private String code;
    private boolean isExclusiveOption;

    public Option() {
    }

    /**
     * Leaves parentOptionId, other, weight and code unset, so the ints stay 0 and code stays null
     * until their setters run.
     */
    public Option(int id, int serverId, String title, int questionId, int position, int skipTo, int skipToQuestionNumber, boolean selected, String skipQuestionNumbers, int isCompliance, String complianceRemarks, boolean isExclusiveOption) {
        this.id = id;
        this.serverId = serverId;
        this.title = title;
        this.questionId = questionId;
        this.position = position;
        this.skipTo = skipTo;
        this.skipToQuestionNumber = skipToQuestionNumber;
        this.selected = selected;
        this.skipQuestionNumbers = skipQuestionNumbers;
        this.isCompliance = isCompliance;
        this.complianceRemarks = complianceRemarks;
        this.isExclusiveOption = isExclusiveOption;
    }

    /**
     * Sets only the title; every other field keeps its default of 0, false or null, which is
     * enough for equals, hashCode and toString because they read only the title.
     */
    public Option(String title) {
        this.title = title;
    }

    public String getSkipQuestionNumbers() {
        return skipQuestionNumbers;
    }

    public void setSkipQuestionNumbers(String skipQuestionNumbers) {
        this.skipQuestionNumbers = skipQuestionNumbers;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSkipTo() {
        return skipTo;
    }

    public void setSkipTo(int skipTo) {
        this.skipTo = skipTo;
    }

    public int getSkipToQuestionNumber() {
        return skipToQuestionNumber;
    }

    public void setSkipToQuestionNumber(int skipToQuestionNumber) {
        this.skipToQuestionNumber = skipToQuestionNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getParentOptionId() {
        return parentOptionId;
    }

    public void setParentOptionId(int parentOptionId) {
        this.parentOptionId = parentOptionId;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIsCompliance() {
        return isCompliance;
    }

    public void setIsCompliance(int isCompliance) {
        this.isCompliance = isCompliance;
    }

    public String getComplianceRemarks() {
        return complianceRemarks;
    }

    public void setComplianceRemarks(String complianceRemarks) {
        this.complianceRemarks = complianceRemarks;
    }

    /**
     * Matches equals by using only the title, so two options with the same title but ids 4 and 11
     * land in the same hash bucket and a HashSet keeps just one.
     */
    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return ((Option) o).title.equals(this.title);
    }

    /**
     * Returns the raw title, so any code that prints or lists options through toString shows just
     * the title.
     */
    @Override
    public String toString() {
        return this.title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isExclusiveOption() {
        return isExclusiveOption;
    }

    /**
     * The field isExclusiveOption needs no this. prefix because the parameter is named
     * exclusiveOption and does not shadow it.
     */
    public void setExclusiveOption(boolean exclusiveOption) {
        isExclusiveOption = exclusiveOption;
    }
}
