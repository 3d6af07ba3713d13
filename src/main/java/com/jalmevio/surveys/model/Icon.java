/*
 * Holds an icon's row id, icon id and file name, set one at a time; the name is stored as given
 * with no check that the file exists.
 */
package com.jalmevio.surveys.model;

/**
 * A category icon file.
 */
public class Icon {

    private int id;
    private int iconId;
    private String filename;

    public Icon() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
