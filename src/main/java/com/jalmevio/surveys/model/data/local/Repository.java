/*
 * Acts as the app's data layer. It wraps a local Database and turns stored survey rows into view
 * objects: approved products with ratings, workshops and attendance lists, drafts, galleries,
 * notifications and generated respondent codes. Most methods pass straight through to db. The
 * others combine several queries and apply the survey rules: skip and show-if logic, value and
 * length checks, stock and cart arithmetic, and reference-respondent summaries. Every constructor
 * except the no-argument one opens the database, and later calls rely on that. Skip helpers change
 * the Set they receive and return it, so callers chain them over one shared skip list.
 * getSaveStatus writes the public surveyResponseSavedCount field.
 */
package com.jalmevio.surveys.model.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.ApprovedInput;
import com.jalmevio.surveys.model.CartItem;
import com.jalmevio.surveys.model.Category;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.CropOption;
import com.jalmevio.surveys.model.CustomWorkshop;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Farmer;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.FlaggedSurvey;
import com.jalmevio.surveys.model.GalleryImage;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.IdSystem;
import com.jalmevio.surveys.model.InspectedSurvey;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.LoadResponseOption;
import com.jalmevio.surveys.model.LoadedOrganisation;
import com.jalmevio.surveys.model.MatrixOption;
import com.jalmevio.surveys.model.NewCertificationScheme;
import com.jalmevio.surveys.model.Notification;
import com.jalmevio.surveys.model.NotificationGroup;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.QuestionAndResponse;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Region;
import com.jalmevio.surveys.model.ReportValue;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.RespondentItem;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.SaveStatus;
import com.jalmevio.surveys.model.Section;
import com.jalmevio.surveys.model.StockPart;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.Workshop;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.ui.question.QuestionActivityContract;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns the Database it opens. The injected constructor is the only one that sets
 * prefs, so getOtherQuestions needs an instance built that way.
 */
public class Repository {

    private static final String TAG = Repository.class.getSimpleName();
    // Number of saved survey statuses, set by getSaveStatus
    public double surveyResponseSavedCount = -1;
    /**
     * Application context. updateDraft and getNotifications use it to read string resources, so it
     * must be set before they are called.
     */
    Context context;
    Database db;
    /**
     * Only the injected constructor assigns this field. getOtherQuestions reads the saved id list
     * from it.
     */
    private JalmevioPreferenceManager prefs;
    private JalmevioApplication jalmevioApplication;


    /**
     * The RemoteDataSource argument is accepted but not stored. The database is opened here, so
     * queries can run as soon as injection returns.
     */
    @Inject
    public Repository(Database database, Context appContext, RemoteDataSource remoteDataSource, JalmevioPreferenceManager preferenceManager) {
        this.context = appContext;
        this.prefs = preferenceManager;
        db = database;
        jalmevioApplication = new JalmevioApplication();
        db.open();
    }

    /**
     * Leaves db and context unset, so any method that reaches the database or resources cannot
     * work on an instance made this way. The error log only warns about it.
     */
    public Repository() {
        Log.e("Context is null", "You are calling the default constructor which does not set a Context. Please use any of the other constructors to avoid NullPointer errors");
    }

    /**
     * Builds and opens a private Database for this context instead of taking a shared one. prefs
     * stays unset.
     */
    public Repository(Context mContext) {
        this.context = mContext;
        db = new Database(context);
        db.open();
    }


    /**
     * True when the survey has at least one completed local respondent or at least one downloaded
     * reference response. Unsorted, unfiltered queries are used because only the counts matter.
     */
    public boolean isResponsesAvailable(int languageId) {
        List<Respondent> respondents = getCompletedSurveyRespondents(languageId, false, false);
        List<ReferenceRespondent> referenceRespondents = getReferenceResponses(languageId);

        return respondents.size() > 0 || referenceRespondents.size() > 0;
    }

    /**
     * Builds one ApprovedInput per reference respondent of the given survey. Image and name start
     * from the respondent's summary columns. Each of its question responses is then matched to a
     * question template, and a match on the image, name, price or description template overwrites
     * or fills the matching field. Ratings come from the linked rating survey through
     * getApprovedProductRatings. A null list from the database yields an empty result.
     */
    public ArrayList<ApprovedInput> getApprovedInput(int location) {
        ArrayList<ApprovedInput> products = new ArrayList<>();

        ArrayList<ReferenceRespondent> referenceRespondents = getReferenceResponses(location);

        if (referenceRespondents == null) return products;

        for (ReferenceRespondent rr : referenceRespondents) {

            ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = getReferenceQuestionResponse(rr.getResponseIdString());
            ApprovedInput approvedInput = new ApprovedInput();
            approvedInput.setImage(rr.getImageQuestionResponse());
            approvedInput.setName(rr.getTitleQuestion());
            approvedInput.setResponseIdString(rr.getResponseIdString());
            approvedInput.setRespondentId(rr.getRespondentId());
            approvedInput.setRatings(getApprovedProductRatings(rr.getResponseIdString(), rr.getSurveyId()));

            for (ReferenceQuestionResponse rqr : referenceQuestionResponses) {
                QuestionTemplate qt = getQuestionTemplateFromQuestion(rqr.getQuestionId());

                // Questions with no template cannot be mapped to a product field, so they are
                // ignored.
                if (qt == null) continue;

                if (qt.getQuestionTemplateID() == StaticVariables.PRODUCT_IMAGE_QUESTION_TEMPLATE) approvedInput.setImage(rqr.getResponseText());
                else if (qt.getQuestionTemplateID() == StaticVariables.PRODUCT_NAME_QUESTION_TEMPLATE) approvedInput.setName(rqr.getResponseText());
                else if (qt.getQuestionTemplateID() == StaticVariables.PRODUCT_UNIT_PRICE_QUESTION_TEMPLATE) {
                    // isDouble is tried first because Double.parseDouble accepts decimal prices
                    // such as "12.50" as well as whole numbers. A price that parses neither way
                    // leaves the price unset.
                    if (isDouble(rqr.getResponseText())) {
                        double price = Double.parseDouble(rqr.getResponseText());
                        approvedInput.setPrice(price);
                    } else if (isNumber(rqr.getResponseText())) {
                        int price = Integer.parseInt(rqr.getResponseText());
                        approvedInput.setPrice(price);
                    }

                } else if (qt.getQuestionTemplateID() == StaticVariables.PRODUCT_DESCRIPTION_QUESTION_TEMPLATE) {
                    approvedInput.setLongDescription(rqr.getResponseText());
                    // The short description is the first 20 characters plus "...". For example, a
                    // 35-character text becomes 23 characters.
                    approvedInput.setShortDescription(truncateString(rqr.getResponseText(), 20));
                }
            }

            products.add(approvedInput);

        }

        return products;

    }


    /**
     * Returns "" for null input or a zero limit. Text at or under the limit comes back unchanged.
     * Longer text is cut to length characters and "..." is appended, so the result is length + 3
     * characters long.
     */
    private String truncateString(String value, int length) {
        String result = "";
        if (value == null) return result;
        if (length == 0)
            return result;

        if (value.length() <= length) {
            // Return value if its within the length limit
            return value;
        }

        result = value.substring(0, length) + "...";

        return result;
    }

    /**
     * Finds the survey built from the given template that loads its data from parentSurveyId. Each
     * template's survey id is checked against the ids of surveys whose load survey is the parent.
     * The break only leaves the inner loop, so when several templates match, the last one in
     * template order wins. With no match, the first template's survey is used, and 0 is returned
     * only when no template exists.
     */
    public int getChildSurvey(int parentSurveyId, int surveyTemplateId) {
        int childSurveyId = 0;

        ArrayList<SurveyTemplate> surveyTemplates = getTemplates(surveyTemplateId);
        ArrayList<Integer> surveysWithLoadSurveyId = getSurveyIdsWithLoadSurveyId(parentSurveyId);

        for (SurveyTemplate st : surveyTemplates) {
            for (Integer id : surveysWithLoadSurveyId) {

                if (id == st.getSurveyId()) {
                    childSurveyId = st.getSurveyId();
                    break;
                }
            }
        }

        if (childSurveyId == 0 && surveyTemplates.size() > 0) {
            childSurveyId = surveyTemplates.get(0).getSurveyId();
        }

        return childSurveyId;
    }

    /**
     * Collects numeric ratings for one product from its child rating survey. Rows for the product
     * in that survey give the rating respondents. For each of them, all their local responses and
     * all their reference responses in the child survey are loaded. Only answers to questions on
     * template 311 are kept. Each is parsed as a double, and unparsable text counts as 0.0, so an
     * empty rating lowers the average rather than being skipped.
     */
    public List<Double> getApprovedProductRatings(String respondentIdString, int surveyId) {

        int childSurveyId = getChildSurvey(surveyId, StaticVariables.PRODUCT_RATING_SURVEY);

        ArrayList<Response> out = db.getSurveyResponses(respondentIdString, childSurveyId);
        ArrayList<ReferenceQuestionResponse> inOut = db.getReferenceQuestionResponses(respondentIdString, childSurveyId, null);
        ArrayList<Response> ins = new ArrayList<>();
        ArrayList<ReferenceQuestionResponse> inRef = new ArrayList<>();


        // Expands each matching row into that respondent's full answer set, because the rating
        // value may sit on a different question from the one that links it to the product.
        for (Response r : out) {
            ins.addAll(db.getSurveyResponses(childSurveyId, r.getRespondentId()));
        }

        for (ReferenceQuestionResponse rr : inOut) {
            inRef.addAll(db.getReferenceQuestionResponseWithSurveyId(rr.getRespondentId(), childSurveyId));
        }

        ArrayList<Double> result = new ArrayList<>();

        for (Response r : ins) {

            QuestionTemplate qt = getQuestionTemplateFromQuestion(r.getQuestionId());

            if (qt == null || qt.getQuestionTemplateID() != 311) continue;

            String value = r.getReponseValue();

            if (isDouble(value)) result.add(Double.parseDouble(value));
            else if (isNumber(value)) result.add((double) Integer.parseInt(value));
            else result.add(0.0);

        }

        for (ReferenceQuestionResponse rr : inRef) {

            QuestionTemplate qt = getQuestionTemplateFromQuestion(rr.getQuestionId());

            if (qt == null || qt.getQuestionTemplateID() != 311) continue;

            String value = rr.getResponseText();

            if (isDouble(value)) result.add(Double.parseDouble(value));
            else if (isNumber(value)) result.add((double) Integer.parseInt(value));
            else result.add(0.0);
        }

        return result;
    }

