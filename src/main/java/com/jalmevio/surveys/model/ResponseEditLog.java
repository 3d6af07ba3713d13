/*
 * Holds one edit session record: ids plus start and end location and timestamp strings, set one at
 * a time through setters.
 */
package com.jalmevio.surveys.model;

/**
 * When and where a response was opened for editing and closed again.
 */
public class ResponseEditLog {

    private int id;
    private int respondentId;
    /**
     * Locations and timestamps are Strings stored unparsed. Nothing checks that an end has been
     * set or follows the start, so a record built before the edit closes keeps null end values.
     */
    private String startLocation;
    private String endLocation;
    private String startTimeStamp;
    private String endTimeStamp;

    public ResponseEditLog() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }
}
