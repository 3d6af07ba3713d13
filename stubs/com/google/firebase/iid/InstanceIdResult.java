// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult.
package com.google.firebase.iid;

/**
 * The real type is an interface that also has getId.
 */
public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
