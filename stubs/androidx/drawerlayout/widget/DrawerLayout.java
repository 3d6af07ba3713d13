// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX): a FrameLayout whose children
// with a start/end layout_gravity are drawers, hidden until opened over the content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public static final int STATE_IDLE = 0;

    private final ArrayList<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerGravity(child) != 0) child.setVisibility(GONE);
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        if (drawer.getVisibility() == VISIBLE) return;
        // Opens at once, with no slide animation: listeners get offset 1, opened and STATE_IDLE in
        // one pass. AndroidX animates instead, reporting STATE_SETTLING and intermediate offsets
        // first.
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawer, 1f);
            l.onDrawerOpened(drawer);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        close(drawer);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (drawerGravity(getChildAt(i)) != 0) close(getChildAt(i));
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    private void close(View drawer) {
        if (drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(GONE);
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawer, 0f);
            l.onDrawerClosed(drawer);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (drawerGravity(getChildAt(i)) == side) return getChildAt(i);
        }
        return null;
    }

    /** LEFT or RIGHT for a drawer child, 0 for content. */
    private int drawerGravity(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) return 0;
        int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (g == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        int side = Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }
}
