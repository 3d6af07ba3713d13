/*
 * Builds a farmer dashboard from the local survey database and from dashboard JSON stored in
 * shared preferences. onCreateView binds the views, opens the database, parses the stored "points"
 * and "charts" arrays and starts LoadDataAsync, which runs calcAndSetDashboardData on a background
 * thread. That method counts farmers by gender, works out an average age and sorts certified
 * respondents into weighted-value bands. It then fills the views on the UI thread, saves the
 * figures through GlobalSharedPreference and offers a warning dialog. A second path,
 * getServerData, downloads responses one respondent at a time, stores each locally, and calculates
 * once the shared index reaches arraySize.
 */
package com.jalmevio.surveys.ui.fragment.general.farmersdash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.http.ConnectionClosedException;
import com.koushikdutta.ion.Ion;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.utility.GlobalSharedPreference;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in package-private fields shared by onCreateView, the AsyncTask threads and the Ion
 * callback, so onCreateView must have run before either the calculation or the download path uses
 * them.
 */
public class FarmerDashboardFragment extends Fragment {

    TextView numMaleFarmers, numFemaleFarmers, numAverageAge, numFarms, numTotalCertified, numTotalUncertified, numSuspension;
    TextView numWarning, numDisqualified, numCertified;
    ImageView dataPointError;
    ProgressBar loadFarmerDetails;
    Database db;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Survey profileSurvey;
    int surveyId;
    Respondent localRespondent;
    ReferenceRespondent referenceRespondent;
    JSONObject dataJsonObject;
    /**
     * Starts as an empty array rather than null, so if the stored data fails to parse,
     * calcAndSetDashboardData's first getJSONObject(0) throws a JSONException that its own catch
     * handles.
     */
    JSONArray pointsJsonArray = new JSONArray();
    JSONArray chartsJsonArray;
    /**
     * Collects warnings raised during the calculation; onCreateView creates a new list, so
     * warnings from an earlier view do not carry into the next one.
     */
    ArrayList<com.jalmevio.surveys.model.Error> errorList;
    GlobalSharedPreference globalsp;
    View contentlayout;
    // Kept when the view is made: the background count still reaches it after the user leaves.
    Activity activity;

