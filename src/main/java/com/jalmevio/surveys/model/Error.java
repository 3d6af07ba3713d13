package com.jalmevio.surveys.model;

/**
 * A data problem found while building a dashboard: an id, the text shown to the user and its
 * level.
 */
public class Error {

    private int id;
    private String errorText;
    private int level;

    public Error(int id, String errorText, int level) {
        this.id = id;
        this.errorText = errorText;
        this.level = level;
    }

    public String getErrorText() {
        return errorText;
    }
}
