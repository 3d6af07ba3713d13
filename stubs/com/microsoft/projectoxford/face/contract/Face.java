// Stand-in for Microsoft Face API's com.microsoft.projectoxford.face.contract.Face: a detected
// face and its id.
package com.microsoft.projectoxford.face.contract;

import java.util.UUID;

public class Face {
    public UUID faceId;
}
