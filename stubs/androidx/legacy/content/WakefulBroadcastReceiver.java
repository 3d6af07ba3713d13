// Stand-in for androidx.legacy.content.WakefulBroadcastReceiver (AndroidX legacy support): a
// platform BroadcastReceiver (the app's receiver starts no service, so no wake lock is held).
package androidx.legacy.content;

import android.content.BroadcastReceiver;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
