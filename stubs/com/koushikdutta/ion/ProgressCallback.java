// Stand-in for Ion's com.koushikdutta.ion.ProgressCallback: bytes sent so far of a total.
package com.koushikdutta.ion;

public interface ProgressCallback {
    void onProgress(long downloaded, long total);
}