    /**
     * Set by getServerData to the number of respondent ids to download; onPostExecute compares
     * index against it.
     */
    int arraySize = 0;
    String TAG = "FarmerDashboardFragment";
    /**
     * Position in farmerServerIds of the next respondent to request; getResponsesFromServer2 reads
     * it and then advances it.
     */
    int index = 0;
    int male = 0, female = 0;
    /**
     * Keeps this default when no age question id is configured, so both the display and the
     * 100-year check read "0.0".
     */
    String ageAverage = "0.0";
    /**
     * These counters are fields that calcAndSetDashboardData sets back to 0 before it counts, so a
     * later call on the same instance, e.g. when its view is made again, counts afresh.
     */
    int suspension = 0, warning = 0, cwrtified = 0, disqualified = 0, uncertifiedFarmers = 0;
    ArrayList<Integer> farmerServerIds;


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    public FarmerDashboardFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_farmer_dashboard, container, false);
        numFarms = view.findViewById(R.id.num_farms);
        numMaleFarmers = view.findViewById(R.id.num_male_farmers);
        numFemaleFarmers = view.findViewById(R.id.num_female_farmers);
        numAverageAge = view.findViewById(R.id.num_average_age);
        numTotalCertified = view.findViewById(R.id.num_total_certified);
        numTotalUncertified = view.findViewById(R.id.num_total_uncertified);
        numSuspension = view.findViewById(R.id.num_suspension);
        numWarning = view.findViewById(R.id.num_warning);
        numDisqualified = view.findViewById(R.id.num_disqualified);
        numCertified = view.findViewById(R.id.num_certified);
        dataPointError = view.findViewById(R.id.data_point_error);
        loadFarmerDetails = view.findViewById(R.id.load_farmer_details);

        activity = requireActivity();
        db = new Database(requireActivity());
        db.open();
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = prefs.edit();
        globalsp = new GlobalSharedPreference(getContext());
        errorList = new ArrayList<>();

        // The id is stored as a string and must hold only digits; when no id is stored, the
        // default "0" is used.
        surveyId = Integer.parseInt(prefs.getString("profile_survey_id", "0"));
        profileSurvey = db.getSurvey(surveyId);

        contentlayout = view.findViewById(R.id.contentlayout);
        // Hidden until the calculation fills the views, while the progress bar shown below spins
        // in its place.
        contentlayout.setVisibility(View.GONE);

        try {


            // If the stored value is missing or not valid JSON, the exception is logged, the points
            // array stays empty, so the calculation stops at its first entry, and the charts array
            // stays null.
            dataJsonObject = new JSONObject(prefs.getString("dashboard_data", ""));
            pointsJsonArray = dataJsonObject.getJSONArray("points");
            chartsJsonArray = dataJsonObject.getJSONArray("charts");

        } catch (JSONException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        loadFarmerDetails.setVisibility(View.VISIBLE);
        // The calculation queries the database, so it runs off the main thread, and the view is
        // returned at once with only the progress bar visible.
        new LoadDataAsync().execute();
        return view;

    }

    /**
     * Collects the respondent ids of this survey's reference responses and keeps them, with their
     * count, in the fields that the download chain shares.
     */
    public void getServerData() {


        //get all reference responses local, to retrieve the responses from server
        ArrayList<ReferenceRespondent> referenceResponselist = db.getReferenceResponses(surveyId);
        ArrayList<Integer> farmerServerIdss = new ArrayList<>();
        for (ReferenceRespondent respondent : referenceResponselist) {
            farmerServerIdss.add(respondent.getRespondentId());
        }
        arraySize = farmerServerIdss.size();
        farmerServerIds = farmerServerIdss;

        boolean isProfileRespondentRetrieved = prefs.getBoolean("farmer_profile_retrieved", false);

        // The flag is written back unchanged. Runnable.run starts no thread: it calls
        // getResponsesFromServer2 directly, and that call only queues an asynchronous request.
        if (isProfileRespondentRetrieved) {

            editor.putBoolean("farmer_profile_retrieved", true);
            editor.apply();
            Runnable task = () -> getResponsesFromServer2(farmerServerIdss);
            task.run();
        } else {
            calcAndSetDashboardData();
        }


    }

    /**
     * Computes every dashboard figure from the stored points and the local database, then updates
     * the views and saved statistics on the UI thread. A JSONException at any step ends the
     * method, so no view changes and the progress bar stays visible.
     */
    public void calcAndSetDashboardData() {
        suspension = warning = cwrtified = disqualified = uncertifiedFarmers = 0;
        try {


            // Needs at least two point entries, each with an integer "data_point". The first is
            // added to the farm count and the second to the age average.
            int totalFarmers = pointsJsonArray.getJSONObject(0).getInt("data_point");
            int traceFarmers = pointsJsonArray.getJSONObject(1).getInt("data_point");

            // The number of local respondents to the profile survey is added to totalFarmers to
            // give the farms figure.
            ArrayList<?> respondents = db.getRespondentWithSurvayId(surveyId);
            int totalFarms = respondents.size();

            //calculate male and female farmers....

            int genderId = prefs.getInt("gender_question_id", 0);
            Log.d(TAG, "calcAndSetDashboardData: " + genderId);
            ArrayList<Option> genderList = db.getOptions(genderId);
            if (genderId != 0) {
                for (Option option : genderList) {

                    // equalsIgnoreCase lets "Male", "MALE" or "male" match, and "feMale" matches
                    // "Female". Each count is the number of stored responses that chose that
                    // option's server id.
                    if (option.getTitle().equalsIgnoreCase("Male")) {

                        int optionId = option.getServerId();
                        male = db.geResponseObjectArray(genderId, optionId).size();
                    } else if (option.getTitle().equalsIgnoreCase("feMale")) {
                        int optionId = option.getServerId();
                        female = db.geResponseObjectArray(genderId, optionId).size();
                    }
                }


            } else {
                errorList.add(new com.jalmevio.surveys.model.Error(1, "Invalid response values for gender question in profile survey", 2));
            }
            int ageQuestionId = prefs.getInt("age_question_id", 0);
            // Reads the preference again into a local int that shadows the profileSurvey field.
            int profileSurvey = Integer.parseInt(prefs.getString("profile_survey_id", "0"));
            boolean ageResponseError = false;
            if (ageQuestionId != 0) {
                ArrayList<Response> ageResponseList = db.geResponseObjectArray2(profileSurvey, ageQuestionId);
                double sum = 0;
                for (Response response : ageResponseList) {
                    // A value that fails to parse adds nothing to sum but still counts in
                    // numLength below, and it sets ageResponseError.
                    try {
                        sum += Double.parseDouble(response.getReponseValue().trim());
                    } catch (Exception e) {
                        ageResponseError = true;
                    }
                }
                double numLength = ageResponseList.size();
                // Locale.US keeps '.' as the decimal separator, so Double.parseDouble can read the
                // formatted text back in the 100-year check.
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                //calculate the cumulative ageAverage
                ageAverage = df.format((sum / numLength + traceFarmers) / 2);

            } else {
                errorList.add(new com.jalmevio.surveys.model.Error(2, "Age question not properly configured in profile survey. Please contact admin", 3));
            }

            if (ageResponseError) {
                errorList.add(new com.jalmevio.surveys.model.Error(3, "Invalid response values for age question in profile survey", 3));
            }
            // A NaN average compares false here, so it raises no warning.
            if (Double.parseDouble(ageAverage) >= 100) {
                errorList.add(new com.jalmevio.surveys.model.Error(4, "Age question may contain abnormal responses in profile survey", 2));
            }
            // Several reference respondents can share one survey, so each certified survey id is
            // recorded the first time it is seen and its respondents are counted only once. Three
            // references from the same survey still trigger a single query.
            ArrayList<ReferenceRespondent> referencesRemoteRespondents = db.getReferenceRemoteRespondentWithSurveyId();
            if (referencesRemoteRespondents != null) {
                //instead of looping through the entire list, check in the reference if there are any survey_ids.
                //loop through those surveyIds that have certification id to calculate
                ArrayList<Integer> certifiedSurveyIds = new ArrayList<>();
                for (ReferenceRespondent referenceRespondent : referencesRemoteRespondents) {

                    Survey surveyItem = db.getSurvey(referenceRespondent.getSurveyId());
                    // Only surveys with certification id 1 add to the band counters.
                    if (surveyItem.getCertificationId() == 1) {

                        //check if the id is in the list
                        boolean isSurveyIdInList = certifiedSurveyIds.contains(referenceRespondent.getSurveyId());
                        if (!isSurveyIdInList) {
                            certifiedSurveyIds.add(referenceRespondent.getSurveyId());
                            ArrayList<ReferenceRespondent> certifiedFarmerCertificateStatus = db.getReferenceRemoteRespondentWithSurveyId(referenceRespondent.getSurveyId());
                            for (ReferenceRespondent referenceRespondent1 : certifiedFarmerCertificateStatus) {
                                // Bands by weighted value: 0 is uncertified, above 0 up to 20 is
                                // certified, 21 to 50 is warning, 51 to 79 is suspension and 80 to
                                // 100 is disqualified. Values outside these ranges, such as above
                                // 100, are not counted.
                                if (referenceRespondent1.getWeightedValue() >= 51 && referenceRespondent1.getWeightedValue() <= 79) {
                                    suspension = suspension + 1;
                                } else if (referenceRespondent1.getWeightedValue() >= 21 && referenceRespondent1.getWeightedValue() <= 50) {
                                    warning = warning + 1;
                                } else if (referenceRespondent1.getWeightedValue() >= 80 && referenceRespondent1.getWeightedValue() <= 100) {
                                    disqualified = disqualified + 1;

                                } else if (referenceRespondent1.getWeightedValue() > 0 && referenceRespondent1.getWeightedValue() <= 20) {
                                    cwrtified = cwrtified + 1;

                                } else if (referenceRespondent1.getWeightedValue() == 0) {
                                    uncertifiedFarmers = uncertifiedFarmers + 1;

                                }
                            }
                        }

                    }


                }
            }

            // With no zero-weighted respondents, every farmer counted by gender is shown as
            // uncertified; for example, 12 male and 8 female give 20.
            if (uncertifiedFarmers == 0) {
                uncertifiedFarmers = male + female;
            }

            int finalTotalFarmers = totalFarmers;
            int finalTotalFarms = totalFarms;
            // This method runs on a background thread, so views are touched only inside
            // runOnUiThread, on the activity kept in onCreateView: the user may have left the
            // screen by now, and requireActivity would then throw IllegalStateException.
            activity.runOnUiThread(() -> {

                // Runs later on the UI thread and reads the counter fields as they stand when it
                // runs.
                numMaleFarmers.setText(male + "");
                numFemaleFarmers.setText(female + "");
                // A "NaN" average, as from an empty age list, is shown as 0.
                numAverageAge.setText(ageAverage.equals("NaN") ? 0 + "" : ageAverage + "");
                numFarms.setText((finalTotalFarms + finalTotalFarmers) + "");
                // The certified counter fills both the total-certified and the certified views.
                numTotalCertified.setText(cwrtified + "");
                numTotalUncertified.setText(uncertifiedFarmers + "");
                numSuspension.setText(suspension + "");
                numWarning.setText(warning + "");
                numDisqualified.setText(disqualified + "");
                numCertified.setText(cwrtified + "");

                loadFarmerDetails.setVisibility(View.GONE);
                contentlayout.setVisibility(View.VISIBLE);

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(globalsp.numFemaleFarmers, String.valueOf(female));
                hashMap.put(globalsp.numMaleFarmers, String.valueOf(male));
                // Saved from the view text rather than from ageAverage, so a NaN average is stored
                // as "0".
                hashMap.put(globalsp.numAverageAge, String.valueOf(numAverageAge.getText()));
                hashMap.put(globalsp.numFarms, String.valueOf(numFarms.getText()));
                hashMap.put(globalsp.numTotalCertified, String.valueOf(numTotalCertified.getText()));
                hashMap.put(globalsp.numTotalUncertified, String.valueOf(numTotalUncertified.getText()));
                hashMap.put(globalsp.numSuspension, String.valueOf(numSuspension.getText()));
                hashMap.put(globalsp.numWarning, String.valueOf(numWarning.getText()));
                hashMap.put(globalsp.numDisqualified, String.valueOf(numDisqualified.getText()));
                hashMap.put(globalsp.numCertified, String.valueOf(numCertified.getText()));

                globalsp.saveFarmerStatistics(hashMap);

                // The message is built now, but the dialog is only created when the user taps the
                // error icon.
                if (errorList.size() > 0) {

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(activity.getResources().getString(R.string.profile_contains_warnings));
                    for (com.jalmevio.surveys.model.Error error : errorList) {
                        stringBuilder.append("-");
                        stringBuilder.append(error.getErrorText());
                        stringBuilder.append("\n");
                    }
                    dataPointError.setVisibility(View.VISIBLE);
                    dataPointError.setOnClickListener(view -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                        builder.setTitle(requireActivity().getResources().getString(R.string.warning));
                        builder.setMessage(stringBuilder.toString());
                        builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();
                    });
                }

            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills every dashboard view from a map keyed by the same GlobalSharedPreference names that
     * calcAndSetDashboardData saves, and swaps the progress bar for the content without
     * recalculating.
     */
    void loadDataView(HashMap<String, String> hashMap) {
        activity.runOnUiThread(() -> {

            numMaleFarmers.setText(hashMap.get(globalsp.numMaleFarmers));
            numFemaleFarmers.setText(hashMap.get(globalsp.numFemaleFarmers));
            numAverageAge.setText(hashMap.get(globalsp.numAverageAge));
            numFarms.setText(hashMap.get(globalsp.numFarms));
            numTotalCertified.setText(hashMap.get(globalsp.numTotalCertified));
            numTotalUncertified.setText(hashMap.get(globalsp.numTotalUncertified));
            numSuspension.setText(hashMap.get(globalsp.numSuspension));
            numWarning.setText(hashMap.get(globalsp.numWarning));
            numDisqualified.setText(hashMap.get(globalsp.numDisqualified));
            numCertified.setText(hashMap.get(globalsp.numCertified));

            loadFarmerDetails.setVisibility(View.GONE);
            contentlayout.setVisibility(View.VISIBLE);

        });
    }

    //send request to the server for edit survey
    public void getResponsesFromServer2(ArrayList<Integer> farmerServerIds) {

        String agId = prefs.getString("aggregator_id", "");
        String userToken = prefs.getString("user_token", "");
        String url;
        // Posts to the "get-responses" endpoint under the server URL that StaticVariables returns.
        url = StaticVariables.getServerUrl(activity) + "get-responses";

        Log.d("Survey Edit", "Downloading edit data from server");
        Log.d("Survey Agg ID", agId);
        Log.d("Survey Token", userToken);
        Log.d("Survey Url", url);
        // The request is tied to this fragment through Ion.with(this). index++ sends the id at the
        // current position and then advances it, so each call requests exactly one respondent and
        // index must be below the list size.
        Ion.with(this)
                .load(url)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(3 * 60 * 1000)
                .setJsonObjectBody(getSurveyResponseIds(farmerServerIds.get(index++)))
                .asJsonObject()
                .setCallback((e, result) -> {
                    if (result != null) {
                        try {

                            System.out.println(result.toString());
                            JSONObject resultObject = new JSONObject(result.toString());
                            Log.d("Survey", "Edit Responses: " + resultObject.toString());
                            // Only response code "1000" continues. Other codes, parse exceptions
                            // and failed requests end the chain here, with no further request and
                            // no dashboard calculation.
                            if (resultObject.getString("response_code").contentEquals("1000")) {


                                JSONArray resultArray = resultObject.getJSONArray("survey_responses");


                                // Only the first entry of survey_responses is used, which matches
                                // the single id sent in the body.
                                JSONArray questionRespongses = resultArray.getJSONObject(0).getJSONArray("question_responses");
                                new ProcessQuestionResponsesJson2().execute(questionRespongses);


                            }
                        } catch (Exception ex) {
                            Log.e("Survey Exception", "Error", ex);
                            StaticVariables.saveErrorLogs(ex);


                        }


                    } else {
                        if (e instanceof IOException) {
                        } else if (e instanceof ConnectionClosedException) {
                        } else {
                        }


                        Log.e("Survey Exception", "Error", e);

                    }

                });

    }

    //build json body to request for server for edit responses
    public JsonObject getSurveyResponseIds(int surveyResponseId) {

        ArrayList<Integer> responseIds = new ArrayList<>();
        responseIds.add(surveyResponseId);
        JsonElement json = new GsonBuilder().create().toJsonTree(responseIds);
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("survey_response_ids", json.getAsJsonArray());
        Log.d("Survey", "Response Ids JSON : " + jsonBody.toString());
        return jsonBody;
    }

    //process the responses gotten from server and store the responses on the database
    class ProcessQuestionResponsesJson2 extends AsyncTask<JSONArray, Integer, String> {

        boolean status = true;

        int newRespid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(JSONArray... commodities) {
            try {
                JSONArray questionResponses = commodities[0];
                long newRespId = 0;
                // Reuses localRespondent's row when it is set; otherwise it creates a respondent
                // from profileSurvey and referenceRespondent, so referenceRespondent must be set.
                if (localRespondent == null) {


                    newRespId =
                            db.createRespondent(profileSurvey.getServerId(), referenceRespondent.getRespondentId(), 2, referenceRespondent.getRemoteParentRespondentId(), 2, 0, null, 0l, null, 0);

                } else {
                    newRespId = localRespondent.getId();
                }

                // The row is linked to referenceRespondent's correlator and remote ids and given
                // status values of 1 before the answers are inserted under the same local id.
                ContentValues values = new ContentValues();
                values.put("device_correlator_id", referenceRespondent.getCorrelatorId());
                values.put("remote_respondent_id", referenceRespondent.getRemoteRespondentId());
                values.put("status", 1);
                values.put("sent_status", 1);
                values.put("data_sent_status", 1);

                db.updateRespondent((int) newRespId, values);
                db.insertServerEditQuestionResponse(questionResponses, profileSurvey.getServerId(), (int) newRespId);
                newRespid = (int) newRespId;


            } catch (Exception ex) {
                // Any failure is logged and marks status false, but onPostExecute still runs and
                // the chain moves on.
                Log.e("Survey exception", "Error", ex);
                StaticVariables.saveErrorLogs(ex);
                status = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread whatever status holds. With 3 ids, requests go out at index
            // 0, 1 and 2; after the third, index is 3, which equals arraySize, so the calculation
            // runs here on the main thread.
            if (index < arraySize) {
                getResponsesFromServer2(farmerServerIds);
            } else {
                calcAndSetDashboardData();
            }
        }
    }

    /**
     * Raw AsyncTask that moves the dashboard calculation off the main thread.
     */
    private class LoadDataAsync extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            // Both branches run the same calculation, so the saved-stats flag does not change what
            // is computed here.
            if (globalsp.isStatsSaved()) {
                calcAndSetDashboardData();
            } else {

                calcAndSetDashboardData();

            }
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // StaticVariables.referenceRespondent is static and outlives this fragment, so it is set
        // back to null when the fragment is destroyed.
        StaticVariables.referenceRespondent = null;
    }
}
