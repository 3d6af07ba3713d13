// Stand-in for Microsoft Speaker Recognition's
// com.microsoft.cognitive.speakerrecognition.contract.verification.Enrollment: the state of a
// voice enrollment (the app reads none of it).
package com.microsoft.cognitive.speakerrecognition.contract.verification;

public class Enrollment {
}
