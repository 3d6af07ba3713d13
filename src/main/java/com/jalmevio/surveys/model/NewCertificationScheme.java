/*
 * Holds one certification scheme's ids, name, description and logo location, filled through
 * setters.
 */
package com.jalmevio.surveys.model;

/**
 * A certification scheme a farmer can be certified under, with its logo.
 */
public class NewCertificationScheme {

    private int id;
    private String name;
    private String description;
    /**
     * serverId is kept apart from the local id and is the one with a getter.
     */
    private int serverId;
    /**
     * The logo location is kept as a String; nothing here fetches, parses or checks it, and it is
     * null until set.
     */
    private String logoUrl;

    public NewCertificationScheme() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
