// Stand-in for AndroidAsync's com.koushikdutta.async.http.body.Part: one part of a
// multipart/form-data body (its name, optional file name, content type and bytes).
package com.koushikdutta.async.http.body;

import java.io.IOException;
import java.io.OutputStream;

public abstract class Part {
    private final String name;

    protected Part(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The file name of the part, or null for a plain field. */
    public String getFilename() {
        return null;
    }

    public String getContentType() {
        return null;
    }

    public abstract long length();

    public abstract void write(OutputStream out) throws IOException;
}
