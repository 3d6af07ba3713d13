// Stand-in for the NFC library's be.appfoundry.nfclibrary.tasks.interfaces.AsyncOperationCallback:
// the write the app performs with the utility.
package be.appfoundry.nfclibrary.tasks.interfaces;

import be.appfoundry.nfclibrary.utilities.interfaces.NfcWriteUtility;

public interface AsyncOperationCallback {
    boolean performWrite(NfcWriteUtility writeUtility);
}
