// Stand-in for Ion's com.koushikdutta.ion.Response: the status line, the parsed result and the
// exception of one request.
package com.koushikdutta.ion;

public class Response<T> {
    private final HeadersResponse headers;
    private final Exception exception;
    private final T result;

    public Response(HeadersResponse headers, Exception exception, T result) {
        this.headers = headers;
        this.exception = exception;
        this.result = result;
    }

    public HeadersResponse getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        return result;
    }
}
