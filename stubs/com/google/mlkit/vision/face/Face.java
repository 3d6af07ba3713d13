// Stand-in for ML Kit's com.google.mlkit.vision.face.Face: a face found in an image (this
// stand-in detects none).
package com.google.mlkit.vision.face;

public final class Face {
    private Face() {
    }
}
