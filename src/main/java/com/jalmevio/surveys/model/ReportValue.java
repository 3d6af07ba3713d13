/*
 * Holds one report entry: a label and its int value, plus an id and a type string set through
 * setters.
 */
package com.jalmevio.surveys.model;

/**
 * One labelled count of a report.
 */
public class ReportValue {

    private int id;
    private String type;
    private String label;
    /**
     * The count is stored, not computed here, and is 0 until set.
     */
    private int value;

    public ReportValue() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
