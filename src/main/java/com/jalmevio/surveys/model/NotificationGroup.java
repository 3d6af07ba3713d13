/*
 * Categories a Notification may carry; integer codes outside 0 to 2 map to OTHER.
 */
package com.jalmevio.surveys.model;

public enum NotificationGroup {
    DATA_SYNC_REQUIRED,
    DATA_DOWNLOAD_REQUIRED,
    APP_UPDATE_REQUIRED,
    OTHER,
}
