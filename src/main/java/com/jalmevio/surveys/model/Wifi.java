package com.jalmevio.surveys.model;

/**
 * A wifi network offered in a list.
 */
public class Wifi {

    private String name;

    public Wifi() {
    }

    public String getName() {
        return name;
    }
}
