/*
 * Holds one district row with its region's id and name, filled through setters.
 */
package com.jalmevio.surveys.model;

/**
 * A district of a region, as offered when an organisation is created.
 */
public class Region {

    private int id;
    private int regionId;
    private String regionName;
    /**
     * District id and name are the values with getters, so a list built from these shows and
     * returns the district; region id and name are stored alongside.
     */
    private int districtId;
    private String districtName;

    public Region() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
