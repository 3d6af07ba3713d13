// Stand-in for Play Services' com.google.android.gms.auth.api.signin.GoogleSignInAccount: a
// signed-in Google account (this stand-in never signs anyone in).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;

    private GoogleSignInAccount(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
