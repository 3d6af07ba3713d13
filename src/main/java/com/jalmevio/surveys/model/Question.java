/*
 * Holds the settings of one survey question as a mutable bean: display text, many int code and id
 * fields, text parameters, numeric flags and a list of Option objects. Values come in through one
 * of two constructors and then through setters or direct writes from classes in the same package.
 * Nothing here checks ranges or keeps one field consistent with another. Only three accessors do
 * more than copy a field: setReferenced stores nothing, getDefaultValue turns null into an empty
 * string, and getEscapedMetricConcatenator escapes a star. mapAccuracy starts at 30 and referenced
 * at 1; every other field starts at its Java default until set.
 */
package com.jalmevio.surveys.model;

import java.util.ArrayList;

/**
 * Does not override equals, hashCode or toString, so two instances holding identical values are
 * equal only when they are the same object, and hash-based collections of questions compare by
 * identity.
 */
public class Question {
    /**
     * Fields without a modifier are package-private, so other classes in
     * com.jalmevio.surveys.model can read or write them without the setters. Only the fields
     * marked private are limited to their accessors.
     */
    int aggregateQuestionId;
    int aggregateTypeId;
    String calculationOperator;
    /**
     * calculationQuestionIds, skipQuestionIds and showIfOptionIds are each kept as one String;
     * this class never splits, parses or checks them, so their format is whatever the code that
     * writes and reads them agrees on.
     */
    String calculationQuestionIds;
    int copyReferencedQuestionId;
    int dateQuestionId;
    int decimalPlace;
    int id;
    int polygonQuestionId;
    String questionValueParameter;
    int referenceQuestionId;
    int sectionId;
    int serverId;
    int showIfQuestionId;
    String skipParameter;
    String skipQuestionIds;
    int stockQuestion;
    int wholeNumber;
    /**
     * The only boolean among the constructor arguments; getShowSelector and isShowSelector both
     * return this same field, so either can be used and they cannot disagree.
     */
    boolean showSelector;
    private int loadReferenceTypeId;
    private int nameQuestionId;
    private int paymentNetworkQuestionId;
    private int defaultVisibility;
    private int questionTemplateId;
    private int showOnlyVerified;
    int loadSurveysId;
    int numberTypeId;
    String title;
    String label;
    int questionType;
    int questionNumber;
    int surveyId;
    int mainQuestionId;
    int mandatory;
    int isAge;
    int isDob;
    int isName;
    int isTableQuestion;
    int isReferenceSurveyQuestion;
    int displayQuestion;
    int imageType;
    int locationType;
    int hasOptions;
    int shortTextType;
    int barCodeType;
    int ageQuestionId;
    String description;
    /**
     * No constructor creates this list, so it is null until setOptions is called; code that
     * iterates over getOptions() must handle null first.
     */
    ArrayList<Option> options;
    int parentQuestionId;
    int valueOperator;
    String valueParameter;
    int lengthOperator;
    String lengthParameter;
    int skipOperatorId;
    String metricConcatenator;
    String showIfOptionIds;
    int optionQuestionId;

    int autoComplete;
    /**
     * Not a constructor argument, so every new instance starts with false, and only setSkipped or
     * a direct write from this package changes it.
     */
    boolean skipped = false;
    int changeReferenceParent;
    int copylastResponseValue;
    String defaultValue;
    int filterLoadResponsesTypeId;
    String paymentType;
    int paymentNumberQuestionId;
    int paymentAmountQuestionId;
    String idPrefix;
    /**
     * A double, unlike the int fields around it; no constructor sets it, so it reads 0.0 until
     * setGrandTotal is called.
     */
    private double grandTotal;
    private int compliance;
    private int allowNewResponse;
    /**
     * Starts at 1 for both constructors; because setReferenced discards its argument, only direct
     * writes from classes in this package can change it.
     */
    int referenced = 1;
    /**
     * Private with an initializer, so the no-arg constructor also leaves it at 30; only
     * setMapAccuracy changes it after construction.
     */
    private int mapAccuracy = 30;

    /**
     * Example: after setReferenced(0) from outside the package, this still returns 1.
     */
    public int getReferenced() {
        return referenced;
    }

    // Ignores the given value.
    public void setReferenced(int referenced) {
    }

    /**
     * Leaves every field at its initializer or Java default: ints 0, Strings and options null,
     * skipped false, referenced 1, mapAccuracy 30; callers then fill it through setters or direct
     * field writes.
     */
    public Question() {

    }


