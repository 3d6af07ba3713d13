// Stand-in for com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter:
// the adapter side of swipe-to-dismiss with undo, giving the row shown while a dismissal can still
// be undone and the view in it that undoes it.
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo;

import android.view.View;
import android.view.ViewGroup;

public interface UndoAdapter {
    View getUndoView(int position, View convertView, ViewGroup parent);

    View getUndoClickView(View view);
}
