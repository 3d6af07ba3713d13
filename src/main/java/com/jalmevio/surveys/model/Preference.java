/*
 * Links a locally stored preference id with its server-side preference id, along with a preference
 * name and an action string; it only holds these four values.
 */
package com.jalmevio.surveys.model;

public class Preference {
    private int localId;
    private int serverPreferenceId;
    private String preferenceName;
    private String preferenceAction;

    public Preference() {
    }

    /**
     * Sets all four fields, whereas the no-argument constructor leaves both ids at 0 and the name
     * and action null for callers that fill them through setters.
     */
    public Preference(int localId, int serverPreferenceId, String preferenceName, String preferenceAction) {
        this.localId = localId;
        this.serverPreferenceId = serverPreferenceId;
        this.preferenceName = preferenceName;
        this.preferenceAction = preferenceAction;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getServerPreferenceId() {
        return serverPreferenceId;
    }

    public void setServerPreferenceId(int serverPreferenceId) {
        this.serverPreferenceId = serverPreferenceId;
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public String getPreferenceAction() {
        return preferenceAction;
    }

    public void setPreferenceAction(String preferenceAction) {
        this.preferenceAction = preferenceAction;
    }
}