    /**
     * Sets the twenty-five fields named by its parameters; all others keep their defaults, e.g.
     * sectionId 0, options null and defaultValue null (which getDefaultValue reports as ""). Many
     * parameters are adjacent ints, so passing two of them in swapped order still compiles and
     * silently stores each value in the wrong field.
     */
    public Question(int id, int serverId, String title, String label, int questionType, int questionNumber, int surveyId, int mainQuestionId, int mandatory,
                    int isAge, int isDob, int isName, int isTableQuestion, int isReferenceSurveyQuestion, int displayQuestion, int imageType,
                    int locationType, int hasOptions, int shortTextType, int barCodeType, int ageQuestionId, String description, boolean showSelector,
                    int compliance, int loadReferenceTypeId) {
        this.id = id;
        this.serverId = serverId;
        this.title = title;
        this.label = label;
        this.questionType = questionType;
        this.questionNumber = questionNumber;
        this.surveyId = surveyId;
        this.mainQuestionId = mainQuestionId;
        this.mandatory = mandatory;
        this.isAge = isAge;
        this.isDob = isDob;
        this.isName = isName;
        this.isTableQuestion = isTableQuestion;
        this.isReferenceSurveyQuestion = isReferenceSurveyQuestion;
        this.displayQuestion = displayQuestion;
        this.imageType = imageType;
        this.locationType = locationType;
        this.hasOptions = hasOptions;
        this.shortTextType = shortTextType;
        this.barCodeType = barCodeType;
        this.ageQuestionId = ageQuestionId;
        this.description = description;
        this.showSelector = showSelector;
        this.compliance = compliance;
        this.loadReferenceTypeId = loadReferenceTypeId;
        // Repeats the field initializer, so both constructors start at 30; changing that starting
        // value means editing both places.
        this.mapAccuracy = 30;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stored independently of id; setting either one never changes the other.
     */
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getMainQuestionId() {
        return mainQuestionId;
    }

    public void setMainQuestionId(int mainQuestionId) {
        this.mainQuestionId = mainQuestionId;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public int getIsAge() {
        return isAge;
    }

    public void setIsAge(int isAge) {
        this.isAge = isAge;
    }

    public int getIsDob() {
        return isDob;
    }

    public void setIsDob(int isDob) {
        this.isDob = isDob;
    }

    public int getIsName() {
        return isName;
    }

    public void setIsName(int isName) {
        this.isName = isName;
    }

    public int getIsTableQuestion() {
        return isTableQuestion;
    }

    public void setIsTableQuestion(int isTableQuestion) {
        this.isTableQuestion = isTableQuestion;
    }

    public int getIsReferenceSurveyQuestion() {
        return isReferenceSurveyQuestion;
    }

    public void setIsReferenceSurveyQuestion(int isReferenceSurveyQuestion) {
        this.isReferenceSurveyQuestion = isReferenceSurveyQuestion;
    }

    public int getDisplayQuestion() {
        return displayQuestion;
    }

    public void setDisplayQuestion(int displayQuestion) {
        this.displayQuestion = displayQuestion;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getHasOptions() {
        return hasOptions;
    }

    public void setHasOptions(int hasOptions) {
        this.hasOptions = hasOptions;
    }

    public int getShortTextType() {
        return shortTextType;
    }

    public void setShortTextType(int shortTextType) {
        this.shortTextType = shortTextType;
    }

    public int getBarCodeType() {
        return barCodeType;
    }

    public void setBarCodeType(int barCodeType) {
        this.barCodeType = barCodeType;
    }

    public int getAgeQuestionId() {
        return ageQuestionId;
    }

    public void setAgeQuestionId(int ageQuestionId) {
        this.ageQuestionId = ageQuestionId;
    }

    public int getWholeNumber() {
        return wholeNumber;
    }

    public void setWholeNumber(int wholeNumber) {
        this.wholeNumber = wholeNumber;
    }

    public int getLengthOperator() {
        return lengthOperator;
    }

    public void setLengthOperator(int lengthOperator) {
        this.lengthOperator = lengthOperator;
    }

    public String getLengthParameter() {
        return lengthParameter;
    }

    public void setLengthParameter(String lengthParameter) {
        this.lengthParameter = lengthParameter;
    }

    public int getValueOperator() {
        return valueOperator;
    }

    public void setValueOperator(int valueOperator) {
        this.valueOperator = valueOperator;
    }

    public String getValueParameter() {
        return valueParameter;
    }

    public void setValueParameter(String valueParameter) {
        this.valueParameter = valueParameter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getShowSelector() {
        return showSelector;
    }

    public void setShowSelector(boolean showSelector) {
        this.showSelector = showSelector;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * question's options directly.
     */
    public ArrayList<Option> getOptions() {
        return options;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getOptions; null is accepted and stored.
     */
    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

    public int getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(int parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public int getSkipOperatorId() {
        return skipOperatorId;
    }

    public void setSkipOperatorId(int skipOperatorId) {
        this.skipOperatorId = skipOperatorId;
    }

    public String getSkipParameter() {
        return skipParameter;
    }

    public void setSkipParameter(String skipParameter) {
        this.skipParameter = skipParameter;
    }

    public String getSkipQuestionIds() {
        return skipQuestionIds;
    }

    public void setSkipQuestionIds(String skipQuestionIds) {
        this.skipQuestionIds = skipQuestionIds;
    }

    public String getCalculationQuestionIds() {
        return calculationQuestionIds;
    }

    public void setCalculationQuestionIds(String calculationQuestionIds) {
        this.calculationQuestionIds = calculationQuestionIds;
    }

    public String getCalculationOperator() {
        return calculationOperator;
    }

    public void setCalculationOperator(String calculationOperator) {
        this.calculationOperator = calculationOperator;
    }

    public boolean isShowSelector() {
        return showSelector;
    }

    public int getOptionQuestionId() {
        return optionQuestionId;
    }

    public void setOptionQuestionId(int optionQuestionId) {
        this.optionQuestionId = optionQuestionId;
    }

    public int getPolygonQuestionId() {
        return polygonQuestionId;
    }

    public void setPolygonQuestionId(int polygonQuestionId) {
        this.polygonQuestionId = polygonQuestionId;
    }

    /**
     * Backed by metricId, declared near the end of the class; since that field has no initializer,
     * its position does not change what this returns.
     */
    public int getMetricId() {
        return metricId;
    }

    public void setMetricId(int metricId) {
        this.metricId = metricId;
    }

    public int getLoadSurveysId() {
        return loadSurveysId;
    }

    public void setLoadSurveysId(int loadSurveysId) {
        this.loadSurveysId = loadSurveysId;
    }

    public int getAggregateTypeId() {
        return aggregateTypeId;
    }

    public void setAggregateTypeId(int aggregateTypeId) {
        this.aggregateTypeId = aggregateTypeId;
    }

    public int getAggregateQuestionId() {
        return aggregateQuestionId;
    }

    public void setAggregateQuestionId(int aggregateQuestionId) {
        this.aggregateQuestionId = aggregateQuestionId;
    }

    public int getAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(int autoComplete) {
        this.autoComplete = autoComplete;
    }

    public int getShowIfQuestionId() {
        return showIfQuestionId;
    }

    public void setShowIfQuestionId(int showIfQuestionId) {
        this.showIfQuestionId = showIfQuestionId;
    }

    public String getShowIfOptionIds() {
        return showIfOptionIds;
    }

    public void setShowIfOptionIds(String showIfOptionIds) {
        this.showIfOptionIds = showIfOptionIds;
    }

    public int getReferenceQuestionId() {
        return referenceQuestionId;
    }

    public void setReferenceQuestionId(int referenceQuestionId) {
        this.referenceQuestionId = referenceQuestionId;
    }

    /**
     * Returns an int, read from copyReferencedTitle declared near the end of the class.
     */
    public int getCopyReferencedTitle() {
        return copyReferencedTitle;
    }

    public void setCopyReferencedTitle(int copyReferencedTitle) {
        this.copyReferencedTitle = copyReferencedTitle;
    }

    public int getChangeReferenceParent() {
        return changeReferenceParent;
    }

    public void setChangeReferenceParent(int changeReferenceParent) {
        this.changeReferenceParent = changeReferenceParent;
    }

    public int getCopylastResponseValue() {
        return copylastResponseValue;
    }

    public void setCopylastResponseValue(int copylastResponseValue) {
        this.copylastResponseValue = copylastResponseValue;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getNumberTypeId() {
        return numberTypeId;
    }

    public void setNumberTypeId(int numberTypeId) {
        this.numberTypeId = numberTypeId;
    }

    public int getDecimalPlace() {
        return decimalPlace;
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    public int getDateQuestionId() {
        return dateQuestionId;
    }

    public void setDateQuestionId(int dateQuestionId) {
        this.dateQuestionId = dateQuestionId;
    }

    public int getCopyReferencedQuestionId() {
        return copyReferencedQuestionId;
    }

    public void setCopyReferencedQuestionId(int copyReferencedQuestionId) {
        this.copyReferencedQuestionId = copyReferencedQuestionId;
    }

    public int getStockQuestion() {
        return stockQuestion;
    }

    public void setStockQuestion(int stockQuestion) {
        this.stockQuestion = stockQuestion;
    }

    public String getQuestionValueParameter() {
        return questionValueParameter;
    }

    public void setQuestionValueParameter(String questionValueParameter) {
        this.questionValueParameter = questionValueParameter;
    }

    public int getFilterLoadResponsesTypeId() {
        return filterLoadResponsesTypeId;
    }

    public void setFilterLoadResponsesTypeId(int filterLoadResponsesTypeId) {
        this.filterLoadResponsesTypeId = filterLoadResponsesTypeId;
    }

    public int getFilterLoadResponsesQuestionId() {
        return filterLoadResponsesQuestionId;
    }

    public void setFilterLoadResponsesQuestionId(int filterLoadResponsesQuestionId) {
        this.filterLoadResponsesQuestionId = filterLoadResponsesQuestionId;
    }

    public String getIdPrefix() {
        return idPrefix;
    }

    public void setIdPrefix(String idPrefix) {
        this.idPrefix = idPrefix;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentNumberQuestionId() {
        return paymentNumberQuestionId;
    }

    public void setPaymentNumberQuestionId(int paymentNumberQuestionId) {
        this.paymentNumberQuestionId = paymentNumberQuestionId;
    }

    public int getPaymentAmountQuestionId() {
        return paymentAmountQuestionId;
    }

    public void setPaymentAmountQuestionId(int paymentAmountQuestionId) {
        this.paymentAmountQuestionId = paymentAmountQuestionId;
    }

    /**
     * Turns a missing value into an empty string, e.g. a new Question returns "" here, and after
     * setDefaultValue("5") it returns "5".
     */
    public String getDefaultValue() {
        return defaultValue == null ? "" : defaultValue;
    }

    /**
     * Stores null as given; because the getter maps null to "", callers cannot tell through
     * getDefaultValue whether null or "" was set, though direct field reads in this package still
     * see null.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * These three fields back accessors defined above; Java lets methods use fields declared
     * later, and with no initializers their order has no effect.
     */
    int filterLoadResponsesQuestionId;
    int metricId;
    int copyReferencedTitle;

    public String getMetricConcatenator() {
        return metricConcatenator;
    }

    public void setMetricConcatenator(String metricConcatenator) {
        this.metricConcatenator = metricConcatenator;
    }
    /**
     * Example: "*" becomes the two characters backslash and star, which as a regular expression
     * (for instance in String.split) matches a literal star; any other value such as "-" is
     * returned unchanged. If metricConcatenator is null, the contentEquals call throws
     * NullPointerException.
     */
    public String getEscapedMetricConcatenator() {
        return metricConcatenator.contentEquals("*")
                ? "\\" + metricConcatenator
                : metricConcatenator;
    }
    /**
     * Private, so other classes, even in this package, must use this getter and setCompliance; the
     * full constructor is the only other place that sets it.
     */
    public int getCompliance() {
        return compliance;
    }
    public void setCompliance(int compliance) {
        this.compliance = compliance;
    }

    public int getLoadReferenceTypeId() {
        return loadReferenceTypeId;
    }

    public void setLoadReferenceTypeId(int loadReferenceTypeId) {
        this.loadReferenceTypeId = loadReferenceTypeId;
    }

    /**
     * Returns 0.0 until setGrandTotal has been called, since neither constructor sets it.
     */
    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public int getPaymentNetworkQuestionId() {
        return paymentNetworkQuestionId;
    }

    public void setPaymentNetworkQuestionId(int paymentNetworkQuestionId) {
        this.paymentNetworkQuestionId = paymentNetworkQuestionId;
    }

    /**
     * Private and absent from both constructors, so it reads 0 until setDefaultVisibility is
     * called.
     */
    public int getDefaultVisibility() {
        return defaultVisibility;
    }

    public void setDefaultVisibility(int defaultVisibility) {
        this.defaultVisibility = defaultVisibility;
    }

    public int getQuestionTemplateId() {
        return questionTemplateId;
    }

    public void setQuestionTemplateId(int questionTemplateId) {
        this.questionTemplateId = questionTemplateId;
    }

    public int getNameQuestionId() {
        return nameQuestionId;
    }

    public void setNameQuestionId(int nameQuestionId) {
        this.nameQuestionId = nameQuestionId;
    }

    public int getAllowNewResponse() {
        return allowNewResponse;
    }

    public void setAllowNewResponse(int allowNewResponse) {
        this.allowNewResponse = allowNewResponse;
    }

    public int getShowOnlyVerified() {
        return showOnlyVerified;
    }

    public void setShowOnlyVerified(int showOnlyVerified) {
        this.showOnlyVerified = showOnlyVerified;
    }


    /**
     * Returns 30 unless setMapAccuracy has stored another value.
     */
    public int getMapAccuracy() {
        return mapAccuracy;
    }

    /**
     * Accepts any int, including zero or negative values, with no range check.
     */
    public void setMapAccuracy(int mapAccuracy) {
        this.mapAccuracy = mapAccuracy;
    }
}
