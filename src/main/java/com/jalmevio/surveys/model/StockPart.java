/*
 * Mutable record tying a stock value to a respondent and to a referenced respondent and its
 * context, optionally for a question. All six fields are ints and are reached through plain
 * getters and setters. The five-argument constructor fills every field except questionId.
 */
package com.jalmevio.surveys.model;

public class StockPart {
    int id;
    int questionId;
    int respondentId;
    int referenceRespondentId;
    int referenceRespondentContext;
    /**
     * Held as an int, so fractional stock values cannot be stored here.
     */
    int stockValue;

    public StockPart() {
    }

    /**
     * questionId is not a parameter, so it stays 0 until setQuestionId is called. All five
     * parameters are ints, so a swapped argument order compiles without warning.
     */
    public StockPart(int id, int respondentId, int referenceRespondentId, int referenceRespondentContext, int stockValue) {
        this.id = id;
        this.respondentId = respondentId;
        this.referenceRespondentId = referenceRespondentId;
        this.referenceRespondentContext = referenceRespondentContext;
        this.stockValue = stockValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public int getReferenceRespondentId() {
        return referenceRespondentId;
    }

    public void setReferenceRespondentId(int referenceRespondentId) {
        this.referenceRespondentId = referenceRespondentId;
    }

    public int getReferenceRespondentContext() {
        return referenceRespondentContext;
    }

    public void setReferenceRespondentContext(int referenceRespondentContext) {
        this.referenceRespondentContext = referenceRespondentContext;
    }

    public int getStockValue() {
        return stockValue;
    }

    public void setStockValue(int stockValue) {
        this.stockValue = stockValue;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

}
