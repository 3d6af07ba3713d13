// Stand-in for Microsoft Face API's com.microsoft.projectoxford.face.contract.VerifyResult:
// whether two faces are the same person, and how sure the service is.
package com.microsoft.projectoxford.face.contract;

public class VerifyResult {
    public boolean isIdentical;
    public double confidence;
}
