/*
 * Holds one crop a question offers, linked by questionId and cropId, with display text and a
 * planting dimension as a double. Of its fields, only text can be read back here.
 */
package com.jalmevio.surveys.model;

/**
 * A crop that a question offers, with its planting dimension (table crop_options).
 */
public class CropOption {

    private int id;
    private int questionId;
    private int cropId;
    private String text;
    private double dimension;

    public CropOption() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }
}
