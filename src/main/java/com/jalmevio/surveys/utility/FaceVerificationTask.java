/*
 * Runs one verify call off the main thread and hands the outcome to a FaceClientCallback. The
 * constructor keeps the two face ids and builds a REST client for FACE_ENDPOINT. doInBackground
 * calls verify and, on an exception, keeps it in error and returns null. onPostExecute, back on
 * the main thread, chooses the callback from that result and error, while onPreExecute and
 * onProgressUpdate forward straight to the same callback.
 */
package com.jalmevio.surveys.utility;

import android.os.AsyncTask;

import com.microsoft.projectoxford.face.FaceServiceClient;
import com.microsoft.projectoxford.face.FaceServiceRestClient;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import java.util.UUID;

/**
 * Asks the Face service in the background whether two detected faces are the same person. Every
 * callback is tagged with requestCode. A failed call reports onError and no result.
 */
public class FaceVerificationTask extends AsyncTask<Void, String, VerifyResult> {
    static final String FACE_ENDPOINT = "https://face.cognitive.example/face/v1.0";

    private FaceServiceClient faceServiceClient;
    private UUID faceId0;
    private UUID faceId1;
    private FaceClientCallback faceClientCallback;
    private int requestCode;
    /**
     * Set on the worker thread in doInBackground and read in onPostExecute; AsyncTask makes that
     * write visible to the main thread.
     */
    private Exception error;

    public FaceVerificationTask(UUID faceId0, UUID faceId1, FaceClientCallback faceClientCallback, int requestCode) {
        this.faceServiceClient = new FaceServiceRestClient(FACE_ENDPOINT, "YOUR_FACE_SUBSCRIPTION_KEY");
        this.faceId0 = faceId0;
        this.faceId1 = faceId1;
        this.faceClientCallback = faceClientCallback;
        this.requestCode = requestCode;
    }

    @Override
    protected VerifyResult doInBackground(Void... params) {
        try {
            return faceServiceClient.verify(faceId0, faceId1);
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        faceClientCallback.onPreExecute(requestCode);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        faceClientCallback.onProgressUpdate(requestCode, progress);
    }

    @Override
    protected void onPostExecute(VerifyResult result) {
        // If verify returns null without throwing, neither branch runs and no callback follows
        // onPreExecute.
        if (result != null) {
            faceClientCallback.onVerifyPostExecute(requestCode, result);
        } else if (error != null) {
            faceClientCallback.onError(requestCode, error);
        }
    }
}
