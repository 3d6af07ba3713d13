/*
 * Plain holder of three int ids and a String value, read and written directly.
 */
package com.jalmevio.surveys.model;

public class QuestionResponse {

    public int questionid;
    public int surveyid;
    public int responseid;
    public String value;
}
