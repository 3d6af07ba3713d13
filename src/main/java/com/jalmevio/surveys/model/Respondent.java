/*
 * Mutable holder for one respondent record: ids, a survey id, start and end timestamps and
 * locations, status codes, parent-respondent links and several alternative identifiers. Responses
 * can be kept in two independent places, a list replaced wholesale through setResponseList and an
 * int-keyed HashMap filled through addResponse, removeResponse and getResponse. Neither collection
 * is kept in step with the other. The ten-argument constructor fills only some fields, and the
 * rest keep Java defaults until their setters run. Package-private fields can also be read and
 * written directly by other classes in this package, bypassing the setters.
 */
package com.jalmevio.surveys.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Respondent {
    int id;
    int transactionId;
    int surveyId;
    int sentStatus;
    String startTimeStamp;
    String endTimeStamp;
    String startLocation;
    String endLocation;
    int status;
    int serverRespondentId;
    int parentRespondentId;
    int parentRespondentContext;
    int remoteRespondentId;
    private String description;

    /**
     * Null until setResponseList is called. The getter hands back this same list object, so a
     * caller that adds to it changes the list held here.
     */
    ArrayList<Response> responseList;
    int subresponseid;
    int respondentIdContext;
    int dataSentStatus;
    String correlatorId;
    /**
     * Separate from id. The constructor's respondentId parameter lands here, not in id.
     */
    private int respondentId;
    int parentRespondentLocalChildId;

    public int getParentRespondentLocalChildId() {
        return parentRespondentLocalChildId;
    }

    public void setParentRespondentLocalChildId(int parentRespondentLocalChildId) {
        this.parentRespondentLocalChildId = parentRespondentLocalChildId;
    }

    public int getSubresponseid() {
        return subresponseid;
    }

    public void setSubresponseid(int subresponseid) {
        this.subresponseid = subresponseid;
    }

    public ArrayList<Response> getResponseList() {
        return responseList;
    }

    public void setResponseList(ArrayList<Response> responseList) {
        this.responseList = responseList;
    }

    /**
     * Only responseHashMap is initialised, through its field initialiser. Every int stays 0 and
     * every String and responseList stay null.
     */
    public Respondent()
    {

    }

    /**
     * Sets ten fields. The long responseId is stored in the long field responseIdString. status,
     * the parent links, responseList, description and the other fields not listed here keep their
     * defaults, for example status 0 and correlatorId null.
     */
    public Respondent (int id, int transactionId, int surveyId, int sentStatus, String startTimeStamp, String endTimeStamp, String startLocation, String endLocation, int respondentId, long responseId)
    {
        this.id = id;
        this.transactionId = transactionId;
        this.surveyId = surveyId;
        this.sentStatus = sentStatus;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.respondentId = respondentId;
        this.responseIdString = responseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getServerRespondentId() {
        return serverRespondentId;
    }

    public void setServerRespondentId(int serverRespondentId) {
        this.serverRespondentId = serverRespondentId;
    }

    public int getParentRespondentId() {
        return parentRespondentId;
    }

    public void setParentRespondentId(int parentRespondentId) {
        this.parentRespondentId = parentRespondentId;
    }

    public int getParentRespondentContext() {
        return parentRespondentContext;
    }

    public void setParentRespondentContext(int parentRespondentContext) {
        this.parentRespondentContext = parentRespondentContext;
    }

    public int getRespondentIdContext() {
        return respondentIdContext;
    }

    public void setRespondentIdContext(int respondentIdContext) {
        this.respondentIdContext = respondentIdContext;
    }

    public int getDataSentStatus() {
        return dataSentStatus;
    }

    public void setDataSentStatus(int dataSentStatus) {
        this.dataSentStatus = dataSentStatus;
    }

    public String getCorrelatorId() {
        return correlatorId;
    }

    public void setCorrelatorId(String correlatorId) {
        this.correlatorId = correlatorId;
    }

    public int getRemoteRespondentId() {
        return remoteRespondentId;
    }

    public void setRemoteRespondentId(int remoteRespondentId) {
        this.remoteRespondentId = remoteRespondentId;
    }


    public int getWeightedValue() {
        return weightedValue;
    }

    public void setWeightedValue(int weightedValue) {
        this.weightedValue = weightedValue;
    }
    /**
     * Declared after its accessors; field order in the class body has no effect. It defaults to 0
     * and neither constructor sets it.
     */
    int weightedValue;

    public int getExtAppIdQuestionId() {
        return extAppIdQuestionId;
    }

    public void setExtAppIdQuestionId(int extAppIdQuestionId) {
        this.extAppIdQuestionId = extAppIdQuestionId;
    }

    public String getExtAppId() {
        return extAppId;
    }

    public void setExtAppId(String extAppId) {
        this.extAppId = extAppId;
    }

    /**
     * extAppIdQuestionId and extAppId are set only through their setters and otherwise stay 0 and
     * null.
     */
    int extAppIdQuestionId;
    String extAppId;

    /**
     * Initialised at declaration, so addResponse and getResponse work after either constructor. It
     * is unrelated to responseList, so contents added here never appear in getResponseList().
     */
    private HashMap<Integer, Response> responseHashMap = new HashMap<>();

    /**
     * HashMap.put replaces any response already stored under the same key. For example, adding
     * under key 5 twice keeps only the second response. The int key is boxed to Integer.
     */
    public void addResponse(int key, Response response)
    {
        responseHashMap.put(key, response);
    }

    /**
     * Removing a key that is not present leaves the map unchanged and does not throw.
     */
    public void removeResponse(int key)
    {
        responseHashMap.remove(key);
    }

    /**
     * Returns null both when the key was never added and when null was stored under it, so callers
     * cannot tell these two cases apart.
     */
    public Response getResponse(int key)
    {
        return responseHashMap.get(key);
    }

    /**
     * A long, unlike the other ids here. It is set only by the ten-argument constructor or by its
     * setter.
     */
    private long responseIdString;

    public long getResponseIdString() {
        return responseIdString;
    }

    public void setResponseIdString(long responseIdString) {
        this.responseIdString = responseIdString;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    /**
     * Independent of the int respondentId. Setting one does not update the other.
     */
    private String respondentIdString;

    public String getRespondentIdString() {
        return respondentIdString;
    }

    public void setRespondentIdString(String respondentIdString) {
        this.respondentIdString = respondentIdString;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
