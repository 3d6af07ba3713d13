// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView): a LinearLayout
// that creates and binds one ViewHolder per item of its adapter and shows their views in order,
// rebinding them whenever the adapter reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final long NO_ID = -1;

    private Adapter<?> mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private boolean mRebuilding;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) mAdapter.mObservers.remove(this);
        mAdapter = adapter;
        if (adapter != null) adapter.mObservers.add(this);
        mHolders.clear();
        removeAllViews();
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) setOrientation(layout.mOrientation);
        rebuild();
    }

    /** Every item has its own view here, so the size hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        // Each decoration here replaces the LinearLayout divider set by the one before, unlike
        // AndroidX, where all added decorations draw.
        decor.applyTo(this);
    }

    /** Binds every item again, reusing the holders made before. */
    void rebuild() {
        if (mRebuilding) throw new IllegalStateException("Cannot call this method while RecyclerView is computing a layout");
        mRebuilding = true;
        try {
            bindAll();
        } finally {
            mRebuilding = false;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindAll() {
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        removeAllViews();
        if (mAdapter == null || mLayout == null) return;
        Adapter adapter = mAdapter;
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // Every holder is created with view type 0 here, unlike AndroidX, which passes
            // getItemViewType(position) and reuses only holders of the same type.
            ViewHolder holder = position < old.size() ? old.get(position) : adapter.onCreateViewHolder(this, 0);
            mHolders.add(holder);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mObservers)) rv.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int mOrientation = VERTICAL;
    }

    public abstract static class ItemDecoration {
        abstract void applyTo(RecyclerView parent);
    }
}
