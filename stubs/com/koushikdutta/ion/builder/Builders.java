// Stand-in for Ion's com.koushikdutta.ion.builder.Builders: the request builder types of a
// request (B before any body, U with a url-encoded form, M with a multipart form, F ready to
// run).
package com.koushikdutta.ion.builder;

import com.google.gson.JsonObject;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.future.ResponseFuture;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

public interface Builders {
    interface Any {
        /** Runs the request and parses its reply. */
        interface F {
            /**
             * Ion's own F also offers more reply types, such as asJsonArray; this stub gives only
             * these four.
             */
            ResponseFuture<JsonObject> asJsonObject();

            ResponseFuture<String> asString();

            ResponseFuture<File> write(File file);

            <O extends OutputStream> ResponseFuture<O> write(O out, boolean close);
        }

        /**
         * Ion's own B also has further request options, such as addQuery and setStringBody, which
         * this stub lacks.
         */
        interface B extends F {
            B setHeader(String name, String value);

            B setTimeout(int milliseconds);

            B setLogging(String tag, int level);

            B uploadProgressHandler(ProgressCallback callback);

            U setBodyParameter(String name, String value);

            M setMultipartParameter(String name, String value);

            M setMultipartFile(String name, File file);

            M addMultipartParts(List<Part> parts);

            F setJsonObjectBody(JsonObject body);
        }

        interface U extends F {
            U setHeader(String name, String value);

            U setTimeout(int milliseconds);

            U setLogging(String tag, int level);

            U setBodyParameter(String name, String value);
        }

        interface M extends F {
            M setHeader(String name, String value);

            M setTimeout(int milliseconds);

            M setLogging(String tag, int level);

            M setMultipartParameter(String name, String value);

            M setMultipartFile(String name, File file);

            M addMultipartParts(List<Part> parts);
        }
    }
}
