// Stand-in for the NFC library's be.appfoundry.nfclibrary.utilities.async.WriteEmailNfcAsync:
// runs the app's write on a background thread. Without NFC hardware it reports the error;
// otherwise it reports progress, then the write's outcome. The write goes to the tag in the
// intent with the platform Ndef API.
package be.appfoundry.nfclibrary.utilities.async;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.util.Log;

import be.appfoundry.nfclibrary.tasks.interfaces.AsyncOperationCallback;
import be.appfoundry.nfclibrary.tasks.interfaces.AsyncUiCallback;

import java.util.Locale;

public class WriteEmailNfcAsync {
    private final AsyncUiCallback uiCallback;
    private final AsyncOperationCallback operation;

    public WriteEmailNfcAsync(AsyncUiCallback uiCallback, AsyncOperationCallback operation) {
        this.uiCallback = uiCallback;
        this.operation = operation;
    }

    public void executeWriteOperation() {
        new Thread(() -> {
            if (!(uiCallback instanceof Context) || NfcAdapter.getDefaultAdapter((Context) uiCallback) == null) {
                uiCallback.onError(new UnsupportedOperationException("This device has no NFC hardware"));
                return;
            }
            uiCallback.onProgressUpdate(true);
            uiCallback.callbackWithReturnValue(operation.performWrite(WriteEmailNfcAsync::writeText));
        }, "nfc-write").start();
    }

    private static boolean writeText(String text, Intent intent) {
        Tag tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Ndef ndef = tag == null ? null : Ndef.get(tag);
        if (ndef == null) return false;
        try {
            ndef.connect();
            if (!ndef.isWritable()) return false;
            ndef.writeNdefMessage(new NdefMessage(NdefRecord.createTextRecord(Locale.getDefault().getLanguage(), text)));
            return true;
        } catch (Exception e) {
            Log.e("WriteEmailNfcAsync", "Writing the tag failed", e);
            return false;
        } finally {
            try {
                ndef.close();
            } catch (Exception ignored) {
            }
        }
    }
}
