/*
 * Installs one internal OnScrollListener on the ListView at construction. That listener forwards
 * each event to the caller's listener, then compares the first visible row and its top offset with
 * those of the previous onScroll to call onUpScrolling or onDownScrolling. setOnScrollListener is
 * overridden to store the caller's listener only, which keeps the internal one attached.
 */
package com.jalmevio.surveys.utility.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that tells a listener whether the user scrolls up or down. A scroll listener set with
 * setOnScrollListener still receives every scroll event.
 */
public class ObservableListView extends ListView {

    public interface OnDetectScrollListener {
        void onUpScrolling();

        void onDownScrolling();
    }

    private OnDetectScrollListener onDetectScrollListener;
    private OnScrollListener onScrollListener;
    private int lastFirstVisibleItem;
    /**
     * Top pixel offset of the first child at the previous onScroll; both position fields start at
     * 0.
     */
    private int lastTop;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Calling super here would replace the internal listener from init and end direction
        // detection.
        this.onScrollListener = onScrollListener;
    }

    private void init() {
        // super is needed because this class's own setOnScrollListener only stores the listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                View first = view.getChildAt(0);
                // A list with no children has no first view, so top falls back to 0.
                int top = first == null ? 0 : first.getTop();
                if (onDetectScrollListener != null) {
                    // Content moving down the screen (an earlier row, or the same row lower) means
                    // the user scrolls up.
                    if (firstVisibleItem < lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top > lastTop)) {
                        onDetectScrollListener.onUpScrolling();
                    } else if (firstVisibleItem > lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top < lastTop)) {
                        onDetectScrollListener.onDownScrolling();
                    }
                }
                // Updated even with no direction listener, so a listener set later compares with
                // the current position. Example: row 3 at top -40, then row 3 at top -60; top
                // fell, so onDownScrolling is called.
                lastFirstVisibleItem = firstVisibleItem;
                lastTop = top;
            }
        });
    }
}
