// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AndroidX AppCompat): ties a Toolbar's
// navigation button to a DrawerLayout (the button opens and closes the drawer, or calls the
// app's own listener when the drawer indicator is off).
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity mActivity;
    private final DrawerLayout mDrawerLayout;
    private final Toolbar mToolbar;
    private final int mOpenDescription, mCloseDescription;
    private boolean mDrawerIndicatorEnabled = true;
    private Drawable mHomeAsUpIndicator;
    private View.OnClickListener mToolbarNavigationClickListener;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mActivity = activity;
        mDrawerLayout = drawerLayout;
        mToolbar = toolbar;
        mOpenDescription = openDrawerContentDescRes;
        mCloseDescription = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(v -> {
            if (mDrawerIndicatorEnabled) toggle();
            else if (mToolbarNavigationClickListener != null) mToolbarNavigationClickListener.onClick(v);
        });
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        mDrawerIndicatorEnabled = enable;
        syncState();
    }

    public void setHomeAsUpIndicator(int resId) {
        // A zero id leaves no up icon here, whereas AndroidX falls back to the theme's up
        // indicator.
        mHomeAsUpIndicator = resId != 0 ? mActivity.getDrawable(resId) : null;
        if (!mDrawerIndicatorEnabled) syncState();
    }

    public void setToolbarNavigationClickListener(View.OnClickListener listener) {
        mToolbarNavigationClickListener = listener;
    }

    /** Shows the indicator (the drawer icon, or the app's own one) for the drawer's state. */
    public void syncState() {
        // This is a fixed platform menu icon, not AndroidX's animated arrow drawable.
        mToolbar.setNavigationIcon(mDrawerIndicatorEnabled
                ? mActivity.getDrawable(android.R.drawable.ic_menu_sort_by_size) : mHomeAsUpIndicator);
        mToolbar.setNavigationContentDescription(
                mDrawerLayout.isDrawerOpen(Gravity.START) ? mCloseDescription : mOpenDescription);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
            toggle();
            return true;
        }
        return false;
    }

    /**
     * Drawer lock modes are ignored here, whereas AndroidX honours them before opening or closing.
     */
    private void toggle() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) mDrawerLayout.closeDrawer(Gravity.START);
        else mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * This is empty, so nothing animates, whereas AndroidX moves its arrow with the slide offset.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
