/*
 * Carries one farmer's profile values and, separately, the on-screen attendance state. The
 * eleven-argument constructor fills the profile fields in one call and leaves dateOfBirth, age,
 * timeAttendanceTaken and selected at null, 0, null and false. The no-argument constructor leaves
 * every field at its default for setter-by-setter filling. No method checks or converts any value.
 */
package com.jalmevio.surveys.model;

/**
 * A farmer as listed for workshops and attendance, read from the farmer profile responses.
 * selected and timeAttendanceTaken hold the attendance state while a list is on screen.
 */
public class Farmer {

    private int surveyId;
    private String responseIdString;
    private int respondentId;
    private String name;
    private String phoneNumber;
    private String image;
    private String createdAt;
    private String gender;
    private int context;
    private String dateOfBirth;
    /**
     * age is stored apart from dateOfBirth and is not derived from it here; setting one does not
     * update the other.
     */
    private int age;
    private String farmerGroup;
    /**
     * farmerId is a String kept apart from the int respondentId; the two are set independently.
     */
    private String farmerId;
    /**
     * Both attendance fields start null and false for each new Farmer from either constructor.
     * Only their own setters change them, independently, so a selected farmer may still have no
     * time recorded.
     */
    private String timeAttendanceTaken;
    private boolean selected;

    public Farmer() {
    }

    /**
     * Parameter order differs from field order (respondentId first, surveyId eighth, farmerId
     * last), so arguments must be passed exactly as listed; swapping two adjacent Strings such as
     * gender and createdAt would compile and go unnoticed.
     */
    public Farmer(int respondentId, String name, String phoneNumber, int context, String gender, String createdAt,
                  String responseIdString, int surveyId, String farmerGroup, String image, String farmerId) {
        this.respondentId = respondentId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.gender = gender;
        this.createdAt = createdAt;
        this.responseIdString = responseIdString;
        this.surveyId = surveyId;
        this.farmerGroup = farmerGroup;
        this.image = image;
        this.farmerId = farmerId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getResponseIdString() {
        return responseIdString;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTimeAttendanceTaken() {
        return timeAttendanceTaken;
    }

    public void setTimeAttendanceTaken(String timeAttendanceTaken) {
        this.timeAttendanceTaken = timeAttendanceTaken;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
