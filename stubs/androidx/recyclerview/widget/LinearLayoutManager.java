// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView): sets the
// orientation the RecyclerView lines its items up in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (reverseLayout) throw new UnsupportedOperationException("reverseLayout is not supported by this stand-in");
        mOrientation = orientation;
    }
}
