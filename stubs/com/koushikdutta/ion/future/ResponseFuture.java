// Stand-in for Ion's com.koushikdutta.ion.future.ResponseFuture: the future of a request's
// result, which can also give the whole Response.
package com.koushikdutta.ion.future;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Response;

public interface ResponseFuture<T> extends Future<T> {
    Future<Response<T>> withResponse();
}
