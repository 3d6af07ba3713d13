/*
 * Holds one module's local id, server id, type id, name and description, all set once by the
 * constructor. With no setters, they stay fixed afterwards.
 */
package com.jalmevio.surveys.model;

/**
 * A module of the main screen (farmers, mapping, inspection, workshops, data collection).
 */
public class Module {

    private int id;
    private int serverid;
    /**
     * typeId is a bare int with no named constants here; its meaning comes from the value passed
     * in.
     */
    private int typeId;
    private String name;
    private String description;

    public Module(int id, int serverid, int typeId, String name, String description) {
        this.id = id;
        this.serverid = serverid;
        this.typeId = typeId;
        this.name = name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public int getServerid() {
        return serverid;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
