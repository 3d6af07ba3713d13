// Stand-in for Play Services' com.google.android.gms.common.api.GoogleApiClient: connect()
// reports connected when the Google Play services package is installed, else the connection
// failure, on the main looper; disconnect() drops a result not yet reported.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        /**
         * This stub never calls it, so a connection is never reported as suspended.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListeners = builder.failedListeners;
    }

    public void connect() {
        connecting = true;
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) {
                return;
            }
            if (code == ConnectionResult.SUCCESS) {
                for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
            } else {
                for (OnConnectionFailedListener listener : failedListeners) listener.onConnectionFailed(new ConnectionResult(code));
            }
        });
    }

    /** Closes the client: a connection result still pending is not reported. */
    public void disconnect() {
        connecting = false;
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored, unlike the real client: connect() only checks that the Play services
         * package is installed, whatever APIs are added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    public Context getContext() {
        return context;
    }
}
