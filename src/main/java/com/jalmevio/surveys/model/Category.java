package com.jalmevio.surveys.model;

/**
 * A survey category with its icon and the number of surveys in it. getId() is the local row id,
 * getCategoryId() the server's category id.
 */
public class Category {

    private int id;
    private int categoryId;
    private int iconId;
    private String name;
    private int position;
    private int noOfSurveys;

    public Category() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNoOfSurveys() {
        return noOfSurveys;
    }

    public void setNoOfSurveys(int noOfSurveys) {
        this.noOfSurveys = noOfSurveys;
    }
}
