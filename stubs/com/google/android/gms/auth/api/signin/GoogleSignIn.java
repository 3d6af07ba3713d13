// Stand-in for Play Services' com.google.android.gms.auth.api.signin.GoogleSignIn (a sign-in
// service, not rebuilt): every sign-in result answers "not signed in" (status SIGN_IN_REQUIRED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final int SIGN_IN_REQUIRED = 4;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Task.forException(new ApiException(new Status(SIGN_IN_REQUIRED, null)));
    }
}
