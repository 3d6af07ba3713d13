// Stand-in for Microsoft Face API's com.microsoft.projectoxford.face.FaceServiceClient: face
// detection and verification by the Face service.
package com.microsoft.projectoxford.face;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.contract.VerifyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public interface FaceServiceClient {
    enum FaceAttributeType {
        Age, Gender, HeadPose, Smile, FacialHair
    }

    Face[] detect(InputStream image, boolean returnFaceId, boolean returnFaceLandmarks,
                  FaceAttributeType[] returnFaceAttributes) throws IOException;

    VerifyResult verify(UUID faceId1, UUID faceId2) throws IOException;
}
