// Stand-in for AndroidAsync's com.koushikdutta.async.future.Future: a java.util.concurrent.Future
// that also hands its outcome to a callback.
package com.koushikdutta.async.future;

public interface Future<T> extends java.util.concurrent.Future<T> {
    Future<T> setCallback(FutureCallback<T> callback);
}
