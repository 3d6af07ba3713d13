// Stand-in for AndroidAsync's com.koushikdutta.async.future.SimpleFuture: completed once with an
// exception or a result; get() blocks until then, and the callback runs on the main looper.
package com.koushikdutta.async.future;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Only setComplete(Exception, T) completes it here; AndroidAsync also offers setComplete(T) and
 * completion from another future.
 */
public class SimpleFuture<T> implements Future<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Exception exception;
    private T result;
    private boolean completed;
    private boolean cancelled;
    private FutureCallback<T> callback;

    /** Completes the future once; later calls are ignored. */
    public boolean setComplete(Exception e, T value) {
        FutureCallback<T> toCall;
        synchronized (this) {
            if (completed) return false;
            completed = true;
            exception = e;
            result = value;
            toCall = callback;
            callback = null;
        }
        done.countDown();
        deliver(toCall);
        return true;
    }

    @Override
    public Future<T> setCallback(FutureCallback<T> cb) {
        synchronized (this) {
            if (!completed) {
                callback = cb;
                return this;
            }
        }
        deliver(cb);
        return this;
    }

    private void deliver(FutureCallback<T> cb) {
        if (cb == null || cancelled) return;
        Exception e = exception;
        T value = result;
        // Callbacks are posted to the main looper here; AndroidAsync's SimpleFuture calls them
        // directly on the thread that completes it.
        new Handler(Looper.getMainLooper()).post(() -> cb.onCompleted(e, value));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (completed) return false;
            cancelled = true;
        }
        return setComplete(new CancellationException(), null);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        done.await();
        return outcome();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        return outcome();
    }

    private T outcome() throws ExecutionException {
        if (cancelled) throw new CancellationException();
        if (exception != null) throw new ExecutionException(exception);
        return result;
    }
}
