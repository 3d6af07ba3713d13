/*
 * Holds one matrix column option's ids, position and title, filled through setters.
 */
package com.jalmevio.surveys.model;

/**
 * A column option of a matrix question.
 */
public class MatrixOption {

    private int id;
    /**
     * position is stored as given; nothing here sorts options by it.
     */
    private int position;
    private int questionId;
    /**
     * serverId is kept apart from the local id and is the one exposed by a getter.
     */
    private int serverId;
    private String title;

    public MatrixOption() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
