package com.jalmevio.surveys.utility;

import android.content.Context;
import android.os.Environment;

import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.ImageResponse;
import com.jalmevio.surveys.model.data.local.Database;

import java.util.ArrayList;

/**
 * Collects the not yet uploaded image answers (JALMEVIO/Images) of one flagged respondent, one
 * entry per file, numbered by position within its answer. Read once, in the constructor; the
 * flagged rows are found by respondent, so surveyId is not needed to find them.
 */
public class BundleFlaggedResponsesImages {

    private final ArrayList<ImageResponse> imageResponses = new ArrayList<>();

    public BundleFlaggedResponsesImages(int surveyId, int respondentId, Context context) {
        String images = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/";
        Database db = new Database(context);
        db.open();
        try {
            for (FlaggedResponse response : db.getFlaggedImageResponses(respondentId)) {
                String[] names = BundleResponsesImages.fileNames(response.getResponseValue());
                for (int i = 0; i < names.length; i++) {
                    ImageResponse imageResponse = new ImageResponse(response.getId(), response.getQuestionId(),
                            images + names[i], true, respondentId);
                    imageResponse.setPosition(i);
                    imageResponse.setLastimage(i == names.length - 1);
                    imageResponses.add(imageResponse);
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        } finally {
            db.close();
        }
    }

    public ArrayList<ImageResponse> getImageResponses() {
        return imageResponses;
    }
}
