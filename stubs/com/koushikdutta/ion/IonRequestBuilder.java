// Stand-in for Ion's request builder (com.koushikdutta.ion.IonRequestBuilder): collects method,
// URL, headers, timeout and body, then runs the request with java.net.HttpURLConnection on a
// background thread and parses the reply (JSON object via Gson, text, or bytes into a file or
// stream). Callbacks run on the main looper.
package com.koushikdutta.ion;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.http.ConnectionClosedException;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.async.http.body.StringPart;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.future.ResponseFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IonRequestBuilder implements LoadBuilder<Builders.Any.B>, Builders.Any.B, Builders.Any.U, Builders.Any.M {
    private static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Each request blocks a thread of this pool on HttpURLConnection, unlike Ion, which runs its
     * requests on AndroidAsync's non-blocking server thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ion-request");
        t.setDaemon(true);
        return t;
    });

    /** Reads the reply body into the requested result type. */
    private interface Parser<T> {
        T parse(InputStream body, String contentType) throws Exception;
    }

    private String method;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeout = DEFAULT_TIMEOUT;
    private String logTag;
    private int logLevel;
    private ProgressCallback uploadProgress;
    private final List<Map.Entry<String, String>> formParams = new ArrayList<>();
    private final List<Part> parts = new ArrayList<>();
    private JsonObject jsonBody;

    IonRequestBuilder() {
    }

    @Override
    public IonRequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IonRequestBuilder load(String method, String url) {
        this.method = method;
        this.url = url;
        return this;
    }

    @Override
    public IonRequestBuilder setHeader(String name, String value) {
        if (value == null) headers.remove(name);
        else headers.put(name, value);
        return this;
    }

    @Override
    public IonRequestBuilder setTimeout(int milliseconds) {
        timeout = milliseconds;
        return this;
    }

    @Override
    public IonRequestBuilder setLogging(String tag, int level) {
        logTag = tag;
        logLevel = level;
        return this;
    }

    @Override
    public IonRequestBuilder uploadProgressHandler(ProgressCallback callback) {
        uploadProgress = callback;
        return this;
    }

    @Override
    public IonRequestBuilder setBodyParameter(String name, String value) {
        formParams.add(new AbstractMap.SimpleEntry<>(name, value == null ? "" : value));
        return this;
    }

    @Override
    public IonRequestBuilder setMultipartParameter(String name, String value) {
        parts.add(new StringPart(name, value));
        return this;
    }

    @Override
    public IonRequestBuilder setMultipartFile(String name, File file) {
        parts.add(new FilePart(name, file));
        return this;
    }

    @Override
    public IonRequestBuilder addMultipartParts(List<Part> list) {
        parts.addAll(list);
        return this;
    }

    @Override
    public IonRequestBuilder setJsonObjectBody(JsonObject body) {
        jsonBody = body;
        return this;
    }

    @Override
    public ResponseFuture<JsonObject> asJsonObject() {
        return execute((body, type) -> {
            JsonElement json = JsonParser.parseString(readText(body, type));
            if (!json.isJsonObject()) throw new JsonParseException("The reply is not a JSON object");
            return json.getAsJsonObject();
        });
    }

    @Override
    public ResponseFuture<String> asString() {
        return execute(IonRequestBuilder::readText);
    }

    @Override
    public ResponseFuture<File> write(File file) {
        return execute((body, type) -> {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                body.transferTo(out);
            }
            return file;
        });
    }

    @Override
    public <O extends OutputStream> ResponseFuture<O> write(O out, boolean close) {
        return execute((body, type) -> {
            try {
                body.transferTo(out);
                out.flush();
            } finally {
                if (close) out.close();
            }
            return out;
        });
    }

    private static String readText(InputStream body, String contentType) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String p = param.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) charset = Charset.forName(p.substring(8).replace("\"", ""));
            }
        }
        return new String(body.readAllBytes(), charset);
    }

    /** Starts the request now; the future completes with the parsed reply or the error. */
    private <T> ResponseFuture<T> execute(Parser<T> parser) {
        RequestFuture<T> future = new RequestFuture<>();
        EXECUTOR.execute(() -> run(parser, future));
        return future;
    }

    private <T> void run(Parser<T> parser, RequestFuture<T> future) {
        HeadersResponse status = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            boolean hasBody = !formParams.isEmpty() || !parts.isEmpty() || jsonBody != null;
            connection.setRequestMethod(method != null ? method : hasBody ? "POST" : "GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (hasBody) writeBody(connection);
            int code = connection.getResponseCode();
            status = new HeadersResponse(code, connection.getResponseMessage());
            log(connection.getRequestMethod() + " " + url + " -> " + code, null);
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes;
            // The whole reply is read into memory before the parser runs, even for write(File) and
            // write(OutputStream), where Ion streams the bytes as they arrive.
            try (InputStream in = stream == null ? InputStream.nullInputStream() : stream) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ConnectionClosedException("The connection closed before the whole reply arrived", e);
            } finally {
                connection.disconnect();
            }
            T result = parser.parse(new java.io.ByteArrayInputStream(bytes), connection.getContentType());
            future.complete(status, null, result);
        } catch (Exception e) {
            log(url + " failed", e);
            future.complete(status != null ? status : new HeadersResponse(0, e.getMessage()), e, null);
        }
    }

    private void writeBody(HttpURLConnection connection) throws IOException {
        byte[] simple = null;
        String boundary = null;
        if (jsonBody != null) {
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            simple = jsonBody.toString().getBytes(StandardCharsets.UTF_8);
        } else if (!formParams.isEmpty()) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : formParams) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            simple = form.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            boundary = "----IonBoundary" + UUID.randomUUID().toString().replace("-", "");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        List<byte[]> partHeaders = new ArrayList<>();
        byte[] closing = null;
        long total;
        if (simple != null) {
            total = simple.length;
        } else {
            total = 0;
            for (Part part : parts) {
                StringBuilder h = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(part.getName()).append('"');
                if (part.getFilename() != null) h.append("; filename=\"").append(part.getFilename()).append('"');
                h.append("\r\n");
                if (part.getContentType() != null) h.append("Content-Type: ").append(part.getContentType()).append("\r\n");
                h.append("\r\n");
                byte[] bytes = h.toString().getBytes(StandardCharsets.UTF_8);
                partHeaders.add(bytes);
                total += bytes.length + part.length() + 2;
            }
            closing = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            total += closing.length;
        }
        // Buffered, not streamed: in streaming mode HttpURLConnection drops the body of a 401 reply.
        connection.setDoOutput(true);
        try (OutputStream out = new ProgressStream(connection.getOutputStream(), total)) {
            if (simple != null) {
                out.write(simple);
                return;
            }
            for (int i = 0; i < parts.size(); i++) {
                out.write(partHeaders.get(i));
                parts.get(i).write(out);
                out.write(new byte[]{'\r', '\n'});
            }
            out.write(closing);
        }
    }

    private void log(String message, Exception e) {
        if (logTag == null) return;
        Log.println(logLevel, logTag, e == null ? message : message + ": " + Log.getStackTraceString(e));
    }

    /** Counts the bytes sent and reports them to the upload progress handler on the main looper. */
    private class ProgressStream extends FilterOutputStream {
        private final long total;
        private long sent;

        ProgressStream(OutputStream out, long total) {
            super(out);
            this.total = total;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            sent += len;
            if (uploadProgress != null) {
                long now = sent;
                ProgressCallback callback = uploadProgress;
                new Handler(Looper.getMainLooper()).post(() -> callback.onProgress(now, total));
            }
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }
    }

    /** The future of one request's result; withResponse() gives the same outcome with its status. */
    private static class RequestFuture<T> extends SimpleFuture<T> implements ResponseFuture<T> {
        private final SimpleFuture<Response<T>> response = new SimpleFuture<>();

        void complete(HeadersResponse status, Exception e, T result) {
            response.setComplete(e, new Response<>(status, e, result));
            setComplete(e, result);
        }

        @Override
        public Future<Response<T>> withResponse() {
            return response;
        }
    }
}
