package com.jalmevio.surveys.utility;

import android.os.AsyncTask;

import com.microsoft.projectoxford.face.FaceServiceClient;
import com.microsoft.projectoxford.face.FaceServiceRestClient;
import com.microsoft.projectoxford.face.contract.Face;

import java.io.InputStream;

/**
 * Detects the faces in one image stream in the background through the Face service. Every
 * callback is tagged with requestCode, so one callback object can serve several tasks. A failed
 * call reports onError and no result.
 */
public class FaceDetectionTask extends AsyncTask<InputStream, String, Face[]> {
    private FaceServiceClient faceServiceClient;
    private FaceClientCallback faceClientCallback;
    private int requestCode;
    private Exception error;

    public FaceDetectionTask(FaceClientCallback faceClientCallback, int requestCode) {
        this.faceServiceClient = new FaceServiceRestClient(FaceVerificationTask.FACE_ENDPOINT, "YOUR_FACE_SUBSCRIPTION_KEY");
        this.faceClientCallback = faceClientCallback;
        this.requestCode = requestCode;
    }

    @Override
    protected Face[] doInBackground(InputStream... inputStream) {
        try {
            return faceServiceClient.detect(inputStream[0], true, false, null);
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
    protected void onPostExecute(Face[] faces) {
        if (faces != null) {
            faceClientCallback.onDetectPostExecute(requestCode, faces, true);
        } else if (error != null) {
            faceClientCallback.onError(requestCode, error);
        }
    }
}
