// Stand-in for the NFC library's be.appfoundry.nfclibrary.utilities.interfaces.NfcWriteUtility:
// writes to the tag that an NFC intent carries.
package be.appfoundry.nfclibrary.utilities.interfaces;

import android.content.Intent;

public interface NfcWriteUtility {
    /** Writes the text as an NDEF text record; false when the intent has no writable tag. */
    boolean writeTextToTagFromIntent(String text, Intent intent);
}
