/*
 * Holds a wide mix of fields: strings, ints, booleans, doubles, bitmaps, a file, a JSON array, an
 * id array and a list of nested instances. Each is exposed through a plain getter and setter with
 * no checks or conversions. Nothing is filled in at construction, so every field starts as null, 0
 * or false until a setter runs.
 */
package com.jalmevio.surveys.model;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class GettersAndSetters {


    /**
     * jsonSTring holds raw text, while array_ques holds a JSONArray. Nothing here converts one
     * into the other.
     */
    String farmerId, survey_id, answer, question_id, ref, title2, answer2, jsonSTring,content,identificationNum;
    /**
     * These ints have no range checks, so any value, negative included, is stored as given.
     */
    int skipTO,type, active, selected, number, childtype, steps;
    /**
     * title and showSelector are public, so code anywhere can read or write them without going
     * through setTitle or setShowSelector.
     */
    public String title;
    public boolean showSelector;
    /**
     * yes_sample and no_sample are separate booleans, so both can be true or both false at once,
     * and nothing here keeps them exclusive.
     */
    boolean yes_sample,no_sample;
    /**
     * easting and northing are doubles, while latitude and longitude below are kept as strings,
     * and no parsing happens here.
     */
    double easting,northing;
    JSONArray array_ques;
    /**
     * setIds stores the array itself, not a copy, so later changes the caller makes to it show
     * through getIds.
     */
    long[] ids;
    String name, date, latitude, longitude, thumbNails;
    /**
     * images and ImageFile are two separate Bitmap fields. setImages and getImages use the first,
     * and setImageFile and getImageFile use the second.
     */
    Bitmap images, ImageFile;
    long id, serverId;
    /**
     * details holds further GettersAndSetters, so one instance can head a tree. setDetails keeps
     * the caller's list, so later changes to it show through getDetails.
     */
    ArrayList<GettersAndSetters> details;
    int imageType,imageSample;
    File fileImage;
    String imagePath;
    boolean hasCheck;
    /**
     * sentStatus has a setter but no getter here. Being package-private, it can be read by direct
     * field access from this package.
     */
    int sentStatus;
    String copy_farmer_id;
    long tableCopyId,copy_id;

    public long getCopy_id() {
        return copy_id;
    }

    public void setCopy_id(long copy_id) {
        this.copy_id = copy_id;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public double getEasting() {
        return easting;
    }

    public void setEasting(double easting) {
        this.easting = easting;
    }

    public double getNorthing() {
        return northing;
    }

    public void setNorthing(double northing) {
        this.northing = northing;
    }

    public String getCopy_farmer_id() {
        return copy_farmer_id;
    }

    public void setCopy_farmer_id(String copy_farmer_id) {
        this.copy_farmer_id = copy_farmer_id;
    }

    public long getTableCopyId() {
        return tableCopyId;
    }

    public void setTableCopyId(long tableCopyId) {
        this.tableCopyId = tableCopyId;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getThumbNails() {
        return thumbNails;
    }

    public void setThumbNails(String thumbNails) {
        this.thumbNails = thumbNails;
    }


    public void setIdentificationNum(String identificationNum) {
        this.identificationNum = identificationNum;
    }

    public String getIdentificationNum() {
        return identificationNum;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public ArrayList<GettersAndSetters> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<GettersAndSetters> details) {
        this.details = details;
    }

    public String getJsonSTring() {
        return jsonSTring;
    }

    public void setJsonSTring(String jsonSTring) {
        this.jsonSTring = jsonSTring;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public int getSkipTO() {
        return skipTO;
    }

    public void setSkipTO(int skipTO) {
        this.skipTO = skipTO;
    }

    public long[] getIds() {
        return ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public JSONArray getArray_ques() {
        return array_ques;
    }

    public void setArray_ques(JSONArray array_ques) {
        this.array_ques = array_ques;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getChildtype() {
        return childtype;
    }

    public void setChildtype(int childtype) {
        this.childtype = childtype;
    }

    public File getFileImage() {
        return fileImage;
    }

    public void setFileImage(File fileImage) {
        this.fileImage = fileImage;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public boolean isShowSelector() {
        return showSelector;
    }

    public void setShowSelector(boolean showSelector) {
        this.showSelector = showSelector;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getImageFile() {
        return ImageFile;
    }

    /**
     * The capitalised field name differs from the parameter imageFile only in case, so the
     * assignment needs no this. to reach the field.
     */
    public void setImageFile(Bitmap imageFile) {
        ImageFile = imageFile;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isYes_sample() {
        return yes_sample;
    }

    public void setYes_sample(boolean yes_sample) {
        this.yes_sample = yes_sample;
    }

    public boolean isNo_sample() {
        return no_sample;
    }

    public void setNo_sample(boolean no_sample) {
        this.no_sample = no_sample;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getImageSample() {
        return imageSample;
    }

    public void setImageSample(int imageSample) {
        this.imageSample = imageSample;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Bitmap getImages() {
        return images;
    }

    public void setImages(Bitmap images) {
        this.images = images;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * content is separate from answer and title. getContent returns whatever setContent last
     * stored, or null if it was never set.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
