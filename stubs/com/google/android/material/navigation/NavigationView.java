// Stand-in for Material's com.google.android.material.navigation.NavigationView: a FrameLayout
// drawer panel. It shows the views its layout puts in it and, when the layout names them with the
// library's app:headerLayout and app:menu attributes, the header and one clickable row per visible
// menu item, which calls the item-selected listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends FrameLayout {
    private static final String APP = "http://schemas.android.com/apk/res-auto";
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) { this(context, null); }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int header = attrs == null ? 0 : attrs.getAttributeResourceValue(APP, "headerLayout", 0);
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP, "menu", 0);
        if (header == 0 && menuRes == 0) return;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        if (header != 0) LayoutInflater.from(context).inflate(header, column, true);
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new android.view.MenuInflater(context).inflate(menuRes, menu);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            // Only top-level items become rows here; a submenu's own items get no rows, unlike
            // Material, which lists them under a heading.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.isVisible()) continue;
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
                row.setCompoundDrawablePadding(pad);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(v -> {
                    // The listener's return value is ignored, and no checked state is drawn;
                    // Material marks the item as checked when the listener returns true.
                    if (listener != null) listener.onNavigationItemSelected(item);
                });
                column.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
