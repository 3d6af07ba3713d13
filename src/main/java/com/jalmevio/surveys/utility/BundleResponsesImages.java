/*
 * Opens the database once and, for each survey, runs two respondent queries with different flags.
 * The image responses of the first query's respondents become ImageResponse entries, and the file
 * responses of the second query's respondents become FileResponse entries. The two respondent
 * lists are kept apart and returned by separate getters. fileNames is shared with the
 * flagged-image bundle, and any failure is logged, ends collection at that point and still closes
 * the database.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.os.Environment;

import com.jalmevio.surveys.model.FileResponse;
import com.jalmevio.surveys.model.ImageResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Collects, for the given surveys, the image and PDF files of completed respondents that are not
 * uploaded yet. Images are read from JALMEVIO/Images (a response holds one file name, or a JSON
 * array of names); PDFs from JALMEVIO/Documents (the name after the last "#" of the response, as
 * BundleResponsesJson1.getPDF sends it). Everything is read once, in the constructor.
 */
public class BundleResponsesImages {

    private final ArrayList<ImageResponse> imageResponses = new ArrayList<>();
    private final ArrayList<FileResponse> fileResponses = new ArrayList<>();
    private final ArrayList<Respondent> totalRespondents = new ArrayList<>();
    /**
     * Respondents from the file query, added even when none of their file responses yields a name.
     */
    private final ArrayList<Respondent> totalFileRespondents = new ArrayList<>();

    public BundleResponsesImages(int[] surveyIds, Context context) {
        String images = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/";
        String documents = Environment.getExternalStorageDirectory() + "/JALMEVIO/Documents/";
        Database db = new Database(context);
        db.open();
        try {
            for (int surveyId : surveyIds) {
                ArrayList<Respondent> respondents = db.getCompletedSurveyRespondents(surveyId, true, false, false);
                totalRespondents.addAll(respondents);
                for (Respondent respondent : respondents) {
                    for (Response response : db.getImageResponses(respondent.getId())) {
                        // Each name becomes its own entry that shares the response id, and a blank
                        // value yields no names and so no entries.
                        String[] names = fileNames(response.getReponseValue());
                        for (int i = 0; i < names.length; i++) {
                            ImageResponse imageResponse = new ImageResponse(response.getId(), response.getQuestionId(),
                                    images + names[i], true, respondent.getId());
                            imageResponse.setPosition(i);
                            // For names [a, b, c] the positions are 0, 1 and 2 and only c is
                            // marked last, while a single name gets position 0 and is last.
                            imageResponse.setLastimage(i == names.length - 1);
                            imageResponses.add(imageResponse);
                        }
                    }
                }
                ArrayList<Respondent> fileRespondents = db.getCompletedSurveyRespondents(surveyId, false, false, true);
                totalFileRespondents.addAll(fileRespondents);
                for (Respondent respondent : fileRespondents) {
                    for (Response response : db.getFileResponses(respondent.getId())) {
                        // A null value is treated as empty so that split can run, and it then
                        // gives no name and is skipped.
                        String value = response.getReponseValue() == null ? "" : response.getReponseValue();
                        String[] parts = value.split("#");
                        // Split drops trailing empty parts, so "x#y#report.pdf" and
                        // "x#report.pdf#" both give report.pdf, while a lone "#" splits to no
                        // parts, which is why the length is checked.
                        String name = parts.length == 0 ? "" : parts[parts.length - 1];
                        if (!name.isEmpty()) {
                            fileResponses.add(new FileResponse(response.getId(), response.getQuestionId(),
                                    documents + name, false, respondent.getId()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        } finally {
            db.close();
        }
    }

    /**
     * The file names in a response value: a JSON array of names, or one name. Empty for no value.
     */
    static String[] fileNames(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new String[0];
        }
        // Only a value that starts with a bracket is read as JSON, and anything else is taken as
        // one file name.
        if (value.trim().startsWith("[")) {
            try {
                JSONArray array = new JSONArray(value);
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Empty strings in the array are dropped, so ["", "a.jpg"] yields just a.jpg.
                    if (!array.getString(i).isEmpty()) {
                        names.add(array.getString(i));
                    }
                }
                return names.toArray(new String[0]);
            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
            }
        }
        // Reached for a plain name and also when JSON parsing fails, so a malformed value such as
        // "[a.jpg" comes back untrimmed as a single name.
        return new String[]{value};
    }

    public ArrayList<ImageResponse> getImageResponses() {
        return imageResponses;
    }

    public ArrayList<FileResponse> getFileResponses() {
        return fileResponses;
    }

    public ArrayList<Respondent> getTotalRespondents() {
        return totalRespondents;
    }

    public ArrayList<Respondent> getTotalFileRespondents() {
        return totalFileRespondents;
    }
}
