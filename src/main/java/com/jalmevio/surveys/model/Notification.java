/*
 * Describes one notification with an id, a NotificationGroup, a creation time, a title, a gist and
 * an int viewed value. The group can be set directly or from an integer code, which lets a stored
 * number be turned back into a group.
 */
package com.jalmevio.surveys.model;

public class Notification {
    private int id;
    private NotificationGroup notificationGroup;
    private String createdAt;
    private String title;
    private String gist;
    private int viewed;

    /**
     * Chains to the full constructor with id 1, group DATA_DOWNLOAD_REQUIRED, empty createdAt,
     * title and gist, and viewed 0, so no field is null after default construction.
     */
    public Notification() {
        this(1, NotificationGroup.DATA_DOWNLOAD_REQUIRED, "", "", "", 0);
    }

    public Notification(int id, NotificationGroup notificationGroup, String createdAt, String title, String gist, int viewed) {
        this.id = id;
        this.notificationGroup = notificationGroup;
        this.createdAt = createdAt;
        this.title = title;
        this.gist = gist;
        this.viewed = viewed;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public String getGist() {
        return gist;
    }

    public void setGist(String gist) {
        this.gist = gist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public NotificationGroup getNotificationGroup() {
        return notificationGroup;
    }

    public void setNotificationGroup(NotificationGroup notificationGroup) {
        this.notificationGroup = notificationGroup;
    }

    /**
     * Maps codes 0, 1 and 2 to DATA_SYNC_REQUIRED, DATA_DOWNLOAD_REQUIRED and APP_UPDATE_REQUIRED,
     * matching their enum ordinals; every other value, such as 3, 7 or -1, falls through to OTHER.
     */
    public void setNotificationGroup(int id){
        switch (id){
            case 0:
                this.notificationGroup = NotificationGroup.DATA_SYNC_REQUIRED;
                break;
            case 1:
                this.notificationGroup = NotificationGroup.DATA_DOWNLOAD_REQUIRED;
                break;
            case 2:
                this.notificationGroup = NotificationGroup.APP_UPDATE_REQUIRED;
                break;
            default:
                this.notificationGroup = NotificationGroup.OTHER;
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
