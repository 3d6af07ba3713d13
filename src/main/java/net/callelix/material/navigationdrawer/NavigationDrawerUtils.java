package net.callelix.material.navigationdrawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.callelix.material.navigationdrawer.internal.Utils;

/**
 * Sizes a navigation drawer the material way: the screen width less one toolbar height, and at most
 * 320dp.
 */
public final class NavigationDrawerUtils {
    private static final int TOOLBAR_HEIGHT_DP = 56;
    private static final int MAX_WIDTH_DP = 320;

    private NavigationDrawerUtils() {
    }

    public static int getProperNavigationDrawerWidth(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.min(screenWidth - Utils.dpToPx(context, TOOLBAR_HEIGHT_DP), Utils.dpToPx(context, MAX_WIDTH_DP));
    }

    /**
     * Gives the view the drawer width. A view not created yet is left alone.
     */
    public static void setProperNavigationDrawerWidth(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = getProperNavigationDrawerWidth(view.getContext());
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}
