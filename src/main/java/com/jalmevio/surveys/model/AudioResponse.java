package com.jalmevio.surveys.model;

import java.io.File;

/**
 * An audio answer file waiting for upload: its response row id and file path. isExists() tells
 * whether the file was on the device when the object was made.
 */
public class AudioResponse {

    private int id;
    private String path;
    private boolean exists;

    public AudioResponse(int id, String path) {
        this.id = id;
        this.path = path;
        this.exists = new File(path).exists();
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isExists() {
        return exists;
    }
}
