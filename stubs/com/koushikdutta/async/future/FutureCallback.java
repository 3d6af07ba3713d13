// Stand-in for AndroidAsync's com.koushikdutta.async.future.FutureCallback: receives the
// exception or the result of a finished future.
package com.koushikdutta.async.future;

public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
