// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (AndroidX): a FrameLayout
// around its list that shows a progress spinner while refreshing; a pull down from the top of the
// list (a fling past the top edge) calls its OnRefreshListener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(mSpinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** Colours the spinner with the first of the colours. */
    @Deprecated
    public void setColorScheme(int... colorResIds) {
        if (colorResIds.length > 0) mSpinner.setIndeterminateTintList(getContext().getColorStateList(colorResIds[0]));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return trackPull(ev) || mDownY >= 0;
    }

    /** Follows a pull from the top of the list; true once it has started a refresh. */
    private boolean trackPull(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canTargetScrollUp() ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && ev.getY() - mDownY > 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDownY = -1;
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                    return true;
                }
                break;
            default:
                mDownY = -1;
        }
        return false;
    }

    private boolean canTargetScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner && child.canScrollVertically(-1)) return true;
        }
        return false;
    }
}
