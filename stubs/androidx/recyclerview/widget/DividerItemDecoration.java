// Stand-in for androidx.recyclerview.widget.DividerItemDecoration (AndroidX RecyclerView): draws
// the theme's list divider between the items, with LinearLayout's dividers.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        // The orientation argument is ignored here, unlike AndroidX, which rejects anything but
        // HORIZONTAL or VERTICAL.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) throw new IllegalArgumentException("Drawable cannot be null.");
        mDivider = drawable;
    }

    @Override
    void applyTo(RecyclerView parent) {
        if (mDivider == null) return;
        parent.setDividerDrawable(mDivider);
        parent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }
}
