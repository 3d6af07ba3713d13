// Stand-in for com.nhaarman.listviewanimations.itemmanipulation.DynamicListView: a platform
// ListView. After enableSimpleSwipeUndo(), a row dragged sideways follows the finger and, let go
// past a third of the width, is dismissed through its TimedUndoAdapter; otherwise it slides back.
package com.nhaarman.listviewanimations.itemmanipulation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.TimedUndoAdapter;

public class DynamicListView extends ListView {
    private boolean swipeUndo;
    private float downX;
    private float downY;
    private int swipePosition = INVALID_POSITION;
    private View swipeView;
    private boolean swiping;

    public DynamicListView(Context context) { super(context); }

    public DynamicListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void enableSimpleSwipeUndo() {
        swipeUndo = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeUndo) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swipePosition = pointToPosition((int) downX, (int) downY);
                swipeView = swipePosition == INVALID_POSITION ? null : getChildAt(swipePosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && swipeView != null && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    swipeView.setTranslationX(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps back and goes straight to dismiss with no slide-out animation,
                    // which the library plays.
                    swipeView.setTranslationX(0);
                    ListAdapter adapter = getAdapter();
                    if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
                    int position = swipePosition - getHeaderViewsCount();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > getWidth() / 3f
                            && adapter instanceof TimedUndoAdapter && position >= 0) {
                        ((TimedUndoAdapter) adapter).dismiss(position);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
