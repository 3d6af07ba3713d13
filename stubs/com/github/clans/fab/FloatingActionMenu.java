// Stand-in for com.github.clans.fab.FloatingActionMenu: a vertical LinearLayout whose children
// from the layout (the menu's buttons) are shown above a round "+" menu button while the menu is
// open and hidden while it is closed; the menu button toggles it and the toggle listener hears it.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final LinearLayout items;
    private final FloatingActionButton menuButton;
    private boolean opened;
    private OnMenuToggleListener toggleListener;

    public FloatingActionMenu(Context context) { this(context, null); }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setGravity(Gravity.END);
        items.setVisibility(GONE);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            items.addView(child);
        }
        addView(items);
        addView(menuButton);
    }

    public boolean isOpened() {
        return opened;
    }

    public void close(boolean animate) {
        if (opened) toggle(animate);
    }

    /**
     * The animate flag is ignored here, whereas the library animates the buttons in and out when
     * it is true.
     */
    public void toggle(boolean animate) {
        opened = !opened;
        items.setVisibility(opened ? VISIBLE : GONE);
        menuButton.setRotation(opened ? 45 : 0);
        if (toggleListener != null) toggleListener.onMenuToggle(opened);
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }

    public void setMenuButtonColorNormal(int color) {
        menuButton.setColorNormal(color);
    }

    public void setMenuButtonColorPressed(int color) {
        menuButton.setColorPressed(color);
    }

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }
}
