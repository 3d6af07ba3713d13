// Stand-in for com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.TimedUndoAdapter:
// wraps an UndoAdapter. A row dismissed by a swipe (see DynamicListView) shows the adapter's undo
// view; pressing its undo view brings the row back, and when the timeout passes first the callback
// is told the row was dismissed.
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.HashSet;
import java.util.Set;

public class TimedUndoAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    private final UndoAdapter undoAdapter;
    private final OnDismissCallback callback;
    private final Set<Integer> pending = new HashSet<>();
    private long timeoutMs = 3000;
    private AbsListView listView;

    public <V extends BaseAdapter & UndoAdapter> TimedUndoAdapter(V adapter, Context context, OnDismissCallback callback) {
        this.adapter = adapter;
        this.undoAdapter = adapter;
        this.callback = callback;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setAbsListView(AbsListView listView) {
        this.listView = listView;
    }

    /** Shows the undo row at this position; the dismissal becomes final after the timeout. */
    public void dismiss(int position) {
        if (!pending.add(position)) return;
        notifyDataSetChanged();
        listView.postDelayed(() -> {
            if (pending.remove(position)) {
                notifyDataSetChanged();
                callback.onDismiss(listView, new int[] {position});
            }
        }, timeoutMs);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return pending.contains(position) ? adapter.getViewTypeCount() : adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!pending.contains(position)) return adapter.getView(position, convertView, parent);
        View undo = undoAdapter.getUndoView(position, convertView, parent);
        undoAdapter.getUndoClickView(undo).setOnClickListener(v -> {
            pending.remove(position);
            notifyDataSetChanged();
        });
        return undo;
    }
}
