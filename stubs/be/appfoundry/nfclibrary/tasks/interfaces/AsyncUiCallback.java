// Stand-in for the NFC library's be.appfoundry.nfclibrary.tasks.interfaces.AsyncUiCallback: the
// progress and outcome of a tag write.
package be.appfoundry.nfclibrary.tasks.interfaces;

public interface AsyncUiCallback {
    void callbackWithReturnValue(Boolean result);

    void onProgressUpdate(Boolean... values);

    void onError(Exception error);
}
