/*
 * Holds one grading band of a survey score, filled through setters. Nothing here tests whether a
 * score falls between startRange and endRange, nor checks that startRange is not above endRange. A
 * caller doing that comparison decides whether the ends are inclusive.
 */
package com.jalmevio.surveys.model;

/**
 * A grade of a survey's score: the score range it covers, its name and remarks.
 */
public class Grade {

    /**
     * id and gradeID are separate ints set by separate setters; a Score also carries an int
     * gradeID, so the two can be matched by equal value.
     */
    private int id;
    private String name;
    private String description;
    private String gradeRemarks;
    private int gradeID;
    private int surveyID;
    private int questionID;
    private int active;
    private int surveyScoreID;
    /**
     * Operator and value are bare ints with no constants here, so how they are applied is left to
     * the caller.
     */
    private int matrixOperator;
    private int matrixValue;
    /**
     * For example, a band covering 50 to 74 holds startRange 50 and endRange 74; whether a score
     * of 74 belongs to it depends on the comparison the caller writes.
     */
    private int startRange;
    private int endRange;

    public Grade() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGradeRemarks() {
        return gradeRemarks;
    }

    public void setGradeRemarks(String gradeRemarks) {
        this.gradeRemarks = gradeRemarks;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public void setSurveyID(int surveyID) {
        this.surveyID = surveyID;
    }

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setSurveyScoreID(int surveyScoreID) {
        this.surveyScoreID = surveyScoreID;
    }

    public void setMatrixOperator(int matrixOperator) {
        this.matrixOperator = matrixOperator;
    }

    public void setMatrixValue(int matrixValue) {
        this.matrixValue = matrixValue;
    }

    public int getStartRange() {
        return startRange;
    }

    public void setStartRange(int startRange) {
        this.startRange = startRange;
    }

    public int getEndRange() {
        return endRange;
    }

    public void setEndRange(int endRange) {
        this.endRange = endRange;
    }
}
