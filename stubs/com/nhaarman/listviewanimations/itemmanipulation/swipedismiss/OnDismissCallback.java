// Stand-in for com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback:
// told which positions were dismissed for good (highest first).
package com.nhaarman.listviewanimations.itemmanipulation.swipedismiss;

import android.view.ViewGroup;

public interface OnDismissCallback {
    void onDismiss(ViewGroup listView, int[] reverseSortedPositions);
}
