// Stand-in for AndroidAsync's com.koushikdutta.async.http.ConnectionClosedException: the server
// closed the connection before the whole response body arrived.
package com.koushikdutta.async.http;

public class ConnectionClosedException extends Exception {
    public ConnectionClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
