package com.jalmevio.surveys.model;

/**
 * A month as a date picker shows it: its name and number (0 for none).
 */
public class Month {

    private String month;
    private int value;

    public Month(String month, int value) {
        this.month = month;
        this.value = value;
    }

    public String getMonth() {
        return month;
    }

    public int getValue() {
        return value;
    }
}
