/*
 * Extends LoadResponse with location and ownership details: country, region and district ids,
 * region and community names, an organisation type and an owner name, while inheriting identity by
 * responseIdString. countryId, regionId and districtId start from fixed defaults that the setters
 * can replace; the full constructor can also replace countryId.
 */
package com.jalmevio.surveys.model;

public class LoadedOrganisation extends LoadResponse {

    /**
     * These initialisers run after the super constructor returns and before the constructor body,
     * so the full constructor's countryId argument overrides 288, while regionId stays 288 and
     * districtId stays 1.
     */
    private int countryId = 288;
    private int regionId = 288;
    private int districtId = 1;
    private String region;
    private String community;
    private int organisationTypeId;
    private String ownerName;
    public LoadedOrganisation() {
        super();
    }

    /**
     * Passes the first ten arguments unchanged to LoadResponse and stores the remaining five;
     * regionId and districtId are not parameters and keep their defaults.
     */
    public LoadedOrganisation(int surveyId, int respondentId, int respondentContext, String titleQuestionResponse, String questionOneResponse, String questionTwoResponse, String questionThreeResponse, String questionFourResponse,
                              String imageName, String responseIdString, String region, String community, int organisationTypeId, int countryId, String ownerName) {
        super(surveyId, respondentId, respondentContext, titleQuestionResponse, questionOneResponse, questionTwoResponse, questionThreeResponse, questionFourResponse, imageName, responseIdString);
        this.region = region;
        this.community = community;
        this.organisationTypeId = organisationTypeId;
        this.countryId = countryId;
        this.ownerName = ownerName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public int getOrganisationTypeId() {
        return organisationTypeId;
    }

    public void setOrganisationTypeId(int organisationTypeId) {
        this.organisationTypeId = organisationTypeId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
