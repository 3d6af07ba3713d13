// Stand-in for AndroidAsync's com.koushikdutta.async.http.body.FilePart: a multipart part that
// sends a file's bytes under the file's own name.
package com.koushikdutta.async.http.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FilePart extends Part {
    private final File file;

    public FilePart(String name, File file) {
        super(name);
        this.file = file;
    }

    @Override
    public String getFilename() {
        return file.getName();
    }

    @Override
    public String getContentType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public void write(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            in.transferTo(out);
        }
    }
}
