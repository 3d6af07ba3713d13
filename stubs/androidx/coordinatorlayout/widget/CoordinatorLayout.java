// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX): a FrameLayout that
// stacks its children (no behaviours are coordinated here).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
