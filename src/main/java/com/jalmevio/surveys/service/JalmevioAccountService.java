/*
 * Bound service whose every bind returns the binder of a new MDAccountAuthenticator built for this
 * service; onCreate adds nothing.
 */
package com.jalmevio.surveys.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalmevio.surveys.MDAccountAuthenticator;

public class JalmevioAccountService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return (new MDAccountAuthenticator(this)).getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
