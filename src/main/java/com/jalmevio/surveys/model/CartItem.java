/*
 * Carries one product line of a sales cart answer between code and the cart_items table, linked to
 * its respondent, question and survey. totalPrice is stored as given and is not derived from
 * quantity and unitPrice here, so 3 items at 2.50 store 7.50 only if the caller sets it.
 */
package com.jalmevio.surveys.model;

/**
 * One product line of a sales cart answer (table cart_items).
 */
public class CartItem {

    private int id;
    private int respondentId;
    private int questionId;
    private int surveyId;
    private String productName;
    private int quantity;
    private double unitPrice;
    private double totalPrice;
    /**
     * Product and agent ids are held as strings, unlike the int respondent, question and survey
     * ids.
     */
    private String productIdString;
    private String agentIdString;

    public CartItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRespondentId(int respondentId) {
        this.respondentId = respondentId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setProductIdString(String productIdString) {
        this.productIdString = productIdString;
    }

    public void setAgentIdString(String agentIdString) {
        this.agentIdString = agentIdString;
    }
}
