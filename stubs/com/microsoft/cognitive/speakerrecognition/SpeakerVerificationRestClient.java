// Stand-in for Microsoft Speaker Recognition's
// com.microsoft.cognitive.speakerrecognition.SpeakerVerificationRestClient (a cloud service, not
// rebuilt): the service cannot be reached from here, so every call fails as offline with an
// IOException.
package com.microsoft.cognitive.speakerrecognition;

import com.microsoft.cognitive.speakerrecognition.contract.verification.Enrollment;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class SpeakerVerificationRestClient {
    public SpeakerVerificationRestClient(String subscriptionKey) {
    }

    public Enrollment enroll(InputStream audio, UUID profileId) throws IOException {
        throw new IOException("The Speaker Recognition service cannot be reached from this device");
    }
}