    /**
     * Averages the ratings, caps the result at 5.0 and rounds it to one decimal. An empty list
     * returns 0.0, which also avoids dividing by zero. For example, ratings 4, 5 and 4 give
     * 4.333…, formatted as "4.3" and returned as 4.3.
     */
    public double getApprovedProductAverageRating(String responseIdString, int surveyId) {
        List<Double> ratings = getApprovedProductRatings(responseIdString, surveyId);
        if (ratings.size() == 0) {
            return 0.0;
        }

        double sum = 0;

        for (double d : ratings) {
            sum += d;
        }

        // US symbols force a dot as the decimal separator, so Double.parseDouble can read the
        // formatted text back in any device locale. DecimalFormat rounds half-even by default, so
        // 4.25 becomes 4.2.
        DecimalFormat format = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));

        double result = sum / ratings.size();

        if (result >= 5) return 5.0;

        return Double.parseDouble(format.format(result));
    }

    /**
     * Resolves the linked reference respondent. The first non-empty field, in the order title,
     * question one, two, three, four, is used as a response id string for the lookup. Returns null
     * when all five fields are empty. A non-empty field that matches no row also gives whatever
     * the database lookup returns for a miss.
     */
    public ReferenceRespondent getFarmer(ReferenceRespondent referenceRespondent) {

        String titleQuestion = referenceRespondent.getTitleQuestion();

        if (!isEmptyString(titleQuestion)) {
            return db.getReferenceRespondent(titleQuestion);
        } else if (isEmptyString(titleQuestion) && !isEmptyString(referenceRespondent.getQuestionOneResponse())) {
            return db.getReferenceRespondent(referenceRespondent.getQuestionOneResponse());
        } else if (isEmptyString(titleQuestion) && !isEmptyString(referenceRespondent.getQuestionTwoResponse())) {
            return db.getReferenceRespondent(referenceRespondent.getQuestionTwoResponse());
        } else if (isEmptyString(titleQuestion) && !isEmptyString(referenceRespondent.getQuestionThreeResponse())) {
            return db.getReferenceRespondent(referenceRespondent.getQuestionThreeResponse());
        } else if (isEmptyString(titleQuestion) && !isEmptyString(referenceRespondent.getQuestionFourResponse())) {
            return db.getReferenceRespondent(referenceRespondent.getQuestionFourResponse());
        }
        return null;

    }

    public boolean isEmptyString(String source) {
        return source == null || source.isEmpty();
    }

    /**
     * Joins six summary fields with commas in the order title, q1, q2, q3, image, q4. A null field
     * appears as the text "null". findImageName scans the joined string.
     */
    public String getDisplayValuesString(ReferenceRespondent rr) {
        return rr.getTitleQuestion() + "," + rr.getQuestionOneResponse() + "," + rr.getQuestionTwoResponse() + "," + rr.getQuestionThreeResponse() + "," + rr.getImageQuestionResponse() + "," + rr.getQuestionFourResponse();
    }

    /**
     * Returns the first comma-separated segment containing ".jpg", or "" when there is none. The
     * whole string is split on commas first. A segment holding a one-element JSON array such as
     * ["a.jpg"] is parsed and its first element returned. If parsing fails, the error is logged
     * and the search stops with "".
     */
    public String findImageName(String displayValuesString) {
        String result = "";

        if (!displayValuesString.contains(".jpg")) return result;

        String[] displays = displayValuesString.split(",");

        for (int i = 0; i < displays.length; i++) {

            if (displays[i].contains(".jpg")) {

                if (displays[i].contains("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(displays[i]);
                        result = jsonArray.getString(0);
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                        StaticVariables.saveErrorLogs(e);
                        break;
                    }
                } else {
                    result = displays[i];
                    return result;
                }

            }
        }

        return result;

    }

    /**
     * Builds the workshop list shown to users from all surveys made from the workshop template.
     * Depending on archive, it takes archived or non-archived reference respondents. Each
     * respondent's reference question responses are mapped by question template id into
     * CustomWorkshop fields: 183 title, 186 date, 187 time and start, 188 end, 184 facilitators,
     * 185 venue, plus the farmer-group template.
     */
    public ArrayList<CustomWorkshop> getWorkshops(boolean archive) {
        ArrayList<CustomWorkshop> customWorkshops = new ArrayList<>();

        //get all the workshops
        ArrayList<SurveyTemplate> workShopTemplates = getTemplates(StaticVariables.WORKSHOP_SURVEY);

        for (SurveyTemplate st : workShopTemplates) {

            // A null template ends the whole method and returns the workshops gathered so far, not
            // just this template's.
            if (st == null) return customWorkshops;

            ArrayList<Respondent> workshopRespondents = new ArrayList<>();

            if (!archive)
                workshopRespondents = getNonArchivedRefRespondents(st.getSurveyId());
            else workshopRespondents = getArchivedRefRespondents(st.getSurveyId());

            // Iterates over a copy of the respondent list, so the list returned by the query is
            // never walked directly while workshops are built.
            for (Respondent wr : new ArrayList<>(workshopRespondents)) {

                ArrayList<ReferenceQuestionResponse> referenceQuestionResponse = getReferenceQuestionResponse2(wr.getSurveyId(), wr.getRespondentId());

                CustomWorkshop customWorkshop = new CustomWorkshop();
                customWorkshop.setSurveyId(wr.getSurveyId());
                customWorkshop.setRespondentId(wr.getRespondentId());
                customWorkshop.setResponseIdString(wr.getRespondentIdString());

                StringBuilder farmers = new StringBuilder(), phones = new StringBuilder(), emails = new StringBuilder();

                for (ReferenceQuestionResponse r : referenceQuestionResponse) {

                    QuestionTemplate qt = getQuestionTemplateFromQuestion(r.getQuestionId());

                    if (qt == null) continue;

                    if (qt.getQuestionTemplateID() == 183) {
                        customWorkshop.setTitle(r.getResponseText());
                        customWorkshop.setTitleQuestionId(r.getQuestionId());
                    } else if (qt.getQuestionTemplateID() == 186)
                        customWorkshop.setDate(r.getResponseText());
                    else if (qt.getQuestionTemplateID() == 187) {
                        customWorkshop.setTime(r.getResponseText());
                        customWorkshop.setStart(r.getResponseText());
                    } else if (qt.getQuestionTemplateID() == 188)
                        customWorkshop.setEnd(r.getResponseText());
                    else if (qt.getQuestionTemplateID() == 184) {

                        // The stored value is a response id string that can resolve to several
                        // facilitator respondents. Their template 46, 47 and 48 answers are
                        // collected into comma-separated name, phone and email strings.
                        ArrayList<ReferenceRespondent> facilitators = db.getReferenceRespondents(r.getResponseText());

                        for (ReferenceRespondent f : facilitators) {

                            ArrayList<ReferenceQuestionResponse> referenceFacilitators = getReferenceQuestionResponse(f.getResponseIdString());

                            for (ReferenceQuestionResponse f1 : referenceFacilitators) {

                                QuestionTemplate qt1 = getQuestionTemplateFromQuestion(f1.getQuestionId());

                                if (qt1 != null && qt1.getQuestionTemplateID() == 46) {
                                    farmers.append(f1.getResponseText());
                                    farmers.append(", ");
                                }

                                if (qt1 != null && qt1.getQuestionTemplateID() == 47) {
                                    phones.append(f1.getResponseText());
                                    phones.append(", ");
                                }

                                if (qt1 != null && qt1.getQuestionTemplateID() == 48) {
                                    emails.append(f1.getResponseText());
                                    emails.append(", ");
                                }

                            }

                        }

                        // Each appended value is followed by ", ". After trim the text ends in
                        // ",", which is then removed. For example "Ann, Bo, " becomes "Ann, Bo".
                        String m = farmers.toString().trim();
                        if (m.endsWith(",")) {
                            m = m.substring(0, m.length() - 1);
                        }

                        String ph = phones.toString().trim();
                        if (ph.endsWith(",")) {
                            ph = ph.substring(0, ph.length() - 1);
                        }

                        String em = emails.toString().trim();
                        if (em.endsWith(",")) {
                            em = em.substring(0, em.length() - 1);
                        }

                        customWorkshop.setFacilitator(m);
                        customWorkshop.setPhones(ph);
                        customWorkshop.setEmails(em);
                    } else if (qt.getQuestionTemplateID() == 185) {

                        String venuValue = r.getResponseText();
                        String venue = "-";

                        if (!isEmptyString(venuValue)) {

                            // A value containing "-" is treated as a reference respondent id
                            // string, and the venue becomes that respondent's title. It stays "-"
                            // when the lookup fails. Any other non-empty text is used as the venue
                            // itself.
                            if (venuValue.contains("-")) {

                                ReferenceRespondent rr = db.getReferenceRespondent(r.getResponseText());

                                if (rr != null) venue = rr.getTitleQuestion();

                                customWorkshop.setVenue(venue);

                            } else {
                                customWorkshop.setVenue(venuValue);
                            }
                        } else customWorkshop.setVenue(venue);


                    } else if (qt.getQuestionTemplateID() == StaticVariables.WORKSHOP_EVENT_SURVEY_FARMER_GROUP) {

                        String farmerGroups = r.getResponseText();

                        StringBuilder farmerGroup = new StringBuilder();

                        String result = "-";

                        if (!isEmptyString(farmerGroups)) {

                            ArrayList<ReferenceRespondent> references = db.getReferenceRespondents(farmerGroups);

                            for (ReferenceRespondent r1 : references) {

                                String name = r1.getTitleQuestion();

                                if (!isEmptyString(name)) {
                                    farmerGroup.append(name);
                                    farmerGroup.append(", ");
                                }

                            }

                            // Drops the final ", " separator. When no reference had a title, the
                            // "-" placeholder is kept.
                            if (farmerGroup.length() != 0) {
                                result = farmerGroup.substring(0, farmerGroup.length() - 2);
                            }

                            customWorkshop.setFarmerGroup(result);

                        } else {
                            customWorkshop.setFarmerGroup(result);
                        }

                    }

                }

                customWorkshops.add(customWorkshop);

            }

        }

        return customWorkshops;

    }

    /**
     * Builds a default title such as "Farmer Workshop with G1, G2 at Hall on D" from the
     * respondent's local responses. The venue is added only when farmer groups exist, and the date
     * only when a venue exists. With no resolvable farmer group the result is "".
     */
    public String generateWorkshopTitle(int surveyId, int respondentId) {

        String farmerGroup = "", venue = "", title = "";
        String date = "";

        ArrayList<Response> responses = getSurveyResponses(surveyId, respondentId);

        for (Response r : responses) {

            QuestionTemplate qt = getQuestionTemplateFromQuestion(r.getQuestionId());

            if (qt == null) continue;

            if (qt.getQuestionTemplateID() == StaticVariables.WORKSHOP_EVENT_SURVEY_DATE_TIME) date = r.getReponseValue();
            else if (qt.getQuestionTemplateID() == 638) {

                String venuValue = r.getReponseValue();

                // The venue answer is tried as a reference respondent id string first. If no
                // respondent matches, the raw answer is used.
                if (!isEmptyString(venuValue)) {
                    ReferenceRespondent rr = db.getReferenceRespondent(r.getReponseValue());
                    if (rr != null) venue = rr.getTitleQuestion();
                    else venue = venuValue;
                }

            } else if (qt.getQuestionTemplateID() == StaticVariables.WORKSHOP_EVENT_SURVEY_FARMER_GROUP) {

                String farmerGroups = r.getReponseValue();

                StringBuilder farmerGroup1 = new StringBuilder();

                if (!isEmptyString(farmerGroups)) {

                    ArrayList<ReferenceRespondent> references = db.getReferenceRespondents(r.getReponseValue());

                    for (ReferenceRespondent r1 : references) {

                        String name = r1.getTitleQuestion();

                        if (!isEmptyString(name)) {
                            farmerGroup1.append(name);
                            farmerGroup1.append(", ");
                        }

                    }

                    // Joins the titles of all referenced farmer groups and removes the trailing ",
                    // ".
                    if (farmerGroup1.length() == 0) farmerGroup = "";
                    else farmerGroup = farmerGroup1.substring(0, farmerGroup1.length() - 2);
                }

            }

        }

        if (!farmerGroup.isEmpty()) {
            title = "Farmer Workshop with " + farmerGroup;
            if (!venue.isEmpty()) {
                title = title + " at " + venue;
                if (!date.isEmpty()) title = title + " on " + date;
            }
        }

        return title;
    }

    /**
     * Keeps a workshop when its facilitator names contain name, or its phones contain phone, or
     * its emails contain templateEmail. The else-if chain adds each workshop at most once. Phones
     * are compared after removing spaces and replacing "+233" with "0" on both sides, so "+233 24
     * 1" and "0241" match. All three search arguments must be non-null.
     */
    public ArrayList<CustomWorkshop> filterWorkshopsForFacilitator(ArrayList<CustomWorkshop> workshopArrayList, String templateEmail, String name, String phone) {
        ArrayList<CustomWorkshop> customWorkshops = new ArrayList<>();

        for (CustomWorkshop cw : workshopArrayList) {

            String n = cw.getFacilitator();
            String p = cw.getPhones();
            String e = cw.getEmails();

            if (n != null && n.contains(name)) customWorkshops.add(cw);
            else if (p != null && p.replace(" ", "").replace("+233", "0").contains(phone.replace(" ", "").replace("+233", "0")))
                customWorkshops.add(cw);
            else if (e != null && e.trim().contains(templateEmail.trim())) customWorkshops.add(cw);
        }

        return customWorkshops;
    }

    /**
     * Returns getWorkshops(true), the archived workshop list.
     */
    public ArrayList<CustomWorkshop> getWorkshopsArchive(String mail) {

        return getWorkshops(true);

    }

    /**
     * Parses text like "[3,5]" into {3, 5}. Input without surrounding brackets gives an empty
     * array. Elements rejected by StaticVariables.isNumber are dropped, so "[3,x,5]" also gives
     * {3, 5}. The input must not be null.
     */
    public int[] getIntArrayFromJsonString(String value) {

        ArrayList<Integer> result = new ArrayList<>();

        if (value.startsWith("[") && value.endsWith("]")) {

            value = value.substring(1, value.length() - 1);

            String[] values = value.split(",");

            for (int i = 0; i < values.length; i++) {

                if (StaticVariables.isNumber(values[i])) {
                    result.add(Integer.parseInt(values[i]));
                }

            }
        }

        return toArray(result);
    }

    /**
     * Unboxes each Integer into a new int array of the same length and order.
     */
    public int[] toArray(ArrayList<Integer> lst) {

        int[] ret = new int[lst.size()];

        for (int i = 0; i < lst.size(); i++)
            ret[i] = lst.get(i);

        return ret;
    }

    /**
     * Strips the outer brackets and splits on commas without unquoting, so ["a.jpg","b.jpg"]
     * yields the two strings "a.jpg" and "b.jpg" with their quote characters kept. "[]" yields one
     * empty string. Input without brackets yields an empty array.
     */
    public String[] getStringArrayFromJsonString(String value) {

        ArrayList<String> result = new ArrayList<>();

        if (value.startsWith("[") && value.endsWith("]")) {

            value = value.substring(1, value.length() - 1);

            String[] values = value.split(",");

            result.addAll(Arrays.asList(values));
        }

        return toStringArray(result);
    }

    /**
     * Copies the list into a new String array of the same size and order.
     */
    public String[] toStringArray(ArrayList<String> lst) {

        String[] ret = new String[lst.size()];

        for (int i = 0; i < lst.size(); i++)
            ret[i] = lst.get(i);

        return ret;
    }

    /**
     * Returns the stored inspection score for the respondent in that parent survey, or 0 when the
     * respondent was never inspected.
     */
    public int getScore(int respondentId, int parentSurveyId) {

        InspectedSurvey inspectedSurvey = db.getInspectedSurveys(respondentId, parentSurveyId);

        if (inspectedSurvey != null) return inspectedSurvey.getScore();

        return 0;
    }

    public int getTitleQuestionId(int surveyId) {
        return db.getTitleQuestionId(surveyId);
    }

    /**
     * Turns each reference question response into a picker option, using its respondent id string
     * as the key and its text as the label.
     */
    public ArrayList<LoadResponseOption> getLoadResponseOptionFromQuestionResponse(ArrayList<ReferenceQuestionResponse> referenceQuestionResponses) {
        ArrayList<LoadResponseOption> loadResponseOptions = new ArrayList<>();
        for (ReferenceQuestionResponse rr : referenceQuestionResponses) {
            LoadResponseOption loadResponseOption = new LoadResponseOption();
            loadResponseOption.setLoadResponseIdString(rr.getRespondentIdString());
            loadResponseOption.setLoadResponseTitle(rr.getResponseText());
            loadResponseOptions.add(loadResponseOption);
        }
        return loadResponseOptions;
    }


    /**
     * Same mapping for load responses, labelling each option with its title question response.
     */
    public ArrayList<LoadResponseOption> getProductLoadResponseOption(ArrayList<LoadResponse> loadResponses) {
        ArrayList<LoadResponseOption> loadResponseOptions = new ArrayList<>();
        for (LoadResponse loadResponse : loadResponses) {
            LoadResponseOption loadResponseOption = new LoadResponseOption();
            loadResponseOption.setLoadResponseIdString(loadResponse.getResponseIdString());
            loadResponseOption.setLoadResponseTitle(loadResponse.getTitleQuestionResponse());
            loadResponseOptions.add(loadResponseOption);
        }
        return loadResponseOptions;
    }

    /**
     * Only questionId is used. The question's reference question id selects the stored reference
     * responses, and the other two arguments do not affect the result.
     */
    public ArrayList<ReferenceQuestionResponse> getQuestionResponses(int questionId, int respondentId, int responseContext) {
        Question loadQuestion = getQuestion(questionId);

        return db.getReferenceQuestionResponses(loadQuestion.getReferenceQuestionId(), false, 0);

    }


    /**
     * Builds a parenthesised, comma-separated list such as "(12,15)" from the non-null reference
     * parents of the survey's reference respondents. With none the result is "()". The text is
     * shaped for an SQL IN clause.
     */
    public String getParentSurveyReferenceSelections(int referenceSurveyId) {
        String selections = "(";
        ArrayList<ReferenceRespondent> parentRespondent = db.getReferenceResponses(referenceSurveyId);

        for (ReferenceRespondent refRespondent : parentRespondent) {

            if (refRespondent.getReferenceParents() != null) {
                selections = selections + refRespondent.getReferenceParents() + ",";
            }

        }

        // Removes the separator after the last item.
        if (selections.endsWith(",")) {
            selections = selections.substring(0, selections.lastIndexOf(","));
        }

        selections = selections + ")";
        return selections;
    }


    /**
     * Builds a quoted list such as "('4','7')" from every stored answer to the question. Each
     * answer is split on commas, so a multi-select value adds several items. Empty answers add
     * nothing, and no answers give "()".
     */
    public String getPreviousSelections(int questionId, int responseId) {
        ArrayList<Response> responses = db.getResponses(questionId, responseId);

        String selections = "(";
        for (Response response : responses) {

            if (!response.getReponseValue().isEmpty()) {
                for (String selection : response.getReponseValue().split(",")) {
                    selections = selections + "'" + selection + "',";
                }
            }

        }

        if (selections.endsWith(",")) {
            selections = selections.substring(0, selections.lastIndexOf(","));
        }

        selections = selections + ")";
        return selections;
    }

    /**
     * Finds the question in the reference survey that is the parent of the load question, reads
     * the parent respondent's answer to it, and quotes each comma-separated part, as in
     * "('a','b')". The parent question and its response must both exist.
     */
    public String getParentSelections(Respondent respondent, Survey survey, Question loadQuestion) {
        String parentSelections = "(";
        Question refParentQuestion = db.getParentReferencedQuestion(survey.getReferenceSurveyId(), loadQuestion.getReferenceQuestionId());
        Response parentResponse = getResponse(respondent.getParentRespondentId(), refParentQuestion.getServerId());
        for (String selection : parentResponse.getReponseValue().split(",")) {
            parentSelections = parentSelections + "'" + selection + "',";
        }
        if (parentSelections.endsWith(",")) {
            parentSelections = parentSelections.substring(0, parentSelections.lastIndexOf(","));
        }
        parentSelections = parentSelections + ")";
        return parentSelections;
    }


    /**
     * Keeps references whose joined display values, lowercased, contain search. Only the values
     * are lowercased, so search must already be lowercase to match text that has capitals.
     */
    public ArrayList<ReferenceQuestionResponse> doFilter(ArrayList<ReferenceQuestionResponse> references, int surveyId, String search) {

        ArrayList<ReferenceQuestionResponse> result = new ArrayList<>();

        ArrayList<Question> questions = getDisplayQuestions(surveyId);

        for (int i = 0; i < references.size(); i++) {

            String values = getReferenceDisplayValues(references.get(i), questions);

            if (values.toLowerCase().contains(search)) result.add(references.get(i));

        }

        return result;
    }


    /**
     * Builds a comma-separated summary of up to four display answers. Context 1 looks the
     * reference respondent up by local respondent id, and any other context by server id. Choice
     * answers are turned into option titles through getFormattedResponseText, with display
     * question i used for answer i. When a local-context respondent has no reference summary,
     * every given question is read from stored responses instead.
     */
    public String getReferenceDisplayValues(ReferenceQuestionResponse reference, ArrayList<Question> questions) {
        String values = "";

        ReferenceRespondent referenceRespondent;
        int context = reference.getResponseContext();

        // Context 1 means the reference came from this device, so the local respondent id is the
        // key. Otherwise the server id is used.
        referenceRespondent = getReferenceRespondentWithContext(context == 1 ? reference.getRespondentId() : reference.getServerId(), context);

        if (referenceRespondent != null) {
            if (referenceRespondent.getQuestionOneResponse() != null && !referenceRespondent.getQuestionOneResponse().isEmpty()) {
                values = values + getFormattedResponseText(questions.get(0), referenceRespondent.getQuestionOneResponse()) + ", ";
            }
            if (referenceRespondent.getQuestionTwoResponse() != null && !referenceRespondent.getQuestionTwoResponse().isEmpty()) {
                values = values + getFormattedResponseText(questions.get(1), referenceRespondent.getQuestionTwoResponse()) + ", ";
            }
            if (referenceRespondent.getQuestionThreeResponse() != null && !referenceRespondent.getQuestionThreeResponse().isEmpty()) {
                values = values + getFormattedResponseText(questions.get(2), referenceRespondent.getQuestionThreeResponse()) + ", ";
            }
            if (referenceRespondent.getQuestionFourResponse() != null && !referenceRespondent.getQuestionFourResponse().isEmpty()) {
                values = values + getFormattedResponseText(questions.get(3), referenceRespondent.getQuestionFourResponse());
            }

        } else if (context == 1) {
            for (Question question : questions) {
                Response response = getResponse(reference.getRespondentId(), question.getServerId());
                values = values + (response == null ? "" : getFormattedResponseText(question, response.getReponseValue()) + ", ");
            }
        }
        // Removes the trailing ", " left by the last appended value.
        if (values.endsWith(", ") || values.endsWith(",")) {
            values = values.substring(0, values.length() - 2);
        }
        return values;
    }


    /**
     * Stores the chosen load-response options as one comma-joined list of their response id
     * strings. The existing response is updated, or a new one inserted. If the question has a
     * non-zero change-reference-parent flag, each chosen reference question response is also
     * reassigned to this respondent.
     */
    public boolean saveResponse(boolean update, Response response, int surveyId, int respondentId, int questionId, Question question, ArrayList<LoadResponse> allOptions) {
        StringBuilder ids = new StringBuilder();

        for (LoadResponse r : allOptions) {
            ids.append(r.getResponseIdString()).append(",");
        }

        // Cuts off the comma after the last id. An empty option list stores "".
        if (allOptions.size() > 0 && ids.length() > 0) {
            ids = new StringBuilder(ids.substring(0, ids.lastIndexOf(",")));
        }

        if (update) {

            updateResponse(response.getId(), ids.toString(), null, 0);

        } else {
            saveResponse(
                    surveyId,
                    respondentId,
                    questionId,
                    0,
                    ids.toString(),
                    question.getQuestionType(),
                    0,
                    0,
                    question.getCompliance(),
                    "",
                    0,
                    0,
                    "",
                    1,
                    0,
                    "",
                    0, 0
            );
        }

        if (question.getChangeReferenceParent() != 0) {
            updateQuestionResponse(allOptions, respondentId);
        }


        return false;
    }


    /**
     * Uses an existing Database and opens it. prefs and the application object stay unset on this
     * path.
     */
    public Repository(Database db, Context context) {
        this.db = db;
        this.context = context;
        db.open();

    }

    /**
     * Marks as selected every load response whose title exactly equals one of the comma-separated
     * values stored for the question. Returns true whenever a stored response exists, even a blank
     * one, and false when none does.
     */
    public boolean saveOldData(ArrayList<LoadResponse> loadResponses, int respondentId, int questionId) {
        Response response = getResponse(respondentId, questionId);

        if (response != null) {

            if (!response.getReponseValue().trim().isEmpty()) {
                String[] ids = response.getReponseValue().split(",");

                for (String id : ids) {
                    for (LoadResponse lr : loadResponses) {
                        if (lr.getTitleQuestionResponse().contentEquals(id)) {
                            lr.setSelected(true);
                        }
                    }
                }

            }

            return true;

        }


        return false;
    }


    /**
     * Checks the length of value against parameter. An empty parameter always passes and an empty
     * value otherwise fails. BETWEEN and NOT_BETWEEN expect "min,max", so "2,5" with BETWEEN
     * passes a four-character value. Parameters must be integer text or parsing throws. Unknown
     * operators pass.
     */
    public boolean lengthValidation(int operator, String parameter, String value) {

        if (parameter.isEmpty()) {
            return true;
        } else if (value.isEmpty()) {
            return false;
        }

        switch (operator) {

            case StaticVariables.EQUAL_TO:
                return StaticVariables.textLengthEqualTo(value, Integer.parseInt(parameter));

            case StaticVariables.LESS_THAN:
                return StaticVariables.textLengthLessThan(value, Integer.parseInt(parameter));

            case StaticVariables.GREATER_THAN:
                return StaticVariables.textLengthGreaterThan(value, Integer.parseInt(parameter));

            case StaticVariables.NOT_EQUAL_TO:
                return StaticVariables.textLengthNotEqualTo(value, Integer.parseInt(parameter));

            case StaticVariables.BETWEEN:
                int num1 = Integer.parseInt(parameter.split(",")[0]);
                int num2 = Integer.parseInt(parameter.split(",")[1]);
                return StaticVariables.textLengthBetween(value, num1, num2);

            case StaticVariables.NOT_BETWEEN:
                int num1_ = Integer.parseInt(parameter.split(",")[0]);
                int num2_ = Integer.parseInt(parameter.split(",")[1]);
                return StaticVariables.textLengthNotBetween(value, num1_, num2_);

            default:
                return true;

        }

    }


    /**
     * Reassigns each referenced response to the respondent. Always returns true, so it says
     * nothing about whether a row was updated.
     */
    public boolean updateQuestionResponse(ArrayList<LoadResponse> allOptions, int respondentId) {

        for (LoadResponse lr : allOptions) {
            db.updateReferenceQuestionResponse(lr.getId(), respondentId);
        }

        return true;
    }


    public boolean getIsCardIssued(String selection) {

        return db.getIsCardHolder(selection);
    }


    public void saveCardHolder(String title_question_response, String questionOneResponse, String questionTwoResponse) {

        db.saveCardHolder(title_question_response, questionOneResponse, questionTwoResponse);
    }

    public ArrayList<Draft> retrieveDrafts() {
        return db.retrieveDrafts();
    }

    /**
     * Returns true when any template returned for the first argument has a template id equal to
     * the second. A zero in either argument returns false without a query.
     */
    public boolean isNamedTemplateSurvey(int languageId, int surveyId) {

        boolean isNamed = false;

        if (languageId == 0 || surveyId == 0) return isNamed;

        ArrayList<SurveyTemplate> templates = db.getTemplatesWithSurveyId(languageId);

        for (SurveyTemplate st : templates) {

            if (st.getSurveyTemplateId() == surveyId) {
                isNamed = true;
                break;
            }

        }

        return isNamed;

    }

    public Survey getSurvey(int serverId) {
        return db.getSurvey(serverId);
    }

    public Question getQuestion(int serverId) {
        return db.getQuestion(serverId);
    }

    /**
     * For select, radio and checkbox questions, numeric text is read as an option id and replaced
     * by that option's title, or "" when no such option exists. Non-numeric text is returned
     * unchanged, and empty text becomes "". Other question types, including a null question, pass
     * the text through.
     */
    public String getFormattedResponseText(Question question, String text) {
        int qt = question == null ? 0 : question.getQuestionType();
        if (qt == StaticVariables.SELECT_BOX || qt == StaticVariables.RADIOBUTTONS || qt == StaticVariables.CHECKBOX) {

            if (!isStringEmpty(text)) {

                if (!isNumber(text)) return text;

                Option option = db.getOption(question.getServerId(), Integer.parseInt(text));

                text = option != null ? option.getTitle() : "";
            } else {
                text = "";
            }
        }

        return text;
    }


    /**
     * Searches the load responses case-insensitively for one whose id equals, or whose title or
     * display answers contain, the given id string. Returns "<id>=<index>", for example "abc=2"
     * for the third entry, or "" when none matches.
     */
    public String getReferenceRespondentFingerprint(String responseIdString, ArrayList<LoadResponse> loadResponses) {


        String referenceFromResponse = responseIdString.toLowerCase();

        int position = 0;

        for (LoadResponse lr : loadResponses) {

            if (lr.getResponseIdString().equalsIgnoreCase(referenceFromResponse)
                    || lr.getTitleQuestionResponse() != null && lr.getTitleQuestionResponse().toLowerCase().contains(referenceFromResponse)
                    || lr.getQuestionOneResponse() != null && lr.getQuestionOneResponse().toLowerCase().contains(referenceFromResponse)
                    || lr.getQuestionTwoResponse() != null && lr.getQuestionTwoResponse().toLowerCase().contains(referenceFromResponse)
                    || lr.getQuestionThreeResponse() != null && lr.getQuestionThreeResponse().toLowerCase().contains(referenceFromResponse)
                    || lr.getQuestionFourResponse() != null && lr.getQuestionFourResponse().toLowerCase().contains(referenceFromResponse)
            ) {
                return lr.getResponseIdString() + "=" + position;
            }

            position++;

        }

        return "";
    }

    public boolean isStringEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True only when the text parses as a Java int. Null, decimals like "2.5" and values beyond
     * the int range all return false, because any exception is caught.
     */
    public boolean isNumber(String value) {
        boolean result = false;
        try {
            Integer.parseInt(value);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * True when Double.parseDouble accepts the text, which includes integers, exponents like "1e3"
     * and "NaN". Null returns false because the exception is caught.
     */
    public boolean isDouble(String value) {
        boolean result = false;
        try {
            Double.parseDouble(value);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;

    }

    /**
     * Returns the question-two answer of the matching reference respondent, or "" when none
     * exists.
     */
    public String getFormattedResponseText(int referenceSurveyId, int referenceRespondentId) {
        String responseText = "";
        ReferenceRespondent respondent = db.getReferenceRespondent(referenceSurveyId, referenceRespondentId);

        if (respondent != null) {
            responseText = respondent.getQuestionTwoResponse();
        }

        return responseText;
    }

    public ArrayList<Section> getSections(int languageid) {
        return db.getSections(languageid);
    }

    public JalmevioApplication getJalmevioApplication() {
        return jalmevioApplication;
    }

    public long createRespondent(long server_surveyId, int refRespondent, int parentRespondentId, int parentContext, int respondentContext, int status, String respondentIdString, long timestamp, String location, int contactId) {
        return db.createRespondent(server_surveyId, refRespondent, parentRespondentId, parentContext, respondentContext, status, respondentIdString, timestamp, location, contactId);
    }

    /**
     * Keeps only the surveys that have at least one unsynced respondent, checked with one count
     * query per survey.
     */
    public ArrayList<Survey> getSurveysWithData() {
        ArrayList<Survey> surveys = db.getSurveys(false, 1);
        ArrayList<Survey> surveysWithData = new ArrayList<>();

        for (Survey s : surveys) {
            if (db.getUnsycedSurveyRespondentCount(s.getServerId()) > 0) {
                surveysWithData.add(s);
            }
        }
        return surveysWithData;
    }

    public boolean updateRespondentsForResync(int surveyId) {
        return db.updateRespondentsForResync(surveyId);
    }

    /**
     * Returns the surveys with pinned ones first, each group in query order, and sets the pinned
     * flag on pinned ones.
     */
    public ArrayList<Survey> getSurveys(boolean isSent, int type) {
        ArrayList<Survey> surveys = db.getSurveys(isSent, type);
        ArrayList<Integer> pinnedSurveys = db.getPinnedSurveys();
        ArrayList<Survey> pinned = new ArrayList<>(), unPinned = new ArrayList<>();

        for (int i = 0; i < surveys.size(); i++) {

            if (pinnedSurveys.contains(surveys.get(i).getServerId())) {
                surveys.get(i).setPinned(true);
                pinned.add(surveys.get(i));
            } else {
                unPinned.add(surveys.get(i));
            }

        }

        pinned.addAll(unPinned);

        return pinned;
    }

    /**
     * Same ordering using one list. A pinned survey is removed in place and i is decremented, so
     * the element that shifts into slot i is not skipped. The remaining unpinned surveys are
     * appended after the pinned ones.
     */
    public ArrayList<Survey> getSurveys(boolean isSent) {
        ArrayList<Survey> surveys = db.getSurveys(isSent, 1);
        ArrayList<Integer> pinnedSurveys = db.getPinnedSurveys();
        ArrayList<Survey> pinned = new ArrayList<>();

        for (int i = 0; i < surveys.size(); i++) {

            if (pinnedSurveys.contains(surveys.get(i).getServerId())) {
                surveys.get(i).setPinned(true);
                pinned.add(surveys.get(i));
                surveys.remove(i);
                i--;
            }

        }

        pinned.addAll(surveys);

        return pinned;
    }

    public ReferenceRespondent getReferenceRespondentWithContext(int respondentId, int context) {
        return db.getReferenceRespondentWithContext(respondentId, context);
    }

    public Response getResponse(int respondentId, int q_serverId) {
        return db.getResponse(respondentId, q_serverId, false);
    }

    public Response getResponse(int respondentId, String q_serverIdString) {
        return db.getResponse(respondentId, q_serverIdString);
    }

    public Response getTableResponse(int referenceSurveyId, int respondentId) {
        return db.getTableResponse(referenceSurveyId, respondentId);
    }

    public Response getWorkshopResponse(int respondentId, int attendanceQuestionId) {
        return db.getWorkshopResponse(respondentId, attendanceQuestionId);
    }

    public Response getResponse(int respondentId, int q_serverId, int rowIndex) {
        return db.getResponse(respondentId, q_serverId, rowIndex);
    }

    public Response getServerQuestionResponse(int q_serverId, int respondentId) {
        return db.getServerQuestionResponse(q_serverId, respondentId);
    }

    public Option getOption(int questionId, int optionId) {
        return db.getOption(questionId, optionId);
    }

    public Option getOption(int optionId) {
        return db.getOption(optionId);
    }

    /**
     * Maps a numeric option id to its title. Empty input, non-numeric input or an unknown option
     * all give "-".
     */
    public String getOptionTitle(String farmerGroup) {
        if (farmerGroup.isEmpty()) return "-";

        else if (isNumber(farmerGroup)) {
            Option option = db.getOption(Integer.parseInt(farmerGroup));
            if (option == null) return "-";
            return option.getTitle();
        }

        return "-";
    }

    /**
     * Same rules as getOptionTitle, but returns the option's code.
     */
    public String getOptionCode(String farmerGroup) {

        if (farmerGroup.isEmpty()) return "-";

        else if (isNumber(farmerGroup)) {
            Option option = db.getOption(Integer.parseInt(farmerGroup));

            if (option == null) return "-";

            return option.getCode();
        }

        return "-";
    }

    public Respondent getRespondent(int respondentId) {
        return db.getRespondent(respondentId);
    }

    public Respondent getRespondent(String remoteRespondentIdString) {
        return db.getRespondent(remoteRespondentIdString);
    }

    public Respondent getRespondent(int referenceSurveyId, int referenceRespondentId) {
        return db.getRespondent(referenceSurveyId, referenceRespondentId);
    }

    public Respondent getRespondentRespondentId(int referenceRespondentId) {
        return db.getRespondentRespondentId(referenceRespondentId);
    }

    public ArrayList<Question> getDisplayQuestions(int surveyId) {
        return db.getDisplayQuestions(surveyId);
    }

    public ArrayList<Question> getInspectionQuestions(int surveyId) {
        return db.getInspectionQuestions(surveyId);
    }

    public Response geResponseObjectLastRecord() {
        return db.geResponseObjectLastRecord();
    }

    /**
     * Reads a comma-separated id list saved in preferences and returns the questions that belong
     * to surveyId. Empty entries are skipped. A non-numeric entry would make Integer.parseInt
     * throw.
     */
    public ArrayList<Question> getOtherQuestions(int surveyId) {
        ArrayList<Question> questions = new ArrayList<>();
        String savedQuestions = prefs.getString("other_question_ids", "");

        String[] ids = savedQuestions.split(",");
        Log.d("Survey ", "Other questions : " + ids.toString());

        for (String id : ids) {
            if (id.isEmpty()) continue;
            Question q = getQuestion(Integer.parseInt(id));
            if (q != null && q.getSurveyId() == surveyId) {
                questions.add(q);
            }
        }

        return questions;
    }

    public ArrayList<ReferenceRespondent> getChildReferenceResponses(int referenceSurveyId, int referenceRespondentId, int respondentContext) {
        return db.getChildReferenceResponses(referenceSurveyId, referenceRespondentId, respondentContext);
    }

    public Respondent getLastChildSurveyRespondent(int remoteRespondentId, int parentContext, int childSurveyId) {
        return db.getLastChildSurveyRespondent(remoteRespondentId, parentContext, childSurveyId);

    }

    public ReferenceRespondent getReferenceRespondent(int referenceSurveyId, int referenceRespondentId) {
        return db.getReferenceRespondent(referenceSurveyId, referenceRespondentId);
    }

    public ReferenceRespondent getReferenceRespondent(String responseIdString) {
        return db.getReferenceRespondent(responseIdString);
    }

    public ArrayList<ReferenceRespondent> getReferenceRespondents(String responseIdString) {
        return db.getReferenceRespondents(responseIdString);
    }

    public ReferenceRespondent getReferenceRespondent(int respondentId) {
        return db.getReferenceRespondent(respondentId, false);
    }

    public ReferenceRespondent getReferenceRespondent(int referenceSurveyId, int serverRespondentId, int referenceRespondentId) {
        return db.getReferenceRespondent(referenceSurveyId, serverRespondentId, referenceRespondentId);
    }

    public ArrayList<ReferenceRespondent> getReferenceResponses(int referenceSurveyId, String respondentIdString) {
        return db.getReferenceResponses(referenceSurveyId, respondentIdString);
    }

    public ArrayList<ReferenceRespondent> getReferenceResponses(int referenceSurveyId) {
        return db.getReferenceResponses(referenceSurveyId);
    }

    public ArrayList<ReferenceRespondent> getWorkshopAttendance(String respondentIdString, int referenceSurveyId) {
        return getReferenceResponses(respondentIdString, referenceSurveyId);
    }

    public ArrayList<ReferenceRespondent> getReferenceResponses(String respondentIdString, int referenceSurveyId) {
        return db.getReferenceResponses(respondentIdString, referenceSurveyId);
    }

    public ArrayList<NewCertificationScheme> getCertificationSchemes() {
        return db.getCertificationSchemes();
    }

    public NewCertificationScheme getCertificationSchemes(int schemeId) {
        return db.getCertificationSchemes(schemeId);
    }

    public ArrayList<Option> getOptions(int q_serverId) {
        return db.getOptions(q_serverId);
    }

    public ArrayList<Option> getOptions(int q_source_serverId, int selectedOption) {
        return db.getOptions(q_source_serverId, selectedOption);
    }

    public ArrayList<Response> geResponseObjectArray(int questionId, int respondentId) {
        return db.geResponseObjectArray(questionId, respondentId);
    }

    public ArrayList<Response> geResponseObjectArray2(int qSourceID, int respondentId) {
        return db.geResponseObjectArray2(qSourceID, respondentId);
    }


    /**
     * Capitalises the first letter of each space-separated word, keeping the rest as typed. A
     * hyphenated word has both sides capitalised, so "mary-jane doe" becomes "Mary-Jane Doe". A
     * one-letter single word is fully uppercased. Empty words from repeated spaces are skipped.
     * Empty input returns "".
     */
    public String formatName(String value) {
        String result = "";
        if (value.isEmpty()) {
            return result;
        }

        String[] words = value.split(" ");

        if (words.length == 1) {

            if (words[0].length() == 1) {
                result = words[0].toUpperCase();
                return result;
            }

            if (words[0].contains("-")) {
                String[] temp = words[0].split("-");
                result = temp[0].substring(0, 1).toUpperCase() + temp[0].substring(1) + "-";
                result = result + temp[1].substring(0, 1).toUpperCase() + temp[1].substring(1);
                return result;
            }

            result = words[0].substring(0, 1).toUpperCase() + words[0].substring(1);
            return result;
        }

        for (int i = 0; i < words.length; i++) {

            if (words[i].isEmpty()) continue;

            if (words[i].contains("-")) {
                String[] temp = words[i].split("-");
                result = result + temp[0].substring(0, 1).toUpperCase() + temp[0].substring(1) + "-";
                result = result + temp[1].substring(0, 1).toUpperCase() + temp[1].substring(1) + " ";
            } else {
                result = result + words[i].substring(0, 1).toUpperCase() + words[i].substring(1) + " ";
            }

        }

        result = result.trim();

        return result;
    }


    /**
     * Stores the server correlator and remote id on the local respondent and sets status, sent
     * status and data-sent status to 1 in one update.
     */
    public void updateRespondent(int respondentId, ReferenceRespondent respondent) {
        ContentValues cv = new ContentValues();
        cv.put("device_correlator_id", respondent.getCorrelatorId());
        cv.put("remote_respondent_id", respondent.getRemoteRespondentId());
        cv.put("status", 1);
        cv.put("sent_status", 1);
        cv.put("data_sent_status", 1);

        db.updateRespondent(respondentId, cv);
    }

    public boolean updateRespondent(int respondentId) {
        return db.updateRespondent(respondentId);
    }


    public boolean updateRespondent(int respondentId, long remoteRespondentId) {
        return db.updateRespondent(respondentId, remoteRespondentId);
    }

    /**
     * Inserts a respondent, then writes the new row id into its respondent_id column, so both ids
     * hold the same value for locally created respondents.
     */
    public int createAndGetRespondentId(int surveyId, int refRespondent, int parentRespondentId, int parentContext, int respondentContext, int status) {

        int respondentId = (int) db.createRespondent(
                surveyId,
                refRespondent,
                parentRespondentId,
                parentContext,
                respondentContext,
                status,
                null,  //respondent id string
                0,  //started_timestamp
                null,
                0);

        ContentValues contentValues = new ContentValues();
        contentValues.put("respondent_id", respondentId);
        db.updateRespondent(respondentId, contentValues);
        return respondentId;
    }


    public boolean insertServerEditQuestionResponse(JSONArray jarr, int responseContext, int respondentId) {

        return db.insertServerEditQuestionResponse(jarr, responseContext, respondentId);
    }


    public FlaggedRespondent getFlaggedRespondent(int respondentId) {
        return db.getFlaggedRespondent(respondentId);
    }


    public boolean updateFlaggedRespondent(int respondentId, int status) {
        return db.updateFlaggedRespondent(respondentId, status);
    }


    public ArrayList<Question> getQuestionsLabels(int languageId) {
        return db.getQuestionsLabels(languageId, null);
    }

    public ArrayList<Question> getTruncatedQuestions(int languageId, String truncateQuestions) {
        return db.getQuestionsLabels(languageId, truncateQuestions);
    }

    public String getTruncateQuestionIds(int surveyId) {

        return db.getTruncateQuestionIds(surveyId);
    }

    public ArrayList<Question> getLoadResponseQuestions(int languageId) {
        return db.getLoadResponseQuestions(languageId);
    }

    public boolean tableCountSaved(int respondentId, int q_serverId) {
        return db.tableCountSaved(respondentId, q_serverId);
    }

    public void updateTableRepeatCount(int respondentId, int q_serverId, int repeatCount) {
        db.updateTableRepeatCount(respondentId, q_serverId, repeatCount);
    }

    public void saveTableRepeatCount(int respondentId, int repeatCount, int q_serverId) {
        db.saveTableRepeatCount(respondentId, repeatCount, q_serverId);
    }

    public int getTableRepeatCount(int respondentId, int q_serverId) {
        return db.getTableRepeatCount(respondentId, q_serverId);
    }

    public int[] getTableRepeatCount(int q_serverId) {
        return db.getTableRepeatCount(q_serverId);
    }

    public int getTableRepeatCountFlag(int q_serverId) {
        return db.getTableRepeatCountFlag(q_serverId);
    }

    public ArrayList<MatrixOption> getMatrixOptions(int q_serverId) {
        return db.getMatrixOptions(q_serverId);
    }

    public FlaggedResponse getFlaggedResponse(int responseId, int q_serverId, int questionId) {
        return db.getFlaggedResponse(responseId, q_serverId, questionId);
    }

    public FlaggedResponse getFlaggedResponse(int responseId, int q_serverId, int questionId, int tableRowId) {
        return db.getFlaggedResponse(responseId, q_serverId, questionId, tableRowId);
    }

    /**
     * True when the stored flagged answer to the dependent question includes selectionId. A
     * non-checkbox value holds a single id such as "7", so it is wrapped as "[7]" and parsed the
     * same way as a checkbox array.
     */
    public boolean shouldShowQuestion(int questionId, int dependentQuestionId, int selectionId, int respondentId) {
        FlaggedResponse response = db.getFlaggedResponse(questionId, respondentId, dependentQuestionId);

        if (response != null && !response.getResponseValue().isEmpty()) {
            String value = response.getResponseValue();
            Question question = db.getQuestion(dependentQuestionId);

            if (question.getQuestionType() != StaticVariables.CHECKBOX) {
                value = "[" + value + "]";
            }

            int[] ids = getIntArrayFromJsonString(value);

            for (int i = 0; i < ids.length; i++) {
                if (selectionId == ids[i]) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Updates an existing draft's question position and marks it with status 1. A null draft name
     * is stored as "". Nothing happens when no draft exists.
     */
    public void updateDraft(int remoteRespondentId, int questionPosition) {

        Draft draft = db.getDraft(remoteRespondentId);

        if (draft != null) {

            String name = draft.getName();

            if (name == null) name = "";

            db.updateDraft(remoteRespondentId, questionPosition, name, 1);

        }
    }

    /**
     * When isDraft is true, the respondent and its responses are deleted along with the draft.
     * Otherwise only the draft row is removed and the collected data stays.
     */
    public void deleteDraft(int respondentId, boolean isDraft) {

        if (isDraft) {
            db.deleteRespondent(respondentId);
            db.deleteResponses(respondentId);
            db.deleteDraft(respondentId);
        } else {
            db.deleteDraft(respondentId);
        }

    }

    /**
     * Deletes the respondent, responses, reference question responses, draft, other-option
     * responses and started-survey rows, each keyed by the first argument.
     */
    public void deleteDraft(int surveyId, int respondentId) {

        db.deleteRespondent(surveyId);
        db.deleteResponses(surveyId);
        db.deleteReferenceQuestionResponse(surveyId);
        db.deleteDraft(surveyId);
        db.deleteOtherOptionResponses(surveyId);
        db.deleteStartedSurvey(surveyId);

    }

    public void createDraft(String name, int surveyId, int respondentId, int surveyContext, int referenceSurveyId, int referenceRespondentId) {
        db.createDraft(name, surveyId, respondentId, surveyContext, referenceSurveyId, referenceRespondentId);
    }

    /**
     * Clears the flagged answers of skipped questions instead of deleting them. Multi-value types
     * (checkbox, polygon, path, image) are reset to "[]" so they stay valid JSON arrays, and other
     * types to "". Questions without a flagged response are left alone.
     */
    public void deleteSkippedData(ArrayList<Integer> skippedQuestions, int respondentId, int languageId) {

        for (Integer id : skippedQuestions) {

            Question question = db.getQuestion(id);
            FlaggedResponse response = db.getFlaggedResponse(respondentId, languageId, question.getServerId());

            if (response == null) continue;

            if (question.getQuestionType() == StaticVariables.CHECKBOX
                    || question.getQuestionType() == StaticVariables.POLYGON
                    || question.getQuestionType() == StaticVariables.PATH
                    || question.getQuestionType() == StaticVariables.IMAGE) {
                db.updateFlaggedQuestionResponse("[]", question.getServerId(), response.getResponseId());
            } else {
                db.updateFlaggedQuestionResponse("", question.getServerId(), response.getResponseId());
            }

        }

    }


    /**
     * Saves the draft and reports success or failure to the view with a toast. context must be
     * set.
     */
    public void updateDraft(String title, int references, int totalQuestions, BaseView view) {
        if (db.updateDraft(references, totalQuestions, title)) {
            view.showToast(context.getResources().getString(R.string.draft_saved));
        } else {
            view.showToast(context.getResources().getString(R.string.draft_failed));
        }
    }

    public int checkDraftNameExists(String string) {
        return db.checkDraftNameExists(string);
    }

    public ArrayList<Question> getImageQuestions(int surveyId) {
        return db.getImageQuestions(surveyId);
    }

    public ArrayList<Question> getQuestionsImageQuestion(int surveyId, int id) {
        return db.getQuestionsImageQuestion(surveyId, id);
    }

    /**
     * Loads the survey's image responses and expands them into gallery entries.
     */
    public ArrayList<GalleryImage> getSurveyImageResponses(int surveyId, boolean type) {
        return formatImagesForImageGallery(db.getSurveyImageResponses(surveyId, type));
    }

    /**
     * Image types 1 and 3 store one file name per response and yield one entry. Type 2 stores a
     * JSON-like list that getStringArrayFromJsonString splits into one entry per element. Each
     * entry copies the respondent's data-sent status. Any exception stops the loop, is logged, and
     * the images gathered so far are returned.
     */
    public ArrayList<GalleryImage> formatImagesForImageGallery(ArrayList<Response> responses) {
        ArrayList<GalleryImage> images = new ArrayList<>();

        try {

            for (Response r : responses) {

                Question question = getQuestion(r.getQuestionId());

                if (question.getImageType() == 1 || question.getImageType() == 3) {
                    GalleryImage galleryImage = new GalleryImage();
                    galleryImage.setId(r.getId());
                    galleryImage.setQuestionId(r.getQuestionId());
                    galleryImage.setSurveyId(r.getSurveyId());
                    galleryImage.setImageName(r.getReponseValue());
                    galleryImage.setRespondentId(r.getRespondentId());
                    galleryImage.setDataSentStatus(db.getRespondent(r.getRespondentId()).getDataSentStatus());
                    images.add(galleryImage);
                } else if (question.getImageType() == 2) {
                    String[] values = getStringArrayFromJsonString(r.getReponseValue());
                    for (int i = 0; i < values.length; i++) {
                        GalleryImage galleryImage = new GalleryImage();
                        galleryImage.setId(r.getId());
                        galleryImage.setQuestionId(r.getQuestionId());
                        galleryImage.setImageName(values[i]);
                        galleryImage.setRespondentId(r.getRespondentId());
                        galleryImage.setSurveyId(r.getSurveyId());
                        galleryImage.setDataSentStatus(db.getRespondent(r.getRespondentId()).getDataSentStatus());
                        images.add(galleryImage);
                    }
                }

            }

        } catch (Exception e) {
            Log.e("Survey Exception", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }

        return images;

    }

    public ArrayList<Question> getMapQuestions(int surveyId) {
        return db.getMapQuestions(surveyId);
    }

    public ArrayList<Response> geMapQuestionResponses(int surveyId) {
        return db.geMapQuestionResponses(surveyId);
    }


    public Draft getDraft(int id) {
        return db.getDraft(id);
    }

    /**
     * Adds a "current/total" progress label to each draft when the question count is known. The
     * stored last question index is zero-based, so last question 4 with 20 questions shows "5/20".
     * A contentSize of 0 returns the drafts without labels.
     */
    public ArrayList<Draft> getSurveyDrafts(int surveyId, int contactId, int contentSize) {

        ArrayList<Draft> drafts = db.getSurveyDrafts(surveyId, contactId);

        if (contentSize == 0) return drafts;

        //set progress
        for (int i = 0; i < drafts.size(); i++) {

            drafts.get(i).setProgress((drafts.get(i).getLastQuestion() + 1) + "/" + contentSize);

            Log.d("Drafts", "Draft Name : " + drafts.get(i).getName());
            Log.d("Drafts", "Draft Survey Title : " + drafts.get(i).getSurveyTitle());

        }

        return drafts;

    }

    public void updateRespondentLocation(int respondentId) {
        db.updateRespondentLocation(respondentId);
    }

    /**
     * Deletes the saved data of skipped questions. Table questions keep a repeat count and per-row
     * responses, so both are removed. Other questions lose their plain responses. Unknown question
     * ids are skipped.
     */
    public void deleteSkippedData(ArrayList<Integer> skippedQuestions, int respondentId) {
        for (Integer id : skippedQuestions) {

            Question question = db.getQuestion(id);

            if (question == null) continue;

            if (question.getQuestionType() == StaticVariables.TABLE) {
                db.deleteTableRepeatCount(respondentId, id);
                db.deleteTableResponses(respondentId, question.getServerId());
            } else {
                db.deleteResponses(respondentId, id);
            }

        }

    }

    /**
     * Same as deleteSkippedData, but non-table questions also lose their justification note.
     */
    public void deleteSectionSkippedData(ArrayList<Integer> skippedQuestions, int respondentId) {
        for (Integer id : skippedQuestions) {

            Question question = db.getQuestion(id);

            if (question == null) continue;

            if (question.getQuestionType() == StaticVariables.TABLE) {
                db.deleteTableRepeatCount(respondentId, id);
                db.deleteTableResponses(respondentId, question.getServerId());
            } else {
                db.deleteJustNote(question.getServerId(), respondentId);
                db.deleteResponses(respondentId, id);
            }

        }

    }

    /**
     * Single-question form, keyed by the question's server id.
     */
    public void deleteSkippedData(Question question, int respondentId) {

        if (question.getQuestionType() == StaticVariables.TABLE) {
            db.deleteTableRepeatCount(respondentId, question.getServerId());
            db.deleteTableResponses(respondentId, question.getServerId());
        } else {
            db.deleteResponses(respondentId, question.getServerId());
        }

    }


    /**
     * Same membership test as the flagged version, but reads a normal response. serverData is
     * passed to the lookup to choose which stored data is read.
     */
    public boolean shouldShowQuestion(int questionId, int dependentQuestionId, int selectionId, boolean serverData) {
        Response response = db.getResponse(questionId, dependentQuestionId, serverData);

        if (response != null && !response.getReponseValue().isEmpty()) {
            String value = response.getReponseValue();
            Question question = db.getQuestion(dependentQuestionId);

            if (question.getQuestionType() != StaticVariables.CHECKBOX) {
                value = "[" + value + "]";
            }

            int[] ids = getIntArrayFromJsonString(value);

            for (int i = 0; i < ids.length; i++) {
                if (selectionId == ids[i]) {
                    return true;
                }
            }

        }

        return false;
    }


    /**
     * Direction 1 moves forward. Leaving the last question clears the data of skipped questions
     * and opens the preview, so with 10 questions, position 9 goes to preview. Any other direction
     * moves back one position with no lower bound check.
     */
    public void moveToNextQuestions(int currentPosition, int respondentId, ArrayList<Integer> skippedQuestionIds, int totalQuestions, Question previousQuestion, int direction, QuestionActivityContract.MyView view) {

        if (direction == 1) {

            int nextQuestion = currentPosition + 1;

            if (nextQuestion == totalQuestions) {
                deleteSkippedData(skippedQuestionIds, respondentId);
                view.goToPreview();
            } else {
                view.gotoNextQuestIon(nextQuestion, true);
            }

        } else {

            int backQuestion = currentPosition - 1;

            view.gotoNextQuestIon(backQuestion, true);

        }

    }

    public ArrayList<Question> getStockQuestions(int surveyId) {
        return db.getStockQuestions(surveyId);
    }


    public boolean updateQuestionStockValue(int responseId, double quantity, int status, int parentRespondentId, int parentContext) {
        return db.updateQuestionStockValue(responseId, quantity, status, parentRespondentId, parentContext);
    }

    public ArrayList<ReferenceRespondent> getFilteredReferenceResponses(int languageId, String filters, String filterValues) {
        return db.getFilteredReferenceResponses(languageId, filters, filterValues);
    }

    public ArrayList<Respondent> getCompletedSurveyRespondents(int languageId, boolean sorted, boolean dateFilter) {
        return db.getCompletedSurveyRespondents(languageId, sorted, dateFilter, false);
    }

    public ArrayList<ReferenceRespondent> getUsedReferenceResponses(int referenceSurveyId) {
        return db.getUsedReferenceResponses(referenceSurveyId);
    }


    public ArrayList<ReferenceRespondent> geFilteredReferenceResponses(int referenceSurveyId, int templateId, String f_id1, String f_id2, String f_id3) {
        return db.geFilteredReferenceResponses(referenceSurveyId, templateId, f_id1, f_id2, f_id3);
    }


    /**
     * Lists completed respondents of the survey with a display title taken from the survey's title
     * question. A missing or empty answer becomes a numbered placeholder such as " - 1", " - 2".
     * When the title question loads responses from another survey, the answer is an id string that
     * is resolved to that reference respondent's title. The loop repeats while the resolved title
     * question is again of that type.
     */
    public ArrayList<RespondentItem> getResponses(int surveyId) {

        ArrayList<RespondentItem> results = new ArrayList<>();
        Survey survey = getSurvey(surveyId);
        ArrayList<Respondent> respondents = getCompletedSurveyRespondents(surveyId, false, false);
        int i = 1;
        for (Respondent respondent : respondents) {
            RespondentItem respondentItem = new RespondentItem();
            respondentItem.setRespondentId(respondent.getId());
            respondentItem.setSurveyId(respondent.getSurveyId());
            respondentItem.setId(respondent.getId());
            respondentItem.setDate(respondent.getStartTimeStamp());
            Response response = getResponse(respondent.getId(), survey.getQuestionTitleId());
            Question question = getQuestion(survey.getQuestionTitleId());

            String displayValue = (response == null || response.getReponseValue().isEmpty()) ? " - " + i++ : response.getReponseValue();
            String compareToValue = response == null ? null : response.getReponseValue();

            // Each pass resolves one level of load-survey indirection. If the next title question
            // also loads responses, continue runs another pass using the title just found as the
            // id string. The item is added once no further resolution applies.
            while (true) {
                if (question != null) {
                    if (question.getQuestionType() == StaticVariables.LOAD_SURVEY_RESPONSES && compareToValue != null) {
                        ReferenceRespondent referenceRespondent = getReferenceRespondent(compareToValue);
                        if (referenceRespondent != null) {
                            question = getQuestion(referenceRespondent.getTitleQuestionId());
                            displayValue = referenceRespondent.getTitleQuestion();
                            compareToValue = referenceRespondent.getTitleQuestion();
                        } else {
                            question = null;
                        }
                    } else {
                        question = null;
                    }
                }

                if (question != null) {
                    if (question.getQuestionType() == StaticVariables.LOAD_SURVEY_RESPONSES) continue;
                }

                respondentItem.setTitleResponse(displayValue);
                results.add(respondentItem);
                break;
            }


        }

        return results;
    }


    public void updateResponse(int remoteRespondentId, String value, String response, int compliance) {
        db.updateResponse(remoteRespondentId, value, response, compliance);
    }

    public void updateResponse(int remoteRespondentId, String value, int compliance) {
        db.updateResponse(remoteRespondentId, value, compliance);
    }

    public void updateResponse(int remoteRespondentId, String value, String response) {
        db.updateResponse(remoteRespondentId, value, response);
    }


    public void saveResponse(long referenceSurveyId, int respondentId, int questionId, int questionType, String referencedRespondentIds, int position, int selectedResId, int selectedOptionId, int optionId, String compliance, int compliance_code, int isOffline, String id, int percentage, int rank, String Source, int key, int value) {
        db.saveResponse(referenceSurveyId, respondentId, questionId, questionType, referencedRespondentIds, position, selectedResId, selectedOptionId, optionId, compliance, compliance_code, isOffline, id, percentage, rank, Source, key, value);
    }


    public JustNote getJustNote(int questionId, int respondentId) {
        return db.getJustNote(questionId, respondentId);
    }

    public JustNote getJustNote(int questionId, int respondentId, int rowIndex) {
        return db.getJustNote(questionId, respondentId, rowIndex);
    }

    public void deleteJustNote(int questionId, int respondentId) {
        db.deleteJustNote(questionId, respondentId);
    }

    public boolean saveJustificationNote(int respondentId, int remoteRespondentId, int responseId, String responseValue, int offSet, int questionId, int surveyId) {
        return db.saveJustificationNote(respondentId, remoteRespondentId, responseId, responseValue, offSet, questionId, surveyId);
    }

    public ArrayList<Question> getTableQuestions(int surveyId) {
        return db.getTableQuestions(surveyId);
    }

    public boolean isReferencedQuestion(int serverId) {
        return db.isReferencedQuestion(serverId);
    }

    public ReferenceQuestionResponse getReferenceQuestionResponse(int questionId, int respondentId) {
        return db.getReferenceQuestionResponse(questionId, respondentId);
    }

    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponse(String responseIdString) {
        return db.getReferenceQuestionResponse(responseIdString);
    }

    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponse2(int surveyId, int respondentId) {
        return db.getReferenceQuestionResponse2(surveyId, respondentId);
    }


    public ReferenceQuestionResponse getReferenceQuestionResponse(int questionId, int respondentId, int context) {
        return db.getReferenceQuestionResponse(questionId, respondentId, context);
    }

    public boolean saveReferenceQuestionResponses(int referenceSurveyId, int remoteRespondentId, int parentId, int questionId, int optionId, String responseText, String selectedOption) {
        return db.saveReferenceQuestionResponses(referenceSurveyId, remoteRespondentId, parentId, questionId, optionId, responseText.trim(), selectedOption);
    }

    public boolean updateReferenceQuestionResponse(int referenceResponseId, String responseText) {
        return db.updateReferenceQuestionResponse(referenceResponseId, responseText);
    }

    public void updateFlaggedQuestionResponse(String responseValue, int roffset, int responseId) {
        db.updateFlaggedQuestionResponse(responseValue, roffset, responseId);
    }

    /**
     * True when the database reports any data not yet sent.
     */
    public boolean hasUnsyncedData() {
        return db.hasUnsyncedData();
    }

    /**
     * True when at least one stored notification exists. The synthetic sync notification added by
     * getNotifications is not counted.
     */
    public boolean hasNotificationData() {
        ArrayList<Notification> notifications = db.getNotifications();
        return notifications.size() > 0;
    }

    /**
     * Keeps surveys that have at least one synced respondent.
     */
    public ArrayList<Survey> getSyncedSurveyData(ArrayList<Survey> surveys) {
        ArrayList<Survey> surveysWithData = new ArrayList<>();

        for (Survey s : surveys) {
            if (db.getSycedSurveyRespondentCount(s.getServerId()) > 0) {
                surveysWithData.add(s);
            }
        }

        return surveysWithData;
    }

    public int getTransactionId(int respondentId) {
        return db.getTransactionId(respondentId);
    }


    /**
     * Uppercases the first character unless it is already uppercase, so "abc" becomes "Abc" and
     * "Abc" is returned as is. Null or empty input gives "".
     */
    public String capitalize(String src) {

        if (src == null || src.length() == 0) {
            return "";
        }

        char[] chars = src.toCharArray();

        char c = chars[0];

        if (Character.isUpperCase(c)) {
            return src;
        }

        return Character.toUpperCase(c) + src.substring(1);

    }

    public void clear() {
        db.clear();
    }

    public Category getCategory(int categoryId) {
        return db.getCategory(categoryId);
    }

    /**
     * Surveys in one category, pinned first, with the same two-list ordering as getSurveys(isSent,
     * type).
     */
    public ArrayList<Survey> getSurveys(int categoryId) {
        ArrayList<Survey> surveys = db.getSurveys(categoryId);
        ArrayList<Integer> pinnedSurveys = db.getPinnedSurveys();
        ArrayList<Survey> pinned = new ArrayList<>(), unPinned = new ArrayList<>();

        for (int i = 0; i < surveys.size(); i++) {

            if (pinnedSurveys.contains(surveys.get(i).getServerId())) {
                surveys.get(i).setPinned(true);
                pinned.add(surveys.get(i));
            } else {
                unPinned.add(surveys.get(i));
            }

        }

        pinned.addAll(unPinned);

        return pinned;
    }


    public boolean isDBLocked() {
        return db.isDBLocked();
    }

    public void updateUnsentRespondent() {
        db.updateUnsentRespondent();
    }

    /**
     * Returns the first workshop survey whose lowercased special type equals barcode, or null.
     * Only the survey side is lowercased, so barcode must already be lowercase.
     */
    public Survey getWorkshopSurvey(String barcode) {

        Survey result = null;

        ArrayList<Survey> surveys = db.getWorkshopSurveys();

        if (!surveys.isEmpty()) {

            for (Survey s : surveys) {
                if (s.getSpecialSurveyType().toLowerCase().equals(barcode)) {
                    result = s;
                    break;
                }
            }

        }

        return result;
    }

    public ArrayList<Respondent> getSyncedSurveyRespondents(int languageId, int sentStatus) {
        return db.getSyncedSurveyRespondents(languageId, sentStatus);
    }

    public int getSurveysCount() {
        return db.getSurveysCount();
    }

    /**
     * Returns the categories whose id appears in the string list, each with its survey count
     * filled in. Every entry must be integer text. An id listed twice adds the same category
     * object twice.
     */
    public ArrayList<Category> getCategories(ArrayList<String> surveyCategoryIds) {
        ArrayList<Category> categoryArrayList = new ArrayList<>();
        ArrayList<Category> categories = db.getCategories();

        for (Category category : categories) {
            for (String val : surveyCategoryIds) {
                if (category.getCategoryId() == Integer.parseInt(val)) {
                    category.setNoOfSurveys(db.getSurveys(category.getCategoryId()).size());
                    categoryArrayList.add(category);
                }
            }
        }

        return categoryArrayList;
    }

    public ArrayList<Integer> getNewServerIds(int module_id) {
        return db.getNewServerIds(module_id);
    }


    public ArrayList<FlaggedSurvey> getFlaggedSurveys() {
        return db.getFlaggedSurveys();
    }


    public boolean newServerIdsAvailable(int mRespondentId) {
        return db.newServerIdsAvailable(mRespondentId);

    }

    public void saveFlaggedResponse(JSONArray jarr, String respondentId) {
        db.saveFlaggedResponse(jarr, respondentId);
    }

    public boolean saveFlaggedResponse(int respondentId, int languageId, int questionId, int position, String selectedOptions, int optionUUIds) {
        return db.saveFlaggedResponse(respondentId, languageId, questionId, position, selectedOptions, optionUUIds);
    }

    public void updateSurveyResponseId(int languageId, int respondentId, int pageNumber) {
        db.updateSurveyResponseId(languageId, respondentId, pageNumber);
    }

    public ArrayList<Question> getQuestionsLabelsForFlags(int languageId) {
        return db.getQuestionsLabelsForFlags(languageId);
    }

    public ArrayList<FlaggedResponse> getUnEditedFlaggedResponses(int respondentId, int languageId) {
        return db.getUnEditedFlaggedResponses(respondentId, languageId);
    }

    public ArrayList<FlaggedResponse> getFlaggedResponses() {
        return db.getFlaggedResponses();
    }

    public OtherResponse getFlagOtherOptionResponse(int questionId, int respondentId, int optionId) {
        return db.getFlagOtherOptionResponse(questionId, respondentId, optionId);
    }


    public OtherResponse getOtherOptionResponse(int questionId, int respondentId, int optionId) {
        return db.getOtherOptionResponse(questionId, respondentId, optionId);
    }

    public OtherResponse getOtherOptionResponse(int questionId, int respondentId, int optionId, int rowIndex) {
        return db.getOtherOptionResponse(questionId, respondentId, optionId, rowIndex);
    }

    public FlaggedResponse getFlaggedResponseWithStep(int mRespondeneId, int flagged_questions, int start_row, int end_row) {
        return db.getFlaggedResponseWithStep(mRespondeneId, flagged_questions, start_row, end_row);
    }

    /**
     * Builds the operand list for a calculation on flagged data. An id starting with "N" is a
     * literal number, so "N5" adds "5". Other ids are question ids whose flagged answer is added,
     * or "" when absent. Non-numeric ids are looked up as question 0. Operands keep the order of
     * the stored id list.
     */
    public ArrayList<String> getCalculationValues_(Question q, int responseId, int referenceSurveyId) {

        ArrayList<String> answers = new ArrayList<>();

        String[] ids = q.getCalculationQuestionIds().split(",");

        String value;

        for (String id : ids) {

            value = "";

            if (id.startsWith("N")) {

                id = id.replace("N", "");
                id = id.trim();
                answers.add(id);

            } else {

                int qId = 0;

                if (StaticVariables.isNumber(id)) {
                    qId = Integer.parseInt(id);
                }

                FlaggedResponse response = db.getFlaggedResponse(responseId, referenceSurveyId, qId);

                if (response != null) {
                    value = response.getResponseValue();
                }

                answers.add(value);
            }
        }


        return answers;
    }


    public Question getGeneratedIdQuestion(int attendanceQuestionId) {

        return db.getGeneratedIdQuestion(attendanceQuestionId);
    }

    public Question getTrimmedQuestion(int questionId) {
        return db.getTrimmedQuestion(questionId);
    }

    /**
     * The crop option must exist, since its text is read without a null check.
     */
    public String getCropOption(int location, int cropId) {
        CropOption option = db.getCropOption(location, cropId);
        return option.getText();
    }

    public void saveResponseEditLog(int mRespondentId) {

        db.saveResponseEditLog(mRespondentId);
    }


    public Section getSection(int surveyId, int sectionID) {
        return db.getSection(surveyId, sectionID);
    }


    public ReferenceRespondent getParentReferenceRespondent(int server_respondentId, int referenceSurveyId, int remoteRespondentId) {
        return db.getParentReferenceRespondent(server_respondentId, referenceSurveyId, remoteRespondentId);
    }


    public void saveReferenceResponses(final int surveyId, final int questionId, final int server_respondentId, final int remoteRespondentId, final int parentRemoteRespondentId,
                                       final int parentContext, final String questionOneResponse, final String questionTwoResponse, final String questionThreeResponse,
                                       final String questionFourResponse, final String title, final String image, final String respondentIdString, final String fingerPrint, final int context) {
        db.saveReferenceResponses(surveyId, questionId, server_respondentId, remoteRespondentId, parentRemoteRespondentId, parentContext, questionOneResponse, questionTwoResponse,
                questionThreeResponse, questionFourResponse, title, image, respondentIdString, fingerPrint, context);
    }


    public void updateReferenceResponses(int referenceRespondentId, String questionOneResponse, String questionTwoResponse, String questionThreeResponse, String questionFourResponse, String title, String image, int context) {
        db.updateReferenceResponses(referenceRespondentId, questionOneResponse, questionTwoResponse, questionThreeResponse, questionFourResponse, title, image, context);
    }


    public void updateEditedReferenceResponses(int remoteRespondentId, String questionOneResponse, String questionTwoResponse, String questionThreeResponse, String questionFourResponse, String imageQuestionResponse, String imageName) {
        db.updateEditedReferenceResponses(remoteRespondentId, questionOneResponse, questionTwoResponse, questionThreeResponse, questionFourResponse, imageQuestionResponse, imageName);
    }


    public void deleteTableResponsesRow(int respondentId, int mainQuestionId, int responseStep) {
        db.deleteTableResponsesRow(respondentId, mainQuestionId, responseStep);
    }


    public void deleteTableRepeatCount(int respondentId, int questionId) {
        db.deleteTableRepeatCount(respondentId, questionId);
    }


    public ArrayList<Response> getTableResponses(int respondentId, int mainQuestionId, int step) {
        return db.getTableResponses(respondentId, mainQuestionId, step);
    }


    public CopiedResponse getCopiedResponse(int parentId, int parentContext, int copyReferencedId) {
        return db.getCopiedResponse(parentId, parentContext, copyReferencedId);
    }


    public double getCurrentStockValue(int remoteRespondentId, int parentRespondentId, int parentContext) {
        return db.getCurrentStockValue(remoteRespondentId, parentRespondentId, parentContext);
    }

    public void updateReferenceResponseAsComplete(int respondentId, int surveyId) {
        db.updateReferenceResponseAsComplete(respondentId, surveyId);
    }

    public ArrayList<StockPart> getStockParts(int responseId, int remoteRespondentId) {
        return db.getStockParts(responseId, remoteRespondentId);
    }

    public ArrayList<Question> getWeightedQuestions(int respondentId) {
        return db.getWeightedQuestions(respondentId);
    }

    public boolean updateReferenceQuestionResponseAsDone(int surveyId) {

        return db.updateReferenceQuestionResponseAsDone(surveyId);
    }

    public boolean updateResponseEditLog(int responseId) {
        return db.updateResponseEditLog(responseId);
    }

    public boolean updateRespondent(int responseId, ContentValues contentValues) {
        return db.updateRespondent(responseId, contentValues);
    }

    /**
     * Summarises a finished respondent as a reference respondent and a farmer record. Stored
     * answers to choice questions that point to an "other" option are replaced by the typed other
     * text. The first four display questions fill question one to four, and the survey's title
     * question fills the title (option title for select and radio). Question template ids fill
     * farmer fields: 1 name, 2 farmer group, 3 or 25 phone, 42 farmer id, 5 or 40 age, 6 gender.
     * Existing summaries are updated, and new ones inserted.
     */
    public void saveReferenceResponse(int languageId, int mRespondentId, Survey survey, int surveyContext) {

        int parentSurveyId;

        Log.d("Survey Type", " Reference");

        String image = "", questionOneResponse = "", questionTwoResponse = "", questionThreeResponse = "", questionFourResponse = "", title = "";
        String name = "", gender = "", age = "", phoneNumber = "", farmerId = "", farmerGroup = "";

        Log.d("Survey Reference Id", languageId + "");

        ArrayList<Question> questions = getQuestionsLabels(languageId);

        int displayIndex = 1;

        for (Question question : questions) {

            Response response = getResponse(mRespondentId, question.getServerId());

            String val = response == null ? "" : response.getReponseValue();

            // Only numeric, non-blank answers to select and radio questions can be option ids, so
            // only these are checked for an "other" option.
            if (response != null && isNumber(val) && ((question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS) && !val.trim().isEmpty())) {
                Option option = getOption(Integer.parseInt(val));

                if (option != null && option.getOther() == 1) {
                    OtherResponse otherOptionResponse = getOtherOptionResponse(question.getServerId(), mRespondentId, Integer.parseInt(val));
                    val = otherOptionResponse == null ? "" : otherOptionResponse.getResponseValue();
                }

            }

            // displayIndex counts only display questions, so the fifth and later display questions
            // fill nothing.
            if (question.getDisplayQuestion() == 1) {

                if (displayIndex == 1) questionOneResponse = val;
                if (displayIndex == 2) questionTwoResponse = val;
                if (displayIndex == 3) questionThreeResponse = val;
                if (displayIndex == 4) questionFourResponse = val;

                displayIndex++;

            }

            if (question.getServerId() == survey.getQuestionTitleId() && response != null) {
                title = (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS) && !response.getReponseValue().isEmpty() ?
                        getOption(Integer.parseInt(response.getReponseValue())).getTitle()
                        : response.getReponseValue();
            }


            if (question.getQuestionTemplateId() == 1) {

                name = val;

            } else if (question.getQuestionTemplateId() == 2) {

                farmerGroup = val;

            } else if (question.getQuestionTemplateId() == 3 || question.getQuestionTemplateId() == 25) {

                phoneNumber = val;

            } else if (question.getQuestionTemplateId() == 42) {

                farmerId = val;

            } else if (question.getQuestionTemplateId() == 5 || question.getQuestionTemplateId() == 40) {

                age = val;

            } else if (question.getQuestionTemplateId() == 6) {

                gender = val;
            }

        }


        if (survey.getImageQuestionId() != 0) {
            Response imageResponse = getResponse(mRespondentId, survey.getImageQuestionId());
            if (imageResponse != null) {
                image = imageResponse.getReponseValue();
            }
        }


        Respondent respondent = getRespondent(mRespondentId);

        // A respondent not yet on the server uses its local id in place of the server respondent
        // id.
        int server_respondentId = respondent.getServerRespondentId() == 0 ? mRespondentId : respondent.getServerRespondentId();

        // For a local parent, the parent respondent's local id is used. Otherwise the parent is
        // found among reference respondents and its remote id is used. Either lookup falls back to
        // this respondent's own id when no parent is found.
        if (respondent.getParentRespondentContext() == StaticVariables.PARENT_RESPONDENT_CONTEXT_LOCAL) {
            Respondent parent = getRespondent(respondent.getParentRespondentId());
            parentSurveyId = parent != null ? parent.getId() : mRespondentId;
        } else {
            ReferenceRespondent parent = getParentReferenceRespondent(respondent.getServerRespondentId(), survey.getReferenceSurveyId(), respondent.getParentRespondentId());
            parentSurveyId = parent != null ? parent.getRemoteRespondentId() : mRespondentId;
        }

        ReferenceRespondent referenceRespondent = getReferenceRespondent(server_respondentId, languageId, mRespondentId);

        // No summary for this respondent means a first save, so the reference row and the farmer
        // row are both inserted. The start timestamp is passed where the respondent id string
        // goes.
        if (referenceRespondent == null) {
            saveReferenceResponses(survey.getServerId(), survey.getQuestionTitleId(), server_respondentId,
                    mRespondentId, parentSurveyId, respondent.getParentRespondentContext(), questionOneResponse, questionTwoResponse,
                    questionThreeResponse, questionFourResponse, title, image, respondent.getStartTimeStamp(), respondent.getExtAppId(), surveyContext);

            db.saveFarmer(
                    survey.getServerId(),
                    mRespondentId,
                    respondent.getStartTimeStamp(),
                    name,
                    gender,
                    age,
                    phoneNumber,
                    farmerId,
                    farmerGroup);
        } else {
            updateReferenceResponses(mRespondentId, questionOneResponse, questionTwoResponse, questionThreeResponse, questionFourResponse, title, image, surveyContext);

            db.updateFarmer(
                    mRespondentId,
                    name,
                    gender,
                    age,
                    phoneNumber,
                    farmerId,
                    farmerGroup);
        }


    }

    /**
     * Sums the weights of the answered questions. Decimal, integer and phone answers are parsed as
     * integers, and empty answers count 0. Select and radio answers add their option's weight.
     * Other types add 0. For example, an integer answer "3" plus a radio option of weight 2 gives
     * 5.
     */
    public int calculateWeightedOptions(ArrayList<Question> weightedQuestions, int mRespondentId) {

        int totalWeight = 0, currentWeight;

        for (Question question : weightedQuestions) {

            Response response = getResponse(mRespondentId, question.getServerId());

            if (question.getQuestionType() == StaticVariables.DECIMAL
                    || question.getQuestionType() == StaticVariables.INTEGER
                    || question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
                currentWeight = response == null || response.getReponseValue().isEmpty() ? 0 : Integer.parseInt(response.getReponseValue());

            } else {

                if ((question.getQuestionType() == StaticVariables.RADIOBUTTONS || question.getQuestionType() == StaticVariables.SELECT_BOX) && response != null && !response.getReponseValue().isEmpty()) {

                    Option option = getOption(Integer.parseInt(response.getReponseValue()));

                    currentWeight = option.getWeight();
                } else {
                    currentWeight = 0;
                }

            }

            Log.d("Survey", "Option weight :  " + currentWeight);

            totalWeight = totalWeight + currentWeight;

            Log.d("Survey", "calculated weight :  " + totalWeight);
            Log.d("Survey", "--------------------------------------------- ");

        }

        return totalWeight;

    }


    /**
     * Reads the aggregate question's comma-separated answer, or the table response when there is
     * no plain one, and returns it as doubles. Entries that isNumber rejects become 0. No answer,
     * a blank answer or any exception returns an empty array.
     */
    public double[] getLoadResponsesValues(Question question, int responseId) {


        Response response = getResponse(responseId, question.getAggregateQuestionId());

        String values = "";

        if (response == null) {

            Response tableResponse = getTableResponse(responseId, question.getAggregateQuestionId());

            if (tableResponse == null) return new double[0];
            values = tableResponse.getReponseValue();

        } else {
            values = response.getReponseValue();
        }

        double[] result;

        try {

            if (values.trim().isEmpty()) return new double[0];

            Log.d("Survey Load Responses", "Split Values " + values);

            String[] responses = values.split(",");

            result = new double[responses.length];

            for (int i = 0; i < responses.length; i++) {

                if (isNumber(responses[i])) {
                    result[i] = Double.parseDouble(responses[i]);
                } else result[i] = 0;

            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
            return new double[0];
        }

        return result;

    }

    /**
     * Finds the value to show for a copied question. A respondent with a remote id reads its own
     * answer, which must exist. Otherwise the value copied from the parent is tried, then the
     * reference-respondent copy. "Unknown" is returned when neither exists.
     */
    public String getCopiedResponseValue(Question question, int respondentId) {

        String nm;
        Respondent respondent = getRespondent(respondentId);

        if (respondent.getRemoteRespondentId() > 0) {
            Response response = getResponse(respondentId, question.getServerId());
            nm = response.getReponseValue();
        } else {

            int referencParent = respondent.getParentRespondentContext();

            CopiedResponse copiedResponse = getCopiedResponse(respondent.getParentRespondentId(), referencParent, question.getCopyReferencedQuestionId());

            if (copiedResponse != null) {
                nm = copiedResponse.getValue();
            } else {

                copiedResponse = getCopiedResponseFromRR(respondent.getParentRespondentId(), referencParent, question.getCopyReferencedQuestionId());

                if (copiedResponse != null) nm = copiedResponse.getValue();
                else nm = "Unknown";
            }

        }

        return nm;
    }

    /**
     * Deletes one table row and decrements the stored repeat count. When the count reaches 0 the
     * count row itself is removed. Returns false, after logging, if any step throws.
     */
    public boolean deleteTableRow(int rowToBeDeleted, int tableId, int rowCount, int respondentId) {

        try {

            int repeatCount = getTableRepeatCount(respondentId, tableId);

            deleteTableResponsesRow(respondentId, tableId, rowToBeDeleted);
            repeatCount = repeatCount - 1;

            updateTableRepeatCount(respondentId, tableId, repeatCount);

            if (repeatCount == 0) deleteTableRepeatCount(respondentId, tableId);

            ArrayList<Response> responses = getTableResponses(respondentId, tableId, rowToBeDeleted);

            for (Response response : responses) {

                deleteTableRepeatCount(respondentId, tableId);

            }

            return true;

        } catch (Exception e) {
            Log.e("Survey Exception", "Error", e);
            StaticVariables.saveErrorLogs(e);
            return false;
        }

    }


    /**
     * Returns one double per table row for a column question. The row count comes from the main
     * table question, and rows are numbered from 1. Empty or non-numeric cells are 0. For example,
     * 3 rows holding "2", "" and "x" give {2, 0, 0}.
     */
    public double[] getTableValues(int tableQuestionId, int respondentId) {
        Response response;
        int rowSize = getTableRepeatCount(respondentId, getQuestion(tableQuestionId).getMainQuestionId());

        double[] values = new double[rowSize];
        for (int i = 1; i <= rowSize; i++) {
            response = getResponse(respondentId, tableQuestionId, i);
            String nm = response == null ? "" : response.getReponseValue();
            if (nm.isEmpty()) {
                values[i - 1] = 0;
            } else if (isDouble(nm)) {
                values[i - 1] = Double.parseDouble(nm);
            } else {
                values[i - 1] = 0;
            }
        }

        return values;
    }


    /**
     * Builds the operand list for a calculation. "N" ids are literals. Polygon and path answers
     * become an area or a distance. Other ids take the respondent's answer. With no answer, the
     * value is taken from the reference survey that a load question in this survey points to. Any
     * exception while resolving an id adds the trimmed id text.
     */
    public ArrayList<String> getCalculationValues(Question question, int respondentId) {

        ArrayList<String> answers = new ArrayList<>();

        int referenceSurveyId = question.getSurveyId();
        String[] ids = question.getCalculationQuestionIds().split(",");

        for (String id : ids) {
            if (id.startsWith("N")) {
                id = id.replace("N", "");
                id = id.trim();
                answers.add(id);
            } else {

                try {

                    Response response = getResponse(respondentId, Integer.parseInt(id));

                    int questionType = getTrimmedQuestion(Integer.parseInt(id)).getQuestionType();

                    if (questionType == StaticVariables.POLYGON || questionType == StaticVariables.PATH) {

                        if (response == null) {

                            answers.add("");

                        } else {

                            int mapType = getTrimmedQuestion(Integer.parseInt(id)).getLocationType();

                            // Location type 2 is measured as a path length. Every other map type
                            // is treated as a polygon area.
                            if (mapType == 2) {

                                double distances = StaticVariables.getDistanceOfPath(StaticVariables.getMapPoints(response.getReponseValue()));
                                Log.d("Survey", "Distance : " + distances);
                                answers.add(String.valueOf(distances));

                            } else {

                                // Area in acres, rounded to 5 decimal places
                                double area = StaticVariables.areaOfIregularPolygon(StaticVariables.getLatLongToUTM(StaticVariables.getMapPoints(response.getReponseValue())));
                                // The area is scaled by 0.0002471050 and rounded to 5 decimals, so
                                // 10000 becomes 2.47105.
                                long areaLong = Math.round(area * 0.0002471050 * 100000);
                                double areaDbl = (double) areaLong / 100000.0;
                                answers.add(String.valueOf(areaDbl));
                            }
                        }
                    } else {

                        if (response != null) {
                            answers.add(response.getReponseValue());
                        } else {

                            int questionId = Integer.parseInt(id);

                            Question sourceQuestion = getQuestion(questionId);

                            if (sourceQuestion != null) {


                                ArrayList<Question> loadQuestions = getQuestionsLabels(referenceSurveyId);

                                Question loadQuestion = null;

                                // Picks the first question in this survey whose load survey is the
                                // survey that owns the source question. Its answer is the response
                                // id string whose reference answers are searched.
                                for (Question q : loadQuestions) {

                                    if (q.getLoadSurveysId() == sourceQuestion.getSurveyId()) {
                                        loadQuestion = q;
                                        break;
                                    }

                                }

                                if (loadQuestion != null) {
                                    Response loadResponse = getResponse(respondentId, loadQuestion.getServerId());

                                    if (loadResponse != null) {

                                        ArrayList<ReferenceQuestionResponse> referenceQuestionResponses = getReferenceQuestionResponse(loadResponse.getReponseValue());

                                        for (ReferenceQuestionResponse r : referenceQuestionResponses) {

                                            if (r.getQuestionId() == questionId) {
                                                answers.add(r.getResponseText());
                                                break;
                                            }


                                        }

                                    } else {
                                        answers.add("");
                                    }

                                } else {
                                    answers.add("");
                                }

                            }

                        }


                    }

                } catch (Exception ignored) {
                    answers.add(id.trim());
                }
            }
        }

        return answers;

    }

    /**
     * Table-row form: "N" ids are literals, and other ids read the answer stored at row_order for
     * that question, or "" when absent. Every other id must be integer text.
     */
    public ArrayList<String> getCalculationValues(Question q, int row_order, int responseId) {

        ArrayList<String> answers = new ArrayList<>();

        String[] ids = q.getCalculationQuestionIds().split(",");

        for (String id : ids) {
            if (id.startsWith("N")) {
                id = id.replace("N", "");
                id = id.trim();
                answers.add(id);
            } else {

                Response response = db.getResponse(responseId, Integer.parseInt(id), row_order);

                answers.add(response == null ? "" : response.getReponseValue());
            }
        }

        return answers;

    }

    /**
     * Rebuilds the edited reference summary from the survey's display questions. Unlike
     * saveReferenceResponse, every question advances the index, and the "other" substitution runs
     * without a null check on the option or other response. Image and title are then stored
     * against the respondent's remote id.
     */
    public void updateReferenceResponse(int languageId, int mRespondentId, Survey survey, Respondent respondent) {

        Log.d("Survey Type", " Reference");

        String image = "";

        Log.d("Survey Reference Id", languageId + "");
        String question_one = "";
        String question_two = "";
        String question_three = "";
        String question_four = "";
        String title = "";

        ArrayList<Question> questions = getDisplayQuestions(languageId);

        int displayIndex = 1;

        for (Question question : questions) {

            Response response = getResponse(mRespondentId, question.getServerId());

            String val = response == null ? "" : response.getReponseValue();

            if (response != null) {
                if ((question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS) && !response.getReponseValue().trim().isEmpty()) {

                    Option option = getOption(Integer.parseInt(response.getReponseValue()));

                    if (option.getOther() == 1) {

                        OtherResponse otherOptionResponse = getOtherOptionResponse(question.getServerId(), mRespondentId, Integer.parseInt(response.getReponseValue()));

                        val = otherOptionResponse.getResponseValue();

                    } else {
                        val = response.getReponseValue();
                    }
                } else {
                    val = response.getReponseValue();
                }
            }

            if (displayIndex == 1) question_one = val;
            if (displayIndex == 2) question_two = val;
            if (displayIndex == 3) question_three = val;
            if (displayIndex == 4) question_four = val;

            if (question.getServerId() == survey.getQuestionTitleId() && response != null) {
                title = (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS) && !response.getReponseValue().isEmpty() ?
                        getOption(Integer.parseInt(response.getReponseValue())).getTitle()
                        : response.getReponseValue();
            }

            displayIndex++;
        }


        if (survey.getImageQuestionId() != 0) {
            Response imageResponse = getResponse(mRespondentId, survey.getImageQuestionId());
            if (imageResponse != null) {
                image = imageResponse.getReponseValue();
            }
        }


        updateEditedReferenceResponses(respondent.getRemoteRespondentId(), question_one, question_two, question_three, question_four, title, image);


    }

    /**
     * Reads a checkbox answer such as "[122,121]" and returns the numeric titles of the chosen
     * options. Options missing or with non-numeric titles count 0. No answer returns an empty
     * array, and so does any parse error, after logging.
     */
    public double[] getCheckBoxValues(Question mQuestion, int responseId) {

        Response response = getResponse(responseId, mQuestion.getAggregateQuestionId());

        if (response == null) return new double[0];

        String values = response.getReponseValue();

        double[] result;

        try {

            //[122,121,123,124,125]

            String[] responses = getStringArrayFromJsonString(values);

            result = new double[responses.length];

            for (int i = 0; i < responses.length; i++) {

                Option option = getOption(Integer.parseInt(responses[i]));

                if (option != null && isNumber(option.getTitle())) {
                    result[i] = Double.parseDouble(option.getTitle());
                } else result[i] = 0;

            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
            return new double[0];
        }

        return result;

    }

    public ArrayList<ReportValue> getReports(String s) {
        return db.getReports(s);
    }


    public ArrayList<Question> getSectionQuestions(int surveyId, int sectionId) {

        return db.getSectionQuestions(surveyId, sectionId);
    }

    public void deleteResponses(int respondentId, int questionId) {
        db.deleteResponses(respondentId, questionId);
    }

    public boolean saveOtherOptionResponse(int surveyId, int otherResponseId, String remoteResponseId, int responseId) {
        return db.saveOtherOptionResponse(surveyId, otherResponseId, remoteResponseId, responseId);
    }

    public boolean updateOtherOptionResponse(int value, String o_option_id) {
        return db.updateOtherOptionResponse(value, o_option_id);
    }

    /**
     * Mirrors an answer into side tables. If the question is referenced, its reference question
     * response is inserted or updated with compare_to. If it is copied, the copied response stores
     * the option title when orientResponse is a select or radio option id, and compare_to
     * otherwise.
     */
    public void saveReferenceQuestionResponse(final String compare_to, final Question orientQuestion, final int mRespondentId, final int languageId, final String orientResponse, final String compare_code) {
        if (isReferencedQuestion(orientQuestion.getServerId())) {
            ReferenceQuestionResponse xtraResponse = getReferenceQuestionResponse(orientQuestion.getServerId(), mRespondentId);

            if (xtraResponse == null) {
                Respondent respondent = getRespondent(mRespondentId);
                int parentRespondentId = respondent.getParentRespondentId();
                saveReferenceQuestionResponses(languageId, mRespondentId, parentRespondentId, orientQuestion.getServerId(), orientQuestion.getQuestionType(),
                        compare_to, "");
            } else {
                updateReferenceQuestionResponse(xtraResponse.getId(), compare_to);
            }
        }

        if (copiedQuestion(orientQuestion.getServerId())) {
            CopiedResponse copiedResponse = getCopiedResponse(mRespondentId, 1, orientQuestion.getServerId());

            String val = getOptionTitle(compare_to, orientQuestion, orientResponse, compare_code);

            if (copiedResponse == null) {
                saveCopiedResponse(languageId, mRespondentId, orientQuestion.getServerId(), val);
            } else {
                updateCopiedResponse(copiedResponse.getId(), val);
            }
        }
    }

    /**
     * Same mirroring keyed by the given questionId. The referenced check uses the question's own
     * flag, and a missing respondent gives parent id 0. The copied value is compare_to unchanged.
     */
    public void saveReferenceQuestionResponse(final String compare_to, final Question orientQuestion, final int mRespondentId, final int languageId, int questionId) {

        if (orientQuestion.getReferenced() == 1) {
            ReferenceQuestionResponse xtraResponse = getReferenceQuestionResponse(questionId, mRespondentId);

            if (xtraResponse == null) {
                Respondent respondent = getRespondent(mRespondentId);
                int parentRespondentId = respondent == null ? 0 : respondent.getParentRespondentId();
                saveReferenceQuestionResponses(languageId, mRespondentId, parentRespondentId, questionId, orientQuestion.getQuestionType(),
                        compare_to, "");
            } else {
                updateReferenceQuestionResponse(xtraResponse.getId(), compare_to);
            }
        }

        if (copiedQuestion(questionId)) {
            CopiedResponse copiedResponse = getCopiedResponse(mRespondentId, 1, questionId);

            if (copiedResponse == null) {
                saveCopiedResponse(languageId, mRespondentId, questionId, compare_to);
            } else {
                updateCopiedResponse(copiedResponse.getId(), compare_to);
            }
        }
    }


    /**
     * Returns the option title only when orientResponse is a numeric option id of a select or
     * radio question and the option exists. Every other case returns compare_to. compare_code is
     * not read.
     */
    public String getOptionTitle(String compare_to, Question orientQuestion, String orientResponse, String compare_code) {

        if (!StaticVariables.isNumber(orientResponse)) return compare_to;

        int optionId = Integer.parseInt(orientResponse);

        int qType = orientQuestion.getQuestionType();

        if (qType == StaticVariables.CHECKBOX) return compare_to;

        if (!(qType == StaticVariables.SELECT_BOX || qType == StaticVariables.RADIOBUTTONS)) return compare_to;

        Option option = getOption(optionId);

        if (option != null) return option.getTitle();

        return compare_to;
    }


    public ArrayList<Question> getTableDependentQuestion(int questionId, String serverQuestionId) {
        return db.getTableDependentQuestion(questionId, serverQuestionId);
    }

    /**
     * Inserts or updates a plain text answer without touching the view, then mirrors it with
     * orient response "0". "0" is numeric, so select and radio questions look up option 0 for the
     * copied value.
     */
    public void saveTextResponseWithoutRefresh(Question question, String value, int respondentId, int languageId) {
        Response response = getResponse(respondentId, question.getServerId());

        if (response == null) {
            saveResponse(
                    languageId,
                    respondentId,
                    question.getServerId(),
                    0,
                    value,
                    question.getQuestionType(),
                    0,
                    0,
                    question.getCompliance(),
                    "",
                    0,
                    0,
                    "",
                    1,
                    0,
                    "",
                    0, 0
            );
        } else {
            updateResponse(response.getId(), value, null, 0);
        }

        saveReferenceQuestionResponse(value, question, respondentId, languageId, "0", "0");
    }

    /**
     * Decides visibility from the show-if rule. With no show-if options or no answer to the
     * controlling question, the default visibility decides. With default visibility 0 the question
     * shows only when any selected id is in the show-if list, and otherwise it hides in that case.
     * For example, list "3,4" and answer "4" shows a hidden-by-default question. Any exception
     * returns false.
     */
    public boolean showQuestion(Question question, int respondentId) {

        try {

            if (question.getShowIfOptionIds().isEmpty()) return showQuestion(question);

            String[] values = question.getShowIfOptionIds().split(",");

            ArrayList<Integer> ids = new ArrayList<>();

            for (String value : values) {
                ids.add(Integer.parseInt(value));
            }

            Response response = getResponse(respondentId, question.getShowIfQuestionId());

            if (response == null || response.getReponseValue().isEmpty()) return showQuestion(question);

            String value = response.getReponseValue();
            Question showIfQuestion = getTrimmedQuestion(question.getShowIfQuestionId());

            if (showIfQuestion.getQuestionType() != StaticVariables.CHECKBOX) {
                value = "[" + value + "]";
            }

            int[] responseIds = getIntArrayFromJsonString(value);

            if (question.getDefaultVisibility() == 0)
                return getIsShowIf(ids, responseIds);
            else return getIsHideIf(ids, responseIds);

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        return false;
    }

    /**
     * Fallback when no rule applies: visible unless the default visibility is 0.
     */
    private boolean showQuestion(Question question) {
        return question.getDefaultVisibility() != 0;
    }


    /**
     * True when any answered id is in the show-if list.
     */
    private boolean getIsShowIf(ArrayList<Integer> ids, int[] responseIds) {

        for (int i = 0; i < responseIds.length; i++) {
            if (ids.contains(responseIds[i])) return true;
        }

        return false;
    }

    /**
     * False when any answered id is in the list, so the question hides.
     */
    private boolean getIsHideIf(ArrayList<Integer> ids, int[] responseIds) {

        for (int i = 0; i < responseIds.length; i++) {
            if (ids.contains(responseIds[i])) return false;
        }

        return true;
    }

    /**
     * Returns the value the parent respondent copied for this question's copy source, or
     * "Unknown". The respondent must exist.
     */
    public String getCheckBoxResponseString(Question mQuestion, int respondentId) {

        Respondent respondent = getRespondent(respondentId);

        int referencParent = respondent.getParentRespondentContext();

        CopiedResponse copiedResponse = getCopiedResponse(respondent.getParentRespondentId(), referencParent, mQuestion.getCopyReferencedQuestionId());

        String result;

        if (copiedResponse != null) result = copiedResponse.getValue();
        else result = "Unknown";

        return result;
    }

    /**
     * Reduces the linked stock by the entered quantity with status 1. Nothing happens when the
     * question has no stock link or the value is not an integer.
     */
    public void reduceStockQuestionValue(Question mQuestion, String value, int responseId) {

        Respondent respondent = getRespondent(responseId);

        if (mQuestion.getStockQuestion() == 0) return;

        try {

            int quantity = Integer.parseInt(value);

            updateQuestionStockValue(mQuestion.getStockQuestion(), quantity, 1, respondent.getParentRespondentId(), respondent.getParentRespondentContext());

        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Decides whether a question counts as answered before moving on. Tables and matrices need at
     * least one row unless mandatory is 1 or 2. For other types, mandatory 1 fails when the answer
     * is empty and the question was not skipped. Mandatory 2 also passes when a justification note
     * exists. Other mandatory values always pass.
     */
    public boolean dataAvailable(Question question, int respondentId, Set<Integer> skipped) {

        Response response = getResponse(respondentId, question.getServerId());
        boolean available = false;

        if (question.getQuestionType() == StaticVariables.TABLE || question.getQuestionType() == StaticVariables.MATRIX) {
            int rowCount = getTableRepeatCount(respondentId, question.getServerId());
            available = rowCount != 0 || !(question.getMandatory() == 1 || question.getMandatory() == 2);
        } else {
            if ((response == null || response.getReponseValue() == null || response.getReponseValue().isEmpty()) && question.getMandatory() == 1 && !skipped.contains(question.getServerId())) {
                available = false;
            } else {
                available = (response != null && response.getReponseValue() != null && !response.getReponseValue().isEmpty())
                        || question.getMandatory() != 2
                        || skipped.contains(question.getServerId())
                        || getJustNote(question.getServerId(), respondentId) != null;
            }
        }

        return available;
    }


    /**
     * Reverses a hyphen-separated date, so "a-b-c" becomes "c/b/a". The text must contain at least
     * two hyphens or indexing fails.
     */
    public String formatDate(String date) {
        String[] values = date.split("-");

        return values[2] + "/" + values[1] + "/" + values[0];
    }

    /**
     * Returns the options to show for a cascading question. With no known parent, the first
     * option's parent option reveals the parent question. That parent is written onto the question
     * object and the method recurses once. With a parent, only the options under the parent's
     * chosen option are returned, or all options when the parent is unanswered. The parent's
     * answer must be one numeric option id.
     */
    public ArrayList<Option> getFilteredOptions(Question question, int respondentId) {

        ArrayList<Option> options;

        if (question.getParentQuestionId() == 0) {

            options = getOptions(question.getServerId());

            if (options != null && options.size() > 0) {

                int optionId = options.get(0).getParentOptionId();

                if (optionId != 0) {

                    Option option = getOption(optionId);

                    if (option != null) {
                        question.setParentQuestionId(option.getQuestionId());
                        return getFilteredOptions(question, respondentId);
                    }
                }

            }

        } else {

            Response response = getResponse(respondentId, question.getParentQuestionId());

            if (response != null && !response.getReponseValue().isEmpty()) {

                Option option = getOption(Integer.parseInt(response.getReponseValue()));

                options = getOptions(question.getServerId(), option.getServerId());

            } else {
                options = getOptions(question.getServerId());
            }

        }

        return options;
    }

    //Adding or removing questions to be skipped
    public Set<Integer> addTableDependentSkippedQuestions(Question question, int respondentId, Set<Integer> skipList) {

        // Table-dependent questions are skipped until the controlling answer is a positive
        // integer. A value above 0 removes them from the skip list, and 0, a negative number or no
        // answer adds them. The answer must be integer text when present.
        Response response = getResponse(respondentId, question.getServerId());

        ArrayList<Integer> skippedQuestionIds = new ArrayList<>();

        ArrayList<Question> questions = getTableDependentQuestion(question.getSurveyId(), "" + question.getServerId());

        if (questions.size() > 0) {

            for (Question dependentQuestion : questions) {
                skippedQuestionIds.add(dependentQuestion.getServerId());
            }

            if (response != null && !response.getReponseValue().isEmpty()) {
                if (Integer.parseInt(response.getReponseValue()) > 0) {
                    skipList.removeAll(skippedQuestionIds);
                } else {
                    skipList.addAll(skippedQuestionIds);
                }
            } else {
                skipList.addAll(skippedQuestionIds);
            }

        }

        return skipList;
    }

    /**
     * Compares the new input with the stored answer against the skip rule. If the stored answer
     * passed and the new one fails, the skip targets are removed from the list. If it failed and
     * the new one passes, they are added, so an unchanged result leaves the list as is. With no
     * new input, a stored answer that passes adds the targets. An operator of 0 means no rule.
     */
    public Set<Integer> addValueSkippedQuestions(Question question, Response response, String
            inputResponse, Set<Integer> skipList) {

        Log.d("Survey Skip Logic", "addValueSkippedQuestions " + question.getServerId());

        if (question.getSkipOperatorId() == 0) return skipList;

        Log.d("Survey Value Skip", "Add List");

        if (!inputResponse.isEmpty()) {

            boolean value1, value2;

            value1 = valueValidation(question.getSkipOperatorId(), question.getSkipParameter(), inputResponse, false);

            // The stored answer counts as not passing when it is missing or empty, so the first
            // passing entry adds the skip targets.
            value2 = response == null || response.getReponseValue().isEmpty() ? false : valueValidation(question.getSkipOperatorId(), question.getSkipParameter(), response.getReponseValue(), false);


            if (!question.getSkipQuestionIds().isEmpty()) {

                ArrayList<Integer> skipIds = new ArrayList<>();

                //1,2,3
                String[] values = question.getSkipQuestionIds().split(",");

                for (String nm : values) {
                    skipIds.add(Integer.parseInt(nm));
                }

                if (!value1 && value2) {
                    skipList.removeAll(skipIds);
                } else if (value1 && !value2) {
                    skipList.addAll(skipIds);
                }
            }

        } else if (response != null && !response.getReponseValue().isEmpty()
                && valueValidation(question.getSkipOperatorId(), question.getSkipParameter(), response.getReponseValue(), false)) {

            // Unlike the branch above, non-numeric entries in the skip list are ignored here
            // instead of throwing.
            ArrayList<Integer> skipIds = new ArrayList<>();

            String[] values = question.getSkipQuestionIds().split(",");

            for (String nm : values) {
                if (isNumber(nm)) {
                    skipIds.add(Integer.parseInt(nm));
                }
            }

            skipList.addAll(skipIds);
        }

        Log.d("Survey Skip List", "After Value " + skipList.toString());

        return skipList;
    }

    /**
     * Recomputes skips for a checkbox answer such as "[3,5]". Skip numbers of unselected options
     * are removed first and those of selected options are added afterwards, so a target shared by
     * both ends up skipped. A missing answer or any parse error leaves the list unchanged.
     */
    public Set<Integer> addCheckBoxSkippedQuestions(Question question, int respondentId, Set<
            Integer> skipList) {

        int questionId = question.getServerId();

        Response response = getResponse(respondentId, questionId);

        if (response == null || response.getReponseValue().isEmpty()) return skipList;

        String values = response.getReponseValue();

        try {

            ArrayList<Option> options = getOptions(questionId);

            ArrayList<Integer> skipIds = new ArrayList<>();
            ArrayList<Integer> unSkipIds = new ArrayList<>();
            ArrayList<Integer> present = new ArrayList<>();
            ArrayList<Integer> absent = new ArrayList<>();

            int[] ids = getArrayFromJsonString(values);

            for (int i = 0; i < ids.length; i++) {
                present.add(ids[i]);
            }

            // Options not in the answer are the ones whose skip targets must be released.
            for (Option option : options) {
                if (!present.contains(option.getServerId()))
                    absent.add(option.getServerId());
            }

            if (present.size() > 0) {

                for (int i : present) {

                    Option option = getOption(questionId, i);

                    if (option.getSkipQuestionNumbers().isEmpty()) continue;

                    String[] skipNumbers = option.getSkipQuestionNumbers().split(",");

                    for (String a : skipNumbers) {
                        skipIds.add(Integer.parseInt(a));
                    }

                }

            }

            if (absent.size() > 0) {

                for (int i : absent) {

                    Option option = getOption(questionId, i);

                    if (option.getSkipQuestionNumbers().isEmpty()) continue;

                    String[] skipNumbers = option.getSkipQuestionNumbers().split(",");

                    for (String a : skipNumbers) {
                        unSkipIds.add(Integer.parseInt(a));
                    }

                }

            }

            skipList.removeAll(unSkipIds);
            skipList.addAll(skipIds);

        } catch (Exception e) {
            Log.e("Surveys", " CheckBox skipping ", e);
            return skipList;
        }

        Log.d("Survey Skip List", "After Checkbox " + skipList.toString());

        return skipList;
    }


    /**
     * Strict parser for integer arrays. Text must start with "[" and end with "]". "[]" gives an
     * empty array. Every element must pass isNumber, so "[1, 2]" fails because " 2" is not an int,
     * and the JSONException lets callers abandon the update.
     */
    private int[] getArrayFromJsonString(String value) throws JSONException {
        if (!value.startsWith("[") || value.lastIndexOf("]") != value.length() - 1) {
            throw new JSONException("String does not yield a json array");
        }

        if (value.length() == 2) {
            return new int[0];
        }

        value = value.replace("[", "");
        value = value.replace("]", "");

        String[] values = value.split(",");

        int[] results = new int[values.length];

        for (int i = 0; i < values.length; i++) {
            if (!isNumber(values[i])) {
                throw new JSONException("Invalid json string content");
            }
            results[i] = Integer.parseInt(values[i]);
        }

        return results;
    }


    /**
     * For a radio answer, the selected option's skip numbers go into the list and all other
     * options' numbers are removed. Removal runs first, so a number listed on both the selected
     * and another option stays in the list. An empty answer leaves the list unchanged.
     */
    public Set<Integer> addRadioSkipQuestions(Question question, int respondentId, Set<Integer>
            skipList) {

        Log.d("Survey Skip Logic", "addRadioSkipQuestions " + question.getServerId());

        Response response = getResponse(respondentId, question.getServerId());

        if (response == null || response.getReponseValue().isEmpty()) return skipList;

        int skippedOptionId = Integer.parseInt(response.getReponseValue());

        ArrayList<Option> options = getOptions(question.getServerId());

        ArrayList<Integer> skipIds = new ArrayList<>();
        ArrayList<Integer> unSkipIds = new ArrayList<>();

        for (Option option : options) {

            if (option.getSkipQuestionNumbers().isEmpty()) continue;

            String[] ids = option.getSkipQuestionNumbers().split(",");

            if (option.getServerId() == skippedOptionId) {

                for (String i : ids) {
                    unSkipIds.add(Integer.parseInt(i));
                }

            } else {
                for (String i : ids) {
                    skipIds.add(Integer.parseInt(i));
                }
            }

        }

        skipList.removeAll(skipIds);
        skipList.addAll(unSkipIds);

        Log.d("Survey Skip List", "After Radio " + skipList.toString());


        return skipList;
    }


    /**
     * Removes every occurrence of the id. Passing a collection to removeAll avoids
     * List.remove(int), which would treat the id as an index.
     */
    public ArrayList<Integer> removeFromMandatoryList(int questionId, ArrayList<Integer>
            mandatoryQuestions) {

        ArrayList<Integer> mandatory = new ArrayList<>();

        mandatory.add(questionId);

        mandatoryQuestions.removeAll(mandatory);

        return mandatoryQuestions;
    }


    /**
     * Same removal by value for the show-if list.
     */
    public ArrayList<Integer> removeFromShowIfList(int questionId, ArrayList<Integer>
            showIfQuestions) {

        ArrayList<Integer> showIf = new ArrayList<>();

        showIf.add(questionId);

        showIfQuestions.removeAll(showIf);

        return showIfQuestions;
    }

    public ArrayList<Question> getSurveyQuestions(int surveyId) {

        return db.getSurveyQuestions(surveyId);
    }

    public ArrayList<ReferenceRespondent> getReferenceRemoteRespondentWithSurveyId(int
                                                                                           referenceSurveyId) {

        return db.getReferenceRemoteRespondentWithSurveyId(referenceSurveyId);

    }

    public ArrayList<Question> getMatrixTableQuestions(int id) {
        return db.getMatrixTableQuestions(id);
    }

    public boolean hasDraftData() {
        return db.hasDraftData();
    }

    public SurveyTemplate getTemplate(int templateId) {
        return db.getTemplate(templateId);
    }

    public QuestionTemplate getQuestionTemplate(int templateId) {
        return db.getQuestionTemplate(templateId);
    }

    /**
     * Returns the template entry whose question is referenceQuestion, but only when that question
     * belongs to surveyId. Otherwise returns null.
     */
    public QuestionTemplate getTemplateQuestion(int surveyTemplateId, int surveyId, int referenceQuestion) {

        ArrayList<QuestionTemplate> questionTemplates = db.getQuestionTemplates(surveyTemplateId);

        QuestionTemplate result = null;

        for (QuestionTemplate qt : questionTemplates) {

            if (qt.getQuestionId() == referenceQuestion) {

                Question question = getQuestion(qt.getQuestionId());

                if (question != null && question.getSurveyId() == surveyId) {
                    result = qt;
                    break;
                }

            }

        }

        return result;
    }

    public ArrayList<QuestionTemplate> getQuestionTemplates(int surveyTemplateId) {
        return db.getQuestionTemplates(surveyTemplateId);
    }

    /**
     * Linear scan for a template entry with the given question id.
     */
    public boolean isQuestionIdExistsInTemplates(ArrayList<QuestionTemplate> questionTemplates, int questionId) {

        boolean found = false;

        for (QuestionTemplate qt : questionTemplates) {
            if (qt.getQuestionId() == questionId) {
                found = true;
                break;
            }
        }

        return found;

    }

    /**
     * Linear scan for a template entry with the given survey id.
     */
    public boolean isSurveyIdExistsInTemplates(ArrayList<SurveyTemplate> surveyTemplates, int surveyId) {

        boolean found = false;

        for (SurveyTemplate st : surveyTemplates) {
            if (st.getSurveyId() == surveyId) {
                found = true;
                break;
            }
        }

        return found;

    }

    public QuestionTemplate getQuestionTemplateFromQuestion(int question_serverId) {
        return db.getQuestionTemplateFromQuestion(question_serverId);
    }


    public void saveInspectionSurvey(int remoteRespondentId, int serverId, int respondentId, String verifierName, int score, int remarks, int isSynced) {
        db.saveInspectionSurvey(remoteRespondentId, serverId, respondentId, verifierName, score, remarks, isSynced);
    }

    public InspectedSurvey getInspectedSurveys(String responseIdString, int responseId) {
        return db.getInspectedSurveys(responseIdString, responseId);
    }

    public Grade getGrade(int value, double score) {
        return db.getGrade(value, score);
    }

    public ArrayList<SurveyTemplate> getTemplates(int value) {
        return db.getTemplates(value);
    }

    public ArrayList<Respondent> getNonArchivedRespondents(int referenceSurveyId) {
        return db.getNonArchivedRespondents(referenceSurveyId);
    }

    public ArrayList<Respondent> getNonArchivedRefRespondents(int responseId) {
        return db.getNonArchivedRefRespondents(responseId);
    }

    public ArrayList<Respondent> getArchivedRespondents(int remoteRespondentId) {
        return db.getArchivedRespondents(remoteRespondentId);
    }

    public ArrayList<Respondent> getArchivedRefRespondents(int responseId) {
        return db.getArchivedRefRespondents(responseId);
    }

    public ArrayList<Response> getSurveyResponses(int referenceSurveyId) {
        return db.getSurveyResponses(referenceSurveyId);
    }

    public ArrayList<Response> getSurveyResponses(int responseId, int surveyId) {
        return db.getSurveyResponses(responseId, surveyId);
    }

    public boolean updateRespondentAsAchived(int responseIdString) {
        return db.updateRespondentAsAchived(responseIdString);
    }

    public boolean updateRespondentAsAchived(String responseIdString) {
        return db.updateRespondentAsAchived(responseIdString);
    }

    public boolean updateRespondentAsNotAchived(int responseIdString) {
        return db.updateRespondentAsNotAchived(responseIdString);
    }

    public boolean updateRespondentAsNotAchived(String responseIdString) {
        return db.updateRespondentAsNotAchived(responseIdString);
    }


    public ArrayList<Survey> getSurveysWithLoadSurveyId(int serverId) {
        return db.getSurveysWithLoadSurveyId(serverId);
    }

    public ArrayList<Integer> getSurveyIdsWithLoadSurveyId(int serverId) {
        return db.getSurveyIdsWithLoadSurveyId(serverId);
    }

    public boolean copiedQuestion(int serverId) {
        return db.copiedQuestion(serverId);
    }

    public boolean saveCopiedResponse(int surveyId, int remoteRespondentId, int questionId, String value) {
        return db.saveCopiedResponse(surveyId, remoteRespondentId, questionId, value);
    }

    public boolean updateCopiedResponse(int code, String responseText) {
        return db.updateCopiedResponse(code, responseText);
    }

    /**
     * Computes the cart quantity after one increment. Empty or non-numeric input returns 1. The
     * new value is compared with the agent's maximum stock for the product named by the
     * template-38 answer. A result above the maximum is returned as the negated maximum to signal
     * the limit, so "5" with maximum 5 gives -5, and "4" gives 5.
     */
    public int addQuantity(String value, ReferenceQuestionResponse agentId, int surveyId) {

        int result = 1;

        if (isEmptyString(value) || !StaticVariables.isNumber(value)) return result;

        QuestionTemplate questionTemplate = db.getQuestionTemplate(38);

        Response response = db.getResponse(surveyId, questionTemplate.getQuestionId(), false);

        result = Integer.parseInt(value);

        result += 1;

        if (response != null) {

            int maxQuantity = db.getAgentStocksMaxQuantity(response.getReponseValue(), agentId.getRespondentIdString());

            if (result > maxQuantity) result = maxQuantity * -1;

        }

        return result;

    }


    /**
     * Decrements the quantity but never below 1, so "1" stays 1 and "3" becomes 2. Empty or
     * non-numeric input returns 1.
     */
    public int removeQuantity(String value) {

        int result = 1;

        if (isEmptyString(value) || !StaticVariables.isNumber(value)) return result;

        int quantity = Integer.parseInt(value);
        quantity -= 1;

        result = Math.max(quantity, 1);

        return result;
    }

    public void saveCartItem(int respondentId, int referenceResponseId, String price, int agentRespondentId, double total_price, int quantity) {

        db.saveCartItem(respondentId, referenceResponseId, price, agentRespondentId, total_price, quantity, "", "");
    }


    public void removeCartItem(int referenceResponseId, int agentRespondentId, int quantity, String agentResponseId) {
        db.removeCartItem(referenceResponseId, agentRespondentId, quantity, agentResponseId);
    }


    public void removeCartItems(int parentResponseId, int agentRespondentId) {
        db.removeCartItems(parentResponseId, agentRespondentId);
    }


    /**
     * Prefers the reference respondent's image answer. Otherwise it returns the first display
     * answer containing ".jpg", checked in order q1 to q4. Returns "" when the respondent is
     * missing or nothing matches.
     */
    public String getImageName(ReferenceQuestionResponse r) {

        String result = "";
        ReferenceRespondent rr = db.getReferenceRespondent(r.getRespondentId(), false);

        if (rr != null) {

            if (rr.getImageQuestionResponse() == null || rr.getImageQuestionResponse().isEmpty()) {

                String qOneResponse = rr.getQuestionOneResponse(), qTwoResponse = rr.getQuestionTwoResponse(),
                        qThreeResponse = rr.getQuestionThreeResponse(), qFourResponse = rr.getQuestionFourResponse();

                if (qOneResponse != null && qOneResponse.contains(".jpg")) {
                    result = qOneResponse;
                } else if (qTwoResponse != null && qTwoResponse.contains(".jpg")) {
                    result = qTwoResponse;
                } else if (qThreeResponse != null && qThreeResponse.contains(".jpg")) {
                    result = qThreeResponse;
                } else if (qFourResponse != null && qFourResponse.contains(".jpg")) {
                    result = qFourResponse;
                }

            } else {
                result = rr.getImageQuestionResponse();
            }


        }
        return result;
    }

    /**
     * Returns the reference respondent's title, or "-" when the respondent is missing.
     */
    public String getTitleQuestionValue(ReferenceQuestionResponse r) {
        String result = "-";

        ReferenceRespondent referenceRespondent = db.getReferenceRespondent(r.getRespondentId(), false);

        if (referenceRespondent != null) {
            result = referenceRespondent.getTitleQuestion();
        }

        return result;
    }


    /**
     * Returns the first display answer that parses as a number, checked in order q1 to q4, or "0"
     * when none does or the respondent is missing.
     */
    public String getProductPrice(ReferenceQuestionResponse r) {

        String result = "0";

        ReferenceRespondent referenceRespondent = db.getReferenceRespondent(r.getRespondentId(), false);

        if (referenceRespondent != null) {
            String qOneResponse = referenceRespondent.getQuestionOneResponse(), qTwoResponse = referenceRespondent.getQuestionTwoResponse(),
                    qThreeResponse = referenceRespondent.getQuestionThreeResponse(), qFourResponse = referenceRespondent.getQuestionFourResponse();

            if (isNumber(qOneResponse) || isDouble(qOneResponse)) {
                result = qOneResponse;
            } else if (isNumber(qTwoResponse) || isDouble(qTwoResponse)) {
                result = qTwoResponse;
            } else if (isNumber(qThreeResponse) || isDouble(qThreeResponse)) {
                result = qThreeResponse;
            } else if (isNumber(qFourResponse) || isDouble(qFourResponse)) {
                result = qFourResponse;
            }
        }

        return result;

    }

    public ArrayList<CartItem> getCrtItems(int parentResponseId, int agentRespondentId) {
        return db.getCrtItems(parentResponseId, agentRespondentId);
    }

    public boolean deleteServerJustNote(int questionId, int respondentId) {
        return db.deleteServerJustNote(questionId, respondentId);
    }

    /**
     * Sums the cart item totals. An empty cart returns -1 so callers can tell no items from items
     * totalling 0.
     */
    public double calculateGrandTotal(int parentResponseId, int agentRespondentId) {
        ArrayList<CartItem> cartItems = getCrtItems(parentResponseId, agentRespondentId);

        if (cartItems.size() > 0) {

            double result = 0;

            for (CartItem item : cartItems) {
                result += item.getTotalPrice();
            }

            return result;
        }

        return -1;

    }

    public boolean saveServerJustificationNote(int respondentId, int remoteRespondentId, int responseId, String responseValue, int offSet, int questionId, int surveyId) {
        return db.saveServerJustificationNote(respondentId, remoteRespondentId, responseId, responseValue, offSet, questionId, surveyId);

    }


    public CopiedResponse getCopiedResponseFromRR(int parentId, int parentContext, int copyReferencedId) {
        return db.getCopiedResponseFromRR(parentId, parentContext, copyReferencedId);
    }

    /**
     * Mirrors an answer into the reference and copied tables, as the other overloads do. A stock
     * question also records the value as stock with status 3, updating the existing entry or
     * inserting one. The response must then be numeric text for the update path.
     */
    public void saveReferenceQuestionResponse(final int questionId, final int mRespondentId, final int languageId, final Question orientQuestion, final String orientResponse) {
        if (isReferencedQuestion(questionId)) {
            ReferenceQuestionResponse xtraResponse = getReferenceQuestionResponse(questionId, mRespondentId);

            if (xtraResponse == null) {
                Respondent respondent = getRespondent(mRespondentId);
                int parentRespondentId = respondent.getParentRespondentId();
                saveReferenceQuestionResponses(languageId, mRespondentId, parentRespondentId, questionId, orientQuestion.getQuestionType(),
                        orientResponse, "");
            } else {
                updateReferenceQuestionResponse(xtraResponse.getId(), orientResponse);
            }
        }

        if (copiedQuestion(questionId)) {

            Log.d("Survey Copied Ques", "Copied");

            CopiedResponse copiedResponse = getCopiedResponse(mRespondentId, 1, questionId);

            if (copiedResponse == null) {
                saveCopiedResponse(languageId, mRespondentId, questionId, orientResponse);
            } else {
                updateCopiedResponse(copiedResponse.getId(), orientResponse);
            }
        }


        if (db.stockQuestion(orientQuestion.getServerId())) {
            if (db.stockAvailable(orientQuestion.getServerId(), mRespondentId, 1))
                updateQuestionStockValue(orientQuestion.getServerId(), Double.parseDouble(orientResponse), 3, mRespondentId, 1);
            else db.inertStockValue(orientQuestion.getServerId(), orientResponse, mRespondentId);
        }


    }


    /**
     * Checks that enough stock remains for the requested amount. For a new entry, or when checkUDP
     * is off or the respondent status is not 1, the full amount must not exceed current stock.
     * When editing, only the increase over the previous answer is checked. For example, stock 10,
     * request 12, previous 5 checks 7 and passes.
     */
    public boolean validateStock(boolean checkUDP, String loadResponseOptionTitle, Response response, Respondent respondent, int stockQuestion) {
        boolean valid = false;

        double curStock = getCurrentStock(respondent.getRespondentId(), stockQuestion);

        double compareTo = Double.parseDouble(loadResponseOptionTitle);

        if (!checkUDP || response.getReponseValue().isEmpty() || respondent.getStatus() != 1) {
            valid = !(curStock < compareTo);
        } else {

            double size = Double.parseDouble(response.getReponseValue());

            if (compareTo > size) {
                compareTo = compareTo - size;
                valid = !(curStock < compareTo);
            } else {
                valid = true;
            }

        }

        return valid;

    }


    /**
     * Current stock is held against the respondent's parent, so the parent id and context select
     * the value.
     */
    public double getCurrentStock(int respondentId, int stockQuestion) {

        Respondent respondent = getRespondent(respondentId);

        return getCurrentStockValue(stockQuestion, respondent.getParentRespondentId(), respondent.getParentRespondentContext());
    }

    /**
     * Moves stock by the change between the previous and the new count. An increase updates with
     * status 1 and the difference, and a decrease with status 2 and the difference, so 5 to 8
     * moves 3 under status 1. An equal count returns false without an update. Both values must
     * parse as doubles.
     */
    public boolean reduceStockQuestionValue(Respondent respondent, Question question, Response previousResponse, String counts) {
        double present, previous;

        present = Double.parseDouble(counts);
        previous = Double.parseDouble(previousResponse.getReponseValue());

        double choice = present - previous;

        if (present > previous) {

            return updateQuestionStockValue(question.getStockQuestion(), choice, 1, respondent.getParentRespondentId(), respondent.getParentRespondentContext());

        } else if (present < previous) {

            choice = previous - present;

            return updateQuestionStockValue(question.getStockQuestion(), choice, 2, respondent.getParentRespondentId(), respondent.getParentRespondentContext());

        }

        return false;
    }

    /**
     * Returns true unless an exception occurs. For number type 9, a null value makes
     * value.isEmpty() throw and the result is false. A null question also returns false.
     */
    public boolean decimalPlaceValidation(int operator, Question previousQuestion, String value) {

        try {

            if (previousQuestion.getNumberTypeId() != 9) return true;

            value.isEmpty();

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    public Respondent getLastCompletedSurveyRespondent(int surveyId) {
        return db.getLastCompletedSurveyRespondent(surveyId);
    }

    public Response getLastResponse(int parentResponseId, int questionTitleId) {
        return db.getLastResponse(parentResponseId, questionTitleId);
    }

    public JustNote getServerJustNote(int questionId, int respondentId) {
        return db.getServerJustNote(questionId, respondentId);
    }

    public int getAgentStocksSellingPrice(String value, String respondentIdString) {
        return (int) db.getAgentStocksSellingPrice(value, respondentIdString);
    }

    public int getAgentStocksMaxQuantity(String value, String respondentIdString) {
        return db.getAgentStocksMaxQuantity(value, respondentIdString);
    }

    /**
     * Works like getFilteredOptions but starts from the question's own option list. isChild reads
     * the parent answer from flagged data. The parent value may be a single id or a bracketed
     * list, and the options under each chosen parent option found are merged. All options are
     * returned when there is no answer or none of the chosen ids exists.
     */
    public ArrayList<Option> getOptions(Question question, boolean isChild, int surveyId, int responseId, int q_serverId) {
        ArrayList<Option> options = new ArrayList<>();


        if (question.getParentQuestionId() == 0) {

            options = question.getOptions();

            if (options != null && options.size() > 0) {

                int optionId = options.get(0).getParentOptionId();

                if (optionId != 0) {

                    Option option = getOption(optionId);

                    if (option != null) {
                        question.setParentQuestionId(option.getQuestionId());
                        return getOptions(question, isChild, surveyId, responseId, q_serverId);
                    }
                }

            }

        } else {

            String value = "";


            if (isChild) {

                FlaggedResponse response = getFlaggedResponse(surveyId, responseId, question.getParentQuestionId());

                if (response != null) value = response.getResponseValue();

            } else {

                Response response = getResponse(surveyId, question.getParentQuestionId());

                if (response != null) value = response.getReponseValue();

            }


            if (value.isEmpty()) {

                options = question.getOptions();

            } else {

                boolean optionFound = false;

                // Stripping the brackets lets checkbox arrays and single ids share one split loop.
                value = value.replace("[", "");
                value = value.replace("]", "");

                String[] ids = value.split(",");

                for (String s : ids) {

                    if (s.isEmpty()) continue;

                    Option o = getOption(Integer.parseInt(s));

                    if (o == null) continue;

                    optionFound = true;

                    ArrayList<Option> childOptions = getOptions(q_serverId, o.getServerId());

                    options.addAll(childOptions);

                }

                if (!optionFound) {
                    options = question.getOptions();
                }


            }

        }

        return options;
    }

    /**
     * Stores the selected option ids as a JSON array string such as "[3,7]". A new answer also
     * inserts one compliance row per selected option, using that option's remarks and flag. An
     * updated answer does not touch those rows. The copied-response mirror is refreshed in both
     * cases.
     */
    public void saveCheckboxResponse(boolean update, Response response, Question previousQuestion, int surveyId, int respondentId, int questionId, ArrayList<Integer> selectedOptions) {

        JSONArray jsonArray = new JSONArray(selectedOptions);
        String value = jsonArray.toString();

        if (update) {

            updateResponse(response.getId(), value, null, 0);

        } else {


            saveResponse(
                    surveyId,
                    respondentId,
                    questionId,
                    0,
                    value,
                    previousQuestion.getQuestionType(),
                    0,
                    0,
                    101,
                    "101",
                    0,
                    0,
                    "",
                    1,
                    0,
                    "",
                    0, 0
            );

            for (int val : selectedOptions) {
                db.insertRespondentCompliance(respondentId, surveyId, val, getOption(val).getComplianceRemarks(), getOption(val).getIsCompliance());
            }

        }

        saveCopiedResponse(questionId, surveyId, respondentId, selectedOptions);
    }

    /**
     * Mirrors a checkbox answer as its option titles joined by ", ", with the trailing separator
     * kept, for example "Maize, Rice, ". Every selected id must exist as an option.
     */
    public void saveCopiedResponse(int questionId, int surveyId, int respondentId, ArrayList<Integer> selectedOptions) {

        if (copiedQuestion(questionId)) {

            CopiedResponse copiedResponse = db.getCopiedResponse(respondentId, 1, questionId);
            String value = "";

            for (int val : selectedOptions) {
                value = value + db.getOption(val).getTitle() + ", ";
            }


            if (copiedResponse == null) {
                saveCopiedResponse(surveyId, respondentId, questionId, value);
            } else {
                updateCopiedResponse(copiedResponse.getId(), value);
            }
        }
    }


    /**
     * Collects the skip numbers of the options just selected. Every id must resolve to an option,
     * and its skip list must contain integer text.
     */
    public ArrayList<Integer> getPopSkipIds(ArrayList<Integer> selections, int questionId) {

        ArrayList<Integer> skipList = new ArrayList<>();

        if (selections.size() > 0) {

            for (int i : selections) {

                Option option = db.getOption(questionId, i);

                if (option.getSkipQuestionNumbers().isEmpty()) continue;

                String[] ids = option.getSkipQuestionNumbers().split(",");

                for (String a : ids) {
                    skipList.add(Integer.parseInt(a));
                }

            }

        }

        return skipList;

    }

    /**
     * Collects the skip numbers of the options just deselected, with the same requirements as
     * getPopSkipIds.
     */
    public ArrayList<Integer> getPutSkipIds(ArrayList<Integer> deselected, int questionId) {

        ArrayList<Integer> skipList = new ArrayList<>();

        if (deselected.size() > 0) {

            for (int i : deselected) {

                Option option = db.getOption(questionId, i);

                if (option.getSkipQuestionNumbers().isEmpty()) continue;

                String[] ids = option.getSkipQuestionNumbers().split(",");

                for (String a : ids) {
                    skipList.add(Integer.parseInt(a));
                }

            }

        }


        return skipList;


    }

    public boolean isShowIfQuestion(int subnodeQuestionId) {
        return db.isShowIfQuestion(subnodeQuestionId);
    }

    public void saveFlagOtherOptionResponse(int otherResponseRrId, int remoteRespondentId, String responseIdString, int responseId) {

        db.saveFlagOtherOptionResponse(otherResponseRrId, remoteRespondentId, responseIdString, responseId);

    }

    public void updateFlagOtherOptionResponse(int value, String o_option_id) {
        db.updateFlagOtherOptionResponse(value, o_option_id);
    }

    /**
     * Inserts a flagged answer when none exists. Otherwise the existing flagged answer is
     * overwritten with the new selections.
     */
    public void saveFlaggedData(FlaggedResponse fResponse, int respondentId, int q_serverId, int mLanguageId, String selectedOptions, Question previousQUestion) {

        if (fResponse == null) {

            db.saveFlaggedResponse(respondentId, mLanguageId, q_serverId, 0, selectedOptions, previousQUestion.getQuestionType());

        } else {

            db.updateFlaggedQuestionResponse(selectedOptions, q_serverId, fResponse.getResponseId());

        }
    }

    /**
     * Copied-response mirror keyed by the given dependent respondent id. Inserts or updates only
     * when the question is a copied one.
     */
    public void saveCopiedResponse(String val, int questionId, int dependentQuestion, int languageId) {

        if (copiedQuestion(questionId)) {

            CopiedResponse copiedResponse = getCopiedResponse(dependentQuestion, 1, questionId);

            if (copiedResponse == null) {
                saveCopiedResponse(languageId, dependentQuestion, questionId, val);
            } else {
                updateCopiedResponse(copiedResponse.getId(), val);
            }
        }
    }

    /**
     * Turns a response id string into readable text for autocomplete. Without a reference
     * respondent, the first answer on template 183 is used. For farmer-profile surveys, the
     * template-1 answer is used, falling back to the title. Otherwise the title is used. If
     * nothing resolves, the id string itself is returned.
     */
    public String getGetAutoCompleteLoadResponseAnswer(String responseIdString) {
        ReferenceRespondent r = getReferenceRespondent(responseIdString);
        String answer = responseIdString;

        if (r == null) {

            ArrayList<ReferenceQuestionResponse> rqr = getReferenceQuestionResponse(responseIdString);

            for (ReferenceQuestionResponse qr : rqr) {
                QuestionTemplate qt = getQuestionTemplateFromQuestion(qr.getQuestionId());
                if (qt != null && qt.getQuestionTemplateID() == 183) {
                    answer = qr.getResponseText();
                    break;
                }
            }

        } else {

            if (isNamedTemplateSurvey(r.getSurveyId(), StaticVariables.FARMER_PROFILE_SURVEY)) {

                String names = getObjectResponseValue("", r.getSurveyId(), r.getRespondentId(), r.getRespondentContext(), 1);

                answer = isEmptyString(names) ? r.getTitleQuestion() : names;

            } else {
                answer = r.getTitleQuestion();
            }

        }

        return answer;
    }

    /**
     * Finds the survey of a fingerprint: the reference respondent's survey, else the survey of its
     * first reference question response, else 0.
     */
    public int getSurveyId(String fingerPrint) {

        int surveyId = 0;

        ReferenceRespondent r = getReferenceRespondent(fingerPrint);

        if (r == null) {

            ArrayList<ReferenceQuestionResponse> qr = getReferenceQuestionResponse(fingerPrint);

            if (qr.size() > 0) {
                surveyId = qr.get(0).getSurveyId();
            }

        } else {
            surveyId = r.getSurveyId();
        }

        return surveyId;

    }

    /**
     * Builds one Farmer per attendance record of the workshop. The linked farmer is resolved from
     * the first non-empty field among title, q1 and q2, used as a response id string. Unresolved
     * records keep their own title, context 1 and ids 0. The created date is formatted for
     * display.
     */
    public ArrayList<Farmer> getAttendanceFarmer(String responseIdString, int referenceSurveyId) {
        ArrayList<ReferenceRespondent> referenceRespondents = getReferenceResponses(responseIdString, referenceSurveyId);
        ArrayList<Farmer> farmers = new ArrayList<>();

        Farmer farmer;

        for (ReferenceRespondent r : referenceRespondents) {

            farmer = new Farmer();
            String title = r.getTitleQuestion(), image = "";
            int context = 1, surveyId = 0, respondentId = 0;


            if (!isEmptyString(title)) {

                ReferenceRespondent rr = db.getReferenceRespondent(title);

                if (rr != null) {
                    title = rr.getTitleQuestion();
                    context = rr.getRespondentContext();
                    image = findImageName(getDisplayValuesString(rr));
                    surveyId = rr.getSurveyId();
                    respondentId = rr.getRespondentId();
                }

            } else if (title.equals("") && !isEmptyString(r.getQuestionOneResponse())) {

                ReferenceRespondent rr = db.getReferenceRespondent(r.getQuestionOneResponse());

                if (rr != null) {
                    title = rr.getTitleQuestion();
                    context = rr.getRespondentContext();
                    image = findImageName(getDisplayValuesString(rr));
                    surveyId = rr.getSurveyId();
                    respondentId = rr.getRespondentId();
                }

            } else if (title.equals("") && !isEmptyString(r.getQuestionTwoResponse())) {

                ReferenceRespondent rr = db.getReferenceRespondent(r.getQuestionTwoResponse());

                if (rr != null) {
                    title = rr.getTitleQuestion();
                    context = rr.getRespondentContext();
                    image = findImageName(getDisplayValuesString(rr));
                    surveyId = rr.getSurveyId();
                    respondentId = rr.getRespondentId();
                }
            }


            String datePresent = StaticVariables.getFormattedDateWithDayAndTimeString(r.getCreatedDate(), false, false);

            farmer.setName(title);
            farmer.setContext(context);
            farmer.setImage(image);
            farmer.setCreatedAt(datePresent);
            farmer.setRespondentId(respondentId);
            farmer.setResponseIdString(r.getResponseIdString());
            farmer.setPhoneNumber(datePresent);
            farmer.setSurveyId(surveyId);

            farmers.add(farmer);
        }
        return farmers;
    }

    /**
     * Lists question and answer pairs for the profile screen. Question types in the listed set are
     * skipped, so only the other types are shown. Context 1 reads local responses, and other
     * contexts read reference question responses. Missing answers show as "".
     */
    public ArrayList<QuestionAndResponse> getAttendeeDetails(int referenceSurveyId, int respondentId, int surveyContext) {

        ArrayList<Question> displayQuestions = db.getDisplayQuestionsForProfile(referenceSurveyId);

        ArrayList<QuestionAndResponse> questionAndResponses = new ArrayList<>();

        for (Question question : displayQuestions) {
            int questionType = question.getQuestionType();

            if (!(
                    questionType != StaticVariables.SELECT_BOX
                            && questionType != StaticVariables.RADIOBUTTONS
                            && questionType != StaticVariables.CHECKBOX
                            && questionType != StaticVariables.LOAD_SURVEY_RESPONSES
                            && questionType != StaticVariables.UNIQUE_RESPONSE_ID
                            && questionType != StaticVariables.IMAGE
                            && questionType != StaticVariables.SIGNATURE
                            && questionType != StaticVariables.POLYGON
                            && questionType != StaticVariables.AUDIO_RECORDING
                            && questionType != StaticVariables.LONGLAT
                            && questionType != StaticVariables.PATH
                            && questionType != StaticVariables.AUDIO_PLAYER
                            && questionType != StaticVariables.FINGERPRINT
                            && questionType != 189
            )) {
                continue;
            }

            QuestionAndResponse questionAndResponse = new QuestionAndResponse();

            questionAndResponse.setContext(surveyContext);
            questionAndResponse.setQuestionId(question.getServerId());
            questionAndResponse.setQuestionNumber(questionAndResponse.getQuestionNumber());
            questionAndResponse.setQuestionTitle(question.getTitle());

            if (surveyContext == 1) {
                Response response = getResponse(respondentId, question.getServerId());
                questionAndResponse.setQuestionResponse(response == null ? "" : response.getReponseValue());
            } else {
                ReferenceQuestionResponse referenceResponse = getReferenceQuestionResponse(question.getServerId(), respondentId, surveyContext);
                questionAndResponse.setQuestionResponse(referenceResponse == null ? "" : referenceResponse.getResponseText());
            }

            questionAndResponses.add(questionAndResponse);
        }

        return questionAndResponses;
    }

    /**
     * Returns the path of the respondent's audio answer, local for context 1 and reference
     * otherwise, or null when none exists.
     */
    public String getFarmerVoiceRecording(ReferenceQuestionResponse q) {

        int context = q.getResponseContext();

        String voicePath = null;

        if (context == 1) {

            Response response = db.getAudioResponse(q.getRespondentId(), q.getSurveyId());

            if (response != null) {
                voicePath = response.getReponseValue();
            }
        } else {

            ReferenceQuestionResponse referenceQuestionResponse = db.getAudioReferenceQuestionResponse(q.getRespondentId(), q.getSurveyId());

            if (referenceQuestionResponse != null) {
                voicePath = referenceQuestionResponse.getResponseText();
            }
        }

        return voicePath;
    }


    public ArrayList<Integer> getReferencedChildSurveys(int surveyId) {
        return db.getReferencedChildSurveys(surveyId);
    }

    public ArrayList<Integer> getReferencedQuestionsSurveys(int surveyId) {
        return db.getReferencedQuestionsSurveys(surveyId);
    }


    public void updateFlaggedResponse(int fId, String value) {

        db.updateFlaggedResponse(fId, value);

    }

    /**
     * Pins the survey unless 4 surveys are already pinned. Returns false and stores nothing in
     * that case.
     */
    public boolean pinSurvey(int surveyId) {

        ArrayList<Integer> activePinned = getPinnedSurveys();

        if (activePinned.size() >= 4) return false;

        db.addPinnedSurvey(surveyId);

        return true;
    }

    public void removedPinnedSurvey(int surveyId) {
        db.removePinnedSurvey(surveyId);
    }

    public ArrayList<Integer> getPinnedSurveys() {
        return db.getPinnedSurveys();
    }

    /**
     * Adds a sync reminder when unsent data exists. Its id is one more than the first stored
     * notification's id, or 1 when there are none. Its time is the end time of the first completed
     * respondent, which must exist when unsynced data exists. context must be set for the strings.
     */
    public ArrayList<Notification> getNotifications() {
        ArrayList<Notification> notifications = db.getNotifications();

        if (hasUnsyncedData()) {

            Respondent lastCompletedRespondent = db.getFirstCompletedRespondent();

            String title = context.getString(R.string.data_sync);
            String message = context.getString(R.string.data_available_to_sync);

            Notification syncNotification = new Notification(notifications.size() > 0 ?
                    notifications.get(0).getId() + 1 : 1, NotificationGroup.DATA_SYNC_REQUIRED,
                    lastCompletedRespondent.getEndTimeStamp(), title, message, 0);
            notifications.add(syncNotification);
        }

        return notifications;
    }

    /**
     * Marks the respondent and then its responses as unsynced. The second step runs only if the
     * first succeeds, and the result reports both.
     */
    public boolean setResponseAsUnsynced(int respondentId) {

        boolean isDone = db.reverseSyncedRespondent(respondentId);

        if (isDone) {
            isDone = db.reverseSyncedRespondentResponses(respondentId);
        }

        return isDone;

    }


    public void insertChicldDeviceResponse(String chrp, String responseIdString) {

        db.insertChildDeviceResponse(chrp, responseIdString);
    }


    public void deleteSyncNotifications() {
        db.deleteSyncNotifications();
    }

    /**
     * Builds a respondent code. Without id system rules it is prefix + survey code + response id
     * string. With rules, every type-2 rule must point to an answered question, or the result is
     * "". Each rule's part is generated in stored order and the parts are joined with single
     * spaces.
     */
    public String getGeneratedId(Question question, int respondentId, String surveyCode) {

        String result = "";
        ArrayList<IdSystem> systems = db.getIdSystems(question.getServerId());

        if (systems.isEmpty()) {

            String nm = String.valueOf(getRespondent(respondentId).getResponseIdString());

            result = question.getIdPrefix() + surveyCode + nm;

            return result;
        }

        for (IdSystem item : systems) {

            if (item.getIdSystemId() == 2) {
                String sourceQ = item.getIdValue();

                if (sourceQ == null || !isNumber(sourceQ)) {
                    return result;
                }

                Response response = getResponse(respondentId, Integer.parseInt(sourceQ));

                if (response == null || isEmptyString(response.getReponseValue())) {
                    return result;
                }

            }

        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < systems.size(); i++) {

            IdSystem item = systems.get(i);

            builder.append(getGeneratedCodePart(item.getIdSystemId(), item.getIdValue(), respondentId, item.getServerId(), surveyCode)).append(" ");

        }

        result = builder.toString().trim();


        return result;
    }

    /**
     * Produces one part of a code. Type 2 uses the source answer's option code, or its first one
     * or two characters uppercased when no option matches. A non-numeric source is used as a
     * literal. Type 3 is a persisted counter: "9" becomes "0010" and is stored as 10. Type 4 uses
     * the survey code. Any other type returns the value itself.
     */
    private String getGeneratedCodePart(int idSystemId, String value, int respondentId, int server_id, String surveyCode) {

        String result;

        switch (idSystemId) {

            case 2:

                if (!isNumber(value))
                    return getGeneratedCodePart(1, value, respondentId, server_id, surveyCode);

                Response response = getResponse(respondentId, Integer.parseInt(value));


                if (response != null && isNumber(response.getReponseValue())) {

                    Option option = getOption(Integer.parseInt(response.getReponseValue()));

                    if (option == null) {

                        if (isEmptyString(response.getReponseValue())) {
                            result = "";
                        } else {
                            String nm = response.getReponseValue();

                            if (nm.length() > 1) {
                                result = nm.substring(0, 2).toUpperCase();
                            } else if (nm.length() == 1) {
                                result = nm.substring(0, 1).toUpperCase();
                            } else {
                                result = "";
                            }

                        }

                    } else {
                        result = option.getCode();
                    }

                } else {
                    result = "";
                }

                break;

            case 3:

                // A non-numeric counter restarts from 0, so the first code becomes "0001".
                if (!isNumber(value)) return getGeneratedCodePart(idSystemId, "0", respondentId, server_id, surveyCode);

                int tempValue = Integer.parseInt(value);

                tempValue += 1;

                String valueString;

                // Pads to four digits below 1000. From 1000 upward a single "0" is still prefixed,
                // so 1235 becomes "01235".
                if (tempValue < 10) {
                    valueString = "000" + tempValue;
                } else if (tempValue < 100) {
                    valueString = "00" + tempValue;
                } else {
                    valueString = "0" + tempValue;
                }

                // The incremented counter is written back, so each call consumes the next number.
                db.updateIdSystemSettingValue(server_id, "" + tempValue);

                result = valueString;

                break;

            case 4:

                result = surveyCode;

                break;

            default:

                result = value;

        }

        return result;

    }

    /**
     * Removes the single-space separators added by getGeneratedId, so "AB 0001 X" becomes
     * "AB0001X".
     */
    public String formatCodeForDisplay(String code) {

        String[] values = code.split(" ");

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < values.length; i++) {
            builder.append(values[i]);
        }

        return builder.toString();
    }

    /**
     * Checks an answer against a rule. An empty parameter passes and empty text fails. Equality
     * checks compare text. Range operators compare numbers, and text that is not a number is
     * checked by length instead. BETWEEN parameters are "min,max" and must parse as doubles.
     */
    public boolean valueValidation(int operator, String parameter, String text, boolean numericLogic) {


        if (parameter.isEmpty()) {
            return true;
        } else if (text.isEmpty()) {
            return false;
        }

        double textNumValue;
        double parameterNumValue1;
        double parameterNumValue2;
        boolean result;


        switch (operator) {

            case StaticVariables.EQUAL_TO:
                return StaticVariables.textEqualTo(text, parameter);

            case StaticVariables.LESS_THAN:
                try {
                    textNumValue = Double.parseDouble(text);

                } catch (NumberFormatException nfe) {
                    return lengthValidation(operator, parameter, text);
                }

                // With numericLogic false, the comparison result is returned as is. With true, it
                // is inverted, so the same rule can be read as a pass or a fail condition.
                if (numericLogic == StaticVariables.numberLessThan(Double.parseDouble(text), Double.parseDouble(parameter))) {
                    result = false;
                } else {
                    result = true;
                }

                return result;

            case StaticVariables.GREATER_THAN:

                try {
                    textNumValue = Double.parseDouble(text);

                } catch (NumberFormatException nfe) {
                    return lengthValidation(operator, parameter, text);
                }

                if (numericLogic == StaticVariables.numberGreaterThan(Double.parseDouble(text), Double.parseDouble(parameter))) {
                    result = false;
                } else {
                    result = true;
                }

                return result;

            case StaticVariables.NOT_EQUAL_TO:
                return StaticVariables.textNotEqualTo(text, parameter);

            case StaticVariables.BETWEEN:
                try {
                    textNumValue = Double.parseDouble(text);

                } catch (NumberFormatException nfe) {
                    return lengthValidation(operator, parameter, text);
                }

                parameterNumValue1 = Double.parseDouble(parameter.split(",")[0]);
                parameterNumValue2 = Double.parseDouble(parameter.split(",")[1]);

                return StaticVariables.numberBetween(Double.parseDouble(text), parameterNumValue1, parameterNumValue2);

            case StaticVariables.NOT_BETWEEN:
                try {
                    textNumValue = Double.parseDouble(text);

                } catch (NumberFormatException nfe) {
                    return lengthValidation(operator, parameter, text);
                }

                parameterNumValue1 = Double.parseDouble(parameter.split(",")[0]);
                parameterNumValue2 = Double.parseDouble(parameter.split(",")[1]);

                return StaticVariables.numberNotBetween(Double.parseDouble(text), parameterNumValue1, parameterNumValue2);

            default:
                return true;

        }

    }

    /**
     * Returns the save status of each survey that still exists, with its title and reference
     * response count filled in. surveyResponseSavedCount is set to the number of entries with
     * status 3.
     */
    public ArrayList<SaveStatus> getSaveStatus() {
        ArrayList<SaveStatus> saveStatuses = db.getSurveyResponseStatus();
        ArrayList<SaveStatus> actualSaveStatus;
        ArrayList<Integer> saved = new ArrayList<>();
        actualSaveStatus = new ArrayList<>();

        for (SaveStatus t : saveStatuses) {

            Survey s = db.getSurvey(t.getSurveyId());
            if (s == null) continue;

            if (t.getStatus() == 3) {
                saved.add(t.getSurveyId());
            }

            ArrayList<ReferenceRespondent> r = db.getReferenceRemoteRespondentWithSurveyId(s.getServerId());

            t.setSurveyTitle(s.getTitle());
            t.setNumResponses(r.size());

            actualSaveStatus.add(t);
        }

        surveyResponseSavedCount = saved.size();

        return actualSaveStatus;
    }


    /**
     * Counts status rows for existing surveys whose status is not 3.
     */
    public int getResponsesUnsavedCount() {

        ArrayList<SaveStatus> saveStatuses = db.getSurveyResponseStatus();

        ArrayList<Integer> actualSaveStatus = new ArrayList<>();

        for (SaveStatus t : saveStatuses) {
            Survey s = db.getSurvey(t.getSurveyId());
            if (s != null && t.getStatus() != 3) {
                actualSaveStatus.add(t.getSurveyId());
            }
        }

        return actualSaveStatus.size();

    }

    /**
     * Rounds to sigDig significant digits. A positive mode rounds up, a negative mode rounds down,
     * and 0 rounds to nearest. For example, 12345 with 2 digits scales by 1000 to 12.345, rounds
     * to 12 and returns 12000.
     */
    public double sigDigRounder(double testVal, int sigDig, int roundingMode) {
        double power = Math.floor(Math.log10(Math.abs(testVal)));
        double scalingPotenz = Math.pow(10, power - (sigDig - 1));
        double adjTestVal = testVal / scalingPotenz;
        if (roundingMode > 0) {
            adjTestVal = Math.ceil(adjTestVal);
        } else if (roundingMode < 0) {
            adjTestVal = Math.floor(adjTestVal);
        } else {
            adjTestVal = Math.round(adjTestVal);
        }

        return (adjTestVal * scalingPotenz);
    }


    /**
     * Returns an empty list without querying when the survey is not stored locally.
     */
    public ArrayList<LoadResponse> getLoadResponses(int surveyId, String title) {
        ArrayList<LoadResponse> loadResponses = new ArrayList<>();

        Survey s = getSurvey(surveyId);

        if (s == null) return loadResponses;

        return db.getLoadResponses(surveyId, title);
    }

    public ArrayList<LoadResponse> getOrganisations(String questionIds, boolean isDetails) {

        return db.getOrganisations(questionIds, isDetails);
    }

    public ArrayList<LoadedOrganisation> getLoadedOrganisations(String ids, boolean preview) {
        return db.getLoadedOrganisations(ids, preview);
    }


    public ArrayList<LoadResponse> getUsers(String s) {

        return db.getUsers(s);

    }


    public ArrayList<LoadResponse> getProducts(String values) {

        return db.getProducts(values);

    }

    public LoadResponse getOrganisation(String s) {
        return db.getOrganisation(s);
    }

    public LoadResponse getUser(int questionId) {
        return db.getUser(questionId);
    }


    public LoadResponse getProduct(int questionId) {
        return db.getProduct(questionId);
    }

    /**
     * True when the question's template id is one of the twenty ids listed here.
     */
    public boolean isAPriceQuestion(Question question) {

        return question.getQuestionTemplateId() == 266
                || question.getQuestionTemplateId() == 329
                || question.getQuestionTemplateId() == 62
                || question.getQuestionTemplateId() == 531
                || question.getQuestionTemplateId() == 270
                || question.getQuestionTemplateId() == 79
                || question.getQuestionTemplateId() == 98
                || question.getQuestionTemplateId() == 45
                || question.getQuestionTemplateId() == 591
                || question.getQuestionTemplateId() == 592
                || question.getQuestionTemplateId() == 63
                || question.getQuestionTemplateId() == 64
                || question.getQuestionTemplateId() == 87
                || question.getQuestionTemplateId() == 530
                || question.getQuestionTemplateId() == 271
                || question.getQuestionTemplateId() == 35
                || question.getQuestionTemplateId() == 408
                || question.getQuestionTemplateId() == 310
                || question.getQuestionTemplateId() == 99
                || question.getQuestionTemplateId() == 101;

    }


    /**
     * Returns the first stored load response whose title and four display answers all equal this
     * respondent's answers, or null. Any of the five answers missing means no match. Unused
     * display slots hold question id 0.
     */
    public LoadResponse checkIsDuplicate(int languageId, int respondeneId) {

        ArrayList<LoadResponse> existingResponses = getLoadResponses(languageId, null);

        int[] ids = new int[4];

        int titleId = getTitleQuestionId(languageId);

        int displayIndex = 0;

        ArrayList<Question> labels = getQuestionsLabels(languageId);

        for (Question question : labels) {

            if (question.getDisplayQuestion() != 1) continue;

            // ids holds at most four display questions. Unused slots stay 0, and any further
            // display questions are ignored.
            if (displayIndex >= ids.length) break;

            ids[displayIndex] = question.getServerId();

            displayIndex++;

        }

        Response titleQ = getResponse(respondeneId, titleId);

        Response qOneResponse = getResponse(respondeneId, ids[0]);

        Response qTwoResponse = getResponse(respondeneId, ids[1]);

        Response qThreeResponse = getResponse(respondeneId, ids[2]);

        Response qFourResponse = getResponse(respondeneId, ids[3]);

        for (LoadResponse loadResponse : existingResponses) {

            if (titleQ != null && titleQ.getReponseValue().equals(loadResponse.getTitleQuestionResponse())
                    && qOneResponse != null && qOneResponse.getReponseValue().equals(loadResponse.getQuestionOneResponse())
                    && qTwoResponse != null && qTwoResponse.getReponseValue().equals(loadResponse.getQuestionTwoResponse())
                    && qThreeResponse != null && qThreeResponse.getReponseValue().equals(loadResponse.getQuestionThreeResponse())
                    && qFourResponse != null && qFourResponse.getReponseValue().equals(loadResponse.getQuestionFourResponse())) {
                return loadResponse;

            }

        }

        return null;

    }

    /**
     * Fills an empty value from the answer to the template's question. Context 2 reads reference
     * responses, and other contexts read local responses. The JSON brackets and quotes are
     * stripped, so ["Ama"] becomes Ama. A non-empty value or an unknown template returns the input
     * unchanged.
     */
    public String getObjectResponseValue(String value, int languageId, int serverId, int context, int templateId) {

        if (value == null || value.isEmpty()) {

            QuestionTemplate template = getQuestionTemplate(templateId);

            if (template == null) return value;

            int templateNameQuestionId = template.getQuestionId();

            if (context == 2) {
                value = getObjectResponseValue(serverId, templateNameQuestionId);
            } else {

                Response response = getResponse(serverId, templateNameQuestionId);
                if (response != null) {
                    value = response.getReponseValue();
                    value = value.replace("[\"", "");
                    value = value.replace("\"]", "");
                }

            }

        }

        return value;
    }

    /**
     * Reads the reference answer for the question and respondent, with the same bracket and quote
     * stripping. Returns "" when missing.
     */
    public String getObjectResponseValue(int respondentId, int templateNameQuestionId) {

        String value = "";

        ReferenceQuestionResponse response = getReferenceQuestionResponse(templateNameQuestionId, respondentId);

        if (response != null) {
            value = response.getResponseText();
            if (value != null) {
                value = value.replace("[\"", "");
                value = value.replace("\"]", "");
            }
        }

        return value;
    }

    public ArrayList<ReferenceQuestionResponse> getReferenceQuestionResponses(String respondentIdString, int referenceSurveyId, String questionIds) {
        return db.getReferenceQuestionResponses(respondentIdString, referenceSurveyId, questionIds);
    }

    /**
     * Lists farmers marked present on the given date. Respondents of the attendance survey are
     * kept when their template-191 answer equals date exactly. The part after the first "-" of the
     * farmer id answer identifies the farmer respondent, whose answers on templates 1, 3, 2, 5 and
     * 42 fill the Farmer. The farmer id answer must contain "-".
     */
    public List<Farmer> getAttendanceList(int loadSurveyId, String date) {
        List<Respondent> respondents = db.getRespondentWithSurvayId(loadSurveyId);
        List<Farmer> farmers = new ArrayList<>();

        for (Respondent r : respondents) {

            String farmerIdString = getObjectResponseValue("", r.getSurveyId(), r.getRespondentId(), 1, StaticVariables.ATTENDANCE_FARMER_QUESTION_TEMPLATE);
            String dateString = getObjectResponseValue("", r.getSurveyId(), r.getRespondentId(), 1, 191);

            if (dateString.equals(date)) {

                String[] values = farmerIdString.split("-");

                Respondent respondent = db.getRespondentFromIdString(values[1]);

                String phoneNumber = getObjectResponseValue("", 0, respondent.getRespondentId(), 1, 1);
                String name = getObjectResponseValue("", 0, respondent.getRespondentId(), 1, 3);
                String gender = getObjectResponseValue("", 0, respondent.getRespondentId(), 1, 2);
                String farmerGroup = getObjectResponseValue("", 0, respondent.getRespondentId(), 1, 5);
                String farmerId = getObjectResponseValue("", 0, respondent.getRespondentId(), 1, 42);

                Farmer farmer = new Farmer(respondent.getRespondentId(), name, phoneNumber, 1, gender, respondent.getEndTimeStamp(), farmerIdString, respondent.getSurveyId(), farmerGroup, "-", farmerId);

                farmers.add(farmer);

            }

        }

        return farmers;
    }

    public ArrayList<Farmer> getFarmers(int referenceSurveyId) {
        return db.getFarmers(referenceSurveyId);
    }

    public ArrayList<Workshop> getWorkshops(int referenceSurveyId, boolean archive) {

        return db.getWorkshops(referenceSurveyId);

    }

    /**
     * Returns the texts of all answers to the article template question under the parent survey,
     * or an empty list when the template is missing.
     */
    public ArrayList<String> getWorkshopArticleIds(int parentSurveyId) {

        QuestionTemplate template = getQuestionTemplate(StaticVariables.ARTICLE);

        if (template != null) {
            ArrayList<ReferenceQuestionResponse> response = db.getReferenceQuestionResponses(template.getQuestionId(), parentSurveyId);

            ArrayList<String> values = new ArrayList<>();

            for (ReferenceQuestionResponse r : response) {
                values.add(r.getResponseText());
            }

            return values;
        } else return new ArrayList<>();


    }

    public ArrayList<Farmer> getFarmers(int surveyId, String farmerIds, boolean deleted) {
        return db.getFarmers(surveyId, farmerIds, deleted);
    }

    public boolean markFarmerPresentForAttendance(int respondentId, String imageUrl) {

        return db.markFarmerPresentForAttendance(respondentId, imageUrl);

    }

    public void saveSurveyOnDemand(JSONObject obj, Database.SaveSurveyOnDemandListener listener, int languageId) {
        db.saveSurveyOnDemand(obj, listener, languageId);
    }

    public int getIsQuestionsSaved(int languageId) {

        return db.isQuestionsSaved(languageId);
    }

    public int isAnyQuestionsSaved() {

        return db.isAnyQuestionsSaved();
    }

    public int getIsResponsesSaved(int languageId) {
        return db.getIsResponsesSaved(languageId);
    }

    public void saveReferenceResponses(JSONObject jsonObjectRespondent, int titleQuestionId, int surveyId, Database.SaveSurveyOnDemandListener listener, int type) {

        db.saveReferenceResponses(jsonObjectRespondent, titleQuestionId, surveyId, listener, type);

    }

    public int geSurveyTitleQuestionId(int languageId) {

        return db.geSurveyTitleQuestionId(languageId);
    }


    public ArrayList<String> getResponsesDump(int surveyId) {
        return db.getResponsesDump(surveyId);
    }

    public boolean insertOrganisations(String name, String phone, String email, String location, int regionId,
                                       String regionName, int districtId, String districtName, String respondentId,
                                       String responseIdString, int type) {

        return db.insertOrganisations(name, phone, email, location, regionId, regionName, districtId, districtName, respondentId, responseIdString, type);

    }

    public boolean isOrgPhoneOrEmailExists(String name) {
        return db.isOrgPhoneOrEmailExists(name);
    }

    public boolean updateOrganisationSentStatus(int serverId) {
        return db.updateOrganisationSentStatus(serverId);
    }

    public void saveRegionsAndDistricts(JSONObject result) {
        db.saveRegionsAndDistricts(result);
    }

    /**
     * Regions count as loaded once at least one district row exists.
     */
    public boolean isRegionsAndDistrictExist() {

        return db.getDistrictCount() > 0;
    }

    public ArrayList<Region> getRegionsAndDistricts() {

        return db.getRegionsAndDistricts();
    }

    /**
     * -1 asks for the region list, and a region id asks for its districts.
     */
    public ArrayList<String> getRegions() {
        return db.getRegions(-1);
    }

    public ArrayList<String> getDistricts(int selectedRegion) {
        return db.getRegions(selectedRegion);
    }

    /**
     * Returns "preview" only when the preview was visited and the survey is not complete. Every
     * other case returns "question".
     */
    public String getNextAction(boolean wasPreviewVisited, boolean isCompleteStatus) {

        String action = "question";

        if (wasPreviewVisited && isCompleteStatus) action = "question";
        else if (wasPreviewVisited) action = "preview";

        return action;

    }

}
