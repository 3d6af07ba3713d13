// Stand-in for androidx.viewbinding.ViewBinding (AndroidX ViewBinding runtime): the type of the
// generated binding classes.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
