/*
 * Enrolls one voice sample for a given voice id through the speaker verification REST client on an
 * AsyncTask, and reports each task stage to FaceClientCallback tagged with the request code.
 */
package com.jalmevio.surveys.utility;

import android.os.AsyncTask;

import com.microsoft.cognitive.speakerrecognition.SpeakerVerificationRestClient;
import com.microsoft.cognitive.speakerrecognition.contract.verification.Enrollment;

import java.io.InputStream;
import java.util.UUID;

public class SpeechEnrollmentTask extends AsyncTask<InputStream, String, Enrollment> {
    private SpeakerVerificationRestClient speechServiceClient;
    private UUID voiceId;
    private FaceClientCallback faceClientCallback;
    private int requestCode;

    public SpeechEnrollmentTask(UUID voiceId, FaceClientCallback faceClientCallback, int requestCode) {
        this.speechServiceClient = new SpeakerVerificationRestClient("YOUR_SPEECH_SUBSCRIPTION_KEY");
        this.voiceId = voiceId;
        this.faceClientCallback = faceClientCallback;
        this.requestCode = requestCode;
    }

    @Override
    protected Enrollment doInBackground(InputStream... inputStream) {
        try {
            return this.speechServiceClient.enroll(inputStream[0], voiceId);
        } catch (Exception e) {
            faceClientCallback.onError(requestCode, e);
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
    protected void onPostExecute(Enrollment enrollment) {
        // This also runs after a failure, with a null enrollment, so the receiver must handle both
        // onError and a null result.
        faceClientCallback.onSpeechPostExecute(requestCode, enrollment);
    }
}
