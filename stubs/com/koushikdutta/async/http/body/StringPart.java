// Stand-in for AndroidAsync's com.koushikdutta.async.http.body.StringPart: a plain multipart
// field (UTF-8 text).
package com.koushikdutta.async.http.body;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringPart extends Part {
    private final byte[] bytes;

    public StringPart(String name, String value) {
        super(name);
        bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void write(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
