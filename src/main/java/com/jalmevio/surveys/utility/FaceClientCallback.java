/*
 * Callback interface for face detection, face verification and speaker enrollment work: it reports
 * progress with optional file paths, plus start, errors and results tagged with an integer client
 * type.
 */
package com.jalmevio.surveys.utility;

import com.microsoft.cognitive.speakerrecognition.contract.verification.Enrollment;
import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;

public interface FaceClientCallback {

    void  onProgressUpdate(int progress, String... fpath);
     void  onPreExecute(int clientType);
    void onError(int clientType, Exception e);
    void  onDetectPostExecute(int clientType, Face[] result, boolean detectionDone);
    void  onVerifyPostExecute(int clientType, VerifyResult result);
    void  onSpeechPostExecute(int clientType, Enrollment result);
}
