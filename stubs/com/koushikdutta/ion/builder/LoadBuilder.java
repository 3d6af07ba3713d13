// Stand-in for Ion's com.koushikdutta.ion.builder.LoadBuilder: picks the URL and, if given, the
// HTTP method.
package com.koushikdutta.ion.builder;

public interface LoadBuilder<B> {
    /** GET, or POST as soon as a body is set. */
    B load(String url);

    B load(String method, String url);
}
