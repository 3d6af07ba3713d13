// Stand-in for androidx.core.content.ContextCompat (AndroidX Core): the platform Context calls.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static final int RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED;

    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /**
     * Flags go straight to the platform call, unlike AndroidX, which requires exactly one of the
     * exported or not-exported flags.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }
}
