package com.jalmevio.surveys.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.jalmevio.surveys.ui.base.BaseActivity;

/**
 * Base for the screens that read or write NFC farmer cards. While such a screen is resumed, every
 * tag that comes near is delivered to its onNewIntent (foreground dispatch); without NFC hardware
 * nothing is dispatched and the feature checks report it. BaseActivity.showEnableNFC offers the
 * settings when NFC is off.
 */
public abstract class NFCActivity extends BaseActivity {

    protected NfcAdapter mNfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }

    /**
     * True when the device has NFC hardware, whether or not it is switched on.
     */
    public boolean ismNFCAFeatureAvailable() {
        return mNfcAdapter != null && getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public boolean ismNFCEnabled() {
        return mNfcAdapter != null && mNfcAdapter.isEnabled();
    }
}
