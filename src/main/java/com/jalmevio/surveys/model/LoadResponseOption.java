/*
 * Pairs a response's display title with its response id string; both fields stay null until set,
 * and nothing else in the class ties them together.
 */
package com.jalmevio.surveys.model;

public class LoadResponseOption {

    private String loadResponseTitle;
    private String loadResponseIdString;

    public String getLoadResponseTitle() {
        return loadResponseTitle;
    }

    public void setLoadResponseTitle(String loadResponseTitle) {
        this.loadResponseTitle = loadResponseTitle;
    }

    public String getLoadResponseIdString() {
        return loadResponseIdString;
    }

    public void setLoadResponseIdString(String loadResponseIdString) {
        this.loadResponseIdString = loadResponseIdString;
    }
}
