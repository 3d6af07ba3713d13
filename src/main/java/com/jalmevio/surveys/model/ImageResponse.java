package com.jalmevio.surveys.model;

import java.io.File;

/**
 * An image answer file waiting for upload: its response row id, question, file path and the
 * respondent. isExists() tells whether the file was on the device when the object was made;
 * position and lastimage place it in its question's image sequence.
 */
public class ImageResponse {

    private int id;
    private int questionId;
    private String path;
    private boolean image;
    private int respondentId;
    private boolean exists;
    private int position;
    private boolean lastimage;

    public ImageResponse() {
    }

    public ImageResponse(int id, int questionId, String path, boolean image, int respondentId) {
        this.id = id;
        this.questionId = questionId;
        this.path = path;
        this.image = image;
        this.respondentId = respondentId;
        this.exists = new File(path).exists();
    }

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getPath() {
        return path;
    }

    public boolean isExists() {
        return exists;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLastimage() {
        return lastimage;
    }

    public void setLastimage(boolean lastimage) {
        this.lastimage = lastimage;
    }
}
