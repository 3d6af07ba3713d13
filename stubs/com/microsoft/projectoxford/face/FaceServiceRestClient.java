// Stand-in for Microsoft Face API's com.microsoft.projectoxford.face.FaceServiceRestClient (a
// cloud service, not rebuilt): the service cannot be reached from here, so every call fails as
// offline with an IOException.
package com.microsoft.projectoxford.face;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class FaceServiceRestClient implements FaceServiceClient {
    private final String endpoint;

    public FaceServiceRestClient(String endpoint, String subscriptionKey) {
        this.endpoint = endpoint;
    }

    @Override
    public Face[] detect(InputStream image, boolean returnFaceId, boolean returnFaceLandmarks,
                         FaceAttributeType[] returnFaceAttributes) throws IOException {
        throw unreachable();
    }

    @Override
    public VerifyResult verify(UUID faceId1, UUID faceId2) throws IOException {
        throw unreachable();
    }

    private IOException unreachable() {
        return new IOException("The Face service at " + endpoint + " cannot be reached from this device");
    }
}
