// Stand-in for Ion (com.koushikdutta.ion.Ion): the entry point of HTTP requests, which
// IonRequestBuilder runs with java.net.HttpURLConnection (which needs no context).
package com.koushikdutta.ion;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

public class Ion {
    private Ion() {
    }

    public static LoadBuilder<Builders.Any.B> with(Context context) {
        return new IonRequestBuilder();
    }

    public static LoadBuilder<Builders.Any.B> with(Fragment fragment) {
        return new IonRequestBuilder();
    }
}
