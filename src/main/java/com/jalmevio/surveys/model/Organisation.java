/*
 * Keeps an organisation's local id, credit package id, name and token, a separate orgId, and
 * further fields for a device response id, an alpha code, a JSON string and a syncBeforeLogout
 * value. It holds data only; no method checks or links these values.
 */
package com.jalmevio.surveys.model;

public class Organisation {
    /**
     * id, creditPackageId, name and token are package-private, so classes in this package can
     * reach them without the accessors.
     */
    int id;
    int creditPackageId;
    String name;
    String token;
    private int orgId;
    private String deviceResponseId;
    private String alphaCode;
    private String orgJson;
    private int syncBeforeLogout;

    public Organisation() {
    }

    /**
     * Fills only the first five fields; deviceResponseId, alphaCode and orgJson stay null and
     * syncBeforeLogout stays 0 until set.
     */
    public Organisation(int id, int creditPackageId, String name, String token, int orgId) {
        this.id = id;
        this.creditPackageId = creditPackageId;
        this.name = name;
        this.token = token;
        this.orgId = orgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreditPackageId() {
        return creditPackageId;
    }

    public void setCreditPackageId(int creditPackageId) {
        this.creditPackageId = creditPackageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getDeviceResponseId() {
        return deviceResponseId;
    }

    public void setDeviceResponseId(String deviceResponseId) {
        this.deviceResponseId = deviceResponseId;
    }

    public String getAlphaCode() {
        return alphaCode;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }

    public String getOrgJson() {
        return orgJson;
    }

    public void setOrgJson(String orgJson) {
        this.orgJson = orgJson;
    }

    public int getSyncBeforeLogout() {
        return syncBeforeLogout;
    }

    public void setSyncBeforeLogout(int syncBeforeLogout) {
        this.syncBeforeLogout = syncBeforeLogout;
    }
}
