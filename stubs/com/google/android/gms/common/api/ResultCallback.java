// Stand-in for Play Services' com.google.android.gms.common.api.ResultCallback.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
