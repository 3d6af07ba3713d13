/*
 * Holds an approved input product's image, name, price, ratings and descriptions, plus the ids
 * that tie it to its respondent. The class has setters only, and the no-argument constructor
 * leaves numbers at zero and references null until they are set.
 */
package com.jalmevio.surveys.model;

import java.util.List;

/**
 * An approved input product built from a reference respondent and its answers: image, name,
 * price, ratings and descriptions.
 */
public class ApprovedInput {

    private String image;
    private String name;
    /**
     * Kept as a String, separate from the int respondentId below.
     */
    private String responseIdString;
    private int respondentId;
    /**
     * One Double per rating; the list is stored as given.
     */
    private List<Double> ratings;
    private double price;
    private String longDescription;
    private String shortDescription;

    public ApprovedInput() {
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResponseIdString(String responseIdString) {
        this.responseIdString = responseIdString;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setRatings(List<Double> ratings) {
        this.ratings = ratings;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
